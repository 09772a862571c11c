/*
 * Shows a swipeable stack of candidate profiles, fetched page by page from a search call, and
 * sends a like or an unlike for each swiped card. At startup the fragment computes an interest key
 * from the stored filter and searches at once, or it first loads the user's profile to fill in the
 * filter's interest keys and then searches. Each search sends lastId as a cursor together with the
 * current filter, and the results are appended to the adapter. Swiping the last card fetches the
 * next page. A ChangeFilterEvent clears the stack and restarts the search from the first page.
 */
package com.galbeto.dateles.ui.find.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.DiffUtil;

import com.alibaba.fastjson.JSONArray;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseFragment;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.response.FilterInterestBean;
import com.galbeto.dateles.data.model.response.ItemBean;
import com.galbeto.dateles.data.model.response.LikeItemData;
import com.galbeto.dateles.data.model.response.SearchData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.event.ChangeFilterEvent;
import com.galbeto.dateles.event.LikeUserEvent;
import com.galbeto.dateles.ui.find.adapter.CardViewAdapter;
import com.galbeto.dateles.ui.interest.activity.FilterInterestActivity;
import com.galbeto.dateles.ui.myprofile.activity.FilterActivity;
import com.galbeto.dateles.ui.userprofile.activity.UserProfileActivity;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.FilterUtils;
import com.galbeto.dateles.utils.LoadPhotoUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.WaveView;
import com.galbeto.dateles.widget.cardstackview.CardStackLayoutManager;
import com.galbeto.dateles.widget.cardstackview.CardStackListener;
import com.galbeto.dateles.widget.cardstackview.CardStackView;
import com.galbeto.dateles.widget.cardstackview.Direction;
import com.galbeto.dateles.widget.cardstackview.StackFrom;
import com.galbeto.dateles.widget.log.LogUtil;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FindFragment extends BaseFragment implements CardStackListener {

    private CardStackView cardView;
    private SimpleDraweeView header;
    private WaveView loading_view;
    private View flLoading;
    private LinearLayout lnlEmpty;

    /**
     * interestKey is the sum of the selected interest ids as a decimal string, e.g. ids 2, 8 and
     * 32 give "42". lastId is the searchResultId of the last swiped card, with "0" meaning the
     * first page. Both are sent with every search.
     */
    private String interestKey;
    private String lastId;
    /**
     * Copy of the stored filter. requestFindList reloads it, and requestMyProfile writes its
     * interestKeys back to storage.
     */
    private FilterInterestBean filterBean;

    private CardStackLayoutManager manager;
    private CardViewAdapter adapter;
    private List<SearchData> dataList;
    /**
     * Interests of the signed-in user, handed to the adapter. The list is empty until it is parsed
     * from storage or loaded from the profile.
     */
    private List<ItemBean> selfInterestList;

    @Override
    protected void initView() {
        super.initView();
        cardView = mRootView.findViewById(R.id.cardView);
        loading_view = mRootView.findViewById(R.id.loading_view);
        header = mRootView.findViewById(R.id.header);
        flLoading = mRootView.findViewById(R.id.flLoading);
        lnlEmpty = mRootView.findViewById(R.id.lnlEmpty);
        mRootView.findViewById(R.id.ivFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilterInterestActivity.class);
                startActivity(intent);
            }
        });
        // initData and every request callback use the adapter built here, so initCardView must run
        // before them. Registering lets changeFilter receive ChangeFilterEvent, and onDestroy
        // unregisters.
        initCardView();
        EventUtils.registerEventBus(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initData() {
        super.initData();
        // Start from the first page of results.
        lastId = "0";

        String header_pic = UserSP.getInstance().getUserInfo().avatar;
        LoadPhotoUtils.loadImage(header, header_pic, null, R.drawable.default_head_user);
        loading_view.setMaxRadiusRate(1.5f);
        loading_view.setDuration(5000);
        loading_view.setStyle(Paint.Style.FILL);
        loading_view.setColor(ContextCompat.getColor(getContext(), R.color.text_theme));
        loading_view.setInterpolator(new LinearOutSlowInInterpolator());

        // The fast path needs both a stored interest string and filter keys. Otherwise the profile
        // is fetched first and its interests fill the filter.
        filterBean = FilterUtils.getInstance().getFilterInterestBean();
        String interest = UserSP.getInstance().getInterest();
        selfInterestList = new ArrayList<>();
        if (!TextUtils.isEmpty(interest) && filterBean.interestKeys != null) {
            selfInterestList = new ArrayList<>(JSONArray.parseArray(interest, ItemBean.class));
            adapter.setSelfInterestList(selfInterestList);
            // Each key is parsed as an int and added, so a non-numeric key throws
            // NumberFormatException.
            int key = 0;
            for (int i = 0; i < filterBean.interestKeys.size(); i++) {
                key += Integer.parseInt(filterBean.interestKeys.get(i));
            }
            interestKey = "" + key;
            requestFindList();
        } else {
            requestMyProfile();
        }
    }

    //请求个人信息
    private void requestMyProfile() {
        // Stopped in requestFindList's callbacks, or in _onError below when the profile fails.
        loading_view.start();
        ApiRepository.getInstance().getProfile(UserSP.getInstance().getUserID())
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<ProfileDBModel>(getActivity()) {
                    @Override
                    protected void _onNext(ProfileDBModel t) {
                        // A null profile returns without touching the adapter or the filter.
                        if (t == null) {
                            return;
                        }
                        //构造参数，请求数据
                        // A profile without interests maps to a null list: the empty one from
                        // initData stays, so the cards show a match of 0.
                        if (t.realmGet$interest() != null) {
                            selfInterestList = t.realmGet$interest();
                        }
                        adapter.setSelfInterestList(selfInterestList);
                        // Interest ids are recorded as strings in the filter and summed into
                        // interestKey. With no interests the filter gets an empty list and
                        // interestKey keeps its previous value, which is still null when this runs
                        // from initData.
                        List<String> interestKeys = new ArrayList<>();
                        if (t.realmGet$interest() != null && t.realmGet$interest().size() > 0) {
                            int key = 0;
                            for (int i = 0; i < t.realmGet$interest().size(); i++) {
                                interestKeys.add(t.realmGet$interest().get(i).realmGet$id()+"");
                                key += t.realmGet$interest().get(i).realmGet$id();
                            }
                            interestKey = "" + key;
                        }
                        // Saving the filter gives it non-null interest keys, so the next startup
                        // can take the fast path in initData if a stored interest string also
                        // exists.
                        filterBean.interestKeys = interestKeys;
                        FilterUtils.getInstance().putFilterInterestBean(filterBean);
                    }

                    @Override
                    protected void _onError(String message, int responseNo) {
                        ToastUtil.showToast(getActivity(), message);
                        loading_view.stop();
                        flLoading.setVisibility(View.GONE);
                    }

                    @Override
                    protected void _onCompleted() {
                        // The search starts only once the profile call completes, so interestKey
                        // and the saved filter are already set.
                        requestFindList();
                    }
                });
    }



    //请求发现列表
    private void requestFindList() {
        // Reloaded on every request so that filter changes saved elsewhere apply to the next page.
        filterBean = FilterUtils.getInstance().getFilterInterestBean();
        ApiRepository.getInstance().searchInterest(lastId, interestKey, filterBean)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<List<SearchData>>(getActivity()) {
                    @Override
                    protected void _onNext(List<SearchData> t) {
                        LogUtil.i("数据加载成功==" + (t == null ? "空数据" : t.size() + "条数据"));
                        // A non-empty page is appended and the stack is shown. An empty or null
                        // page shows the empty view and leaves the adapter's cards unchanged.
                        if (t != null && t.size() > 0) {
                            paginate(t);
                            cardView.setVisibility(View.VISIBLE);
                            lnlEmpty.setVisibility(View.GONE);
                        } else {
                            lnlEmpty.setVisibility(View.VISIBLE);
                            cardView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void _onError(String message, int responseNo) {
                        // Errors hide the loader, as completion does, but leave the cards and the
                        // empty view as they were.
                        ToastUtil.showToast(getActivity(), message);
                        loading_view.stop();
                        flLoading.setVisibility(View.GONE);
                    }

                    @Override
                    protected void _onCompleted() {
                        loading_view.stop();
                        flLoading.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Appends the fetched page after the adapter's current cards (currentList). Diffing the
     * current list against the combined one yields insert-only updates, e.g. 3 cards plus 5
     * fetched gives inserts at positions 3..7. The diff must be computed before setDataList, and
     * setDataList must precede dispatchUpdatesTo so the adapter reports the new count when
     * notified.
     */
    private void paginate(List<SearchData> page) {
        List<SearchData> currentList = adapter.getDataList();
        List<SearchData> paginateList = new ArrayList<>();
        paginateList.addAll(currentList);
        paginateList.addAll(page);
        SearchBeanDiffCallBack callBack = new SearchBeanDiffCallBack(currentList, paginateList);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callBack);
        adapter.setDataList(paginateList);
        result.dispatchUpdatesTo(adapter);
    }

    private void initCardView() {
        // The fragment is passed as the listener, so swipe results arrive in onCardSwiped.
        manager = new CardStackLayoutManager(getActivity(), this);
        manager.setStackFrom(StackFrom.None);
        manager.setVisibleCount(2);
        manager.setTranslationInterval(8.0f);
        manager.setScaleInterval(0.95f);
        manager.setSwipeThreshold(0.25f);
        manager.setMaxDegree(30.0f);
        manager.setDirections(Direction.HORIZONTAL);
        manager.setCanScrollHorizontal(true);
        manager.setCanScrollVertical(true);
        //用户列表信息
        dataList = new ArrayList<>();
        adapter = new CardViewAdapter(getActivity(), dataList);
        adapter.setOnItemClickListener(new CardViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String userId) {
                // Tapping a card opens that user's profile by id.
                UserProfileActivity.start(getContext(), userId);
            }
        });
        cardView.setLayoutManager(manager);
        cardView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        //按钮更换过滤条件
        mRootView.findViewById(R.id.btnChangeFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterActivity.start(getActivity());
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }




    @Override
    public void onCardDragging(Direction direction, float ratio) {
    }

    @Override
    public void onCardSwiped(Direction direction) {
        // After a swipe the top position already points at the next card, so the swiped card sits
        // at top minus one. For example, swiping the first card makes the top 1 and reads index 0.
        // Its searchResultId becomes the cursor for the next search.
        SearchData currentSearchData = adapter.getDataList().get(manager.getTopPosition() - 1);
        lastId = currentSearchData.searchResultId + "";

        // Left is an unlike; any other direction counts as a like.
        if (direction.equals(Direction.Left)) {
            unLikeUser(currentSearchData);
        } else {
            likeUser(currentSearchData);
        }

        //当全部完成时，请求下一页数据
        if (manager.getTopPosition() == adapter.getItemCount()) {
            cardView.setVisibility(View.GONE);
            flLoading.setVisibility(View.VISIBLE);
            lnlEmpty.setVisibility(View.GONE);
            loading_view.start();
            requestFindList();
        }
    }

    @Override
    public void onCardRewound() {
    }

    @Override
    public void onCardCanceled() {
    }

    @Override
    public void onCardAppeared(View view, int position) {
    }

    @Override
    public void onCardDisappeared(View view, int position) {
    }


    //disLike 用户信息
    private void unLikeUser(SearchData data) {
        // The stack does not wait for this reply, and success is ignored.
        ApiRepository.getInstance().deleteLikeUser(data.userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseJsonData>(getActivity()) {
                    @Override
                    protected void _onNext(BaseJsonData t) {

                    }

                    @Override
                    protected void _onError(String message, int responseNo) {
                        // Response number 30004003 passes silently; any other failure shows the
                        // server message.
                        if (responseNo != 30004003)
                            ToastUtil.showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });

    }

    //like 用户信息
    private void likeUser(SearchData item) {
        ApiRepository.getInstance().setLikeUser(item.userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseJsonData>(getActivity()) {

                    @Override
                    protected void _onError(String message, int responseNo) {
                        ToastUtil.showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onNext(BaseJsonData t) {
                        // Only a successful like is broadcast, as a LikeItemData built from the
                        // card, to any LikeUserEvent subscriber.
                        LikeItemData likeItemData = changeSearchToLikeModel(item);
                        EventUtils.post(new LikeUserEvent(likeItemData));
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                });
    }

    /**
     * Copies the fields the two models share. Gender becomes a string through concatenation.
     */
    private LikeItemData changeSearchToLikeModel(SearchData searchData) {
        LikeItemData data = new LikeItemData();
        data.setAge(searchData.age);
        data.setAvatarUrl(searchData.avatarUrl);
        data.setGender(searchData.gender + "");
        data.setIsOnline(searchData.isOnline);
        data.setLocation(searchData.location);
        data.setUserId(searchData.userId);
        data.setUserName(searchData.userName);
        return data;
    }

    //==============更改过滤条件==================================
    @Subscribe
    public void changeFilter(ChangeFilterEvent event) {
        if (event == null) {
            return;
        }
        // The stack starts again from the first page, with the interests the filter now holds.
        lastId = "0";
        List<String> interestKeys = FilterUtils.getInstance().getFilterInterestBean().interestKeys;
        // A filter without interest keys keeps the previous interestKey.
        if (interestKeys != null) {
            int key = 0;
            for (String interest : interestKeys) {
                key += Integer.parseInt(interest);
            }
            interestKey = "" + key;
        }
        // Clearing the list first makes paginate append the new results to an empty stack instead
        // of after the old cards.
        adapter.setDataList(new ArrayList<SearchData>());
        cardView.setVisibility(View.GONE);
        flLoading.setVisibility(View.VISIBLE);
        lnlEmpty.setVisibility(View.GONE);
        loading_view.start();
        requestFindList();
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscriber registered in initView, so EventBus keeps no reference to a
        // destroyed fragment.
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }


}
