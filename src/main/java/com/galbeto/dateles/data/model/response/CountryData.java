package com.galbeto.dateles.data.model.response;

import java.io.Serializable;

/**
 * toString yields name, so views that render items through toString show the country name.
 */
public class CountryData implements Serializable {
    public String couId;
    public String name;
    public String cc2;


    @Override
    public String toString() {
        return name;
    }
}
