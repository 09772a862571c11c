/*
 * Collects the string keys that screens use to name the extras they pass to one another, covering
 * settings pages, images, posted content, user profiles, search filters, chat and a target-page
 * flag. A sender and its receiver must use the same constant, since the extra is found only by
 * this exact string. Interface fields are implicitly public static final, so these keys are
 * compile-time constants.
 */
package com.galbeto.dateles.config;

public interface IntentInfoConfig {
    /**设置-隐私政策*/
    String EXTRA_SETTINGS_PRIVACY_POLICY="EXTRA_SETTINGS_PRIVACY_POLICY";
    /**设置-服务使用条款*/
    String EXTRA_SETTINGS_TERM_OF_USE="EXTRA_SETTINGS_TERM_OF_USE";
    /**
     * Key for an image extra; the values here mix lowercase and uppercase, so always refer to the
     * constant rather than retyping the string.
     */
    String INTENT_IMAGE="intent_image";
    /**用户发布内容的对象*/
    String INTENT_MOMENT_BEAN="intent_moment_bean";
    /**跳转用户详情的id*/
    String INTENT_USER_PROFILE_ID="intent_user_profile_id";
    /**跳转用户详情描述bean*/
    String INTENT_USER_PROFILE_DETAIL_BEAN="intent_user_profile_detail";
    /**查找页面左边点击进入，只显示自己关注人的，隐藏黑名单*/
    String INTENT_FIND_IS_SELf_SHOW="INTENT_FIND_IS_SELf_SHOW";
    /**查找过滤bean*/
    String INTENT_FILTER_BEAN="intent_filter_bean";
    /**跳转人员信息参数*/
    String INTENT_CHAT_USER_ID="INTENT_CHAT_USER_ID";
    /**跳转聊天的roomID*/
    String INTENT_CHAT_ROOM_ID="INTENT_CHAT_ROOM_ID";
    /**聊天页面名称*/
    String INTENT_CHAT_CHAT_USER_NAME="INTENT_CHAT_CHAT_USER_NAME";
    /**聊天页面头像*/
    String INTENT_CHAT_CHAT_AVATAR_URL="INTENT_CHAT_CHAT_AVATAR_URL";
    /**实时推送过来是否从activity打开，直接finish当前页面*/
    String INTENT_CHAT_PUSH_TYPE="INTENT_CHAT_PUSH_TYPE";
    /**进入目标页面的标志*/
    String EXTRA_TARGET_PAGE = "EXTRA_TARGET_PAGE";

}
