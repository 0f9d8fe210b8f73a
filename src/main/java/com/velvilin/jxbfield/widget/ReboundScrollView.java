/*
 * Lets the child of a ScrollView be pulled past its top or bottom edge at half the finger's
 * travel, and slides it back on release. Touches are checked before normal dispatch: a move beyond
 * an edge shifts the child by translation and is consumed, and any other touch goes on to
 * ScrollView scrolling. mPulled keeps the total pull between moves and is reset on up or cancel.
 */
package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * ScrollView whose content can be pulled past either end and springs back when released.
 */
public class ReboundScrollView extends ScrollView {

    private static final float PULL_FACTOR = 0.5f;

    private View mContent;
    private float mLastY;
    private int mPulled;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no inflated child, mContent stays null and every touch goes straight to ScrollView.
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                boolean atTop = getScrollY() == 0;
                boolean atBottom = getScrollY() + getHeight() >= mContent.getHeight();
                // Once pulled (mPulled nonzero), moves in either direction are consumed, so
                // dragging back eases the child toward the edge. For example, dy 10 adds 5 px, and
                // dy 1 adds nothing after the int cast.
                if ((atTop && (dy > 0 || mPulled > 0)) || (atBottom && (dy < 0 || mPulled < 0))) {
                    mPulled += (int) (dy * PULL_FACTOR);
                    mContent.setTranslationY(mPulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulled != 0) {
                    TranslateAnimation back = new TranslateAnimation(0, 0, mPulled, 0);
                    back.setDuration(200);
                    // The translation is cleared before the animation starts, so the animation
                    // alone moves the child from mPulled back to 0 over 200 ms.
                    mContent.setTranslationY(0);
                    mContent.startAnimation(back);
                    mPulled = 0;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
