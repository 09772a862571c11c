package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

import java.util.List;

public class ProfileData extends BaseData {
    public String avatarUrl;
    public String aboutMe;
    public String username;
    public String userId;
    public String membership;
    public int age;
    public String chatRoomId;
    public int weight;
    /**
     * isHidden, isLiked, isBlocked and isOnline are ints rather than booleans, so callers compare
     * numbers instead of testing truth.
     */
    public int isHidden;
    public int isLiked;
    public int isBlocked;
    public int isOnline;
    public String matchAbout;
    public String title;



    /**
     * matchGender holds any number of id/label pairs, whereas gender holds exactly one.
     */
    public List<MatchGenderBean> matchGender;
    public GenderBean gender;
    public MatchAgeBean matchAge;
    public OccupationBean occupation;
    public MaritalBean marital;
    public LocationBean location;
    public HeightBean height;
    /**
     * Interests reuse ItemBean, a Realm object with a long id, unlike the int ids of the nested
     * beans here.
     */
    public List<ItemBean> interest;
    public List<PhotosBean> photos;

    public int matchDistance;
    public int noticeMessage;

    public static class PhotosBean {
        public int photoId;
        public String attachId;
        public String url;
        public String thumbUrl;
        public int approved;
        public boolean avatar;
    }

    public static class MatchGenderBean {

        public int id;
        public String label;
    }

    public static class OccupationBean {
        public int id;
        public String label;
    }

    /**
     * Only the two bounds are held; nothing here checks that min is not above max.
     */
    public static class MatchAgeBean {
        public int max;
        public int min;

    }

    public static class MaritalBean {
        public int id;
        public String label;
    }

    /**
     * A profile keeps its location only when country, state and city are all present.
     */
    public static class LocationBean {
        public CountryBean country;
        public StateBean state;
        public CityBean city;

        public static class StateBean {
            public int id;
            public String label;
        }

        public static class CountryBean {
            public int id;
            public String label;
        }

        public static class CityBean {
            public int id;
            public String label;
        }
    }

    public static class HeightBean {
        public int id;
        public String label;
    }

    public static class GenderBean {
        public int id;
        public String label;

    }
}
