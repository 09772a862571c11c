package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm Java 3.5's io.realm.RealmResults: the stored objects a query found, as a list
 * taken when it ran.
 */
public class RealmResults<E extends RealmModel> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Removes these objects from the store (by identity) and empties the list; call it inside a
     * transaction. Returns whether there was anything to remove.
     */
    public boolean deleteAllFromRealm() {
        for (E object : this) {
            realm.table(clazz).removeIf(stored -> stored == object);
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
