/*
 * Shows another user's profile, given the user id passed by start(). onCreate calls initView,
 * which reads that id from the intent before anything else, binds the views and listeners, then
 * requests the profile through ApiRepository. When the profile arrives, it fills the photo pager,
 * the indicator dots, the text fields and the interest tags, and it keeps the loaded model for the
 * chat button. The photo adapter is built around mPhotoViews and photoDBModels, so both lists must
 * be filled together and then announced with notifyDataSetChanged. Liking the user and reaching
 * the bottom of the scroll view both notify other screens through EventUtils events.
 */
package com.galbeto.dateles.ui.userprofile.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import cn.qqtheme.framework.util.ScreenUtils;

import com.galbeto.dateles.ImagePagerActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.dbmodel.PhotoDBModel;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.response.ItemBean;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.event.LikeUserEvent;
import com.galbeto.dateles.event.LoadMoreMomentEvent;
import com.galbeto.dateles.ui.message.activity.ChatActivity;
import com.galbeto.dateles.ui.userprofile.adapter.UserProfilePhotoAdapter;
import com.galbeto.dateles.ui.userprofile.fragment.UserProfileMomentFragment;
import com.galbeto.dateles.utils.EmptyUtil;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.utils.ViewUtils;
import com.galbeto.dateles.widget.CustomProgressDialog;
import com.galbeto.dateles.widget.CustomTextView;
import com.galbeto.dateles.widget.FlowLayout;
import com.galbeto.dateles.widget.ProgressCombineView;
import com.galbeto.dateles.widget.imagepager.CustomImageSizeModel;
import com.galbeto.dateles.widget.imagepager.CustomImageSizeModelImp;
import com.galbeto.dateles.widget.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen profile screen; its layout comes from getContentViewId, so a subclass can swap the
 * layout as long as it keeps the same view ids.
 */
public class UserProfileActivity extends Activity {

    private NestedScrollView svUserProfile;
    private ViewPager vpPhoto;
    private ProgressCombineView progressCombineView;

    private LinearLayout indicator;

    private ImageView ivClose;
    private ImageView ivLike;
    private View ivChat;

    private UserProfilePhotoAdapter photoAdapter;
    /**
     * One inflated page view per photo; it must stay the same length as photoDBModels, because the
     * adapter is built from both lists.
     */
    private List<View> mPhotoViews;
    /**
     * Photos shown in the pager; the indicator count and the full-screen viewer both read this
     * list.
     */
    private List<PhotoDBModel> photoDBModels;
    private List<ImageView> indicatorImages;

    /**
     * Set to 8dp in initView and used as both width and height of each dot.
     */
    private int mIndicatorSize; // 指示器圆点大小
    private int mIndicatorSelectedResId = R.drawable.selected_radius; // 选择Indicator
    private int mIndicatorUnselectedResId = R.drawable.unselected_radius; // 未选择Indicator
    /**
     * Largest number of dots shown at once; the photos are split into groups of this size and the
     * dots show only the current group.
     */
    private final int INDICATOR_COUNT = 5; // 指示器圆点数量

    private CustomTextView tvUsername; // 用户别名
    private CustomTextView tvAge;
    private CustomTextView tvLocation; // 用户区域
    private CustomTextView height; // 用户身高
    private CustomTextView weight; // 用户体重
    private CustomTextView relationship_status_tv; // 感情状态
    private CustomTextView occupation_tv; // 用户职业
    private View weight_ll;
    private View about_me_ll;
    private View about_my_match_ll;
    private CustomTextView about_content; // About me
    private CustomTextView about_match; // My match
    private LinearLayout lnlMoment;

    private FlowLayout mFlowLayout; // 兴趣爱好
    /**
     * Six tag backgrounds, used by interest position, which is why initFlowLayout shows at most
     * six interests.
     */
    private int[] interestBgs = new int[]{R.drawable.shape_interest_bg_1,
            R.drawable.shape_interest_bg_2, R.drawable.shape_interest_bg_3,
            R.drawable.shape_interest_bg_4, R.drawable.shape_interest_bg_5,
            R.drawable.shape_interest_bg_6};

    private CustomProgressDialog mLoadingDialog;

    private String userId;

    /**
     * Null until the profile request succeeds; the chat button and initFlowLayout depend on it.
     */
    private ProfileDBModel profileDetail;

    private UserProfileMomentFragment momentFragment;

    private void initLoadingView() {
        // The dialog is created here but is only shown through showLoading, which nothing in this
        // class calls.
        mLoadingDialog = new CustomProgressDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initView();
    }

    /**
     * The id is wrapped in a bundle stored under "data"; getArgument reads the same two keys, so
     * renaming one side breaks the other.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    protected void initView() {
        // Must run first, so userId is set before initData sends the profile request.
        getArgument();
        vpPhoto = findViewById(R.id.vpPhoto);
        mPhotoViews = new ArrayList<>();
        photoDBModels = new ArrayList<>();
        indicatorImages = new ArrayList<>();
        // Dot size is fixed before any indicator is built, because createIndicator reads it for
        // its layout params.
        mIndicatorSize = ScreenUtils.dpToPx(8);
        // The adapter keeps the two empty lists; requestUserProfile later fills these same lists
        // instead of creating new ones.
        photoAdapter = new UserProfilePhotoAdapter(mPhotoViews, photoDBModels);
        vpPhoto.setAdapter(photoAdapter);
        indicator = findViewById(R.id.circleIndicator);

        tvUsername = findViewById(R.id.tvUsername);
        tvAge = findViewById(R.id.tvAge);
        tvLocation = findViewById(R.id.tvLocation);
        height = findViewById(R.id.height);
        weight = findViewById(R.id.weight);
        relationship_status_tv = findViewById(R.id.relationship_status_tv);
        occupation_tv = findViewById(R.id.occupation_tv);
        weight_ll = findViewById(R.id.weight_ll);
        about_me_ll = findViewById(R.id.about_me_ll);
        about_content = findViewById(R.id.about_content);
        about_my_match_ll = findViewById(R.id.about_my_match_ll);
        about_match = findViewById(R.id.about_match);

        lnlMoment = findViewById(R.id.lnlMoment);

        svUserProfile = findViewById(R.id.svUserProfile);

        ivClose = findViewById(R.id.ivClose);
        ivLike = findViewById(R.id.ivLike);
        ivChat = findViewById(R.id.ivChat);
        progressCombineView = findViewById(R.id.progressCombineView);
        mFlowLayout = findViewById(R.id.mFlowLayout);

        initLoadingView();
        initListener();
        // Runs after initListener, so the listeners are already attached when results arrive.
        initData();
        initStatusBar();
    }

    protected int getContentViewId() {
        return R.layout.activity_user_profile;
    }

    protected void initData() {
       requestUserProfile();
    }

    protected void initListener() {
        vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The dots are rebuilt from scratch on every page change rather than updated in
                // place.
                createIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        svUserProfile.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // True once the scroll offset reaches the content height minus the viewport height,
            // that is, at the bottom; this check is repeated on every later scroll event there, so
            // more than one load-more event can be posted.
            if (scrollY >= (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())){
                // The load-more event is sent only while a moment fragment exists and is visible.
                if (momentFragment != null && !momentFragment.isHidden()) {
                    EventUtils.post(new LoadMoreMomentEvent());
                }
            }
        });
        photoAdapter.setUserProfilePhotoItemClickListener(new UserProfilePhotoAdapter.UserProfilePhotoItemClickListener() {
            @Override
            public void userProfileItemClick(int position) {
                List<CustomImageSizeModel> imageSizeModels = new ArrayList<>();
                for (PhotoDBModel model: photoDBModels) {
                    // The same URL is passed as both image arguments, so the viewer uses one
                    // source for both.
                    imageSizeModels.add(new CustomImageSizeModelImp(model.realmGet$url(),model.realmGet$url()));
                }
                // Opens the viewer at the tapped page, with every loaded photo in order.
                ImagePagerActivity.start(UserProfileActivity.this, position, imageSizeModels);

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                // Taps are ignored until the profile has loaded, because the chat screen needs the
                // name, room id and avatar from it.
                if (profileDetail == null) return;
                ChatActivity.start(UserProfileActivity.this, profileDetail.realmGet$username(), profileDetail.realmGet$chatRoomId(),profileDetail.realmGet$userId(), profileDetail.realmGet$avatarUrl());
            }
        });
    }

    private void likeUser() {
        // Sends the like for the user id from the intent; it does not need the profile to be
        // loaded first.
        ApiRepository.getInstance().setLikeUser(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseJsonData>(this) {
                    @Override
                    protected void _onNext(BaseJsonData baseJsonData) {
                        // On success the icon switches to the liked state, and other screens are
                        // told through a LikeUserEvent carrying this user id.
                        ivLike.setImageDrawable(ViewUtils.getDrawable(R.drawable.icon_user_profile_liked));
                        EventUtils.post(new LikeUserEvent(userId));
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    // Failures leave the icon unchanged and show nothing.
                    @Override
                    protected void _onError(String message, int code) {

                    }
                });
    }

    /**
     * 沉浸状态栏设置
     */
    private void initStatusBar() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and later the status bar is first made translucent with the window flag.
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On API 21 and later the translucent flags are cleared again and replaced by the
            // colored-bar route below, which gives a fully transparent bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            // These flags let the layout draw under the status and navigation bars while keeping
            // its insets stable.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

            decorView.setSystemUiVisibility(option);
            // This flag is required for setStatusBarColor and setNavigationBarColor to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //导航栏颜色也可以正常设置
            window.setNavigationBarColor(Color.TRANSPARENT);

        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit, leaving the other window flags as
            // they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void requestUserProfile() {
        // The loading state ends in _onCompleted or _onError, not in _onNext.
        progressCombineView.showLoading();
        ApiRepository.getInstance()
                .getProfile(userId)
                .compose(RxSchedulers.<ProfileDBModel>io_main())
                .subscribe(new ApiSubscriber<ProfileDBModel>(UserProfileActivity.this) {
                    @Override
                    protected void _onNext(ProfileDBModel profileDBModel) {
                        // A null profile leaves the screen empty, and profileDetail stays null.
                        if (profileDBModel == null) return;
                        profileDetail = profileDBModel;
                        if (profileDBModel.realmGet$photos() != null) {
                            for (int i = 0; i < profileDBModel.realmGet$photos().size(); i++) {
                                // One page view is inflated per photo, so mPhotoViews always
                                // matches photoDBModels in size.
                                View userProfileView = LayoutInflater.from(UserProfileActivity.this).inflate(R.layout.item_user_profile_photo, null);
                                mPhotoViews.add(userProfileView);
                            }
                            photoDBModels.addAll(profileDBModel.realmGet$photos());
                        } else {
                            // With no photo list, the avatar URL is wrapped as one photo, so the
                            // pager always has at least one page.
                            PhotoDBModel photoDBModel = new PhotoDBModel();
                            photoDBModel.realmSet$url(profileDBModel.realmGet$avatarUrl());
                            View userProfileView = LayoutInflater.from(UserProfileActivity.this).inflate(R.layout.item_user_profile_photo, null);
                            mPhotoViews.add(userProfileView);
                            photoDBModels.add(photoDBModel);
                        }
                        photoAdapter.notifyDataSetChanged();
                        // Draws the dots for the first group, selecting dot 0.
                        createIndicator(0);

                        tvUsername.setText(profileDBModel.realmGet$username());
                        tvAge.setText("Age : " + profileDBModel.realmGet$age());
                        tvLocation.setText(getUserInfo(profileDBModel));
                        height.setText(EmptyUtil.isNotEmpty(profileDBModel.realmGet$height()) ? profileDBModel.realmGet$height().realmGet$label() : "");
                        // A weight of 0 hides the whole weight row; the text is still set, so the
                        // row would show "0" if it were made visible.
                        weight_ll.setVisibility(profileDBModel.realmGet$weight() == 0 ? View.GONE : View.VISIBLE);
                        weight.setText(String.valueOf(profileDBModel.realmGet$weight()));
                        relationship_status_tv.setText(EmptyUtil.isNotEmpty(profileDBModel.realmGet$marital().realmGet$label()) ? profileDBModel.realmGet$marital().realmGet$label() : "");
                        occupation_tv.setText(EmptyUtil.isNotEmpty(profileDBModel.realmGet$occupation().realmGet$label()) ? profileDBModel.realmGet$occupation().realmGet$label() : "");
                        if (!TextUtils.isEmpty(profileDBModel.realmGet$aboutMe())) {
                            about_me_ll.setVisibility(View.VISIBLE);
                            about_content.setText(profileDBModel.realmGet$aboutMe());
                        } else {
                            about_me_ll.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(profileDBModel.realmGet$matchAbout())) {
                            about_my_match_ll.setVisibility(View.VISIBLE);
                            about_match.setText(profileDBModel.realmGet$matchAbout());
                        } else {
                            about_my_match_ll.setVisibility(View.GONE);
                        }
                        // Only a value of 1 means already liked; any other value shows the unliked
                        // icon.
                        if (profileDBModel.realmGet$isLiked() == 1) {
                            ivLike.setImageDrawable(ViewUtils.getDrawable(R.drawable.icon_user_profile_liked));
                        } else {
                            ivLike.setImageDrawable(ViewUtils.getDrawable(R.drawable.icon_user_profile_like));
                        }

                        // Called last, after profileDetail has been set, because it reads
                        // interests from that field.
                        initFlowLayout();
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        progressCombineView.showContent();
                        ToastUtil.showToast(UserProfileActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                        progressCombineView.showContent();
                    }
                });
    }

    private void initFlowLayout() {
        List<ItemBean> interest = profileDetail.getInterest();
        // With no interests it returns before clearing, so any tags already in the layout stay.
        if (interest == null || interest.size() <= 0) return;
        // Caps the tags at six to match interestBgs; for example, nine interests give six tags.
        int loopTimes = interest.size() > 6? 6 : interest.size();
        mFlowLayout.removeAllViews();
        for (int i = 0; i < loopTimes; i++) {
            View interestView = LayoutInflater.from(UserProfileActivity.this).inflate(R.layout.item_interest, null);
            TextView tvContent = interestView.findViewById(R.id.tvContent);
            LinearLayout lnlContent = interestView.findViewById(R.id.lnlContent);
            ItemBean interestBean = interest.get(i);
            // Null or blank entries are skipped but still use up their slot and color, so six
            // entries with one blank give five tags.
            if (interestBean == null || TextUtils.isEmpty(interestBean.getLabel())) continue;
            tvContent.setText("#" + interestBean.getLabel());
            // The background is chosen by the interest's index, so each position always gets the
            // same color.
            lnlContent.setBackground(ViewUtils.getDrawable(interestBgs[i]));
            mFlowLayout.addView(interestView, null);
        }
    }

    private String getUserInfo(ProfileDBModel profileDBModel) {
        StringBuffer sb = new StringBuffer();
        // Without a location the location line is empty.
        if (profileDBModel.realmGet$location() == null) return sb.toString();
        if (!TextUtils.isEmpty(profileDBModel.realmGet$location().realmGet$city().realmGet$label())) {
            // A comma goes in only when earlier text exists, so empty parts leave no stray
            // separators; for example, empty city, state "A" and country "B" give "A, B".
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(", ");
            }
            sb.append(profileDBModel.realmGet$location().realmGet$city().realmGet$label());
        }
        if (!TextUtils.isEmpty(profileDBModel.realmGet$location().realmGet$state().realmGet$label())) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(", ");
            }
            sb.append(profileDBModel.realmGet$location().realmGet$state().realmGet$label());
        }
        if (!TextUtils.isEmpty(profileDBModel.realmGet$location().realmGet$country().realmGet$label())) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(", ");
            }
            sb.append(profileDBModel.realmGet$location().realmGet$country().realmGet$label());
        }

        return sb.toString();
    }

    /**
     * 获取argument数据
     *
     */
    private void getArgument() {
        // Reads the bundle that start() put under "data".
        Bundle bundle = getIntent().getBundleExtra("data");
        userId = bundle.getString("userId");
    }

    /**
     * 根据当前位置创建对应的底部标识圆点
     */
    private void createIndicator(int position) {
        // Both the list and the container are emptied first, so every call draws a fresh set of
        // dots.
        indicatorImages.clear();
        indicator.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mIndicatorSize, mIndicatorSize);
        layoutParams.rightMargin = ScreenUtils.dpToPx(8);

        int count = photoDBModels.size();
        // Dots are grouped in fives. With 12 photos, page 7 is in group 1 (12/5 is 2), so 5 dots
        // show with dot 7%5=2 selected. Page 11 is in the last group, so 12%5=2 dots show with dot
        // 1 selected.
        if (count > INDICATOR_COUNT) {
            if (position / INDICATOR_COUNT == count / INDICATOR_COUNT) {
                count %= INDICATOR_COUNT;
            } else {
                count = INDICATOR_COUNT;
            }
        }
        // One page or fewer needs no dots. This also covers a last group with a single photo: with
        // 11 photos, page 10 gives 11%5=1, so no dots appear.
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView im = new ImageView(this);
            im.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The selected dot is the page's position inside its group of five.
            if (i == position % INDICATOR_COUNT) {
                im.setImageResource(mIndicatorSelectedResId);
            } else {
                im.setImageResource(mIndicatorUnselectedResId);
            }
            indicatorImages.add(im);
            indicator.addView(im, layoutParams);
        }
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // Skips the call if the dialog is already showing or the activity is destroyed, since
        // showing a dialog for a destroyed activity fails.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing() && !isDestroyed()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        // Dismisses only a dialog that is showing, on an activity that is still alive.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isDestroyed()) {
            mLoadingDialog.dismiss();
        }
    }
}
