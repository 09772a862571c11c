package com.galbeto.dateles.data.model.dbmodel;

/**
 * An {id, label} entry of the profile option lists (weight.json, height.json...); pickers show
 * the label.
 */
public class JsonData {
    public int id;
    public String label;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return label;
    }
}
