package com.galbeto.dateles.websocket;

import android.os.Bundle;

import com.galbeto.dateles.base.BaseActivity;

/**
 * A screen that talks over the chat WebSocket: it binds WebSocketService while it lives, sends
 * frames with sendText and gets frames and connection changes on the main thread.
 */
public abstract class AbsWebSocketActivity extends BaseActivity {

    protected WebSocketServiceConnectManager mConnectManager = new WebSocketServiceConnectManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConnectManager.onCreate();
    }

    @Override
    protected void onDestroy() {
        mConnectManager.onDestroy();
        super.onDestroy();
    }

    /** Sends a text frame; a failure comes back through onSendMessageError. */
    protected void sendText(String text) {
        mConnectManager.sendText(text);
    }

    /** Called once the service is bound; the connection may still be opening. */
    public void onServiceBindSuccess() {
    }

    public abstract void onMessageResponse(Response response);

    public abstract void onSendMessageError(ErrorResponse error);

    public abstract void onConnected();

    public abstract void onDisconnected();
}
