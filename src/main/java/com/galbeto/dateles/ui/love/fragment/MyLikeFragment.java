/*
 * Shows the paged list returned by getILikeList and opens a profile when a row is clicked, using
 * the same lastId cursor scheme as LikeMeFragment. refreshData resets the cursor to DEFAULT_ID and
 * replaces dataList, loadMore appends, and both move lastId to the likedId of the last row.
 * Between initView and onDestroy it also listens for LikeUserEvent on the event bus. An event
 * carrying itemData adds that row at the top. An event carrying only a userId marks the matching
 * row as liked or, if no row matches, reloads the first page.
 */
package com.galbeto.dateles.ui.love.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseFragment;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.response.LikeItemData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.event.LikeUserEvent;
import com.galbeto.dateles.ui.love.adapter.ILikeListAdapter;
import com.galbeto.dateles.ui.userprofile.activity.UserProfileActivity;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.CustomProgressDialog;
import com.galbeto.dateles.widget.ProgressCombineView;
import com.galbeto.dateles.widget.RecyclerViewDivider;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyLikeFragment extends BaseFragment {
    /**
     * Cursor for the first page; refreshData puts lastId back to this value.
     */
    private String DEFAULT_ID = "0";

    /**
     * Paging cursor passed to getILikeList: the likedId of the last loaded row, as a string.
     */
    private String lastId;
    /**
     * Handed to ILikeListAdapter at construction and to refreshDataList. loadMore and getNewLike
     * change it in place and then notify the adapter.
     */
    private List<LikeItemData> dataList;
    private ILikeListAdapter mAdapter;
    private RecyclerView mRv;
    private SmartRefreshLayout mRefresh;
    private CustomProgressDialog mLoadingDialog;
    private TextView mEmpty;
    private ProgressCombineView progressCombineView;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_like;
    }

    @Override
    protected void initView() {
        super.initView();

        initLoadingView();

        mEmpty = mRootView.findViewById(R.id.empty_tv);
        mRv = mRootView.findViewById(R.id.recyclerView);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        dataList = new ArrayList<LikeItemData>();
        mAdapter = new ILikeListAdapter(R.layout.item_i_like_list, dataList);
        mRv.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.color.list_divider_default_color));
        mRv.setAdapter(mAdapter);
        mRefresh = mRootView.findViewById(R.id.smartRefreshLayout);

        // Paired with the unregister in onDestroy, so getNewLike receives LikeUserEvents while
        // this fragment exists.
        EventUtils.registerEventBus(this);

        progressCombineView = mRootView.findViewById(R.id.progressCombineView);
    }

    @Override
    protected void initData() {
        super.initData();
        progressCombineView.showLoading();

        refreshData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh clears the no-more-data flag left by an earlier empty page, so
                // loading more works again.
                mRefresh.setNoMoreData(false);
                refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerViewHolder holder, int position) {
                // The profile opened is for the user of the dataList row at the clicked position.
                UserProfileActivity.start(getContext(), dataList.get(position).getUserId());
            }

            @Override
            public boolean onItemLongClick(View view, BaseRecyclerViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void loadMore() {
        ApiRepository.getInstance()
                .getILikeList(lastId)
                .compose(RxSchedulers.<List<LikeItemData>>io_main())
                .subscribe(new ApiSubscriber<List<LikeItemData>>(getActivity()) {
                    @Override
                    protected void _onNext(List<LikeItemData> likeItemData) {
                        // A null or empty page closes paging and keeps lastId as it was.
                        if (likeItemData == null || likeItemData.isEmpty()) {
                            mRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            dataList.addAll(likeItemData);
                            // Example: if the last row of the page has likedId 120, lastId becomes
                            // "120" for the next call.
                            lastId = dataList.get(dataList.size() - 1).getLikedId() + "";
                            mRefresh.finishLoadMore();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        ToastUtil.showToast(getActivity(), message);
                        // Reported as failed; the unchanged cursor means a retry asks for the same
                        // page.
                        mRefresh.finishLoadMore(false);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Reset before the request so that the first page is fetched, whether this call came from
        // initData, a pull or getNewLike.
        lastId = DEFAULT_ID;
        ApiRepository.getInstance()
                .getILikeList(lastId)
                .compose(RxSchedulers.<List<LikeItemData>>io_main())
                .subscribe(new ApiSubscriber<List<LikeItemData>>(getActivity()) {
                    @Override
                    protected void _onNext(List<LikeItemData> likeItemData) {
                        // Empty first page: the list is hidden, the empty message is shown, and
                        // paging is closed until the next pull-to-refresh.
                        if (likeItemData == null || likeItemData.isEmpty()) {
                            mRefresh.finishLoadMoreWithNoMoreData();
                            mRv.setVisibility(View.GONE);
                            mEmpty.setVisibility(View.VISIBLE);
                            mEmpty.setText("You don't have a crush on anyone yet. Go and have a look");
                        } else {
                            mRv.setVisibility(View.VISIBLE);
                            mEmpty.setVisibility(View.GONE);
                            // The cursor is taken from the received page, which after the clear is
                            // also the end of dataList.
                            lastId = likeItemData.get(likeItemData.size() - 1).getLikedId() + "";
                            if (dataList != null)
                            dataList.clear();
                            dataList.addAll(likeItemData);
                            mAdapter.refreshDataList(dataList);
                        }
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        ToastUtil.showToast(getActivity(), message);
                        // The error path removes the placeholder and fails the refresh itself,
                        // rather than relying on _onCompleted.
                        progressCombineView.showContent();
                        mRefresh.finishRefresh(false);
                    }

                    @Override
                    protected void _onCompleted() {
                        // Runs before finishRefresh here, the reverse of LikeMeFragment's order.
                        // The refresh is finished only while the layout is on screen.
                        progressCombineView.showContent();

                        if (null != mRefresh && mRefresh.isShown()) {
                            mRefresh.finishRefresh();
                        }
                    }
                });
    }

    private void initLoadingView() {
        mLoadingDialog = new CustomProgressDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy.
        EventUtils.unregisterEventBus(this);
    }

    @Subscribe
    public void getNewLike(LikeUserEvent userEvent) {
        if (userEvent == null) {
            return;
        }

        // Inserted without checking for a row with the same user. lastId is read from the last
        // row, so inserting at the top leaves paging unaffected.
        if (userEvent.itemData != null) {
            // Index 0 puts the newest like at the top, in place of the empty message if shown.
            dataList.add(0, userEvent.itemData);
            mRv.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            return;
        }

        if (!TextUtils.isEmpty(userEvent.userId)) {
            boolean found = false;
            // Stops at the first row whose userId matches.
            for (int i = 0; i < dataList.size(); i++) {
                if (userEvent.userId.equals(dataList.get(i).getUserId())) {
                    dataList.get(i).setIsLiked(1);
                    found = true;
                    break;
                }
            }
            if (found) {
                mAdapter.notifyDataSetChanged();
            } else {
                // No row matched, so the first page is reloaded, which also resets lastId. Unlike
                // a pull-to-refresh, this path does not clear the no-more-data flag.
                refreshData();
            }
            return;
        }
    }
}
