/*
 * A Realm record pairing an int id with a text label, built either empty or with both values at
 * once.
 */
package com.galbeto.dateles.data.model.dbmodel;

import com.galbeto.dateles.base.BaseModel;

import io.realm.RealmObject;
import io.realm.StateBeanDBModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StateBeanDBModel extends RealmObject implements BaseModel, StateBeanDBModelRealmProxyInterface {
    public int id;
    public String label;

    public StateBeanDBModel() {
        // Managed proxies need their Realm context attached.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Attaches the proxy context before calling the setters, so on a managed proxy the values
     * reach stored data; on a plain instance they only fill the fields.
     */
    public StateBeanDBModel(int id, String label) {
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
