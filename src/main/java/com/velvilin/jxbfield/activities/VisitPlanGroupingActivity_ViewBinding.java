/*
 * Binds the grouping activity's views by resource ID and wires the confirm and reload views to its
 * onClick through debouncing listeners. unbind releases everything and can run only once.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class VisitPlanGroupingActivity_ViewBinding implements Unbinder {
    private VisitPlanGroupingActivity target;

    /**
     * Kept so unbind can detach the click listeners from these two views.
     */
    private View view7f080969;
    private View view7f0805af;

    public VisitPlanGroupingActivity_ViewBinding(VisitPlanGroupingActivity target) {
        // With no root given, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public VisitPlanGroupingActivity_ViewBinding(final VisitPlanGroupingActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the view is missing or of the wrong type.
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        // Fetched as a plain view first because it needs both a typed field and a click listener.
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
        target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
        view7f080969 = view;
        // The debouncing listener drops rapid repeat taps, and onClick picks the action by view
        // ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mChooseCountTV = Utils.findRequiredViewAsType(source, R.id.grouping_choose_count_tv, "field 'mChooseCountTV'", TextView.class);
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        // The reload view gets only a listener and no field.
        view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
        view7f0805af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        VisitPlanGroupingActivity target = this.target;
        // A second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mToolbarRightTV = null;
        target.mRecyclerView = null;
        target.mChooseCountTV = null;
        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;

        // Detaching the listeners stops the views from keeping the old target reachable.
        view7f080969.setOnClickListener(null);
        view7f080969 = null;
        view7f0805af.setOnClickListener(null);
        view7f0805af = null;
    }
}
