package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * A comment on a moment; commentId is the paging cursor, commentDate in unix seconds.
 */
public class CommentBean extends BaseData {
    public String commentId;
    public String userName;
    public String commentDesc;
    public long commentDate;

    public String getCommentId() {
        return commentId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommentDesc() {
        return commentDesc;
    }

    public long getCommentDate() {
        return commentDate;
    }
}
