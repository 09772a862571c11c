/*
 * Realm model grouping a city, a country and a state, each its own id-and-label model.
 * ProfileMapper builds it only when all three are present in the response, so a stored location
 * has all three parts.
 */
package com.galbeto.dateles.data.model.dbmodel;

import com.galbeto.dateles.base.BaseModel;

import io.realm.LocationDBModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class LocationDBModel extends RealmObject implements BaseModel, LocationDBModelRealmProxyInterface {
	public CityBeanDBModel city;
	public CountryBeanDBModel country;
	public StateBeanDBModel state;

	public LocationDBModel() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Takes city, country and state in that order. In this class the setters assign the given
	 * objects directly, without copying them.
	 */
	public LocationDBModel(CityBeanDBModel city, CountryBeanDBModel country, StateBeanDBModel state) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Assignment goes through the accessors after any proxy context is bound, so a subclass
		// overriding them sees each value.
		realmSet$city(city);
		realmSet$country(country);
		realmSet$state(state);
	}

	@Override
	public CityBeanDBModel realmGet$city() {
		return city;
	}

	@Override
	public CountryBeanDBModel realmGet$country() {
		return country;
	}

	@Override
	public StateBeanDBModel realmGet$state() {
		return state;
	}

	@Override
	public void realmSet$city(CityBeanDBModel city) {
		this.city = city;
	}

	@Override
	public void realmSet$country(CountryBeanDBModel country) {
		this.country = country;
	}

	@Override
	public void realmSet$state(StateBeanDBModel state) {
		this.state = state;
	}
}
