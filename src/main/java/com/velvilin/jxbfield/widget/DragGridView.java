/*
 * Records the latest touch point on every event. A long press copies the cell into a bitmap, hides
 * the cell and starts a drag. While dragging, touch events skip the normal grid handling: moving
 * over another cell calls exchange and follows the item, and lifting or cancelling ends the drag
 * and shows every cell again. dispatchDraw paints the bitmap under the finger, and onMeasure lets
 * the grid take the height of all its rows.
 */
package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.velvilin.jxbfield.adapter.FunctionShortcutAdapter;

/**
 * Grid of the chosen shortcuts, shown at full height; a long press picks an item up and dragging
 * it over another item moves it there (FunctionShortcutAdapter.exchange), which sets the order
 * the shortcuts are submitted in.
 */
public class DragGridView extends GridView {

    /**
     * Adapter position of the dragged item, or INVALID_POSITION when no drag is under way; it
     * switches dispatchTouchEvent between normal and drag handling.
     */
    private int mDragPosition = INVALID_POSITION;
    private Bitmap mDragBitmap;
    private float mTouchX;
    private float mTouchY;
    /**
     * Finger offset inside the picked cell, so the copy keeps its place under the finger instead
     * of jumping to put its corner there.
     */
    private float mGrabX;
    private float mGrabY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> startDrag(view, position));
    }

    private boolean startDrag(View view, int position) {
        // Needs FunctionShortcutAdapter to call exchange, and a laid-out cell because createBitmap
        // rejects a width of 0; returning false leaves the long press unconsumed.
        if (!(getAdapter() instanceof FunctionShortcutAdapter) || view.getWidth() == 0) {
            return false;
        }
        mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(mDragBitmap));
        // Uses the touch stored by dispatchTouchEvent; a touch at (150, 90) on a cell whose left
        // is 100 and top is 60 gives a grab offset of (50, 30).
        mGrabX = mTouchX - view.getLeft();
        mGrabY = mTouchY - view.getTop();
        mDragPosition = position;
        view.setVisibility(INVISIBLE);
        invalidate();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stored before the drag check so that startDrag, run from the long press, sees where the
        // press is.
        mTouchX = ev.getX();
        mTouchY = ev.getY();
        if (mDragPosition == INVALID_POSITION) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                // The dragged position follows the item to the target, so the next exchange starts
                // from its new place.
                if (target != INVALID_POSITION && target != mDragPosition) {
                    ((FunctionShortcutAdapter) getAdapter()).exchange(mDragPosition, target);
                    mDragPosition = target;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                mDragBitmap = null;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(VISIBLE);
                }
                invalidate();
                break;
            default:
                break;
        }
        // Every event is consumed during a drag, so the grid neither scrolls nor clicks.
        return true;
    }

    /** After the adapter moved an item, the cell now at the dragged position stays hidden. */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        for (int i = 0; i < getChildCount(); i++) {
            // The child index is the position minus the first visible position; dragged position 7
            // with first visible 4 hides child 3.
            boolean dragged = mDragPosition != INVALID_POSITION && i == mDragPosition - getFirstVisiblePosition();
            getChildAt(i).setVisibility(dragged ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // Drawn after the children so the copy sits on top of them.
            canvas.drawBitmap(mDragBitmap, mTouchX - mGrabX, mTouchY - mGrabY, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size makes GridView measure every row; the shift keeps the
        // size inside the bits a MeasureSpec can hold.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
