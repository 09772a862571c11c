/*
 * A Realm record pairing an int id with a text label.
 */
package com.galbeto.dateles.data.model.dbmodel;

import com.galbeto.dateles.base.BaseModel;

import io.realm.OccupationDBModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class OccupationDBModel extends RealmObject implements BaseModel, OccupationDBModelRealmProxyInterface {
    public int id;
    public String label;

    public OccupationDBModel() {
        // Managed proxies need their Realm context attached.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Attaches the proxy context before the setter calls, so on a managed proxy both values go
     * through the overridden setters into stored data; on a plain instance the setters only assign
     * the fields.
     */
    public OccupationDBModel(int id, String label) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
