/*
 * Wires the fragment's three status-view fields to views found by id in the inflated layout and
 * clears them again on unbind.
 */
package com.velvilin.jxbfield.fragments.inspection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class InspectionClientPatrolFragment_ViewBinding implements Unbinder {
  private InspectionClientPatrolFragment target;

  @UiThread
  public InspectionClientPatrolFragment_ViewBinding(InspectionClientPatrolFragment target,
      View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw an exception naming the field when the id
    // is absent, so the layout must contain all three ids.
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionClientPatrolFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
  }
}
