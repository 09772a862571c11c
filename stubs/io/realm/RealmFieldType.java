package io.realm;

/**
 * Stand-in for Realm Java 3.5's io.realm.RealmFieldType, with the one column type the generated
 * proxies name.
 */
public enum RealmFieldType {
    OBJECT
}
