package com.galbeto.dateles.widget;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes over a view's window: it counts as open when the
 * visible frame is more than a quarter shorter than the root view.
 */
public class KeyboardStatusDetector {

    private KeyboardVisibilityListener mVisibilityListener;
    private boolean mKeyboardVisible;

    public KeyboardStatusDetector registerView(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            view.getWindowVisibleDisplayFrame(frame);
            int rootHeight = view.getRootView().getHeight();
            boolean visible = rootHeight - frame.height() > rootHeight / 4;
            if (visible != mKeyboardVisible) {
                mKeyboardVisible = visible;
                if (mVisibilityListener != null) {
                    mVisibilityListener.onVisibilityChanged(visible);
                }
            }
        });
        return this;
    }

    public void setmVisibilityListener(KeyboardVisibilityListener listener) {
        mVisibilityListener = listener;
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
