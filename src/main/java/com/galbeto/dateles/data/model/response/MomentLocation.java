package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * Moment location; ids here are int, while StateData and CitiesData keep them as String.
 */
public class MomentLocation extends BaseData {
    public int couId;
    public String couName;
    public int sttId;
    public String sttName;
    public int citId;
    public String citName;
}
