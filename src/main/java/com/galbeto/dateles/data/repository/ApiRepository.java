package com.galbeto.dateles.data.repository;

import com.galbeto.dateles.base.BaseData;
import com.galbeto.dateles.data.api.ApiFactory;
import com.galbeto.dateles.data.db.DatabaseFactory;
import com.galbeto.dateles.data.db.DatabaseHelper;
import com.galbeto.dateles.data.mapper.MessageMapper;
import com.galbeto.dateles.data.mapper.ProfileMapper;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.MyMessage;
import com.galbeto.dateles.data.model.dbmodel.MessageDBModel;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.response.AttachmentData;
import com.galbeto.dateles.data.model.response.AvatarData;
import com.galbeto.dateles.data.model.response.ChatData;
import com.galbeto.dateles.data.model.response.CheckData;
import com.galbeto.dateles.data.model.response.CommentBean;
import com.galbeto.dateles.data.model.response.FAQData;
import com.galbeto.dateles.data.model.response.FilterInterestBean;
import com.galbeto.dateles.data.model.response.HistoryMessageData;
import com.galbeto.dateles.data.model.response.LikeData;
import com.galbeto.dateles.data.model.response.LikeItemData;
import com.galbeto.dateles.data.model.response.MomentData;
import com.galbeto.dateles.data.model.response.RefreshTokenData;
import com.galbeto.dateles.data.model.response.ReportData;
import com.galbeto.dateles.data.model.response.SearchData;
import com.galbeto.dateles.data.model.response.UserInfoData;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.utils.FileUtil;
import com.galbeto.dateles.widget.subscriber.OnNoneSubscriber;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ApiRepository {

    /**
     * volatile makes the fully built instance visible to other threads once it is published, which
     * the double-checked lock in getInstance relies on.
     */
    private static volatile ApiRepository mInstance;

    /**
     * Fetched once in the constructor; every remote call is delegated to it.
     */
    private ApiFactory mApiFactory;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ApiRepository() {
        mApiFactory = ApiFactory.getInstance();
    }

    public static ApiRepository getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (ApiRepository.class) {
                if (mInstance == null) {
                    mInstance = new ApiRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * Both token calls pass straight through; the returned tokens are not stored here.
     */
    public Observable<RefreshTokenData> getToken() {
        return mApiFactory.getToken();
    }

    public Observable<RefreshTokenData> refreshToken() {
        return mApiFactory.refreshToken();
    }

    public Observable<UserInfoData> login(String account, String password) {
        return mApiFactory.login(account, password)
                .map(data -> {
                    if (data != null) {
                        UserSP.getInstance().setUserInfo(data);
                        UserSP.getInstance().setUserID(data.userId);
                        UserSP.getInstance().setUserShip(data.membership);
                        return data;
                    }
                    return null;
                })
                .doOnNext(response -> {
                    DatabaseHelper.getInstance().reset();
                });
    }

    public Observable<CheckData> checkEmail(String email) {
        return mApiFactory.checkEmail(email);
    }

    public Observable<CheckData> checkUsername(String username) {
        return mApiFactory.checkUsername(username);
    }

    public Observable<UserInfoData> register() {
        return mApiFactory.register();
    }

    public Observable<String> forgetPassword(String email) {
        return mApiFactory.forgetPassword(email)
                .map(data -> {
                    if (data != null) {
                        return data.key;
                    }
                    return null;
                });
    }

    public Observable<List<SearchData>> search(String lastId, String gender, String minAge,
                                               String maxAge, String countryId, String stateId, String cityId) {
        // lastId and all filters go to ApiFactory unchanged as strings; no filtering or caching
        // happens here.
        return mApiFactory.search(lastId, gender, minAge, maxAge, countryId, stateId, cityId);
    }

    /**
     * Argument order differs from ApiFactory.searchInterest, which takes filterBean before
     * interest.
     */
    public Observable<List<SearchData>> searchInterest(String lastId, String interest, FilterInterestBean filterBean) {
        return mApiFactory.searchInterest(lastId, filterBean, interest);
    }

    public Observable<BaseJsonData> setLikeUser(String likedId) {
        return mApiFactory.setLikeUser(likedId);
    }

    public Observable<BaseJsonData> deleteLikeUser(String likedId) {
        return mApiFactory.deleteLikeUser(likedId);
    }

    public Observable<List<LikeItemData>> getILikeList(String lastId) {
        return mApiFactory.getILikeList(lastId);
    }

    public Observable<List<LikeItemData>> getLikeMeList(String lastId) {
        return mApiFactory.getLikeMeList(lastId);
    }

    /**
     * Filtering happens on the client after the page arrives, so a page can hold fewer than
     * limit items, e.g. 20 requested and 14 shown.
     */
    public Observable<List<MomentData>> getMomentList(int lastId, int limit, int momentType, String profId, int subscribe) {
        return mApiFactory.getMomentList(lastId, limit, momentType, profId, subscribe)
                .flatMap(new Func1<List<MomentData>, Observable<List<MomentData>>>() {
                    @Override
                    public Observable<List<MomentData>> call(List<MomentData> momentData) {
                        // Type 1 keeps only photo moments, type 2 keeps only video moments
                        Iterator<MomentData> it = momentData.iterator();
                        // Moments with null or empty attachments pass both filters, and any other
                        // momentType leaves the list unchanged.
                        while (it.hasNext()) {
                            // An explicit Iterator is used because it.remove() deletes during the
                            // walk; removing through the list inside a for-each loop would throw
                            // ConcurrentModificationException.
                            MomentData data = it.next();
                            if (momentType == 1) {
                                // Only the MIME type that FileUtil.getMIMEType gives for the first
                                // attachment's url decides: a moment whose first attachment is a
                                // video and second an image is dropped for type 1.
                                if (data.attachments != null && !data.attachments.isEmpty() && FileUtil.getMIMEType(data.attachments.get(0).url).contains("video")) {
                                    it.remove();
                                }
                            } else if (momentType == 2) {
                                // For type 2 a moment goes when its first attachment's type
                                // contains image; a type containing neither word stays in both
                                // modes.
                                if (data.attachments!= null && !data.attachments.isEmpty() && FileUtil.getMIMEType(data.attachments.get(0).url).contains("image")) {
                                    it.remove();
                                }
                            }
                        }
                        return Observable.just(momentData);
                    }
                })
                ;
    }

    public Observable<LikeData> setLikeMoment(int momentId) {
        return mApiFactory.setLikeMoment(momentId);
    }

    public Observable<LikeData> deleteLikeMoment(int momentId) {
        return mApiFactory.deleteLikeMoment(momentId);
    }

    public Observable<BaseJsonData> postMomentComment(String momentId, String content) {
        return mApiFactory.postMomentComment(momentId, content);
    }

    public Observable<List<CommentBean>> getMomentCommentList(String momentId, String lastId) {
        return mApiFactory.getMomentCommentList(momentId, lastId);
    }

    public Observable<BaseData> uploadMoment(int momentType, String title, String content, List<String> thumbnail) {
        return mApiFactory.uploadMoment(momentType, title, content, thumbnail);
    }


    public Observable<ProfileDBModel> getProfile(String userId) {
        return mApiFactory.getProfile(userId)
                .flatMap(response->{
                    ProfileDBModel profileDBModel = ProfileMapper.buildProfileDBModel(response);
                    if(userId.equals(UserSP.getInstance().getUserID())){
                        UserSP.getInstance().setUserShip(profileDBModel.realmGet$membership());
                        // Joins the labels with tab-comma-tab, e.g. "A\t,\tB\t,\tC"; with no
                        // location the stored address is left as it was.
                        if (profileDBModel.realmGet$location() != null) {
                            UserSP.getInstance().setAddress(profileDBModel.realmGet$location().realmGet$country().realmGet$label() + "\t,\t" +
                                    profileDBModel.realmGet$location().realmGet$state().realmGet$label() + "\t,\t" +
                                    profileDBModel.realmGet$location().realmGet$city().realmGet$label());
                        }
                    }
                    return Observable.just(profileDBModel);
                })
                .doOnNext(profileDBModel -> {
                    if(profileDBModel!=null&&userId.equals(UserSP.getInstance().getUserID())){
                        DatabaseFactory.getProfileDao().insertOrUpdate(profileDBModel).subscribe(new OnNoneSubscriber<>());
                    }
                });
    }

    public Observable<Boolean> setAbout(String content) {
        // The local about text is set only after the server call emits; if the server call errors,
        // flatMap never runs and the stored profile is unchanged. The emitted Boolean comes from
        // the DAO, not from the server.
        return mApiFactory.setAbout(content).flatMap(s -> DatabaseFactory.getProfileDao().setAbout(content));
    }

    public Observable<Boolean> setMatchAbout(String content) {
        // Same order as setAbout: server first, then the local matchAbout, with the DAO's Boolean
        // emitted.
        return mApiFactory.setMatchAbout(content).flatMap(s-> DatabaseFactory.getProfileDao().setMatchAbout(content));
    }

    public Observable<BaseJsonData> setInterest(String interestIds) {
        // Unlike setAbout, this leaves the local profile DAO untouched.
        return mApiFactory.setInterest(interestIds);
    }

    public Observable<List<AvatarData>> uploadPhoto(String path, String type) {
        return mApiFactory.uploadPhoto(path, type);
    }

    public Observable<BaseJsonData> setAvatar(String photoId) {
        return mApiFactory.setAvatar(photoId);
    }

    public Observable<BaseJsonData> deleteUserPhoto(int photoId) {
        return mApiFactory.deleteUserPhoto(photoId);
    }

    public Observable<Boolean> updateProfileMe(ProfileDBModel profileDBModel) {
        return mApiFactory.updateProfileMe(profileDBModel)
                .flatMap(profileMeData -> DatabaseFactory.getProfileDao().insertOrUpdate(ProfileMapper.buildProfileDBModel(profileMeData)));
    }

    public Observable<List<FAQData>> getFAQ() {
        return mApiFactory.getFAQ();
    }

    public Observable<BaseJsonData> deleteAccount(String reason, String password) {
        return mApiFactory.deleteAccount(reason, password);
    }

    public Observable<BaseJsonData> feedback(String content, String subject) {
        return mApiFactory.feedback(content, subject);
    }

    public Observable<Boolean> changePassword(String oldPwd, String newPwd) {
        // A null response maps to false, so a null reply and a refused change look the same to
        // callers.
        return mApiFactory.changePassword(oldPwd, newPwd).map(iSuccessData -> {
            if (iSuccessData != null) {
                return iSuccessData.isSuccess;
            }
            return false;
        });
    }

    public Observable<Boolean> setNotification(int showMessage) {
        // Same order as setAbout: the server is told first, and only then is the local notice
        // setting saved and its Boolean emitted.
        return mApiFactory.setNotification(showMessage).flatMap(baseData -> DatabaseFactory.getProfileDao().setNotice(showMessage));
    }

    public Observable<List<ChatData>> getChatList(String lastId, int limit) {
        return mApiFactory.getChatList(lastId, limit);
    }

    public Observable<List<HistoryMessageData>> getUnReadMessage() {
        return mApiFactory.getUnreadMessage();
    }

    public Observable<AttachmentData> uploadAttachment(String path) {
        return mApiFactory.uploadAttachment(path);
    }

    public Observable<List<MyMessage>> getHistoryMessage(String chatRoomId, String profId,
                                                         String messageId, String refresh) {
        return mApiFactory.getHistoryMessage(chatRoomId, profId, messageId, refresh).
                flatMap(new Func1<List<HistoryMessageData>, Observable<List<MessageDBModel>>>() {
                    @Override
                    public Observable<List<MessageDBModel>> call(List<HistoryMessageData> historyMessageData) {
                        if (historyMessageData == null || historyMessageData.isEmpty()) {
                            return Observable.just(null);
                        } else {
                            return Observable.just(MessageMapper.buildDBModel(historyMessageData));
                        }
                    }
                }).
                flatMap(new Func1<List<MessageDBModel>, Observable<List<MyMessage>>>() {
                    @Override
                    public Observable<List<MyMessage>> call(List<MessageDBModel> messageDBModels) {
                        // A null from the first step lands here and is passed on as null, so
                        // nothing is saved for an empty reply.
                        if (messageDBModels == null || messageDBModels.isEmpty()) {
                            return Observable.just(null);
                        } else {
                            // The save is started and not awaited here; the MyMessage list is
                            // built from the same models and emitted at once.
                            DatabaseFactory.getMessageDao().insertOrUpdate(messageDBModels).subscribe(new OnNoneSubscriber<Boolean>());
                            return Observable.just(MessageMapper.buildMessage(messageDBModels));
                        }
                    }
                });
    }

    public Observable<List<MyMessage>> getMessageForLocal(String chatRoomId) {
        // Reads only the local message store for the room and maps the result with
        // MessageMapper.buildMessage; no server call is made.
        return DatabaseFactory.getMessageDao().queryMessageList(chatRoomId).flatMap(new Func1<List<MessageDBModel>, Observable<List<MyMessage>>>() {
            @Override
            public Observable<List<MyMessage>> call(List<MessageDBModel> messageDBModels) {
                return Observable.just(MessageMapper.buildMessage(messageDBModels));
            }
        });
    }

    public Observable<BaseJsonData> conversation(String profId) {
        return mApiFactory.conversation(profId);
    }

    public Observable<BaseJsonData> setBlockUser(String userId) {
        // Blocking and reporting pass straight through; no local data such as the stored profile
        // or chat list is changed here.
        return mApiFactory.setBlockUser(userId);
    }

    public Observable<BaseJsonData> reportUser(String userId, String typeId, String typeName, String content) {
        return mApiFactory.reportUser(userId, typeId, typeName, content);
    }

    public Observable<List<ReportData>> getReportTypes() {
        return mApiFactory.getReportTypes();
    }

    public Observable<BaseJsonData> validatePurchase(String receiptData, String message) {
        // The receipt and message go to the server unchanged; unlike getProfile, nothing here
        // updates the membership stored in UserSP.
        return mApiFactory.validatePurchase(receiptData, message);
    }
}
