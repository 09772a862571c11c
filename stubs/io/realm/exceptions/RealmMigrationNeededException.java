package io.realm.exceptions;

/**
 * Stand-in for Realm Java 3.5's RealmMigrationNeededException: a stored schema that differs from
 * the models.
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String detailMessage) {
        super(path + ": " + detailMessage);
    }
}
