/*
 * Hosts the five tab fragments in one container and switches between them by showing one and
 * hiding the rest. initView restores or creates the fragments, selects tab 0 and registers for
 * EventBus events, and initListener wires each bottom-bar view to selectTab. selectTab is the one
 * path for switching, whether from a click or from a MainMenuEvent, and it clears the Message dot
 * that onRefreshRedPointEvent sets. mCurrentTab, written by selectTab, is what lets
 * onRefreshRedPointEvent skip the dot while the Message tab is open.
 */
package com.galbeto.dateles;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.event.MainMenuEvent;
import com.galbeto.dateles.event.RefreshRedPointEvent;
import com.galbeto.dateles.ui.find.fragment.FindFragment;
import com.galbeto.dateles.ui.interest.fragment.InterestFragment;
import com.galbeto.dateles.ui.love.fragment.LoveFragment;
import com.galbeto.dateles.ui.message.fragment.MessageListFragment;
import com.galbeto.dateles.ui.myprofile.fragment.MyProfileFragment;
import com.galbeto.dateles.utils.EventUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: a bottom bar of five tabs (Find, Interest, Love, Message, Me) over their
 * fragments. Each fragment is added once and shown or hidden; it loads its data the first time
 * its tab is shown (BaseFragment's lazy load follows the visible hint set here).
 */
public class MainActivity extends BaseActivity {
    /**
     * This is the Message tab's index in TAB_IDS and mFragments, and it must match the
     * MessageListFragment case in newTabFragment.
     */
    private static final int TAB_MESSAGE = 3;
    /**
     * Index i here, mFragments[i] and the tag "tab" + i all name the same tab, so the order must
     * stay aligned with newTabFragment.
     */
    private static final int[] TAB_IDS = {R.id.tab_find, R.id.tab_interest, R.id.tab_love,
            R.id.tab_message, R.id.tab_me};

    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private View mMessageDot;
    private int mCurrentTab;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        mMessageDot = findViewById(R.id.message_dot);
        // A recreated activity gets its fragments back from the FragmentManager, found by tag.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = manager.findFragmentByTag("tab" + i);
            if (mFragments[i] == null) {
                mFragments[i] = newTabFragment(i);
                // New fragments start with a false hint, so their first load waits until selectTab
                // marks them visible.
                mFragments[i].setUserVisibleHint(false);
                transaction.add(R.id.main_container, mFragments[i], "tab" + i);
            }
        }
        // commitNow attaches the fragments at once, before selectTab's show/hide transaction
        // refers to them.
        transaction.commitNow();
        // Tab 0 is chosen even after recreation; this rewrites the shown and hidden state of the
        // restored fragments.
        selectTab(0);
        EventUtils.registerEventBus(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The index is copied into an effectively final local so that each lambda captures its
            // own tab.
            int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(tab));
        }
    }

    private Fragment newTabFragment(int tab) {
        switch (tab) {
            case 0:
                return new FindFragment();
            case 1:
                return new InterestFragment();
            case 2:
                return new LoveFragment();
            case TAB_MESSAGE:
                return new MessageListFragment();
            // Index 4, and any other value, gives the profile fragment.
            default:
                return new MyProfileFragment();
        }
    }

    private void selectTab(int tab) {
        mCurrentTab = tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == tab) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            // The selected state on each bar view lets its layout draw the active tab.
            findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
        // commitAllowingStateLoss lets a switch from a click or an event go through even after the
        // state has been saved; such a switch is not kept if the activity is then recreated.
        transaction.commitAllowingStateLoss();
        // The hint is set after the commit. Only the selected fragment's hint changes here, so a
        // tab that is left keeps its hint.
        mFragments[tab].setUserVisibleHint(true);
        if (tab == TAB_MESSAGE) {
            mMessageDot.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainMenuEvent(MainMenuEvent event) {
        // event.tabIndex indexes mFragments directly, so it must be 0 to 4.
        selectTab(event.tabIndex);
    }

    /**
     * A new message for another conversation: the Message tab gets its dot unless it is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPointEvent(RefreshRedPointEvent event) {
        if ("Message".equals(event.tab) && mCurrentTab != TAB_MESSAGE) {
            mMessageDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy, so no event reaches the activity while it is
        // being torn down.
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }
}
