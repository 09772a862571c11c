package com.galbeto.dateles.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks an age from 18 to 99 on a wheel; OK hands it back as digits to the listener.
 */
public class ChooseAgeDialog extends Dialog {

    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 99;

    private final NumberPicker mPicker;
    private OnChooseAgeSuccessListener mListener;

    public ChooseAgeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPicker = new NumberPicker(context);
        mPicker.setMinValue(MIN_AGE);
        mPicker.setMaxValue(MAX_AGE);
        mPicker.setWrapSelectorWheel(false);
        // No typing into the wheel: the value always comes from the range.
        mPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.chooseAgeSuccess(String.valueOf(mPicker.getValue()));
            }
            dismiss();
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mPicker);
        root.addView(ok);
        setContentView(root);
    }

    public void setChooseAgeSuccessListener(OnChooseAgeSuccessListener listener) {
        mListener = listener;
    }

    /**
     * Puts the wheel on the given age; an empty text, no age picked yet, leaves it at 18.
     */
    public void setCurrentAge(String age) {
        if (!TextUtils.isEmpty(age)) {
            mPicker.setValue(Integer.parseInt(age));
        }
    }

    public interface OnChooseAgeSuccessListener {
        void chooseAgeSuccess(String age);
    }
}
