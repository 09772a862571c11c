package io.realm;

import android.util.JsonReader;

import com.galbeto.dateles.data.model.dbmodel.UserDBModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for Realm's generated proxy of UserDBModel, which the app never stores: every member
 * throws.
 */
class UserDBModelRealmProxy extends UserDBModel {


    /**
     * Realm's generated proxy gives null for a null object and an unmanaged copy otherwise. In
     * this stub every call throws, so detaching a graph that reaches a UserDBModel fails.
     */
    static UserDBModel createDetachedCopy(UserDBModel object, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException();
    }

    /**
     * Storing a UserDBModel throws here, where Realm's generated proxy would copy it into the
     * Realm and return the managed object.
     */
    static UserDBModel copyOrUpdate(Realm realm, UserDBModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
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

    static long insert(Realm realm, UserDBModel object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static long insertOrUpdate(Realm realm, UserDBModel object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static UserDBModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException();
    }

    static UserDBModel createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException();
    }
}
