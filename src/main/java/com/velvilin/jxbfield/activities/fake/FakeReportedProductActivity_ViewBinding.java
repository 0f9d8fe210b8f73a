/*
 * Binds the activity's annotated fields to views in its layout and wires the search clear and
 * reload buttons to the activity's onClick, each through a debounced listener. The two clickable
 * views are kept in fields so that unbind can detach their listeners after nulling every bound
 * field.
 */
package com.velvilin.jxbfield.activities.fake;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.TreeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FakeReportedProductActivity_ViewBinding implements Unbinder {
  private FakeReportedProductActivity target;

  /**
   * This holds the search clear button so unbind can remove its listener.
   */
  private View view7f0807e8;

  /**
   * This holds the reload view, which has no activity field, so the listener can still be removed.
   */
  private View view7f0805af;

  public FakeReportedProductActivity_ViewBinding(FakeReportedProductActivity target) {
    // The lookup runs from the window's decor view, so the entire activity view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  public FakeReportedProductActivity_ViewBinding(final FakeReportedProductActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mTreeView = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'mTreeView'", TreeView.class);
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    // This view serves both as a field and as a click target, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view7f0807e8 = view;
    // The debouncing listener suppresses rapid repeat clicks. The activity's onClick also reports
    // enter and exit, so each click is reported twice, nested.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.onClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    // Only a listener is attached here, because no field is bound to this view.
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view7f0805af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.onClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    FakeReportedProductActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTV = null;
    target.mToolbarBackIB = null;
    target.mTreeView = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view7f0807e8.setOnClickListener(null);
    view7f0807e8 = null;
    view7f0805af.setOnClickListener(null);
    view7f0805af = null;
  }
}
