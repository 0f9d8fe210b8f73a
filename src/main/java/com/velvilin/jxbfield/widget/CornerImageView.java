/*
 * Clips the usual ImageView drawing to a path that is rebuilt on each draw. Type 0 gives a circle
 * of half the smaller side, and any other type gives a rounded rectangle whose radius is turned
 * from dp into pixels. In square mode the measured height is replaced with the measured width.
 */
package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn as a circle (type 0) or with rounded corners (type 1, the default; radius in
 * dp, 5 unless set). setRectZheng(true) makes the view square, as tall as it is wide.
 */
public class CornerImageView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * 0 means a circle; every other value means a rounded rectangle.
     */
    private int mType = 1;
    private int mRadiusDp = 5;
    private boolean mSquare;

    public CornerImageView(Context context) {
        super(context);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        mType = type;
        invalidate();
    }

    public void setRoundRadius(int radiusDp) {
        mRadiusDp = radiusDp;
        invalidate();
    }

    public void setRectZheng(boolean square) {
        // Square mode changes measuring, so a relayout is requested, and only when the flag
        // actually changes.
        if (mSquare != square) {
            mSquare = square;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mSquare) {
            // The height set by the parent's spec is ignored in favour of the measured width.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        if (mType == 0) {
            mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            // 5 dp at density 3.0 gives a 15 px radius.
            float radius = mRadiusDp * getResources().getDisplayMetrics().density;
            mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        }
        // save and restore keep the clip from staying on the canvas for later drawing.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
