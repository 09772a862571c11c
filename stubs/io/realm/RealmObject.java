package io.realm;

import io.realm.internal.RealmObjectProxy;

/**
 * Stand-in for Realm Java 3.5's io.realm.RealmObject, the base class of the models. An object is
 * managed when it is a proxy held by the in-memory Realm.
 */
public abstract class RealmObject implements RealmModel {

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObjectProxy;
    }

    /**
     * Stored objects have no rows that could be removed under them, so every object stays valid.
     */
    public static <E extends RealmModel> boolean isValid(E object) {
        return true;
    }
}
