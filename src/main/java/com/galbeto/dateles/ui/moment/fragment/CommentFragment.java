/*
 * Shows the comments of one moment in a paged list. The host sets the moment id; initView then
 * builds the adapter over dataList and registers for bus events, and initData shows a loading
 * dialog and fetches the first page. A pull-up or a LoadMoreCommentEvent fetches the next page.
 * Paging uses a cursor: lastId holds the id of the last comment loaded and is sent with each
 * request, starting from "0", and because refresh is disabled the list only grows.
 */
package com.galbeto.dateles.ui.moment.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseFragment;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.response.CommentBean;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.event.LoadMoreCommentEvent;
import com.galbeto.dateles.ui.moment.adapter.CommentAdapter;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.CustomProgressDialog;
import com.galbeto.dateles.widget.RecyclerViewDivider;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommentFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list shared with mAdapter. Pages are appended to it in place and the adapter is then
     * notified, so the list must not be replaced.
     */
    private List<CommentBean> dataList;
    private CommentAdapter mAdapter;
    private TextView empty_tv;
    /**
     * Read by every request, so it has to be set through setMomentId before the first one is made.
     */
    private String momentId;
    /**
     * Paging cursor: the commentId of the last loaded comment, sent as the starting point for the
     * next page.
     */
    private String lastId;

    private CustomProgressDialog mLoadingDialog;
    /**
     * Created in initView before any request, so showLoading and hideLoading can find it; touches
     * outside the dialog do not dismiss it.
     */
    private void initLoadingView() {
        mLoadingDialog = new CustomProgressDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_moment_comment;
    }

    @Override
    protected void initView() {
        super.initView();
        initLoadingView();
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);

        dataList = new ArrayList<>();
        mAdapter = new CommentAdapter(R.layout.item_comment, dataList);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, R.color.list_divider_default_color));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // Registered here and unregistered in onDestroy, which ties the bus subscription to this
        // fragment's lifetime.
        EventUtils.registerEventBus(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The dialog is dismissed by _onCompleted or _onError of the request started next.
        showLoading();
        getCommentList();
    }

    @Override
    protected void initListener() {
        super.initListener();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        // With refresh turned off, only onLoadMore above has any work to do.
        smartRefreshLayout.setEnableRefresh(false);
    }



    private void getCommentList(){
        // Resets the cursor so the first request starts from the beginning; the results are
        // appended to dataList.
        lastId = "0";
        ApiRepository.getInstance().getMomentCommentList(momentId, lastId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<List<CommentBean>>(getActivity()) {
                    @Override
                    protected void _onNext(List<CommentBean> commentBeans) {
                        if(commentBeans != null && commentBeans.size() > 0){
                            dataList.addAll(commentBeans);
                            // Moves the cursor to the last comment in the list. For example, if
                            // the page ends with commentId "8", the next request sends "8".
                            lastId = dataList.get(dataList.size() - 1).getCommentId();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        hideLoading();
                        ToastUtil.showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideLoading();
                    }
                });
    }

    private void loadMore() {
        // Sends the lastId left by the previous page, so each call continues where the last one
        // stopped.
        ApiRepository.getInstance().getMomentCommentList(momentId, lastId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<List<CommentBean>>(getActivity()) {
                    @Override
                    protected void _onNext(List<CommentBean> commentBeans) {
                        if (commentBeans != null && !commentBeans.isEmpty()) {
                            dataList.addAll(commentBeans);
                            // Ends the load-more animation as a success; a null or empty page
                            // instead marks the end, so the footer stops asking for more.
                            smartRefreshLayout.finishLoadMore();

                            lastId = dataList.get(dataList.size() - 1).getCommentId();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        // finishLoadMore(false) reports a failure and leaves lastId unchanged, so
                        // a retry asks for the same page again.
                        smartRefreshLayout.finishLoadMore(false);
                        ToastUtil.showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    public void setMomentId(String momentId){
        this.momentId = momentId;
    }

    /**
     * The checks keep the dialog from being shown twice or dismissed when not showing, and the
     * null check covers calls made before initView.
     */
    public void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Lets other screens start a page load through the bus; autoLoadMore runs the layout's
     * load-more, which calls onLoadMore.
     */
    @Subscribe
    public void loadMoreCommentEvent(LoadMoreCommentEvent event) {
        if (event == null){
            return;
        }

        smartRefreshLayout.autoLoadMore();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and the bus unregistered before super.onDestroy, so no event
        // reaches a destroyed fragment.
        hideLoading();
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }
}
