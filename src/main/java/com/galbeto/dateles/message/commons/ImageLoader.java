package com.galbeto.dateles.message.commons;

import android.widget.ImageView;

/**
 * Loads the pictures of the message list; the screen that owns the list supplies it.
 */
public interface ImageLoader {

    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);

    void loadVideo(ImageView imageCover, String uri);
}
