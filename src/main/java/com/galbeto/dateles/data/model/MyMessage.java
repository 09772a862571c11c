package com.galbeto.dateles.data.model;

import com.galbeto.dateles.message.commons.models.IMessage;
import com.galbeto.dateles.message.commons.models.IUser;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A chat message of the message list. A message from the server carries its server id
 * (setId); one made on this device gets a unique negative id until then, so getMsgId() is always
 * usable. Messages sort by creation time, then by id (oldest first).
 */
public class MyMessage implements IMessage, Comparable<MyMessage> {

    private static final AtomicLong sLocalIds = new AtomicLong();

    private long id = sLocalIds.decrementAndGet();
    private String text;
    private int type;
    private long created = System.currentTimeMillis() / 1000;
    private String timeString;
    private String mediaFilePath;
    private boolean localImage;
    private String local_id;
    private IUser userInfo;
    private MessageStatus messageStatus = MessageStatus.CREATED;

    public MyMessage() {
    }

    /**
     * @param type a {@link IMessage.MessageType} ordinal
     */
    public MyMessage(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getMsgId() {
        return String.valueOf(id);
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public long getCreated() {
        return created;
    }

    /** @param created unix seconds */
    public void setCreated(long created) {
        this.created = created;
    }

    @Override
    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    /** Marks an image picked on this device (its media path is a local file). */
    public void setLocalImage(boolean localImage) {
        this.localImage = localImage;
    }

    public String getLocal_id() {
        return local_id;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    @Override
    public IUser getFromUser() {
        return userInfo;
    }

    public void setUserInfo(IUser userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    @Override
    public int compareTo(MyMessage other) {
        return created != other.created ? Long.compare(created, other.created) : Long.compare(id, other.id);
    }
}
