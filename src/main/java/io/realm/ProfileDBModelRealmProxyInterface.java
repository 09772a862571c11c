package io.realm;

import com.galbeto.dateles.data.model.dbmodel.GenderDBModel;
import com.galbeto.dateles.data.model.dbmodel.HeightDBModel;
import com.galbeto.dateles.data.model.dbmodel.LocationDBModel;
import com.galbeto.dateles.data.model.dbmodel.MaritalDBModel;
import com.galbeto.dateles.data.model.dbmodel.MatchAgeDBModel;
import com.galbeto.dateles.data.model.dbmodel.MatchGenderDBModel;
import com.galbeto.dateles.data.model.dbmodel.OccupationDBModel;
import com.galbeto.dateles.data.model.dbmodel.PhotoDBModel;
import com.galbeto.dateles.data.model.response.ItemBean;

/**
 * Accessors of the ProfileDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface ProfileDBModelRealmProxyInterface {
    public String realmGet$aboutMe();

    public int realmGet$age();

    public String realmGet$avatarUrl();

    public String realmGet$chatRoomId();

    public GenderDBModel realmGet$gender();

    public HeightDBModel realmGet$height();

    public RealmList<ItemBean> realmGet$interest();

    public int realmGet$isBlocked();

    public int realmGet$isHidden();

    public int realmGet$isLiked();

    public int realmGet$isOnline();

    public LocationDBModel realmGet$location();

    public MaritalDBModel realmGet$marital();

    public String realmGet$matchAbout();

    public MatchAgeDBModel realmGet$matchAge();

    public int realmGet$matchDistance();

    public RealmList<MatchGenderDBModel> realmGet$matchGender();

    public String realmGet$membership();

    public int realmGet$noticeMessage();

    public OccupationDBModel realmGet$occupation();

    public RealmList<PhotoDBModel> realmGet$photos();

    public String realmGet$sentVideo();

    public String realmGet$title();

    public String realmGet$userId();

    public String realmGet$username();

    public int realmGet$weight();

    public void realmSet$aboutMe(String value);

    public void realmSet$age(int value);

    public void realmSet$avatarUrl(String value);

    public void realmSet$chatRoomId(String value);

    public void realmSet$gender(GenderDBModel value);

    public void realmSet$height(HeightDBModel value);

    public void realmSet$interest(RealmList<ItemBean> value);

    public void realmSet$isBlocked(int value);

    public void realmSet$isHidden(int value);

    public void realmSet$isLiked(int value);

    public void realmSet$isOnline(int value);

    public void realmSet$location(LocationDBModel value);

    public void realmSet$marital(MaritalDBModel value);

    public void realmSet$matchAbout(String value);

    public void realmSet$matchAge(MatchAgeDBModel value);

    public void realmSet$matchDistance(int value);

    public void realmSet$matchGender(RealmList<MatchGenderDBModel> value);

    public void realmSet$membership(String value);

    public void realmSet$noticeMessage(int value);

    public void realmSet$occupation(OccupationDBModel value);

    public void realmSet$photos(RealmList<PhotoDBModel> value);

    public void realmSet$sentVideo(String value);

    public void realmSet$title(String value);

    public void realmSet$userId(String value);

    public void realmSet$username(String value);

    public void realmSet$weight(int value);
}
