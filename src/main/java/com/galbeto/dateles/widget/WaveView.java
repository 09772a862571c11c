package com.galbeto.dateles.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Radar-style waiting animation: while running, a circle starts at the centre every second and
 * grows to the max radius over the duration while fading out. After stop() the circles already
 * drawn finish their run.
 */
public class WaveView extends View {

    private static final long SPAWN_INTERVAL = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Start times of the circles on screen. */
    private final List<Long> mCircles = new ArrayList<>();
    private float mMaxRadiusRate = 1f;
    private long mDuration = 2000;
    private Interpolator mInterpolator = new LinearInterpolator();
    private boolean mRunning;

    private final Runnable mSpawn = new Runnable() {
        @Override
        public void run() {
            mCircles.add(SystemClock.uptimeMillis());
            invalidate();
            postDelayed(this, SPAWN_INTERVAL);
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Max radius as a fraction of half the view's smaller side. */
    public void setMaxRadiusRate(float maxRadiusRate) {
        mMaxRadiusRate = maxRadiusRate;
    }

    /** How long one circle takes to grow and fade, in ms. */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mSpawn.run();
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mSpawn);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f * mMaxRadiusRate;
        long now = SystemClock.uptimeMillis();
        Iterator<Long> it = mCircles.iterator();
        while (it.hasNext()) {
            float elapsed = (now - it.next()) / (float) mDuration;
            if (elapsed >= 1f) {
                it.remove();
                continue;
            }
            float value = mInterpolator.getInterpolation(elapsed);
            mPaint.setAlpha((int) (255 * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, mPaint);
        }
        if (!mCircles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
