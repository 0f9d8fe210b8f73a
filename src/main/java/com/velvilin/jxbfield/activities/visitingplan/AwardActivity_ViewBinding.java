/*
 * Looks up AwardActivity's views under a root view, stores them in the activity's fields, and
 * sends clicks on the reload view to the activity's onClick; unbind undoes this. Each lookup fails
 * during construction if the layout lacks the id or the view has a different type, so the
 * activity's fields are non-null while bound. The binding keeps the target and the reload view so
 * that unbind can clear them, and it can be unbound only once.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AwardActivity_ViewBinding implements Unbinder {
    private AwardActivity target;

    private View view7f0805af;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    public AwardActivity_ViewBinding(AwardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AwardActivity_ViewBinding(final AwardActivity target, View source) {
        this.target = target;

        View view;
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mVisitPlanDisplayLv = Utils.findRequiredViewAsType(source, R.id.visit_plan_display_lv, "field 'mVisitPlanDisplayLv'", ListView.class);
        // mConfirm gets no listener here; only the reload view is wired.
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mConfirm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
        view7f0805af = view;
        // The debouncing listener drops repeated clicks that arrive before its reset runs, and the
        // instrumentation calls bracket the hand-off to the activity.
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
        AwardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind throw instead of touching the
        // activity again.
        this.target = null;

        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mVisitPlanDisplayLv = null;
        target.mConfirm = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view7f0805af.setOnClickListener(null);
        view7f0805af = null;
    }
}
