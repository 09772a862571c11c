/*
 * Base Rx subscriber for API calls. It turns any failure into a message plus a numeric code for
 * the subclass's _onError and reacts to auth failures. Certain error codes start a token refresh
 * through ApiRepository. An HTTP 400 or a failed refresh clears the stored tokens and user info,
 * closes all activities and opens the login screen. Subclasses implement the three underscore
 * callbacks, and onNext and onCompleted forward to them directly.
 */
package com.galbeto.dateles.data.api;

import android.content.Context;

import com.galbeto.dateles.data.model.response.RefreshTokenData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.manager.ActivityManager;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;
import com.galbeto.dateles.utils.NetworkUtil;
import com.galbeto.dateles.widget.log.LogUtil;
import com.galbeto.dateles.widget.subscriber.BaseSubscriber;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;

public abstract class ApiSubscriber<T> extends BaseSubscriber<T> {
    public static final String TAG_POST_USAGETIME = "post_usagetime";
    public static final String TAG_POST_REFRESH_TOKEN = "post_refresh_token";
    public static final String TAG_POST_REFRESH_TOKEN_FROM_UPDATE_PSW="post_refresh_token_update_psw";
    private Context mContext;
    /**
     * Marks the refresh request's own subscriber, so its errors cannot start another refresh.
     */
    private String mTag;
    /**
     * Stays set while this subscriber's refresh is running.
     */
    private boolean isRefreshToken;

    public ApiSubscriber(Context context) {
        this.mContext = context;
    }

    public ApiSubscriber(Context context, String tag) {
        this.mContext = context;
        this.mTag = tag;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // This check runs first, so while offline an ApiException or HTTP error gets the generic
        // message and code -1 and never refreshes or logs out.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            _onError("Network connection failed. Please check your network Settings",-1);
        } else if (throwable instanceof ApiException) {

            ApiException apiException = ((ApiException) throwable);
            int errorCode = apiException.getErrorCode();
            LogUtil.e("接口返回的错误信息：" + apiException.getDesc() + "：" + errorCode + " tag=" + mTag);
            _onError(apiException.getDesc(), apiException.getErrorCode());
            // these server error codes trigger a token refresh
            if(10021 == errorCode||10011==errorCode){
                refreshToken();
            }
        }else if (throwable instanceof HttpException) {
            HttpException httpException= (HttpException) throwable;
            _onError(httpException.getMessage(), httpException.code());
            // Of the HTTP errors, 403 also refreshes the token and 400 ends the session.
            if (httpException.code()== 403){
                refreshToken();
            }else if (httpException.code()== 400){
                loginOut();
            }
        }else if (throwable.getMessage() != null && throwable.getMessage().contains("failed to connect")) {
            _onError("Network connection failed. Please check your network Settings", -1);
        } else {
            // The literal text "throwable" is appended, giving "nullthrowable" when the message is
            // null.
            _onError(throwable.getMessage() + "throwable", -1);
        }

    }

    /**
     * Ends the session by clearing the token, refresh token and cached user info. It then finishes
     * the activities ActivityManager tracks and starts login with mContext.
     */
    private void loginOut(){
        UserSP.getInstance().setToken(null);
        UserSP.getInstance().setRefreshToken(null);
        UserSP.getInstance().setUserInfo(null);
        ActivityManager.getInstance().finishAllActivity();
        LoginMainActivity.start(mContext,true);
    }
    private void refreshToken() {
        // Prevents overlapping refreshes from one subscriber, and a refresh started by the refresh
        // request itself. The flag resets only on completion, so after a failed refresh this
        // subscriber never refreshes again.
        if (isRefreshToken || TAG_POST_REFRESH_TOKEN.equals(mTag)) return;
        isRefreshToken = true;
        // The result is observed on the main thread because the error path finishes activities and
        // starts the login screen.
        ApiRepository.getInstance().refreshToken()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<RefreshTokenData>(mContext, TAG_POST_REFRESH_TOKEN) {
            @Override
            protected void _onNext(RefreshTokenData refreshTokenDatas) {

            }
            @Override
            protected void _onError(String message, int errorCode) {
                // Any refresh failure, network loss included, logs the user out.
                loginOut();
            }

            @Override
            protected void _onCompleted() {
                // Resets the outer subscriber's flag; the anonymous class reaches it as the
                // enclosing instance's private field.
                isRefreshToken=false;
            }
        });
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onCompleted() {
        _onCompleted();
    }

    protected abstract void _onCompleted();

    protected abstract void _onError(String message, int errorCode);

    protected abstract void _onNext(T t);

}
