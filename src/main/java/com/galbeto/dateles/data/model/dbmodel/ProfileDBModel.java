/*
 * Caches a user profile as one Realm record. It holds scalar details such as age, weight and
 * title, single links to gender, height, marital, match-age, location and occupation records, and
 * lists of interests, photos and match genders. Account values such as userId, avatar url,
 * username, chat room id and membership sit in the same record beside several int-valued state
 * fields. Every stored value goes through a realmGet$/realmSet$ pair, and setInterest/getInterest
 * are thin public wrappers over the interest pair.
 */
package com.galbeto.dateles.data.model.dbmodel;

import com.galbeto.dateles.base.BaseModel;
import com.galbeto.dateles.data.model.response.ItemBean;

import io.realm.ProfileDBModelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ProfileDBModel extends RealmObject implements BaseModel, ProfileDBModelRealmProxyInterface {
    public int age;
    /**
     * Single links like this one stay null on a new unmanaged profile until a setter assigns them,
     * so readers must check for null.
     */
    public GenderDBModel gender;
    public HeightDBModel height;
    public MaritalDBModel marital;
    public MatchAgeDBModel matchAge;
    public LocationDBModel location;
    public OccupationDBModel occupation;
    /**
     * On an unmanaged profile this list field, like photos and matchGender, is null until a list
     * is set, not empty.
     */
    public RealmList<ItemBean> interest;
    public String aboutMe;
    /**
     * An int rather than a boolean, as are isBlocked, isLiked, isOnline and noticeMessage; this
     * class does not define which values are used.
     */
    public int isHidden;

    /**
     * Links photo records in list order, which a RealmList keeps when stored; nothing here checks
     * how many entries have their avatar flag set.
     */
    public RealmList<PhotoDBModel> photos;
    public RealmList<MatchGenderDBModel> matchGender;
    /**
     * Plain int whose unit this class does not fix; it is 0 when never set.
     */
    public int matchDistance;

    public String title;
    public int weight;

    /**
     * Nothing here marks userId as a primary key, so uniqueness across stored profiles depends on
     * the code that writes them.
     */
    public String userId;
    public String avatarUrl;
    public String username;
    public int isBlocked;
    public int isLiked;
    public String sentVideo;
    public int noticeMessage;
    public int isOnline;
    public String matchAbout;
    /**
     * Has the same name as the chatRoomId on each message record, but nothing in this class ties
     * the two together.
     */
    public String chatRoomId;
    /**
     * Stored as free text; this class checks no set of allowed values.
     */
    public String membership;

    public ProfileDBModel() {
        // Managed proxies need their Realm context attached.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Routes through realmSet$interest so that a managed proxy's override is used instead of a
     * plain field assignment.
     */
    public void setInterest(RealmList<ItemBean> interest) {
        realmSet$interest(interest);
    }

    /**
     * Reads through realmGet$interest for the same reason; a managed profile returns the stored
     * list, while an unmanaged one returns the field itself, which may be null.
     */
    public RealmList<ItemBean> getInterest() {
        return realmGet$interest();
    }

    @Override
    public String realmGet$aboutMe() {
        return aboutMe;
    }

    @Override
    public int realmGet$age() {
        return age;
    }

    @Override
    public String realmGet$avatarUrl() {
        return avatarUrl;
    }

    @Override
    public String realmGet$chatRoomId() {
        return chatRoomId;
    }

    @Override
    public GenderDBModel realmGet$gender() {
        return gender;
    }

    @Override
    public HeightDBModel realmGet$height() {
        return height;
    }

    @Override
    public RealmList<ItemBean> realmGet$interest() {
        return interest;
    }

    @Override
    public int realmGet$isBlocked() {
        return isBlocked;
    }

    @Override
    public int realmGet$isHidden() {
        return isHidden;
    }

    @Override
    public int realmGet$isLiked() {
        return isLiked;
    }

    @Override
    public int realmGet$isOnline() {
        return isOnline;
    }

    @Override
    public LocationDBModel realmGet$location() {
        return location;
    }

    @Override
    public MaritalDBModel realmGet$marital() {
        return marital;
    }

    @Override
    public String realmGet$matchAbout() {
        return matchAbout;
    }

    @Override
    public MatchAgeDBModel realmGet$matchAge() {
        return matchAge;
    }

    @Override
    public int realmGet$matchDistance() {
        return matchDistance;
    }

    @Override
    public RealmList<MatchGenderDBModel> realmGet$matchGender() {
        return matchGender;
    }

    @Override
    public String realmGet$membership() {
        return membership;
    }

    @Override
    public int realmGet$noticeMessage() {
        return noticeMessage;
    }

    @Override
    public OccupationDBModel realmGet$occupation() {
        return occupation;
    }

    @Override
    public RealmList<PhotoDBModel> realmGet$photos() {
        return photos;
    }

    @Override
    public String realmGet$sentVideo() {
        return sentVideo;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public int realmGet$weight() {
        return weight;
    }

    @Override
    public void realmSet$aboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    @Override
    public void realmSet$age(int age) {
        this.age = age;
    }

    @Override
    public void realmSet$avatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void realmSet$chatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    @Override
    public void realmSet$gender(GenderDBModel gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$height(HeightDBModel height) {
        this.height = height;
    }

    @Override
    public void realmSet$interest(RealmList<ItemBean> interest) {
        this.interest = interest;
    }

    @Override
    public void realmSet$isBlocked(int isBlocked) {
        this.isBlocked = isBlocked;
    }

    @Override
    public void realmSet$isHidden(int isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public void realmSet$isLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public void realmSet$isOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    @Override
    public void realmSet$location(LocationDBModel location) {
        this.location = location;
    }

    @Override
    public void realmSet$marital(MaritalDBModel marital) {
        this.marital = marital;
    }

    @Override
    public void realmSet$matchAbout(String matchAbout) {
        this.matchAbout = matchAbout;
    }

    @Override
    public void realmSet$matchAge(MatchAgeDBModel matchAge) {
        this.matchAge = matchAge;
    }

    @Override
    public void realmSet$matchDistance(int matchDistance) {
        this.matchDistance = matchDistance;
    }

    @Override
    public void realmSet$matchGender(RealmList<MatchGenderDBModel> matchGender) {
        this.matchGender = matchGender;
    }

    @Override
    public void realmSet$membership(String membership) {
        this.membership = membership;
    }

    @Override
    public void realmSet$noticeMessage(int noticeMessage) {
        this.noticeMessage = noticeMessage;
    }

    @Override
    public void realmSet$occupation(OccupationDBModel occupation) {
        this.occupation = occupation;
    }

    @Override
    public void realmSet$photos(RealmList<PhotoDBModel> photos) {
        this.photos = photos;
    }

    @Override
    public void realmSet$sentVideo(String sentVideo) {
        this.sentVideo = sentVideo;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    @Override
    public void realmSet$weight(int weight) {
        this.weight = weight;
    }

}
