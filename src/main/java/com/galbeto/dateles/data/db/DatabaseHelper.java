package com.galbeto.dateles.data.db;

import android.content.Context;

import com.galbeto.dateles.data.model.AllModel;
import com.galbeto.dateles.data.model.dbmodel.MessageDBModel;
import com.galbeto.dateles.data.model.dbmodel.MessageUnReadCount;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Sets up the app's Realm and clears the signed-in user's data from it.
 */
public class DatabaseHelper {
    private static final DatabaseHelper INSTANCE = new DatabaseHelper();

    public static DatabaseHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Realm.init(context);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().modules(new AllModel()).build());
    }

    /**
     * Deletes the user's profile, messages and unread counts. The country, state and city tables
     * stay: LoginMainActivity seeds them only once, and the location pickers need them after login.
     */
    public void reset() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(ProfileDBModel.class);
                r.delete(MessageDBModel.class);
                r.delete(MessageUnReadCount.class);
            });
        }
    }
}
