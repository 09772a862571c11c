package io.realm;

import android.util.JsonReader;

import com.galbeto.dateles.data.model.dbmodel.CountryDBModel;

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
 * Stand-in for Realm's generated proxy of CountryDBModel: a stored object of the in-memory Realm,
 * with its values in the model's own fields. copyOrUpdate copies objects in, createDetachedCopy
 * copies them out; the table, insert and JSON members throw, as nothing calls them here.
 */
class CountryDBModelRealmProxy extends CountryDBModel {


    /**
     * Stores a copy of the object; the model has no primary key, so there is nothing to update.
     */
    static CountryDBModel copyOrUpdate(Realm realm, CountryDBModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return copy(object, realm.createObjectInternal(CountryDBModel.class, false, Collections.emptyList()));
    }

    static CountryDBModel createDetachedCopy(CountryDBModel object, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return object == null || depth > maxDepth ? null : copy(object, new CountryDBModel());
    }

    private static CountryDBModel copy(CountryDBModel source, CountryDBModel target) {
        target.realmSet$cc2(source.realmGet$cc2());
        target.realmSet$couId(source.realmGet$couId());
        target.realmSet$name(source.realmGet$name());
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

    static long insert(Realm realm, CountryDBModel object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static long insertOrUpdate(Realm realm, CountryDBModel object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static CountryDBModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException();
    }

    static CountryDBModel createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException();
    }
}
