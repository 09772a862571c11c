package com.galbeto.dateles.websocket;

/**
 * A frame that could not be sent on the chat WebSocket, and why.
 */
public class ErrorResponse {

    private final String mText;
    private final String mReason;

    ErrorResponse(String text, String reason) {
        mText = text;
        mReason = reason;
    }

    @Override
    public String toString() {
        return "ErrorResponse{reason=" + mReason + ", text=" + mText + "}";
    }
}
