/*
 * Pager adapter that serves a fixed list of fragments as pages and gives PagerSlidingTabStrip a
 * custom view for each tab. The page count and order follow the list passed in.
 */
package com.galbeto.dateles.ui.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galbeto.dateles.R;
import com.library.tabstrip.PagerSlidingTabStrip;

import java.util.List;

public class LikeMainAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.ViewTabProvider {
    private List<Fragment> fragments;
    private Context mContext;
    private int[] icons;


    public LikeMainAdapter(FragmentManager fm, List<Fragment> fragments,
                           Context context) {
        super(fm);
        this.fragments = fragments;
        mContext = context;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Defers to the base class, which gives no title, so tabs show only what tab_like_menu
        // itself contains.
        return super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public View getTabView(int position) {
        // Inflates tab_like_menu fresh with no parent and sets nothing on it, so every tab starts
        // from the same layout.
        return LayoutInflater.from(mContext).inflate(R.layout.tab_like_menu, null);
    }
}
