/*
 * Shows the paged list returned by getLikeMeList, lets a row be liked through its button, and
 * opens a profile when a row is clicked. refreshData and loadMore share the lastId cursor. A
 * refresh resets the cursor to DEFAULT_ID and replaces dataList, while loading more sends the
 * current cursor and appends. Each time, lastId moves to the likedId of the last row received. A
 * successful like marks the row and posts a LikeUserEvent on the event bus, which this fragment
 * also receives through getNewLike. initView must run before initData and initListener, because
 * they use the views and adapter it sets up.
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
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.response.LikeItemData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.event.LikeUserEvent;
import com.galbeto.dateles.ui.love.adapter.LikeMeListAdapter;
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

public class LikeMeFragment extends BaseFragment {
    /**
     * Cursor sent for the first page; refreshData puts lastId back to this value before every
     * refresh.
     */
    private String DEFAULT_ID = "0";

    /**
     * Paging cursor: the likedId of the last loaded row, turned into a string and passed to
     * getLikeMeList. Example: if the last row has likedId 57, the next loadMore asks for page
     * "57".
     */
    private String lastId;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRv;
    private LikeMeListAdapter mAdapter;
    /**
     * Handed to the adapter at construction and to refreshDataList. loadMore and the like
     * callbacks change it in place and then call notifyDataSetChanged.
     */
    private List<LikeItemData> dataList;
    /**
     * Built in initLoadingView, where a touch outside the dialog is set not to dismiss it.
     */
    private CustomProgressDialog mLoadingDialog;
    private TextView mEmpty;
    private ProgressCombineView progressCombineView;

    @Override
    protected void initView() {
        super.initView();

        initLoadingView();

        mEmpty = mRootView.findViewById(R.id.empty_tv);
        mRv =  mRootView.findViewById(R.id.recyclerView);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        dataList = new ArrayList<LikeItemData>();
        mAdapter = new LikeMeListAdapter(R.layout.item_like_me_list, dataList);
        // This takes LikeMeListAdapter's own nested listener type for the like button. The
        // row-click listener set in initListener is of BaseRecyclerViewAdapter's type.
        mAdapter.setOnItemClickListener(new LikeMeListAdapter.onItemClickListener() {
            @Override
            public void likeBtnClick(int position, LikeItemData itemData) {
                // TODO 点击喜欢
                likeUser(position, itemData.getUserId());
            }
        });

        mRv.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.color.list_divider_default_color));
        mRv.setAdapter(mAdapter);
        mRefresh = mRootView.findViewById(R.id.smartRefreshLayout);

        progressCombineView = mRootView.findViewById(R.id.progressCombineView);

        // Paired with the unregister in onDestroy. Between the two, getNewLike receives every
        // LikeUserEvent, including the one likeUser posts.
        EventUtils.registerEventBus(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_like_me;
    }

    // TODO 点击喜欢
    private void likeUser(int position, String userId) {
        // On success, the clicked row is marked liked and an event built from it
        // is posted. MyLikeFragment inserts an event's itemData at the top of its own list. The
        // error callback does nothing, so a failed like leaves the row unchanged.
        final LikeItemData item = dataList.get(position);
        ApiRepository.getInstance()
                .setLikeUser(userId)
                .compose(RxSchedulers.<BaseJsonData>io_main())
                .subscribe(new ApiSubscriber<BaseJsonData>(getActivity()) {
                    @Override
                    protected void _onNext(BaseJsonData baseJsonData) {
                        // The row taken at click time, even if a refresh or a page has changed
                        // the list since.
                        item.setIsLiked(1);
                        mAdapter.notifyDataSetChanged();

                        EventUtils.post(new LikeUserEvent(item));
                    }

                    @Override
                    protected void _onError(String message, int code) {

                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // The placeholder stays until refreshData's completion or error callback calls showContent.
        progressCombineView.showLoading();

        refreshData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pull-to-refresh clears the no-more-data flag first. Without this, an earlier empty page
        // would keep loading more blocked.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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

    /**
     * 加载更多
     */
    private void loadMore() {
        ApiRepository.getInstance()
                .getLikeMeList(lastId)
                .compose(RxSchedulers.<List<LikeItemData>>io_main())
                .subscribe(new ApiSubscriber<List<LikeItemData>>(getActivity()) {
                    @Override
                    protected void _onNext(List<LikeItemData> likeItemData) {
                        // A null or empty page ends paging until the next pull-to-refresh clears
                        // the flag. lastId keeps its old value.
                        if (likeItemData == null || likeItemData.isEmpty()) {
                            mRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            dataList.addAll(likeItemData);
                            // The cursor is read from the end of the whole list after appending,
                            // which is the last row of this page.
                            lastId = dataList.get(dataList.size() - 1).getLikedId() + "";
                            mRefresh.finishLoadMore();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        ToastUtil.showToast(getActivity(), message);
                        // false reports a failed load. lastId is unchanged, so the next pull asks
                        // for the same page again.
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
        // Reset before the request so that the first page is fetched; later loadMore calls
        // continue from the cursor set below.
        lastId = DEFAULT_ID;
        ApiRepository.getInstance()
                .getLikeMeList(lastId)
                .compose(RxSchedulers.<List<LikeItemData>>io_main())
                .subscribe(new ApiSubscriber<List<LikeItemData>>(getActivity()) {
                    @Override
                    protected void _onNext(List<LikeItemData> likeItemData) {
                        // Empty first page: paging is closed and the list is replaced by the empty
                        // message. dataList itself is not cleared on this path.
                        if (likeItemData == null || likeItemData.isEmpty()) {
                            mRefresh.finishLoadMoreWithNoMoreData();
                            mRv.setVisibility(View.GONE);
                            mEmpty.setVisibility(View.VISIBLE);
                            mEmpty.setText("Oops. No one likes you yet? Go ahead and perfect your profile");
                        } else {
                            mRv.setVisibility(View.VISIBLE);
                            mEmpty.setVisibility(View.GONE);
                            // Here the cursor comes from the received page. After the clear and
                            // addAll, this is also the last row of dataList.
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
                        // The error path finishes the refresh as failed and removes the loading
                        // placeholder itself, rather than relying on _onCompleted.
                        mRefresh.finishRefresh(false);
                        progressCombineView.showContent();
                    }

                    @Override
                    protected void _onCompleted() {
                        // finishRefresh runs only while the layout is on screen. showContent runs
                        // either way, so the placeholder that initData shows is removed once the
                        // first load completes.
                        if (null != mRefresh && mRefresh.isShown()) {
                            mRefresh.finishRefresh();
                        }

                        progressCombineView.showContent();
                    }
                });
    }

    private void initLoadingView() {
        mLoadingDialog = new CustomProgressDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Marks as liked the first row whose userId equals the event's userId. An event with a null or
     * empty userId changes nothing. The adapter is notified whether or not a row matched.
     */
    @Subscribe
    public void getNewLike(LikeUserEvent userEvent) {
        if (userEvent == null) {
            return;
        }

        if (!TextUtils.isEmpty(userEvent.userId)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (userEvent.userId.equals(dataList.get(i).getUserId())) {
                    dataList.get(i).setIsLiked(1);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
            return;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy; MyLikeFragment does it after.
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
