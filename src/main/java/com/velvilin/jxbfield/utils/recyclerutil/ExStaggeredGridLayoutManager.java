/*
 * Makes a staggered grid give the full row to every item that a GridLayoutManager span lookup
 * reports as wider than one span. Before each measure pass, onMeasure asks the lookup about every
 * adapter position. It marks the layout params of each matching item view as full-span and then
 * hands over to the base measure. A lookup must be set with setSpanSizeLookup before the first
 * measure pass, because onMeasure calls it for every position.
 */
package com.velvilin.jxbfield.utils.recyclerutil;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    final private String TAG = this.getClass().getSimpleName();
    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
    GridLayoutManager.SpanSizeLookup mSpanSizeLookup;
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }
    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Any span size above 1 means the full row; the exact number is never used. For example, a
        // HeaderSpanSizeLookup built with span 2 makes every header and footer full-span.
        for (int i = 0; i < getItemCount(); i++) {
            //如果这一个布满了，就直接给那个item设置布满屏幕
            if (mSpanSizeLookup.getSpanSize(i) > 1) {
                try {
                    // Getting the view from the recycler gives one whose layout params can be
                    // flagged before layout. Any exception is only printed, and the loop goes on
                    // to the next position.
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                        p.setFullSpan(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This runs after the loop so that the base measure already sees the full-span flags.
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
