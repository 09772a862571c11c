/*
 * Builds the backend requests used across the app: each request method assembles form fields or
 * multipart file parts from its arguments or from shared singletons, hands them to an ApiService,
 * maps the response through ApiResultFunc or ApiResultFunc2, and subscribes on the io scheduler.
 * The two token calls use the service from ApiAuthorizationManager and the rest use ApiManager's.
 * No observeOn is applied, so callers pick the thread on which results arrive. Several calls also
 * give the mapper the logged parameter map and the caller's stack trace.
 */
package com.galbeto.dateles.data.api;

import android.text.TextUtils;

import com.galbeto.dateles.base.BaseData;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.response.AttachmentData;
import com.galbeto.dateles.data.model.response.AvatarData;
import com.galbeto.dateles.data.model.response.ChatData;
import com.galbeto.dateles.data.model.response.CheckData;
import com.galbeto.dateles.data.model.response.CommentBean;
import com.galbeto.dateles.data.model.response.FAQData;
import com.galbeto.dateles.data.model.response.FilterInterestBean;
import com.galbeto.dateles.data.model.response.ForgotPasswordData;
import com.galbeto.dateles.data.model.response.HistoryMessageData;
import com.galbeto.dateles.data.model.response.LikeData;
import com.galbeto.dateles.data.model.response.LikeItemData;
import com.galbeto.dateles.data.model.response.MomentData;
import com.galbeto.dateles.data.model.response.ProfileData;
import com.galbeto.dateles.data.model.response.RefreshTokenData;
import com.galbeto.dateles.data.model.response.RegisterBean;
import com.galbeto.dateles.data.model.response.ReportData;
import com.galbeto.dateles.data.model.response.SearchData;
import com.galbeto.dateles.data.model.response.UserInfoData;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.widget.log.LogUtil;
import com.galbeto.dateles.widget.log.StackTraceUtil;
import com.galbeto.dateles.widget.rx.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class ApiFactory {
    private ApiService mApiService;
    private ApiService mAuthorizationApiService;
    /**
     * Created eagerly when the class loads, so the first touch of ApiFactory also builds both
     * managers' services through the constructor.
     */
    private static ApiFactory instance = new ApiFactory();

    /**
     * Both services are fetched once and kept for the life of the process. Later changes inside
     * the managers are not picked up here.
     */
    private ApiFactory() {
        mApiService = ApiManager.getInstance().getApiService();
        mAuthorizationApiService = ApiAuthorizationManager.getInstance().getApiService();
    }

    public static ApiFactory getInstance() {
        return instance;
    }

    /**
     * Runs while the request method is executing on the caller's thread, not when the request
     * later runs on the io scheduler. That way the trace shows the code that asked for the
     * request.
     */
    private String getStackTrace() {
        return  StackTraceUtil.getStackTraceString(4);//得到该方法调用者的调用栈
    }

    /**
     * Returns null unless logging is enabled and a map exists, so mappers built with these params
     * get null when logging is off.
     */
    private String getParams(Map<String, String> paramMap){
        String  params = null;
        if (LogUtil.isLoggable() && paramMap != null){
            params = paramMap.toString();
        }
        return params;
    }

    /**
     * Uses the no-argument mapper, so no params or stack trace go with this call.
     */
    public Observable<RefreshTokenData> getToken() {
        return mAuthorizationApiService.getToken()
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * The refresh token is read from UserSP now, when the Observable is built. A token stored
     * after this call but before subscription is not used.
     */
    public Observable<RefreshTokenData> refreshToken() {
        Map<String, String> map = new HashMap<>();
        map.put("grant_type", "refresh_token");
        map.put("refresh_token", UserSP.getInstance().getRefreshToken());
        return mAuthorizationApiService.refreshToken(map)
                .map(new ApiResultFunc<>(getParams(map), getStackTrace()))
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * Credentials go in as plain form fields. getParams(map) puts them in the mapper's params only
     * when logging is enabled.
     */
    public Observable<UserInfoData> login(String name, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("username", name);
        map.put("password", password);
        return mApiService.login(map)
                .map(new ApiResultFunc<>(getParams(map), getStackTrace()))
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<CheckData> checkEmail(String email){
        return mApiService.checkEmail(email)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<CheckData> checkUsername(String username){
        return mApiService.checkUsername(username)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * Every value comes from the RegisterBean singleton, so it must be filled before this is
     * called. getLocationBean() must not return null or the country lookup throws. Age is turned
     * into a decimal string by concatenation, e.g. 25 becomes "25".
     */
    public Observable<UserInfoData> register(){
        Map<String, String> map = new HashMap<>();
        map.put("userInfo[username]", RegisterBean.getInstance().getName());
        map.put("userInfo[email]", RegisterBean.getInstance().getEmail());
        map.put("userInfo[password]", RegisterBean.getInstance().getPassword());
        map.put("userInfo[age]", (RegisterBean.getInstance().getAge()+""));
        map.put("userInfo[countryId]",RegisterBean.getInstance().getLocationBean().getCountryId());
        map.put("userInfo[stateId]",RegisterBean.getInstance().getLocationBean().getStateId());
        // cityId is optional: TextUtils.isEmpty treats null and "" alike, and in either case the
        // key is left out.
        if(!TextUtils.isEmpty(RegisterBean.getInstance().getLocationBean().getCityId())){
            map.put("userInfo[cityId]",RegisterBean.getInstance().getLocationBean().getCityId());
        }
        map.put("userInfo[attachId]", RegisterBean.getInstance().getAvatarUrl());

        return mApiService.register(map)
                .map(new ApiResultFunc<>(getParams(map), getStackTrace()))
                .subscribeOn(RxSchedulers.io());
    }


    public Observable<ForgotPasswordData> forgetPassword(String email){
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        return mApiService.forgetPassword(map)
                .map(new ApiResultFunc<>(getParams(map), getStackTrace()))
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * Each filter is sent only when it is non-empty, so passing null or "" for a filter drops it
     * from the query. lastId is always sent, even when null, and serves as the paging cursor with
     * a fixed page size of 20.
     */
    public Observable<List<SearchData>> search(String lastId,String gender, String minAge, String maxAge,String countryId, String stateId, String cityId){
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(gender)){
            map.put("genders", String.valueOf(gender));
        }
        if(!TextUtils.isEmpty(minAge)){
            map.put("minAge", String.valueOf(minAge));
        }
        if(!TextUtils.isEmpty(maxAge)){
            map.put("maxAge", String.valueOf(maxAge));
        }
        if(!TextUtils.isEmpty(countryId)){
            map.put("countryId", String.valueOf(countryId));
        }
        if(!TextUtils.isEmpty(stateId)){
            map.put("stateId", String.valueOf(stateId));
        }
        if(!TextUtils.isEmpty(cityId)){
            map.put("cityId", String.valueOf(cityId));
        }
        map.put("lastId", lastId);
        map.put("limit", "20");
        // "browse" separates this search from the "spark" search in searchInterest; both hit the
        // same search endpoint.
        map.put("searchType", "browse");

        return mApiService.search(map)
                .map(new ApiResultFunc2<>(getParams(map), getStackTrace()))
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * filterBean must be non-null. Paging, page size 20, searchType "spark" and refresh "1" are
     * always sent; interest is added only when non-empty.
     */
    public Observable<List<SearchData>> searchInterest(String lastId, FilterInterestBean filterBean , String interest) {
        Map<String, String> map = new HashMap<>();
        map.put("lastId", lastId);
        map.put("limit", "20");
        map.put("searchType", "spark");
        map.put("refresh", "1");
        if(!TextUtils.isEmpty(interest)){
            map.put("interest", interest);
        }
        // Concatenating with "" never yields an empty string, so this check always passes and
        // minAge and maxAge are always sent, e.g. minAge 18 sends "18".
        if(!TextUtils.isEmpty(filterBean.minAge+"")){
            map.put("minAge", String.valueOf(filterBean.minAge));
        }
        if(!TextUtils.isEmpty(filterBean.maxAge+"")){
            map.put("maxAge", String.valueOf(filterBean.maxAge));
        }
        // When the filter allows any location, all three location keys are omitted; otherwise each
        // non-empty id is added on its own.
        if(!filterBean.isLocationAnyWhere){
            if(!TextUtils.isEmpty(filterBean.countryId)){
                map.put("countryId", String.valueOf(filterBean.countryId));
            }
            if(!TextUtils.isEmpty(filterBean.stateId)){
                map.put("stateId", String.valueOf(filterBean.stateId));
            }
            if(!TextUtils.isEmpty(filterBean.cityId)){
                map.put("cityId", String.valueOf(filterBean.cityId));
            }
        }

        return mApiService.search(map)
                .map(new ApiResultFunc2<>(getParams(map), getStackTrace()))
                .subscribeOn(RxSchedulers.io());
    }


    public Observable<BaseJsonData> setLikeUser(String id) {
        return mApiService.setLikeUser(id)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> deleteLikeUser(String id) {
        return mApiService.deleteLikeUser(id)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

   /**
    * lastId is the paging cursor and the page size is fixed at 20; getLikeMeList below uses the
    * same shape for the opposite list.
    */
   public Observable<List<LikeItemData>> getILikeList(String lastId) {
        Map<String, String> map = new HashMap<>();
        map.put("lastId", lastId);
        map.put("limit", "20");
        return mApiService.getILikeList(map)
                .map(new ApiResultFunc2<>(getParams(map), getStackTrace()))
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<List<LikeItemData>> getLikeMeList(String lastId) {
        Map<String, String> map = new HashMap<>();
        map.put("lastId", lastId);
        map.put("limit", "20");

        return mApiService.getLikeMeList(map)
                .map(new ApiResultFunc2<>(getParams(map), getStackTrace()))
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * -1 is the sentinel for "not set": type, profId and subscribe are left out when they equal
     * it. For example (0, 10, -1, "-1", 1) sends lastId=0, limit=10 and subscribe=1 only.
     */
    public Observable<List<MomentData>> getMomentList(int lastId, int limit, int type, String profId, int subscribe) {
        Map<String, String> map = new HashMap<>();
        map.put("lastId", String.valueOf(lastId));
        map.put("limit", String.valueOf(limit));
        if (type != -1) {
            map.put("type", String.valueOf(type));
        }
        // A null profId is not equal to "-1", so it is sent, and String.valueOf turns it into the
        // text "null".
        if (!"-1".equals(profId)) {
            map.put("profId", String.valueOf(profId));
        }
        if (subscribe != -1) {
            map.put("subscribe", String.valueOf(subscribe));
        }

        return mApiService.getMomentList(map)
                .map(new ApiResultFunc2<>(getParams(map), getStackTrace()))
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<LikeData> setLikeMoment(int id) {
        return mApiService.setLikeMoment(id)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<LikeData> deleteLikeMoment(int id) {
        return mApiService.deleteLikeMoment(id)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> postMomentComment(String momentId, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("momentId",momentId);
        map.put("content",content);

        return mApiService.postMomentComment(map)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * momentId goes both into the path argument and into the form map; the page size is fixed at
     * 20.
     */
    public Observable<List<CommentBean>> getMomentCommentList(String momentId, String lastId) {
        Map<String, String> map = new HashMap<>();
        map.put("momentId", momentId);
        map.put("lastId", lastId);
        map.put("limit", "20");

        return mApiService.getMomentCommentList(momentId,map)
                .map(new ApiResultFunc2<>(getParams(map), getStackTrace()))
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * Each path in thumbnail becomes one multipart part declared as image/jpeg. A null list
     * throws, and an empty list sends no parts. type, title and content go to the service as
     * separate arguments.
     */
    public Observable<BaseData> uploadMoment(int type, String title, String content, List<String> thumbnail) {
        List<MultipartBody.Part> thumbnailList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("title", title);
        map.put("content", content);
        for (String t : thumbnail) {
            File file = new File(t);
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part part;
            // For type 1, every file goes under the field name "file".
            if (type == 1) {
                part = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
            } else {
                // For other types, a path containing ".jpg" anywhere goes under "thumbImg" and the
                // rest under "file". For example, type 2 with "a/clip.mp4" and "a/clip.jpg" sends
                // one "file" and one "thumbImg".
                if (t.contains(".jpg")){
                    part = MultipartBody.Part.createFormData("thumbImg", file.getName(), fileRequestBody);
                }else {
                    part = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
                }
            }
            thumbnailList.add(part);
        }

        return mApiService.uploadMoment(type, title, content, thumbnailList)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * A single part named "file" is built from the path; OkHttp reads the file contents only when
     * the body is written during the request.
     */
    public Observable<List<AvatarData>> uploadPhoto(String path, String type) {
        File file = new File(path);
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);

        return mApiService.uploadPhoto(type, part)
                .map(new ApiResultFunc2<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> setAvatar(String id) {
        return mApiService.setAvatar(id)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> deleteUserPhoto(int id) {
        return mApiService.deleteUserPhoto(id)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * The mapper's type is stated explicitly here; the other calls let it be inferred.
     */
    public Observable<ProfileData> getProfile(String id) {
        return mApiService.getProfile(id)
                .map(new ApiResultFunc<ProfileData>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> setAbout(String about) {
        Map<String, String> map = new HashMap<>();
        map.put("basicInfo[about]",about);
        return mApiService.setAbout(map)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> setInterest(String interest) {
        Map<String, String> map = new HashMap<>();
        map.put("basicInfo[interest]",interest);
        return mApiService.setInterest(map)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> setMatchAbout(String about) {
        Map<String, String> map = new HashMap<>();
        map.put("matchInfo[about]",about);
        return mApiService.setMatchAbout(map)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * Only fields that are set are sent: nested objects must be non-null and ids or numbers must
     * be positive. For example, age 0 or a null gender leaves that key out of the request.
     */
    public Observable<ProfileData> updateProfileMe(ProfileDBModel profile) {
        Map<String, String> map = new HashMap<>();
        if (profile.realmGet$gender() != null && profile.realmGet$gender().realmGet$id() > 0){
            map.put("basicInfo[gender]",String.valueOf(profile.realmGet$gender().realmGet$id()));
        }
        if (profile.realmGet$age() > 0){
            map.put("basicInfo[age]",String.valueOf(profile.realmGet$age()));
        }
        if (profile.realmGet$weight() > 0){
            map.put("basicInfo[weight]",String.valueOf(profile.realmGet$weight()));
        }
        if (profile.realmGet$height() != null && profile.realmGet$height().realmGet$id() > 0){
            map.put("basicInfo[height]",String.valueOf(profile.realmGet$height().realmGet$id()));
        }
        if (profile.realmGet$marital() != null && profile.realmGet$marital().realmGet$id() > 0){
            map.put("basicInfo[marital]",String.valueOf(profile.realmGet$marital().realmGet$id()));
        }
        if (profile.realmGet$occupation() != null && profile.realmGet$occupation().realmGet$id() > 0){
            map.put("basicInfo[occupation]",String.valueOf(profile.realmGet$occupation().realmGet$id()));
        }
        // Country, state and city are checked on their own, so a location with only a country
        // sends just basicInfo[countryId].
        if (profile.realmGet$location() != null && profile.realmGet$location().realmGet$country() != null){
            if (profile.realmGet$location().realmGet$country().realmGet$id() > 0){
                map.put("basicInfo[countryId]",String.valueOf(profile.realmGet$location().realmGet$country().realmGet$id()));
            }
        }
        if (profile.realmGet$location() != null && profile.realmGet$location().realmGet$state() != null){
            if (profile.realmGet$location().realmGet$state().realmGet$id() > 0){
                map.put("basicInfo[stateId]",String.valueOf(profile.realmGet$location().realmGet$state().realmGet$id()));
            }
        }

        if (profile.realmGet$location() != null && profile.realmGet$location().realmGet$city() != null){
            if (profile.realmGet$location().realmGet$city().realmGet$id() > 0){
                map.put("basicInfo[cityId]",String.valueOf(profile.realmGet$location().realmGet$city().realmGet$id()));
            }
        }
        return mApiService.updateProfileMe(map)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<List<FAQData>> getFAQ(){
        return mApiService.getFAQ()
                .map(new ApiResultFunc2<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> deleteAccount(String reason, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("reason",reason);
        map.put("password",password);
        return mApiService.deleteAccount(map)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> feedback(String message, String subject) {
        Map<String, String> map = new HashMap<>();
        map.put("message",message);
        map.put("subject",subject);
        return mApiService.feedback(map)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> changePassword(String oldpassword, String newpassword) {
        Map<String, String> map = new HashMap<>();
        map.put("oldpassword", oldpassword);
        map.put("newpassword", newpassword);
        return mApiService.changePassword(map)
                .map(new ApiResultFunc<>(getParams(map), getStackTrace()))
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> setNotification(int enable) {
        return mApiService.setNotification(enable)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * limit is passed by the caller here instead of being fixed, and turned into text by
     * concatenation.
     */
    public Observable<List<ChatData>> getChatList(String lastId, int limit) {
        Map<String, String> map = new HashMap<>();
        map.put("lastId", lastId);
        map.put("limit", limit+"");
        return mApiService.getChatList(map)
                .map(new ApiResultFunc2<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<List<HistoryMessageData>> getUnreadMessage() {
        return mApiService.getUnreadMessage()
                .map(new ApiResultFunc2<>())
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * Like uploadPhoto, every file is labelled image/jpeg whatever it holds, and it is sent under
     * the field name "file".
     */
    public Observable<AttachmentData> uploadAttachment(String path) {
        File file = new File(path);
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);

        return mApiService.uploadAttachment(part)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * A null profId or messageId becomes the text "null" through String.valueOf. The refresh
     * argument travels under the key "new"; the page size is fixed at 20.
     */
    public Observable<List<HistoryMessageData>> getHistoryMessage(String chatRoomId, String profId, String messageId, String refresh) {
        Map<String, String> map = new HashMap<>();
        map.put("chatRoomId", chatRoomId);
        map.put("profId", String.valueOf(profId));
        map.put("messageId", String.valueOf(messageId));
        map.put("new", refresh);
        map.put("limit", "20");
        return mApiService.getHistoryMessage(map)
                .map(new ApiResultFunc2<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> conversation(String profId) {
        return mApiService.conversation(profId)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> setBlockUser(String userId) {
        return mApiService.setBlockUser(userId)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * userId goes both into the path argument and into the form. This call uses ApiResultFunc2
     * even though it returns a single BaseJsonData.
     */
    public Observable<BaseJsonData> reportUser(String userId, String typeId, String typeName, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("typeId", typeId);
        map.put("typeName", typeName);
        // An empty or null content is replaced by "report", so the field is never blank.
        map.put("content", TextUtils.isEmpty(content)?"report":content);
        return mApiService.reportUser(userId,map)
                .map(new ApiResultFunc2<BaseJsonData>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<List<ReportData>> getReportTypes() {
        return mApiService.getReportTypes()
                .map(new ApiResultFunc2<>())
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<BaseJsonData> validatePurchase(String productId, String purchaseToken) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("purchaseToken", purchaseToken);

        return mApiService.validatePurchase(map)
                .map(new ApiResultFunc<>())
                .subscribeOn(RxSchedulers.io());
    }
}
