/*
 * Ties MyAddressActivity's annotated fields to the views in its layout and wires the add button's
 * clicks to the activity's onClick. Each required view is looked up by id and cast to its field's
 * type, and a missing view fails at bind time rather than later. The activity constructor uses the
 * window's decor view as the lookup root. unbind clears every bound field and the click listener,
 * and may run only once.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  /**
   * Keeps the add button so unbind can detach its listener after the field on the activity is
   * cleared.
   */
  private View view7f080654;

  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // The button is found as a plain View first because the same reference serves both the field
    // cast and the click listener.
    view = Utils.findRequiredView(source, R.id.my_address_add_receive_address_btn, "field 'mNewAddAddressBtn' and method 'onClick'");
    target.mNewAddAddressBtn = Utils.castView(view, R.id.my_address_add_receive_address_btn, "field 'mNewAddAddressBtn'", Button.class);
    view7f080654 = view;
    // The debouncing listener drops rapid repeat clicks, which keeps the add screen from opening
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mRelationFLayout = Utils.findRequiredViewAsType(source, R.id.my_address_relation_fl, "field 'mRelationFLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyAddressActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mNewAddAddressBtn = null;
    target.mRelationFLayout = null;

    view7f080654.setOnClickListener(null);
    view7f080654 = null;
  }
}
