package com.galbeto.dateles.widget.seekRangeBar;

/**
 * Hears a RangeSeekBar's range changes and the start and end of a thumb drag.
 */
public interface OnRangeChangedListener {

    /** isFromUser is true while a thumb is dragged, false after setProgress. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
