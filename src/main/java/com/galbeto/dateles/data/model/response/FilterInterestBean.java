/*
 * Holds the interest search filter with its default ages and location, serialised to and from text
 * by fastjson. The boolean field carries the "is" prefix, so both of its accessors pin the JSON
 * key with @JSONField. Location ids have only setters, names have both, and interestKeys is
 * reached only as a public field.
 */
package com.galbeto.dateles.data.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The interest search filter, kept as fastjson text: ages 18 to 99 and anywhere by default.
 * interestKeys stays null until the user's interests have been loaded.
 */
public class FilterInterestBean {
    public int minAge = 18;
    public int maxAge = 99;
    /**
     * The JSON key stays "isLocationAnyWhere" through the field name and the annotations on both
     * accessors below.
     */
    public boolean isLocationAnyWhere = true;
    public String countryId;
    public String countryName;
    public String stateId;
    public String stateName;
    public String cityId;
    public String cityName;
    /**
     * There is no accessor for it, so fastjson and callers read and write the public field
     * directly.
     */
    public List<String> interestKeys;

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

    // Named as the field, so fastjson keeps one "isLocationAnyWhere" key.
    @JSONField(name = "isLocationAnyWhere")
    public boolean isLocationAnyWhere() {
        return isLocationAnyWhere;
    }

    /**
     * The setter carries the same name, so that parsing the saved text maps the
     * "isLocationAnyWhere" key here too.
     */
    @JSONField(name = "isLocationAnyWhere")
    public void setLocationAnyWhere(boolean locationAnyWhere) {
        isLocationAnyWhere = locationAnyWhere;
    }

    /**
     * Location ids come back out only through the public fields; setting an id leaves its name
     * unchanged.
     */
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
