package com.galbeto.dateles.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a chat image full screen; the path may be a local file or a URL. A tap closes it.
 */
public class ViewMessagePhotoDialog extends Dialog {

    public ViewMessagePhotoDialog(Context context, String path) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setOnClickListener(v -> dismiss());
        setContentView(image);
        Glide.with(context).load(path).into(image);
    }
}
