/*
 * Shows a screen where the user picks a reason to report another user and then sends it. The
 * target user's id comes from the intent. Report types are fetched from ApiRepository into
 * ReportAdapter, and the adapter calls setPostEnable when a row is tapped, storing the type id and
 * name that the send button later uses. Sending calls either a block request or a report request,
 * depending on the chosen type, with RxSchedulers.io_main handling threading. Success closes the
 * screen, while an error shows a toast and keeps it open.
 */
package com.galbeto.dateles.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.response.ReportData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.ui.message.adapter.ReportAdapter;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.rx.RxSchedulers;

import java.util.List;

public class ReportActivity extends BaseActivity {

    /**
     * Id of the user being reported, read from the "userId" extra that start puts in; it is passed
     * to both the block call and the report call.
     */
    private String mUserId;
    private RecyclerView mRv;
    private ReportAdapter mAdapter;
    private Button mSendBtn;
    /**
     * Id and name of the selected reason; both stay null until setPostEnable is called from a row
     * tap.
     */
    private String mTypeId;
    private String mTypeName;

    /**
     * The "userId" key used here must match the key initView reads back.
     */
    public static void start(Context context, String userId) {

        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        mUserId = getIntent().getStringExtra("userId");
        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
        mRv = findViewById(R.id.recyclerView);
        mSendBtn = findViewById(R.id.send_bt);

        // The list starts as null and is filled by refreshDataList once the request in initData
        // returns; the activity is passed in so row taps can reach setPostEnable.
        mAdapter = new ReportAdapter(R.layout.item_report, null, this);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mSendBtn.setOnClickListener(view -> {


            // Every terminal callback below calls hideLoading, so the indicator closes whether the
            // request succeeds, fails or completes.
            showLoading();
            // report type "1" blocks the user instead of sending a report
            if (mTypeId.equals("1")) {
                ApiRepository.getInstance().setBlockUser(mUserId)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new ApiSubscriber<BaseJsonData>(this) {
                            @Override
                            protected void _onNext(BaseJsonData data) {

                                hideLoading();
                                finish();
                            }

                            @Override
                            protected void _onError(String message, int code) {

                                hideLoading();
                                ToastUtil.showToast(ReportActivity.this, message);
                            }

                            @Override
                            protected void _onCompleted() {
                                hideLoading();
                            }
                        });
            } else {
                // Any type other than "1" posts a report carrying the type id and name, with an
                // empty string as the last argument.
                ApiRepository.getInstance().reportUser(mUserId, mTypeId, mTypeName, "")
                        .compose(RxSchedulers.io_main())
                        .subscribe(new ApiSubscriber<BaseJsonData>(this) {
                            @Override
                            protected void _onNext(BaseJsonData data) {

                                hideLoading();
                                // Only a successful response closes the screen; on error the user
                                // stays and can send again.
                                finish();
                            }

                            @Override
                            protected void _onError(String message, int code) {

                                hideLoading();
                                ToastUtil.showToast(ReportActivity.this, message);
                            }

                            @Override
                            protected void _onCompleted() {
                                hideLoading();
                            }
                        });

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Loading stays visible until the report types arrive or the request fails.
        showLoading();
        ApiRepository.getInstance().getReportTypes()
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<List<ReportData>>(this) {
                    @Override
                    protected void _onNext(List<ReportData> reportData) {

                        // Replaces the adapter's rows with the fetched types; the send button is
                        // untouched until a row is tapped.
                        mAdapter.refreshDataList(reportData);
                        hideLoading();
                    }

                    @Override
                    protected void _onError(String message, int code) {

                        hideLoading();
                        ToastUtil.showToast(ReportActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideLoading();
                    }
                });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_report;
    }

    /**
     * ReportAdapter calls this on each row tap. Storing the type while enabling the button means
     * the send handler always reads the most recent choice.
     */
    public void setPostEnable(String typeId, String typeName) {

        mSendBtn.setEnabled(true);
        mTypeId = typeId;
        mTypeName = typeName;
    }
}
