/*
 * Static helpers that add or remove the header or footer of a RecyclerView and convert view-holder
 * positions into data indices. Each method first checks that the adapter is a
 * HeaderAndFooterRecyclerViewAdapter. Otherwise the add and remove calls do nothing and the
 * position calls return the raw position. An add happens only when no view of that kind is
 * attached yet, so repeated calls through these helpers keep at most one header and one footer.
 */
package com.velvilin.jxbfield.utils.recyclerutil;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {
    //为recyclerview添加头部
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter))
            return;

        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        // A second call with another view is ignored; it does not replace the header already
        // attached.
        if (headerAndFooterAdapter.getHeaderViewsCount() == 0) {
            headerAndFooterAdapter.addHeaderView(view);
        }
    }
    //recyclerview添加底部
    public static void setFooterView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter))
            return;

        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        // Same rule for footers: an existing footer, such as one added by RecyclerViewStateUtils,
        // stays, and the new view is dropped.
        if (headerAndFooterAdapter.getFooterViewsCount() == 0) {
            headerAndFooterAdapter.addFooterView(view);
        }
    }
    //为recyclerview删除底部
    public static void removeFooterView(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter))
            return;

        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        // The count check makes sure getFooterView is asked only when a footer is attached.
        if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
            headerAndFooterAdapter.removeFooterView(headerAndFooterAdapter.getFooterView());
        }
    }
    //为recyclerview删除头部
    public static void removeHeaderView(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter))
            return;

        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        // Removes the view that getHeaderView returns, and only when at least one header exists.
        if (headerAndFooterAdapter.getHeaderViewsCount() > 0) {
            headerAndFooterAdapter.removeHeaderView(headerAndFooterAdapter.getHeaderView());
        }
    }

    /**
     * Get the layout position
     *
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    public static int getLayoutPosition(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            // Subtracting the header count turns an outer position into an index into the inner
            // data. With one header, layout position 3 becomes 2. The header itself maps to -1,
            // and footers map past the end of the inner data.
            int headerCount = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getHeaderViewsCount();
            if (headerCount > 0) {
                return viewHolder.getLayoutPosition() - headerCount;
            }
        }

        // With no header, or with an adapter that is not header-aware, the layout position is
        // already the data index.
        return viewHolder.getLayoutPosition();
    }

    /**
     * Get the adapter position
     *
     * @param recyclerView
     * @param holder
     * @return
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            int headerCount = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getHeaderViewsCount();
            if (headerCount > 0) {
                // Same shift for adapter positions. RecyclerView reports NO_POSITION (-1) when the
                // holder has none, and with one header the subtraction turns that into -2.
                return holder.getAdapterPosition() - headerCount;
            }
        }

        return holder.getAdapterPosition();
    }

}
