package com.galbeto.dateles.websocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds an AbsWebSocketActivity to the WebSocketService and answers for the connection.
 */
public class WebSocketServiceConnectManager implements ServiceConnection {

    private final AbsWebSocketActivity mActivity;
    private WebSocketService mService;
    private boolean mBindRequested;

    WebSocketServiceConnectManager(AbsWebSocketActivity activity) {
        mActivity = activity;
    }

    /** Binds the service unless a bind is already under way; onServiceBindSuccess follows. */
    public void onCreate() {
        if (!mBindRequested) {
            mBindRequested = mActivity.bindService(new Intent(mActivity, WebSocketService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    public boolean isWebSocketServiceBindSuccess() {
        return mService != null;
    }

    public boolean isConnected() {
        return mService != null && mService.isConnected();
    }

    /** Reopens the socket; only while bound. */
    public void reconnect() {
        mService.reconnect();
    }

    void sendText(String text) {
        if (mService == null) {
            mActivity.onSendMessageError(new ErrorResponse(text, "the service is not bound"));
        } else {
            mService.sendText(text);
        }
    }

    /** Unbinds; the service closes its socket once nothing is bound to it. */
    public void onDestroy() {
        if (mService != null) {
            mService.detach(mActivity);
            mService = null;
        }
        if (mBindRequested) {
            mActivity.unbindService(this);
            mBindRequested = false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        mService = ((WebSocketService.LocalBinder) binder).getService();
        mService.attach(mActivity);
        mActivity.onServiceBindSuccess();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;
    }
}
