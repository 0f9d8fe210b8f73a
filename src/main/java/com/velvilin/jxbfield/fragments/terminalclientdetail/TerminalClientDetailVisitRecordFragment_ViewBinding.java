/*
 * Wires a visit-record fragment to its layout. The constructor looks up each required child of the
 * source view, type-checks it where needed and stores it in the fragment's fields. It then gives
 * the reload text a debounced click handler that forwards to the fragment's onClick. unbind
 * reverses this by nulling the fragment fields and detaching the listener, and it throws if called
 * a second time.
 */
package com.velvilin.jxbfield.fragments.terminalclientdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TerminalClientDetailVisitRecordFragment_ViewBinding implements Unbinder {
    private TerminalClientDetailVisitRecordFragment target;

    /**
     * Kept only so unbind can remove the click listener; the reload view is not exposed as a field
     * on the fragment.
     */
    private View mLoadReloadTV;

    public TerminalClientDetailVisitRecordFragment_ViewBinding(final TerminalClientDetailVisitRecordFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        View view;
        // The description string appears in the exception message if this id is missing from the
        // layout, so it names the method the view was needed for.
        view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
        mLoadReloadTV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The instrumentation enter and exit calls bracket the forwarded click, so exit
                // runs only when target.onClick returns normally.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        TerminalClientDetailVisitRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;

        mLoadReloadTV.setOnClickListener(null);
        mLoadReloadTV = null;
    }
}
