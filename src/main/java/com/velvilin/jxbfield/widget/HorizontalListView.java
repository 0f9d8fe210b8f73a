/*
 * Creates one child view for each adapter item at once, without recycling, and lays them out left
 * to right shifted by mScrollX. Drags and flings seen by a GestureDetector move mScrollX through
 * scrollToX, which clamps it to 0..mMaxScrollX and offsets the children without a new layout.
 * onLayout recomputes mMaxScrollX from the content width. Any adapter data change rebuilds every
 * child through the DataSetObserver.
 */
package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * List that lays its adapter's items out in one row and scrolls sideways; a tap on an item goes
 * to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Scroll offset in pixels kept by this class instead of View's own scroll; 0 puts the first
     * item at the left padding.
     */
    private int mScrollX;
    /**
     * Set in onLayout and 0 before the first layout, so no scrolling is possible until then.
     */
    private int mMaxScrollX;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Both a change and an invalidation rebuild the whole row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems();
        }

        @Override
        public void onInvalidated() {
            resetItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a finger moving left raises
                // mScrollX and shifts the content left.
                scrollToX(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because the offset moves against the finger, and the fling
                // is limited to 0..mMaxScrollX; computeScroll then plays it frame by frame.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only x is tested because every child sits in one row, and child index i equals
                // adapter position i since each item has exactly one child in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter from rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts scrolled to its first item.
        mScrollX = 0;
        resetItems();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void resetItems() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // A null convertView makes the adapter supply a view for each item.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Children without params wrap their width and fill the row height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout adds children without a layout request for each one; a single
                // requestLayout follows the loop.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is measured unconstrained, so each child keeps its own width whatever the list
            // width; height follows the list's spec minus vertical padding, or is unconstrained
            // when that spec is UNSPECIFIED.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().width),
                    heightMode == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // AT_MOST 300 with a tallest child of 200 and padding 10 + 10 gives 220; EXACTLY 300 gives
        // 300.
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : maxHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        // Width always takes the spec size, even when the spec is UNSPECIFIED.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft() - mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // x ends at the scrolled right edge, so adding mScrollX back gives the unscrolled content
        // end; no padding, three 200 px children and a 500 px view give content 600 and a maximum
        // scroll of 100.
        int contentWidth = x + mScrollX + getPaddingRight();
        mMaxScrollX = Math.max(0, contentWidth - (right - left));
        // When the content shrinks, the offset is pulled back into range.
        if (mScrollX > mMaxScrollX) {
            scrollToX(mMaxScrollX);
        }
    }

    private void scrollToX(int x) {
        int target = Math.max(0, Math.min(mMaxScrollX, x));
        // dx is the old offset minus the new one; scrolling 50 px further moves each child 50 px
        // left.
        int dx = mScrollX - target;
        if (dx != 0) {
            mScrollX = target;
            for (int i = 0; i < getChildCount(); i++) {
                // Children are moved without a layout pass; the next onLayout places them from
                // mScrollX, which gives the same positions.
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame applies the scroller's position and asks for another
        // frame.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mGesture.onTouchEvent(ev);
        // Down events still reach the children, and the first move takes over the gesture so a
        // drag that starts on a clickable child scrolls the list; the detector sees each event on
        // both paths.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to the base handling when the detector does not consume the event.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
