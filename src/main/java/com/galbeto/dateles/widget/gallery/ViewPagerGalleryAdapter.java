/*
 * Serves a fixed list of prebuilt page views to a ViewPager, using each view itself as the page
 * key. instantiateItem attaches the stored view for a position to the pager container and
 * destroyItem detaches it, so the same view objects are reused when pages return.
 */
package com.galbeto.dateles.widget.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerGalleryAdapter extends PagerAdapter {
    private List<View> mViews;
    private Context context;

    public ViewPagerGalleryAdapter(Context context, List<View> views){
        this.mViews = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the key, so identity comparison identifies
        // the page.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v;
        if(position >= 0 && position < mViews.size()) {
            v = mViews.get(position);
            container.addView(v);
        }else{
            v = new View(context);
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }
}
