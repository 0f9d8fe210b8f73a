/*
 * Binds the client list activity's views by id, wires its reload button, and undoes both on
 * unbind. The constructor looks up each required view in source (the window's decor view when none
 * is given) and stores it in the matching activity field. Clicks on the reload view go through a
 * debouncing listener into target.onClick. unbind nulls every field and removes that click
 * listener, and it throws on a second call because target is already cleared.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TerminalAdvertsClientListActivity_ViewBinding implements Unbinder {
    private TerminalAdvertsClientListActivity target;
    /**
     * Keeps the reload view so unbind can detach its click listener after the activity fields are
     * cleared.
     */
    private View view7f0805af;

    public TerminalAdvertsClientListActivity_ViewBinding(TerminalAdvertsClientListActivity target) {
        // With no source view given, the lookup searches the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public TerminalAdvertsClientListActivity_ViewBinding(TerminalAdvertsClientListActivity target, View source) {
        this.target = target;

        // Each findRequired call fails with the quoted field name if the view is missing from the
        // layout or has the wrong type.
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mToolbarSearchInputET'", EditText.class);
        target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mTotalClientCount = Utils.findRequiredViewAsType(source, R.id.client_list_total_count_tv, "field 'mTotalClientCount'", TextView.class);
        target.mNavigationRG = Utils.findRequiredViewAsType(source, R.id.client_list_navigation_rg, "field 'mNavigationRG'", RadioGroup.class);
        target.mDealerClientRB = Utils.findRequiredViewAsType(source, R.id.client_list_dealer_rb, "field 'mDealerClientRB'", RadioButton.class);
        target.mEndClientRB = Utils.findRequiredViewAsType(source, R.id.client_list_end_customer_rb, "field 'mEndClientRB'", RadioButton.class);
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
        view7f0805af = view;
        // The debouncing listener suppresses rapid repeat clicks, so one tap on reload starts a
        // single refresh.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        TerminalAdvertsClientListActivity target = this.target;
        // target is nulled below, so a second unbind is caught here rather than clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarSearchInputET = null;
        target.mToolbarRightTV = null;
        target.mRecyclerView = null;
        target.mTotalClientCount = null;
        target.mNavigationRG = null;
        target.mDealerClientRB = null;
        target.mEndClientRB = null;
        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;

        // Removing the listener drops its reference to target, and with it the activity.
        view7f0805af.setOnClickListener(null);
        view7f0805af = null;
    }
}
