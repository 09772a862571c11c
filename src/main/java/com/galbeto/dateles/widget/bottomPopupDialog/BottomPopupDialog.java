/*
 * Builds a vertical list of centred 16sp TextView rows in onCreate: one per string in the item
 * list, then an optional grey Cancel row. The white window is pinned to the bottom edge at full
 * width and wraps the rows' height. The red position, Cancel flag and listener are read only while
 * the rows are built, so later changes do not reach existing rows. Tapping an item row reports its
 * index to the listener and leaves the dialog open; only Cancel dismisses it.
 */
package com.galbeto.dateles.widget.bottomPopupDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.dateles.utils.ScreenUtil;

import java.util.List;

/**
 * Action sheet at the bottom of the screen: one row per item, the row at the red position in red,
 * and an optional Cancel row. Rows are built when the dialog is first shown.
 */
public class BottomPopupDialog extends Dialog {

    private final List<String> mItems;
    /**
     * -1 matches no index, so by default no row is red.
     */
    private int mRedPosition = -1;
    private boolean mShowCancel;
    private OnItemClickListener mOnItemClickListener;

    public BottomPopupDialog(Context context, List<String> items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mItems = items;
    }

    public void showCancelBtn(boolean show) {
        mShowCancel = show;
    }

    public void setRedPosition(int position) {
        mRedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mItems.size(); i++) {
            // Copied into an effectively final local so each click lambda keeps its own index.
            int position = i;
            addRow(root, mItems.get(i), i == mRedPosition ? Color.RED : Color.BLACK).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
        if (mShowCancel) {
            // Cancel only closes the dialog; the item listener is not told.
            addRow(root, getContext().getString(android.R.string.cancel), Color.GRAY).setOnClickListener(v -> dismiss());
        }
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView addRow(LinearLayout root, String text, int color) {
        TextView row = new TextView(getContext());
        // 14dp of padding on every side, converted to pixels for the device density.
        int padding = ScreenUtil.dip2px(14);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(color);
        row.setText(text);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Returned so the caller can attach that row's click listener.
        return row;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
