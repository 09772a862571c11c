/*
 * Declares the app's REST endpoints for Retrofit, which generates the implementation. Every method
 * returns an RxJava Observable of a ResultData envelope with a typed payload, the input type of
 * ApiResultFunc and ApiResultFunc2. FormUrlEncoded methods with FieldMap send each map entry as a
 * form field, QueryMap entries become URL query parameters, and Path values fill the URL template.
 * Multipart methods send files as MultipartBody.Part objects that the caller builds. Retrofit
 * Observables are cold, so no request goes out until something subscribes.
 */
package com.galbeto.dateles.data.api;

import com.galbeto.dateles.base.BaseData;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.response.AttachmentData;
import com.galbeto.dateles.data.model.response.AvatarData;
import com.galbeto.dateles.data.model.response.ChatData;
import com.galbeto.dateles.data.model.response.CheckData;
import com.galbeto.dateles.data.model.response.CommentBean;
import com.galbeto.dateles.data.model.response.FAQData;
import com.galbeto.dateles.data.model.response.ForgotPasswordData;
import com.galbeto.dateles.data.model.response.HistoryMessageData;
import com.galbeto.dateles.data.model.response.LikeData;
import com.galbeto.dateles.data.model.response.LikeItemData;
import com.galbeto.dateles.data.model.response.MomentData;
import com.galbeto.dateles.data.model.response.ProfileData;
import com.galbeto.dateles.data.model.response.RefreshTokenData;
import com.galbeto.dateles.data.model.response.ReportData;
import com.galbeto.dateles.data.model.response.SearchData;
import com.galbeto.dateles.data.model.response.UserInfoData;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * A path that starts with a slash resolves against the host root of the Retrofit base URL and
 * drops any path the base URL has. The two app/oauth entries have no leading slash, so they
 * resolve relative to the base URL's path. refreshToken sends a form map, while getToken posts to
 * the same endpoint with no fields. Three methods post to /app/user/info and differ only in their
 * declared response type, so the payload that gets parsed depends on which one a caller picks.
 * uploadPhoto pairs a query parameter with a multipart file. uploadMoment sends type, title and
 * content as separate parts next to the file list.
 */
public interface ApiService {

    /************Group Common*************/
    //Register
    @FormUrlEncoded
    @POST("/app/create/account")
    Observable<ResultData<UserInfoData>> register(@FieldMap Map<String, String> value);

    //Login
    @FormUrlEncoded
    @POST("/app/login/account")
    Observable<ResultData<UserInfoData>> login(@FieldMap Map<String, String> value);

    //Refresh Token
    @FormUrlEncoded
    @POST("app/oauth")
    Observable<ResultData<RefreshTokenData>> refreshToken(@FieldMap Map<String, String> value);

    //Get Token
    @POST("app/oauth")
    Observable<ResultData<RefreshTokenData>> getToken();

    //Report User
    @FormUrlEncoded
    @POST("/app/report/{userId}")
    Observable<ResultData<BaseJsonData>> reportUser(@Path("userId") String userId, @FieldMap Map<String, String> value);
    //----------------------------------------------------------------------------------------------//

    /************Group FORGET Password*************/
    //Forgot Password
    @FormUrlEncoded
    @POST("/app/passwd/reset/code")
    Observable<ResultData<ForgotPasswordData>> forgetPassword(@FieldMap Map<String, String> value);
    //----------------------------------------------------------------------------------------------//

    /************Group Moment *************/
    //Get Moments List
    @GET("/app/moments")
    Observable<ResultData<List<MomentData>>> getMomentList(@QueryMap Map<String, String> value);

    //Set Moment Like
    @PUT("/app/vote/moment/{momentId}")
    Observable<ResultData<LikeData>> setLikeMoment(@Path("momentId") int momentId);

    //Set Delete Moment Like
    @DELETE("/app/vote/moment/{momentId}")
    Observable<ResultData<LikeData>> deleteLikeMoment(@Path("momentId") int momentId);

    //Get Moments Comments List
    @GET("/app/moment/{momentId}/comments")
    Observable<ResultData<List<CommentBean>>> getMomentCommentList(@Path("momentId") String momentId, @QueryMap Map<String, String> params);

    //Create Moment
    @Multipart
    @POST("/app/post/moment")
    Observable<ResultData<BaseData>> uploadMoment(@Part("type") int type, @Part("title") String title, @Part("content") String content, @Part List<MultipartBody.Part> files);

    //Post Moment Coment
    @FormUrlEncoded
    @POST("/app/post/moment/comment")
    Observable<ResultData<BaseJsonData>> postMomentComment(@FieldMap Map<String, String> value);

    //Get FAQ
    @GET("/app/faqs")
    Observable<ResultData<List<FAQData>>> getFAQ();

    //Upload attachment
    @Multipart
    @POST("/app/post/file")
    Observable<ResultData<AttachmentData>> uploadAttachment(@Part MultipartBody.Part files);
    //----------------------------------------------------------------------------------------------//



    /************Group Search *************/
    //Search
    @GET("/app/find")
    Observable<ResultData<List<SearchData>>> search(@QueryMap Map<String, String> value);

    //Get Like Me List
    @GET("/app/swipedme/list")
    Observable<ResultData<List<LikeItemData>>> getLikeMeList(@QueryMap Map<String,String> map);

    //Get I Like List
    @GET("/app/swiped/list")
    Observable<ResultData<List<LikeItemData>>> getILikeList(@QueryMap Map<String,String> map);

    //Go Profile
    @GET("/app/user/detail/{userId}")
    Observable<ResultData<ProfileData>> getProfile(@Path("userId") String userId);

    //Set Like User
    @PUT("/app/swipe/{id}")
    Observable<ResultData<BaseJsonData>> setLikeUser(@Path("id") String id);

    //Set Delete Like User
    @PUT("/rest/pass/{id}")
    Observable<ResultData<BaseJsonData>> deleteLikeUser(@Path("id") String id);

    //Get Report Item
    @GET("/app/report/items")
    Observable<ResultData<List<ReportData>>> getReportTypes();

    //Set Block User
    @POST("/app/block/{userId}")
    Observable<ResultData<BaseJsonData>> setBlockUser(@Path("userId") String userId);
    //----------------------------------------------------------------------------------------------//

    /************Group Launch Activity*************/
    //Set Notification
    @POST("/app/set/message/{status}")
    Observable<ResultData<BaseJsonData>> setNotification(@Path("status") int status);
    //----------------------------------------------------------------------------------------------//

    /************Group Profile *************/
    //Upload Photo
    @Multipart
    @POST("/app/post/photo")
    Observable<ResultData<List<AvatarData>>> uploadPhoto(@Query("type") String type, @Part MultipartBody.Part files);

    //Set Avatar
    @PUT("/app/set/avatar/{photoId}")
    Observable<ResultData<BaseJsonData>> setAvatar(@Path("photoId") String photoId);

    //Delete Photo
    @DELETE("/app/pic/{photoId}")
    Observable<ResultData<BaseJsonData>> deleteUserPhoto(@Path("photoId") int photoId);

    //Update Profile
    @FormUrlEncoded
    @POST("/app/user/info")
    Observable<ResultData<ProfileData>> updateProfileMe(@FieldMap Map<String, String> params);

    //Set Interest
    @FormUrlEncoded
    @POST("/app/user/info")
    Observable<ResultData<BaseJsonData>> setInterest(@FieldMap Map<String, String> params);

    //Set About
    @FormUrlEncoded
    @POST("/app/user/info")
    Observable<ResultData<BaseJsonData>> setAbout(@FieldMap Map<String, String> value);

    //Set Match About
    @FormUrlEncoded
    @POST("/app/user/match/info")
    Observable<ResultData<BaseJsonData>> setMatchAbout(@FieldMap Map<String, String> value);
    //----------------------------------------------------------------------------------------------//

    /************Group Account*************/
    //Change Password
    @FormUrlEncoded
    @POST("/app/modify/passwd")
    Observable<ResultData<BaseJsonData>> changePassword(@FieldMap Map<String, String> value);

    //Validate Purchase
    @FormUrlEncoded
    @POST("/app/validate/purchase")
    Observable<ResultData<BaseJsonData>> validatePurchase(@FieldMap Map<String, String> value);
    //----------------------------------------------------------------------------------------------//

    /************Group Landing Activity*************/
    //Validate Email/username
    @GET("/app/validate/email")
    Observable<ResultData<CheckData>> checkEmail(@Query("email") String email);
    /**
     * Like checkEmail above, this sends one value as an encoded URL query parameter on a GET and
     * returns a CheckData payload. If the username is null, Retrofit leaves the parameter out.
     */
    @GET("/app/validate/username")
    Observable<ResultData<CheckData>> checkUsername(@Query("username") String username);
    //----------------------------------------------------------------------------------------------//

    /************Group Edit Account*************/
    //Delete Account
    @FormUrlEncoded
    @POST("/app/resign")
    Observable<ResultData<BaseJsonData>> deleteAccount(@FieldMap Map<String, String> value);
    //----------------------------------------------------------------------------------------------//

    /************Group Setting Activity*************/
    //Feedback
    @FormUrlEncoded
    @POST("/app/contact/us")
    Observable<ResultData<BaseJsonData>> feedback(@FieldMap Map<String, String> value);
    //----------------------------------------------------------------------------------------------//

    @GET("/app/contact/list")
    Observable<ResultData<List<ChatData>>> getChatList(@QueryMap Map<String, String> params);

    /**
     * Deletes the conversation whose id fills the profId path segment. Retrofit URL-encodes the
     * value, and a null id makes it throw IllegalArgumentException when the call is created.
     */
    @DELETE("/app/conversation/{profId}")
    Observable<ResultData<BaseJsonData>> conversation(@Path("profId") String profId);

    /**
     * Fetches message history filtered by whatever keys the caller puts in params, each sent as a
     * query parameter. A null key or value in the map makes Retrofit throw. It shares
     * HistoryMessageData with getUnreadMessage below, so both parse into the same item type.
     */
    @GET("/app/message/history")
    Observable<ResultData<List<HistoryMessageData>>> getHistoryMessage(@QueryMap Map<String, String> params);

    /**
     * Takes no parameters, so the server alone decides which messages count as new. The result is
     * a list of HistoryMessageData inside the usual envelope.
     */
    @GET("/app/new/message")
    Observable<ResultData<List<HistoryMessageData>>> getUnreadMessage();
}
