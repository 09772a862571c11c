package com.galbeto.dateles.selectPhoto.config;

/**
 * Media kinds the picker can be opened for. Only images are picked in this app.
 */
public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
