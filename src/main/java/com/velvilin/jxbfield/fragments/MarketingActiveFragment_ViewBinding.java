/*
 * Assigns the fragment's five bound view fields from the inflated layout when ButterKnife.bind
 * runs, and clears them again on unbind. The constructor is marked to run on the UI thread, and
 * each binding can be unbound once.
 */
package com.velvilin.jxbfield.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class MarketingActiveFragment_ViewBinding implements Unbinder {
    private MarketingActiveFragment target;

    @UiThread
    public MarketingActiveFragment_ViewBinding(MarketingActiveFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the layout must contain all five views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);

        target.mClientCountTV = Utils.findRequiredViewAsType(source, R.id.client_count_tv, "field 'mClientCountTV'", TextView.class);

        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketingActiveFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mClientCountTV = null;
        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;
    }
}
