package com.galbeto.dateles.data.model.response;

import java.io.Serializable;

/**
 * toString yields name, so views that render items through toString show the city name.
 */
public class CitiesData implements Serializable {

    public String citId;
    public String sttId;
    public String name;


    @Override
    public String toString() {
        return name;
    }
}
