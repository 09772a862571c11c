package io.realm;

/**
 * Stand-in for Realm Java 3.5's io.realm.RealmModel: the marker of a Realm model class.
 */
public interface RealmModel {
}
