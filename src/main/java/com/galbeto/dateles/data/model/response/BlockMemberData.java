package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * One blocked member. Its LocationBean holds names and numeric ids side by side, unlike
 * ProfileData's nested id/label pairs.
 */
public class BlockMemberData extends BaseData {
    public String userName;
    public int userId;
    public String blockedId;
    public String avatarUrl;
    public int age;
    public int gender;
    public int created;
    public LocationBean location;

    public static class LocationBean {
        public String countryName;
        public String stateName;
        public String cityName;
        public int countryId;
        public int stateId;
        public int cityId;
    }
}
