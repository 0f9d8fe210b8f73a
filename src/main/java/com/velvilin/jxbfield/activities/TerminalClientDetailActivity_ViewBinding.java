/*
 * Binds the terminal client detail screen's views into the activity's fields and routes clicks on
 * six views to the activity's single onClick. The back button, the toolbar's right-hand text and
 * four action buttons each become a field and receive a debounced listener wrapped in enter and
 * exit tracing; the title, tab parent, tab layout, pager and bottom bar are bound as fields only.
 * Each clickable view is also stored privately so unbind can detach its listener. unbind works
 * once: it drops the target, nulls all eleven bound fields and then clears the six listeners.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TerminalClientDetailActivity_ViewBinding implements Unbinder {
    private TerminalClientDetailActivity target;

    /**
     * One slot per clickable view; unbind uses them to clear listeners, since the activity's own
     * fields have already been nulled by then.
     */
    private View view7f080963;
    private View view7f080969;
    private View view7f080921;
    private View view7f080926;
    private View view7f080925;
    private View view7f080924;

    /**
     * Binds against the window's decor view, so the activity must have set its content view before
     * this constructor runs.
     */
    public TerminalClientDetailActivity_ViewBinding(TerminalClientDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TerminalClientDetailActivity_ViewBinding(final TerminalClientDetailActivity target, View source) {
        this.target = target;

        View view;
        // Unlike the plain fields below, the back button is also a click target, so a back tap
        // reaches the activity's onClick, which must handle it.
        view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'onClick'");
        target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        view7f080963 = view;
        // Debounced, so a click that comes too soon after another is dropped; the call to the
        // activity is wrapped in enter and exit tracing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Field-only binding: this view gets no listener here and has no slot to clear in unbind.
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        // The toolbar's right-hand text is both a field and a click target, so it is fetched once,
        // cast to TextView, and then given its listener.
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
        target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
        view7f080969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The four action buttons are bound the same way, each as a Button field and a click
        // target sharing the activity's one onClick, which must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.terminal_client_detail_order_reported_btn, "field 'mOrderReportedBtn' and method 'onClick'");
        target.mOrderReportedBtn = Utils.castView(view, R.id.terminal_client_detail_order_reported_btn, "field 'mOrderReportedBtn'", Button.class);
        view7f080921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.terminal_client_detail_temp_visit_btn, "field 'mTempVisitBtn' and method 'onClick'");
        target.mTempVisitBtn = Utils.castView(view, R.id.terminal_client_detail_temp_visit_btn, "field 'mTempVisitBtn'", Button.class);
        view7f080926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The quoted text names the field and method only for the error message raised when the
        // view is missing or of the wrong type.
        view = Utils.findRequiredView(source, R.id.terminal_client_detail_temp_inspection_btn, "field 'mTerminalClientDetailTempInspectionBT' and method 'onClick'");
        target.mTerminalClientDetailTempInspectionBT = Utils.castView(view, R.id.terminal_client_detail_temp_inspection_btn, "field 'mTerminalClientDetailTempInspectionBT'", Button.class);
        view7f080925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.terminal_client_detail_temp_assist_visit_btn, "field 'mTerminalClientDetailTempAssistVisitBT' and method 'onClick'");
        target.mTerminalClientDetailTempAssistVisitBT = Utils.castView(view, R.id.terminal_client_detail_temp_assist_visit_btn, "field 'mTerminalClientDetailTempAssistVisitBT'", Button.class);
        view7f080924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The tab parent, tab layout, pager and bottom bar are looked up by type and assigned
        // directly; a missing id or wrong type fails the whole binding with an exception.
        target.mTabParentRLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_parent_layout, "field 'mTabParentRLayout'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mTabLayout'", TabLayout.class);
        // The pager field must be declared as CustomViewPager, because the type check is against
        // that class.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_view_pager, "field 'mViewPager'", CustomViewPager.class);
        target.mBottomLLayout = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_bottom_ll, "field 'mBottomLLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TerminalClientDetailActivity target = this.target;
        // A second unbind call fails here, since the first one dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field nulling follows the declaration order of the bindings; the order has no effect
        // because nothing is read between the assignments.
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mToolbarRightTV = null;
        target.mOrderReportedBtn = null;
        target.mTempVisitBtn = null;
        target.mTerminalClientDetailTempInspectionBT = null;
        target.mTerminalClientDetailTempAssistVisitBT = null;
        target.mTabParentRLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mBottomLLayout = null;

        // Each listener refers to the activity, so clearing it before dropping the slot keeps the
        // views from holding the activity after unbind.
        view7f080963.setOnClickListener(null);
        view7f080963 = null;
        view7f080969.setOnClickListener(null);
        view7f080969 = null;
        view7f080921.setOnClickListener(null);
        view7f080921 = null;
        view7f080926.setOnClickListener(null);
        view7f080926 = null;
        view7f080925.setOnClickListener(null);
        view7f080925 = null;
        view7f080924.setOnClickListener(null);
        view7f080924 = null;
    }
}
