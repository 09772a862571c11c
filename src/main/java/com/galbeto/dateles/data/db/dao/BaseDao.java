package com.galbeto.dateles.data.db.dao;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import rx.Observable;
import rx.functions.Func1;

/**
 * Base of the DAOs: each call opens the default Realm when it is subscribed to, works on it and
 * closes it, on the subscribing thread.
 */
abstract class BaseDao {

    /**
     * Emits detached copies of the stored objects the query finds.
     */
    <E extends RealmModel> Observable<List<E>> query(Func1<Realm, RealmResults<E>> query) {
        return Observable.fromCallable(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                return realm.copyFromRealm(query.call(realm));
            }
        });
    }

    /**
     * Runs the transaction and emits true once it is done.
     */
    Observable<Boolean> write(Realm.Transaction transaction) {
        return Observable.fromCallable(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(transaction);
            }
            return true;
        });
    }
}
