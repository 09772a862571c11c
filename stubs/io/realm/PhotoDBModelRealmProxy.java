/*
 * Supplies detached PhotoDBModel copies for profile lists; Realm's generated proxy looks up and
 * records each copy in the cache map so that a shared object is copied once, but this stub ignores
 * the cache and makes a new copy for every list entry.
 */
package io.realm;

import android.util.JsonReader;

import com.galbeto.dateles.data.model.dbmodel.PhotoDBModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for Realm's generated proxy of PhotoDBModel, which is stored only inside a profile, as
 * a plain object: only createDetachedCopy is used, the other members throw.
 */
class PhotoDBModelRealmProxy extends PhotoDBModel {


    static PhotoDBModel createDetachedCopy(PhotoDBModel object, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return object == null || depth > maxDepth ? null : new PhotoDBModel(object.realmGet$approved(), object.realmGet$photoId(), object.realmGet$avatar(),
                object.realmGet$attachId(), object.realmGet$thumbUrl(), object.realmGet$url());
    }

    static PhotoDBModel copyOrUpdate(Realm realm, PhotoDBModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException();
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

    static long insert(Realm realm, PhotoDBModel object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static long insertOrUpdate(Realm realm, PhotoDBModel object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static PhotoDBModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException();
    }

    static PhotoDBModel createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException();
    }
}
