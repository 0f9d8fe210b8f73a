/*
 * Draws a scrollable list of strings in which mOffset decides which item sits at the vertical
 * centre. Touch goes through a GestureDetector, which either drags mOffset directly or starts the
 * Scroller for flings and taps, and computeScroll advances the Scroller each frame. When motion
 * stops on an exact item position, select reports that item to the listeners and skips repeats.
 * setItems jumps the offset to the initial index and reports it even when the index is unchanged.
 */
package com.velvilin.jxbfield.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a column of text items that scrolls vertically and settles with one item in the
 * middle row, the selected one (drawn larger and darker between two lines). A new selection, by
 * the user or by setItems, goes to both listeners.
 */
public class WheelView extends View {

    private final List<String> mItems = new ArrayList<>();
    /**
     * setVisibleItems keeps this at 1 or more, and onMeasure uses it to size the view height.
     */
    private int mVisibleItems = 5;
    private float mTextSizeCenter;
    private float mTextSizeOuter;
    private int mSelectedIndex;
    protected final Paint mLinePaint = new Paint();
    protected int mCenterTextColor = Color.parseColor("#333333");
    protected int mOuterTextColor = Color.parseColor("#AAAAAA");
    /** Scroll offset in pixels; item i is centred at offset i * itemHeight. */
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemChangeListener mOnItemChangeListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSizeCenter = sp(16);
        mTextSizeOuter = sp(14);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any fling so the finger takes over at the current offset, and keeps the
                // parent from taking the vertical drag.
                mScroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is positive when the finger moves up, which raises the offset and brings
                // later items to the centre. The result is clamped between the first and last
                // item.
                mOffset = clampOffset(mOffset + dy);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated so an upward fling moves toward later items. The end
                // point is then snapped to a whole item: with 70.4 px items, a final Y of 300
                // gives item 4 and ends at 282.
                mScroller.fling(0, (int) mOffset, 0, (int) -vy, 0, 0, 0, (int) maxOffset());
                int end = Math.round(Math.round(mScroller.getFinalY() / itemHeight()) * itemHeight());
                mScroller.setFinalY(end);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Counts rows from the centre with rounding. A tap 1.4 item heights below centre
                // gives floor(1.9) = 1, and a tap 0.7 above gives floor(-0.2) = -1.
                int rows = (int) Math.floor((e.getY() - getHeight() / 2f) / itemHeight() + 0.5f);
                smoothScrollTo(clampIndex(Math.round(mOffset / itemHeight()) + rows));
                return true;
            }
        });
    }

    public void setItems(List<String> items, int initialIndex) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mScroller.forceFinished(true);
        int index = clampIndex(initialIndex);
        mOffset = index * itemHeight();
        requestLayout();
        invalidate();
        // always is true, so the listeners hear the initial item even when it matches the previous
        // index.
        select(index, true);
    }

    public void setVisibleItems(int visibleItems) {
        mVisibleItems = Math.max(1, visibleItems);
        requestLayout();
    }

    /** Text size (sp) of the selected item. */
    public void setTextSizeCenter(float size) {
        // The centred index is read before the item height changes, and the offset is rebuilt from
        // it afterwards so the same item stays centred.
        int index = clampIndex(Math.round(mOffset / itemHeight()));
        mTextSizeCenter = sp(size);
        mScroller.forceFinished(true);
        mOffset = index * itemHeight();
        requestLayout();
        invalidate();
    }

    /** Text size (sp) of the other items. */
    public void setTextSizeOuter(float size) {
        // The outer size does not affect the item height, so only a redraw is needed.
        mTextSizeOuter = sp(size);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnItemChangedListener(OnItemChangeListener listener) {
        mOnItemChangeListener = listener;
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    private float itemHeight() {
        // Row height follows the centre text size: 16 sp at 2 px per sp is 32 px, which gives 70.4
        // px rows.
        return mTextSizeCenter * 2.2f;
    }

    private float maxOffset() {
        // Offset of the last item, and 0 for an empty or one-item list.
        return Math.max(0, (mItems.size() - 1) * itemHeight());
    }

    private float clampOffset(float offset) {
        return Math.max(0, Math.min(maxOffset(), offset));
    }

    private int clampIndex(int index) {
        return mItems.isEmpty() ? 0 : Math.max(0, Math.min(mItems.size() - 1, index));
    }

    private void smoothScrollTo(int index) {
        // Animates for 250 ms from the current offset, with both offsets truncated to whole
        // pixels.
        mScroller.startScroll(0, (int) mOffset, 0, (int) (index * itemHeight() - mOffset), 250);
        postInvalidateOnAnimation();
    }

    private void select(int index, boolean always) {
        if (mItems.isEmpty() || (!always && index == mSelectedIndex)) {
            return;
        }
        mSelectedIndex = index;
        String item = mItems.get(index);
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(index, item);
        }
        if (mOnItemChangeListener != null) {
            mOnItemChangeListener.onItemChange(this, index, item);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGesture.onTouchEvent(event);
        int action = event.getActionMasked();
        // When a drag ends with no fling running, the wheel snaps to the nearest item. After a
        // fling, the snapped Scroller end point does this instead.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            smoothScrollTo(clampIndex(Math.round(mOffset / itemHeight())));
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = clampOffset(mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (!mItems.isEmpty()) {
            int index = clampIndex(Math.round(mOffset / itemHeight()));
            // Selection waits until the offset is within 1 px of an item, so positions between
            // items are not reported.
            if (Math.abs(index * itemHeight() - mOffset) < 1f) {
                select(index, false);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five visible 70.4 px rows give 352 px plus padding, subject to the parent's spec.
        int height = (int) (itemHeight() * mVisibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        for (int i = 0; i < mItems.size(); i++) {
            float y = centerY + i * itemHeight - mOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // An item counts as centred while it is within half a row of the middle, so its style
            // switches as it crosses the divider lines.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            mPaint.setTextSize(center ? mTextSizeCenter : mTextSizeOuter);
            mPaint.setColor(center ? mCenterTextColor : mOuterTextColor);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting by half of ascent plus descent puts the vertical middle of the text on y.
            canvas.drawText(mItems.get(i), centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }

    public interface OnItemChangeListener {
        void onItemChange(WheelView wheelView, int position, String item);
    }
}
