/*
 * Connects ClientListActivity's fields to the views of its layout and routes clicks on fourteen
 * views to the activity's single onClick(View). The constructor looks up each view under a root
 * view and casts it to the field's type. For clickable views it also installs a debouncing
 * listener wrapped in NBS click instrumentation and keeps the view in a view7f… field. unbind
 * nulls the twenty-four activity fields, then detaches every listener it installed, and may be
 * called only once.
 */
package com.velvilin.jxbfield.activities;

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
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ClientListActivity_ViewBinding implements Unbinder {
    /**
     * Not null between construction and unbind; unbind uses null here to detect a repeated call.
     */
    private ClientListActivity target;

    /**
     * Each of these fourteen fields holds a view that got a click listener; seven of those views
     * are also stored on the activity and seven are held only here, and unbind needs all of them
     * to remove the listeners.
     */
    private View view7f080969;
    private View view7f0801fb;
    private View view7f0801f1;
    private View view7f0801ed;
    private View view7f0801e6;
    private View view7f0801e8;
    private View view7f0801e2;
    private View view7f0801fc;
    private View view7f0801ff;
    private View view7f0801f4;
    private View view7f0801e4;
    private View view7f0801f0;
    private View view7f0801ec;
    private View view7f0805af;

    public ClientListActivity_ViewBinding(ClientListActivity target) {
        // Binds straight to the activity with the window's decor view as the root, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it to call onClick.
     */
    public ClientListActivity_ViewBinding(final ClientListActivity target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing under source and name the field in the
        // message; the AsType form also checks the class.
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mToolbarSearchInputET'", EditText.class);
        // One local is reused for each clickable view, because for these views the lookup and the
        // cast are separate steps.
        View view;
        // Clickable views are found as a plain View, cast separately for the activity field, and
        // also kept untyped in a view7f… field for unbind.
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
        target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
        view7f080969 = view;
        // ButterKnife's debouncing listener ignores further clicks on any such listener until a
        // re-enable step posted to the main thread after the current click has run, so a rapid
        // double tap reaches doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Enter and exit bracket the activity handler so the instrumentation records the
                // clicked view around the handler call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Every listener in this class calls the same onClick, so the activity must tell
                // the views apart by v, for example by its id.
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Plain typed lookups with no listener: the list, the total count label, the navigation
        // group and its two sort buttons.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mTotalClientCount = Utils.findRequiredViewAsType(source, R.id.client_list_total_count_tv, "field 'mTotalClientCount'", TextView.class);
        target.mNavigationRG = Utils.findRequiredViewAsType(source, R.id.client_list_navigation_rg, "field 'mNavigationRG'", RadioGroup.class);
        target.mNameSortRB = Utils.findRequiredViewAsType(source, R.id.client_list_name_sort_rb, "field 'mNameSortRB'", RadioButton.class);
        target.mNearlyClientRB = Utils.findRequiredViewAsType(source, R.id.client_list_nearly_client_rb, "field 'mNearlyClientRB'", RadioButton.class);
        // The filter radio button is both a field and a click target, and its click goes to
        // onClick like the others.
        view = Utils.findRequiredView(source, R.id.client_list_nearly_filtrate_rb, "field 'mFiltrateRB' and method 'onClick'");
        target.mFiltrateRB = Utils.castView(view, R.id.client_list_nearly_filtrate_rb, "field 'mFiltrateRB'", RadioButton.class);
        view7f0801fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The filter include is kept as a plain View, so no type check is made for it.
        target.mFiltrateInclude = Utils.findRequiredView(source, R.id.client_list_filtrate_include, "field 'mFiltrateInclude'");
        // The start and end time labels are both clickable and share the same routing to onClick.
        view = Utils.findRequiredView(source, R.id.client_list_filtrate_start_time_tv, "field 'mStartTimeTV' and method 'onClick'");
        target.mStartTimeTV = Utils.castView(view, R.id.client_list_filtrate_start_time_tv, "field 'mStartTimeTV'", TextView.class);
        view7f0801f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.client_list_filtrate_end_time_tv, "field 'mEndTimeTV' and method 'onClick'");
        target.mEndTimeTV = Utils.castView(view, R.id.client_list_filtrate_end_time_tv, "field 'mEndTimeTV'", TextView.class);
        view7f0801ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The level grid and the label text are bound without listeners; the click for the label
        // row is set on client_list_label_ll further down.
        target.mLevelGV = Utils.findRequiredViewAsType(source, R.id.client_list_level_gv, "field 'mLevelGV'", NoScrollGridView.class);
        target.mLabelTV = Utils.findRequiredViewAsType(source, R.id.client_list_label_tv, "field 'mLabelTV'", TextView.class);
        // The group and supplier rows take clicks on their LinearLayout, and each row's text view
        // is bound separately right after it.
        view = Utils.findRequiredView(source, R.id.client_list_choose_group_ll, "field 'mGroupLLayout' and method 'onClick'");
        target.mGroupLLayout = Utils.castView(view, R.id.client_list_choose_group_ll, "field 'mGroupLLayout'", LinearLayout.class);
        view7f0801e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mGroupTV = Utils.findRequiredViewAsType(source, R.id.client_list_choose_group_tv, "field 'mGroupTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.client_list_choose_supplier_ll, "field 'mSupplierLLayout' and method 'onClick'");
        target.mSupplierLLayout = Utils.castView(view, R.id.client_list_choose_supplier_ll, "field 'mSupplierLLayout'", LinearLayout.class);
        view7f0801e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mSupplierTV = Utils.findRequiredViewAsType(source, R.id.client_list_choose_supplier_tv, "field 'mSupplierTV'", TextView.class);
        // The client type text is bound here, while its row's click is set further down without a
        // field; the belonger row gets both a field and a click.
        target.mClientTypeTV = Utils.findRequiredViewAsType(source, R.id.client_list_choose_client_type_tv, "field 'mClientTypeTV'", TextView.class);
        target.mClientBelongerTV = Utils.findRequiredViewAsType(source, R.id.client_list_choose_client_belogner_tv, "field 'mClientBelongerTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.client_list_choose_client_belogner_ll, "field 'mClientBelongerLLayout' and method 'onClick'");
        target.mClientBelongerLLayout = Utils.castView(view, R.id.client_list_choose_client_belogner_ll, "field 'mClientBelongerLLayout'", LinearLayout.class);
        view7f0801e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Status views bound without listeners; the reload text further down is the one that gets
        // a click.
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        // From here on the views are click-only: the description names only the method, no
        // activity field is set, and the view7f… field is the only reference to the view.
        view = Utils.findRequiredView(source, R.id.client_list_no_visit_day_count_tv, "method 'onClick'");
        view7f0801fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // As with every required lookup, a missing id here ends the constructor at this point,
        // before the later views are looked up.
        view = Utils.findRequiredView(source, R.id.client_list_visit_complete_ratio_tv, "method 'onClick'");
        view7f0801ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.client_list_label_ll, "method 'onClick'");
        view7f0801f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.client_list_choose_client_type_ll, "method 'onClick'");
        view7f0801e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The reset and filter buttons both end in the same onClick, which must branch on the view
        // to tell them apart.
        view = Utils.findRequiredView(source, R.id.client_list_filtrate_reset_btn, "method 'onClick'");
        view7f0801f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.client_list_filtrate_btn, "method 'onClick'");
        view7f0801ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The reload text is the last view wired; after it, all fourteen listeners are installed.
        view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
        view7f0805af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Must be called at most once; after it the bindings are unusable.
     */
    @Override
    public void unbind() {
        ClientListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call stops at the null check above.
        this.target = null;

        // Nulls the same twenty-four fields the constructor assigned, releasing the activity's
        // references to its views.
        target.mToolbarBackIB = null;
        target.mToolbarSearchInputET = null;
        target.mToolbarRightTV = null;
        target.mRecyclerView = null;
        target.mTotalClientCount = null;
        target.mNavigationRG = null;
        target.mNameSortRB = null;
        target.mNearlyClientRB = null;
        target.mFiltrateRB = null;
        target.mFiltrateInclude = null;
        target.mStartTimeTV = null;
        target.mEndTimeTV = null;
        target.mLevelGV = null;
        target.mLabelTV = null;
        target.mGroupLLayout = null;
        target.mGroupTV = null;
        target.mSupplierLLayout = null;
        target.mSupplierTV = null;
        target.mClientTypeTV = null;
        target.mClientBelongerTV = null;
        target.mClientBelongerLLayout = null;
        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;

        // Each stored view loses its listener, which drops the anonymous class holding target, and
        // the reference here is then cleared; click-only views are reachable only through these
        // fields.
        view7f080969.setOnClickListener(null);
        view7f080969 = null;
        view7f0801fb.setOnClickListener(null);
        view7f0801fb = null;
        view7f0801f1.setOnClickListener(null);
        view7f0801f1 = null;
        view7f0801ed.setOnClickListener(null);
        view7f0801ed = null;
        view7f0801e6.setOnClickListener(null);
        view7f0801e6 = null;
        view7f0801e8.setOnClickListener(null);
        view7f0801e8 = null;
        view7f0801e2.setOnClickListener(null);
        view7f0801e2 = null;
        view7f0801fc.setOnClickListener(null);
        view7f0801fc = null;
        view7f0801ff.setOnClickListener(null);
        view7f0801ff = null;
        view7f0801f4.setOnClickListener(null);
        view7f0801f4 = null;
        view7f0801e4.setOnClickListener(null);
        view7f0801e4 = null;
        view7f0801f0.setOnClickListener(null);
        view7f0801f0 = null;
        view7f0801ec.setOnClickListener(null);
        view7f0801ec = null;
        view7f0805af.setOnClickListener(null);
        view7f0805af = null;
    }
}
