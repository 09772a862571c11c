/*
 * Moves MessageDBModel values into and out of the store through one field-by-field helper, which
 * copies all twelve fields in both directions.
 */
package io.realm;

import android.util.JsonReader;

import com.galbeto.dateles.data.model.dbmodel.MessageDBModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for Realm's generated proxy of MessageDBModel: a stored object of the in-memory Realm,
 * with its values in the model's own fields. copyOrUpdate copies objects in, createDetachedCopy
 * copies them out; the table, insert and JSON members throw, as nothing calls them here.
 */
class MessageDBModelRealmProxy extends MessageDBModel {


    /**
     * Stores a copy of the object; the model has no primary key, so there is nothing to update.
     */
    static MessageDBModel copyOrUpdate(Realm realm, MessageDBModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Ignores the cache and update arguments and always makes a new stored object, whereas
        // Realm's generated copyOrUpdate returns an object that already belongs to this Realm
        // unchanged and reuses copies found in the cache.
        return copy(object, realm.createObjectInternal(MessageDBModel.class, false, Collections.emptyList()));
    }

    static MessageDBModel createDetachedCopy(MessageDBModel object, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike Realm's generated proxy, neither reads nor fills the cache map.
        return object == null || depth > maxDepth ? null : copy(object, new MessageDBModel());
    }

    private static MessageDBModel copy(MessageDBModel source, MessageDBModel target) {
        target.realmSet$local_id(source.realmGet$local_id());
        target.realmSet$chatHistoryId(source.realmGet$chatHistoryId());
        target.realmSet$chatRoomId(source.realmGet$chatRoomId());
        target.realmSet$message(source.realmGet$message());
        target.realmSet$url(source.realmGet$url());
        target.realmSet$type(source.realmGet$type());
        target.realmSet$created(source.realmGet$created());
        target.realmSet$senderAvatarUrl(source.realmGet$senderAvatarUrl());
        target.realmSet$senderName(source.realmGet$senderName());
        target.realmSet$senderUserId(source.realmGet$senderUserId());
        target.realmSet$gender(source.realmGet$gender());
        target.realmSet$messageStatus(source.realmGet$messageStatus());
        return target;
    }

    static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        throw new UnsupportedOperationException();
    }

    static ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        throw new UnsupportedOperationException();
    }

    static String getTableName() {
        throw new UnsupportedOperationException();
    }

    static List<String> getFieldNames() {
        throw new UnsupportedOperationException();
    }

    static long insert(Realm realm, MessageDBModel object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static long insertOrUpdate(Realm realm, MessageDBModel object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static MessageDBModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException();
    }

    static MessageDBModel createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException();
    }
}
