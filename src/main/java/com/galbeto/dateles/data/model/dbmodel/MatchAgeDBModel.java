/*
 * Realm model for a wanted age range, held as two ints, max and min.
 */
package com.galbeto.dateles.data.model.dbmodel;

import com.galbeto.dateles.base.BaseModel;

import io.realm.MatchAgeDBModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class MatchAgeDBModel extends RealmObject implements BaseModel, MatchAgeDBModelRealmProxyInterface {
	public int max;
	public int min;

	public MatchAgeDBModel() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Parameters come max first, then min. For example, new MatchAgeDBModel(40, 25) stores max 40
	 * and min 25, and no ordering between the two is enforced.
	 */
	public MatchAgeDBModel(int max, int min) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$max(max);
		realmSet$min(min);
	}

	@Override
	public int realmGet$max() {
		return max;
	}

	@Override
	public int realmGet$min() {
		return min;
	}

	@Override
	public void realmSet$max(int max) {
		this.max = max;
	}

	@Override
	public void realmSet$min(int min) {
		this.min = min;
	}
}
