/*
 * Connects RepertoryActivity's annotated fields to its layout views and sends the reload view's
 * clicks to the activity's onClick. The constructor looks up each view by ID and fails if a
 * required view is missing. unbind clears the fields and the listener, and may run only once.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class RepertoryActivity_ViewBinding implements Unbinder {
    private RepertoryActivity target;

    private View loadReloadTv;

    @UiThread
    public RepertoryActivity_ViewBinding(RepertoryActivity target) {
        // Given only the activity, the search for views starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepertoryActivity_ViewBinding(final RepertoryActivity target, View source) {
        this.target = target;

        View view;
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mConfirm'", TextView.class);
        // The reload view is kept so that unbind can detach its listener. The debouncing wrapper
        // drops rapid repeat clicks before calling onClick.
        view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
        loadReloadTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RepertoryActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mConfirm = null;

        loadReloadTv.setOnClickListener(null);
        loadReloadTv = null;
    }
}
