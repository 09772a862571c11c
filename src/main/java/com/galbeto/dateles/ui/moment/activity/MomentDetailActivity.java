/*
 * Shows one moment through MomentAdapter as a one-item list, with CommentFragment added below it
 * inside a NestedScrollView. start packs the moment into the intent and initView reads it back,
 * builds the list and adds the fragment; initListener then wires taps and scrolling to that
 * adapter, so it must run after initView. A like or unlike first updates mMoment, then vote
 * redraws item 0, tells other screens and sends the request.
 */
package com.galbeto.dateles.ui.moment.activity;

import android.content.Context;
import android.content.Intent;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.ImagePagerActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.config.IntentInfoConfig;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.response.LikeData;
import com.galbeto.dateles.data.model.response.MomentData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.event.LikeMomentEvent;
import com.galbeto.dateles.event.LoadMoreCommentEvent;
import com.galbeto.dateles.ui.moment.adapter.MomentAdapter;
import com.galbeto.dateles.ui.moment.adapter.OnLikeMomentListener;
import com.galbeto.dateles.ui.moment.fragment.CommentFragment;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.imagepager.CustomImageSizeModel;
import com.galbeto.dateles.widget.imagepager.CustomImageSizeModelImp;
import com.galbeto.dateles.widget.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * One moment, drawn as in the moment lists (title, text, time, like, images), with its comments
 * (CommentFragment) below. Scrolling to the bottom loads more comments; a like or unlike here is
 * reported to the moment lists with LikeMomentEvent.
 */
public class MomentDetailActivity extends BaseActivity implements OnLikeMomentListener {
    /**
     * The same object as the adapter's only list item, so changes to likedNum and isLiked here
     * change that item too.
     */
    private MomentData mMoment;
    private MomentAdapter mAdapter;

    /**
     * initView reads the moment back with getSerializableExtra, so the activity must be opened
     * through this method or with the same extra.
     */
    public static void start(Context context, MomentData moment) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra(IntentInfoConfig.INTENT_MOMENT_BEAN, moment);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Null when the extra is missing, and the fragment setup below then fails.
        mMoment = (MomentData) getIntent().getSerializableExtra(IntentInfoConfig.INTENT_MOMENT_BEAN);
        List<MomentData> moments = new ArrayList<>();
        moments.add(mMoment);
        // A one-element list, so position 0 is always this moment; vote relies on that.
        mAdapter = new MomentAdapter(R.layout.item_user_profile_moment, moments);
        mAdapter.setOnLikeMomentListener(this);
        RecyclerView recyclerView = findViewById(R.id.moment_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The outer NestedScrollView does the scrolling, so the moment and the comments move as
        // one page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);

        CommentFragment commentFragment = new CommentFragment();
        // The fragment gets the id as text before it is added, so it knows which comments to load.
        commentFragment.setMomentId(String.valueOf(mMoment.momentId));
        getSupportFragmentManager().beginTransaction().add(R.id.comment_container, commentFragment).commit();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        mAdapter.setOnClickItemListener(new MomentAdapter.OnClickItemListener() {
            @Override
            public void onClick(int position, List<String> urls) {
                // Each URL is passed as both of the model's image URLs, and the pager opens at the
                // tapped image.
                List<CustomImageSizeModel> images = new ArrayList<>();
                for (String url : urls) {
                    images.add(new CustomImageSizeModelImp(url, url));
                }
                ImagePagerActivity.start(MomentDetailActivity.this, position, images);
            }

            @Override
            public void onReport(String userId) {
            }
        });
        NestedScrollView scrollView = findViewById(R.id.moment_sv);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // Child height minus view height is the largest possible scrollY, so this is
                    // true at the bottom: content 2000 px in a 1500 px view fires once scrollY
                    // reaches 500. Each scroll change that ends there posts again.
                    if (scrollY >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        EventUtils.post(new LoadMoreCommentEvent());
                    }
                });
    }

    @Override
    public void setLikeMoment(int momentId, int position) {
        // Raised before vote so the redraw shows the new count.
        mMoment.likedNum++;
        vote(1, ApiRepository.getInstance().setLikeMoment(momentId));
    }

    @Override
    public void cancelLikeMoment(int momentId, int position) {
        // Kept at zero or above: a count of 0 stays 0.
        mMoment.likedNum = Math.max(mMoment.likedNum - 1, 0);
        vote(0, ApiRepository.getInstance().deleteLikeMoment(momentId));
    }

    /**
     * Shows the new like state at once, as the moment lists do, then sends the vote. Error
     * 30004003 is not shown.
     */
    private void vote(int isLiked, Observable<LikeData> request) {
        // Set before setData so the redrawn item shows the new state; the event sends true only
        // for 1.
        mMoment.isLiked = isLiked;
        mAdapter.setData(0, mMoment, isLiked);
        EventUtils.post(new LikeMomentEvent(String.valueOf(mMoment.momentId), isLiked == 1));
        // If the request fails, the local count and flag stay as changed, and only a message is
        // shown.
        request.compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<LikeData>(this) {
                    @Override
                    protected void _onNext(LikeData data) {
                    }

                    @Override
                    protected void _onError(String message, int errorCode) {
                        if (errorCode != 30004003) {
                            ToastUtil.showToast(MomentDetailActivity.this, message);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }
}
