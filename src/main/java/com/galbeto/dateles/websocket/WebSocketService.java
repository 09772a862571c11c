package com.galbeto.dateles.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.data.websocket.CommonResponseEntity;
import com.galbeto.dateles.manager.AppManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Holds the app's one chat WebSocket, ws(s)://&lt;base url host&gt;/ws?token=&lt;access token&gt;,
 * opened when the service is created and closed when it is destroyed. Frames, send failures and
 * connection changes go to the bound activity on the main thread.
 */
public class WebSocketService extends Service {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();
    private WebSocket mWebSocket;
    private boolean mConnected;
    private AbsWebSocketActivity mActivity;

    /** Hands the service to the activity that binds it. */
    class LocalBinder extends Binder {
        WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        mWebSocket.close(1000, null);
        super.onDestroy();
    }

    void attach(AbsWebSocketActivity activity) {
        mActivity = activity;
    }

    void detach(AbsWebSocketActivity activity) {
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    boolean isConnected() {
        return mConnected;
    }

    /** Drops the current socket and opens a new one. */
    void reconnect() {
        mWebSocket.cancel();
        connect();
    }

    void sendText(String text) {
        if (!mWebSocket.send(text) && mActivity != null) {
            mActivity.onSendMessageError(new ErrorResponse(text, "the socket is closed"));
        }
    }

    private void connect() {
        String url = AppManager.getBaseUrl().replaceFirst("^http", "ws") + "ws?token=" + UserSP.getInstance().getToken();
        mConnected = false;
        mWebSocket = mClient.newWebSocket(new Request.Builder().url(url).build(), new Listener());
    }

    /** Runs an action on the main thread, unless the socket has been replaced meanwhile. */
    private void post(WebSocket webSocket, Runnable action) {
        mMainHandler.post(() -> {
            if (webSocket == mWebSocket) {
                action.run();
            }
        });
    }

    /** Socket events arrive on OkHttp's threads and are passed on through post(). */
    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, okhttp3.Response response) {
            post(webSocket, () -> {
                mConnected = true;
                if (mActivity != null) {
                    mActivity.onConnected();
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Response response = new Response(JSON.parseObject(text, CommonResponseEntity.class));
            post(webSocket, () -> {
                if (mActivity != null) {
                    mActivity.onMessageResponse(response);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
            onFailure(webSocket, null, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
            post(webSocket, () -> {
                mConnected = false;
                if (mActivity != null) {
                    mActivity.onDisconnected();
                }
            });
        }
    }
}
