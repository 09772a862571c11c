/*
 * Keeps the signed-in user's data in the "amazing_user" preferences file through a lazily created
 * singleton. User info, login data and the avatar are stored as JSON strings through GsonUtil and
 * parsed back on read, while the tokens, ID, address, mobile number and similar values are stored
 * as plain strings. Other preference classes call getUserID to build their per-user file names, so
 * the stored ID decides which of their files is read.
 */
package com.galbeto.dateles.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbeto.dateles.application.AmazingApplication;
import com.galbeto.dateles.data.model.response.AvatarData;
import com.galbeto.dateles.data.model.response.UserInfoData;
import com.galbeto.dateles.utils.GsonUtil;
import com.galbeto.dateles.widget.log.LogUtil;

public class UserSP {

    private SharedPreferences mSharedPreferences;

    /**
     * Requires the application context to be available the first time getInstance is called.
     */
    private UserSP() {
        mSharedPreferences = AmazingApplication.getContext().getSharedPreferences("amazing_user", Context.MODE_PRIVATE);
    }

    /**
     * INSTANCE is built only when getInstance first loads this holder, and JVM class
     * initialization makes that creation happen once, even across threads.
     */
    private static class UserHolder {
        private static final UserSP INSTANCE = new UserSP();
    }

    public static UserSP getInstance() {
        return UserHolder.INSTANCE;
    }

    /**
     * 清除SharedPreferences用户信息
     */
    public void clear() {
        LogUtil.e("清除SharedPreferences");
        // commit clears synchronously before setIsShowGuide puts is_show_guide back to true, so
        // that flag survives while everything else, user_id included, is reset and getUserID falls
        // back to "0".
        mSharedPreferences.edit().clear().commit();
        setIsShowGuide();
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(UserInfoData userInfoData) {
        mSharedPreferences.edit().putString("user_info", GsonUtil.toJson(userInfoData)).apply();
    }

    /**
     * 获取用户信息
     */
    public UserInfoData getUserInfo() {
        // Any exception thrown while reading or parsing is caught, and the method then returns
        // null.
        UserInfoData bean = null;
        try {
            String json = mSharedPreferences.getString("user_info", null);
            bean = GsonUtil.toBean(json, UserInfoData.class);
        }catch (Exception e){
        }
        return bean;
    }

    /**
     * 设置用户会员信息
     */
    public void setUserShip(String userInfoData) {
        mSharedPreferences.edit().putString("member_ship", userInfoData).apply();
    }

    /**
     * 获取用户会员信息
     */
    public String getUserShip() {
        return mSharedPreferences.getString("member_ship", null);
    }

    /**
     * 设置发送视频信息
     */
    public void setSentVideo(String videoPath) {
        mSharedPreferences.edit().putString("SENT_VIDEO", videoPath).apply();
    }

    /**
     * 获取发送视频信息
     */
    public String getSentVideo() {
        return mSharedPreferences.getString("SENT_VIDEO", null);
    }

    /**
     * 设置用户头像
     */
    public void setUserAvatar(AvatarData avatarData) {
        // Writes the same user_face key as setUserFace, so whichever of the two wrote last decides
        // what getUserAvatar parses.
        mSharedPreferences.edit().putString("user_face", GsonUtil.toJson(avatarData)).apply();
    }

    /**
     * 获取用户头像
     */
    public AvatarData getUserAvatar() {
        AvatarData bean = null;
        try {
            String json = mSharedPreferences.getString("user_face", null);
            bean = GsonUtil.toBean(json, AvatarData.class);
        }catch (Exception e){
        }
        return bean;
    }

    /**
     * 设置登录信息
     */
    public void setLogin(UserInfoData loginData) {
        // Login data is kept under user_account, separate from user_info, though both hold
        // UserInfoData JSON.
        mSharedPreferences.edit().putString("user_account", GsonUtil.toJson(loginData)).apply();
    }

    /**
     * 获取登录信息
     */
    public UserInfoData getLogin() {
        UserInfoData bean = null;
        try {
            String json = mSharedPreferences.getString("user_account", null);
            bean = GsonUtil.toBean(json, UserInfoData.class);
        }catch (Exception e){
        }
        return bean;
    }

    /**
     * 设置用户id
     */
    public void setUserID(String userID) {
        mSharedPreferences.edit().putString("user_id", userID).apply();
    }

    /**
     * 获取用户id
     */
    public String getUserID() {
        // Defaults to "0" rather than null, so FilterSP and the other per-user stores always get a
        // suffix; with no ID stored they use files such as FilterSP0.
        return mSharedPreferences.getString("user_id", "0");
    }

    /**
     * 设置用户地址信息
     */
    public void setAddress(String address) {
        mSharedPreferences.edit().putString("user_address", address).apply();
    }

    public void setInterest(String interest) {
        mSharedPreferences.edit().putString("INTEREST", interest).apply();
    }

    public String getInterest() {
        return mSharedPreferences.getString("INTEREST", null);
    }

    /**
     * 获取用户地址信息
     */
    public String getAddress() {
        return mSharedPreferences.getString("user_address", null);
    }

    /**
     * 设置token
     */
    public void setToken(String token) {
        mSharedPreferences.edit().putString("token", token).apply();
    }

    /**
     * 获取token
     */
    public String getToken() {
        return mSharedPreferences.getString("token", null);
    }

    /**
     * 设置refreshtoken
     */
    public void setRefreshToken(String token) {
        mSharedPreferences.edit().putString("refresh_token", token).apply();
    }

    /**
     * 获取refreshtoken
     */
    public String getRefreshToken() {
        return mSharedPreferences.getString("refresh_token", null);
    }

    /**
     * 设置用户头像
     */
    public void setUserFace(String face) {
        mSharedPreferences.edit().putString("user_face", face).apply();
    }


    /**
     * 获取用户头像
     */
    public String getUserFace(String face) {
        return mSharedPreferences.getString("user_face", null);
    }

    /**
     * 设置绑定手机号码
     */
    public void setMobile(String mobile) {
        mSharedPreferences.edit().putString("binding_mobile", mobile).apply();
    }

    /**
     * 获取绑定手机号码
     */
    public String getMobile() {
        return mSharedPreferences.getString("binding_mobile", null);
    }

    /**
     * 设置是否显示导航页
     */
    public void setIsShowGuide() {
        // Only ever stores true; clear() calls this again, so the flag stays true after a clear.
        mSharedPreferences.edit().putBoolean("is_show_guide", true).apply();
    }

    /**
     * 获取是否显示导航页
     */
    public boolean getIsShowGuide() {
        // Returns false until setIsShowGuide has run at least once.
        return mSharedPreferences.getBoolean("is_show_guide", false);
    }

}
