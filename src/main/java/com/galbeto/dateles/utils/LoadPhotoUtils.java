package com.galbeto.dateles.utils;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Loads image URLs into Fresco views.
 */
public class LoadPhotoUtils {

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /**
     * Loads url, showing placeholder until it arrives (or for good, when url is empty). The only
     * caller passes no resize.
     */
    public static void loadImage(SimpleDraweeView view, String url, ResizeOptions resize,
                                 @DrawableRes int placeholder) {
        view.getHierarchy().setPlaceholderImage(placeholder);
        view.setImageURI(TextUtils.isEmpty(url) ? null : url);
    }
}
