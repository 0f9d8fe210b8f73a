/*
 * Binds the supplier relation screen's views into the activity's fields and sends clicks on five
 * views to its single onClick. Each view is looked up under the given root, type-checked against
 * its field, and, when clickable, also kept in a private field so unbind can detach its listener
 * later. Click listeners are debounced and wrap the activity call in enter and exit tracing.
 * unbind works once: it drops the target first, then nulls every bound field and listener.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SupplierRelationActivity_ViewBinding implements Unbinder {
    private SupplierRelationActivity target;

    /**
     * Keep the clickable views so unbind can clear their listeners; the contract-type row and the
     * add button have no matching activity field and are held only here.
     */
    private View view7f080893;
    private View view7f080895;
    private View view7f08089c;
    private View view7f080892;
    private View view7f0800ad;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set;
     * the activity calls setContentView before ButterKnife.bind.
     */
    public SupplierRelationActivity_ViewBinding(SupplierRelationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SupplierRelationActivity_ViewBinding(final SupplierRelationActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception if the id is absent from the layout or the view is not of the
        // field's type; the quoted text names the field in that message.
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mRelationFLayout = Utils.findRequiredViewAsType(source, R.id.supplier_relation_hint_fl, "field 'mRelationFLayout'", FrameLayout.class);
        target.mClientTypeTV = Utils.findRequiredViewAsType(source, R.id.supplier_relation_client_type_tv, "field 'mClientTypeTV'", TextView.class);
        target.mContractTypeTV = Utils.findRequiredViewAsType(source, R.id.supplier_relation_contract_type_tv, "field 'mContractTypeTV'", TextView.class);
        target.mSupplierNameTV = Utils.findRequiredViewAsType(source, R.id.supplier_relation_supplier_name_tv, "field 'mSupplierNameTV'", TextView.class);
        target.mProductLV = Utils.findRequiredViewAsType(source, R.id.supplier_relation_product_lv, "field 'mProductLV'", NoScrollListView.class);
        target.mSubmitBtnFLayout = Utils.findRequiredViewAsType(source, R.id.supplier_relation_submit_fl, "field 'mSubmitBtnFLayout'", FrameLayout.class);
        // This view is both a field and a click target, so it is fetched once, cast for the field,
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.supplier_relation_auth_tv, "field 'mAuthProductTV' and method 'onClick'");
        target.mAuthProductTV = Utils.castView(view, R.id.supplier_relation_auth_tv, "field 'mAuthProductTV'", TextView.class);
        view7f080892 = view;
        // The debouncing listener drops a click that arrives too soon after another one, which
        // limits repeated picker or submit requests from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.supplier_relation_client_type_ll, "field 'mClientTypeLLayout' and method 'onClick'");
        target.mClientTypeLLayout = Utils.castView(view, R.id.supplier_relation_client_type_ll, "field 'mClientTypeLLayout'", LinearLayout.class);
        view7f080893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.supplier_relation_supplier_name_ll, "field 'mSupplierNameLayout' and method 'onClick'");
        target.mSupplierNameLayout = Utils.castView(view, R.id.supplier_relation_supplier_name_ll, "field 'mSupplierNameLayout'", LinearLayout.class);
        view7f08089c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Click-only binding: the view is looked up to attach the listener but assigned to no
        // activity field.
        view = Utils.findRequiredView(source, R.id.supplier_relation_contract_type_ll, "method 'onClick'");
        view7f080895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_relation_btn, "method 'onClick'");
        view7f0800ad = view;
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
        SupplierRelationActivity target = this.target;
        // A second unbind call fails here, since the target was dropped on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so a later call meets the check
        // above and stops.
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mRelationFLayout = null;
        target.mClientTypeTV = null;
        target.mContractTypeTV = null;
        target.mSupplierNameTV = null;
        target.mProductLV = null;
        target.mSubmitBtnFLayout = null;
        target.mAuthProductTV = null;
        target.mClientTypeLLayout = null;
        target.mSupplierNameLayout = null;

        // Each listener holds the activity, so clearing it keeps the views from pointing back at
        // the activity after unbind.
        view7f080892.setOnClickListener(null);
        view7f080892 = null;
        view7f080893.setOnClickListener(null);
        view7f080893 = null;
        view7f08089c.setOnClickListener(null);
        view7f08089c = null;
        view7f080895.setOnClickListener(null);
        view7f080895 = null;
        view7f0800ad.setOnClickListener(null);
        view7f0800ad = null;
    }
}
