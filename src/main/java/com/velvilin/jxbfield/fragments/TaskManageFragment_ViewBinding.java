/*
 * Assigns the five annotated view fields of TaskManageFragment from views found by id under the
 * given root, and nulls them again on unbind.
 */
package com.velvilin.jxbfield.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class TaskManageFragment_ViewBinding implements Unbinder {
  private TaskManageFragment target;

  /**
   * Each lookup is required, so a layout without one of these ids fails here instead of leaving a
   * field null.
   */
  public TaskManageFragment_ViewBinding(TaskManageFragment target, View source) {
    this.target = target;

    target.mNotCompleteCountTV = Utils.findRequiredViewAsType(source, R.id.task_manage_not_complete_count_tv, "field 'mNotCompleteCountTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskManageFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotCompleteCountTV = null;
    target.mRecyclerView = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
  }
}
