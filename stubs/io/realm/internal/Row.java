package io.realm.internal;

/**
 * Stand-in for Realm Java 3.5's io.realm.internal.Row. The in-memory Realm has no rows, so
 * nothing implements it.
 */
public interface Row {

    boolean isNullLink(long columnIndex);

    long getLink(long columnIndex);

    void nullifyLink(long columnIndex);

    void setLink(long columnIndex, long value);

    Table getTable();

    long getIndex();
}
