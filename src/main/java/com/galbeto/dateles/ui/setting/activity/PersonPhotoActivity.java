/*
 * Shows the signed-in user's profile photos in a three-column grid and lets the user add or delete
 * them. The grid starts with a single type 0 "add" tile, and photos loaded from the profile follow
 * it as type 1 entries. Adding a photo runs in steps: a camera or gallery pick, then a preview
 * screen, then an insert right after the add tile, then an upload whose response fills in the
 * server ids. The picked image is kept in a field between these steps. Deletes arrive through
 * OnDeleteImgListener and either drop a local entry at once or wait for the server.
 */
package com.galbeto.dateles.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.ImagePagerActivity;
import com.galbeto.dateles.PhotoPreviewActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.dbmodel.PhotoDBModel;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.response.AvatarData;
import com.galbeto.dateles.data.model.response.PhotoMomentData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.event.UploadPhotoEvent;
import com.galbeto.dateles.selectPhoto.activity.PictureSelector;
import com.galbeto.dateles.selectPhoto.config.PictureMimeType;
import com.galbeto.dateles.selectPhoto.entity.LocalMedia;
import com.galbeto.dateles.selectPhoto.listener.OnResultCallbackListener;
import com.galbeto.dateles.selectPhoto.utils.GlideEngine;
import com.galbeto.dateles.ui.setting.adapter.OnDeleteImgListener;
import com.galbeto.dateles.ui.setting.adapter.PhotoAlbumAdapter;
import com.galbeto.dateles.utils.DateUtil;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.ProgressCombineView;
import com.galbeto.dateles.widget.bottomPopupDialog.BottomPopupDialog;
import com.galbeto.dateles.widget.imagepager.CustomImageSizeModel;
import com.galbeto.dateles.widget.imagepager.CustomImageSizeModelImp;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;
import com.galbeto.dateles.widget.rx.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonPhotoActivity extends BaseActivity implements OnDeleteImgListener {
    private PhotoAlbumAdapter mAdapter;
    /**
     * Backing list for the adapter. Index 0 holds the add tile, so every photo's grid position is
     * one more than its place among the photos.
     */
    private List<PhotoMomentData> mData = new ArrayList<>();
    private RecyclerView mRv;
    /**
     * Number of grid columns passed to the GridLayoutManager.
     */
    private int spanCount = 3;
    private int leftRight = 15;
    private int topBottom = 25;
    private File mCameraFile;
    public static final int REQUEST_CODE_FROM_CAMERA = 302;
    public static final int REQUEST_CODE_FROM_GALLERY = 301;
    /**
     * Request code for the preview screen. onActivityResult acts only on this code when it comes
     * back with RESULT_OK.
     */
    private final int REQUEST_CODE_PREVIEW_PHOTO = 0x01;
    private ProgressCombineView progressCombineView;
    /**
     * The last picked image. The result callback sets it before the preview starts, and
     * onActivityResult reads it back to build and upload the new entry.
     */
    private LocalMedia image;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonPhotoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_person_photo;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());

        // Placeholder tile with no url. Its type 0 makes a tap open the source menu instead of the
        // pager.
        PhotoMomentData photoMomentData = new PhotoMomentData();
        photoMomentData.type = 0;
        mData.add(photoMomentData);

        mRv = findViewById(R.id.recyclerView);
        mAdapter = new PhotoAlbumAdapter(R.layout.item_photo_album, mData, this);
        mRv.setLayoutManager(new GridLayoutManager(mContext, spanCount, RecyclerView.VERTICAL, false));
        mRv.setAdapter(mAdapter);
        progressCombineView = findViewById(R.id.progressCombineView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnDeleteImgListener(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, BaseRecyclerViewHolder helper, int position) {
                int type = mData.get(position).type;
                if (type == 0) {
                    showBottomSheet();
                } else {
                    // The pager gets only entries with a url, which leaves out the add tile. When
                    // every photo entry has a url, grid position p maps to pager index p - 1. For
                    // example, in [add, A, B], tapping B at position 2 opens index 1.
                    List<CustomImageSizeModel> imageSizeModelList = new ArrayList<>();
                    for (PhotoMomentData photoMoment : mData) {
                        if (!TextUtils.isEmpty(photoMoment.url)) {
                            imageSizeModelList.add(new CustomImageSizeModelImp(photoMoment.url, photoMoment.url));
                        }
                    }
                    ImagePagerActivity.start(PersonPhotoActivity.this, position - 1, imageSizeModelList);
                }
            }

            @Override
            public boolean onItemLongClick(View v, BaseRecyclerViewHolder helper, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading view is swapped for content in _onCompleted, or in _onError when the request fails.
        progressCombineView.showLoading();
        ApiRepository.getInstance().getProfile(UserSP.getInstance().getUserID())
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<ProfileDBModel>(mContext) {
                    @Override
                    protected void _onNext(ProfileDBModel profileDBModel) {
                        // A null profile returns early and leaves only the add tile in the grid.
                        if (profileDBModel == null) {
                            return;
                        }
                        // Each stored photo is copied into a type 1 entry and appended after the
                        // add tile. The adapter is refreshed only when at least one photo arrived.
                        if (profileDBModel.realmGet$photos() != null && profileDBModel.realmGet$photos().size() > 0) {
                            for (int i = 0; i < profileDBModel.realmGet$photos().size(); i++) {
                                PhotoMomentData photoMomentData = new PhotoMomentData();
                                photoMomentData.approved = profileDBModel.realmGet$photos().get(i).realmGet$approved();
                                photoMomentData.attachId = profileDBModel.realmGet$photos().get(i).realmGet$attachId();
                                photoMomentData.avatar = profileDBModel.realmGet$photos().get(i).realmGet$avatar();
                                photoMomentData.url = profileDBModel.realmGet$photos().get(i).realmGet$url();
                                photoMomentData.thumbUrl = profileDBModel.realmGet$photos().get(i).realmGet$thumbUrl();
                                photoMomentData.type = 1;
                                photoMomentData.photoId = profileDBModel.realmGet$photos().get(i).realmGet$photoId();
                                mData.add(photoMomentData);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String msg, int code) {
                        ToastUtil.showToast(mContext, msg);
                        progressCombineView.showContent();
                    }

                    @Override
                    protected void _onCompleted() {
                        progressCombineView.showContent();
                    }
                });
    }

    private void showBottomSheet() {
        List<String> menuItems = new ArrayList<>();
        menuItems.add("Camera");
        menuItems.add("Photo album");
        BottomPopupDialog dialog = new BottomPopupDialog(this, menuItems);
        dialog.showCancelBtn(true);
        dialog.show();
        dialog.setCancelable(true);
        // Menu position 0 is Camera and position 1 is Photo album. Both compress the image and
        // deliver it to the same result callback.
        dialog.setOnItemClickListener((view, position) -> {
            dialog.dismiss();
            if (position == 0) {
                PictureSelector.create(PersonPhotoActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .isCompress(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(onResultCallbackListener);
            } else if (position == 1) {
                PictureSelector.create(PersonPhotoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        // single selection
                        .selectionMode(1)
                        .isSingleDirectReturn(true)
                        .isCompress(true)
                        .forResult(onResultCallbackListener);
            }
        });
        // Dismissing the dialog by any route runs this listener as well.
        dialog.setOnDismissListener(dialogInterface -> dialogInterface.dismiss());
    }

    private OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // Only the first item is used. A null or empty result leaves image unchanged and
            // starts nothing.
            if (result != null && result.size() > 0) {
                image = result.get(0);
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_image", image);
                Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW_PHOTO);
            }
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed preview adds the photo. A cancelled preview leaves the grid as it was.
        if (requestCode == REQUEST_CODE_PREVIEW_PHOTO && resultCode == RESULT_OK) {
            PhotoMomentData photoMomentData = new PhotoMomentData();
            // photoId -1 marks a photo the server has not numbered yet. onDelete removes such
            // entries locally, without a request.
            photoMomentData.photoId = -1;
            photoMomentData.url = image.getOriginalPath();
            photoMomentData.thumbUrl = image.getCompressPath();
            photoMomentData.isUploading = true;
            // createTime is the key both upload callbacks use to find this entry again, because
            // its position can shift while the request runs.
            photoMomentData.createTime = DateUtil.getCurrentTimeMillis();
            // Index 1 puts the newest photo right after the add tile, ahead of older photos.
            mAdapter.addData(1, photoMomentData);
            // The compressed file is uploaded. url keeps the original path so the pager can show
            // the full-size image meanwhile.
            uploadImage(image.getCompressPath(), photoMomentData.createTime);
        }
    }

    private void uploadImage(String path, long createTime) {
        // The second argument to uploadPhoto is "1" here, while VerifyPhotoActivity passes "2".
        ApiRepository.getInstance().uploadPhoto(path, "1")
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<List<AvatarData>>(PersonPhotoActivity.this) {
                    @Override
                    protected void _onNext(List<AvatarData> avatarData) {
                        // Finds the entry by createTime and copies the first response item's
                        // PhotoId and AttachId into it. It then clears the uploading flag and
                        // marks the upload as successful.
                        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                            PhotoMomentData photoMomentData = mAdapter.getDataList().get(i);
                            if (photoMomentData.createTime == createTime) {
                                photoMomentData.photoId = avatarData.get(0).PhotoId;
                                photoMomentData.attachId = avatarData.get(0).AttachId;
                                photoMomentData.isUploading = false;
                                photoMomentData.isUploadSuccess = true;
                                mAdapter.setData(i, photoMomentData);
                                // A PhotoDBModel with the server id, url and attach id is posted
                                // as an UploadPhotoEvent, so other subscribers can add the photo
                                // too.
                                PhotoDBModel photo = new PhotoDBModel();
                                photo.realmSet$photoId(avatarData.get(0).PhotoId);
                                photo.realmSet$url(avatarData.get(0).Url);
                                photo.realmSet$attachId(avatarData.get(0).AttachId);
                                EventUtils.post(new UploadPhotoEvent(photo));
                                break;
                            }
                        }
                    }

                    @Override
                    protected void _onError(String msg, int code) {
                        ToastUtil.showToast(PersonPhotoActivity.this, msg);
                        // The photo never reached the server, so its entry leaves the grid.
                        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                            if (mAdapter.getDataList().get(i).createTime == createTime) {
                                mAdapter.removeData(i);
                                break;
                            }
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    /**
     * The adapter calls this with the tapped entry's photoId and its grid position.
     */
    @Override
    public void onDelete(int photoId, int position) {
        // An entry still at -1 has no server copy, so removing it from the adapter is enough.
        if (photoId == -1) {
            mAdapter.removeData(position);
        } else {
            // A server photo stays in the grid until the delete request succeeds. If the request
            // fails, only a toast is shown.
            ApiRepository.getInstance().deleteUserPhoto(photoId)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new ApiSubscriber<BaseJsonData>(PersonPhotoActivity.this) {
                        @Override
                        protected void _onNext(BaseJsonData baseJsonData) {
                            // Found again by photoId, as an upload may have moved it meanwhile.
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).photoId == photoId) {
                                    mAdapter.removeData(i);
                                    break;
                                }
                            }
                        }

                        @Override
                        protected void _onError(String msg, int code) {
                            ToastUtil.showToast(PersonPhotoActivity.this, msg);
                        }

                        @Override
                        protected void _onCompleted() {

                        }
                    });
        }
    }
}
