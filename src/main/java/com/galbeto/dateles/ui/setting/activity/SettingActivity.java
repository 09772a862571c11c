/*
 * Settings screen whose rows open the FAQ, feedback, password, privacy and terms screens, log the
 * user out, and switch notifications on or off. The notification switch keeps a local copy of its
 * state through NotificationSP and sends each change to the server with setNotice. setNotice shows
 * a loading view until its request ends.
 */
package com.galbeto.dateles.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.NotificationSP;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.manager.ActivityManager;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.rx.RxSchedulers;

public class SettingActivity extends BaseActivity {
    private CheckBox cbNotification;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        cbNotification = findViewById(R.id.cbNotification);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
        findViewById(R.id.lnlFaq).setOnClickListener(view -> FAQActivity.start(SettingActivity.this));
        findViewById(R.id.lnlFeedback).setOnClickListener(view -> HelpActivity.start(SettingActivity.this));
        // Logout empties both tokens before clearing UserSP. It then closes every activity tracked
        // by ActivityManager and opens the login screen.
        findViewById(R.id.lnlLogout).setOnClickListener(view -> {
            UserSP.getInstance().setToken("");
            UserSP.getInstance().setRefreshToken("");
            UserSP.getInstance().clear();
            ActivityManager.getInstance().finishAllActivity();
            LoginMainActivity.start(this, true);
        });

        findViewById(R.id.lnlAccount).setOnClickListener(view -> ChangePasswordActivity.start(mContext));

        // Each toggle sends 1 or 0 to the server and stores "1" or "0" locally. The local value is
        // saved right away, whatever the request returns.
        cbNotification.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                setNotice(1);
                NotificationSP.saveNotificationStatus(this, "1");
            } else {
                setNotice(0);
                NotificationSP.saveNotificationStatus(this, "0");
            }
        });

        // Only the exact string "1" checks the box; null, empty or any other value leaves it
        // unchecked. The listener is already attached above, so a setChecked call that changes the
        // state also runs setNotice and saves the status again.
        String status = NotificationSP.getNotificationStatus(this);
        if (!TextUtils.isEmpty(status) && "1".equals(status)) {
            cbNotification.setChecked(true);
        } else {
            cbNotification.setChecked(false);
        }


        findViewById(R.id.lnlPrivacy).setOnClickListener(view -> WebActivity.start(SettingActivity.this, "Privacy Policy", "https://www.appsite.example/privacy.html"));
        findViewById(R.id.lnlTerms).setOnClickListener(view -> WebActivity.start(SettingActivity.this, "Terms of Service", "https://www.appsite.example/terms.html"));
    }

    /**
     * enabled is 1 for on and 0 for off. hideLoading runs in every callback, so the loading view
     * ends whether the request succeeds or fails.
     */
    private void setNotice(int enabled) {
        showLoading();
        ApiRepository.getInstance().setNotification(enabled).compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<Boolean>(this) {
            @Override
            protected void _onNext(Boolean bool) {
                hideLoading();
            }

            @Override
            protected void _onError(String msg, int code) {
                hideLoading();
                ToastUtil.showToast(SettingActivity.this, msg);
            }

            @Override
            protected void _onCompleted() {
                hideLoading();
            }
        });
    }
}
