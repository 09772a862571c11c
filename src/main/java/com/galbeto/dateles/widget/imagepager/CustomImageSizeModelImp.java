package com.galbeto.dateles.widget.imagepager;

/**
 * An image known by a thumbnail URL and a full-size URL. The server makes no other sizes, so the
 * thumbnail serves every requested size.
 */
public class CustomImageSizeModelImp implements CustomImageSizeModel {

    private final String mThumbUrl;
    private final String mUrl;

    public CustomImageSizeModelImp(String thumbUrl, String url) {
        mThumbUrl = thumbUrl;
        mUrl = url;
    }

    @Override
    public String requestCustomSizeUrl(int width, int height) {
        return mThumbUrl;
    }

    @Override
    public String getBaseUrl() {
        return mUrl;
    }
}
