package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dot on the clock-in time line for the morning clock-in; its colour tells the clock-in state.
 */
public class ClockInAMMarkerView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClockInAMMarkerView(Context context) {
        this(context, null);
    }

    public ClockInAMMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF3863C4);
    }

    /** colorRes: a colour resource id. */
    public void setMarkerColor(int colorRes) {
        mPaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
