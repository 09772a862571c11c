package com.galbeto.dateles.data.db.dao;

import com.galbeto.dateles.data.model.dbmodel.MessageDBModel;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * The chat messages, by chat room. A message is known by its chatHistoryId, the server's message
 * id, so one that arrives again (pushed, then in a history page) replaces the stored copy.
 */
public class MessageDao extends BaseDao {

    public Observable<Boolean> insertOrUpdate(MessageDBModel message) {
        return insertOrUpdate(Collections.singletonList(message));
    }

    public Observable<Boolean> insertOrUpdate(List<MessageDBModel> messages) {
        return write(realm -> {
            for (MessageDBModel message : messages) {
                realm.where(MessageDBModel.class).equalTo("chatHistoryId", message.realmGet$chatHistoryId()).findAll().deleteAllFromRealm();
                realm.copyToRealm(message);
            }
        });
    }

    /**
     * The room's messages, oldest first: ChatActivity adds them chronologically and syncs from the
     * last one.
     */
    public Observable<List<MessageDBModel>> queryMessageList(String chatRoomId) {
        return query(realm -> realm.where(MessageDBModel.class).equalTo("chatRoomId", chatRoomId).findAllSorted("created"));
    }
}
