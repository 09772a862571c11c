package com.galbeto.dateles.message.commons.models;

/**
 * A message shown by MsgListAdapter. The adapter picks the bubble side and content from
 * getType(), which holds a MessageType ordinal, and the status marks from getMessageStatus().
 */
public interface IMessage {

    /** Kinds of message; the ordinal is the int type a message carries. */
    enum MessageType {
        SEND_TEXT,
        RECEIVE_TEXT,
        SEND_IMAGE,
        RECEIVE_IMAGE,
        SEND_VIDEO,
        RECEIVE_VIDEO
    }

    /** Delivery state of a message. */
    enum MessageStatus {
        CREATED,
        SEND_GOING,
        SEND_SUCCEED,
        SEND_FAILED
    }

    String getMsgId();

    int getType();

    IUser getFromUser();

    String getText();

    String getMediaFilePath();

    String getTimeString();

    /** Creation time in unix seconds; the adapter keeps its list newest first by it. */
    long getCreated();

    MessageStatus getMessageStatus();
}
