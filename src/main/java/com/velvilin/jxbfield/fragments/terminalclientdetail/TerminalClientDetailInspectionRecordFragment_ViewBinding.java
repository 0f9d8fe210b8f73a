/*
 * Connects the fragment's annotated fields and click handler to its inflated view. The constructor
 * looks up each required view by id and stores it in the fragment. It also sends clicks on the
 * reload button to the fragment's onClick through a debouncing listener. unbind sets those fields
 * to null and removes the listener. A second unbind throws IllegalStateException.
 */
package com.velvilin.jxbfield.fragments.terminalclientdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TerminalClientDetailInspectionRecordFragment_ViewBinding implements Unbinder {
  private TerminalClientDetailInspectionRecordFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewLoadReload;

  public TerminalClientDetailInspectionRecordFragment_ViewBinding(
      final TerminalClientDetailInspectionRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted name appears in
    // that error message.
    target.mInspectionRecordRV = Utils.findRequiredViewAsType(source, R.id.inspection_record_rv, "field 'mInspectionRecordRV'", CustomRecyclerView.class);
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    viewLoadReload = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap triggers
    // one reload.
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
    TerminalClientDetailInspectionRecordFragment target = this.target;
    // target is cleared before the fields, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInspectionRecordRV = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    viewLoadReload.setOnClickListener(null);
    viewLoadReload = null;
  }
}
