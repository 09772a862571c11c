/*
 * A Realm record for a named entry that carries two string ids, with toString returning its name.
 */
package com.galbeto.dateles.data.model.dbmodel;

import com.galbeto.dateles.base.BaseModel;

import io.realm.RealmObject;
import io.realm.StateDBModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StateDBModel extends RealmObject implements BaseModel, StateDBModelRealmProxyInterface {
    /**
     * Both ids are strings, not ints, so any lookup must compare them as text.
     */
    public String couId;
    public String sttId;

    public String name;

    public StateDBModel() {
        // Managed proxies need their Realm context attached.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads the name through the accessor so managed proxies show the stored value; it returns
     * null when no name is set, so callers that print it must handle null.
     */
    @Override
    public String toString() {
        return realmGet$name();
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
    public String realmGet$sttId() {
        return sttId;
    }

    @Override
    public void realmSet$couId(String couId) {
        this.couId = couId;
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
