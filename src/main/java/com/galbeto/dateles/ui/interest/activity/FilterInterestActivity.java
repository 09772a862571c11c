/*
 * Drives a screen where the user edits a browse filter made of interest tags, an age range and a
 * location, all kept in one FilterInterestBean taken from FilterUtils. If that bean has no
 * interest keys yet, the user's profile is fetched and its interest ids seed the keys, which are
 * stored straight away. New interests arrive as a ChooseFilterInterestEvent over the event bus,
 * which is registered in initView and unregistered in onDestroy. A new location arrives through
 * onActivityResult under request code 10001. Every edit changes the bean in place; only Save calls
 * putFilterInterestBean and posts ChangeFilterEvent, while back just finishes.
 */
package com.galbeto.dateles.ui.interest.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.response.DataBaseBean;
import com.galbeto.dateles.data.model.response.FilterInterestBean;
import com.galbeto.dateles.data.model.response.ItemBean;
import com.galbeto.dateles.data.model.response.LocationData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.event.ChangeFilterEvent;
import com.galbeto.dateles.event.ChooseFilterInterestEvent;
import com.galbeto.dateles.manager.DataBaseManager;
import com.galbeto.dateles.ui.sign.activity.ChooseLocationActivity;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.FilterUtils;
import com.galbeto.dateles.utils.ViewUtils;
import com.galbeto.dateles.widget.FlowLayout;
import com.galbeto.dateles.widget.ProgressCombineView;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.galbeto.dateles.widget.seekRangeBar.OnRangeChangedListener;
import com.galbeto.dateles.widget.seekRangeBar.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FilterInterestActivity extends BaseActivity {

    private FlowLayout mFlowLayout;
    private ProgressCombineView progressCombineView;
    private RangeSeekBar rsbAge;
    private TextView tvAge;
    private TextView tvLocation;
    private LinearLayout lnlLocation;
    private CheckBox cbLocationAny;
    private TextView tvSave;

    private ArrayList<ItemBean> interestList;
    private DataBaseManager dataManager;

    private FilterInterestBean filterInterestBean;

    private String locationInfo;

    /**
     * One background per chip position, six in all; this is why initFlowLayout never shows more
     * than six chips, so interestBgs[i] stays in range.
     */
    private int[] interestBgs = {
            R.drawable.shape_interest_bg_1,
            R.drawable.shape_interest_bg_2,
            R.drawable.shape_interest_bg_3,
            R.drawable.shape_interest_bg_4,
            R.drawable.shape_interest_bg_5,
            R.drawable.shape_interest_bg_6
    };

    @Override
    protected int getContentViewId() {
        return R.layout.filter_interest_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        mFlowLayout = findViewById(R.id.mFlowLayout);
        progressCombineView = findViewById(R.id.progressCombineView);
        rsbAge = findViewById(R.id.rsbAge);
        tvAge = findViewById(R.id.tvAge);
        lnlLocation = findViewById(R.id.lnlLocation);
        cbLocationAny = findViewById(R.id.cbLocationAny);
        tvLocation = findViewById(R.id.tvLocation);
        tvSave = findViewById(R.id.tvSave);

        interestList = new ArrayList<>();
        dataManager = DataBaseManager.getInstance();

        EventUtils.registerEventBus(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // All edits on this screen change this instance; they reach storage only through
        // putFilterInterestBean.
        filterInterestBean = FilterUtils.getInstance().getFilterInterestBean();

        // A null list means the keys were never seeded, so they come from the profile. An empty
        // list counts as seeded, because requestMyProfile stores a non-null list even when the
        // profile has no interests.
        if (filterInterestBean.interestKeys == null) {
            progressCombineView.showLoading();
            requestMyProfile();
        } else {
            initFlowLayout();
        }

        rsbAge.setProgress(filterInterestBean.getMinAge(), filterInterestBean.getMaxAge());
        initLocation();
    }

    /**
     * Shows whether location is "anywhere" or a chosen place, then wires the checkbox and Save
     * button.
     */
    private void initLocation() {
        if (filterInterestBean.isLocationAnyWhere()) {
            cbLocationAny.setChecked(true);
            lnlLocation.setSelected(false);
        } else {
            cbLocationAny.setChecked(false);
            lnlLocation.setSelected(true);
        }
        locationInfo = getLocationInfo(filterInterestBean.getCountryName(), filterInterestBean.getStateName(), filterInterestBean.getCityName());

        if (!TextUtils.isEmpty(locationInfo)) {
            tvLocation.setText(locationInfo);
        }

        // The listener is attached after the initial setChecked, so setting the start state does
        // not write back to the bean. Later toggles, including those made in showLocationInfo, do
        // update locationAnyWhere.
        cbLocationAny.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filterInterestBean.setLocationAnyWhere(isChecked);
                lnlLocation.setSelected(!isChecked);
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFilterOption();
                finish();
            }
        });

    }

    /**
     * Stores the edited bean, then posts ChangeFilterEvent so listeners can read the new filter.
     */
    private void saveFilterOption() {
        FilterUtils.getInstance().putFilterInterestBean(filterInterestBean);
        EventUtils.post(new ChangeFilterEvent());
    }

    /**
     * Joins the non-empty parts in the order city, state, country with ", ". For example, city
     * "Lyon", no state and country "France" give "Lyon, France"; if all three are empty the result
     * is "".
     */
    private String getLocationInfo(String countryName, String stateName, String cityName) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(cityName)) {
            sb.append(cityName);
        }
        if (!TextUtils.isEmpty(stateName)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(", ");
            }
            sb.append(stateName);
        }
        if (!TextUtils.isEmpty(countryName)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(", ");
            }
            sb.append(countryName);
        }


        return sb.toString();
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
        mFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the interest picker with the current keys. The chosen keys come back
                // through chooseFilterInterest, not through an activity result.
                ChooseInterestActivity.start(FilterInterestActivity.this,
                        (ArrayList<String>) filterInterestBean.interestKeys,
                        true,
                        false);
            }
        });

        rsbAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                rsbAge.setIndicatorText(((int) leftValue) + "", ((int) rightValue) + "");
                Log.d("leftValue", ((int) leftValue) + "");
                Log.d("rightValue", ((int) rightValue) + "");

                tvAge.setText(((int) leftValue) + " -  " + ((int) rightValue));

                filterInterestBean.setMaxAge(((int) rightValue));
                filterInterestBean.setMinAge(((int) leftValue));

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        lnlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10001 must match the check in onActivityResult, or the chosen
                // location is ignored.
                ChooseLocationActivity.start(FilterInterestActivity.this,
                        10001,
                        mResource.getString(R.string.label_browse_filter));
            }
        });
    }

    /**
     * 请求个人资料
     */
    private void requestMyProfile() {

        ApiRepository.getInstance()
                .getProfile(UserSP.getInstance().getUserID())
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<ProfileDBModel>(this) {
                    @Override
                    protected void _onNext(ProfileDBModel bean) {
                        if (bean == null) {
                            return;
                        }
                        ArrayList<String> keys = new ArrayList<>();
                        if (bean.realmGet$interest() == null || bean.realmGet$interest().size() <= 0) {
                        } else {
                            for (int i = 0; i < bean.realmGet$interest().size(); i++) {
                                // Ids are turned into strings because initFlowLayout compares keys
                                // with "" + getKey().
                                keys.add("" + bean.realmGet$interest().get(i).realmGet$id());
                            }
                        }


                        filterInterestBean.interestKeys = keys;
                        // Stored at once, so a later visit finds the keys set and skips this
                        // request even if Save is never pressed.
                        FilterUtils.getInstance().putFilterInterestBean(filterInterestBean);


                        initFlowLayout();
                    }

                    @Override
                    protected void _onError(String message, int errorCode) {
                    }

                    @Override
                    protected void _onCompleted() {
                        // Swaps the loading state shown in initData back to the content.
                        progressCombineView.showContent();
                    }
                });
    }

    /**
     * Rebuilds the chips from filterInterestBean.interestKeys by looking up each key in the
     * "interest.json" data from DataBaseManager. It keeps the order of the keys and drops any key
     * that has no match.
     */
    private void initFlowLayout() {
        interestList.clear();
        dataManager.init(this, "interest.json");
        ArrayList<DataBaseBean> dataList = dataManager.getDataList();

        for (int k = 0; k < filterInterestBean.interestKeys.size(); k++) {
            String key = filterInterestBean.interestKeys.get(k);

            for (int i = 0; i < dataList.size(); i++) {
                if (key.equals("" + dataList.get(i).getKey())) {
                    interestList.add(new ItemBean(Integer.parseInt(key), dataList.get(i).getValue()));
                    // Stops at the first entry whose key matches, so each key adds at most one
                    // item.
                    break;
                }
            }

        }


        if (interestList == null || interestList.size() <= 0) {
            return;
        }
        int count;
        // At most six chips, matching the six entries in interestBgs.
        if (interestList.size() > 6) {
            count = 6;
        } else {
            count = interestList.size();
        }

        // Clears the old chips first, because this runs again after every new interest choice.
        mFlowLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_interest, null);
            TextView tvContent = view.findViewById(R.id.tvContent);
            LinearLayout lnlContent = view.findViewById(R.id.lnlContent);

            ItemBean interestData = interestList.get(i);
            if (interestData == null) {
                // A skipped item still uses up its position i, so later chips keep the background
                // for their position.
                continue;
            }

            if (TextUtils.isEmpty(interestData.getLabel())) {
                continue;
            }

            // For a label with an underscore, only the part after the first underscore is shown.
            // For example, "sport_tennis" shows as "#tennis".
            if (interestData.getLabel().contains("_")) {
                tvContent.setText("#" + interestData.getLabel().split("_")[1]);
            } else {
                tvContent.setText("#" + interestData.getLabel());
            }
            lnlContent.setBackground(ViewUtils.getDrawable(interestBgs[i]));
            mFlowLayout.addView(view, null);
        }
    }

    /**
     * Takes the key list from the event and redraws the chips. The new keys are stored only when
     * Save is pressed.
     */
    @Subscribe
    public void chooseFilterInterest(ChooseFilterInterestEvent event) {
        if (event == null) {
            return;
        }
        filterInterestBean.interestKeys = event.interestKey;
        initFlowLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            showLocationInfo(data);
        }
    }

    public void showLocationInfo(Intent data) {
        // Each entry's type decides its field: 1 is country, 2 is state, and any other value is
        // city. Types missing from the list keep their earlier values.
        List<LocationData> locationList = (List<LocationData>) data.getSerializableExtra("data");
        if (locationList != null && !locationList.isEmpty()) {
            for (LocationData locationData : locationList) {
                if (locationData.type == 1) {
                    filterInterestBean.setCountryId(locationData.id);
                    filterInterestBean.setCountryName(locationData.name);
                } else if (locationData.type == 2) {
                    filterInterestBean.setStateId(locationData.id);
                    filterInterestBean.setStateName(locationData.name);
                } else {
                    filterInterestBean.setCityId(locationData.id);
                    filterInterestBean.setCityName(locationData.name);
                }
            }
        }

        String locationInfo = getLocationInfo(filterInterestBean.getCountryName(), filterInterestBean.getStateName(), filterInterestBean.getCityName());


        tvLocation.setText(locationInfo);
        // setChecked calls the checkbox listener, so a non-empty location also sets
        // locationAnyWhere to false, and an empty one sets it to true.
        if (!TextUtils.isEmpty(locationInfo)) {
            tvLocation.setText(locationInfo);
            lnlLocation.setSelected(true);
            cbLocationAny.setChecked(false);

        } else {
            lnlLocation.setSelected(false);
            cbLocationAny.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregisterEventBus(this);
    }
}
