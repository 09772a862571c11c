/*
 * Stores one chat message as a Realm record: three string ids, the text, a url, a numeric type and
 * status, a creation time, and the sender's name, avatar url and user id. Each persisted field has
 * a realmGet$/realmSet$ pair from the proxy interface. On a plain instance these pairs only read
 * and write the field. A managed proxy subclass overrides them to work on stored data, so callers
 * should use the accessors rather than the public fields.
 */
package com.galbeto.dateles.data.model.dbmodel;

import io.realm.MessageDBModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class MessageDBModel extends RealmObject implements MessageDBModelRealmProxyInterface {

    /**
     * Kept alongside chatHistoryId and chatRoomId as three separate string ids; this class neither
     * checks nor fills any of them, so each stays null until set.
     */
    public String local_id;
    public String chatHistoryId;
    public String chatRoomId;
    public String message;
    public String url;
    public int type;
    /**
     * A long whose unit this class does not fix; it is 0 when never set.
     */
    public long created;
    /**
     * The sender's avatar url, name and id are copied into each message as plain strings, so later
     * changes to the sender do not reach messages already stored.
     */
    public String senderAvatarUrl;
    public String senderName;
    public String senderUserId;
    public int gender;
    /**
     * Plain int defaulting to 0; the setter enforces no value range.
     */
    public int messageStatus;

    public MessageDBModel() {
        // Managed proxies need their Realm context attached.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$chatHistoryId() {
        return chatHistoryId;
    }

    @Override
    public String realmGet$chatRoomId() {
        return chatRoomId;
    }

    @Override
    public long realmGet$created() {
        return created;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$local_id() {
        return local_id;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public int realmGet$messageStatus() {
        return messageStatus;
    }

    @Override
    public String realmGet$senderAvatarUrl() {
        return senderAvatarUrl;
    }

    @Override
    public String realmGet$senderName() {
        return senderName;
    }

    @Override
    public String realmGet$senderUserId() {
        return senderUserId;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$chatHistoryId(String chatHistoryId) {
        this.chatHistoryId = chatHistoryId;
    }

    @Override
    public void realmSet$chatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    @Override
    public void realmSet$created(long created) {
        this.created = created;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$local_id(String local_id) {
        this.local_id = local_id;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$messageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    @Override
    public void realmSet$senderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
    }

    @Override
    public void realmSet$senderName(String senderName) {
        this.senderName = senderName;
    }

    @Override
    public void realmSet$senderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
