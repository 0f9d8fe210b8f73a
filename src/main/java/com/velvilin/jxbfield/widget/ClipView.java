/*
 * On each draw, works out a centred square frame, paints four dim strips around it and a white
 * border on it, then calls the listener. The frame's size and margins are kept in fields that the
 * getters expose to the cutting code after a draw. The size and top bar setters only store values
 * and do not invalidate, so they take effect on the next draw.
 */
package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Overlay of the picture cutter: dims the screen except a square clip frame in the middle of the
 * picture area (below the custom top bar). The frame's size and margins tell what to cut.
 * After its first draw it tells the OnDrawListenerComplete.
 */
public class ClipView extends View {

    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Height reserved at the top; the frame is centred in the area below it.
     */
    private int mCustomTopBarHeight;
    private int mClipWidth;
    private int mClipHeight;
    private int mClipLeftMargin;
    private int mClipTopMargin;
    private OnDrawListenerComplete mListener;

    public ClipView(Context context) {
        super(context);
        mMaskPaint.setColor(Color.parseColor("#99000000"));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Border stroke of 2 dp converted to pixels.
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** Size of the picture area the frame sits in. */
    public void setViewWidthHeight(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    public void setCustomTopBarHeight(int height) {
        mCustomTopBarHeight = height;
    }

    public int getCustomTopBarHeight() {
        return mCustomTopBarHeight;
    }

    public int getClipWidth() {
        return mClipWidth;
    }

    public int getClipHeight() {
        return mClipHeight;
    }

    public int getClipLeftMargin() {
        return mClipLeftMargin;
    }

    public int getClipTopMargin() {
        return mClipTopMargin;
    }

    public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
        mListener = listener;
    }

    public void removeOnDrawCompleteListener() {
        mListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stored size of 0 falls back to the view's own size.
        int width = mViewWidth > 0 ? mViewWidth : getWidth();
        int areaHeight = (mViewHeight > 0 ? mViewHeight : getHeight()) - mCustomTopBarHeight;
        // Width 1080 and area height 1700 give side 864, left margin 108 and top margin equal to
        // the top bar height plus 418.
        int side = Math.min(width, areaHeight) * 4 / 5;
        mClipWidth = side;
        mClipHeight = side;
        mClipLeftMargin = (width - side) / 2;
        mClipTopMargin = mCustomTopBarHeight + (areaHeight - side) / 2;

        int right = mClipLeftMargin + side;
        int bottom = mClipTopMargin + side;
        // The four mask strips lie above, below, left and right of the frame, leaving the frame
        // itself undimmed.
        canvas.drawRect(0, 0, getWidth(), mClipTopMargin, mMaskPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, mClipTopMargin, mClipLeftMargin, bottom, mMaskPaint);
        canvas.drawRect(right, mClipTopMargin, getWidth(), bottom, mMaskPaint);
        canvas.drawRect(mClipLeftMargin, mClipTopMargin, right, bottom, mBorderPaint);

        // Called on each draw, after the clip fields have been updated, so the listener can read
        // the getters.
        if (mListener != null) {
            mListener.onDrawCompelete();
        }
    }

    public interface OnDrawListenerComplete {
        void onDrawCompelete();
    }
}
