/*
 * Connects the activity's annotated fields to views found under a root view and sends clicks on
 * two views to the activity's onClick. Both constructors look up each required view, cast it and
 * store it on the target. unbind clears those fields and the two click listeners, and it can run
 * only once per binding.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class XBAgencyEmployeeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already used up.
   */
  private XBAgencyEmployeeActivity target;

  /**
   * Kept so that unbind can detach the click listener from the search clear button.
   */
  private View view2131232744;

  /**
   * Kept so that unbind can detach the click listener from the reload view.
   */
  private View view2131232175;

  public XBAgencyEmployeeActivity_ViewBinding(XBAgencyEmployeeActivity target) {
    // The activity form searches from the window's decor view, so every bound view must be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public XBAgencyEmployeeActivity_ViewBinding(final XBAgencyEmployeeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or has another type, so
    // a layout mismatch shows at bind time rather than as a null field later.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    // The clear button is both a field and a click source, so the same view is looked up, cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view2131232744 = view;
    // The listener is debounced, so rapid repeated taps do not each reach onClick; it forwards the
    // tapped view, whose id selects the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
          NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    // The reload view is only a click source and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view2131232175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
          NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    XBAgencyEmployeeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    // The listeners are removed as well as the fields cleared, so these views no longer call back
    // into the activity.
    view2131232744.setOnClickListener(null);
    view2131232744 = null;
    view2131232175.setOnClickListener(null);
    view2131232175 = null;
  }
}
