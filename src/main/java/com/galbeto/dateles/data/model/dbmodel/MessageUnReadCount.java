/*
 * Holds an unread-message counter as a Realm record keyed by two user ids, with equality defined
 * by userId alone.
 */
package com.galbeto.dateles.data.model.dbmodel;

import io.realm.MessageUnReadCountRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class MessageUnReadCount extends RealmObject implements MessageUnReadCountRealmProxyInterface {

    public String userId;
    public String selfUserId;
    public int count;

    public MessageUnReadCount() {
        // Managed proxies need their Realm context attached.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Compares userId only, read through the accessors so managed proxies compare stored values;
     * selfUserId and count are ignored, so records for userId "a" with counts 3 and 5 are equal.
     * Because getClass() must match, a managed proxy never equals an unmanaged copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageUnReadCount that = (MessageUnReadCount) o;

        return realmGet$userId() != null
                ? realmGet$userId().equals(that.realmGet$userId())
                : that.realmGet$userId() == null;
    }

    /**
     * Consistent with equals: the hash of userId, or 0 when it is null, so every record with a
     * null id falls in one bucket.
     */
    @Override
    public int hashCode() {
        return realmGet$userId() != null ? realmGet$userId().hashCode() : 0;
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public String realmGet$selfUserId() {
        return selfUserId;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public void realmSet$selfUserId(String selfUserId) {
        this.selfUserId = selfUserId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
