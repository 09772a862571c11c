package io.realm.internal;

/**
 * Stand-in for Realm Java 3.5's io.realm.internal.OsObject. There are no tables to add rows to.
 */
public final class OsObject {

    public static long createRow(Table table) {
        throw new UnsupportedOperationException();
    }
}
