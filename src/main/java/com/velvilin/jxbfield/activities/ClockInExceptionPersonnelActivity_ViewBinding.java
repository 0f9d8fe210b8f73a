/*
 * Fills ClockInExceptionPersonnelActivity's six annotated view fields from the activity's decor
 * view or from a given root. Each lookup fails when its id is missing or the view has another
 * type. No click listeners are set, so unbind only nulls the fields, and a second unbind throws
 * because the first one clears target.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class ClockInExceptionPersonnelActivity_ViewBinding implements Unbinder {
  private ClockInExceptionPersonnelActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public ClockInExceptionPersonnelActivity_ViewBinding(ClockInExceptionPersonnelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockInExceptionPersonnelActivity_ViewBinding(ClockInExceptionPersonnelActivity target,
      View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // Looked up without a type check because the field is declared as a plain View.
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClockInExceptionPersonnelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
  }
}
