/*
 * Copies the views of SupplierActiveListActivity's layout into the activity's fields and attaches
 * two click listeners, on the search clear button and the reload text, that both forward to the
 * activity's onClick. Each forwarded click sits between NBSActionInstrumentation enter and exit
 * calls. The two listener views are also kept in fields so that unbind can detach them later.
 * Views are looked up from the given root, which is the window's decor view when only the activity
 * is passed. unbind undoes every assignment and may run only once per binding.
 */
package com.velvilin.jxbfield.activities.active;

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

public class SupplierActiveListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it and uses that null to reject a second call.
   */
  private SupplierActiveListActivity target;

  /**
   * Search clear button, kept only so unbind can remove its listener.
   */
  private View view2131755631;

  /**
   * Reload text view, kept for the same reason as the field above.
   */
  private View view2131755805;

  /**
   * Uses the whole window decor view as the lookup root, so it works only after setContentView has
   * inflated the layout.
   */
  public SupplierActiveListActivity_ViewBinding(SupplierActiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupplierActiveListActivity_ViewBinding(final SupplierActiveListActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout or the view has another type, so
    // layout and fields must change together.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mSearchInclude = Utils.findRequiredView(source, R.id.search_include, "field 'mSearchInclude'");
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    // A single lookup serves both the mSearchClearIB field and the click handler; the description
    // string names both for the failure message.
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view2131755631 = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a double tap reaches onClick once.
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
    // Only the listener is bound here; the activity keeps no field for this view, so it is
    // reachable only through view2131755805.
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view2131755805 = view;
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
    SupplierActiveListActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the check above.
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mSearchInclude = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    // Detaching listeners stops the anonymous classes, which capture target, from keeping the
    // activity alive.
    view2131755631.setOnClickListener(null);
    view2131755631 = null;
    view2131755805.setOnClickListener(null);
    view2131755805 = null;
  }
}
