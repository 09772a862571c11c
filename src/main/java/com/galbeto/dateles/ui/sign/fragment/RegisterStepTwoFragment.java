/*
 * Collects the second registration step: an avatar photo, an age, a location and agreement to the
 * linked terms. Each choice is written to the RegisterBean singleton as soon as it is made, and
 * the matching view is updated. checkInfo then checks the four items in the order photo, age,
 * location, agreement and toasts the first one missing. A photo goes from a bottom sheet through
 * PictureSelector to onResultCallbackListener, which stores the picked media and posts a message
 * so the handler updates the views; a location comes back from ChooseLocationActivity and is read
 * by showLocationInfo.
 */
package com.galbeto.dateles.ui.sign.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseFragment;
import com.galbeto.dateles.data.model.response.LocationData;
import com.galbeto.dateles.data.model.response.RegisterBean;
import com.galbeto.dateles.manager.DataBaseManager;
import com.galbeto.dateles.selectPhoto.activity.PictureSelector;
import com.galbeto.dateles.selectPhoto.config.PictureMimeType;
import com.galbeto.dateles.selectPhoto.entity.LocalMedia;
import com.galbeto.dateles.selectPhoto.listener.OnResultCallbackListener;
import com.galbeto.dateles.selectPhoto.utils.GlideEngine;
import com.galbeto.dateles.ui.setting.activity.WebActivity;
import com.galbeto.dateles.ui.sign.activity.ChooseLocationActivity;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.ChooseAgeDialog;
import com.galbeto.dateles.widget.bottomPopupDialog.BottomPopupDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 注册第二步
 */
public class RegisterStepTwoFragment extends BaseFragment {

    private TextView tvAge, tvLocation, contract_tv;
    private FrameLayout flPhoto;
    private View uploadBg;
    private ImageView ivAdd;
    private SimpleDraweeView sdv_header;
    private DataBaseManager dataBaseManager;
    private CheckBox checkbox;
    /**
     * Mirrors the agreement checkbox through the listener set in initListener; it starts true and
     * is the last item checkInfo tests.
     */
    private boolean isChecked = true;
    /**
     * The picked photo; it stays null until the picker returns a result, and checkInfo treats null
     * as no photo.
     */
    private LocalMedia image;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_register_step_two;
    }

    @Override
    protected void initView() {
        super.initView();
        tvAge = mRootView.findViewById(R.id.tvAge);
        tvLocation = mRootView.findViewById(R.id.tvLocation);
        flPhoto = mRootView.findViewById(R.id.flPhoto);
        uploadBg = mRootView.findViewById(R.id.uploadBg);
        ivAdd = mRootView.findViewById(R.id.ivAdd);
        sdv_header = mRootView.findViewById(R.id.sdv_header);

        contract_tv = mRootView.findViewById(R.id.contract_tv);
        checkbox = mRootView.findViewById(R.id.checkbox);
        // LinkMovementMethod is needed for the ClickableSpans in the agreement text to receive
        // taps.
        contract_tv.setText(getClickableSpan());
        contract_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        super.initData();
        dataBaseManager = DataBaseManager.getInstance();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAge();
            }
        });
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts location choice with request code 10001; the selection comes back as an
                // Intent that showLocationInfo reads.
                ChooseLocationActivity.start(getActivity(), 10001);
            }
        });
        flPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheet();
            }
        });
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> RegisterStepTwoFragment.this.isChecked = isChecked);
    }

    private void showBottomSheet() {
        List<String> items = new ArrayList<>();
        // The list position decides the source: 0 opens the camera and 1 the gallery, matching the
        // order the items are added here.
        items.add("Camera");
        items.add("Photo album");
        BottomPopupDialog bottomPopupDialog = new BottomPopupDialog(getActivity(), items);
        bottomPopupDialog.showCancelBtn(true);
        bottomPopupDialog.show();
        bottomPopupDialog.setCancelable(true);

        bottomPopupDialog.setOnItemClickListener((popupView, position) -> {
            bottomPopupDialog.dismiss();
            // Both sources compress the image and report to the same callback; the gallery also
            // uses isSingleDirectReturn, so one pick returns at once.
            if (position == 0) {
                PictureSelector.create(RegisterStepTwoFragment.this.getActivity())
                        .openCamera(PictureMimeType.ofImage())
                        .isCompress(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(onResultCallbackListener);
            } else if (position == 1) {
                PictureSelector.create(RegisterStepTwoFragment.this.getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(1)
                        .isSingleDirectReturn(true)
                        .isCompress(true)
                        .forResult(onResultCallbackListener);
            }
        });
        bottomPopupDialog.setOnDismissListener(dialog -> {
            dialog.dismiss();
        });
    }

    private void chooseAge() {
        ChooseAgeDialog dialog = new ChooseAgeDialog(getActivity());
        dialog.setChooseAgeSuccessListener(new ChooseAgeDialog.OnChooseAgeSuccessListener() {
            @Override
            public void chooseAgeSuccess(String selectedAge) {
                tvAge.setText(selectedAge);
                // The dialog's age string is parsed as an int, so it must be a plain number or
                // parseInt throws NumberFormatException.
                RegisterBean.getInstance().setAge(Integer.parseInt(selectedAge));
            }
        });
        // Passes the currently shown age to the dialog; this is empty before the first choice.
        dialog.setCurrentAge(tvAge.getText().toString());
        dialog.show();
    }

    public void showLocationInfo(Intent data) {
        // The "data" extra must hold a serialized List<LocationData>. Each entry's type picks its
        // role (1 country, 2 state, anything else city), and each id goes into RegisterBean's
        // location bean.
        List<LocationData> locationList = (List<LocationData>) data.getSerializableExtra("data");
        String country = "", state = "", city = "";
        if (locationList != null && !locationList.isEmpty()) {
            for (LocationData location : locationList) {
                if (location.type == 1) {
                    country = location.name;
                    RegisterBean.getInstance().getLocationBean().setCountryId(location.id);
                } else if (location.type == 2) {
                    state = location.name;
                    RegisterBean.getInstance().getLocationBean().setStateId(location.id);
                } else {
                    // Only the city guards against an empty name or id, substituting an empty
                    // string.
                    city = TextUtils.isEmpty(location.name) ? "" : location.name;
                    RegisterBean.getInstance().getLocationBean().setCityId(TextUtils.isEmpty(location.id) ? "" : location.id);
                }
            }
        }
        // For example, country "A" and state "B" give "A,B", and adding city "C" gives "A,B,C";
        // the city part is appended only when non-empty.
        String locationShowText = country + "," + state;
        locationShowText = TextUtils.isEmpty(city) ? locationShowText : locationShowText + "," + city;
        tvLocation.setText(locationShowText);
    }


    /**
     * Checks photo, then age, then location, then agreement, returning false with a toast at the
     * first gap; age and location are judged only by whether their TextViews show text.
     */
    public boolean checkInfo() {
        if (image == null) {
            String errorMsg = mResources.getString(R.string.tips_item_is_requested,
                    mResources.getString(R.string.label_photo));
            ToastUtil.showToast(getActivity(),errorMsg);
            return false;
        }
        if (TextUtils.isEmpty(tvAge.getText().toString())) {
            String errorMsg = mResources.getString(R.string.tips_item_is_requested,
                    mResources.getString(R.string.label_age));
            ToastUtil.showToast(getActivity(),errorMsg);
            return false;
        }
        if (TextUtils.isEmpty(tvLocation.getText().toString())) {
            String errorMsg = mResources.getString(R.string.tips_item_is_requested,
                    mResources.getString(R.string.label_location));
            ToastUtil.showToast(getActivity(),errorMsg);
            return false;
        }
        if(!isChecked){
            ToastUtil.showToast(getActivity(),R.string.tips_agreement_is_requested);
            return false;
        }
        return true;
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    private OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // Only the first media item is used; a null or empty result leaves the current image
            // unchanged.
            if (result != null && result.size() > 0) {
                image = result.get(0);
                // Instead of touching views here, the callback sends message 1 so the view updates
                // run on the handler's thread.
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onCancel() {
        }
    };


    /**
     * Built with the callback-only constructor, so it is bound to the Looper of the thread that
     * creates the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    sdv_header.setVisibility(View.VISIBLE);
                    uploadBg.setVisibility(View.GONE);
                    ivAdd.setVisibility(View.GONE);
                    // The compressed path is turned into a file URI for display, and the same path
                    // is stored as the local avatar for registration.
                    sdv_header.setImageURI("file://" + image.getCompressPath());
                    RegisterBean.getInstance().setLocalAvatarUrl(image.getCompressPath());
                    break;
            }
            return false;
        }
    });


    private SpannableString getClickableSpan() {
        // The span offsets are fixed to this sentence: 57 to 74 covers "Service Agreement" and 83
        // to the end covers "Privacy Policy.", so any change to the wording must recompute them.
        // Each range gets an underline, a click handler that opens WebActivity, and red text.
        SpannableString spanStr = new SpannableString("Continue,I confirm that I have reviewed and agree to the Service Agreement and the Privacy Policy.");
        //设置下划线文字
        spanStr.setSpan(new UnderlineSpan(), 57, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(getActivity(), "Service Agreement", "https://www.app-site.example/terms.html");
            }
        }, 57, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        spanStr.setSpan(new ForegroundColorSpan(Color.RED), 57, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置下划线文字
        spanStr.setSpan(new UnderlineSpan(), 83, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(getActivity(), "Privacy Policy", "https://www.app-site.example/privacy.html");
            }
        }, 83, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        spanStr.setSpan(new ForegroundColorSpan(Color.RED), 83, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

}
