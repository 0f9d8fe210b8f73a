/*
 * Connects a BatchModifyActivity to its layout. The constructor looks up views under a root view,
 * assigns them to the activity's fields, and attaches debounced click listeners to four views,
 * each forwarding to target.onClick between instrumentation enter and exit calls. unbind clears
 * those fields and listeners and may run only once per binding.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public final class BatchModifyActivity_ViewBinding implements Unbinder {
  private BatchModifyActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View view7f080129;

  private View view7f08012c;

  private View view7f0807e8;

  private View view7f0805af;

  public BatchModifyActivity_ViewBinding(BatchModifyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BatchModifyActivity_ViewBinding(final BatchModifyActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null when the id is not in the layout. Required lookups
    // below throw if the view is missing.
    target.mToolbarBackIB = Utils.findOptionalViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findOptionalViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mBottomRLayout = Utils.findOptionalViewAsType(source, R.id.batch_modify_bottom_rl, "field 'mBottomRLayout'", RelativeLayout.class);
    target.mTotalCountTV = Utils.findOptionalViewAsType(source, R.id.batch_modify_total_count_tv, "field 'mTotalCountTV'", TextView.class);
    // The select-all checkbox is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.batch_modify_all_choose_cb, "method 'onClick'");
    target.mAllCB = Utils.castView(view, R.id.batch_modify_all_choose_cb, "field 'mAllCB'", CheckBox.class);
    view7f080129 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Plain findViewById, so this field is null when the layout has no such view.
    target.mLoadDataFailStatusView = source.findViewById(R.id.load_data_fail_status_view);
    target.mLoadNoDataTV = Utils.findOptionalViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findOptionalViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    target.mSearchInclude = source.findViewById(R.id.search_include);
    target.mSearchInputET = Utils.findOptionalViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view7f0807e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The confirm button gets only a click listener and no field.
    view = Utils.findRequiredView(source, R.id.batch_modify_confirm_btn, "method 'onClick'");
    view7f08012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view7f0805af = view;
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
    BatchModifyActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mBottomRLayout = null;
    target.mTotalCountTV = null;
    target.mAllCB = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mSearchInclude = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    view7f080129.setOnClickListener(null);
    view7f080129 = null;
    view7f0807e8.setOnClickListener(null);
    view7f0807e8 = null;
    view7f08012c.setOnClickListener(null);
    view7f08012c = null;
    view7f0805af.setOnClickListener(null);
    view7f0805af = null;
  }
}
