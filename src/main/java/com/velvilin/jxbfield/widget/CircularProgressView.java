/*
 * Draws a full background ring, then a round-capped arc that starts at the top and sweeps
 * clockwise by 360 × progress / max. The setters store a value and invalidate, and onDraw reads
 * them all, with stroke widths turned from dp into pixels by the screen density.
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
 * Ring that fills clockwise from the top in proportion to progress / max. Widths are in dp.
 */
public class CircularProgressView extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Defaults to 100, so progress reads as a percent until setMax is called.
     */
    private int mMax = 100;
    private int mProgress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setColor(Color.parseColor("#EEEEEE"));
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setColor(Color.parseColor("#3863C4"));
        // Default strokes are 4 dp for the ring and 6 dp for the arc.
        setBackWidth(4);
        setProgWidth(6);
    }

    public void setBackWidth(int dp) {
        // 4 dp at density 2.0 gives an 8 px stroke.
        mBackPaint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setProgWidth(int dp) {
        mProgPaint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setProgColor(int color) {
        mProgPaint.setColor(color);
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes are centred on the path, so insetting by half the wider stroke keeps both inside
        // the view; a 12 px stroke gives an inset of 6 px.
        float inset = Math.max(mBackPaint.getStrokeWidth(), mProgPaint.getStrokeWidth()) / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // The ratio is clamped to 0..1, and a max of 0 or less draws no arc instead of dividing by
        // zero; progress 30 of 120 gives 0.25, a 90° sweep.
        float ratio = mMax <= 0 ? 0 : Math.min(1f, Math.max(0f, (float) mProgress / mMax));
        // Canvas angles run clockwise from three o'clock, so -90 starts the arc at twelve o'clock.
        canvas.drawArc(mRect, -90, 360 * ratio, false, mProgPaint);
    }
}
