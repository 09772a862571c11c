/*
 * Realm row for a country holding cc2, couId and name, filled by CityMapper. couId is the value
 * that StateDBModel rows also carry, linking states to this row.
 */
package com.galbeto.dateles.data.model.dbmodel;

import com.galbeto.dateles.base.BaseModel;

import io.realm.CountryDBModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CountryDBModel extends RealmObject implements BaseModel, CountryDBModelRealmProxyInterface {
	public String cc2;
	public String couId;
	public String name;

	public CountryDBModel() {
		// Context injection runs only for Realm proxy subclasses; a plain new instance keeps its
		// values in the public fields.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	@Override
	public String toString() {
		return realmGet$name();
	}

	@Override
	public String realmGet$cc2() {
		return cc2;
	}

	@Override
	public String realmGet$couId() {
		return couId;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public void realmSet$cc2(String cc2) {
		this.cc2 = cc2;
	}

	@Override
	public void realmSet$couId(String couId) {
		this.couId = couId;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}
}
