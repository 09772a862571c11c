package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * Row returned by getChatList; created is a long here, unlike the int created elsewhere.
 */
public class ChatData extends BaseData {
    public String chatRoomId;
    public String userName;
    public String avatarUrl;
    public String contactId;
    public String lastMsg;
    public String lastMsgId;
    public String aboutMe;
    public String userId;


    public int newNumber;
    public int localNewNumber;
    public long created;
    public int age;
    public int gender;
    public int isHidden;
    public int isLiked;
}
