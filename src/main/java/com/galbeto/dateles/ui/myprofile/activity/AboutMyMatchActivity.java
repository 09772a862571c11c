/*
 * Lets the user edit the "about my match" text and send it with ApiRepository.setMatchAbout. start
 * hands over the current text as the "about" extra, and initData shows it. Save stays enabled only
 * while the box is non-empty. Saving shows the loading view and passes the call, run through
 * RxSchedulers.io_main, to AboutMyMatchSaveSubscriber.
 */
package com.galbeto.dateles.ui.myprofile.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.widget.SimpleTextWatcher;
import com.galbeto.dateles.widget.rx.RxSchedulers;

public class AboutMyMatchActivity extends BaseActivity {
    private String mAbout;
    private TextView mTitleTv;
    /**
     * Package-private so AboutMyMatchSaveSubscriber can read the saved text.
     */
    EditText mEditEt;
    private Button mSaveBtn;

    public static void start(Activity activity, String about) {
        Intent intent = new Intent(activity, AboutMyMatchActivity.class);
        intent.putExtra("about", about);
        // Request code 1002 keeps this screen apart from AboutMeActivity's 1001.
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    protected void initView() {
        super.initView();
        mAbout = getIntent().getStringExtra("about");
        mTitleTv = findViewById(R.id.title_tv);
        mEditEt = findViewById(R.id.edit_et);
        mSaveBtn = findViewById(R.id.save_bt);
        mTitleTv.setText("About my match");
        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEditEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Only an empty string disables Save; whitespace still counts as text.
                mSaveBtn.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        mSaveBtn.setOnClickListener(view -> {
            showLoading();
            ApiRepository.getInstance().
                    setMatchAbout(mEditEt.getText().toString())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new AboutMyMatchSaveSubscriber(this, this));
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mEditEt.setText(mAbout);
    }

    @Override
    protected int getContentViewId() {
        // Shares the about-me layout, so the title set in initView is what tells the two screens
        // apart.
        return R.layout.activity_about_me;
    }
}
