package com.galbeto.dateles.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbeto.dateles.R;

/**
 * Wraps a screen's content (its children in the layout) and covers it with a loading spinner or a
 * network error with retry. The content shows until showLoading or showNetworkError is called.
 */
public class ProgressCombineView extends FrameLayout {

    private FrameLayout mStateView;
    private ProgressBar mProgressBar;
    private TextView mErrorView;

    public ProgressCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children, so it is drawn over them; clickable so the covered
        // content gets no taps.
        mStateView = new FrameLayout(getContext());
        mStateView.setBackgroundColor(Color.WHITE);
        mStateView.setClickable(true);
        mProgressBar = new ProgressBar(getContext());
        mStateView.addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView = new TextView(getContext());
        mErrorView.setText(R.string.widget_network_error);
        mErrorView.setGravity(Gravity.CENTER);
        mStateView.addView(mErrorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    public void showLoading() {
        mStateView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mErrorView.setVisibility(GONE);
    }

    public void showContent() {
        mStateView.setVisibility(GONE);
    }

    /**
     * Shows the error text; tapping it shows the spinner and runs retry.
     */
    public void showNetworkError(View.OnClickListener retry) {
        mStateView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
        mErrorView.setOnClickListener(v -> {
            showLoading();
            retry.onClick(v);
        });
    }
}
