/*
 * Lays out a calendar over a content view and animates between the full month and a single week
 * row. mShrink, from 0 (open) to 1 (shrunk), drives every layout. offsets() turns it, with the
 * current month page's row height and selected row, into how far the calendar slides up and how
 * much of it is hidden. onMeasure gives the content the remaining height, onLayout places both
 * children, and drawChild clips the calendar at the content's top. animateTo changes mShrink frame
 * by frame and requests a layout each time.
 */
package com.velvilin.jxbfield.widget.calenderview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the calendar (first child, or a view holding a CalendarDateView) above the content
 * (second child). Shrunk, only the week row of the selected day shows and the content moves up
 * under it; open() and close() animate between the two and report the end to the listener.
 * It starts shrunk.
 */
public class CalendarLayout extends FrameLayout {

    /**
     * Length of the open and close animations, in milliseconds.
     */
    private static final long DURATION = 250;

    private OnScrollCompleteListener mScrollCompleteListener;
    /** 0 = open, 1 = shrunk. */
    private float mShrink = 1f;
    private ValueAnimator mAnimator;

    public CalendarLayout(Context context) {
        super(context);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollCompleteListener(OnScrollCompleteListener listener) {
        mScrollCompleteListener = listener;
    }

    public void open() {
        animateTo(0f);
    }

    public void close() {
        animateTo(1f);
    }

    /**
     * A running animation is cancelled, and the new one starts from the current mShrink, so
     * reversing midway continues from where the calendar stands.
     */
    private void animateTo(final float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mShrink, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> {
            mShrink = (float) animation.getAnimatedValue();
            requestLayout();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancelled ValueAnimator still gets onAnimationEnd. This per-animator flag stops it
            // from snapping to its target and from calling the listener.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) {
                    return;
                }
                // Settles mShrink at the target and lays out once more before telling the listener
                // which end was reached.
                mShrink = target;
                requestLayout();
                if (mScrollCompleteListener != null) {
                    if (target == 0f) {
                        mScrollCompleteListener.expand();
                    } else {
                        mScrollCompleteListener.shrink();
                    }
                }
            }
        });
        mAnimator.start();
    }

    private CalendarView currentMonth() {
        CalendarDateView dateView = findDateView(getChildAt(0));
        // Null until the date view has an adapter. getData creates the current page if the pager
        // has not made it yet.
        return dateView == null || dateView.getAdapter() == null ? null : dateView.getData(dateView.getCurrentItem());
    }

    /**
     * Depth-first search that returns the view itself if it is a CalendarDateView, or else the
     * first one among its descendants.
     */
    private static CalendarDateView findDateView(View view) {
        if (view instanceof CalendarDateView) {
            return (CalendarDateView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarDateView found = findDateView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How far the calendar moves up and how much of it is hidden, at the current shrink. */
    private int[] offsets() {
        View calendar = getChildAt(0);
        CalendarView month = currentMonth();
        // Without a calendar, a month page or any rows, nothing moves, and the layout acts as if
        // open.
        if (calendar == null || month == null || month.getRowCount() == 0) {
            return new int[]{0, 0};
        }
        // Rows are taken as equal in height. A 360 px page with 6 rows gives 60 px rows, and
        // selected row 2 at mShrink 1 moves up 120 px and hides 300 px.
        int rowHeight = month.getMeasuredHeight() / month.getRowCount();
        int up = (int) (month.getSelectRow() * rowHeight * mShrink);
        int hidden = (int) ((month.getRowCount() - 1) * rowHeight * mShrink);
        return new int[]{up, hidden};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures all children at full size, and only the content is then measured
        // again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            return;
        }
        View calendar = getChildAt(0);
        View content = getChildAt(1);
        int visibleCalendar = calendar.getMeasuredHeight() - offsets()[1];
        // The content gets the height left under the visible calendar, never below 0. For example,
        // 1000 minus 60 gives 940 px when shrunk.
        int contentHeight = Math.max(0, getMeasuredHeight() - visibleCalendar);
        content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() < 2) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int[] offsets = offsets();
        View calendar = getChildAt(0);
        View content = getChildAt(1);
        int width = right - left;
        // Shifting the calendar up by offsets[0] puts the selected row at the top. The content
        // then starts where the hidden part begins, right under that row.
        calendar.layout(0, -offsets[0], width, calendar.getMeasuredHeight() - offsets[0]);
        int contentTop = calendar.getMeasuredHeight() - offsets[1];
        content.layout(0, contentTop, width, contentTop + content.getMeasuredHeight());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (getChildCount() >= 2 && child == getChildAt(0)) {
            canvas.save();
            // Without this clip, calendar rows slid under the content would still show wherever
            // the content leaves pixels undrawn.
            canvas.clipRect(0, 0, getWidth(), getChildAt(1).getTop());
            boolean more = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return more;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Called once when an open() or close() animation finishes without being cancelled.
     */
    public interface OnScrollCompleteListener {
        void expand();

        void shrink();
    }
}
