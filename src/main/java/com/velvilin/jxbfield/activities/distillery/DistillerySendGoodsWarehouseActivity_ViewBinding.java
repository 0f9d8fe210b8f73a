/*
 * Binds the activity's annotated view fields and click handlers against a root view, and undoes
 * the binding in unbind. The one-argument constructor uses the window's decor view as that root.
 * Each required lookup throws when its id is missing, naming the field or method in the message.
 * The clear button and the reload text each get a debounced listener that forwards to
 * target.onClick, and both views are kept so unbind can detach those listeners.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DistillerySendGoodsWarehouseActivity_ViewBinding implements Unbinder {
    private DistillerySendGoodsWarehouseActivity target;

    /**
     * These two fields are kept only so unbind can remove the click listeners. The clear button's
     * view is also assigned to mSearchClearIB, but the reload view has no field in the activity.
     */
    private View view7f0807e8;
    private View view7f0805af;

    public DistillerySendGoodsWarehouseActivity_ViewBinding(DistillerySendGoodsWarehouseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DistillerySendGoodsWarehouseActivity_ViewBinding(final DistillerySendGoodsWarehouseActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
        // findRequiredView followed by castView is used here, rather than findRequiredViewAsType,
        // because the same view also needs a click listener.
        view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
        target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
        view7f0807e8 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick runs. The handler
        // then wraps target.onClick in tracing enter and exit hooks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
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
        DistillerySendGoodsWarehouseActivity target = this.target;
        // A second unbind throws because the first call clears target. After unbind, the
        // activity's bound fields are null and must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mSearchInputET = null;
        target.mSearchClearIB = null;
        target.mRecyclerView = null;
        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;

        // The listeners are detached from the saved views so they no longer reference the
        // activity.
        view7f0807e8.setOnClickListener(null);
        view7f0807e8 = null;
        view7f0805af.setOnClickListener(null);
        view7f0805af = null;
    }
}
