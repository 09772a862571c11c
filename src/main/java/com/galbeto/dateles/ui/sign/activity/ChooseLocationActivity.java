/*
 * Lets the user pick a country, then a state, then a city from local database tables, each in a
 * wheel picker. The picks are returned as a three-slot LocationData list in the result intent.
 * Each list is queried on the first tap through an io-to-main Rx chain and kept until a pick at a
 * higher level clears it. Picking a different country resets the state and the city, and picking a
 * different state resets the city. Every state pick re-queries its cities to decide whether the
 * city row is shown and whether saving is allowed without a city.
 */
package com.galbeto.dateles.ui.sign.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.db.DatabaseFactory;
import com.galbeto.dateles.data.model.dbmodel.CitiesDBModel;
import com.galbeto.dateles.data.model.dbmodel.CountryDBModel;
import com.galbeto.dateles.data.model.dbmodel.StateDBModel;
import com.galbeto.dateles.data.model.response.LocationData;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.CustomTextView;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.galbeto.dateles.widget.subscriber.OnNextSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:  选择地址
 */
public class ChooseLocationActivity extends BaseActivity {
    Button saveBtn;
    /**
     * Row that holds the city field; while it is visible, save requires a city.
     */
    RelativeLayout city_rl;
    /**
     * Shown only when the chosen state has cities.
     */
    TextView city_tips;
    private TextView country_tv, state_tv, city_tv;
    private CustomTextView tvTitle;

    /**
     * Type codes written into LocationData.type for slots 0, 1 and 2.
     */
    private static final int COUNTRY = 1;
    private static final int STATE = 2;
    private static final int CITY = 3;

    /**
     * Ids of the current picks; a null or empty id means that level is not chosen yet, which the
     * tap handlers and the save checks rely on.
     */
    private String countryId;
    private String stateId;
    private String cityId;

    /**
     * Holds exactly three entries after initData: country at 0, state at 1, city at 2. Resets
     * replace entries by index, so this order must hold.
     */
    private List<LocationData> models = new ArrayList<>();

    /**
     * Kept picker lists; a null or empty list means the next tap queries the database again.
     */
    List<CountryDBModel> countryDataList = new ArrayList<>();
    List<CitiesDBModel> citiesDataList = new ArrayList<>();
    List<StateDBModel> stateDataList = new ArrayList<>();

    /**
     * Without a title, the layout's own title text stays.
     */
    public static void start(Activity context, int requestCode) {
        start(context, requestCode, null);
    }


    public static void start(Activity context, int requestCode, String title) {
        Intent intent = new Intent(context, ChooseLocationActivity.class);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_location;
    }


    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");

        findViewById(R.id.back_iv).setOnClickListener(v -> {
            finish();
        });

        country_tv = findViewById(R.id.country_tv);
        state_tv = findViewById(R.id.state_tv);
        city_tv = findViewById(R.id.city_tv);
        city_tips = findViewById(R.id.city_tips);
        city_rl = findViewById(R.id.city_rl);
        saveBtn = findViewById(R.id.save_bt);
        tvTitle = findViewById(R.id.tvTitle);

        // Only a non-empty title replaces the layout's text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }


    }

    @Override
    protected void initListener() {
        super.initListener();
        // Countries are queried once; later taps reuse the kept list.
        country_tv.setOnClickListener(v -> {
            if (countryDataList == null || countryDataList.isEmpty()) {
                DatabaseFactory.getCountryDao().queryCountryList()
                        .compose(RxSchedulers.io_main())
                        .subscribe(new OnNextSubscriber<List<CountryDBModel>>() {
                            @Override
                            public void onNext(List<CountryDBModel> countryDataList) {
                                // The field is replaced before the picker opens, because
                                // showCountryPicker reads the field rather than the callback's
                                // argument.
                                ChooseLocationActivity.this.countryDataList = countryDataList;
                                showCountryPicker();
                            }
                        });

            } else {
                showCountryPicker();
            }
        });

        state_tv.setOnClickListener(v -> {
            // Taps made before a country is chosen are ignored.
            if (!TextUtils.isEmpty(countryId)) {
                // States are queried for the current countryId only when the kept list is null or
                // empty.
                if (stateDataList == null || stateDataList.isEmpty()) {
                    DatabaseFactory.getStateDao().queryStateList(countryId)
                            .compose(RxSchedulers.io_main())
                            .subscribe(new OnNextSubscriber<List<StateDBModel>>() {
                                @Override
                                public void onNext(List<StateDBModel> stateDataList) {
                                    ChooseLocationActivity.this.stateDataList = stateDataList;
                                    showStatePicker();
                                }
                            });
                } else {
                    showStatePicker();
                }
            }
        });

        city_tv.setOnClickListener(v -> {
            // A city tap needs both a country and a state; otherwise it does nothing.
            if (!TextUtils.isEmpty(countryId)) {
                if (!TextUtils.isEmpty(stateId)) {
                    // The list is normally filled by the query made on each state pick, so this
                    // query runs only when that one has not delivered yet or returned no cities.
                    if (citiesDataList == null || citiesDataList.isEmpty()) {
                        DatabaseFactory.getCitiesDao().queryCitiesList(stateId)
                                .compose(RxSchedulers.io_main())
                                .subscribe(new OnNextSubscriber<List<CitiesDBModel>>() {
                                    @Override
                                    public void onNext(List<CitiesDBModel> citiesDataList) {
                                        ChooseLocationActivity.this.citiesDataList = citiesDataList;
                                        showCityPicker();
                                    }
                                });
                    } else {
                        showCityPicker();
                    }

                }
            }
        });

        // Country, state and city are checked in that order, and only the first missing one is
        // reported. The city is needed only while its row is shown, that is when the state has cities.
        saveBtn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(countryId)) {
                ToastUtil.showToast(this, mResource.getString(R.string.tips_item_is_requested, mResource
                        .getString(R.string.label_country)));
                return;
            }

            if (TextUtils.isEmpty(stateId)) {
                ToastUtil.showToast(this, mResource.getString(R.string.tips_item_is_requested, mResource
                        .getString(R.string.label_state)));
                return;
            }

            if (TextUtils.isEmpty(cityId) && city_rl.getVisibility() == View.VISIBLE) {
                ToastUtil.showToast(this, mResource.getString(R.string.tips_item_is_requested, mResource
                        .getString(R.string.label_city)));
                return;
            }

            Intent intent = new Intent();
            // The three slots go back under "data". When no city was needed, slot 2 is a fresh
            // LocationData whose fields were never set.
            intent.putExtra("data", (Serializable) models);
            setResult(RESULT_OK, intent);
            finish();

        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Three placeholders let the pickers fill slots with get(0..2) and the resets use set();
        // without them those calls would throw IndexOutOfBoundsException.
        models.add(new LocationData());
        models.add(new LocationData());
        models.add(new LocationData());

    }

    final void showCountryPicker() {

        SinglePicker<CountryDBModel> picker = new SinglePicker<>(this, countryDataList);
        picker.setCanceledOnTouchOutside(false);
        // The wheel always opens on the first entry, not on the current choice.
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setCancelText("Cancel");
        picker.setSubmitText("Confirm");
        picker.setTitleText("Country");
        picker.setTitleTextColor(getResources().getColor(R.color.assist_text));
        picker.setTextColor(getResources().getColor(R.color.text_color));
        picker.setCancelTextColor(getResources().getColor(R.color.assist_text));
        picker.setSubmitTextColor(getResources().getColor(R.color.assist_text));

        picker.setOnItemPickListener((index, item) -> {
            // A different country clears the state and the city, as before a state was picked.
            if (!TextUtils.equals(countryId, item.realmGet$couId())) {
                stateId = null;
                stateDataList = null;
                state_tv.setText(null);
                models.set(1, new LocationData());
                clearCity();
                // After the state is cleared, the city row is shown again, its tip is hidden and
                // save is enabled; the state check on save still stops saving until a state is
                // picked.
                city_tips.setVisibility(View.GONE);
                city_rl.setVisibility(View.VISIBLE);
                saveBtn.setEnabled(true);
            }
            // Assigned only after the comparison above, which needs the previous id.
            this.countryId = item.realmGet$couId();
            country_tv.setText(item.realmGet$name());
            // Slot 0 is updated in place; only a country change replaces slots 1 and 2.
            LocationData model = models.get(0);
            model.type = COUNTRY;
            model.id = item.realmGet$couId();
            model.name = item.realmGet$name();

            //选择国家后，州默认可以选择
            state_tv.setEnabled(true);
        });

        picker.show();
    }

    /**
     * state picker
     */
    final void showStatePicker() {
        SinglePicker<StateDBModel> picker = new SinglePicker<>(this, stateDataList);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setCancelText("Cancel");
        picker.setSubmitText("Confirm");
        picker.setTitleText("State");
        picker.setTitleTextColor(getResources().getColor(R.color.assist_text));
        picker.setTextColor(getResources().getColor(R.color.text_color));
        picker.setCancelTextColor(getResources().getColor(R.color.assist_text));
        picker.setSubmitTextColor(getResources().getColor(R.color.assist_text));

        picker.setOnItemPickListener((index, item) -> {
            // Re-picking the same state keeps the chosen city.
            if (!TextUtils.equals(stateId, item.realmGet$sttId())) {
                clearCity();
            }
            this.stateId = item.realmGet$sttId();
            state_tv.setText(item.realmGet$name());
            LocationData model = models.get(1);
            model.type = STATE;
            model.id = item.realmGet$sttId();
            model.name = item.realmGet$name();

            //选择州后，城市默认可以选择
            city_tv.setEnabled(true);

            // Cities are queried again on every state pick, even for the same state, and the
            // result decides whether save is available.
            DatabaseFactory.getCitiesDao().queryCitiesList(stateId)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new OnNextSubscriber<List<CitiesDBModel>>() {
                        @Override
                        public void onNext(List<CitiesDBModel> citiesDataList) {
                            ChooseLocationActivity.this.citiesDataList = citiesDataList;
                            // Example: a state with 5 cities disables save and shows the city row
                            // and tip until a city is picked. A state with no cities enables save
                            // and hides the row, so save skips the city check.
                            saveBtn.setEnabled(ChooseLocationActivity.this.citiesDataList == null ||
                                    ChooseLocationActivity.this.citiesDataList.isEmpty());

                            city_tips.setVisibility(ChooseLocationActivity.this.citiesDataList != null
                                    && !ChooseLocationActivity.this.citiesDataList.isEmpty() ? View.VISIBLE : View.GONE);

                            city_rl.setVisibility(ChooseLocationActivity.this.citiesDataList == null ||
                                    ChooseLocationActivity.this.citiesDataList.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    });
        });

        picker.show();
    }

    /**
     * Clears the city choice, as before a state was picked.
     */
    private void clearCity() {
        cityId = null;
        // Nulling the list makes the next city tap query again.
        citiesDataList = null;
        city_tv.setText(null);
        // Stays disabled until the next state pick enables it.
        city_tv.setEnabled(false);
        models.set(2, new LocationData());
    }

    /**
     * city picker
     */
    private void showCityPicker() {
        SinglePicker<CitiesDBModel> picker = new SinglePicker<>(this, citiesDataList);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setCancelText("Cancel");
        picker.setSubmitText("Confirm");
        picker.setTitleText("City");
        picker.setTitleTextColor(getResources().getColor(R.color.assist_text));
        picker.setTextColor(getResources().getColor(R.color.text_color));
        picker.setCancelTextColor(getResources().getColor(R.color.assist_text));
        picker.setSubmitTextColor(getResources().getColor(R.color.assist_text));

        picker.setOnItemPickListener((index, item) -> {
            city_tv.setText(item.realmGet$name());
            LocationData model = models.get(2);
            model.type = CITY;
            model.id = item.realmGet$citId();
            this.cityId = item.realmGet$citId();
            model.name = item.realmGet$name();
            // Re-enables save, which a state with cities disabled.
            saveBtn.setEnabled(true);
        });

        picker.show();
    }

}
