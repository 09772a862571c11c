package io.realm.exceptions;

/**
 * Stand-in for Realm Java 3.5's io.realm.exceptions.RealmException.
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
