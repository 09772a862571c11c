/*
 * Shows another user's profile in a frameless dialog whose window is set to full width and 80% of
 * the screen height. When the view is created it requests the profile for the userId given through
 * setUserId, so that setter must run before the dialog is shown. The response fills a photo pager
 * with a dot indicator and the text fields, then adds a child fragment that lists that user's
 * moments. Scrolling to the bottom posts an event asking for more moments. The like and chat
 * buttons act on the same user, and the pending profile request is unsubscribed when the view is
 * destroyed.
 */
package com.galbeto.dateles.ui.userprofile.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.qqtheme.framework.util.ScreenUtils;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.dbmodel.PhotoDBModel;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.event.LikeUserEvent;
import com.galbeto.dateles.event.LoadMoreMomentEvent;
import com.galbeto.dateles.ui.message.activity.ChatActivity;
import com.galbeto.dateles.ui.userprofile.adapter.UserProfilePhotoAdapter;
import com.galbeto.dateles.ui.userprofile.fragment.UserProfileMomentFragment;
import com.galbeto.dateles.utils.EmptyUtil;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.CustomProgressDialog;
import com.galbeto.dateles.widget.CustomTextView;
import com.galbeto.dateles.widget.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 用户个人详情
 */
public class UserProfileDialogFragment extends DialogFragment {

    private ViewPager vpPhoto;//照片框架
    /**
     * Filled together with photoDBModels in the profile callback, one inflated page view for each
     * photo model, and both lists are handed to the adapter.
     */
    private List<View> mPhotoViews; //照片集
    private List<PhotoDBModel> photoDBModels;//照片集
    private CustomProgressDialog mLoadingDialog;
    private LinearLayout indicator;//指示器
    private List<ImageView> indicatorImages;
    /**
     * Set to 8dp in pixels in onCreateView and used as both width and height of every indicator
     * dot.
     */
    private int indicatorSize;// 指示器尺寸
    private int mIndicatorSelectedResId = R.drawable.selected_radius;// 被选中Indicator图标
    private int mIndicatorUnselectedResId = R.drawable.unselected_radius;// 未被选中Indicator图标
    /**
     * Largest number of dots shown at once; photos are split into groups of this size by
     * createIndicator.
     */
    private final int INDICATOR_COUNT = 5;
    private UserProfilePhotoAdapter photoAdapter;//照片适配器

    private CustomTextView tvUsername;//名字
    private CustomTextView tvAge;//年龄
    private CustomTextView tvLocation;//地点
    private CustomTextView height;//身高
    private CustomTextView weight;//体重
    private CustomTextView gender_tv;//性别
    private CustomTextView relationship_status_tv;//感情状态
    private CustomTextView occupation_tv;//营生
    private View weight_ll,about_me_ll,about_my_match_ll,ivChat;
    private CustomTextView about_content;
    private CustomTextView about_match;
    private NestedScrollView svUserProfile;
    private UserProfileMomentFragment momentFragment;//朋友圈
    private LinearLayout lnlMoment;
    private ImageView ivClose, ivLike;
    private String userId;
    private ProfileDBModel profileDetail;
    /**
     * Kept so onDestroyView can cancel a profile request that is still running.
     */
    private Subscription profileSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and a custom theme here; the window size is only set later in onStart.
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        View view = inflater.inflate(R.layout.activity_user_profile,container);

        vpPhoto=view.findViewById(R.id.vpPhoto);
        mPhotoViews = new ArrayList<>();
        photoDBModels=new ArrayList<>();
        indicatorImages = new ArrayList<ImageView>();
        indicatorSize = ScreenUtils.dpToPx(8);
        // The adapter starts with both lists empty; they are filled in requestUserProfile and
        // followed by notifyDataSetChanged.
        photoAdapter = new UserProfilePhotoAdapter(mPhotoViews,photoDBModels);
        vpPhoto.setAdapter(photoAdapter);
        indicator=view.findViewById(R.id.circleIndicator);

        tvUsername=view.findViewById(R.id.tvUsername);
        tvAge=view.findViewById(R.id.tvAge);
        tvLocation=view.findViewById(R.id.tvLocation);
        gender_tv=view.findViewById(R.id.gender_tv);
        height=view.findViewById(R.id.height);
        weight=view.findViewById(R.id.weight);
        relationship_status_tv=view.findViewById(R.id.relationship_status_tv);
        occupation_tv=view.findViewById(R.id.occupation_tv);
        weight_ll=view.findViewById(R.id.weight_ll);
        about_me_ll=view.findViewById(R.id.about_me_ll);
        about_content=view.findViewById(R.id.about_content);
        about_my_match_ll=view.findViewById(R.id.about_my_match_ll);
        about_match=view.findViewById(R.id.about_match);
        lnlMoment=view.findViewById(R.id.lnlMoment);
        svUserProfile=view.findViewById(R.id.svUserProfile);
        ivClose=view.findViewById(R.id.ivClose);
        ivLike=view.findViewById(R.id.ivLike);
        ivChat=view.findViewById(R.id.ivChat);

        // The loading dialog has to exist before initData, because showLoading does nothing while
        // mLoadingDialog is null.
        initLoadingView();
        initListener();
        initData();
        return view;
    }

    /**
     * 添加朋友圈动态的Fragment
     */
    private void intMomentFragment() {
        // Built only after the profile has loaded, with the user id set before the fragment is
        // added.
        momentFragment = new UserProfileMomentFragment();
        momentFragment.setUserId(userId);
        addAndShowFragment(R.id.lnlMoment, momentFragment, "momentFragment");
    }

    /**
     * 添加并显示Fragment
     */
    private void addAndShowFragment(int containerId, Fragment fragment, String targetTag) {
        // Without an attached activity nothing is added or shown.
        if (getActivity() == null) {
            return;
        }
        if (fragment != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // If neither this fragment nor any fragment with the tag is present, it is added under
            // the tag. If another fragment already holds the tag, that one is hidden and this one
            // is added without a tag. If this fragment is already added, neither branch runs and
            // the transaction only shows it.
            if (!fragment.isAdded() && fm.findFragmentByTag(targetTag) == null) {
                fm.executePendingTransactions();
                transaction.add(containerId, fragment, targetTag);
            } else if (!fragment.isAdded() && fm.findFragmentByTag(targetTag) != null) {
                fm.executePendingTransactions();
                transaction.hide(fm.findFragmentByTag(targetTag));
                transaction.add(containerId, fragment);
            }
            transaction.show(fragment);
            // This runs from a network callback that can arrive after the state is saved, so the
            // commit allows state loss instead of throwing.
            transaction.commitAllowingStateLoss();
        }
    }

    protected void initListener() {
        vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the dots so the one for the new page is highlighted.
                createIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        svUserProfile.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The bottom is reached when scrollY is at least the content height minus the viewport
            // height. With 2000px of content in an 800px view, that is any scrollY of 1200 or
            // more. Each scroll event at the bottom posts another event.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 已经滑到底部
                if (scrollY >= (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // momentFragment stays null until a profile response has arrived, so no event
                    // is posted before that.
                    if (momentFragment != null && !momentFragment.isHidden()) {
                        // 加载更多细细
                        EventUtils.post(new LoadMoreMomentEvent());
                    }
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeUser();
            }
        });
        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // profileDetail is only set by a profile response that is not null, so a tap
                // before that does nothing.
                if (profileDetail == null) {
                    return;
                }
                ChatActivity.start(getActivity(), profileDetail.realmGet$username(),profileDetail.realmGet$chatRoomId(),profileDetail.realmGet$userId(),profileDetail.realmGet$avatarUrl());
            }
        });
    }

    /**
     * 点赞用户
     */
    private void likeUser() {
        // No loading dialog is shown here. On success a LikeUserEvent with this userId is posted,
        // and errors and completion are ignored.
        ApiRepository.getInstance().setLikeUser(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseJsonData>(getActivity()) {
                    @Override
                    protected void _onNext(BaseJsonData baseJsonData) {
                        EventUtils.post(new LikeUserEvent(userId));
                    }

                    @Override
                    protected void _onError(String message, int statusCode) {

                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    private void initLoadingView() {
        // A touch outside the loading dialog does not cancel it.
        mLoadingDialog = new CustomProgressDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    protected void initData() {
        requestUserProfile();
    }

    /**
     * 获取用户资料
     */
    private void requestUserProfile() {
        showLoading();
        profileSubscription = ApiRepository.getInstance().getProfile(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<ProfileDBModel>(getActivity()) {
                    @Override
                    protected void _onNext(ProfileDBModel profileDBModel) {
                        // Called in onNext, onError and onCompleted. hideLoading checks isShowing,
                        // so the repeated calls are harmless.
                        hideLoading();
                        if (profileDBModel == null) {
                            return;
                        }
                        profileDetail = profileDBModel;
                        // With no photo list, the avatar URL becomes the one page. A non-null
                        // empty list leaves the pager with no pages.
                        if (profileDBModel.realmGet$photos() != null) {
                            for (int p = 0; p < profileDBModel.realmGet$photos().size(); p++) {
                                // Inflated without a parent; the adapter receives it as a page
                                // view.
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_profile_photo, null);
                                mPhotoViews.add(view);
                            }
                            photoDBModels.addAll(profileDBModel.realmGet$photos());
                        } else {
                            PhotoDBModel photoDBModel = new PhotoDBModel();
                            photoDBModel.realmSet$url(profileDBModel.realmGet$avatarUrl());
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_profile_photo, null);
                            mPhotoViews.add(view);
                            photoDBModels.add(photoDBModel);
                        }
                        photoAdapter.notifyDataSetChanged();
                        // Runs after the lists are filled, so the dot count matches the photos and
                        // the first page is highlighted.
                        createIndicator(0);

                        tvUsername.setText(profileDBModel.realmGet$username());
                        tvAge.setText("Age : " + profileDBModel.realmGet$age());
                        tvLocation.setText(getUserInfo(profileDBModel));
                        gender_tv.setText(EmptyUtil.isNotEmpty(profileDBModel.realmGet$gender()) ? profileDBModel.realmGet$gender().realmGet$label() : "");
                        height.setText(EmptyUtil.isNotEmpty(profileDBModel.realmGet$height()) ? profileDBModel.realmGet$height().realmGet$label() : "");
                        // A weight of 0 hides the weight row, though its text is still set to "0".
                        weight_ll.setVisibility(profileDBModel.realmGet$weight() == 0 ? View.GONE : View.VISIBLE);
                        weight.setText(String.valueOf(profileDBModel.realmGet$weight()));
                        relationship_status_tv.setText(EmptyUtil.isNotEmpty(profileDBModel.realmGet$marital().realmGet$label()) ? profileDBModel.realmGet$marital().realmGet$label() : "");
                        occupation_tv.setText(EmptyUtil.isNotEmpty(profileDBModel.realmGet$occupation().realmGet$label()) ? profileDBModel.realmGet$occupation().realmGet$label() : "");
                        // A null or empty aboutMe hides the whole section rather than showing a
                        // blank block.
                        if (TextUtils.isEmpty(profileDBModel.realmGet$aboutMe())) {
                            about_me_ll.setVisibility(View.GONE);
                        } else {
                            about_me_ll.setVisibility(View.VISIBLE);
                            about_content.setText(profileDBModel.realmGet$aboutMe());
                        }
                        // Same rule for matchAbout and its section.
                        if (TextUtils.isEmpty(profileDBModel.realmGet$matchAbout())) {
                            about_my_match_ll.setVisibility(View.GONE);
                        } else {
                            about_my_match_ll.setVisibility(View.VISIBLE);
                            about_match.setText(profileDBModel.realmGet$matchAbout());
                        }
                        // The moments fragment is only added after a successful profile response.
                        intMomentFragment();
                    }

                    @Override
                    protected void _onError(String message, int statusCode) {
                        hideLoading();
                        // The server or network message is shown as a toast.
                        ToastUtil.showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideLoading();
                    }
                });
    }

    /**
     * Joins the non-empty city, state and country labels with ", ", adding the separator only when
     * the buffer already has text. City "Austin", empty state and country "US" give "Austin, US".
     * A null location gives an empty string.
     */
    private String getUserInfo(ProfileDBModel profileDBModel) {
        StringBuffer buffer = new StringBuffer();
        if (profileDBModel.realmGet$location() != null) {
            if (!TextUtils.isEmpty(profileDBModel.realmGet$location().realmGet$city().realmGet$label())) {
                if (!TextUtils.isEmpty(buffer.toString()))
                    buffer.append(", ");
                buffer.append(profileDBModel.realmGet$location().realmGet$city().realmGet$label());
            }
            if (!TextUtils.isEmpty(profileDBModel.realmGet$location().realmGet$state().realmGet$label())) {
                if (!TextUtils.isEmpty(buffer.toString()))
                    buffer.append(", ");
                buffer.append(profileDBModel.realmGet$location().realmGet$state().realmGet$label());
            }
            if (!TextUtils.isEmpty(profileDBModel.realmGet$location().realmGet$country().realmGet$label())) {
                if (!TextUtils.isEmpty(buffer.toString()))
                    buffer.append(", ");
                buffer.append(profileDBModel.realmGet$location().realmGet$country().realmGet$label());
            }
        }
        return buffer.toString();
    }

    /**
     * Shows at most five dots for the group of five pages that holds the current page. With 12
     * photos and position 7, 7/5 is 1 and 12/5 is 2, so this is not the last group: five dots show
     * and dot 7%5=2 is selected. At position 11 both quotients are 2, so count becomes 12%5=2 and
     * dot 1 is selected.
     */
    private void createIndicator(int currentPostion) {
        // Old dots are cleared first, so they are gone even when the early return below draws
        // none.
        indicatorImages.clear();
        indicator.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
        // 8dp gap to the right of each dot.
        params.rightMargin = ScreenUtils.dpToPx(8);

        int count = photoDBModels.size();
        if (count > INDICATOR_COUNT) {
            if (currentPostion / INDICATOR_COUNT == count / INDICATOR_COUNT) {
                count %= INDICATOR_COUNT;
            } else {
                count = INDICATOR_COUNT;
            }
        }

        // With one photo, or a last group holding one page (for example 11 photos at position 10),
        // no dots are drawn.
        if (count <= 1) return;

        // Turns the page position into an index within the current group.
        currentPostion %= INDICATOR_COUNT;

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i == currentPostion) {
                imageView.setImageResource(mIndicatorSelectedResId);
            } else {
                imageView.setImageResource(mIndicatorUnselectedResId);
            }
            indicatorImages.add(imageView);
            indicator.addView(imageView, params);
        }

    }

    /**
     * Only shows the dialog if it exists and is not already showing, so repeated calls are
     * harmless.
     */
    public void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Only dismisses the dialog if it is showing.
     */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window gets its size here, once the dialog exists: full width and 80% of the screen
        // height. A 2000px-tall screen gives 1600px.
        int height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.8);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // A tap outside the window dismisses the profile dialog.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroyView() {
        // The profile response fills this view, so a request still running is dropped with it.
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        // Dismissed here so the loading dialog cannot outlive this view.
        hideLoading();
        super.onDestroyView();
    }

    /**
     * Must be called before the view is created, since onCreateView starts the profile request
     * with this id.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
