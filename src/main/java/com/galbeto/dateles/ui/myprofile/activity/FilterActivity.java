/*
 * Edits the browse filter, which covers gender chips, age range and location, held in a FilterBean
 * obtained from FilterUtils. Each change is written into filterBean as soon as the user makes it.
 * Save writes the selected genders as a JSON array, stores the bean and posts ChangeFilterEvent.
 * Back, whether from the hardware key or back_iv, stores tempFilterBean, the copy taken on
 * opening. Locations are picked in ChooseLocationActivity and come back through onActivityResult.
 */
package com.galbeto.dateles.ui.myprofile.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.model.response.DataBaseBean;
import com.galbeto.dateles.data.model.response.FilterBean;
import com.galbeto.dateles.data.model.response.LocationData;
import com.galbeto.dateles.event.ChangeFilterEvent;
import com.galbeto.dateles.manager.DataBaseManager;
import com.galbeto.dateles.ui.sign.activity.ChooseLocationActivity;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.FilterUtils;
import com.galbeto.dateles.utils.ViewUtils;
import com.galbeto.dateles.widget.CustomTextView;
import com.galbeto.dateles.widget.FlowLayout;
import com.galbeto.dateles.widget.seekRangeBar.OnRangeChangedListener;
import com.galbeto.dateles.widget.seekRangeBar.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends BaseActivity {

    /**
     * Used when the stored genders value is "0", meaning every gender; these keys must match those
     * in gender.json for the chips to appear checked.
     */
    private String[] genderKeys = {"1", "2"};
    private RangeSeekBar rsbAge;
    private CustomTextView tvAge;
    private FlowLayout mFlowLayout;
    private DataBaseManager dataManager;
    /**
     * Keys of the selected chips as strings; Save writes this list, not the chip views.
     */
    private ArrayList<String> filterGenderKeys;
    private FilterBean filterBean;
    /**
     * Copy restored on back; see onBackPressed.
     */
    private FilterBean tempFilterBean;
    private LinearLayout lnlLocation;
    private CheckBox cbLocationAny;
    private TextView tvLocation;
    private String locationInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra("title", ViewUtils.getString(R.string.label_browse_filter));
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        rsbAge = findViewById(R.id.rsbAge);
        tvAge = findViewById(R.id.tvAge);
        mFlowLayout = findViewById(R.id.mFlowLayout);
        lnlLocation = findViewById(R.id.lnlLocation);
        cbLocationAny = findViewById(R.id.cbLocationAny);
        tvLocation = findViewById(R.id.tvLocation);
        dataManager = DataBaseManager.getInstance();
        filterGenderKeys = new ArrayList<>();

        // Must run first: the gender chips and location views below, and the seek bar in
        // initListener, are all filled from filterBean.
        initFilterBean();
        initGender();

        initLocation();

    }

    private void initLocation() {
        // The checkbox and the location row stay opposite: a selected row means a specific
        // location is in force.
        if (filterBean.isLocationAnyWhere()) {
            cbLocationAny.setChecked(true);
            lnlLocation.setSelected(false);
        } else {
            cbLocationAny.setChecked(false);
            lnlLocation.setSelected(true);
        }
        locationInfo = getLocationInfo(filterBean.getCountryName(), filterBean.getStateName(), filterBean.getCityName());
        if (!TextUtils.isEmpty(locationInfo)) {
            tvLocation.setText(locationInfo);
        }

        // Fires only on a real change, including the setChecked calls in showLocationInfo, so
        // those also update filterBean.
        cbLocationAny.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filterBean.setLocationAnyWhere(isChecked);
                lnlLocation.setSelected(!isChecked);
            }
        });

        findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() does not pass through onBackPressed, so the edited filterBean stays
                // stored instead of being replaced by tempFilterBean.
                saveFilterOption();
                finish();
            }
        });
    }

    /**
     * Builds a "city, state, country" display string, skipping empty parts.
     */
    private String getLocationInfo(String countryName, String stateName, String cityName) {

        StringBuffer buffer = new StringBuffer();

        // A separator is added only after something is already in the buffer, so no leading or
        // doubled commas appear. For example, city "Lyon", no state and country "France" give
        // "Lyon, France". All three empty give "", which callers treat as no location.
        if (!TextUtils.isEmpty(cityName)) {
            buffer.append(cityName);
        }

        if (!TextUtils.isEmpty(stateName)) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append(", ");
            }
            buffer.append(stateName);
        }

        if (!TextUtils.isEmpty(countryName)) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append(", ");
            }
            buffer.append(countryName);
        }

        return buffer.toString();
    }


    private void initGender() {
        // "0" stands for all genders and is expanded to genderKeys. Any other value must be a JSON
        // array of strings; for example, ["2"] selects only the chip keyed "2".
        if ("0".equals(filterBean.getGenders())) {
            for (int i = 0; i < genderKeys.length; i++) {
                filterGenderKeys.add(genderKeys[i]);
            }
            initFlowLayout();
        } else {
            // Wrapped in a new ArrayList so the click handler can add and remove keys.
            filterGenderKeys = new ArrayList<>(JSONArray.parseArray(filterBean.getGenders(), String.class));
            initFlowLayout();
        }
    }

    private void initFilterBean() {
        filterBean = FilterUtils.getInstance().getFilterBean();
        // Copy errors are only printed, and the screen opens anyway.
        tempFilterBean = new FilterBean();
        try {
            FilterUtils.copyPropertysWithoutNull(tempFilterBean, filterBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initFlowLayout() {
        // Loads gender.json into the shared DataBaseManager before getDataList reads it. Each
        // entry's key becomes a chip's tag and its value becomes the label.
        dataManager.init(this, "gender.json");
        ArrayList<DataBaseBean> genderList = dataManager.getDataList();
        for (int i = 0; i < genderList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_filter_gender, null);
            TextView tvContent = view.findViewById(R.id.tvContent);
            tvContent.setText(genderList.get(i).getValue());
            mFlowLayout.addView(view, null);
            String key = genderList.get(i).getKey();
            view.setTag(key);

            // Every chip starts unchecked and is checked only if its key is in filterGenderKeys;
            // for example, keys ["1"] check only the chip tagged "1".
            setChecked(view, tvContent, false);
            view.setOnClickListener(onClickListener);

            for (int j = 0; j < filterGenderKeys.size(); j++) {
                if (filterGenderKeys.get(j).equals("" + key)) {
                    setChecked(view, tvContent, true);
                }
            }
        }
    }

    /**
     * The click handler reads setSelected to decide the toggle, so the background, the text colour
     * and the selection must change together.
     */
    private void setChecked(View view, TextView tvContent, boolean isChecked) {
        if (isChecked) {
            view.setBackgroundResource(R.drawable.filter_gender_selected_bg);
            tvContent.setTextColor(ViewUtils.getColor(R.color.white));
            view.setSelected(true);
        } else {
            view.setBackgroundResource(R.drawable.filter_gender_bg);
            tvContent.setTextColor(ViewUtils.getColor(R.color.text_primary_color));
            view.setSelected(false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        rsbAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                //设置滑块提示文字
                rsbAge.setIndicatorText(((int) leftValue) + "", ((int) rightValue) + "");

                Log.d("leftValue", ((int) leftValue) + "");
                Log.d("rightValue", ((int) rightValue) + "");

                // Both thumbs are truncated to ints, so 24.8 becomes 24 in the label and in
                // filterBean.
                tvAge.setText(((int) leftValue) + " -  " + ((int) rightValue));
                filterBean.setMaxAge((int) rightValue);
                filterBean.setMinAge((int) leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Set once the listener is on, so tvAge shows the stored range from the start.
        rsbAge.setProgress(filterBean.getMinAge(), filterBean.getMaxAge());

        lnlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10001 must match the check in onActivityResult.
                ChooseLocationActivity.start(FilterActivity.this, 10001, mResource.getString(R.string.label_browse_filter));
            }
        });

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tvContent = (TextView) ViewUtils.findViewById(v, R.id.tvContent);
            String key = (String) v.getTag();
            // The view's selection state drives the toggle. A key is added only when the chip was
            // unselected, so it is not listed twice.
            if (v.isSelected()) {
                setChecked(v, tvContent, false);
                if (filterGenderKeys.contains(key + "")) {
                    // remove(Object) drops the first matching key string.
                    filterGenderKeys.remove(key + "");
                }
            } else {
                setChecked(v, tvContent, true);
                filterGenderKeys.add(key + "");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            showLocationInfo(data);
        }
    }

    public void showLocationInfo(Intent data) {
        List<LocationData> mLocationData = (List<LocationData>) data.getSerializableExtra("data");
        // A null or empty result leaves the stored location unchanged, but the text and checkbox
        // below are still refreshed from filterBean.
        if (null != mLocationData && !mLocationData.isEmpty()) {
            // A new result replaces the whole location: parts it lacks are not kept from the old one.
            filterBean.setCountryId(null);
            filterBean.setCountryName(null);
            filterBean.setStateId(null);
            filterBean.setStateName(null);
            filterBean.setCityId(null);
            filterBean.setCityName(null);
            for (LocationData bean : mLocationData) {
                // Type 1 is the country and 2 the state; any other type is taken as the city. A
                // later entry of the same type overwrites an earlier one.
                if (bean.type == 1) {//国家
                    filterBean.setCountryId(bean.id);
                    filterBean.setCountryName(bean.name);
                } else if (bean.type == 2) {//州
                    filterBean.setStateId(bean.id);
                    filterBean.setStateName(bean.name);
                } else {//城市
                    filterBean.setCityId(bean.id);
                    filterBean.setCityName(bean.name);
                }
            }

        }
        String locationInfo = getLocationInfo(filterBean.getCountryName(), filterBean.getStateName(), filterBean.getCityName());
        tvLocation.setText(locationInfo);
        // A non-empty location unchecks "anywhere". An empty one checks it, and through the
        // checkbox listener that also sets filterBean to anywhere.
        if (!TextUtils.isEmpty(locationInfo)) {
            tvLocation.setText(locationInfo);
            lnlLocation.setSelected(true);
            cbLocationAny.setChecked(false);
        } else {
            lnlLocation.setSelected(false);
            cbLocationAny.setChecked(true);
        }
    }

    private void saveFilterOption() {
        // Stores the selection as a JSON string array, for example ["1","2"]; deselecting every
        // chip gives [].
        filterBean.setGenders(JSONArray.toJSONString(filterGenderKeys));
        FilterUtils.getInstance().putFilterBean(filterBean);
        // Posted after putFilterBean, so listeners read the new filter.
        EventUtils.post(new ChangeFilterEvent());
    }

    @Override
    public void onBackPressed() {
        // Drops this screen's edits by storing the copy made in initFilterBean. The back_iv button
        // also ends up here.
        FilterUtils.getInstance().putFilterBean(tempFilterBean);
        super.onBackPressed();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_filter;
    }
}
