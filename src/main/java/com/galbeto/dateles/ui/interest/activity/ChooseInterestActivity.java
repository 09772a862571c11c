/*
 * Lets the user pick three to six interests from entries loaded out of interest.json, grouped into
 * sport, music, socializing and other sections. Keys passed in the intent are preselected. Each
 * tap toggles a chip, updates the selected keys, and enables Save only for a count of 3 to 6. A
 * selected chip takes a colour freed by an earlier deselection if one exists, and otherwise the
 * palette entry at the new selection count. On Save, a filter-mode launch posts the keys in a
 * ChooseFilterInterestEvent; otherwise the summed key is uploaded, and the screen then posts
 * UpdateInterestEvent or opens the main screen after registration.
 */
package com.galbeto.dateles.ui.interest.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.response.DataBaseBean;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.event.ChooseFilterInterestEvent;
import com.galbeto.dateles.event.UpdateInterestEvent;
import com.galbeto.dateles.manager.DataBaseManager;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.utils.ViewUtils;
import com.galbeto.dateles.widget.FlowLayout;
import com.galbeto.dateles.widget.rx.RxSchedulers;

import java.util.ArrayList;

public class ChooseInterestActivity extends BaseActivity {

    private FlowLayout mSportFlowLayout;
    private FlowLayout mMusicFlowLayout;
    private FlowLayout mSocializingFlowLayout;
    private FlowLayout mOtherFlowLayout;
    private TextView tvSave;

    private DataBaseManager dataManager;
    /**
     * interestKeys holds the selected keys in selection order. currentInterestKey is the
     * preselection from the intent and is read only during setup.
     */
    private ArrayList<String> interestKeys;
    private ArrayList<String> currentInterestKey;
    private boolean isChooseFromFilter;
    /**
     * Background ids freed by deselected chips. setChecked reuses them first-in first-out, so a
     * new selection takes the colour released earliest.
     */
    private ArrayList<Integer> removeInterestBg;
    private boolean isFromRegister;
    /**
     * Indexed by selection count minus one; the six entries match the cap of six selections.
     */
    private int[] interestBgs = new int[]{
            R.drawable.shape_interest_bg_1,
            R.drawable.shape_interest_bg_2,
            R.drawable.shape_interest_bg_3,
            R.drawable.shape_interest_bg_4,
            R.drawable.shape_interest_bg_5,
            R.drawable.shape_interest_bg_6
    };

    /**
     * oldInterestKey preselects chips. isChooseFromFilter makes Save return the keys by event
     * instead of uploading them. isFromRegister makes a successful upload open MainActivity.
     */
    public static void start(Activity context, ArrayList<String> oldInterestKey, boolean isChooseFromFilter, boolean isFromRegister) {
        Intent intent = new Intent(context, ChooseInterestActivity.class);
        intent.putStringArrayListExtra("interestKey", oldInterestKey);
        intent.putExtra("isChooseFromFilter", isChooseFromFilter);
        intent.putExtra("isFromRegister", isFromRegister);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_interest;
    }

    @Override
    protected void initView() {
        super.initView();
        mSportFlowLayout = findViewById(R.id.mSportFlowLayout);
        mMusicFlowLayout = findViewById(R.id.mMusicFlowLayout);
        mSocializingFlowLayout = findViewById(R.id.mSocializingFlowLayout);
        mOtherFlowLayout = findViewById(R.id.mOtherFlowLayout);
        tvSave = findViewById(R.id.tvSave);
    }

    @Override
    protected void initData() {
        super.initData();
        interestKeys = new ArrayList<>();
        removeInterestBg = new ArrayList<>();
        // getStringArrayListExtra returns null when the extra is absent, and initFlowLayouts
        // iterates this list, so callers pass a list, even an empty one.
        currentInterestKey = getIntent().getStringArrayListExtra("interestKey");
        isChooseFromFilter = getIntent().getBooleanExtra("isChooseFromFilter", false);
        isFromRegister = getIntent().getBooleanExtra("isFromRegister", false);

        dataManager = DataBaseManager.getInstance();
        initFlowLayouts();
        // The preselected interests follow the same 3 to 6 rule for Save as toggled ones.
        tvSave.setEnabled(interestKeys.size() >= 3 && interestKeys.size() <= 6);
    }

    private void initFlowLayouts() {
        dataManager.init(this, "interest.json");
        ArrayList<DataBaseBean> dataBases = dataManager.getDataList();
        for (int i = 0; i < dataBases.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_interest, null);
            TextView tvContent = view.findViewById(R.id.tvContent);
            String value = dataBases.get(i).getValue();
            // Values of the form Group_Name go to the matching group, e.g. "Music_Jazz" shows
            // "Jazz" under music. Values without an underscore go to the other section with their
            // full text.
            if (value.contains("_")) {
                String[] keys = value.split("_");
                if ("Sport".equals(keys[0])) {
                    mSportFlowLayout.addView(view, null);
                } else if ("Music".equals(keys[0])) {
                    mMusicFlowLayout.addView(view, null);
                } else if ("Socializing".equals(keys[0])) {
                    mSocializingFlowLayout.addView(view, null);
                }
                tvContent.setText(keys[1]);
            } else {
                mOtherFlowLayout.addView(view, null);
                tvContent.setText(value);
            }
            String key = dataBases.get(i).getKey();
            // The key is stored as the view's tag so the shared click listener can tell the chips
            // apart.
            view.setTag(key);
            // Every chip starts unchecked, and a match in the preselection then checks it. The key
            // is added before setChecked, so the palette index is the new count minus one.
            setChecked(view, tvContent, false);
            view.setOnClickListener(onClickListener);
            for (int j = 0; j < currentInterestKey.size(); j++) {
                if (currentInterestKey.get(j).equals("" + key)) {
                    this.interestKeys.add(currentInterestKey.get(j));
                    setChecked(view, tvContent, true);
                    break;
                }
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChooseFromFilter) {
                    updateInterest();
                } else {
                    EventUtils.post(new ChooseFilterInterestEvent(interestKeys));
                    finish();
                }
            }
        });

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tvContent = (TextView) ViewUtils.findViewById(v, R.id.tvContent);
            String key = (String) v.getTag();
            // Deselecting stores the chip's background id, which is kept as the text view's tag,
            // so a later selection reuses that colour.
            if (v.isSelected()) {
                setChecked(v, tvContent, false);
                if (interestKeys.contains("" + key)) {
                    interestKeys.remove("" + key);
                    int bg = (Integer) tvContent.getTag();
                    removeInterestBg.add(bg);
                }
            } else {
                // A seventh selection is ignored entirely, and the chip stays unchecked.
                if (interestKeys.size() >= 6) {
                    return;
                }
                interestKeys.add("" + key);
                setChecked(v, tvContent, true);
            }
            // Save is enabled only for 3 to 6 selections, e.g. deselecting one of three disables
            // it.
            if (interestKeys.size() < 3 || interestKeys.size() > 6) {
                tvSave.setEnabled(false);
            } else {
                tvSave.setEnabled(true);
            }
        }
    };

    private void updateInterest() {
        showLoading();
        // The server takes a single key, the sum of the selected ids as a long: "4", "16" and "64"
        // give 84. A non-numeric key throws NumberFormatException.
        long key = 0;
        for (int i = 0; i < interestKeys.size(); i++) {
            key += Long.parseLong(interestKeys.get(i));
        }
        ApiRepository.getInstance().setInterest("" + key)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseJsonData>(this) {
                    @Override
                    protected void _onNext(BaseJsonData t) {
                        hideLoading();
                        // After registration the main screen is opened. Otherwise
                        // UpdateInterestEvent carries the new keys to its subscribers.
                        if (!isFromRegister) {
                            EventUtils.post(new UpdateInterestEvent(interestKeys));
                            finish();
                        } else {
                            MainActivity.start(ChooseInterestActivity.this);
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String message, int responseNo) {
                        ToastUtil.showToast(ChooseInterestActivity.this, message);
                        hideLoading();
                    }

                    @Override
                    protected void _onCompleted() {
                        hideLoading();
                    }
                });
    }

    /**
     * When checking, the caller must already have added the key. With no freed colour, the palette
     * entry at selection count minus one is used, e.g. the second selection takes entry 1. The
     * chosen id is stored on the text view for reuse on deselection.
     */
    private void setChecked(View view, TextView textView, boolean checked) {
        if (checked) {
            if (removeInterestBg.size() > 0) {
                view.setBackground(ViewUtils.getDrawable(removeInterestBg.get(0)));
                textView.setTag(removeInterestBg.get(0));
                removeInterestBg.remove(0);
            } else {
                view.setBackground(ViewUtils.getDrawable(interestBgs[interestKeys.size() - 1]));
                textView.setTag(interestBgs[interestKeys.size() - 1]);
            }
            textView.setTextColor(ViewUtils.getColor(R.color.white));
            view.setSelected(true);
        } else {
            view.setBackgroundResource(R.drawable.shape_item_interest_bg_normal);
            textView.setTextColor(ViewUtils.getColor(R.color.text_theme));
            view.setSelected(false);
        }
    }
}
