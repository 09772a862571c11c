/*
 * Shows one user's moments as a paged list that grows by load-more. initData shows the loading
 * state and calls requestMomentList, which resets the cursor lastId to 0 and replaces mData with
 * the first page. loadMore then fetches 10 more after lastId and appends them. Like and unlike
 * change the item on screen first and then call the server, while EventBus events sent from
 * elsewhere adjust like counts or start a load-more. Both requests read userId when they are
 * built, so setUserId needs to run before initData.
 */
package com.galbeto.dateles.ui.userprofile.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.ImagePagerActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseFragment;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.response.LikeData;
import com.galbeto.dateles.data.model.response.MomentData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.event.LikeMomentEvent;
import com.galbeto.dateles.event.LoadMoreMomentEvent;
import com.galbeto.dateles.ui.moment.activity.MomentDetailActivity;
import com.galbeto.dateles.ui.moment.adapter.MomentAdapter;
import com.galbeto.dateles.ui.moment.adapter.OnLikeMomentListener;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.ProgressCombineView;
import com.galbeto.dateles.widget.imagepager.CustomImageSizeModel;
import com.galbeto.dateles.widget.imagepager.CustomImageSizeModelImp;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnLikeMomentListener so the adapter's like buttons call setLikeMoment and
 * cancelLikeMoment here.
 */
public class UserProfileMomentFragment extends BaseFragment implements OnLikeMomentListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    private MomentAdapter mAdapter;
    /**
     * Handed to the adapter at construction; requestMomentList later swaps in the response list,
     * and loadMore appends to whichever list is current.
     */
    private List<MomentData> mData = new ArrayList<>();
    /**
     * Paging cursor sent with each request: 0 asks for the first page, and after a page ending
     * with momentId 57 the next loadMore passes 57.
     */
    private int lastId = 0;
    private ProgressCombineView progressCombineView;

    /**
     * True while a loadMore request is in flight, cleared on completion or error;
     * loadMoreMomentEvent ignores events while it is set.
     */
    private boolean isLoading = false;
    private String userId;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_user_profile_moment;
    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new MomentAdapter(R.layout.item_user_profile_moment, mData);
        mAdapter.setOnLikeMomentListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        progressCombineView = mRootView.findViewById(R.id.progressCombineView);
        // Registered here and unregistered in onDestroy, so events arrive only between those two
        // calls.
        EventUtils.registerEventBus(this);
    }

    @Override
    protected void initListener() {
        super.initListener();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data mark so load-more can fire again after the list
                // is reloaded.
                smartRefreshLayout.setNoMoreData(false);
                requestMomentList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // Pull refresh is turned off, so the onRefresh branch above runs only if refresh is
        // enabled again elsewhere.
        smartRefreshLayout.setEnableRefresh(false);
        mAdapter.setOnClickItemListener(new MomentAdapter.OnClickItemListener() {
            @Override
            public void onClick(int position, List<String> urls) {
                // Each url fills both fields of the image model, and the tapped position is passed
                // through unchanged as the pager's starting index.
                List<CustomImageSizeModel> images = new ArrayList<>();
                for (String url : urls) {
                    images.add(new CustomImageSizeModelImp(url, url));
                }
                ImagePagerActivity.start(getActivity(), position, images);
            }

            @Override
            public void onReport(String userId) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerViewHolder viewHolder, int position) {
                // Indexes mData directly, which matches the adapter only while both refer to the
                // same list.
                MomentDetailActivity.start(getActivity(), mData.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, BaseRecyclerViewHolder viewHolder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void loadMore() {
        isLoading = true;
        // Page size is 10 and the cursor is lastId; the 1 and -1 arguments are passed through as
        // they are.
        ApiRepository.getInstance().getMomentList(lastId, 10, 1, userId, -1)
                .compose(RxSchedulers.<List<MomentData>>io_main())
                .subscribe(new ApiSubscriber<List<MomentData>>(getActivity()) {
                    @Override
                    protected void _onNext(List<MomentData> list) {
                        if (list != null && !list.isEmpty()) {
                            // Example: with 10 items shown and a page of 10 arriving, mData grows
                            // to 20, lastId becomes the last new momentId and rows 10 to 19 are
                            // announced as inserted.
                            mData.addAll(list);
                            smartRefreshLayout.finishLoadMore();
                            lastId = list.get(list.size() - 1).momentId;
                            mAdapter.notifyItemRangeInserted(mData.size() - list.size(), list.size());
                        } else {
                            // An empty page marks the list as finished, which stops further
                            // load-more until onRefresh clears the mark.
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void _onError(String message, int errorCode) {
                        // The error path clears isLoading itself and ends load-more as failed, not
                        // as finished, so another load-more can still be tried.
                        isLoading = false;
                        smartRefreshLayout.finishLoadMore(false);
                        ToastUtil.showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onCompleted() {
                        isLoading = false;
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading state is replaced by showContent in either _onCompleted or _onError of
        // requestMomentList.
        progressCombineView.showLoading();
        requestMomentList();
    }

    private void requestMomentList() {
        // Resetting the cursor makes this request return the first page whatever was loaded
        // before.
        lastId = 0;
        ApiRepository.getInstance().getMomentList(lastId, 10, 1, userId, -1)
                .compose(RxSchedulers.<List<MomentData>>io_main())
                .subscribe(new ApiSubscriber<List<MomentData>>(getActivity()) {
                    @Override
                    protected void _onNext(List<MomentData> response) {
                        if (response == null || response.isEmpty()) {
                            // An empty first page marks the list as finished and leaves mData
                            // unchanged.
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            lastId = response.get(response.size() - 1).momentId;
                            // Replaces the list instead of appending to it; later loadMore calls
                            // append into this response list.
                            mData = response;
                            mAdapter.refreshDataList(mData);
                        }
                    }

                    @Override
                    protected void _onError(String message, int errorCode) {
                        progressCombineView.showContent();
                        ToastUtil.showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onCompleted() {
                        // finishRefresh is called only when the layout exists and is on screen.
                        if (smartRefreshLayout != null && smartRefreshLayout.isShown()) {
                            smartRefreshLayout.finishRefresh();
                        }
                        // Replaces the loading state shown by initData, as _onError does.
                        progressCombineView.showContent();
                    }
                });
    }

    @Override
    public void setLikeMoment(int momentId, int position) {
        // The item is updated on screen before the server call, so the count and state change at
        // once.
        MomentData data = mAdapter.getData(position);
        data.likedNum++;
        data.isLiked = 1;
        mAdapter.setData(position, data, 1);
        ApiRepository.getInstance().setLikeMoment(momentId)
                .compose(RxSchedulers.<LikeData>io_main())
                .subscribe(new ApiSubscriber<LikeData>(getActivity()) {


                    @Override
                    protected void _onError(String message, int errorCode) {
                        ToastUtil.showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onNext(LikeData data) {
                    }

                });
    }

    @Override
    public void cancelLikeMoment(int momentId, int position) {
        MomentData data = mAdapter.getData(position);
        int count = data.likedNum;
        // The count is clamped at zero: 3 becomes 2, and 0 stays 0.
        count = count >= 1 ? count - 1 : 0;
        data.likedNum = count;
        data.isLiked = 0;
        mAdapter.setData(position, data, 0);
        ApiRepository.getInstance().deleteLikeMoment(momentId)
                .compose(RxSchedulers.<LikeData>io_main())
                .subscribe(new ApiSubscriber<LikeData>(getActivity()) {
                    @Override
                    protected void _onNext(LikeData data) {

                    }

                    @Override
                    protected void _onError(String message, int errorCode) {
                        // this server error code is not shown to the user
                        if (errorCode != 30004003) {
                            ToastUtil.showToast(getActivity(), message);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Subscribe
    public void likeMomentEvent(LikeMomentEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.momentId)) {
            for (int i = 0; i < mData.size(); i++) {
                // momentId is an int here and a string in the event, so it is compared as text:
                // momentId 42 becomes "42".
                if (event.momentId.equals(mData.get(i).momentId + "")) {
                    if (event.isLiked) {
                        mData.get(i).isLiked = 1;
                        mData.get(i).likedNum = mData.get(i).likedNum + 1;
                    } else {
                        mData.get(i).isLiked = 0;
                        mData.get(i).likedNum = mData.get(i).likedNum - 1;
                    }
                    // The whole list is redrawn, and break stops at the first moment whose id
                    // matches.
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Subscribe
    public void loadMoreMomentEvent(LoadMoreMomentEvent event) {
        if (event == null) {
            return;
        }
        // Skipped while a loadMore request is in flight so the same page is not requested twice.
        if (isLoading) {
            return;
        }
        // autoLoadMore starts the layout's load-more, which calls onLoadMore and then loadMore.
        smartRefreshLayout.autoLoadMore();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in initView.
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }
}
