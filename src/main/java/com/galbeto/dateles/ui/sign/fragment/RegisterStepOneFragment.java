/*
 * Validates the first registration step: an email, a password and a user name typed into three
 * EditText fields. Text watchers clean the email and user-name input as it is typed and keep three
 * shared flags roughly current. checkUserNameAndEmail then runs the full checks in order, shows
 * the first error as a toast with focus on that field, and stores each accepted value in the
 * RegisterBean singleton. The check methods and the error handlers write the same flags that the
 * final result reads.
 */
package com.galbeto.dateles.ui.sign.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseFragment;
import com.galbeto.dateles.data.model.response.RegisterBean;
import com.galbeto.dateles.utils.StringUtils;
import com.galbeto.dateles.utils.ToastUtil;

/**
 * @Description 注册第一步
 */
public class RegisterStepOneFragment extends BaseFragment {

    private EditText etEmail, etPassword, etUserName;
    /**
     * Type codes passed to CustomTextWatcher and matched in onTextChanged to pick each field's
     * branch; they only need to be distinct from one another.
     */
    public static final int TYPE_EMAIL = 0;
    public static final int TYPE_PASSWORD = 2;
    public static final int TYPE_USER_NAME = 1;

    /**
     * Validity flags shared by the watchers, the check methods and the error handlers;
     * isPasswordNone is inverted, being true while the password is empty or rejected.
     */
    protected boolean isEmailRight = false;
    protected boolean isUserNameRight = false;
    protected boolean isPasswordNone = true;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_register_step_one;
    }

    @Override
    protected void initView() {
        super.initView();
        etEmail = mRootView.findViewById(R.id.etEmail);
        etPassword = mRootView.findViewById(R.id.etPassword);
        etUserName = mRootView.findViewById(R.id.etUserName);

        // Each constructor call attaches a listener to its field; the watcher objects themselves
        // are not kept, only the listener registered on the EditText.
        new CustomTextWatcher(etEmail, TYPE_EMAIL);
        new CustomTextWatcher(etUserName, TYPE_USER_NAME);
        new CustomTextWatcher(etPassword, TYPE_PASSWORD);
    }

    /**
     * 检查输入内容的正确性
     */
    public boolean checkUserNameAndEmail() {
        // Checks run email, then password, then user name, and stop at the first failure; each
        // value that passes is written to RegisterBean before the next is checked, so a failed
        // call can leave earlier fields stored.
        String email = etEmail.getText().toString();
        String emailErrors = checkEmail(email);
        if (!TextUtils.isEmpty(emailErrors)) {
            onEmailError(emailErrors);
            return false;
        }
        RegisterBean.getInstance().setEmail(email);
        String password = etPassword.getText().toString();
        String passwordErrors = checkPassword(password);
        if (!TextUtils.isEmpty(passwordErrors)) {
            onPasswordError(passwordErrors);
            return false;
        }
        RegisterBean.getInstance().setPassword(password);
        String userName = etUserName.getText().toString();
        String userNameErrors = checkUserName(userName);
        if (!TextUtils.isEmpty(userNameErrors)) {
            onUserNameError(userNameErrors);
            return false;
        }
        RegisterBean.getInstance().setName(userName);
        // The three check methods have just set all three flags to their passing values, so this
        // is true whenever execution reaches here.
        return isEmailRight && isUserNameRight && !isPasswordNone;
    }

    /**
     * Each error handler clears its field's flag, moves focus to that field and shows the message
     * as a toast.
     */
    public void onEmailError(String errorMsg) {
        isEmailRight = false;
        etEmail.requestFocus();
        ToastUtil.showToast(getActivity(),errorMsg);
    }

    public void onUserNameError(String errorMsg) {
        isUserNameRight = false;
        etUserName.requestFocus();
        ToastUtil.showToast(getActivity(), errorMsg);
    }

    public void onPasswordError(String errorMsg) {
        isPasswordNone = true;
        etPassword.requestFocus();
        ToastUtil.showToast(getActivity(), errorMsg);
    }

    /**
     * Returns an empty string when the email is non-empty and passes StringUtils.emailFormat;
     * otherwise it returns the required-field text for an empty value or the format text for
     * anything else, and sets isEmailRight to match.
     */
    protected String checkEmail(String email) {
        String errorMsg = "";
        if (TextUtils.isEmpty(email) || !StringUtils.emailFormat(email)) {
            errorMsg = TextUtils.isEmpty(email) ? mResources.getString(R.string
                    .tips_item_is_requested, mResources.getString(R.string.label_email))
                    : mResources.getString(R.string.tips_email_format_invalid);
            isEmailRight = false;
        } else {
            isEmailRight = true;
        }
        return errorMsg;
    }

    protected String checkUserName(String name) {
        String errorMsg = "";
        // Empty is reported first, then length under 6, then format, so "abc" gets the too-short
        // message even if its characters also fail usernameFormat.
        if (TextUtils.isEmpty(name) || !StringUtils.usernameFormat(name) || name.length() < 6) {
            isUserNameRight = false;
            if (TextUtils.isEmpty(name)) {
                errorMsg = mResources.getString(R.string.tips_item_is_requested,
                        mResources.getString(R.string.label_Username));
            } else if (name.length() < 6) {
                errorMsg = mResources.getString(R.string.tips_username_Less);
            } else {
                errorMsg = mResources.getString(R.string.tips_username_format_invalid);
            }
        } else {
            isUserNameRight = true;
        }
        return errorMsg;
    }

    protected String checkPassword(String password) {
        String errorMsg = "";
        // Only values rejected by passwordFormat are classified: length 0 gives the required
        // message, 1 to 5 the too-short one, over 30 the too-long one, and a length of 6 to 30
        // that still fails gets the blank message.
        if (!StringUtils.passwordFormat(password)) {
            if (password.length() == 0) {
                errorMsg = mResources.getString(R.string.tips_item_is_requested,
                        mResources.getString(R.string.label_password));
                isPasswordNone = true;
            } else {
                if (password.length() < 6) {
                    errorMsg = mResources.getString(R.string.tips_password_less);
                } else if (password.length() > 30) {
                    errorMsg = mResources.getString(R.string.tips_password_too_long);
                } else {
                    errorMsg = mResources.getString(R.string.tips_password_blank);
                }
                isPasswordNone = true;
            }
        } else {
            isPasswordNone = false;
        }
        return errorMsg;
    }

    protected class CustomTextWatcher {

        public final static int TYPE_ACCOUNT = 0;
        public final static int TYPE_PASSWORD = 1;

        public CustomTextWatcher(EditText et, final int type) {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Forwards every change to the fragment's onTextChanged with the field's type
                    // code, so all per-field logic lives in one method.
                    RegisterStepOneFragment.this.onTextChanged(type, s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    protected void onTextChanged(int type, CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (type == TYPE_EMAIL) {
            // Replacing the text from inside the watcher fires onTextChanged again; on that pass
            // the text already equals its filtered form, so the recursion stops, and setSelection
            // puts the cursor at the end.
            String filtered = StringUtils.StringFilterNameSpace(text);
            if (!text.equals(filtered)) {
                etEmail.setText(filtered);
                etEmail.setSelection(filtered.length());
            }
            // Here the flags only track whether text is present; the format and length rules are
            // applied later by the check methods.
            isEmailRight = !TextUtils.isEmpty(s.toString());
            if (!TextUtils.isEmpty(etUserName.getText().toString())) {
                isUserNameRight = true;
            }
        } else if (TYPE_USER_NAME == type) {
            String filtered = StringUtils.StringFilterNumAndChar(text);
            if (!text.equals(filtered)) {
                etUserName.setText(filtered);
                etUserName.setSelection(filtered.length());
            }
            isUserNameRight = !TextUtils.isEmpty(text);
        } else if (TYPE_PASSWORD == type) {
            isPasswordNone = TextUtils.isEmpty(text);
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
