package com.galbeto.dateles.data.model.response;

import java.io.Serializable;

/**
 * toString yields name, so views that render items through toString show the state name.
 */
public class StateData implements Serializable {

    public String name;
    public String couId;
    public String sttId;


    @Override
    public String toString() {
        return name;
    }
}
