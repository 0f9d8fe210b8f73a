/*
 * Binds the views of an activity's layout to the activity's fields and sends clicks on eight of
 * those views to its single onClick(View) method, then undoes all of it on unbind. The constructor
 * looks up each view by resource id under a root view and assigns it to a field of the target. It
 * also keeps each clickable view in its own field so that unbind can detach the listener later.
 * Every click goes through a debouncing listener and is wrapped in an enter/exit instrumentation
 * call before it reaches target.onClick. unbind may run only once per instance, and a second call
 * throws.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class VisitPlanClientActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here; unbind sets this to null, which is also how it
     * detects a repeated unbind.
     */
    private VisitPlanClientActivity target;

    /**
     * These clickable views are kept only so that unbind can clear their listeners; each holds the
     * view found under one id below, for example view7f0807e8 holds the search clear button.
     */
    private View view7f08012c;
    private View view7f080388;
    private View view7f080396;
    private View view7f0805af;
    private View view7f080129;
    private View view7f080393;
    private View view7f0807e8;
    private View view7f0807ee;

    /**
     * Uses the window's decor view as the root, so every id is searched for across the whole
     * window hierarchy; this must be called after the content view is set or the required lookups
     * fail.
     */
    public VisitPlanClientActivity_ViewBinding(VisitPlanClientActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException if its id is missing under source, quoting
     * the field or method text. A layout change that drops one of these ids therefore fails here
     * rather than later as a null field.
     */
    public VisitPlanClientActivity_ViewBinding(final VisitPlanClientActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the found view is cast into the target field and stored
        // in a view7f field before its listener is attached.
        View view;
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mSearchBarLLayout = Utils.findRequiredView(source, R.id.batch_modify_search_bar_ll, "field 'mSearchBarLLayout'");
        target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
        // castView throws if the found view is not an ImageButton, and the description string
        // names the field in the error.
        target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
        view7f0807e8 = view;
        // The debouncing listener drops a further click that arrives before the previous one has
        // been handled, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Enter and exit calls bracket the handler; if target.onClick throws, the exit
                // call is skipped.
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_filtrate_tv, "field 'mSearchFiltrateTV' and method 'onClick'");
        target.mSearchFiltrateTV = Utils.castView(view, R.id.search_filtrate_tv, "field 'mSearchFiltrateTV'", TextView.class);
        view7f0807ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mBottomRLayout = Utils.findRequiredViewAsType(source, R.id.batch_modify_bottom_rl, "field 'mBottomRLayout'", RelativeLayout.class);
        target.mTotalCountTV = Utils.findRequiredViewAsType(source, R.id.batch_modify_total_count_tv, "field 'mTotalCountTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.batch_modify_all_choose_cb, "field 'mAllCB' and method 'onClick'");
        target.mAllCB = Utils.castView(view, R.id.batch_modify_all_choose_cb, "field 'mAllCB'", CheckBox.class);
        view7f080129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        // Assigned as a plain View with no cast, so any view type under this id satisfies the
        // field.
        view = Utils.findRequiredView(source, R.id.filtrate_include, "field 'mFiltrateInclude' and method 'onClick'");
        target.mFiltrateInclude = view;
        view7f080393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Bound only for its click and assigned to no target field. Because all eight listeners
        // call the same onClick, the View passed in is the handler's only way to tell the sources
        // apart.
        view = Utils.findRequiredView(source, R.id.batch_modify_confirm_btn, "method 'onClick'");
        view7f08012c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This view and the two below follow the same pattern: each is kept only in a view7f field
        // for unbinding and routed to the shared onClick.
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
        view = Utils.findRequiredView(source, R.id.filtrate_all_tv, "method 'onClick'");
        view7f080388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.filtrate_plan_tv, "method 'onClick'");
        view7f080396 = view;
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
        // Copied to a local before this.target is cleared, so the activity's fields below can
        // still be reached and nulled.
        VisitPlanClientActivity target = this.target;
        // Guards against a second unbind, after which the view7f fields would already be null and
        // the setOnClickListener calls would throw NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, so the activity no longer holds these views;
        // the views themselves stay in the layout.
        target.mToolbarTitleTV = null;
        target.mToolbarBackIB = null;
        target.mRecyclerView = null;
        target.mSearchBarLLayout = null;
        target.mSearchInputET = null;
        target.mSearchClearIB = null;
        target.mSearchFiltrateTV = null;
        target.mBottomRLayout = null;
        target.mTotalCountTV = null;
        target.mAllCB = null;
        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;
        target.mFiltrateInclude = null;

        // Removing each listener drops the anonymous listener's reference to target. Every view7f
        // field is cleared the same way, in the order the constructor stored them.
        view7f0807e8.setOnClickListener(null);
        view7f0807e8 = null;
        view7f0807ee.setOnClickListener(null);
        view7f0807ee = null;
        view7f080129.setOnClickListener(null);
        view7f080129 = null;
        view7f080393.setOnClickListener(null);
        view7f080393 = null;
        view7f08012c.setOnClickListener(null);
        view7f08012c = null;
        view7f0805af.setOnClickListener(null);
        view7f0805af = null;
        view7f080388.setOnClickListener(null);
        view7f080388 = null;
        view7f080396.setOnClickListener(null);
        view7f080396 = null;
    }
}
