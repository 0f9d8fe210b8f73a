/*
 * Binds the views of an address-entry screen into the activity's fields and wires six of them to
 * the activity's single onClick handler. Each click listener calls
 * NBSActionInstrumentation.onClickEventEnter, forwards the view to target.onClick, then calls
 * onClickEventExit. The views that receive listeners are kept in this object so that unbind can
 * detach them later. unbind then clears the activity's fields and those listeners, and it may run
 * only once per binding.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AddReceiveAddressActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value afterwards marks the bindings as already
     * cleared.
     */
    private AddReceiveAddressActivity target;

    /**
     * These six views are kept only so that unbind can remove their click listeners.
     */
    private View view7f0800a3;
    private View view7f0800a4;
    private View view7f0800a9;
    private View view7f0800a7;
    private View view7f0800ab;
    private View view7f0800a5;

    public AddReceiveAddressActivity_ViewBinding(AddReceiveAddressActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public AddReceiveAddressActivity_ViewBinding(final AddReceiveAddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is of another type; the
        // quoted string only labels that error.
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        // mNameTV is bound as an EditText, whatever its suffix suggests.
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.add_receive_address_name_et, "field 'mNameTV'", EditText.class);
        target.mMobilePhoneET = Utils.findRequiredViewAsType(source, R.id.add_receive_address_mobile_phone_et, "field 'mMobilePhoneET'", EditText.class);
        target.mPhoneET = Utils.findRequiredViewAsType(source, R.id.add_receive_address_phone_et, "field 'mPhoneET'", EditText.class);
        // The area view is both a field and a click target, so it is looked up once and then cast,
        // and the same instance is kept for listener removal.
        view = Utils.findRequiredView(source, R.id.add_receive_address_area_tv, "field 'mAreaTV' and method 'onClick'");
        target.mAreaTV = Utils.castView(view, R.id.add_receive_address_area_tv, "field 'mAreaTV'", TextView.class);
        view7f0800a3 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // All six listeners call the same onClick, which must tell the views apart by the
                // id of v.
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mAddressET = Utils.findRequiredViewAsType(source, R.id.add_receive_address_detail_et, "field 'mAddressET'", EditText.class);
        // The confirm button and the delete buttons are bound only for clicks, so no activity
        // field is assigned for them.
        view = Utils.findRequiredView(source, R.id.add_receive_address_confirm_btn, "method 'onClick'");
        view7f0800a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_receive_address_name_del_ib, "method 'onClick'");
        view7f0800a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_receive_address_mobile_phone_del_ib, "method 'onClick'");
        view7f0800a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_receive_address_phone_del_ib, "method 'onClick'");
        view7f0800ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_receive_address_detail_del_ib, "method 'onClick'");
        view7f0800a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is nulled before any other work, so a second call to unbind finds null and
        // throws.
        AddReceiveAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the activity drop its references to the view hierarchy.
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mNameTV = null;
        target.mMobilePhoneET = null;
        target.mPhoneET = null;
        target.mAreaTV = null;
        target.mAddressET = null;

        // Each listener captures target, so it is detached before the view reference is dropped;
        // otherwise the views would keep the activity reachable.
        view7f0800a3.setOnClickListener(null);
        view7f0800a3 = null;
        view7f0800a4.setOnClickListener(null);
        view7f0800a4 = null;
        view7f0800a9.setOnClickListener(null);
        view7f0800a9 = null;
        view7f0800a7.setOnClickListener(null);
        view7f0800a7 = null;
        view7f0800ab.setOnClickListener(null);
        view7f0800ab = null;
        view7f0800a5.setOnClickListener(null);
        view7f0800a5 = null;
    }
}
