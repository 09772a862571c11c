/*
 * Copies profiles into and out of the in-memory store; linked models and lists are built by the
 * other proxies' detached-copy helpers, with the depth raised by one for each level.
 */
package io.realm;

import android.util.JsonReader;

import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import org.json.JSONObject;

/**
 * Stand-in for Realm's generated proxy of ProfileDBModel: a stored object of the in-memory Realm,
 * with its values in the model's own fields. copyOrUpdate copies objects in, createDetachedCopy
 * copies them out; the table, insert and JSON members throw, as nothing calls them here.
 */
class ProfileDBModelRealmProxy extends ProfileDBModel {


    /**
     * Stores a copy of the object; the model has no primary key, so there is nothing to update.
     */
    static ProfileDBModel copyOrUpdate(Realm realm, ProfileDBModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Here linked objects and lists stay detached copies, made with a fresh cache and no depth
        // limit, and the caller's cache and update flag are ignored; Realm's generated
        // copyOrUpdate instead copies linked objects into the Realm as managed objects and reuses
        // the caller's cache.
        return copy(object, realm.createObjectInternal(ProfileDBModel.class, false, Collections.emptyList()), 0, Integer.MAX_VALUE,
                new HashMap<>());
    }

    static ProfileDBModel createDetachedCopy(ProfileDBModel object, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike Realm's generated proxy, records nothing in the cache, so a profile reached twice
        // is copied twice.
        return object == null || depth > maxDepth ? null : copy(object, new ProfileDBModel(), depth, maxDepth, cache);
    }

    /**
     * Copies every field; linked models and lists become detached copies made by their proxies,
     * down to maxDepth.
     */
    private static ProfileDBModel copy(ProfileDBModel source, ProfileDBModel target, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        int next = depth + 1;
        target.realmSet$age(source.realmGet$age());
        target.realmSet$gender(GenderDBModelRealmProxy.createDetachedCopy(source.realmGet$gender(), next, maxDepth, cache));
        target.realmSet$height(HeightDBModelRealmProxy.createDetachedCopy(source.realmGet$height(), next, maxDepth, cache));
        target.realmSet$marital(MaritalDBModelRealmProxy.createDetachedCopy(source.realmGet$marital(), next, maxDepth, cache));
        target.realmSet$matchAge(MatchAgeDBModelRealmProxy.createDetachedCopy(source.realmGet$matchAge(), next, maxDepth, cache));
        target.realmSet$location(LocationDBModelRealmProxy.createDetachedCopy(source.realmGet$location(), next, maxDepth, cache));
        target.realmSet$occupation(OccupationDBModelRealmProxy.createDetachedCopy(source.realmGet$occupation(), next, maxDepth, cache));
        target.realmSet$interest(copyList(source.realmGet$interest(), next, maxDepth,
                item -> ItemBeanRealmProxy.createDetachedCopy(item, next, maxDepth, cache)));
        target.realmSet$aboutMe(source.realmGet$aboutMe());
        target.realmSet$isHidden(source.realmGet$isHidden());
        target.realmSet$photos(copyList(source.realmGet$photos(), next, maxDepth,
                item -> PhotoDBModelRealmProxy.createDetachedCopy(item, next, maxDepth, cache)));
        target.realmSet$matchGender(copyList(source.realmGet$matchGender(), next, maxDepth,
                item -> MatchGenderDBModelRealmProxy.createDetachedCopy(item, next, maxDepth, cache)));
        target.realmSet$matchDistance(source.realmGet$matchDistance());
        target.realmSet$title(source.realmGet$title());
        target.realmSet$weight(source.realmGet$weight());
        target.realmSet$userId(source.realmGet$userId());
        target.realmSet$avatarUrl(source.realmGet$avatarUrl());
        target.realmSet$username(source.realmGet$username());
        target.realmSet$isBlocked(source.realmGet$isBlocked());
        target.realmSet$isLiked(source.realmGet$isLiked());
        target.realmSet$sentVideo(source.realmGet$sentVideo());
        target.realmSet$noticeMessage(source.realmGet$noticeMessage());
        target.realmSet$isOnline(source.realmGet$isOnline());
        target.realmSet$matchAbout(source.realmGet$matchAbout());
        target.realmSet$chatRoomId(source.realmGet$chatRoomId());
        target.realmSet$membership(source.realmGet$membership());
        return target;
    }

    private static <E extends RealmModel> RealmList<E> copyList(RealmList<E> source, int depth, int maxDepth, UnaryOperator<E> copier) {
        if (source == null || depth > maxDepth) {
            return null;
        }
        RealmList<E> copy = new RealmList<>();
        for (E item : source) {
            copy.add(copier.apply(item));
        }
        return copy;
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

    static long insert(Realm realm, ProfileDBModel object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static long insertOrUpdate(Realm realm, ProfileDBModel object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static ProfileDBModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException();
    }

    static ProfileDBModel createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException();
    }
}
