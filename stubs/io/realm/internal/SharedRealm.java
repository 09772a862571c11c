package io.realm.internal;

/**
 * Stand-in for Realm Java 3.5's io.realm.internal.SharedRealm, the native Realm file. The
 * in-memory Realm has none, so nothing creates one.
 */
public abstract class SharedRealm {

    public abstract boolean hasTable(String name);

    public abstract Table getTable(String name);

    public abstract String getPath();
}
