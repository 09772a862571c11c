package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for Realm Java 3.5's io.realm.Realm (its native engine loads only on Android): a store
 * in memory. Objects are stored as proxies that the generated mediator fills from a copy of the
 * caller's object (copyToRealm) and leave it as detached copies (copyFromRealm), so callers never
 * share an object with the store. Every instance of a configuration sees the same store, and
 * transactions, queries and copies hold its lock, so calls may come from any thread.
 */
public class Realm extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Nothing to load: the store needs no native library and no files.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    /**
     * Nothing to release: the stored objects belong to the configuration.
     */
    @Override
    public void close() {
    }

    /**
     * Runs the transaction holding the store's lock; writes belong inside one.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (configuration.tables) {
            transaction.execute(this);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object graph, made by the object's proxy, and returns the stored object.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        return configuration.mediator.copyOrUpdate(this, object, false, new HashMap<>());
    }

    public void delete(Class<? extends RealmModel> clazz) {
        table(clazz).clear();
    }

    /**
     * Returns a detached copy of a stored object and of everything it links to.
     */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        synchronized (configuration.tables) {
            return configuration.mediator.createDetachedCopy(realmObject, Integer.MAX_VALUE, new HashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            copies.add(copyFromRealm(realmObject));
        }
        return copies;
    }

    /**
     * Adds a new stored object of the class: an empty proxy, for the proxy's copy code to fill.
     */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        E object = configuration.mediator.newInstance(clazz, this, null, null, acceptDefaultValue, excludeFields);
        table(clazz).add(object);
        return object;
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException();
    }

    /**
     * The stored objects of a class; the caller holds the store's lock.
     */
    List<RealmModel> table(Class<? extends RealmModel> clazz) {
        return configuration.tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /**
     * Work run by executeTransaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }
}
