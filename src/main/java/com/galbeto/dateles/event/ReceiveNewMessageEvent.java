package com.galbeto.dateles.event;

import com.galbeto.dateles.data.model.response.ChatData;

/**
 * A chat message arrived or was sent: the conversation's row in the chat list.
 */
public class ReceiveNewMessageEvent {
    public final ChatData chatData;

    public ReceiveNewMessageEvent(ChatData chatData) {
        this.chatData = chatData;
    }
}
