/*
 * Adds nothing to AppCompatEditText; only the two-argument inflation constructor exists, so it is
 * created from layout XML.
 */
package com.galbeto.dateles.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The chat's message input.
 */
public class DetectDelEventEditText extends AppCompatEditText {

    public DetectDelEventEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
