/*
 * Binds the eight view fields of an InspectionLabelActivity from its layout and forwards clicks on
 * the confirm button and the reload text to its onClick, where the view id chooses between the
 * comparison request and a reload. unbind clears the fields and the listeners and may be called
 * only once.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class InspectionLabelActivity_ViewBinding implements Unbinder {
    private InspectionLabelActivity target;

    /**
     * Held only so that unbind can detach the two click listeners set in the constructor.
     */
    private View view7f080392;
    private View view7f0805af;

    public InspectionLabelActivity_ViewBinding(InspectionLabelActivity target) {
        // Roots the lookups at the window decor view, so it must run after the layout has been
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public InspectionLabelActivity_ViewBinding(final InspectionLabelActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing id, or a view of another type, throws with the
        // quoted field name, so the layout must contain all eight views.
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mChooseCountTV = Utils.findRequiredViewAsType(source, R.id.filtrate_grouping_supplier_choose_count_tv, "field 'mChooseCountTV'", TextView.class);
        target.mBottomRLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_grouping_supplier_bottom_rl, "field 'mBottomRLayout'", RelativeLayout.class);
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.filtrate_grouping_supplier_confirm_btn, "method 'onClick'");
        view7f080392 = view;
        // Both buttons share target.onClick; the debouncing wrapper drops rapid repeat clicks
        // before they reach it, and the instrumentation calls surround each forwarded click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
        view7f0805af = view;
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
        InspectionLabelActivity target = this.target;
        // Guards against a second unbind; the target reference is cleared before the fields so the
        // binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mRecyclerView = null;
        target.mChooseCountTV = null;
        target.mBottomRLayout = null;
        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;

        // Detaching the listeners releases the anonymous classes that capture target.
        view7f080392.setOnClickListener(null);
        view7f080392 = null;
        view7f0805af.setOnClickListener(null);
        view7f0805af = null;
    }
}
