/*
 * Lets a screen hide the keyboard when a touch lands outside the field being edited:
 * isShouldHideInput tests the touch, then closeKeyboard hides it through the view's window token.
 */
package com.galbeto.dateles.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public class KeyBoardUtil {

    /** True when the focused view is an EditText and the touch falls outside it. */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Any other view never asks to hide the keyboard.
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        // Box test against the view's window position: a view at (100, 200), 300 wide and 80 tall,
        // with a touch at (50, 220) gives true, because 50 is left of 100.
        return x < location[0] || x > location[0] + v.getWidth()
                || y < location[1] || y > location[1] + v.getHeight();
    }

    public static void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
