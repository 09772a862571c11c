package com.galbeto.dateles.widget.imagepager;

import java.io.Serializable;

/**
 * One image of the image pager: a URL to show at a given size and the full-size URL. Serializable
 * so a list of them can travel in an Intent.
 */
public interface CustomImageSizeModel extends Serializable {

    /** URL of the image for a view of the given size in pixels. */
    String requestCustomSizeUrl(int width, int height);

    /** URL of the full-size image. */
    String getBaseUrl();
}
