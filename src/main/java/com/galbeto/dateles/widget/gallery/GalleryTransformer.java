/*
 * Tilts pager pages in proportion to their distance from the centre, in opposite directions on
 * each side.
 */
package com.galbeto.dateles.widget.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GalleryTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float rotate = 10 * Math.abs(position);
        // Example: position -0.5 gives rotate 5 and a rotation of -5 degrees; below -1 the
        // rotation is left unchanged.
        if (position < -1) {
        } else if (position < 0) {
            view.setRotation(-rotate);
        } else if (position >= 0 && position <1) {
            view.setRotation(rotate);
        } else if (position >= 1) {
            view.setRotation(rotate);
        }
    }
}
