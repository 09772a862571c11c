/*
 * Hosts two tabs, LikeMeFragment then MyLikeFragment, in a CustomViewPager fed by LikeMainAdapter,
 * and styles a PagerSlidingTabStrip and binds it to that pager. initView finds the strip and the
 * pager, and initData then builds the pages and configures the strip, so initView must come first.
 */
package com.galbeto.dateles.ui.love.fragment;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseFragment;
import com.galbeto.dateles.ui.love.adapter.LikeMainAdapter;
import com.galbeto.dateles.utils.ViewUtils;
import com.galbeto.dateles.widget.CustomViewPager;
import com.library.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;

public class LoveFragment extends BaseFragment {
    private PagerSlidingTabStrip mTabs;// tablayout
    private CustomViewPager mPager;
    private ArrayList<Fragment> fragments;

    /**
     * Resolved when the fragment is constructed. Index 0 labels the first page (LikeMeFragment)
     * and index 1 the second, matching the order in addFragment.
     */
    private String[] titles = {ViewUtils.getString(R.string.label_like_me), ViewUtils.getString(R.string.label_my_like)};
    private int[] icons = {R.mipmap.icon_back, R.mipmap.icon_back};

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_love;
    }

    @Override
    protected void initView() {
        super.initView();

        mTabs = mRootView.findViewById(R.id.tab_layout);
        mPager = mRootView.findViewById(R.id.fragment_view_pager);
    }

    @Override
    protected void initData() {
        super.initData();

        addFragment();
    }

    private void addFragment() {
        fragments = new ArrayList<>();
        fragments.add(new LikeMeFragment());
        fragments.add(new MyLikeFragment());
        // Uses the child fragment manager, since the pages live inside this fragment.
        LikeMainAdapter adapter = new LikeMainAdapter(getChildFragmentManager(), fragments, getActivity());
        mPager.setAdapter(adapter);

        mTabs.setIconAndText(1);
        mTabs.setIndicatorColor(getResources().getColor(R.color.text_theme));//指示器颜色
        mTabs.setTextColor(getResources().getColor(R.color.text_color));//文字颜色
        mTabs.setTextSize(18);//文字大小
        mTabs.setIndicatorHeight(5);// 指示器高度
        mTabs.setUnderlineColor(Color.TRANSPARENT);//下划线
        mTabs.setTabBackground(0);//不设置背景
        mTabs.setShouldExpand(true);//自动充满手机屏幕宽
        mTabs.setTabTexts(titles);
        mTabs.setSelectedTextColor(getResources().getColor(R.color.text_color));
        mTabs.setNormalIconRes(icons);
        mTabs.setLightIconRes(icons);
        mTabs.setDividerColor(Color.TRANSPARENT);//分割线
        // Bound last, after the pager has its adapter and every style, text and icon setting is in
        // place.
        mTabs.setViewPager(mPager);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
