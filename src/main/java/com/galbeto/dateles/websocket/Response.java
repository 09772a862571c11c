package com.galbeto.dateles.websocket;

import com.galbeto.dateles.data.websocket.CommonResponseEntity;

/**
 * A frame received on the chat WebSocket, parsed into its entity.
 */
public class Response {

    private final CommonResponseEntity mResponseEntity;

    Response(CommonResponseEntity responseEntity) {
        mResponseEntity = responseEntity;
    }

    public CommonResponseEntity getResponseEntity() {
        return mResponseEntity;
    }
}
