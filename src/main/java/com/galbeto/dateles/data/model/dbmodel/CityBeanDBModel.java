/*
 * Realm model pairing an integer id with a label, used as the city part of LocationDBModel. Both
 * constructors bind the Realm object context, but only when the instance is a Realm proxy
 * subclass.
 */
package com.galbeto.dateles.data.model.dbmodel;

import com.galbeto.dateles.base.BaseModel;

import io.realm.CityBeanDBModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CityBeanDBModel extends RealmObject implements BaseModel, CityBeanDBModelRealmProxyInterface {
	public int id;
	public String label;

	public CityBeanDBModel() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public CityBeanDBModel(int id, String label) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Values are set through the accessors rather than the fields, so a subclass that
		// overrides the accessors receives them.
		realmSet$id(id);
		realmSet$label(label);
	}

	@Override
	public int realmGet$id() {
		return id;
	}

	@Override
	public String realmGet$label() {
		return label;
	}

	@Override
	public void realmSet$id(int id) {
		this.id = id;
	}

	@Override
	public void realmSet$label(String label) {
		this.label = label;
	}
}
