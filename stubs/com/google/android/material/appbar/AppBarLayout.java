package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stands in for Material's AppBarLayout, which is not served: SmartRefreshLayout (jetified) links its listener
 * type when it looks for an app bar in its content. The app has no app bar, so nothing more is needed.
 */
public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context) {
        super(context);
    }

    /** Told when the app bar's vertical offset changes. */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
