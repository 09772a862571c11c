package com.galbeto.dateles.widget.imagepager;

import java.io.Serializable;

/**
 * One image of the image pager, known by its full-size URL. Serializable
 * so a list of them can travel in an Intent.
 */
public interface CustomImageSizeModel extends Serializable {

    /** URL of the full-size image. */
    String getBaseUrl();
}
