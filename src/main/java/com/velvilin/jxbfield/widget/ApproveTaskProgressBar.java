/*
 * Draws a rounded grey track across the whole view, then a blue fill whose width is mShown percent
 * of the view width. setProgress animates mShown from 0 up to the clamped value over 500 ms,
 * redrawing on each frame. setForbidProgress assigns mShown directly and redraws once.
 */
package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal percent bar (0-100) of a task's completion. setProgress animates the fill up to
 * the value; setForbidProgress sets it at once.
 */
public class ApproveTaskProgressBar extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Percent currently drawn, 0 to 100; written by the animator or setForbidProgress and read by
     * onDraw.
     */
    private float mShown;

    public ApproveTaskProgressBar(Context context) {
        this(context, null);
    }

    public ApproveTaskProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.parseColor("#EEEEEE"));
        mFillPaint.setColor(Color.parseColor("#3863C4"));
    }

    public void setProgress(int progress) {
        // Each call starts the animation from 0, so the bar refills from empty even when the value
        // only rises a little.
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0, clamp(progress));
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            mShown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setForbidProgress(int progress) {
        mShown = clamp(progress);
        invalidate();
    }

    private static float clamp(int progress) {
        // -5 becomes 0 and 130 becomes 100.
        return Math.max(0, Math.min(100, progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives the bar round ends.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // With a width of 200 px and mShown at 40, the fill is 80 px wide.
        mRect.set(0, 0, getWidth() * mShown / 100f, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
    }
}
