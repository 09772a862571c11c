/*
 * Shows the signed-in user's profile details and lets the user edit them: location, age, weight,
 * height, occupation and relationship status. On start it asks the server for the full profile to
 * fill the text rows. The picker choices come from JSON assets, plus an age range built in code.
 * Each picker, and the location screen's result, builds a fresh ProfileDBModel holding only the
 * chosen field. It shows the choice, copies it into the cached profile once that has loaded, and
 * sends the partial model through updateProfileMe. After a successful update, an
 * UpdatePersonInfoEvent carrying the cached profile is posted through EventUtils.
 */
package com.galbeto.dateles.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.qqtheme.framework.picker.SinglePicker;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.dbmodel.CityBeanDBModel;
import com.galbeto.dateles.data.model.dbmodel.CountryBeanDBModel;
import com.galbeto.dateles.data.model.dbmodel.GenderDBModel;
import com.galbeto.dateles.data.model.dbmodel.HeightDBModel;
import com.galbeto.dateles.data.model.dbmodel.JsonData;
import com.galbeto.dateles.data.model.dbmodel.LocationDBModel;
import com.galbeto.dateles.data.model.dbmodel.MaritalDBModel;
import com.galbeto.dateles.data.model.dbmodel.OccupationDBModel;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.dbmodel.StateBeanDBModel;
import com.galbeto.dateles.data.model.response.AgeData;
import com.galbeto.dateles.data.model.response.LocationData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.event.UpdatePersonInfoEvent;
import com.galbeto.dateles.ui.sign.activity.ChooseLocationActivity;
import com.galbeto.dateles.utils.AssertDataUtil;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.GsonUtil;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.CustomTextView;
import com.galbeto.dateles.widget.ProgressCombineView;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends BaseActivity {

    /**
     * Each text view shows the current label of one profile row; they are looked up in initView,
     * so initView must run before any picker or profile response touches them.
     */
    private CustomTextView tvLocation;
    private CustomTextView tvAge;
    private CustomTextView tvWeight;
    private CustomTextView tvHeight;
    private CustomTextView tvOccupation;
    private CustomTextView tvRelationStatus;
    private ProgressCombineView progressCombineView;

    /**
     * Picker choices parsed from assets in initData. Each JsonData pairs an id, which is sent to
     * the server, with a label, which is shown to the user.
     */
    private List<JsonData> mMaritalList;
    private List<JsonData> mOccupationList;
    private List<JsonData> mHeightList;
    private List<JsonData> mGenderList;
    private List<JsonData> mWeightList;
    /**
     * Holds one AgeData per age from 18 to 99. The picked item's getId value is used both as the
     * shown text and as the age sent to the server.
     */
    private List<AgeData> mAgeDataList;

    /**
     * Full profile from the last successful getProfile call. It stays null until that response
     * arrives, and the pickers write into it once it is set.
     */
    private ProfileDBModel mProfileDBModel;

    /**
     * Opens this screen with a plain intent that carries no extras; all data is fetched once the
     * screen starts.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initView() {
        super.initView();
        progressCombineView = findViewById(R.id.progressCombineView);
        tvLocation = findViewById(R.id.tvLocation);
        tvAge = findViewById(R.id.tvAge);
        tvWeight = findViewById(R.id.tvWeight);
        tvHeight = findViewById(R.id.tvHeight);
        tvOccupation = findViewById(R.id.tvOccupation);
        tvRelationStatus = findViewById(R.id.tvRelationStatus);

    }

    @Override
    protected void initData() {
        super.initData();

        // The loading view stays up until the profile request errors or completes. The weight
        // lookup in that response reads mWeightList, so it relies on the response arriving after
        // this method has parsed the assets below.
        progressCombineView.showLoading();
        requestUserProfileInfo();

        // Each asset is read as one string and parsed by Gson into a List<JsonData>. The anonymous
        // TypeToken subclass keeps the generic element type, which erasure would otherwise drop.
        mMaritalList = GsonUtil.toBean(new AssertDataUtil().getStringData(this, "marital.json"), new TypeToken<List<JsonData>>() {
        }.getType());
        mOccupationList = GsonUtil.toBean(new AssertDataUtil().getStringData(this, "occupation.json"), new TypeToken<List<JsonData>>() {
        }.getType());
        mHeightList = GsonUtil.toBean(new AssertDataUtil().getStringData(this, "height.json"), new TypeToken<List<JsonData>>() {
        }.getType());
        mGenderList = GsonUtil.toBean(new AssertDataUtil().getStringData(this, "profile_gender.json"), new TypeToken<List<JsonData>>() {
        }.getType());
        mWeightList = GsonUtil.toBean(new AssertDataUtil().getStringData(this, "weight.json"), new TypeToken<List<JsonData>>() {
        }.getType());
        mAgeDataList = new ArrayList<>();
        // The bound is exclusive, so the list holds 82 entries: index 0 is age 18 and index 81 is
        // age 99.
        for (int i = 18; i < 100; i++) {
            mAgeDataList.add(new AgeData(i));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.lnlAge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAgePopup();
            }
        });
        findViewById(R.id.lnlOccupation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOccupationPopup();
            }
        });
        findViewById(R.id.lnlRelationStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMaritalPopup();
            }
        });
        findViewById(R.id.lnlHeight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHeightPopup();
            }
        });

        findViewById(R.id.lnlWeight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWeightPopup();
            }
        });

        findViewById(R.id.lnlLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 10001 must match the check in onActivityResult, or the chosen
                // location is never applied.
                ChooseLocationActivity.start(PersonInfoActivity.this, 10001,mResource.getString(R.string.label_details));
            }
        });
    }

    /**
     * The picker always opens on the first entry, not on the user's current value. Weight is
     * stored as a bare int id rather than a nested model. Picking an entry whose id is 5 therefore
     * sends a model whose only weight value is 5.
     */
    private void showWeightPopup() {
        SinglePicker<JsonData> picker = new SinglePicker<>(this, mWeightList);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setCancelText("Cancel");
        picker.setSubmitText("Confirm");
        picker.setTitleText("Weight");
        picker.setTitleTextColor(getResources().getColor(R.color.assist_text));
        picker.setTextColor(getResources().getColor(R.color.text_color));
        picker.setCancelTextColor(getResources().getColor(R.color.assist_text));
        picker.setSubmitTextColor(getResources().getColor(R.color.assist_text));
        // The row shows the picked label at once, before the server answers. The cache copy is
        // skipped while mProfileDBModel is still null, so a pick made before the profile loads
        // reaches only the server.
        picker.setOnItemPickListener((index, jsonData) -> {
            tvWeight.setText(String.valueOf(jsonData.label));
            ProfileDBModel model = new ProfileDBModel();
            model.realmSet$weight(jsonData.id);
            if (mProfileDBModel != null) {
                mProfileDBModel.realmSet$weight(model.realmGet$weight());
            }
            updateUserProfileInfo(model);
        });
        picker.show();
    }

    /**
     * Sends only a new GenderDBModel carrying the picked id. No text row changes and the cached
     * profile is left untouched.
     */
    private void showGenderPopup() {
        SinglePicker<JsonData> picker = new SinglePicker<>(this, mGenderList);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setCancelText("Cancel");
        picker.setSubmitText("Confirm");
        picker.setTitleText("Gender");
        picker.setTitleTextColor(getResources().getColor(R.color.assist_text));
        picker.setTextColor(getResources().getColor(R.color.text_color));
        picker.setCancelTextColor(getResources().getColor(R.color.assist_text));
        picker.setSubmitTextColor(getResources().getColor(R.color.assist_text));
        picker.setOnItemPickListener((index, jsonData) -> {
            ProfileDBModel profileDBModel = new ProfileDBModel();
            profileDBModel.realmSet$gender(new GenderDBModel());
            profileDBModel.realmGet$gender().realmSet$id(jsonData.getId());
            updateUserProfileInfo(profileDBModel);
        });
        picker.show();
    }

    private void showHeightPopup() {
        SinglePicker<JsonData> picker = new SinglePicker<>(this, mHeightList);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setCancelText("Cancel");
        picker.setSubmitText("Confirm");
        picker.setTitleText("Height");
        picker.setTitleTextColor(getResources().getColor(R.color.assist_text));
        picker.setTextColor(getResources().getColor(R.color.text_color));
        picker.setCancelTextColor(getResources().getColor(R.color.assist_text));
        picker.setSubmitTextColor(getResources().getColor(R.color.assist_text));
        // Both id and label are stored because the load path shows height from the profile's own
        // label, without a lookup in mHeightList.
        picker.setOnItemPickListener((index, jsonData) -> {
            tvHeight.setText(String.valueOf(jsonData.label));
            ProfileDBModel model = new ProfileDBModel();
            model.realmSet$height(new HeightDBModel());
            model.realmGet$height().realmSet$id(jsonData.getId());
            model.realmGet$height().realmSet$label(String.valueOf(jsonData.label));
            if (mProfileDBModel != null) {
                // The cache and the model being sent share the same HeightDBModel object, so the
                // cached profile holds exactly what was sent.
                mProfileDBModel.realmSet$height(model.realmGet$height());
            }
            updateUserProfileInfo(model);

        });
        picker.show();
    }

    private void showMaritalPopup() {
        SinglePicker<JsonData> picker = new SinglePicker<>(this, mMaritalList);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setCancelText("Cancel");
        picker.setSubmitText("Confirm");
        picker.setTitleText("Relationship");
        picker.setTitleTextColor(getResources().getColor(R.color.assist_text));
        picker.setTextColor(getResources().getColor(R.color.text_color));
        picker.setCancelTextColor(getResources().getColor(R.color.assist_text));
        picker.setSubmitTextColor(getResources().getColor(R.color.assist_text));
        // Like height, the marital model keeps id and label, so a later profile load can show the
        // label straight from the server data.
        picker.setOnItemPickListener((index, jsonData) -> {
            tvRelationStatus.setText(jsonData.label);
            ProfileDBModel model = new ProfileDBModel();
            model.realmSet$marital(new MaritalDBModel());
            model.realmGet$marital().realmSet$id(jsonData.getId());
            model.realmGet$marital().realmSet$label(jsonData.label);
            if (mProfileDBModel != null) {
                mProfileDBModel.realmSet$marital(model.realmGet$marital());
            }
            updateUserProfileInfo(model);
        });
        picker.show();
    }

    private void showOccupationPopup() {
        SinglePicker<JsonData> picker = new SinglePicker<>(this, mOccupationList);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setCancelText("Cancel");
        picker.setSubmitText("Confirm");
        picker.setTitleText("Occupation");
        picker.setTitleTextColor(getResources().getColor(R.color.assist_text));
        picker.setTextColor(getResources().getColor(R.color.text_color));
        picker.setCancelTextColor(getResources().getColor(R.color.assist_text));
        picker.setSubmitTextColor(getResources().getColor(R.color.assist_text));
        // Occupation follows the same pattern: id and label in a nested model, shared between the
        // sent model and the cache.
        picker.setOnItemPickListener((index, jsonData) -> {
            tvOccupation.setText(jsonData.label);
            ProfileDBModel model = new ProfileDBModel();
            model.realmSet$occupation(new OccupationDBModel());
            model.realmGet$occupation().realmSet$id(jsonData.id);
            model.realmGet$occupation().realmSet$label(jsonData.label);
            if (mProfileDBModel != null) {
                mProfileDBModel.realmSet$occupation(model.realmGet$occupation());
            }
            updateUserProfileInfo(model);
        });
        picker.show();
    }

    private void showAgePopup() {
        SinglePicker<AgeData> picker = new SinglePicker<>(this, mAgeDataList);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setCancelText("Cancel");
        picker.setSubmitText("Confirm");
        picker.setTitleText("Age");
        picker.setTitleTextColor(getResources().getColor(R.color.assist_text));
        picker.setTextColor(getResources().getColor(R.color.text_color));
        picker.setCancelTextColor(getResources().getColor(R.color.assist_text));
        picker.setSubmitTextColor(getResources().getColor(R.color.assist_text));
        // The picked age is an int, so the row shows its decimal text and the model's age field is
        // set directly.
        picker.setOnItemPickListener((index, ageData) -> {
            tvAge.setText(String.valueOf(ageData.getId()));
            ProfileDBModel model = new ProfileDBModel();
            model.realmSet$age(ageData.getId());
            if (mProfileDBModel != null) {
                mProfileDBModel.realmSet$age(model.realmGet$age());
            }
            updateUserProfileInfo(model);
        });
        picker.show();
    }

    /*更新用户信息*/
    private void updateUserProfileInfo(ProfileDBModel profileDBModel) {
        // The loading view is hidden in each of the three callbacks below, so it is cleared on
        // success, failure and completion alike.
        showLoading();
        ApiRepository.getInstance().updateProfileMe(profileDBModel).compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<Boolean>(PersonInfoActivity.this) {
            @Override
            protected void _onNext(Boolean result) {
                hideLoading();
                // The event carries the cached full profile, with the picked field already copied
                // in, not the partial model that was sent. If the profile never loaded, the event
                // carries null.
                EventUtils.post(new UpdatePersonInfoEvent(mProfileDBModel));
            }

            @Override
            protected void _onError(String message, int errorCode) {
                // On failure the row keeps the newly picked text, and any change copied into the
                // cache stays there.
                ToastUtil.showToast(PersonInfoActivity.this, message);
                hideLoading();
            }

            @Override
            protected void _onCompleted() {
                hideLoading();
            }
        });
    }

    /**
     * 获取个人资料
     */
    private void requestUserProfileInfo() {
        // Fetches the profile by the user id kept in UserSP. The result fills both the cache and
        // the text rows.
        ApiRepository.getInstance().getProfile(UserSP.getInstance().getUserID())
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<ProfileDBModel>(mContext) {
                    @Override
                    protected void _onNext(ProfileDBModel profile) {
                        // A null profile leaves the rows as laid out and the cache null;
                        // _onCompleted still switches to content.
                        if (profile == null) {
                            return;
                        }
                        mProfileDBModel = profile;
                        tvLocation.setText(getUserInfo(profile));
                        // String concatenation turns the age into text, so an unset age of 0 shows
                        // as "0".
                        tvAge.setText("" + profile.realmGet$age());

                        // Weight is only an id, so its label is found by a linear scan of
                        // mWeightList. A weight of 0 or less counts as unset, and an id with no
                        // match leaves the row unchanged.
                        if (profile.realmGet$weight() > 0) {
                            for (int i = 0; i < mWeightList.size(); i++) {
                                if(profile.realmGet$weight() == mWeightList.get(i).id){
                                    tvWeight.setText(mWeightList.get(i).label);
                                    break;
                                }
                            }
                        }
                        // Height, occupation and marital carry their own labels. Each is shown
                        // only when its model is present and its id is positive.
                        if (profile.realmGet$height()!=null &&profile.realmGet$height().realmGet$id() > 0) {
                            tvHeight.setText(profile.realmGet$height().realmGet$label());
                        }
                        if (profile.realmGet$occupation()!=null && profile.realmGet$occupation().realmGet$id() > 0) {
                            tvOccupation.setText(profile.realmGet$occupation().realmGet$label());
                        }
                        if (profile.realmGet$marital()!=null && profile.realmGet$marital().realmGet$id() > 0) {
                            tvRelationStatus.setText(profile.realmGet$marital().realmGet$label());
                        }
                    }

                    @Override
                    protected void _onError(String message, int errorCode) {
                        ToastUtil.showToast(mContext, message);
                        // Both error and completion switch the progress view to content, so the
                        // screen is never left stuck on loading.
                        progressCombineView.showContent();
                    }

                    @Override
                    protected void _onCompleted() {
                        progressCombineView.showContent();
                    }
                });
    }

    /**
     * Joins the city, state and country labels in that order. For example, a city label "A", no
     * state and a country label "B" give "A, B", while a null location gives "".
     */
    private String getUserInfo(ProfileDBModel profileInfo) {
        StringBuffer stringBuffer = new StringBuffer();
        // A missing city, state or country counts as empty.
        if (profileInfo.realmGet$location() != null) {
            //City
            if (profileInfo.realmGet$location().realmGet$city() != null
                    && !TextUtils.isEmpty(profileInfo.realmGet$location().realmGet$city().realmGet$label())) {
                // Checking whether the buffer is empty puts the separator before every present
                // part except the first, so there is never a leading or doubled ", ".
                if (!TextUtils.isEmpty(stringBuffer.toString())) {
                    stringBuffer.append(", ");
                }
                stringBuffer.append(profileInfo.realmGet$location().realmGet$city().realmGet$label());
            }
            //State
            if (profileInfo.realmGet$location().realmGet$state() != null
                    && !TextUtils.isEmpty(profileInfo.realmGet$location().realmGet$state().realmGet$label())) {
                if (!TextUtils.isEmpty(stringBuffer.toString())) {
                    stringBuffer.append(", ");
                }
                stringBuffer.append(profileInfo.realmGet$location().realmGet$state().realmGet$label());
            }

            //Country
            if (profileInfo.realmGet$location().realmGet$country() != null
                    && !TextUtils.isEmpty(profileInfo.realmGet$location().realmGet$country().realmGet$label())) {
                if (!TextUtils.isEmpty(stringBuffer.toString())) {
                    stringBuffer.append(", ");
                }
                stringBuffer.append(profileInfo.realmGet$location().realmGet$country().realmGet$label());
            }


        }
        return stringBuffer.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location screen's request with RESULT_OK is handled; a cancelled choice changes
        // nothing.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            showLocationInfo(data);
        }
    }

    public void showLocationInfo(Intent data) {
        // The "data" extra is cast unchecked to a list of LocationData. A missing or empty list
        // returns without touching the row, the cache or the server.
        List<LocationData> locationDataList = (List<LocationData>) data.getSerializableExtra("data");
        if (locationDataList == null || locationDataList.isEmpty()) {
            return;
        }
        ProfileDBModel profileDBModel = new ProfileDBModel();
        profileDBModel.realmSet$location(new LocationDBModel());
        // Type 1 fills the country, type 2 the state, and any other type the city. A later entry
        // of the same type replaces an earlier one. Integer.parseInt throws NumberFormatException
        // if an id is not numeric.
        for(LocationData locationData : locationDataList){
            if(locationData.type == 1){ //Country
                profileDBModel.realmGet$location().realmSet$country(new CountryBeanDBModel());
                profileDBModel.realmGet$location().realmGet$country().realmSet$id(Integer.parseInt(locationData.id));
                profileDBModel.realmGet$location().realmGet$country().realmSet$label(locationData.name);
            }else if(locationData.type == 2){ //State
                profileDBModel.realmGet$location().realmSet$state(new StateBeanDBModel());
                profileDBModel.realmGet$location().realmGet$state().realmSet$id(Integer.parseInt(locationData.id));
                profileDBModel.realmGet$location().realmGet$state().realmSet$label(locationData.name);
            }else{
                profileDBModel.realmGet$location().realmSet$city(new CityBeanDBModel());
                profileDBModel.realmGet$location().realmGet$city().realmSet$id(Integer.parseInt(locationData.id));
                profileDBModel.realmGet$location().realmGet$city().realmSet$label(locationData.name);
            }
        }
        // The label is built from the new partial location, so a part missing from the result
        // disappears from the row.
        String userInfo = getUserInfo(profileDBModel);
        tvLocation.setText(userInfo);
        if (mProfileDBModel != null) {
            // The whole cached location is replaced, not merged, so parts not in the result are
            // also gone from the cached profile.
            mProfileDBModel.realmSet$location(profileDBModel.realmGet$location());
        }
        updateUserProfileInfo(profileDBModel);
    }

}
