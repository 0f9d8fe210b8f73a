/*
 * Binds DisPlayActivity's toolbar, load-status views and expandable list from a root view into the
 * activity's fields, and sends clicks on the reload view to the activity's onClick. Each lookup
 * fails immediately when the id is missing or the view has a different type, so once bound the
 * activity can use these fields without null checks. unbind nulls every field it set, detaches the
 * listener, and throws on a second call.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DisPlayActivity_ViewBinding implements Unbinder {
    private DisPlayActivity target;

    private View view7f0805af;

    /**
     * The decor view is the search root, so setContentView must have run before this constructor.
     */
    public DisPlayActivity_ViewBinding(DisPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DisPlayActivity_ViewBinding(final DisPlayActivity target, View source) {
        this.target = target;

        View view;
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        // Only the field is bound here; the activity sets mConfirm's click listener itself in
        // initView.
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mConfirm'", TextView.class);
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.visit_plan_display_expand_lv, "field 'mExpandableListView'", ExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
        // Keeping the reload view lets unbind detach its listener later.
        view7f0805af = view;
        // Debouncing drops a repeat click that lands before the listener re-enables itself.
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
        DisPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind fails at the check above.
        this.target = null;

        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mConfirm = null;
        target.mExpandableListView = null;

        view7f0805af.setOnClickListener(null);
        view7f0805af = null;
    }
}
