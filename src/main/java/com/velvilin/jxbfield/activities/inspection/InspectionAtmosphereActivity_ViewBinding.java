/*
 * Connects the views of an InspectionAtmosphereActivity to its fields and sends clicks on the
 * reload text and the confirm button to its onClick. unbind later undoes all of this. The
 * constructor must run after the layout is set, because every lookup is required. unbind may run
 * only once, and after it the activity's view fields are null.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class InspectionAtmosphereActivity_ViewBinding implements Unbinder {
    private InspectionAtmosphereActivity target;

    private View view7f0805af;
    private View view7f08027a;

    /**
     * Uses the window's decor view as the search root, so each id is looked up across the whole
     * inflated layout.
     */
    public InspectionAtmosphereActivity_ViewBinding(InspectionAtmosphereActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InspectionAtmosphereActivity_ViewBinding(final InspectionAtmosphereActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field if the id is absent, so a layout
        // missing any of these views stops binding here.
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
        view7f0805af = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, and the
        // instrumentation calls bracket each forwarded click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        view7f08027a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        InspectionAtmosphereActivity target = this.target;
        // A second call throws instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;

        // The listeners are removed from the kept views so they no longer capture the activity.
        view7f0805af.setOnClickListener(null);
        view7f0805af = null;
        view7f08027a.setOnClickListener(null);
        view7f08027a = null;
    }
}
