/*
 * Connects DistilleryOrderDetailActivity to its layout. The constructor looks up each view by id
 * under a root view, stores it in one of the activity's fields, and attaches debounced click
 * listeners to three views: the toolbar right button, the search clear button and the reload text.
 * Each listener forwards the click to the activity's single onClick, wrapped in NBS enter and exit
 * calls. unbind reverses all of this and can run only once per binding.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DistilleryOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and a null value is how a second unbind
   * call is detected.
   */
  private DistilleryOrderDetailActivity target;

  /**
   * These fields keep the clickable views apart from the activity's own fields, so unbind can
   * still reach them to remove listeners after it has nulled the activity's fields. The reload
   * view held here has no field on the activity at all.
   */
  private View view2131233129;

  private View view2131232744;

  private View view2131231171;

  public DistilleryOrderDetailActivity_ViewBinding(DistilleryOrderDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run. Otherwise
    // the required lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  public DistilleryOrderDetailActivity_ViewBinding(final DistilleryOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Looks up the view by id and casts it to the given class. The quoted text is only used to
    // describe the field in the error raised when the view is missing or has the wrong type.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // Lookup and cast are split here because the raw View is needed twice: once for the field and
    // once for the stored listener target.
    view = Utils.findRequiredView(source, R.id.toolbar_right_ib, "field 'mToolbarRightIB' and method 'onClick'");
    target.mToolbarRightIB = Utils.castView(view, R.id.toolbar_right_ib, "field 'mToolbarRightIB'", ImageButton.class);
    view2131233129 = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        // All three listeners call the same target.onClick, so that method must branch on the
        // clicked view's id.
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Bound as a plain View with no cast, because only its visibility is needed.
    target.mSearchInclude = Utils.findRequiredView(source, R.id.order_detail_search_include, "field 'mSearchInclude'");
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view2131232744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mSearchFiltrateTV = Utils.findRequiredViewAsType(source, R.id.search_filtrate_tv, "field 'mSearchFiltrateTV'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.order_detail_order_product_lv, "field 'mListView'", ListView.class);
    target.mLoadBottleIV = Utils.findRequiredViewAsType(source, R.id.load_bottle_iv, "field 'mLoadBottleIV'", ImageView.class);
    target.mLoadBottleView = Utils.findRequiredView(source, R.id.load_bottle_view, "field 'mLoadBottleView'");
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    // The reload text only gets a click binding and no field, so the stored view below is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view2131231171 = view;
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
    DistilleryOrderDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even this call marks the binding as used.
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightIB = null;
    target.mSearchInclude = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mSearchFiltrateTV = null;
    target.mListView = null;
    target.mLoadBottleIV = null;
    target.mLoadBottleView = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    // Listeners are removed through the stored views, which stay reachable even though the
    // activity's fields are already null.
    view2131233129.setOnClickListener(null);
    view2131233129 = null;
    view2131232744.setOnClickListener(null);
    view2131232744 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
  }
}
