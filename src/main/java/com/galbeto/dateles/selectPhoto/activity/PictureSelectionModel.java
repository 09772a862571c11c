package com.galbeto.dateles.selectPhoto.activity;

import android.app.Activity;
import android.content.Intent;

import com.galbeto.dateles.selectPhoto.engine.ImageEngine;
import com.galbeto.dateles.selectPhoto.entity.LocalMedia;
import com.galbeto.dateles.selectPhoto.listener.OnResultCallbackListener;

/**
 * Builder of one pick. The system gallery and camera draw their own screens and return a single
 * image as it is, so the engine, selection mode, direct return and compress options change
 * nothing here.
 */
public class PictureSelectionModel {
    private final Activity mActivity;
    private final boolean mCamera;

    PictureSelectionModel(Activity activity, boolean camera) {
        mActivity = activity;
        mCamera = camera;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean singleDirectReturn) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        return this;
    }

    /**
     * Starts the pick; the listener gets the picked image or a cancel.
     */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectorActivity.sListener = listener;
        Intent intent = new Intent(mActivity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, mCamera);
        mActivity.startActivity(intent);
    }
}
