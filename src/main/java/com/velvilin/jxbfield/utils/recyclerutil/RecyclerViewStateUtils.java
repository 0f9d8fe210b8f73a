/*
 * Reads and changes the LoadingFooter state of a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter. With any other adapter, or none, the setters do nothing and
 * the getter reports Normal. The footer is taken from the adapter's getFooterView and cast to
 * LoadingFooter, so any footer added another way must be a LoadingFooter. The setter with an
 * activity can also create and attach the footer, while the two-argument setter only updates one
 * that already exists.
 */
package com.velvilin.jxbfield.utils.recyclerutil;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.widget.recyclerview.LoadingFooter;

public class RecyclerViewStateUtils {

    /**
     * Set the footer view state
     *
     * @param activity     The hosting activity
     * @param recyclerView The RecyclerView
     * @param pageSize     The page size
     * @param state        The desired state of the footer
     * @param listener     The footer's callback
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize, LoadingFooter.State state, View.OnClickListener listener) {
        // Returns early when the activity is null or finishing, because a new footer would be
        // built from that activity.
        if (activity == null || activity.isFinishing()) return;

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter))
            return;

        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;

        // Counts only the inner data, not headers or footers. With pageSize 20 and 12 items the
        // method returns here and no footer is touched.
        if (headerAndFooterAdapter.getInnerAdapter().getItemCount() < pageSize) return;

        // Reuses the attached footer instead of adding a second one.
        if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
            LoadingFooter footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
            footerView.setState(state);
            // The click listener is set only for NetWorkError. In other states the listener is
            // left alone, so one set earlier stays on the view.
            if (state == LoadingFooter.State.NetWorkError) {
                footerView.setOnClickListener(listener);
            }
        } else {
            // A new footer gets its state and listener before it is added to the adapter.
            LoadingFooter footerView = new LoadingFooter(activity);
            footerView.setState(state);
            if (state == LoadingFooter.State.NetWorkError) {
                footerView.setOnClickListener(listener);
            }
            headerAndFooterAdapter.addFooterView(footerView);
        }
    }

    /**
     * Returns Normal both for an unsupported adapter and when no footer is attached, so callers
     * cannot tell these cases from a footer that really is Normal.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter))
            return LoadingFooter.State.Normal;

        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
            LoadingFooter footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
            return footerView.getState();
        } else {
            return LoadingFooter.State.Normal;
        }
    }

    /**
     * Unlike the activity setter, this one never creates a footer and checks neither page size nor
     * activity. With no footer attached it does nothing.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter))
            return;

        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
            LoadingFooter footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
            footerView.setState(state);
        }
    }


}
