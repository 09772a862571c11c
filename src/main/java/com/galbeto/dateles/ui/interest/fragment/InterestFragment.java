/*
 * Shows a paged, pull-to-refresh list of interest-matched search results, with two controls that
 * open the filter screen. On first load, the interest ids come from the stored filter bean. If
 * that bean has no interest keys yet, they come from the user's profile, and the result is written
 * back to the filter. The ids are added up into one numeric interestKey string that is sent with
 * every search. Refresh resets the lastId cursor to "0" and replaces the rows, while load-more
 * uses the last row's searchResultId as the cursor and appends. A ChangeFilterEvent on the
 * EventBus recomputes the key and triggers a refresh.
 */
package com.galbeto.dateles.ui.interest.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseFragment;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.response.FilterInterestBean;
import com.galbeto.dateles.data.model.response.SearchData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.event.ChangeFilterEvent;
import com.galbeto.dateles.ui.interest.activity.FilterInterestActivity;
import com.galbeto.dateles.ui.interest.adapter.InterestAdapter;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.FilterUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.ProgressCombineView;
import com.galbeto.dateles.widget.log.LogUtil;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class InterestFragment extends BaseFragment {

    private RecyclerView mRv;
    private SmartRefreshLayout mRefresh;
    private ProgressCombineView progressCombineView;
    private InterestAdapter mAdapter;
    /**
     * This is the list given to InterestAdapter. The code only changes it in place and then calls
     * notifyDataSetChanged, so it must not be replaced with a new list.
     */
    private List<SearchData> mData;
    private ImageView ivFilter;
    private View lnlEmpty;
    /**
     * lastId is the paging cursor passed to searchInterest: "0" for the first page, otherwise the
     * searchResultId of the last loaded row. interestKey is the decimal sum of the selected
     * interest ids; for example, keys "1", "4" and "16" give "21". It stays null until one of the
     * sums has run.
     */
    private String lastId, interestKey;
    /**
     * Loaded from FilterUtils in initData, sent with every search, and read again in changeFilter
     * to rebuild interestKey.
     */
    private FilterInterestBean filterInterestBean;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_interest;
    }

    @Override
    protected void initView() {
        mRv = mRootView.findViewById(R.id.recyclerView);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mData = new ArrayList<>();
        mAdapter = new InterestAdapter(getActivity(), mData);
        mRv.setAdapter(mAdapter);
        mRefresh = mRootView.findViewById(R.id.smartRefreshLayout);
        progressCombineView = mRootView.findViewById(R.id.progressCombineView);
        ivFilter = mRootView.findViewById(R.id.ivFilter);
        lnlEmpty = mRootView.findViewById(R.id.lnlInterestEmpty);

        // Registered here and unregistered in onDestroy, so changeFilter receives
        // ChangeFilterEvent for the life of the fragment.
        EventUtils.registerEventBus(this);

    }

    @Override
    protected void initListener() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any no-more-data state that an earlier load-more set, so paging works
                // again after a refresh.
                mRefresh.setNoMoreData(false);
                // Restarting at cursor "0" makes requestInterestList replace mData instead of
                // continuing from the old last row.
                lastId = "0";
                requestInterestList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the filter screen without asking for a result; this fragment reacts to
                // filter changes only through changeFilter.
                Intent intent = new Intent(getActivity(), FilterInterestActivity.class);
                startActivity(intent);
            }
        });
        mRootView.findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilterInterestActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        lastId = "0";
        filterInterestBean = FilterUtils.getInstance().getFilterInterestBean();
        // Null interestKeys means no interest filter is stored yet, so the search waits until the
        // profile's interests have been fetched.
        if (filterInterestBean.interestKeys == null) {
            requestMyProfile();
        } else {
            // Parses and sums the stored ids; for example, ["2","8"] gives interestKey "10". An
            // entry that is not numeric would throw NumberFormatException here.
            int key = 0;
            for (int i = 0; i < filterInterestBean.interestKeys.size(); i++) {
                key += Integer.parseInt(filterInterestBean.interestKeys.get(i));
            }
            interestKey = key + "";
            requestInterestList();
        }
    }

    private void requestMyProfile() {
        ApiRepository.getInstance().getProfile(UserSP.getInstance().getUserID())
                .compose(RxSchedulers.<ProfileDBModel>io_main()).subscribe(new ApiSubscriber<ProfileDBModel>(getActivity()) {
            @Override
            protected void _onNext(ProfileDBModel profileDBModel) {
                // A null profile stops here without any search, so the list stays empty.
                if (profileDBModel == null) {
                    return;
                }
                List<String> list = new ArrayList<>();
                // With no profile interests, an empty list is still stored and interestKey keeps
                // its current value. On a later initData the empty list then sums to "0".
                if (profileDBModel.realmGet$interest() != null && profileDBModel.realmGet$interest().size() > 0) {
                    int key = 0;
                    for (int i = 0; i < profileDBModel.realmGet$interest().size(); i++) {
                        list.add(profileDBModel.realmGet$interest().get(i).realmGet$id() + "");
                        key += profileDBModel.realmGet$interest().get(i).realmGet$id();
                    }
                    interestKey = key + "";
                }
                filterInterestBean.interestKeys = list;
                // Once the list is persisted, later initData calls take the else branch and skip
                // the profile request.
                FilterUtils.getInstance().putFilterInterestBean(filterInterestBean);
                requestInterestList();
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message, int code) {
                ToastUtil.showToast(getActivity(), message);
            }
        });
    }

    private void requestInterestList() {
        // The full-screen loader shows only when no rows are visible; a pull refresh over existing
        // rows keeps them on screen.
        if (mData.size() == 0) {
            progressCombineView.setVisibility(View.VISIBLE);
            lnlEmpty.setVisibility(View.GONE);
            progressCombineView.showLoading();
        }
        ApiRepository.getInstance().searchInterest(lastId, interestKey, filterInterestBean)
                .compose(RxSchedulers.<List<SearchData>>io_main()).subscribe(new ApiSubscriber<List<SearchData>>(getActivity()) {
            @Override
            protected void _onNext(List<SearchData> searchDatas) {
                LogUtil.i("数据加载成功==" + (searchDatas == null ? "空数据" : searchDatas.size() + "条数据"));
                // A null result leaves the previous rows in place; otherwise this page replaces
                // all of them.
                if (searchDatas != null) {
                    mData.clear();
                    mData.addAll(searchDatas);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void _onCompleted() {
                // Closes the refresh and chooses between the list and the empty view from mData
                // after _onNext has updated it.
                mRefresh.finishRefresh();
                progressCombineView.showContent();
                if (mData.size() > 0) {
                    progressCombineView.setVisibility(View.VISIBLE);
                    lnlEmpty.setVisibility(View.GONE);
                } else {
                    lnlEmpty.setVisibility(View.VISIBLE);
                    progressCombineView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message, int code) {
                ToastUtil.showToast(getActivity(), message);
                // Marks the refresh as failed and leaves the empty view's visibility as it was.
                mRefresh.finishRefresh(false);
                progressCombineView.showContent();
            }
        });
    }

    private void loadMore() {
        // With no rows there is no cursor to continue from, so the spinner closes at once.
        if (mData.size() == 0) {
            mRefresh.finishLoadMore();
            return;
        }
        if (mData.size() > 0) {
            // The cursor is the last row's searchResultId; for example, a last row with id 57
            // sends lastId "57", and the returned page is appended.
            lastId = mData.get(mData.size() - 1).searchResultId + "";
        }
        ApiRepository.getInstance().searchInterest(lastId, interestKey, filterInterestBean)
                .compose(RxSchedulers.<List<SearchData>>io_main()).subscribe(new ApiSubscriber<List<SearchData>>(getActivity()) {
            @Override
            protected void _onNext(List<SearchData> searchDatas) {
                // A null or empty page marks the end, which turns off load-more until onRefresh
                // clears that state.
                if (searchDatas != null && !searchDatas.isEmpty()) {
                    mData.addAll(searchDatas);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            protected void _onCompleted() {
                mRefresh.finishLoadMore();
            }

            @Override
            protected void _onError(String message, int code) {
                ToastUtil.showToast(getActivity(), message);
                mRefresh.finishLoadMore(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregisterEventBus(this);
    }

    @Subscribe
    public void changeFilter(ChangeFilterEvent event) {
        if (event == null) {
            return;
        }
        int key = 0;
        // Sums the keys of the filterInterestBean held by this fragment. autoRefresh then leads to
        // onRefresh, which resets lastId and reloads with the new key.
        for (int i = 0; i < filterInterestBean.interestKeys.size(); i++) {
            key += Integer.parseInt(filterInterestBean.interestKeys.get(i));
        }
        interestKey = key + "";
        mRefresh.autoRefresh();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
