/*
 * Connects DistilleryGetOrderActivity's annotated fields to views in its layout and routes the
 * toolbar-right, search-clear and reload taps into the activity's single onClick, which switches
 * on the view id. Every lookup is required, so binding must happen after the layout is set. unbind
 * reverses the work by nulling the fields and removing the three listeners.
 */
package com.velvilin.jxbfield.activities.distillery;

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

public class DistilleryGetOrderActivity_ViewBinding implements Unbinder {
  private DistilleryGetOrderActivity target;

  private View viewToolbarRight;

  private View viewSearchClear;

  private View viewLoadReload;

  public DistilleryGetOrderActivity_ViewBinding(DistilleryGetOrderActivity target) {
    // Views are looked up from the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DistilleryGetOrderActivity_ViewBinding(final DistilleryGetOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    // The clickable views are kept separately so unbind can detach their listeners after the
    // target's fields are cleared.
    viewToolbarRight = view;
    // The debouncing listener ignores a click that follows another before clicks are re-enabled,
    // so a quick double tap cannot open two popups or start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    viewSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    // The reload text has no field in the activity, so only the listener is wired and the view is
    // kept just for unbinding.
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    viewLoadReload = view;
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
    DistilleryGetOrderActivity target = this.target;
    // A second unbind fails fast; target is cleared right after the check so any later call hits
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mRecyclerView = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    // Removing the listeners stops views that outlive the binding from calling back into the
    // activity.
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
    viewLoadReload.setOnClickListener(null);
    viewLoadReload = null;
  }
}
