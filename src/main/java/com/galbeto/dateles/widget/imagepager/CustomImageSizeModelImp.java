package com.galbeto.dateles.widget.imagepager;

/**
 * An image known by a thumbnail URL and a full-size URL; the pager shows the full-size one.
 */
public class CustomImageSizeModelImp implements CustomImageSizeModel {

    private final String mThumbUrl;
    private final String mUrl;

    public CustomImageSizeModelImp(String thumbUrl, String url) {
        mThumbUrl = thumbUrl;
        mUrl = url;
    }

    @Override
    public String getBaseUrl() {
        return mUrl;
    }
}
