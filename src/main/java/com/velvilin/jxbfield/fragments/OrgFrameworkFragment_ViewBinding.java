/*
 * Assigns the fragment's three status views from the inflated layout when ButterKnife.bind runs,
 * and clears them on unbind; the recycler view is not bound here because the fragment looks it up
 * itself.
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

public class OrgFrameworkFragment_ViewBinding implements Unbinder {
    private OrgFrameworkFragment target;
    @UiThread
    public OrgFrameworkFragment_ViewBinding(OrgFrameworkFragment target, View source) {
        this.target = target;

        // Each lookup throws with the field name in the message if the id is absent or the view
        // has another type.
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgFrameworkFragment target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;
    }
}
