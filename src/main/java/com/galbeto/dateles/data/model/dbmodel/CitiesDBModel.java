/*
 * Realm row for a city, holding its citId, display name and the sttId that StateDBModel rows also
 * carry. CityMapper fills it through the realmSet$ accessors, which here read and write the public
 * fields directly.
 */
package com.galbeto.dateles.data.model.dbmodel;

import com.galbeto.dateles.base.BaseModel;

import io.realm.CitiesDBModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CitiesDBModel extends RealmObject implements BaseModel, CitiesDBModelRealmProxyInterface {
	public String citId;
	public String name;
	public String sttId;

	public CitiesDBModel() {
		// Only a Realm proxy subclass takes this branch, which binds its object context. A plain
		// new instance skips it.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	@Override
	public String toString() {
		return realmGet$name();
	}

	@Override
	public String realmGet$citId() {
		return citId;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public String realmGet$sttId() {
		return sttId;
	}

	@Override
	public void realmSet$citId(String citId) {
		this.citId = citId;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}

	@Override
	public void realmSet$sttId(String sttId) {
		this.sttId = sttId;
	}
}
