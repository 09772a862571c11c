package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * One chat message from getHistoryMessage or getUnReadMessage; MessageMapper converts lists of
 * these into MessageDBModel rows.
 */
public class HistoryMessageData extends BaseData {
    public String chatHistoryId;
    public String chatRoomId;
    public int type;
    public String url;
    public String message;
    public int created;
    public SenderBean sender;

    public static class SenderBean {
        public String userId;
        public String avatarUrl;
        public String name;
        public int gender;
    }
}
