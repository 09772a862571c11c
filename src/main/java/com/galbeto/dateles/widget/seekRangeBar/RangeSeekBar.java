package com.galbeto.dateles.widget.seekRangeBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galbeto.dateles.R;

/**
 * Two-thumb slider over the ages 18 to 99, in whole years, with a text above each thumb (the
 * value, or what setIndicatorText gave). Dragging moves the thumb nearer the touch; the left
 * value never passes the right one.
 */
public class RangeSeekBar extends View {

    private static final float MIN = 18;
    private static final float MAX = 99;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mThemeColor;
    private final float mThumbRadius;
    private final float mGap;
    private float mLeft = MIN;
    private float mRight = MAX;
    private String mLeftText;
    private String mRightText;
    private boolean mDraggingLeft;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 10 * density;
        mGap = 4 * density;
        mThemeColor = ContextCompat.getColor(context, R.color.text_theme);
        mPaint.setStrokeWidth(3 * density);
        mTextPaint.setColor(mThemeColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /** Sets both values (clamped to 18..99, smaller one left) and tells the listener, not from user. */
    public void setProgress(float left, float right) {
        mLeft = clamp(Math.min(left, right));
        mRight = clamp(Math.max(left, right));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft, mRight, false);
        }
    }

    public void setIndicatorText(String left, String right) {
        mLeftText = left;
        mRightText = right;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(getPaddingTop() + textHeight() + mGap + 2 * mThumbRadius + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + textHeight() + mGap + mThumbRadius;
        float left = xOf(mLeft);
        float right = xOf(mRight);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(MIN), cy, xOf(MAX), cy, mPaint);
        mPaint.setColor(mThemeColor);
        canvas.drawLine(left, cy, right, cy, mPaint);
        canvas.drawCircle(left, cy, mThumbRadius, mPaint);
        canvas.drawCircle(right, cy, mThumbRadius, mPaint);
        float baseline = getPaddingTop() - mTextPaint.getFontMetrics().ascent;
        canvas.drawText(mLeftText != null ? mLeftText : String.valueOf((int) mLeft), left, baseline, mTextPaint);
        canvas.drawText(mRightText != null ? mRightText : String.valueOf((int) mRight), right, baseline, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(mLeft));
                float toRight = Math.abs(x - xOf(mRight));
                // On stacked thumbs, take the one that can move towards the touch.
                mDraggingLeft = toLeft != toRight ? toLeft < toRight : x < xOf(mLeft) || mRight >= MAX;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mDraggingLeft);
                }
                moveThumb(x);
                break;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, mDraggingLeft);
                }
                break;
        }
        return true;
    }

    private void moveThumb(float x) {
        float lineLeft = xOf(MIN);
        float value = clamp(Math.round(MIN + (x - lineLeft) / (xOf(MAX) - lineLeft) * (MAX - MIN)));
        if (mDraggingLeft) {
            value = Math.min(value, mRight);
            if (value == mLeft) {
                return;
            }
            mLeft = value;
        } else {
            value = Math.max(value, mLeft);
            if (value == mRight) {
                return;
            }
            mRight = value;
        }
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft, mRight, true);
        }
    }

    /** The x of a value; the line keeps a thumb's width clear at each end. */
    private float xOf(float value) {
        float lineLeft = getPaddingLeft() + 2 * mThumbRadius;
        float lineRight = getWidth() - getPaddingRight() - 2 * mThumbRadius;
        return lineLeft + (value - MIN) / (MAX - MIN) * (lineRight - lineLeft);
    }

    private float textHeight() {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }
}
