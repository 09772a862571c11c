/*
 * Runs a one-to-one chat screen over a WebSocket connection. It loads the room's stored messages,
 * asks the server for newer ones, and on pull-to-refresh asks for older ones, all shown through a
 * message list adapter that adds new messages at position 0. Outgoing text goes straight out as a
 * JSON "say" frame, while images are first uploaded and then sent as a frame carrying the
 * attachment id and url. For picker images and text, a local id built per send ties the server's
 * echo back to the bubble already on screen. Incoming frames are stored and routed by sender, with
 * unread counts kept for other conversations. Alongside this the screen computes a shared-interest
 * percentage from both profiles, lets a user send only when they qualify by membership or an
 * existing conversation, and switches voice playback between speaker and earpiece using the
 * proximity sensor and headset broadcasts.
 */
package com.galbeto.dateles.ui.message.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.db.DatabaseFactory;
import com.galbeto.dateles.data.mapper.MessageMapper;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.DefaultUser;
import com.galbeto.dateles.data.model.MyMessage;
import com.galbeto.dateles.data.model.dbmodel.MessageDBModel;
import com.galbeto.dateles.data.model.dbmodel.MessageUnReadCount;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.response.AttachmentData;
import com.galbeto.dateles.data.model.response.ChatData;
import com.galbeto.dateles.data.model.response.ItemBean;
import com.galbeto.dateles.data.model.response.UserInfoData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.data.websocket.CommonResponseEntity;
import com.galbeto.dateles.event.ReceiveNewMessageEvent;
import com.galbeto.dateles.event.RefreshRedPointEvent;
import com.galbeto.dateles.message.commons.ImageLoader;
import com.galbeto.dateles.message.commons.models.IMessage;
import com.galbeto.dateles.message.messages.MsgListAdapter;
import com.galbeto.dateles.message.messages.ViewHolderController;
import com.galbeto.dateles.selectPhoto.activity.PictureSelector;
import com.galbeto.dateles.selectPhoto.config.PictureMimeType;
import com.galbeto.dateles.selectPhoto.entity.LocalMedia;
import com.galbeto.dateles.selectPhoto.listener.OnResultCallbackListener;
import com.galbeto.dateles.selectPhoto.utils.GlideEngine;
import com.galbeto.dateles.ui.payment.activity.PaymentActivity;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.FileUtil;
import com.galbeto.dateles.utils.LoadPhotoUtils;
import com.galbeto.dateles.utils.TimeUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.websocket.AbsWebSocketActivity;
import com.galbeto.dateles.websocket.ErrorResponse;
import com.galbeto.dateles.websocket.Response;
import com.galbeto.dateles.widget.ChatView;
import com.galbeto.dateles.widget.CustomTextView;
import com.galbeto.dateles.widget.DetectDelEventEditText;
import com.galbeto.dateles.widget.KeyboardStatusDetector;
import com.galbeto.dateles.widget.ViewMessagePhotoDialog;
import com.galbeto.dateles.widget.bottomPopupDialog.BottomPopupDialog;
import com.galbeto.dateles.widget.log.LogUtil;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.galbeto.dateles.widget.subscriber.OnNextSubscriber;
import com.galbeto.dateles.widget.subscriber.OnNoneSubscriber;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The base activity's hooks are overridden here, and initView must have run before initData, the
 * listeners and the WebSocket callbacks, since they all use the adapter and views it creates. The
 * activity itself is the touch listener for the chat view, the permission callback target and the
 * proximity sensor listener.
 */
public class ChatActivity extends AbsWebSocketActivity implements View.OnTouchListener, EasyPermissions.PermissionCallbacks, SensorEventListener {

    /**
     * Used as the log tag and also as the tag of every proximity wake lock created here.
     */
    private static final String TAG = ChatActivity.class.getSimpleName();
    private final int RC_RECORD_VOICE  = 0x01;
    private final int RC_CAMERA = 0x02;
    private final int RC_PHOTO = 0x03;
    private ChatView mChatView;
    private MsgListAdapter<MyMessage> mAdapter;
    /**
     * Starts empty and is replaced by a fresh empty list in initView just before the adapter is
     * built, so the adapter always starts with no messages.
     */
    private List<MyMessage> mData = new ArrayList<>();
    private InputMethodManager mImm;
    private Window mWindow;
    private String mTitle;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Room id used for the stored-message query and for both server history queries.
     */
    private String mChatRoomId;
    /**
     * Anchor id for the server history queries. It is set from the stored messages, or to "0" when
     * there are none, and reset from the adapter's last item before each pull-to-refresh.
     */
    private String mMessageId;
    /**
     * The partner's user id. It is the to_uid of every outgoing frame, the profile fetched for the
     * interest match, the sender that onMessageResponse treats as this chat, and the target of
     * delete, report and block.
     */
    private String mProfId;
    private SwipeRefreshLayout swiperereshlayout;
    private TextView tvDisconnectTip;
    private DetectDelEventEditText etContent;
    private TextView tvSend;
    /**
     * The picked media item, written by the picker callback and read by createImageMessage once
     * the handler runs; only one image is held at a time.
     */
    private LocalMedia image;
    /**
     * Each image sent through the picker adds one path here and one message id to the list below;
     * nothing in this class removes entries.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    private ArrayList<String> mMsgIdList = new ArrayList<>();
    private UserInfoData mUserInfo;
    /**
     * A what code for the handler below, not an activity request code.
     */
    private final int  CHOOSE_PHOTO_FROM_GALLERY = 1;
    private SimpleDraweeView sdvOtherPhoto;
    private SimpleDraweeView sdvSelfPhoto;
    private CustomTextView tvPercent;
    private List<ItemBean> selfInterestList;
    private List<ItemBean> userInterestList;
    /**
     * Partner avatar url from the launch bundle, shown in the header and attached to new-message
     * events for this chat.
     */
    private String avatarUrl;


    /**
     * Builds the outgoing image bubble from the picked file and shows it as still sending. It then
     * uploads the file and, only after a successful upload, sends the "say" frame with
     * message_type "2" plus the attachment id and url. When the server echoes that frame,
     * onMessageResponse looks the bubble up by its local id and marks it succeeded. If the upload
     * fails only a toast appears, so the bubble keeps its sending status.
     */
    private void createImageMessage(){
        final MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
        mPathList.add(image.getCompressPath());
        mMsgIdList.add(message.getMsgId());
        message.setUserInfo(new DefaultUser(String.valueOf(mUserInfo.userId),
                mUserInfo.userName, mUserInfo.avatar));
        message.setTimeString(TimeUtils.transformTimeInside(new Date()));
        message.setMediaFilePath(image.getCompressPath());
        message.setLocalImage(true);
        message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
        // The local id is the timestamp string followed by the user id, e.g. a stamp T and user 42
        // give T followed by "42". The same value goes into the frame sent after upload.
        String timeStamp = TimeUtils.getTimeStamp(System.currentTimeMillis());
        String userId = UserSP.getInstance().getUserID();
        String localId = timeStamp + userId;
        message.setLocal_id(localId);
        // addToStart puts the bubble at index 0, where the newest message sits, and scrolling to 0
        // keeps it in view.
        mAdapter.addToStart(message, true);
        mAdapter.getLayoutManager().scrollToPosition(0);

        // The upload result is observed on the main thread because the callbacks show toasts and
        // call sendText.
        ApiRepository.getInstance().uploadAttachment(image.getCompressPath()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AttachmentData>(this) {
                    @Override
                    protected void _onNext(AttachmentData attachmentData) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "say");
                        jsonObject.put("to_uid", mProfId);
                        jsonObject.put("content", "[image]");
                        jsonObject.put("message_type", "2");
                        jsonObject.put("attach_id", attachmentData.attachId);
                        jsonObject.put("url", attachmentData.url);
                        jsonObject.put("local_id", localId);
                        sendText(jsonObject.toJSONString());
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        ToastUtil.showToast(ChatActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }
    /**
     * The picker result is passed through this Handler, which is created with the activity on the
     * main thread, so createImageMessage always runs on that thread whatever thread delivered the
     * result. Returning false lets the Handler's own handleMessage run as well, which adds nothing
     * here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what){
                case CHOOSE_PHOTO_FROM_GALLERY:
                    createImageMessage();
                    break;
            }
            return false;
        }
    });
    /**
     * Opens this screen with its arguments. All four values travel in one bundle under the "data"
     * extra, which getArgument reads back.
     */
    public static void start(Context context, String title, String ChatRoomId, String profId, String avatarUrl) {
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("chatRoomId",ChatRoomId);
        bundle.putString("profId",profId);
        bundle.putString("avatarUrl", avatarUrl);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mWindow = getWindow();
        // The sensor listener registered here is removed again in onDestroy.
        registerProximitySensorListener();
    }

    /**
     * Reads the bundle written by start(). If the "data" extra is missing, getBundleExtra returns
     * null and the first getString throws, so the activity has to be opened through start(). The
     * signed-in user's info read here is attached to every outgoing bubble.
     */
    private void getArgument(){
        Bundle bundle = getIntent().getBundleExtra("data");
        mTitle = bundle.getString("title");
        mChatRoomId = bundle.getString("chatRoomId");
        mProfId = bundle.getString("profId");
        mUserInfo = UserSP.getInstance().getUserInfo();
        avatarUrl = bundle.getString("avatarUrl");
    }
    @Override
    protected void initView() {
        // Must run first, because the title, partner id and avatar url it sets are used further
        // down.
        getArgument();
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.report_iv).setOnClickListener(v -> showBottomSheet());
        mChatView = findViewById(R.id.chat_view);
        mChatView.initModule();
        mChatView.setTitle(mTitle);
        swiperereshlayout = findViewById(R.id.swiperereshlayout);
        // Pull-to-refresh loads older history, and the spinner is cleared in that request's
        // callbacks.
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestHistoryChatFromNet();
            }
        });
        tvDisconnectTip = findViewById(R.id.tvDisconnectTip);
        // Tapping the disconnect banner retries the connection the same way onResume does.
        tvDisconnectTip.setOnClickListener(v -> reconnectMessage());
        mData = new ArrayList<>();
        initMsgAdapter();
        // The headset receiver stays registered until onDestroy.
        mReceiver = new HeadsetDetectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mReceiver, intentFilter);
        etContent = findViewById(R.id.etContent);
        tvSend = findViewById(R.id.tvSend);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button shows only while the field has text, so a click on it always
                // sends a non-empty string.
                if (TextUtils.isEmpty(s.toString())){
                    tvSend.setVisibility(View.GONE);
                }else{
                    tvSend.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each time the soft keyboard appears, the list is scrolled to the newest message after a
        // short delay.
        KeyboardStatusDetector softKeyboardStateWatcher = new KeyboardStatusDetector().registerView(mChatView);
        softKeyboardStateWatcher.setmVisibilityListener(new KeyboardStatusDetector.KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardIsVisible) {
                if (keyboardIsVisible){
                    scrollToBottom();
                }
            }
        });

        sdvOtherPhoto = findViewById(R.id.sdvOtherPhoto);
        sdvSelfPhoto = findViewById(R.id.sdvSelfPhoto);
        LoadPhotoUtils.loadImage(sdvOtherPhoto,avatarUrl);
        LoadPhotoUtils.loadImage(sdvSelfPhoto,UserSP.getInstance().getUserInfo().avatar);
        tvPercent = findViewById(R.id.tvPercent);
        // The interest match needs both lists. With no cached interests, the user's own profile is
        // fetched first and the partner's is chained from its completion. Otherwise the cached
        // JSON array is parsed and the partner's profile is fetched at once. Either way
        // initPercent runs only after the partner's profile arrives.
        String interestList = UserSP.getInstance().getInterest();
        selfInterestList = new ArrayList<>();
        if (TextUtils.isEmpty(interestList)){
            requestMyProfile();
        }else {
            selfInterestList = new ArrayList<>(JSONArray.parseArray(interestList, ItemBean.class));
            requestUserProfile();
        }
    }

    private void requestMyProfile() {
         ApiRepository.getInstance().getProfile(UserSP.getInstance().getUserID()).compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<ProfileDBModel>(this) {
            @Override
            protected void _onNext(ProfileDBModel profileData) {
                // A null profile leaves the empty own list in place.
                if (profileData == null){
                    return;
                }
                selfInterestList = profileData.realmGet$interest();

            }

            @Override
            protected void _onError(String message, int code) {

            }

            // Chained here rather than from onNext, so it also runs when the profile was null. An
            // error ends the stream without completion, and then the partner profile and the
            // percentage are never loaded.
            @Override
            protected void _onCompleted() {
                requestUserProfile();
            }

        });
    }

    private void requestUserProfile() {
       ApiRepository.getInstance().getProfile(mProfId).compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<ProfileDBModel>(this) {
            @Override
            protected void _onNext(ProfileDBModel profileData) {
                if (profileData == null){
                    return;
                }
                userInterestList = profileData.realmGet$interest();
                // Only a non-null partner profile triggers the percentage.
                initPercent();
            }

            @Override
            protected void _onError(String message, int code) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    /**
     * Counts matching pairs between the two interest lists by id, then shows that count divided by
     * the size of the user's own list as a whole percent. Example: own interests a, b, c, d and
     * partner interests b, d, x give 2 / 4 = 0.5, shown as "50". Each partner entry with a
     * matching id is counted, so an id repeated in the partner list adds more than once. An empty
     * own list gives 0 / 0.0f = NaN, which the int cast turns into 0.
     */
    private void initPercent() {
        int count = 0;
        for (int i = 0;i<selfInterestList.size();i++){
            ItemBean itemBean = selfInterestList.get(i);
            if (userInterestList!= null && userInterestList.size()>0){
                for (int j = 0 ;j<userInterestList.size();j++){
                    if (userInterestList.get(j).realmGet$id() == itemBean.realmGet$id()){
                        count ++;
                    }
                }
            }
        }
        float result = count / (selfInterestList.size() * 1.0f);
        // The cast truncates, e.g. 1 match out of 3 gives 33.33 and shows "33".
        tvPercent.setText("" + (int) (result * 100));
    }

    /**
     * An unbound service is bound again. A bound and connected one only hides the banner, and a
     * bound but disconnected one is asked to reconnect. In the other cases the banner is updated
     * by onConnected, onDisconnected and onServiceBindSuccess.
     */
    private void reconnectMessage(){
        if (!mConnectManager.isWebSocketServiceBindSuccess()){
            mConnectManager.onCreate();
        }else {
            if (mConnectManager.isConnected()){
                tvDisconnectTip.setVisibility(View.GONE);
            }else{
                mConnectManager.reconnect();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a connection lost while the screen was in the
        // background is retried.
        reconnectMessage();
    }

    @Override
    protected void initListener() {
        mChatView.setOnTouchListener(this);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                if(isCanSendMessage()){
                    // Text bubbles are shown as sent at once, without waiting for the server echo.
                    final MyMessage message = new MyMessage(content, IMessage.MessageType.SEND_TEXT.ordinal());
                    message.setUserInfo(new DefaultUser(String.valueOf(mUserInfo.userId),
                            mUserInfo.userName,mUserInfo.avatar));
                    String timeInside = TimeUtils.transformTimeInside(new Date());
                    String timeStamp = TimeUtils.getTimeStamp(System.currentTimeMillis());
                    String userId = UserSP.getInstance().getUserID();
                    // Same local id scheme as createImageMessage: the timestamp string followed by
                    // the user id.
                    String localId = timeStamp+userId;
                    message.setLocal_id(localId);
                    message.setTimeString(timeInside);
                    message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    mAdapter.addToStart(message, true);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "say");
                    jsonObject.put("to_uid", mProfId);
                    jsonObject.put("content", content);
                    jsonObject.put("message_type", "1");
                    jsonObject.put("local_id", localId);
                    sendText(jsonObject.toJSONString());
                    // Clearing the field also hides the send button through the text watcher.
                    etContent.setText("");
                }else{
                    PaymentActivity.start(ChatActivity.this);
                }
            }
        });
        findViewById(R.id.btnPicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCanSendMessage()){
                    getPhoto();
                }else{
                    PaymentActivity.start(ChatActivity.this);
                }
            }
        });
        findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCanSendMessage()){
                    getCamera();
                }else{
                    PaymentActivity.start(ChatActivity.this);
                }
            }
        });
    }
    /**
     * Opens a single-pick gallery that returns as soon as one image is chosen. Compression stays
     * on because the result callback ignores items that have no compressed path.
     */
    private void getPhoto(){
        PictureSelector.create(ChatActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isCompress(true)
                .forResult(onResultCallbackListener);
    }
    /**
     * Camera capture goes through the same result callback as the gallery, with compression on for
     * the same reason.
     */
    private void getCamera(){
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .isCompress(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(onResultCallbackListener);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {
        // Loading the stored messages here also starts the server sync once they are shown.
        getMessages();
    }

    @Override
    public void onSendMessageError(ErrorResponse error) {
        LogUtil.i("webSocket消息发送失败" + error.toString());
    }

    /**
     * Gets a proximity screen-off wake lock and the default proximity sensor, and registers this
     * activity for sensor events. Any exception is printed and setup stops at the failing step, so
     * the later steps are skipped.
     */
    private void registerProximitySensorListener() {
        try {
            mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // The lock is created here but not acquired; setScreenOff acquires it.
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        try {
            //判断是否有蓝牙和有线耳机，如果戴了则不调节起听筒和正常播放的模式
            if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {
                return;
            }


            if (mAdapter.getMediaPlayer().isPlaying()) {
                // E.g. with a maximum range of 5, a reading of 5 takes the first branch and a
                // reading of 0 the second.
                if (event.values[0] >= mSensor.getMaximumRange()) {
                    mAdapter.setAudioPlayByEarPhone(0);
                    setScreenOn();
                } else {
                    mAdapter.setAudioPlayByEarPhone(2);
                    ViewHolderController.getInstance().replayVoice();
                    setScreenOff();
                }
            } else {
                if (mWakeLock != null && mWakeLock.isHeld()) {
                    // Turning off reference counting first makes this single release free the lock
                    // however many times it was acquired.
                    mWakeLock.setReferenceCounted(false);
                    mWakeLock.release();
                    // Nulling the field makes setScreenOff build a new lock the next time it runs.
                    mWakeLock = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only releases and drops the wake lock so the screen can come back on, and does nothing when
     * there is no lock.
     */
    private void setScreenOn() {
        if (mWakeLock != null) {
            mWakeLock.setReferenceCounted(false);
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Recreates the lock if an earlier release nulled it, then acquires it. A proximity screen-off
     * lock turns the screen off while the sensor reads near.
     */
    private void setScreenOff() {
        if (mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        mWakeLock.acquire();

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onMessageResponse(Response response) {
        // Only CommonResponseEntity frames of type "say" are handled. Frames are routed by sender
        // in three ways. An echo of the user's own message is stored and updates its bubble. A
        // message from this chat's partner is stored and shown. A message from anyone else is
        // stored, and only the unread count and the badge are bumped.
        if (response.getResponseEntity() instanceof CommonResponseEntity){
            LogUtil.i("WebSocket消息发送成功"+response.getResponseEntity().toString());
            CommonResponseEntity responseEntity = (CommonResponseEntity) response.getResponseEntity();
            if (responseEntity.getType().equals("say")){
                String userId = UserSP.getInstance().getUserID();
                ChatData chatData = MessageMapper.buildChatData(responseEntity);
                if (responseEntity.getFrom_uid().equals(userId)){
                    MessageDBModel dbModel = MessageMapper.buildDBModel(responseEntity);
                    // Stored like the partner's messages, so the next sync, which starts after the
                    // newest stored message, does not skip it.
                    DatabaseFactory.getMessageDao().insertOrUpdate(dbModel).subscribe(new OnNoneSubscriber());
                    // Linear search of the shown messages for the bubble with the echoed local id;
                    // the first match wins.
                    List<MyMessage> messageList = mAdapter.getMessageList();
                    int position = 0;
                    boolean found = false;
                    for (int i = 0 ;i<messageList.size();i++){
                        if (dbModel.realmGet$local_id().equals(messageList.get(i).getLocal_id())){
                            found = true;
                            position = i;
                            break;
                        }
                    }
                    // Only echoes with stored type 2 change a bubble's status here; text bubbles
                    // were already marked succeeded when they were sent.
                    if (found && dbModel.realmGet$type() == 2){
                        messageList.get(position).setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mAdapter.updateMessage(messageList.get(position));
                    }
                    // The event is labelled with this chat's title and avatar url rather than with
                    // values from the frame.
                    chatData.userName = mTitle;
                    chatData.avatarUrl = avatarUrl;
                    EventUtils.post(new ReceiveNewMessageEvent(chatData));
                }else if (responseEntity.getFrom_uid().equals(mProfId)){
                    // The bubble is added only after the store reports the row saved, on the main
                    // thread because it changes the adapter.
                    MessageDBModel dbModel = MessageMapper.buildDBModel(responseEntity);
                    if(dbModel!=null){
                        DatabaseFactory.getMessageDao().insertOrUpdate(dbModel).observeOn(AndroidSchedulers.mainThread()).subscribe(new OnNextSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean saved) {
                                if (saved){
                                    // A second check against the user's own id before the bubble
                                    // is added.
                                    if(!dbModel.realmGet$senderUserId().equals(mUserInfo.userId)) {
                                        MyMessage message = MessageMapper.buildMessage(dbModel);
                                        mAdapter.addToStart(message, true);
                                        mAdapter.getLayoutManager().scrollToPosition(0);
                                        chatData.userName = mTitle;
                                        chatData.avatarUrl = avatarUrl;
                                        EventUtils.post(new ReceiveNewMessageEvent(chatData));
                                    }
                                }
                            }
                        });
                    }
                }else if (!responseEntity.getFrom_uid().equals(mProfId)){
                    // Reached only when the sender is neither the user nor this chat's partner, so
                    // nothing is added to this screen's list.
                    MessageDBModel dbModel = MessageMapper.buildDBModel(responseEntity);
                    DatabaseFactory.getMessageDao().insertOrUpdate(dbModel).subscribe(new OnNoneSubscriber());
                    MessageUnReadCount unReadCount = new MessageUnReadCount();
                    unReadCount.realmSet$userId(chatData.userId);
                    // Reads the stored unread count for that sender and this user. The new count
                    // is one more than the stored value, or 1 when none is stored, e.g. a stored 4
                    // becomes 5.
                    DatabaseFactory.getMessageUnReadCountDao().queryUnReadMessageCountListById(chatData.userId,UserSP.getInstance().getUserID()).compose(RxSchedulers.io_main()).subscribe(new OnNextSubscriber<List<MessageUnReadCount>>() {
                        @Override
                        public void onNext(List<MessageUnReadCount> unReadCounts) {
                            int newCount = 1;
                            if (unReadCounts != null && unReadCounts.size() >0 ){
                                int count = unReadCounts.get(0).realmGet$count();
                                newCount = count + 1;
                            }
                            unReadCount.realmSet$count(newCount);
                            // The row is keyed by the sender id and the user's own id, the same
                            // pair the query above used.
                            unReadCount.realmSet$selfUserId(UserSP.getInstance().getUserID());
                            chatData.localNewNumber = newCount;
                            int finalNewCount = newCount;
                            DatabaseFactory.getMessageUnReadCountDao().insertOrUpdate(unReadCount).compose(RxSchedulers.io_main()).subscribe(new OnNextSubscriber<Boolean>() {
                                @Override
                                public void onNext(Boolean saved) {
                                    chatData.localNewNumber = finalNewCount;
                                    chatData.userName = responseEntity.getFrom_name();
                                    chatData.avatarUrl = responseEntity.getAvatar();
                                }
                            });
                            // chatData already carries the new count when these events are posted.
                            // The sender name and avatar from the frame are written into it only
                            // when the save reports back.
                            EventUtils.post(new ReceiveNewMessageEvent(chatData));
                            EventUtils.post(new RefreshRedPointEvent("Message"));
                        }
                    });

                }
            }
        }
    }

    /**
     * 当WebSocket异常断开时回调该方法
     */
    @Override
    public void onDisconnected() {
        // The banner stays until onConnected, onServiceBindSuccess or a reconnectMessage that
        // finds the connection up hides it.
        tvDisconnectTip.setVisibility(View.VISIBLE);
    }



    @Override
    public void onConnected() {
        tvDisconnectTip.setVisibility(View.GONE);
    }

    @Override
    public void onServiceBindSuccess() {
        // After binding, the banner is matched to the current connection state.
        super.onServiceBindSuccess();
        if (mConnectManager.isConnected()){
            tvDisconnectTip.setVisibility(View.GONE);
        }else{
            tvDisconnectTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app settings dialog; other denials do nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Loads the room's stored messages, puts them in the adapter, sets mMessageId from them and
     * then starts syncMessage. The sync therefore follows the local load even when that load is
     * empty.
     */
    private void getMessages(){
        ApiRepository.getInstance().getMessageForLocal(mChatRoomId).compose(RxSchedulers.io_main()).subscribe(new OnNextSubscriber<List<MyMessage>>() {
            @Override
            public void onNext(List<MyMessage> myMessages) {
                if (myMessages != null && !myMessages.isEmpty()) {
                    mAdapter.addToEndChronologically(myMessages);
                    try {
                        // The anchor is the id of the last item in the stored list. If reading it
                        // throws, the exception is printed and mMessageId keeps its previous
                        // value.
                        mMessageId = myMessages.get(myMessages.size() - 1).getMsgId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAdapter.getLayoutManager().scrollToPosition(0);
                } else {
                    // With nothing stored, the sync anchor is "0".
                    mMessageId = "0";
                    mAdapter.addToEndChronologically(new ArrayList<>());
                }
                syncMessage();
            }
        });
    }

    /**
     * Fetches older history for pull-to-refresh. The anchor is the id of the adapter's last item,
     * the one farthest from position 0 where new messages are added, or "0" when the list is
     * empty. Results are sorted by MyMessage's own ordering and appended at the end.
     */
    private void requestHistoryChatFromNet(){
        if (mAdapter.getItemCount() > 0) {
            mMessageId = mAdapter.getMessageList().get(mAdapter.getItemCount() - 1).getMsgId();
        } else {
            mMessageId = "0";
        }
        // The final "0" is the only argument that differs from the request in syncMessage, which
        // passes "1".
        ApiRepository.getInstance().getHistoryMessage(mChatRoomId,mProfId,mMessageId,"0").compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<List<MyMessage>>(this) {
            @Override
            protected void _onNext(List<MyMessage> myMessages) {
                if (myMessages != null && !myMessages.isEmpty()) {
                    Collections.sort(myMessages);
                    mAdapter.addToEndChronologically(myMessages);

                } else {
                    mAdapter.addToEndChronologically(new ArrayList<>());
                }
            }

            @Override
            protected void _onError(String message, int code) {
                ToastUtil.showToast(ChatActivity.this,message);
                swiperereshlayout.setRefreshing(false);
            }

            @Override
            protected void _onCompleted() {
                // The spinner is cleared on completion, and in _onError, as a failed request
                // never completes.
                swiperereshlayout.setRefreshing(false);
            }
        });
    }

    /**
     * 消息同步
     */
    private void syncMessage(){
        // Requests messages relative to mMessageId with the last argument "1", sorts them, appends
        // them and scrolls to position 0. A failure only shows a toast.
        ApiRepository.getInstance().getHistoryMessage(mChatRoomId,mProfId,mMessageId,"1").compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<List<MyMessage>>(this) {
            @Override
            protected void _onNext(List<MyMessage> myMessages) {
                if (myMessages != null && !myMessages.isEmpty()) {
                    // The list is sorted by MyMessage's own ordering before it is appended, rather
                    // than kept in the order the server returned.
                    Collections.sort(myMessages);
                    mAdapter.addToEndChronologically(myMessages);
                    mAdapter.getLayoutManager().scrollToPosition(0);
                } else {
                    mAdapter.addToEndChronologically(new ArrayList<>());
                }
            }

            @Override
            protected void _onError(String message, int code) {
                ToastUtil.showToast(ChatActivity.this,message);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    /**
     * Builds the adapter with an image loader that sizes image bubbles and with click handling,
     * then attaches it to the chat view. The long-click, avatar, status-view and load-more
     * listeners are set but do nothing.
     */
    private void initMsgAdapter() {
        // Bubble bounds in pixels are 200 dp at most and 60 dp at least per side, e.g. a density
        // of 2 gives 400 and 120.
        final float density = getResources().getDisplayMetrics().density;
        final float MAX_WIDTH = 200 * density;
        final float MAX_HEIGHT = 200 * density;
        final float MIN_WIDTH = 60 * density;
        final float MIN_HEIGHT = 60 * density;
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                // An avatar string containing "R.drawable" names a bundled drawable, so
                // "R.drawable.head" becomes "head" and is looked up by name in this package. Any
                // other string is loaded as a url with the default head placeholder.
                if (string.contains("R.drawable")) {
                    avatarImageView.setImageResource(getResources().getIdentifier(string.replace("R.drawable.", ""), "drawable", getPackageName()));
                } else {
                    Glide.with(ChatActivity.this)
                            .load(string)
                            .apply(new RequestOptions().placeholder(R.drawable.aurora_headicon_default))
                            .into(avatarImageView);
                }
            }

            @Override
            public void loadImage(final ImageView imageView, String string) {
                // Loaded with the application context, so the request is tied to the application's
                // lifecycle rather than this activity's.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(string)
                        .apply(new RequestOptions().fitCenter().placeholder(R.drawable.aurora_picture_not_found))
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int imageWidth = resource.getWidth();
                                int imageHeight = resource.getHeight();

                                Log.d(TAG, "Image width " + imageWidth + " height: " + imageHeight);

                                float width, height;
                                // Landscape images are sized by width. A width above the maximum
                                // is shrunk to the maximum, with the height scaled to match and
                                // floored at the minimum, e.g. 1000x500 at density 2 gives
                                // 400x200. A width below the minimum is widened to the minimum,
                                // with the height capped at the maximum. Otherwise the width is
                                // kept and the height is the width divided by the aspect ratio
                                // capped at 3, e.g. 390x100 gives a height of 130.
                                if (imageWidth > imageHeight) {
                                    width = imageWidth;
                                    if (width > MAX_WIDTH) {
                                        float temp = MAX_WIDTH / width * imageHeight;
                                        height = temp > MIN_WIDTH ? temp : MIN_WIDTH;
                                        width = MAX_WIDTH;
                                    } else if (width < MIN_WIDTH) {
                                        float temp = MIN_WIDTH / width * imageHeight;
                                        height = temp < MAX_WIDTH ? temp : MAX_WIDTH;
                                        width = MIN_WIDTH;
                                    } else {
                                        float scale = (float) imageWidth / imageHeight;
                                        if (scale > 3) {
                                            scale = 3;
                                        }
                                        height = width / scale;
                                    }
                                } else {
                                    // Portrait and square images mirror this on the height, e.g.
                                    // 50x100 at density 2 has a height below 120, so the height
                                    // becomes 120 and the width 120 / 100 * 50 = 60.
                                    height = imageHeight;
                                    if (height > MAX_HEIGHT) {
                                        float temp = MAX_HEIGHT / height * imageWidth;
                                        width = temp > MIN_HEIGHT ? temp : MIN_HEIGHT;
                                        height = MAX_HEIGHT;
                                    } else if (height < MIN_HEIGHT) {
                                        float temp = MIN_HEIGHT / height * imageWidth;
                                        width = temp < MAX_HEIGHT ? temp : MAX_HEIGHT;
                                        height = MIN_HEIGHT;
                                    } else {
                                        float scale = (float) imageHeight / imageWidth;
                                        if (scale > 3) {
                                            scale = 3;
                                        }
                                        width = height / scale;
                                    }
                                }
                                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                                lp.width = (int) width;
                                lp.height = (int) height;
                                imageView.setLayoutParams(lp);
                                // The bitmap is rescaled to the bubble size, and each axis can
                                // scale differently when the ratio was capped or floored. For
                                // example, 1000x500 to 400x200 scales both axes by 0.4.
                                Matrix matrix = new Matrix();
                                float scaleW = width / imageWidth;
                                float scaleH = height / imageHeight;
                                matrix.postScale(scaleW, scaleH);
                                Bitmap scaledBitmap = Bitmap.createBitmap(resource, 0, 0, imageWidth, imageHeight, matrix, true);
                                imageView.setImageBitmap(scaledBitmap);
                            }
                        });
            }

            @Override
            public void loadVideo(ImageView imageCover, String uri) {
                // Glide's frame option takes microseconds, so the cover is the frame at 5 seconds,
                // decoded at an override size of 200 by 400.
                Glide.with(ChatActivity.this)
                        .asBitmap()
                        .load(uri)
                        .apply(new RequestOptions()
                                .frame(5000000)
                                .override(200, 400))
                        .into(imageCover);
            }
        };

        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        mAdapter = new MsgListAdapter<>("0", holdersConfig, imageLoader);
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            @Override
            public void onMessageClick(MyMessage message) {
                // Video clicks are ignored, image clicks open the media file path in a photo
                // dialog, and every other type shows a hint toast.
                if (message.getType() == IMessage.MessageType.RECEIVE_VIDEO.ordinal() ||
                        message.getType() == IMessage.MessageType.SEND_VIDEO.ordinal()) {
                    // Video messages have no click action
                } else if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal() ||
                        message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    new ViewMessagePhotoDialog(mContext,message.getMediaFilePath()).show();
                } else {
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.message_click_hint), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MyMessage>() {
            @Override
            public void onMessageLongClick(View view, MyMessage message) {
            }
        });

        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MyMessage>() {
            @Override
            public void onAvatarClick(MyMessage message) {
            }
        });
        mAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<MyMessage>() {
            @Override
            public void onStatusViewClick(MyMessage message) {
            }
        });

        // Starts the adapter with the empty mData list; messages arrive later through getMessages.
        mAdapter.addToEndChronologically(mData);
        mAdapter.setOnLoadMoreListener(new MsgListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {
            }
        });
        mChatView.setAdapter(mAdapter);
        mAdapter.getLayoutManager().scrollToPosition(0);
    }
    /**
     * Posts a smooth scroll to position 0, where the newest message sits, 200 ms later on a new
     * Handler bound to the calling thread's looper.
     */
    private void scrollToBottom() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mChatView.getMessageListView().smoothScrollToPosition(0);
            }
        }, 200);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                v.performClick();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Shared by the gallery and the camera. Only the first item is used, and only when it has a
     * compressed path; the work is handed to the handler rather than done here. Cancelling does
     * nothing.
     */
    private OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            if (result != null && result.size() > 0) {
                image = result.get(0);
                if (!TextUtils.isEmpty(image.getCompressPath())){
                    handler.sendEmptyMessage(CHOOSE_PHOTO_FROM_GALLERY);
                }
            }
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 1001) {
                String path = data.getStringExtra("TAKE_PHOTO_PATH");
                // An empty path adds no bubble and starts no upload.
                if (!TextUtils.isEmpty(path)) {
                    final MyMessage message = new MyMessage("", IMessage.MessageType.SEND_IMAGE.ordinal());
                    message.setUserInfo(new DefaultUser(String.valueOf(mUserInfo.userId),
                            mUserInfo.userName, mUserInfo.avatar));
                    message.setTimeString(TimeUtils.transformTimeInside(new Date()));
                    message.setMediaFilePath(path);
                    message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    mAdapter.addToStart(message, true);
                    mAdapter.getLayoutManager().scrollToPosition(0);


                    ApiRepository.getInstance().uploadAttachment(path).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<AttachmentData>(this) {
                                @Override
                                protected void _onNext(AttachmentData attachmentData) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("type", "say");
                                    jsonObject.put("to_uid", mProfId);
                                    jsonObject.put("content", "[image]");
                                    jsonObject.put("message_type", "2");
                                    jsonObject.put("attach_id", attachmentData.attachId);
                                    jsonObject.put("url", attachmentData.url);
                                    sendText(jsonObject.toJSONString());
                                }

                                @Override
                                protected void _onError(String message, int code) {
                                    ToastUtil.showToast(ChatActivity.this, message);
                                }

                                @Override
                                protected void _onCompleted() {

                                }
                            });
                }
            }
        } else if (requestCode == 301) {
            if (data != null) {
                String path = FileUtil.uriToFile(this, data.getData()).getPath();
                final MyMessage message = new MyMessage("", IMessage.MessageType.SEND_IMAGE.ordinal());
                message.setUserInfo(new DefaultUser(String.valueOf(mUserInfo.userId),
                        mUserInfo.userName, mUserInfo.avatar));
                message.setTimeString(TimeUtils.transformTimeInside(new Date()));
                message.setMediaFilePath(path);
                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                // The bubble is added before the path check below, so an empty path still shows a
                // bubble but uploads nothing.
                mAdapter.addToStart(message, true);
                mAdapter.getLayoutManager().scrollToPosition(0);

                if (!TextUtils.isEmpty(path)) {
                    ApiRepository.getInstance().uploadAttachment(path).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<AttachmentData>(this) {
                                @Override
                                protected void _onNext(AttachmentData attachmentData) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("type", "say");
                                    jsonObject.put("to_uid", mProfId);
                                    jsonObject.put("content", "[image]");
                                    jsonObject.put("message_type", "2");
                                    jsonObject.put("attach_id", attachmentData.attachId);
                                    jsonObject.put("url", attachmentData.url);
                                    sendText(jsonObject.toJSONString());
                                }

                                @Override
                                protected void _onError(String message, int code) {
                                    ToastUtil.showToast(ChatActivity.this, message);
                                }

                                @Override
                                protected void _onCompleted() {

                                }
                            });
                }
            }
        }
    }
    /**
     * Offers three actions by index. Index 0 deletes the conversation on the server and closes the
     * screen once that succeeds. Index 1 opens the report screen for the partner, and index 2 asks
     * for confirmation before blocking.
     */
    private void showBottomSheet() {
        List<String> items = new ArrayList<>();
        items.add("Delete conversation");
        items.add("Report");
        items.add("Block");
        BottomPopupDialog dialog = new BottomPopupDialog(this, items);
        dialog.showCancelBtn(true);
        dialog.setRedPosition(0);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setOnItemClickListener((view, position) -> {
            // The sheet is closed before any of the actions starts.
            dialog.dismiss();
            if (position == 0){
                ApiRepository.getInstance().conversation(mProfId).compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<BaseJsonData>(this) {
                    @Override
                    protected void _onNext(BaseJsonData baseJsonData) {
                        finish();
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        ToastUtil.showToast(ChatActivity.this,message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
            }else if (position == 1){
                ReportActivity.start(this,mProfId);
            }else if (position == 2){
                showBlockDialog();
            }
        });
        dialog.setOnDismissListener(dialog1 -> {
            dialog1.dismiss();
        });
    }

    /**
     * Shows a confirmation dialog built from a custom layout, which outside taps do not close.
     * Confirming starts the block request and closes the dialog at once. The screen finishes only
     * when the request succeeds, and every outcome calls hideLoading.
     */
    private void showBlockDialog() {
        View view = getLayoutInflater().inflate(R.layout.popup_report, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // A transparent window background lets the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView btBlock = view.findViewById(R.id.report_bt);
        TextView btCancel = view.findViewById(R.id.cancel_tv);
        btBlock.setOnClickListener(v -> {
            ApiRepository.getInstance().setBlockUser(mProfId).compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<BaseJsonData>(this) {
                @Override
                protected void _onNext(BaseJsonData baseJsonData) {
                    hideLoading();
                    finish();
                }

                @Override
                protected void _onError(String message, int code) {
                    hideLoading();
                    ToastUtil.showToast(ChatActivity.this,message);
                }

                @Override
                protected void _onCompleted() {
                    hideLoading();
                }
            });
            // The dialog closes right after the request is subscribed, without waiting for its
            // result.
            dialog.dismiss();

        });
        btCancel.setOnClickListener(v -> {
            dialog.dismiss();

        });

        dialog.show();
    }
    private ChatActivity.HeadsetDetectReceiver mReceiver;

    /**
     * Passes the wired-headset state to the adapter on every plug change. It is registered in
     * initView and unregistered in onDestroy.
     */
    private class HeadsetDetectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    // Only broadcasts that carry a state are forwarded, so the default of 0 is
                    // never used.
                    int state = intent.getIntExtra("state", 0);
                    // state 等于0，表示拔出有线耳机；state等于1，表示插上有线耳机
                    mAdapter.setAudioPlayByEarPhone(state);
                }
            }
        }
    }
    /**
     * Undoes the receiver and sensor registrations made during setup, and releases the screen-off
     * lock, before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        mSensorManager.unregisterListener(this);
        setScreenOn();
        super.onDestroy();

    }
    /**
     * A user whose stored membership is "m" can always send. Anyone else can send only once the
     * adapter holds at least one message, so a non-"m" user opening an empty conversation is sent
     * to payment. A null membership counts as non-"m", because the literal is the receiver of
     * equals.
     */
    private boolean isCanSendMessage(){
        UserInfoData userInfo = UserSP.getInstance().getUserInfo();
        String membership = userInfo.membership;
        return "m".equals(membership)?true:mAdapter.getItemCount()>0?true:false;
    }
}
