package com.galbeto.dateles.data.db.dao;

import com.galbeto.dateles.data.model.dbmodel.CitiesDBModel;

import java.util.List;

import rx.Observable;

/**
 * The cities of the location picker, seeded from the assets by LoginMainActivity.
 */
public class CitiesDao extends BaseDao {

    public Observable<List<CitiesDBModel>> queryCitiesList(String stateId) {
        return query(realm -> realm.where(CitiesDBModel.class).equalTo("sttId", stateId).findAll());
    }

    /**
     * Adds the cities; like CountryDao.insertOrUpdate, it appends.
     */
    public Observable<Boolean> insertOrUpdate(List<CitiesDBModel> cities) {
        return write(realm -> cities.forEach(realm::copyToRealm));
    }
}
