package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * Named location whose id is a String, unlike MomentLocation's int ids.
 */
public class LocationData extends BaseData {
    public String name;
    public String id;
    public int type;
}
