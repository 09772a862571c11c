/*
 * Holds the browse filter's values, with defaults set at construction. fastjson turns it to and
 * from text through the public fields and bean accessors. Names of country, state and city have
 * getters, while their ids have only setters, so ids are read back through the public fields.
 */
package com.galbeto.dateles.data.model.response;

/**
 * The browse filter, kept as fastjson text: ages 18 to 99, anywhere, all genders by default.
 */
public class FilterBean {
    /**
     * The setters do not check the bounds against each other, so callers must keep minAge at or
     * below maxAge.
     */
    public int minAge = 18;
    public int maxAge = 99;
    /**
     * The default is true, so a new filter carries no location, and every id and name below starts
     * null.
     */
    public boolean locationAnyWhere = true;
    /** A JSON array of gender keys, or "0" for all. */
    public String genders = "0";
    /**
     * An id and its name are separate fields; setting one leaves the other unchanged, so the
     * picker must set both for the pair to match.
     */
    public String countryId;
    public String countryName;
    public String stateId;
    public String stateName;
    public String cityId;
    public String cityName;

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public boolean isLocationAnyWhere() {
        return locationAnyWhere;
    }

    public void setLocationAnyWhere(boolean locationAnyWhere) {
        this.locationAnyWhere = locationAnyWhere;
    }

    public String getGenders() {
        return genders;
    }

    public void setGenders(String genders) {
        this.genders = genders;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
