/*
 * Finds the scan-record activity's toolbar back button, title, tree view and empty-data text under
 * a root view and writes them into its package-visible fields. No click listener is attached here,
 * so the back button's behavior comes from the activity itself. unbind nulls the same four fields
 * and rejects a second call.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.TreeView;

public class OrderScanCodeRecordActivity_ViewBinding implements Unbinder {
  private OrderScanCodeRecordActivity target;

  public OrderScanCodeRecordActivity_ViewBinding(OrderScanCodeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderScanCodeRecordActivity_ViewBinding(OrderScanCodeRecordActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mTreeView = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'mTreeView'", TreeView.class);
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderScanCodeRecordActivity target = this.target;
    // Clearing target first makes a second unbind call fail at once instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mTreeView = null;
    target.mLoadNoDataTV = null;
  }
}
