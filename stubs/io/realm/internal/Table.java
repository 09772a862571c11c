package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Stand-in for Realm Java 3.5's io.realm.internal.Table. The in-memory Realm has no table engine,
 * so nothing creates a Table and the native methods are never called.
 */
public abstract class Table {

    public abstract long getNativePtr();

    public abstract long getColumnCount();

    public abstract String getColumnName(long columnIndex);

    public abstract RealmFieldType getColumnType(long columnIndex);

    public abstract boolean hasPrimaryKey();

    public abstract long getPrimaryKey();

    public abstract Table getLinkTarget(long columnIndex);

    public abstract boolean hasSameSchema(Table table);

    public abstract void setLink(long columnIndex, long rowIndex, long value, boolean isDefault);

    public abstract String getName();

    public static native void nativeSetLink(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault);

    public static native void nativeNullifyLink(long nativeTablePtr, long columnIndex, long rowIndex);
}
