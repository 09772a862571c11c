/*
 * Supplies ViewPager pages, one per SearchData entry, each showing only the user's avatar.
 * instantiateItem inflates a new page for every call, adds it to the container and returns the
 * view itself as the page key. That is why isViewFromObject compares by identity and why
 * destroyItem can cast the key back to a View to remove it.
 */
package com.galbeto.dateles.ui.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.SearchData;
import com.galbeto.dateles.utils.LoadPhotoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ViewCardAdapter extends PagerAdapter {
    private Context context;

    private List<SearchData> mData;

    public ViewCardAdapter(Context context, List<SearchData> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_browse_card_view, null);
        SimpleDraweeView sdvPhoto = itemView.findViewById(R.id.sdvPhoto);
        SearchData searchData = mData.get(position);
        // Without a URL no load is requested, so the page keeps whatever the layout shows by
        // default.
        if (!TextUtils.isEmpty(searchData.avatarUrl)) {
            LoadPhotoUtils.loadImage(sdvPhoto, searchData.avatarUrl);
        }
        container.addView(itemView);
        return itemView;
    }
}
