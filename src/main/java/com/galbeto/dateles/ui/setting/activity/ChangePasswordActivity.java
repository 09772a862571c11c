/*
 * Lets the user change their password from three text fields: the current one, the new one and a
 * confirmation. Each field's watcher copies its text into a cached string and re-checks whether
 * the send button may be enabled. On click, the cached new and confirmation values are compared,
 * and only a match leads to the repository call. A true result closes the screen, while a mismatch
 * or a server error is shown in the same tip dialog. initListener attaches to views that initView
 * looks up, so initView must have run first.
 */
package com.galbeto.dateles.ui.setting.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.ui.sign.activity.ForgetPasswordActivity;
import com.galbeto.dateles.widget.SimpleTextWatcher;
import com.galbeto.dateles.widget.rx.RxSchedulers;

public class ChangePasswordActivity extends BaseActivity {

    private Button mSendBtn;
    private EditText mOldPwdEt;
    private EditText mNewPwdEt;
    private EditText mAgainPwdEt;

    /**
     * These hold the latest text of each field and stay null until that field is first edited.
     * TextUtils.isEmpty treats null as empty, so the button stays disabled until all three fields
     * have been typed in.
     */
    private String mAgainPwd;
    private String mNewPwd;
    private String mOldPwd;

    /**
     * The intent carries no extras, so the screen always opens with empty fields.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        // Going back only finishes the screen and sends nothing.
        findViewById(R.id.back_iv).setOnClickListener(view ->
                finish()
        );

        mOldPwdEt = findViewById(R.id.old_pwd_et);
        mNewPwdEt = findViewById(R.id.new_pwd_et);
        mAgainPwdEt = findViewById(R.id.again_pwd);
        mSendBtn = findViewById(R.id.send_btn);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The click handler sends these cached strings and does not read the fields at click time,
        // so every field needs a watcher that keeps its cache current.
        mOldPwdEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mOldPwd = s.toString();
                setSendEnable();
            }
        });

        mNewPwdEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mNewPwd = s.toString();
                setSendEnable();
            }
        });

        mAgainPwdEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mAgainPwd = s.toString();
                setSendEnable();
            }
        });

        mSendBtn.setOnClickListener(view -> {
            // TextUtils.equals compares content and accepts nulls. For example, "abc1" and "abc1 "
            // differ by the trailing space, so the tip dialog appears and no request is made.
            if (!TextUtils.equals(mNewPwd, mAgainPwd)) {
                showTipDialog("The passwords do not match");
            } else {
                showLoading();
                // Loading is shown before the request. The call is composed with
                // RxSchedulers.io_main before subscribing, because the callbacks touch views and
                // dialogs.
                ApiRepository.getInstance().changePassword(mOldPwd, mNewPwd)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new ApiSubscriber<Boolean>(this) {
                            @Override
                            protected void _onNext(Boolean aBoolean) {
                                // Only a true result closes the screen, and a false result leaves
                                // the user on it.
                                if (aBoolean) {
                                    hideLoading();
                                    finish();
                                }
                            }

                            @Override
                            protected void _onError(String message, int code) {
                                // Server errors reuse the tip dialog that reports mismatched
                                // passwords.
                                showTipDialog(message);
                                hideLoading();
                            }

                            @Override
                            protected void _onCompleted() {
                                // On success, hideLoading runs both in _onNext and here.
                                hideLoading();
                            }
                        });
            }
        });

        // This opens the forgotten-password screen without finishing this one, so pressing back
        // returns here.
        findViewById(R.id.tvForgetPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.start(ChangePasswordActivity.this);
            }
        });
    }

    /**
     * Inflates the tips layout with no parent and gives the window a transparent background so the
     * layout's own shape shows through. Outside taps do not close the dialog, and the confirm text
     * dismisses it. A null or empty message leaves the layout's default text in place.
     */
    final void showTipDialog(String message) {
        View layout = getLayoutInflater().inflate(R.layout.dialog_tips, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        alertDialog.setView(layout);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        TextView content_tv = layout.findViewById(R.id.content_tv);
        if (!TextUtils.isEmpty(message)) {
            content_tv.setText(message);
        }

        tv_confirm.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * The button is enabled only when all three values are non-empty. Whether the new password and
     * its confirmation match is checked on click, not here.
     */
    private void setSendEnable() {
        mSendBtn.setEnabled(
                !TextUtils.isEmpty(mOldPwd)
                        && !TextUtils.isEmpty(mNewPwd)
                        && !TextUtils.isEmpty(mAgainPwd)
        );
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_password;
    }
}
