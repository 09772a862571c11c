package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseModel;

import io.realm.RealmObject;

/**
 * Realm object reused as an interest entry inside ProfileData and SearchData lists.
 */
public class ItemBean extends RealmObject implements BaseModel {
    public long id;
    public String label;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Field accessors in the Realm form that ProfileMapper and the profile screens call.
     */
    public long realmGet$id() {
        return id;
    }

    public String realmGet$label() {
        return label;
    }

    public ItemBean(long id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Realm needs this public empty constructor.
     */
    public ItemBean() {

    }
}
