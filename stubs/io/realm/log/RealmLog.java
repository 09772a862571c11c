package io.realm.log;

/**
 * Stand-in for Realm Java 3.5's io.realm.log.RealmLog. Debug messages are dropped.
 */
public final class RealmLog {

    public static void debug(String message, Object... args) {
    }
}
