package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

import java.util.List;

/**
 * Moment from getMomentList; attachments may be null, otherwise the first url decides photo versus
 * video filtering.
 */
public class MomentData extends BaseData {
    public int momentId;
    public String userName;
    public String userId;
    public String avatarUrl;
    public int age;
    public int gender;
    public int momentType;
    public String momentTitle;
    public String momentDescr;
    public int momentDate;
    public int likedNum;
    public int commentNum;
    public String chatRoomId;
    public int isLiked;
    public List<AttachmentsBean> attachments;
    public MomentLocation location;
}
