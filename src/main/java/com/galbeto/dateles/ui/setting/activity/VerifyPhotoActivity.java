/*
 * Takes one verification photo with the camera and uploads it. The camera result first goes to a
 * preview screen. Once the preview is confirmed, the compressed image replaces the placeholder
 * view with rounded corners and is uploaded with type "2". A successful upload shows a tip dialog
 * whose confirm button closes the screen, and the picked image is held in a field between the
 * camera callback and onActivityResult.
 */
package com.galbeto.dateles.ui.setting.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galbeto.dateles.PhotoPreviewActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.response.AvatarData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.selectPhoto.activity.PictureSelector;
import com.galbeto.dateles.selectPhoto.config.PictureMimeType;
import com.galbeto.dateles.selectPhoto.entity.LocalMedia;
import com.galbeto.dateles.selectPhoto.listener.OnResultCallbackListener;
import com.galbeto.dateles.selectPhoto.utils.GlideEngine;
import com.galbeto.dateles.utils.ScreenUtil;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.rx.RxSchedulers;

import java.io.File;
import java.util.List;

public class VerifyPhotoActivity extends BaseActivity {
    private final int REQUEST_CODE_PREVIEW_PHOTO = 0x01;
    /**
     * Set by the camera callback before the preview starts, and read again in onActivityResult and
     * uploadVerifyPhoto.
     */
    private LocalMedia image;
    private ImageView iv_header;
    private String mPhotoPath;
    private ImageView ivImageTemp;

    public static void start(Context context) {
        Intent intent = new Intent(context, VerifyPhotoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_verify_photo;
    }

    @Override
    protected void initView() {
        super.initView();
        iv_header = findViewById(R.id.iv_header);
        ivImageTemp = findViewById(R.id.ivImageTemp);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Only the camera is offered here, with compression turned on.
        findViewById(R.id.ivCamera).setOnClickListener(view -> {
            PictureSelector.create(VerifyPhotoActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .isCompress(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(onResultCallbackListener);
        });

        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    private OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // Only the first captured item is used. A null or empty result starts no preview.
            if (result != null && result.size() > 0) {
                image = result.get(0);
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_image", result.get(0));
                Intent intent = new Intent(VerifyPhotoActivity.this, PhotoPreviewActivity.class);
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
        // Only a confirmed preview shows and uploads the photo. Any other result leaves the
        // placeholder in place.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PREVIEW_PHOTO) {
            mPhotoPath = image.getCompressPath();
            // The corner radius is 12 dp, converted to pixels by ScreenUtil.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dip2px(12)));
            Glide.with(this).load(new File(image.getCompressPath())).apply(options).into(iv_header);
            iv_header.setVisibility(View.VISIBLE);
            // The placeholder is hidden so that only the captured photo shows.
            ivImageTemp.setVisibility(View.GONE);
            uploadVerifyPhoto();
        }
    }

    private void uploadVerifyPhoto() {
        showLoading();
        // The compressed file is uploaded, the same file that is shown in iv_header.
        ApiRepository.getInstance().uploadPhoto(image.getCompressPath(), "2")
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<List<AvatarData>>(VerifyPhotoActivity.this) {
                    @Override
                    protected void _onNext(List<AvatarData> avatarData) {
                        // The loading view is hidden afterwards in _onCompleted. Passing true
                        // makes the dialog's confirm button close this screen.
                        showTipDialog("Photo uploaded successfully", true);
                    }

                    @Override
                    protected void _onError(String msg, int code) {
                        hideLoading();
                        ToastUtil.showToast(VerifyPhotoActivity.this, msg);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideLoading();
                    }
                });
    }

    /**
     * Inflates dialog_tips into a dialog that an outside tap cannot close. An empty msg keeps the
     * layout's own text, and finish decides whether confirm also closes the activity.
     */
    private void showTipDialog(String msg, boolean finish) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_tips, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // A transparent window background lets only the layout's own shape show. The dialog must
        // be created before its window can be reached here.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView content_tv = view.findViewById(R.id.content_tv);

        if (!TextUtils.isEmpty(msg)) {
            content_tv.setText(msg);
        }

        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (finish) {
                finish();
            }
        });
        dialog.show();
    }
}
