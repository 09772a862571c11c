package io.realm;

import io.realm.internal.ColumnInfo;

/**
 * Stand-in for Realm Java 3.5's io.realm.RealmSchema. The in-memory Realm has no tables, so no
 * column info exists.
 */
public class RealmSchema {

    final ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException();
    }
}
