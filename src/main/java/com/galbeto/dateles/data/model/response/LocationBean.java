/*
 * Carries one country, state and city choice as id and name pairs. Ids have getters and setters,
 * but names have only getters, so names arrive from deserialisation or direct writes to the public
 * fields.
 */
package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * A country/state/city choice as ids and names (a search row's or a like row's location, and the
 * sign-up location).
 */
public class LocationBean extends BaseData {
    public String countryId;
    public String countryName;
    public String stateId;
    public String stateName;
    public String cityId;
    public String cityName;

    public String getCountryId() {
        return countryId;
    }

    /**
     * Setting an id does not change its name, so the two can disagree until the name field is also
     * written.
     */
    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
