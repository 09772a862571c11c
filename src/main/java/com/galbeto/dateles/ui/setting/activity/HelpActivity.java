/*
 * Works as a one-field feedback form built on the activity_about_me layout, whose hint, title and
 * button label are set in code. The Send button is enabled only while the field has text. A click
 * sends that text with the fixed argument "3" through the repository's feedback call. Success
 * closes the screen, and an error is shown as a toast while the user stays on the form.
 */
package com.galbeto.dateles.ui.setting.activity;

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
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.utils.ViewUtils;
import com.galbeto.dateles.widget.SimpleTextWatcher;
import com.galbeto.dateles.widget.rx.RxSchedulers;

public class HelpActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    private TextView mTitleTv;
    EditText mEditEt;
    Button mSaveBtn;

    @Override
    protected void initView() {
        super.initView();
        mTitleTv = findViewById(R.id.title_tv);
        mEditEt = findViewById(R.id.edit_et);
        mSaveBtn = findViewById(R.id.save_bt);

        // Because the layout is shared, the hint, title and button text are overridden here and
        // not in the layout.
        mEditEt.setHint("Do you have any idea, tell me please");
        mTitleTv.setText(ViewUtils.getString(R.string.label_feedback));
        mSaveBtn.setText("Send");

        findViewById(R.id.back_iv).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEditEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Only emptiness is checked, so whitespace such as "   " enables the button.
                mSaveBtn.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });

        mSaveBtn.setOnClickListener(view -> {
            showLoading();
            // The text is read from the field at click time, not from a cached copy.
            ApiRepository.getInstance().feedback(mEditEt.getText().toString(), "3")
                    .compose(RxSchedulers.io_main())
                    .subscribe(new ApiSubscriber<BaseJsonData>(this) {
                        @Override
                        protected void _onNext(BaseJsonData baseJsonData) {
                            hideLoading();
                            finish();
                        }

                        @Override
                        protected void _onError(String message, int code) {
                            // On error the field and button are set visible again before the
                            // toast, so the user can edit and resend.
                            mEditEt.setVisibility(View.VISIBLE);
                            mSaveBtn.setVisibility(View.VISIBLE);
                            hideLoading();
                            ToastUtil.showToast(HelpActivity.this, message);
                        }

                        @Override
                        protected void _onCompleted() {
                            // Completion also hides loading, so on success hideLoading runs twice.
                            hideLoading();
                        }
                    });
        });
    }

    /**
     * Nothing is loaded here, because the form needs no data beyond what initView sets.
     */
    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_me;
    }
}
