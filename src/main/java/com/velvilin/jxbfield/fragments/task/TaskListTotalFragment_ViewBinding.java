/*
 * Wires the task-list layout into the fragment's view fields and later clears them. The
 * constructor looks up ten views in the given source view by resource id. It casts each view to
 * the declared type and stores it directly in the fragment's field. unbind nulls those same
 * fields, so the fragment keeps no views once the layout is gone. The constructor runs once, after
 * the layout exists; unbind may follow at most once.
 */
package com.velvilin.jxbfield.fragments.task;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class TaskListTotalFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment. It becomes null during unbind, which is how a
   * repeated unbind is detected.
   */
  private TaskListTotalFragment target;

  public TaskListTotalFragment_ViewBinding(TaskListTotalFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field description in its message,
    // if the id is absent from source or the view is not of the requested class. A layout that
    // drops or retypes one of these views therefore fails here, not later with a null field.
    target.mNotCompleteCountTV = Utils.findRequiredViewAsType(source, R.id.task_manage_not_complete_count_tv, "field 'mNotCompleteCountTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mTabLv = Utils.findRequiredViewAsType(source, R.id.common_tab_lv, "field 'mTabLv'", HorizontalListView.class);
    // Looked up without a cast because the field only needs a plain View.
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    target.mAllSelectRl = Utils.findRequiredViewAsType(source, R.id.batch_modify_bottom_rl, "field 'mAllSelectRl'", RelativeLayout.class);
    target.mAllCB = Utils.findRequiredViewAsType(source, R.id.batch_modify_all_choose_cb, "field 'mAllCB'", CheckBox.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.batch_modify_confirm_tv, "field 'mConfirm'", TextView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.batch_modify_cancel_tv, "field 'mCancelTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskListTotalFragment target = this.target;
    // Reading and clearing this.target before touching any field makes a second call throw at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotCompleteCountTV = null;
    target.mRecyclerView = null;
    target.mTabLv = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mAllSelectRl = null;
    target.mAllCB = null;
    target.mConfirm = null;
    target.mCancelTv = null;
  }
}
