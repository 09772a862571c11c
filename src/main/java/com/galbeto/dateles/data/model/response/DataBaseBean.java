package com.galbeto.dateles.data.model.response;

/**
 * An entry of interest.json or gender.json: a numeric key and its value (e.g. "Music_Jazz").
 */
public class DataBaseBean {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
