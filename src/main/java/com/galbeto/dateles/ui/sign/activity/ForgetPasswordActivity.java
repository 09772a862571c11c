/*
 * Takes an email address and asks the server to send a password-reset code to it. sendCode first
 * checks the address with checkEmail. On failure it shows a toast and focuses the field; otherwise
 * it calls forgetPassword on an io-to-main chain behind a loading indicator. Both outcomes end in
 * the same tip dialog. Success shows a fixed message and closes the screen once confirmed, while
 * an error shows the server's message and leaves the screen open for another try.
 */
package com.galbeto.dateles.ui.sign.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.utils.StringUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.EmailAutoCompleteTextView;
import com.galbeto.dateles.widget.rx.RxSchedulers;

public class ForgetPasswordActivity extends BaseActivity {

    private EmailAutoCompleteTextView etEmail;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        super.initView();

        etEmail = findViewById(R.id.etEmail);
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

        findViewById(R.id.btnSendCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
    }

    private void sendCode() {
        String email = etEmail.getText().toString();
        // An empty string means the address passed; any other value is the message to show.
        String message = checkEmail(email);
        if (!TextUtils.isEmpty(message)) {
            onEmailError(message);
            return;
        }

        // hideLoading is called in every callback, so the indicator goes away whether the request
        // succeeds, fails or completes.
        showLoading();
        ApiRepository.getInstance().forgetPassword(email)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<String>(this) {
                    @Override
                    protected void _onNext(String s) {
                        hideLoading();
                        // true makes confirming the dialog also close this screen.
                        showTipDialog(mResource.getString(R.string.label_send_code_tip), true);
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        hideLoading();
                        // false keeps the screen open after the dialog is confirmed, so the user
                        // can correct the address and retry.
                        showTipDialog(message, false);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideLoading();
                    }
                });
    }

    /**
     * Empty input returns the "required" message naming the email field; non-empty input that
     * fails StringUtils.emailFormat returns the invalid-format message.
     */
    protected String checkEmail(String email) {
        if (TextUtils.isEmpty(email) || !StringUtils.emailFormat(email)) {
            if (TextUtils.isEmpty(email)) {
                return mResource.getString(R.string.tips_item_is_requested, mResource
                        .getString(R.string.label_email));
            }
            return mResource.getString(R.string.tips_email_format_invalid);
        }
        return "";
    }

    public void onEmailError(String message) {
        // Focus moves to the field so the user can correct the address right away.
        etEmail.requestFocus();
        ToastUtil.showToast(ForgetPasswordActivity.this, message);
    }

    /**
     * 提示信息对话框，成功时关闭后结束页面
     */
    private void showTipDialog(String message, boolean isSuccess) {
        // Inflated with a null parent because the dialog attaches it through setView.
        View view = getLayoutInflater().inflate(R.layout.dialog_tips, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // A transparent window background lets only the inflated layout's own drawing show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(view);
        // Touches outside do not dismiss it; the confirm button dismisses it and, after a success,
        // also finishes the activity.
        dialog.setCanceledOnTouchOutside(false);

        TextView confirm_tv = view.findViewById(R.id.tv_confirm);
        TextView content_tv = view.findViewById(R.id.content_tv);
        content_tv.setText(message);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before finish, so it is not left attached to an activity
                // that is closing.
                if (isSuccess){
                    ForgetPasswordActivity.this.finish();
                }
            }
        });

        dialog.show();
    }

}
