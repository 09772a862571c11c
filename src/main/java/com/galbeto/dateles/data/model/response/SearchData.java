package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

import java.util.List;

/**
 * Result row of search and searchInterest; like states are int flags and interest uses the
 * Realm-backed ItemBean.
 */
public class SearchData extends BaseData {
    public int searchResultId;
    public String avatarUrl;


    public String userName;
    public String userId;
    public String chatRoomId;

    public int isLiked;
    public int isLikedMe;

    public int gender;
    public int created;
    public int age;
    public int height;
    public int isOnline;
    public LocationBean location;
    public List<ItemBean> interest;
    public int percent;
}
