package com.galbeto.dateles.data.db.dao;

import com.galbeto.dateles.data.model.dbmodel.CountryDBModel;

import java.util.List;

import rx.Observable;

/**
 * The countries of the location picker, seeded from the assets by LoginMainActivity.
 */
public class CountryDao extends BaseDao {

    public Observable<List<CountryDBModel>> queryCountryList() {
        return query(realm -> realm.where(CountryDBModel.class).findAll());
    }

    /**
     * Adds the countries. The model has no primary key, and Realm's insertOrUpdate appends such
     * objects too.
     */
    public Observable<Boolean> insertOrUpdate(List<CountryDBModel> countries) {
        return write(realm -> countries.forEach(realm::copyToRealm));
    }
}
