/*
 * Holds one user row of the I-like and like-me lists, together with that user's location. fastjson
 * fills it from a reply through the public fields and setters. likedId has only a getter, and
 * gender and isOnline only setters.
 */
package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * A row of the I-like and like-me lists; likedId is the paging cursor.
 */
public class LikeItemData extends BaseData {
    /**
     * The last row's likedId is the value to send for the next page, so it has a getter but no
     * setter.
     */
    public int likedId;
    public String userId;
    public String userName;
    public String avatarUrl;
    public int age;
    public String gender;
    public int isOnline;
    /** In the like-me list, 1 when the user likes them back. */
    public int isLiked;
    /**
     * This is null until a reply or setLocation fills it, so callers of getLocation must allow for
     * null.
     */
    public LocationBean location;

    public int getLikedId() {
        return likedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }
}
