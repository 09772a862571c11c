package com.galbeto.dateles.data.db.dao;

import com.galbeto.dateles.data.model.dbmodel.StateDBModel;

import java.util.List;

import rx.Observable;

/**
 * The states of the location picker, seeded from the assets by LoginMainActivity.
 */
public class StateDao extends BaseDao {

    public Observable<List<StateDBModel>> queryStateList(String countryId) {
        return query(realm -> realm.where(StateDBModel.class).equalTo("couId", countryId).findAll());
    }

    /**
     * Adds the states; like CountryDao.insertOrUpdate, it appends.
     */
    public Observable<Boolean> insertOrUpdate(List<StateDBModel> states) {
        return write(realm -> states.forEach(realm::copyToRealm));
    }
}
