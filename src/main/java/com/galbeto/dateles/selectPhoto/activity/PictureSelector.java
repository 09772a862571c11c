package com.galbeto.dateles.selectPhoto.activity;

import android.app.Activity;

/**
 * Entry of the photo picker: PictureSelector.create(activity).openGallery(...) or openCamera(...)
 * gives the builder that starts the pick.
 */
public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * Picks from the system gallery. Only images are picked, so the mime type is not read.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, false);
    }

    /**
     * Takes a photo with the system camera.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, true);
    }
}
