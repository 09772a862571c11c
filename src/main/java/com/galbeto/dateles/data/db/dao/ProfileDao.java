package com.galbeto.dateles.data.db.dao;

import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;

import rx.Observable;
import rx.functions.Action1;

/**
 * The signed-in user's own profile; ApiRepository stores no other one.
 */
public class ProfileDao extends BaseDao {

    /**
     * Stores the profile in place of the stored one of the same user.
     */
    public Observable<Boolean> insertOrUpdate(ProfileDBModel profile) {
        return write(realm -> {
            realm.where(ProfileDBModel.class).equalTo("userId", profile.realmGet$userId()).findAll().deleteAllFromRealm();
            realm.copyToRealm(profile);
        });
    }

    public Observable<Boolean> setAbout(String aboutMe) {
        return update(profile -> profile.realmSet$aboutMe(aboutMe));
    }

    public Observable<Boolean> setMatchAbout(String matchAbout) {
        return update(profile -> profile.realmSet$matchAbout(matchAbout));
    }

    public Observable<Boolean> setNotice(int noticeMessage) {
        return update(profile -> profile.realmSet$noticeMessage(noticeMessage));
    }

    private Observable<Boolean> update(Action1<ProfileDBModel> change) {
        return write(realm -> realm.where(ProfileDBModel.class).findAll().forEach(change::call));
    }
}
