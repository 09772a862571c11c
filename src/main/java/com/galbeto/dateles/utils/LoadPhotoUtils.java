package com.galbeto.dateles.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads image URLs into Fresco views.
 */
public class LoadPhotoUtils {

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /**
     * Loads url, decoded at resize when given, showing placeholder until it arrives (or for
     * good, when url is empty).
     */
    public static void loadImage(SimpleDraweeView view, String url, ResizeOptions resize,
                                 @DrawableRes int placeholder) {
        view.getHierarchy().setPlaceholderImage(placeholder);
        ImageRequest request = TextUtils.isEmpty(url) ? null
                : ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(resize).build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }
}
