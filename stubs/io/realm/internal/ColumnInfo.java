package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Stand-in for Realm Java 3.5's io.realm.internal.ColumnInfo, the column indexes of a model's
 * table. The in-memory Realm has no tables, so no column can be looked up.
 */
public abstract class ColumnInfo {

    protected ColumnInfo(int columnCount) {
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
    }

    protected final long addColumnDetails(Table table, String columnName, RealmFieldType columnType) {
        throw new UnsupportedOperationException();
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
