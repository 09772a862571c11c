package com.google.android.material.appbar;

/**
 * Stands in for Material's AppBarLayout, which is not served: SmartRefreshLayout (jetified) links its listener
 * type when it looks for an app bar in its content. The app has no app bar, so nothing more is needed.
 */
public class AppBarLayout {

    /** Told when the app bar's vertical offset changes. */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
