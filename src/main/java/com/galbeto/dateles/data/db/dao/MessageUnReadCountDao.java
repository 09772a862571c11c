package com.galbeto.dateles.data.db.dao;

import com.galbeto.dateles.data.model.dbmodel.MessageUnReadCount;

import java.util.List;

import rx.Observable;

/**
 * How many messages of each sender (userId) the signed-in user (selfUserId) has not read.
 */
public class MessageUnReadCountDao extends BaseDao {

    public Observable<List<MessageUnReadCount>> queryUnReadMessageCountListById(String userId, String ownerId) {
        return query(realm -> realm.where(MessageUnReadCount.class).equalTo("userId", userId).equalTo("selfUserId", ownerId).findAll());
    }

    /**
     * Stores the count in place of the stored one of the same sender and owner.
     */
    public Observable<Boolean> insertOrUpdate(MessageUnReadCount unReadCount) {
        return write(realm -> {
            realm.where(MessageUnReadCount.class).equalTo("userId", unReadCount.realmGet$userId())
                    .equalTo("selfUserId", unReadCount.realmGet$selfUserId()).findAll().deleteAllFromRealm();
            realm.copyToRealm(unReadCount);
        });
    }
}
