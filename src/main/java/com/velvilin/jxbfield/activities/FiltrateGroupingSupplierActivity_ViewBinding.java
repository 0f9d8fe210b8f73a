/*
 * Connects FiltrateGroupingSupplierActivity's bound fields to views under a root view, covering
 * the toolbar, the recycler list, the choose-count text, the bottom bar, the search box and the
 * load-failure panel. It also routes taps on the search clear button, the confirm button and the
 * reload text to the activity's onClick. The clicked views are kept in fields so unbind can detach
 * their listeners, and unbind runs only once.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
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

public class FiltrateGroupingSupplierActivity_ViewBinding implements Unbinder {
  private FiltrateGroupingSupplierActivity target;

  /**
   * Holds the search_clear_ib view so unbind can clear its listener.
   */
  private View view7f0807e8;

  /**
   * Holds the filtrate_grouping_supplier_confirm_btn view, which has a listener but no field in
   * the activity.
   */
  private View view7f080392;

  /**
   * Holds the load_reload_tv view for the same cleanup.
   */
  private View view7f0805af;

  public FiltrateGroupingSupplierActivity_ViewBinding(FiltrateGroupingSupplierActivity target) {
    // Searches the window's decor view, so this constructor must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public FiltrateGroupingSupplierActivity_ViewBinding(final FiltrateGroupingSupplierActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated type, so the layout
    // must provide every one of these ids.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mChooseCountTV = Utils.findRequiredViewAsType(source, R.id.filtrate_grouping_supplier_choose_count_tv, "field 'mChooseCountTV'", TextView.class);
    target.mBottomRLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_grouping_supplier_bottom_rl, "field 'mBottomRLayout'", RelativeLayout.class);
    // The search include is bound as a plain View. The input and clear button are then looked up
    // from the same root, not from inside it.
    target.mSearchInclude = Utils.findRequiredView(source, R.id.search_include, "field 'mSearchInclude'");
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    // One lookup serves both as the mSearchClearIB field and as a click target. The text names
    // both uses for the error message.
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view7f0807e8 = view;
    // All three listeners call the same target.onClick, so the activity has to dispatch by view
    // id. The debouncing listener stops a fast double tap from calling it twice.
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
    // The confirm button is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.filtrate_grouping_supplier_confirm_btn, "method 'onClick'");
    view7f080392 = view;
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
    FiltrateGroupingSupplierActivity target = this.target;
    // A second call throws because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mChooseCountTV = null;
    target.mBottomRLayout = null;
    target.mSearchInclude = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    // Clearing each stored view's listener stops those views from keeping the activity reachable
    // after unbinding.
    view7f0807e8.setOnClickListener(null);
    view7f0807e8 = null;
    view7f080392.setOnClickListener(null);
    view7f080392 = null;
    view7f0805af.setOnClickListener(null);
    view7f0805af = null;
  }
}
