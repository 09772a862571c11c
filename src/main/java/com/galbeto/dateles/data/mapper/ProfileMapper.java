/*
 * Builds a ProfileDBModel for Realm from a ProfileData response in one pass. Scalar fields are
 * copied as they are, and text fields are normalised so that null becomes an empty string. Each
 * nested choice object is rebuilt as its own Realm model, but only when the source has it. List
 * fields get a fresh RealmList that is filled entry by entry.
 */
package com.galbeto.dateles.data.mapper;

import android.text.TextUtils;

import com.galbeto.dateles.data.model.dbmodel.CityBeanDBModel;
import com.galbeto.dateles.data.model.dbmodel.CountryBeanDBModel;
import com.galbeto.dateles.data.model.dbmodel.GenderDBModel;
import com.galbeto.dateles.data.model.dbmodel.HeightDBModel;
import com.galbeto.dateles.data.model.dbmodel.LocationDBModel;
import com.galbeto.dateles.data.model.dbmodel.MaritalDBModel;
import com.galbeto.dateles.data.model.dbmodel.MatchAgeDBModel;
import com.galbeto.dateles.data.model.dbmodel.MatchGenderDBModel;
import com.galbeto.dateles.data.model.dbmodel.OccupationDBModel;
import com.galbeto.dateles.data.model.dbmodel.PhotoDBModel;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.dbmodel.StateBeanDBModel;
import com.galbeto.dateles.data.model.response.ItemBean;
import com.galbeto.dateles.data.model.response.ProfileData;
import com.galbeto.dateles.utils.EmptyUtil;

import io.realm.RealmList;

public class ProfileMapper {

	public static ProfileDBModel buildProfileDBModel(ProfileData profileData) {
	  	// A null profile is rejected with IllegalArgumentException instead of returning null,
	  	// unlike the list mappers.
	  	if (profileData == null)
			throw new IllegalArgumentException("ProfileData can not be null");

	  	ProfileDBModel realmProfileModel = new ProfileDBModel();
	  	realmProfileModel.realmSet$age(profileData.age);
	  	realmProfileModel.realmSet$isBlocked(profileData.isBlocked);
	  	realmProfileModel.realmSet$isHidden(profileData.isHidden);
	  	realmProfileModel.realmSet$isLiked(profileData.isLiked);
	  	realmProfileModel.realmSet$isOnline(profileData.isOnline);
	  	realmProfileModel.realmSet$matchDistance(profileData.matchDistance);
	  	realmProfileModel.realmSet$noticeMessage(profileData.noticeMessage);
	  	realmProfileModel.realmSet$userId(profileData.userId);
	  	realmProfileModel.realmSet$weight(profileData.weight);

	  	// TextUtils.isEmpty treats null and "" alike, so these seven fields are never null on the
	  	// model. For example, a missing membership is stored as "".
	  	realmProfileModel.realmSet$membership(TextUtils.isEmpty(profileData.membership) ? "" : profileData.membership);
	  	realmProfileModel.realmSet$title(TextUtils.isEmpty(profileData.title) ? "" : profileData.title);
	  	realmProfileModel.realmSet$username(TextUtils.isEmpty(profileData.username) ? "" : profileData.username);
	  	realmProfileModel.realmSet$aboutMe(TextUtils.isEmpty(profileData.aboutMe) ? "" : profileData.aboutMe);
	  	realmProfileModel.realmSet$avatarUrl(TextUtils.isEmpty(profileData.avatarUrl) ? "" : profileData.avatarUrl);
	  	realmProfileModel.realmSet$chatRoomId(TextUtils.isEmpty(profileData.chatRoomId) ? "" : profileData.chatRoomId);
	  	realmProfileModel.realmSet$matchAbout(TextUtils.isEmpty(profileData.matchAbout) ? "" : profileData.matchAbout);

	  	// A nested object that is null in the response leaves the matching model field unset,
	  	// rather than holding an empty model.
	  	if (profileData.gender != null)
		  	realmProfileModel.realmSet$gender(new GenderDBModel(profileData.gender.id, profileData.gender.label));

	  	if (profileData.height != null)
		  	realmProfileModel.realmSet$height(new HeightDBModel(profileData.height.id, profileData.height.label));

	  	// Location is all or nothing. It is stored only when city, country and state are all
	  	// present, so a response with a city but no state stores no location at all.
	  	if (profileData.location != null && profileData.location.city != null && profileData.location.country != null && profileData.location.state != null)
		  	realmProfileModel.realmSet$location(new LocationDBModel(new CityBeanDBModel(profileData.location.city.id, profileData.location.city.label),
				  new CountryBeanDBModel(profileData.location.country.id, profileData.location.country.label),
				  new StateBeanDBModel(profileData.location.state.id, profileData.location.state.label)));

	  	if (profileData.marital != null)
			realmProfileModel.realmSet$marital(new MaritalDBModel(profileData.marital.id, profileData.marital.label));

	  	// MatchAgeDBModel takes max before min, and the arguments here follow that order.
	  	if (profileData.matchAge != null)
			realmProfileModel.realmSet$matchAge(new MatchAgeDBModel(profileData.matchAge.max, profileData.matchAge.min));

	  	if (profileData.occupation != null)
			realmProfileModel.realmSet$occupation(new OccupationDBModel(profileData.occupation.id, profileData.occupation.label));

	  	// The field is replaced by a new RealmList and filled in source order. When the source
	  	// list fails the isNotEmpty check, the field is not touched.
	  	if (EmptyUtil.isNotEmpty(profileData.matchGender)) {
			realmProfileModel.realmSet$matchGender(new RealmList<MatchGenderDBModel>());
			for (ProfileData.MatchGenderBean gender : profileData.matchGender) {
				RealmList<MatchGenderDBModel> list = realmProfileModel.realmGet$matchGender();
				list.add(new MatchGenderDBModel(gender.id, gender.label));
			}
		}

	  	if (EmptyUtil.isNotEmpty(profileData.photos)) {
			realmProfileModel.realmSet$photos(new RealmList<PhotoDBModel>());

			for (ProfileData.PhotosBean photo : profileData.photos) {
				RealmList<PhotoDBModel> list = realmProfileModel.realmGet$photos();
				// Arguments follow PhotoDBModel's constructor order: approved, photoId, avatar,
				// attachId, thumbUrl, url.
				list.add(new PhotoDBModel(photo.approved, photo.photoId, photo.avatar, photo.attachId, photo.thumbUrl, photo.url));
			}
		}

	  	if (EmptyUtil.isNotEmpty(profileData.interest)) {
			realmProfileModel.realmSet$interest(new RealmList<ItemBean>());
			for (ItemBean bean : profileData.interest) {
				// Each interest is copied into a new ItemBean built from its id and label, instead
				// of adding the response object itself to the RealmList.
				realmProfileModel.realmGet$interest().add(new ItemBean(bean.realmGet$id(), bean.realmGet$label()));
			}
		}
		return realmProfileModel;
	}

}
