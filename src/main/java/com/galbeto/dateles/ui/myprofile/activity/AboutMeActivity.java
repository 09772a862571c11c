/*
 * Lets the user edit the "about me" text and send it to the server. start passes the current text
 * as the "about" extra, initView reads it and initData puts it in the box. A watcher enables Save
 * only for non-empty text. Save shows the loading view and sends ApiRepository.setAbout through
 * RxSchedulers.io_main to AboutMeSaveSubscriber.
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

public class AboutMeActivity extends BaseActivity {
    private String mAbout;
    private TextView mTitleTv;
    /**
     * Package-private so AboutMeSaveSubscriber can read the edited text once the save succeeds.
     */
    EditText mEditEt;
    private Button mSaveBtn;

    public static void start(Activity activity, String about) {
        Intent intent = new Intent(activity, AboutMeActivity.class);
        intent.putExtra("about", about);
        // Request code 1001 tells this screen apart from AboutMyMatchActivity, which uses 1002.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void initView() {
        super.initView();
        mAbout = getIntent().getStringExtra("about");
        mTitleTv = findViewById(R.id.title_tv);
        mEditEt = findViewById(R.id.edit_et);
        mSaveBtn = findViewById(R.id.save_bt);
        mTitleTv.setText("About me");
        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEditEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Only an empty string disables Save, so whitespace-only text such as "  " still
                // enables it.
                mSaveBtn.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        mSaveBtn.setOnClickListener(view -> {
            showLoading();
            // The activity is passed twice: once as the screen the subscriber closes and once as
            // its Context.
            ApiRepository.getInstance().
                    setAbout(mEditEt.getText().toString())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new AboutMeSaveSubscriber(this, this));
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mEditEt.setText(mAbout);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_me;
    }
}
