/*
 * Binds the out-storage list layout to a DistilleryOutStorageFragment. It assigns the recycler
 * view, the add-order button and the three load-status views, and sends clicks on the add-order
 * button and the reload text to the fragment's onClick, which tells them apart by view id. The
 * reload text has no field and is looked up only for its listener. Both clickable views are kept
 * so that unbind, which may run once, can detach their listeners.
 */
package com.velvilin.jxbfield.fragments.distillery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DistilleryOutStorageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a repeated unbind can be detected.
   */
  private DistilleryOutStorageFragment target;

  private View addSendOrderView;

  private View reloadView;

  public DistilleryOutStorageFragment_ViewBinding(
      final DistilleryOutStorageFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // The button is both a field and a click source, so it is found once and then cast to
    // ImageButton with a type check.
    view = Utils.findRequiredView(source, R.id.distillery_add_send_order_ib, "field 'mAddSendOrderIB' and method 'onClick'");
    target.mAddSendOrderIB = Utils.castView(view, R.id.distillery_add_send_order_ib, "field 'mAddSendOrderIB'", ImageButton.class);
    addSendOrderView = view;
    // The debouncing listener drops rapid repeat clicks, and the instrumentation hooks wrap the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    // The reload view is still required even though only its listener is bound, so a layout
    // without it fails here.
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    reloadView = view;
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
    DistilleryOutStorageFragment target = this.target;
    // Clearing target first makes a second call fail before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAddSendOrderIB = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    // Detaching the listeners releases the anonymous handlers that capture the fragment.
    addSendOrderView.setOnClickListener(null);
    addSendOrderView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
