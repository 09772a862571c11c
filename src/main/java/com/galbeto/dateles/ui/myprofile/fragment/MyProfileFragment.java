/*
 * Shows and edits the signed-in user's own profile. initView finds the views, builds the
 * two-column photo grid over photoData and registers for EventBus; initData then fetches the
 * profile once and loads the weight labels. The profile response fills the header, name, about
 * texts, photos, up to six interest chips and the detail fields, and is kept in mProfileDBModel.
 * Click handlers read that model, and the @Subscribe methods patch both it and the views when
 * other screens post changes. Tapping the photo area runs a chain: camera or gallery, then a
 * preview screen, then an upload, then a set-avatar call, which restores the old header image if
 * it fails.
 */
package com.galbeto.dateles.ui.myprofile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galbeto.dateles.ImagePagerActivity;
import com.galbeto.dateles.PhotoPreviewActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseFragment;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.dbmodel.JsonData;
import com.galbeto.dateles.data.model.dbmodel.PhotoDBModel;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.response.AvatarData;
import com.galbeto.dateles.data.model.response.DataBaseBean;
import com.galbeto.dateles.data.model.response.ItemBean;
import com.galbeto.dateles.data.model.response.PhotoMomentData;
import com.galbeto.dateles.data.model.response.UserInfoData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.NotificationSP;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.event.LoadMoreMomentEvent;
import com.galbeto.dateles.event.MainMenuEvent;
import com.galbeto.dateles.event.UpdateAboutMatchEvent;
import com.galbeto.dateles.event.UpdateAboutMeEvent;
import com.galbeto.dateles.event.UpdateInterestEvent;
import com.galbeto.dateles.event.UpdatePersonInfoEvent;
import com.galbeto.dateles.event.UploadPhotoEvent;
import com.galbeto.dateles.manager.DataBaseManager;
import com.galbeto.dateles.selectPhoto.activity.PictureSelector;
import com.galbeto.dateles.selectPhoto.config.PictureMimeType;
import com.galbeto.dateles.selectPhoto.entity.LocalMedia;
import com.galbeto.dateles.selectPhoto.listener.OnResultCallbackListener;
import com.galbeto.dateles.selectPhoto.utils.GlideEngine;
import com.galbeto.dateles.ui.interest.activity.ChooseInterestActivity;
import com.galbeto.dateles.ui.myprofile.activity.AboutMeActivity;
import com.galbeto.dateles.ui.myprofile.activity.AboutMyMatchActivity;
import com.galbeto.dateles.ui.myprofile.adapter.PhotoAdapter;
import com.galbeto.dateles.ui.setting.activity.PersonInfoActivity;
import com.galbeto.dateles.ui.setting.activity.PersonPhotoActivity;
import com.galbeto.dateles.ui.setting.activity.SettingActivity;
import com.galbeto.dateles.ui.setting.activity.VerifyPhotoActivity;
import com.galbeto.dateles.ui.userprofile.fragment.UserProfileMomentFragment;
import com.galbeto.dateles.utils.AssertDataUtil;
import com.galbeto.dateles.utils.DateUtil;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.GsonUtil;
import com.galbeto.dateles.utils.LoadPhotoUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.utils.ViewUtils;
import com.galbeto.dateles.widget.CustomProgressDialog;
import com.galbeto.dateles.widget.CustomTextView;
import com.galbeto.dateles.widget.FlowLayout;
import com.galbeto.dateles.widget.NoScrollRecyclerView;
import com.galbeto.dateles.widget.ProgressCombineView;
import com.galbeto.dateles.widget.bottomPopupDialog.BottomPopupDialog;
import com.galbeto.dateles.widget.imagepager.CustomImageSizeModel;
import com.galbeto.dateles.widget.imagepager.CustomImageSizeModelImp;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyProfileFragment extends BaseFragment {
    private SimpleDraweeView sdv_header;
    private ProgressCombineView progressCombineView;
    private NestedScrollView svMyProfile;
    private CustomTextView tvAboutMatch, tvAboutMe,tvAge,tvLocation,tvRelationStatus,tvHeight,tvWeight,tvOccupation,tvName;
    private NoScrollRecyclerView photoList;
    private FlowLayout mFlowLayout;
    private LinearLayout lnlInterest;
    private PhotoAdapter mAdapter;
    /**
     * The same list instance is given to PhotoAdapter in initPhotoList, and every later change
     * here is followed by notifyDataSetChanged so the grid redraws.
     */
    private RealmList<PhotoDBModel> photoData;
    private UserProfileMomentFragment momentFragment;
    private DataBaseManager dataManager;

    /**
     * Null until the first non-null profile response; the about and interest click handlers fall
     * back to empty values while it is null.
     */
    private ProfileDBModel mProfileDBModel;
    private CustomProgressDialog mLoadingDialog;
    /**
     * Parsed from the weight.json asset in initData; initProfileInfo turns the profile's numeric
     * weight id into a display label through this list.
     */
    private List<JsonData> mWeightList;


    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Matched in onActivityResult so only the PhotoPreviewActivity result starts an upload.
     */
    private final int REQUEST_CODE_PREVIEW_PHOTO = 1;
    /**
     * Set in onResult before the preview screen opens and read in onActivityResult when that
     * screen returns, since the picker result is not passed back through the preview intent.
     */
    private LocalMedia image;

    @Override
    protected void initView() {
        super.initView();

        sdv_header = mRootView.findViewById(R.id.sdv_header);
        progressCombineView = mRootView.findViewById(R.id.progressCombineView);
        svMyProfile = mRootView.findViewById(R.id.svMyProfile);
        tvAboutMatch = mRootView.findViewById(R.id.tvAboutMatch);
        tvAboutMe = mRootView.findViewById(R.id.tvAboutMe);
        photoList = mRootView.findViewById(R.id.photoList);
        mFlowLayout = mRootView.findViewById(R.id.mFlowLayout);
        lnlInterest = mRootView.findViewById(R.id.lnlInterest);
        tvAge = mRootView.findViewById(R.id.tvAge);
        tvLocation = mRootView.findViewById(R.id.tvLocation);
        tvRelationStatus = mRootView.findViewById(R.id.tvRelationStatus);
        tvHeight = mRootView.findViewById(R.id.tvHeight);
        tvWeight = mRootView.findViewById(R.id.tvWeight);
        tvOccupation = mRootView.findViewById(R.id.tvOccupation);
        tvName = mRootView.findViewById(R.id.tvName);
        // Must exist before initPhotoList runs, because the adapter is constructed with this list.
        photoData = new RealmList<>();
        initLoadingView();
        initPhotoList();
        dataManager = DataBaseManager.getInstance();
        // Needed for the @Subscribe methods below to receive events; the matching unregister is in
        // onDestroy.
        EventUtils.registerEventBus(this);
    }
    private void initLoadingView() {
        mLoadingDialog = new CustomProgressDialog(getActivity());
        // Outside taps cannot dismiss the dialog, so it stays up for the whole upload and
        // set-avatar chain.
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }
    private void initPhotoList() {

        photoList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mAdapter = new PhotoAdapter(getActivity(), photoData);
        mAdapter.setPhotoItemClickLister(new PhotoAdapter.PhotoItemClickLister() {
            @Override
            public void photoItemClick(int position) {
                List<CustomImageSizeModel> list = new ArrayList<>();
                for (PhotoDBModel data : photoData) {
                    list.add(new CustomImageSizeModelImp(data.realmGet$url(),data.realmGet$url()));
                }
                ImagePagerActivity.start(getActivity(), position, list);
            }
        });
        photoList.setAdapter(mAdapter);
        // The grid sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the outer view does all the scrolling.
        photoList.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initListener() {
        super.initListener();

        svMyProfile.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is reached when scrollY hits the content height minus the viewport
                // height. For example, content 2400 px tall in a 1600 px view triggers at scrollY
                // 800 or more. The event can be posted again on each scroll step while the view
                // stays at the bottom.
                if(scrollY >= (v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight())){
                    // The load-more event is posted only when a moment fragment exists and is
                    // visible.
                    if(momentFragment!=null && !momentFragment.isHidden())
                        EventUtils.post(new LoadMoreMomentEvent());
                }

            }
        });
        mRootView.findViewById(R.id.lnlAboutMe).setOnClickListener((view)->{
            // Passes the current text so the editor starts from it, or an empty string if the
            // profile has not loaded yet.
            AboutMeActivity.start(getActivity(),mProfileDBModel!=null?mProfileDBModel.realmGet$aboutMe():"");
        });

        mRootView.findViewById(R.id.lnlAboutMatch).setOnClickListener((view)->{
            AboutMyMatchActivity.start(getActivity(),mProfileDBModel!=null?mProfileDBModel.realmGet$matchAbout():"");
        });

        mRootView.findViewById(R.id.tvSetting).setOnClickListener((View view)->{
            SettingActivity.start(getActivity());
        });
        mRootView.findViewById(R.id.flPhoto).setOnClickListener((view)->{
            showBottomSheet();
        });
        lnlInterest.setOnClickListener((View view)->{
            // Collects the ids of the current interests as strings to preselect them. For example,
            // interests with ids 3 and 17 become ["3", "17"]; with no profile or no interests, the
            // list goes out empty.
            ArrayList<String> chooseInterest = new ArrayList<>();
            if(mProfileDBModel!=null && mProfileDBModel.realmGet$interest()!=null) {
                for (int i = 0; i < mProfileDBModel.realmGet$interest().size(); i++) {
                    chooseInterest.add(""+mProfileDBModel.realmGet$interest().get(i).realmGet$id());
                }
            }
            ChooseInterestActivity.start(getActivity(),chooseInterest,false,false);
        });
        mRootView.findViewById(R.id.lnlPhoto).setOnClickListener((View view)->{
            PersonPhotoActivity.start(getActivity());
        });
        mRootView.findViewById(R.id.lnlDetail).setOnClickListener((View view)->{
            PersonInfoActivity.start(getActivity());
        });
        mRootView.findViewById(R.id.tvVerify).setOnClickListener((View view)->{
            VerifyPhotoActivity.start(getActivity());
        });
        mRootView.findViewById(R.id.tvContact).setOnClickListener((View view)->{
            EventUtils.post(new MainMenuEvent(0));
        });

    }

    /**
     * Position 0 opens the camera and position 1 opens the gallery. Both hand their result to
     * onResultCallbackListener, and both ask the picker to compress the image.
     */
    private void showBottomSheet() {
        List<String> strList = new ArrayList<>();
        strList.add("Camera");
        strList.add("Photo album");
        BottomPopupDialog bottomPopupDialog = new BottomPopupDialog(getActivity(), strList);
        bottomPopupDialog.showCancelBtn(true);
        bottomPopupDialog.show();
        bottomPopupDialog.setCancelable(true);

        bottomPopupDialog.setOnItemClickListener((view, position) -> {
            bottomPopupDialog.dismiss();
            if(position==0)
                PictureSelector.create(getActivity())
                        .openCamera(PictureMimeType.ofImage())
                        .isCompress(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(onResultCallbackListener);
            else if(position == 1)
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(1)
                        .isSingleDirectReturn(true)
                        .isCompress(true)
                        .forResult(onResultCallbackListener);
        });

        bottomPopupDialog.setOnDismissListener((dialogInterface -> dialogInterface.dismiss()));
    }

    /**
     * Only the first picked item is used; a null or empty result does nothing. The item travels to
     * PhotoPreviewActivity under the "intent_image" key, and the upload waits until that screen
     * returns RESULT_OK.
     */
    OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            if (result!=null && result.size() > 0) {
                image = result.get(0);
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_image", result.get(0));
                Intent mIntent = new Intent(getActivity(), PhotoPreviewActivity.class);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, REQUEST_CODE_PREVIEW_PHOTO);
            }
        }
        @Override
        public void onCancel() {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled preview, leaves everything unchanged.
        if(requestCode == REQUEST_CODE_PREVIEW_PHOTO && resultCode == Activity.RESULT_OK){
            PhotoMomentData momentData = new PhotoMomentData();
            momentData.photoId = -1;
            momentData.url = image.getOriginalPath();
            momentData.thumbUrl = image.getCompressPath();
            momentData.isUploading = true;
            momentData.createTime = DateUtil.getCurrentTimeMillis();
            // The compressed file is uploaded, not the original path.
            uploadImage(image.getCompressPath(),momentData.createTime);
        }
    }

    /**
     * Uploads the file, then makes the first returned photo the avatar. On upload success, the
     * header, the model, the cached user info and the grid all switch to the new photo before the
     * set-avatar call runs. The loading dialog shown here is dismissed by the set-avatar
     * subscriber, or by the upload's _onError.
     */
    private void uploadImage(String path, long createTime) {
        showLoading();
        ApiRepository.getInstance().uploadPhoto(path,"1")
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<List<AvatarData>>(getActivity()) {
                    @Override
                    protected void _onError(String errorMsg, int code) {
                        ToastUtil.showToast(getActivity(), errorMsg);
                        hideLoading();
                    }

                    @Override
                    protected void _onNext(List<AvatarData> avatarData) {
                        if(avatarData!=null && avatarData.size()>0) {
                            // Captured before the model is overwritten so the set-avatar error
                            // handler can put the previous avatar back.
                            String oldAvatar = mProfileDBModel.realmGet$avatarUrl();
                            LoadPhotoUtils.loadImage(sdv_header, avatarData.get(0).Url);
                            mProfileDBModel.realmSet$avatarUrl(avatarData.get(0).Url);
                            // The cached user info in UserSP is updated too, so code reading it
                            // sees the new avatar URL.
                            UserInfoData data = UserSP.getInstance().getUserInfo();
                            data.avatar=avatarData.get(0).Url;
                            UserSP.getInstance().setUserInfo(data);
                            PhotoDBModel photoDBModel = new PhotoDBModel();
                            photoDBModel.realmSet$url(avatarData.get(0).Url);
                            photoDBModel.realmSet$photoId(avatarData.get(0).PhotoId);
                            // Index 0 puts the new photo first in the grid.
                            photoData.add(0,photoDBModel);
                            mAdapter.notifyDataSetChanged();

                            // make the uploaded photo the avatar
                            ApiRepository.getInstance().setAvatar(""+avatarData.get(0).PhotoId)
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new ApiSubscriber<BaseJsonData>(getActivity()) {
                                        @Override
                                        protected void _onError(String errorMsg, int code) {
                                            ToastUtil.showToast(getActivity(), errorMsg);
                                            // The server kept the old avatar, so it is shown again.
                                            LoadPhotoUtils.loadImage(sdv_header, oldAvatar);
                                            mProfileDBModel.realmSet$avatarUrl(oldAvatar);
                                            data.avatar = oldAvatar;
                                            UserSP.getInstance().setUserInfo(data);
                                            hideLoading();
                                        }

                                        @Override
                                        protected void _onNext(BaseJsonData o) {

                                        }

                                        @Override
                                        protected void _onCompleted() {
                                            // The loading dialog shown at the start of uploadImage
                                            // is dismissed here, or in _onError, once the avatar
                                            // call finishes.
                                            hideLoading();
                                        }
                                    });
                        }
                    }

                    // Left empty so the dialog stays up; the nested set-avatar subscriber is the
                    // one that dismisses it.
                    @Override
                    protected void _onCompleted() {
                    }

                });


    }
    /**
     * The checks stop the dialog from being shown twice or on an activity that is already
     * destroyed.
     */
    public void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing() && !getActivity().isDestroyed()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Mirrors showLoading: it dismisses only a showing dialog whose activity is still alive.
     */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !getActivity().isDestroyed()) {
            mLoadingDialog.dismiss();
        }
    }
    /**
     * Handles three cases. A target not yet added, whose tag is free, is added under that tag. A
     * target not yet added, whose tag already belongs to another fragment, is added untagged and
     * the tagged fragment is hidden. An already added target is only shown. Nothing happens
     * without an activity or a target. commitAllowingStateLoss lets the commit run after state is
     * saved, at the cost of the change being lost if state is restored.
     */
    private void addAndShowFragment(int containerId, Fragment targetFragment,  String fragmentTag) {
        if (getActivity() != null && targetFragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (!targetFragment.isAdded() && fragmentManager.findFragmentByTag(fragmentTag) == null) {
                // Pending transactions are flushed before the add is queued.
                fragmentManager.executePendingTransactions();
                fragmentTransaction.add(containerId, targetFragment, fragmentTag);
            } else if (!targetFragment.isAdded() && fragmentManager.findFragmentByTag(fragmentTag) != null) {
                fragmentManager.executePendingTransactions();
                fragmentTransaction.hide(fragmentManager.findFragmentByTag(fragmentTag));
                fragmentTransaction.add(containerId, targetFragment);
            }
            fragmentTransaction.show(targetFragment);//显示需要显示的
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    @Override
    protected void initData() {
        super.initData();
        progressCombineView.showLoading();
        requestMyProfile();
        AssertDataUtil assetDataUtil = new AssertDataUtil();
        // The asset text is turned into the id and label list that initProfileInfo searches.
        String result = assetDataUtil.getStringData(getActivity(), "weight.json");
        mWeightList = GsonUtil.toBean(result,new TypeToken<List<JsonData>>() {
        }.getType());

    }

    private void requestMyProfile() {
        // Requests the profile of the stored user ID. On error only a toast is shown, and the
        // fields keep their layout defaults.
        ApiRepository.getInstance().getProfile(UserSP.getInstance().getUserID())
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<ProfileDBModel>(getActivity()) {
                    @Override
                    protected void _onError(String errorMsg, int code) {
                        ToastUtil.showToast(getActivity(),errorMsg);
                    }

                    @Override
                    protected void _onNext(ProfileDBModel profileDBModel) {

                        // A null body leaves the views and mProfileDBModel unchanged.
                        if (profileDBModel==null)
                            return;
                        mProfileDBModel = profileDBModel;
                        LoadPhotoUtils.loadImage(sdv_header,profileDBModel.realmGet$avatarUrl());
                        tvName.setText(profileDBModel.realmGet$username());
                        // A non-empty text is shown in the title color; an empty one is replaced
                        // by the grey placeholder string. The match text below follows the same
                        // rule.
                        if(!TextUtils.isEmpty(profileDBModel.realmGet$aboutMe()))
                        {
                            tvAboutMe.setText(profileDBModel.realmGet$aboutMe());
                            tvAboutMe.setTextColor(ViewUtils.getColor(R.color.theme_title_text_color));
                        }
                        else {
                            tvAboutMe.setText(ViewUtils.getString(R.string.label_about_me_empty));
                            tvAboutMe.setTextColor(ViewUtils.getColor(R.color.color_AEACAF));
                        }
                        if(!TextUtils.isEmpty(profileDBModel.realmGet$matchAbout())) {
                            tvAboutMatch.setText(profileDBModel.realmGet$matchAbout());
                            tvAboutMatch.setTextColor(ViewUtils.getColor(R.color.theme_title_text_color));
                        }
                        else {
                            tvAboutMatch.setText(ViewUtils.getString(R.string.label_about_match_empty));
                            tvAboutMatch.setTextColor(ViewUtils.getColor(R.color.color_AEACAF));
                        }
                        if(getActivity()!=null)
                            NotificationSP.saveNotificationStatus(getActivity(),""+mProfileDBModel.realmGet$noticeMessage());

                        if(profileDBModel.realmGet$photos()!=null) {
                            // The profile's photos are appended after whatever photoData already
                            // holds.
                            photoData.addAll(profileDBModel.realmGet$photos());
                            mAdapter.notifyDataSetChanged();
                        }

                        // Both calls read mProfileDBModel, so they must come after the assignment
                        // above.
                        initFlowLayout();
                        initProfileInfo();

                    }

                    @Override
                    protected void _onCompleted() {
                        progressCombineView.showContent();
                    }
                });
    }

    /**
     * Fills location, age, weight, height, occupation and relationship status from
     * mProfileDBModel, which must be non-null. Weight is looked up by id in mWeightList: weight 5
     * shows the label of the entry whose id is 5. A weight of 0, or an id with no match, leaves
     * tvWeight unchanged. Height, occupation and marital status are shown only when present with
     * an id above 0; otherwise the previous text stays, which matters when updatePersonInfo calls
     * this again.
     */
    private void initProfileInfo() {
        tvLocation.setText(getUserInfo(mProfileDBModel));
        tvAge.setText(""+mProfileDBModel.realmGet$age());
        if(mProfileDBModel.realmGet$weight()>0) {
            for (int i = 0; i < mWeightList.size(); i++) {
                if (mProfileDBModel.realmGet$weight() == mWeightList.get(i).id) {
                    tvWeight.setText(mWeightList.get(i).label);
                    break;
                }
            }
        }

        if(mProfileDBModel.realmGet$height()!=null && mProfileDBModel.realmGet$height().realmGet$id()>0)
            tvHeight.setText(mProfileDBModel.realmGet$height().realmGet$label());

        if(mProfileDBModel.realmGet$occupation()!=null && mProfileDBModel.realmGet$occupation().realmGet$id()>0)
            tvOccupation.setText(mProfileDBModel.realmGet$occupation().realmGet$label());

        if(mProfileDBModel.realmGet$marital()!=null && mProfileDBModel.realmGet$marital().realmGet$id()>0)
            tvRelationStatus.setText(mProfileDBModel.realmGet$marital().realmGet$label());

    }

    /**
     * Shows at most six chips, because interestBgs holds six backgrounds indexed by position. For
     * example, nine interests show the first six, with backgrounds 1 to 6. A null or empty list
     * returns early without clearing the chips already shown.
     */
    private void initFlowLayout() {
        RealmList<ItemBean> mList = mProfileDBModel.realmGet$interest();
        if(mList==null || mList.size()<=0)
            return;


        int len = mList.size()<=6?mList.size():6;


        // Old chips are removed first, so calling this again after an interest update does not
        // stack duplicates.
        mFlowLayout.removeAllViews();

        for (int i = 0; i< (len); i++) {
            View mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_interest, null);
            TextView tvContent = mView.findViewById(R.id.tvContent);
            LinearLayout lnlContent = mView.findViewById(R.id.lnlContent);
            ItemBean data = mList.get(i);
            // A null or unlabeled item is skipped but still uses up its index, so the following
            // chips keep their position-based backgrounds.
            if (data==null || TextUtils.isEmpty(data.getLabel()))
                continue;
            tvContent.setText("#"+data.getLabel());
            lnlContent.setBackground(ViewUtils.getDrawable(interestBgs[i]));
            mFlowLayout.addView(mView,null);

        }
        // The full interest list is cached in UserSP as fastjson text, not only the six shown
        // chips.
        UserSP.getInstance().setInterest(JSON.toJSONString(mList));

    }
    /**
     * Its length must stay at six, in step with the cap in initFlowLayout, or the background
     * lookup goes out of range.
     */
    private int[] interestBgs = {R.drawable.shape_interest_bg_1,R.drawable.shape_interest_bg_2,R.drawable.shape_interest_bg_3,R.drawable.shape_interest_bg_4,
            R.drawable.shape_interest_bg_5,R.drawable.shape_interest_bg_6};

    /**
     * Joins city, state and country with ", ", skipping any that are empty. For example, city
     * "Lyon", no state and country "France" give "Lyon, France". A null location gives an empty
     * string.
     */
    private String getUserInfo(ProfileDBModel profileDBModel){
        StringBuffer stringBuffer = new StringBuffer();
        if(profileDBModel.realmGet$location()!=null) {
            // A missing city, state or country counts as empty.
            if (profileDBModel.realmGet$location().realmGet$city() != null
                    && !TextUtils.isEmpty(profileDBModel.realmGet$location().realmGet$city().realmGet$label()))
                stringBuffer.append(profileDBModel.realmGet$location().realmGet$city().realmGet$label());

            if (profileDBModel.realmGet$location().realmGet$state() != null
                    && !TextUtils.isEmpty(profileDBModel.realmGet$location().realmGet$state().realmGet$label())) {
                // A separator is added only when something already precedes this part, so the
                // result never starts with a comma.
                if (!TextUtils.isEmpty(stringBuffer.toString()))
                    stringBuffer.append(", ");
                stringBuffer.append(profileDBModel.realmGet$location().realmGet$state().realmGet$label());
            }

            if (profileDBModel.realmGet$location().realmGet$country() != null
                    && !TextUtils.isEmpty(profileDBModel.realmGet$location().realmGet$country().realmGet$label())) {
                if (!TextUtils.isEmpty(stringBuffer.toString()))
                    stringBuffer.append(", ");
                stringBuffer.append(profileDBModel.realmGet$location().realmGet$country().realmGet$label());
            }
        }

        return stringBuffer.toString();
    }

    @Subscribe // must have
    public void updateAboutMe(UpdateAboutMeEvent event){
        // Shows the new text in the title color and stores it in the model, so the next tap on the
        // About Me row opens the editor with it.
        if(event==null)
            return;
        tvAboutMe.setText(event.about);
        tvAboutMe.setTextColor(ViewUtils.getColor(R.color.theme_title_text_color));
        mProfileDBModel.realmSet$aboutMe(event.about);

    }
    @Subscribe // must have
    public void updateAboutMatch(UpdateAboutMatchEvent event){
        // Same flow as updateAboutMe, for the match description.
        if(event==null)
            return;
        tvAboutMatch.setText(event.aboutMatch);
        tvAboutMatch.setTextColor(ViewUtils.getColor(R.color.theme_title_text_color));

        mProfileDBModel.realmSet$matchAbout(event.aboutMatch);
    }

    @Subscribe // must have
    public void uploadPhoto(UploadPhotoEvent event){
        // Prepends a photo posted from elsewhere so it appears first in the grid, the same
        // position the avatar upload uses.
        if(event==null || event.photoDBModel==null)
            return;
        photoData.add(0,event.photoDBModel);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe // must have
    public void updatePersonInfo(UpdatePersonInfoEvent event){
        // Replaces the whole model, so later clicks and events act on the new object. Only the
        // detail fields are refreshed; the about texts, photos and chips keep what they showed.
        if(event==null || event.profileDBModel==null)
            return;
        mProfileDBModel = event.profileDBModel;
        initProfileInfo();
    }
    /**
     * Rebuilds the interest list in place from the posted keys, in the keys' order. Each key is
     * matched against the key of each entry in interest.json. A value containing "_" keeps the
     * piece after the first underscore, so a value "7_Music" gives the label "Music". A key with
     * no match is dropped, and each matched key must parse as an int.
     */
    @Subscribe // must have
    public void uploadInterest(UpdateInterestEvent event){
        if(event==null)
            return;

        RealmList<ItemBean> list = mProfileDBModel.realmGet$interest();
        list.clear();
        // The shared DataBaseManager is reloaded from the interest asset before each lookup, since
        // getDataList returns whatever was loaded last.
        dataManager.init(getActivity(), "interest.json");
        List<DataBaseBean> interestList = dataManager.getDataList();

        for(int i=0;i<event.interestKey.size();i++){
            String value = event.interestKey.get(i);
            for (int j=0;j<interestList.size();j++){
                if(value.equals(""+interestList.get(j).getKey())){
                    if (interestList.get(j).getValue().contains("_")) {
                        String[] split = interestList.get(j).getValue().split("_");
                        list.add(new ItemBean(Integer.parseInt(value),split[1]));
                    }else{
                        list.add(new ItemBean(Integer.parseInt(value),interestList.get(j).getValue()));
                    }

                    break;
                }
            }
        }


        // The refilled list is set back on the model, then initFlowLayout redraws the chips and
        // re-caches the list in UserSP.
        mProfileDBModel.realmSet$interest(list);
        initFlowLayout();
    }
    @Override
    public void onDestroy() {
        // Unregisters before the fragment is torn down, so no subscriber method runs on a
        // destroyed fragment.
        EventUtils.unregisterEventBus(this);//解除注册
        super.onDestroy();
    }
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_profile;
    }
}
