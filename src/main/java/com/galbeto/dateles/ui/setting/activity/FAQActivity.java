/*
 * Shows a list of FAQ entries fetched from the repository, with one extra entry flagged isIdea
 * appended at the end. Tapping that entry opens HelpActivity. Tapping any other entry makes it the
 * only one whose isOpen flag is set. The adapter also reports a delete-account tap, which opens a
 * dialog that needs both a reason and a password. A successful delete clears the stored user data
 * and the database, finishes all activities and opens the login screen.
 */
package com.galbeto.dateles.ui.setting.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.db.DatabaseHelper;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.response.FAQData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.manager.ActivityManager;
import com.galbeto.dateles.ui.setting.adapter.FAQAdapter;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.SimpleTextWatcher;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;
import com.galbeto.dateles.widget.rx.RxSchedulers;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class FAQActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, FAQActivity.class);
        context.startActivity(intent);
    }

    private RecyclerView mRv;
    /**
     * The adapter is created in initView, and initListener registers callbacks on it, so the two
     * must run in that order.
     */
    private FAQAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_faq;
    }

    @Override
    protected void initView() {
        super.initView();

        findViewById(R.id.back_iv).setOnClickListener(view -> {
            finish();
        });

        mRv = findViewById(R.id.recyclerView);

        // The adapter starts with a null data list, which initData replaces once the request
        // returns.
        mAdapter = new FAQAdapter(R.layout.item_faq, null, this);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerViewHolder holder, int position) {
                // The isIdea entry is checked first, so it never expands.
                if (mAdapter.getData(position).isIdea) {
                    HelpActivity.start(FAQActivity.this);
                } else {
                    // This works as an accordion: every flag is cleared, then the tapped entry's
                    // flag is set. For example, with entry 1 open, tapping entry 3 leaves only 3
                    // open, and tapping the open entry keeps it open. notifyDataSetChanged then
                    // rebinds every row.
                    List<FAQData> list = mAdapter.getDataList();
                    for (FAQData data : list) {
                        data.isOpen = false;
                    }
                    list.get(position).isOpen = true;
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, BaseRecyclerViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        mAdapter.setDeleteAccountClickListener(new FAQAdapter.OnDeleteAccountClickListener() {
            @Override
            public void deleteAccountClick() {
                FAQActivity.this.showDeleteAccountDialog();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator is hidden again in _onNext, _onError or _onCompleted.
        showLoading();
        ApiRepository.getInstance().getFAQ()
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<List<FAQData>>(this) {
                    @Override
                    protected void _onNext(List<FAQData> list) {
                        hideLoading();
                        // The entry is appended to the returned list itself, so that list must be
                        // mutable, or add throws UnsupportedOperationException. Only isIdea is set
                        // on it. For example, 5 entries from the server become 6 rows, with the
                        // flagged one at position 5.
                        FAQData data = new FAQData();
                        data.isIdea = true;
                        list.add(data);
                        mAdapter.refreshDataList(list);
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        hideLoading();
                        // On failure the list stays empty and only a toast reports the message.
                        ToastUtil.showToast(FAQActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideLoading();
                    }
                });
    }

    /**
     * Builds the delete-account dialog with the same transparent, no-outside-cancel setup as other
     * dialogs. Each watcher checks its own text plus the other field's current text, so the delete
     * button is enabled only while both the reason and the password are non-empty.
     */
    public void showDeleteAccountDialog() {
        View layout = getLayoutInflater().inflate(R.layout.popup_delete, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        alertDialog.setView(layout);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView delete_bt = layout.findViewById(R.id.delete_bt);
        TextView cancel_tv = layout.findViewById(R.id.cancel_tv);
        EditText reason_et = layout.findViewById(R.id.reason_et);
        EditText password_et = layout.findViewById(R.id.password_et);
        reason_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                delete_bt.setEnabled(!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(password_et.getText().toString()));
            }
        });

        password_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                delete_bt.setEnabled(!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(reason_et.getText().toString()));
            }
        });

        // The dialog is dismissed before the request, so the loading indicator shows over the list
        // and the typed values are read afterwards from the still-referenced fields. observeOn
        // moves the callbacks to the main thread, because they touch the UI and start an activity.
        delete_bt.setOnClickListener(view -> {
            alertDialog.dismiss();
            showLoading();
            ApiRepository.getInstance().deleteAccount(reason_et.getText().toString(), password_et.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<BaseJsonData>(mContext) {
                        @Override
                        protected void _onNext(BaseJsonData baseJsonData) {
                            // Order matters here: stored user data and the database are cleared
                            // before every activity is finished, and the login screen is started
                            // last. Loading is not hidden on this path.
                            UserSP.getInstance().clear();
                            DatabaseHelper.getInstance().reset();
                            ActivityManager.getInstance().finishAllActivity();
                            LoginMainActivity.start(FAQActivity.this, true);
                        }

                        @Override
                        protected void _onError(String message, int code) {
                            // The dialog is already closed, so after an error the user must reopen
                            // it and re-enter both fields.
                            hideLoading();
                            ToastUtil.showToast(FAQActivity.this, message);
                        }

                        @Override
                        protected void _onCompleted() {
                            hideLoading();
                        }
                    });


        });

        cancel_tv.setOnClickListener(view -> {
            alertDialog.dismiss();
        });

        alertDialog.show();
    }
}
