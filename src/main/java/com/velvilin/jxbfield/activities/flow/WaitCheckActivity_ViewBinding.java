/*
 * Binds the wait-check screen's views from the layout into fields of the given WaitCheckActivity
 * and routes clicks on ten of those views to its single onClick method. The constructor does all
 * lookups, casts and listener setup in one pass, and fails if any required id is absent. unbind
 * reverses that work: it clears the activity's view fields and detaches every listener it
 * attached. The binding is meant to be used once: unbind may run only after construction and only
 * one time.
 */
package com.velvilin.jxbfield.activities.flow;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomRadioButton;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Holds the activity it bound plus every view that received a click listener, so unbind can undo
 * exactly what the constructor did.
 */
public class WaitCheckActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared, and unbind checks it as a guard.
   */
  private WaitCheckActivity target;

  /**
   * Each of these ten fields keeps a clicked view even when the activity has no field for it, so
   * unbind can later set that view's listener to null.
   */
  private View toolbarBackIBClickView;
  private View barFiltrateCBClickView;
  private View filtrateClickView;
  private View startTimeTVClickView;
  private View endTimeTVClickView;
  private View barSearchCBClickView;
  private View searchFLClickView;
  private View searchClearIBClickView;
  private View filtrateResetBtnClickView;
  private View filtrateBtnClickView;

  /**
   * Looks views up under the window's decor view, so the activity's content must already be set or
   * the required lookups below will fail.
   */
  public WaitCheckActivity_ViewBinding(WaitCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in source order: look up the view, cast it where the activity field is typed, store it,
   * and for clickable views record it and attach a listener.
   */
  public WaitCheckActivity_ViewBinding(final WaitCheckActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only to build the exception message that findRequiredView
    // throws when the id is not found under source.
    view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'onClick'");
    // castView throws if the found view is not an ImageButton, so a layout change of widget type
    // surfaces here instead of later in the activity.
    target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    toolbarBackIBClickView = view;
    // Every listener calls the same target.onClick, so the activity must tell the views apart by
    // id; the debouncing base class drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        // The enter and exit instrumentation calls bracket onClick, so any click handling the
        // activity does happens inside that pair.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // Stored as a plain View with no cast, so any widget type under this id is accepted.
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wait_check_bar_filtrate_cb, "field 'mBarFiltrateCB' and method 'onClick'");
    target.mBarFiltrateCB = Utils.castView(view, R.id.wait_check_bar_filtrate_cb, "field 'mBarFiltrateCB'", CheckBox.class);
    barFiltrateCBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.wait_check_filtrate_view, "field 'mFiltrateView' and method 'onClick'");
    // Like the failure status view above, this view is kept uncast; it is both the activity's
    // field and the recorded click view.
    target.mFiltrateView = view;
    filtrateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.client_list_filtrate_start_time_tv, "field 'mStartTimeTV' and method 'onClick'");
    target.mStartTimeTV = Utils.castView(view, R.id.client_list_filtrate_start_time_tv, "field 'mStartTimeTV'", TextView.class);
    startTimeTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.client_list_filtrate_end_time_tv, "field 'mEndTimeTV' and method 'onClick'");
    target.mEndTimeTV = Utils.castView(view, R.id.client_list_filtrate_end_time_tv, "field 'mEndTimeTV'", TextView.class);
    endTimeTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The two grid views are bound for the activity's use only and get no click listener here.
    target.mTypeGV = Utils.findRequiredViewAsType(source, R.id.wait_check_type_gv, "field 'mTypeGV'", NoScrollGridView.class);
    target.mStatueGV = Utils.findRequiredViewAsType(source, R.id.wait_check_statue_gv, "field 'mStatueGV'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.wait_check_bar_search_cb, "field 'mBarSearchCB' and method 'onClick'");
    target.mBarSearchCB = Utils.castView(view, R.id.wait_check_bar_search_cb, "field 'mBarSearchCB'", CheckBox.class);
    barSearchCBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.wait_check_search_fl, "field 'mSearchFL' and method 'onClick'");
    target.mSearchFL = Utils.castView(view, R.id.wait_check_search_fl, "field 'mSearchFL'", FrameLayout.class);
    searchFLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The bottom navigation group and its radio buttons are bound without listeners, so their
    // selection handling is left to the activity.
    target.mBottomNavigationRG = Utils.findRequiredViewAsType(source, R.id.flow_track_bottom_navigation_rg, "field 'mBottomNavigationRG'", RadioGroup.class);
    target.mMyStartRB = Utils.findRequiredViewAsType(source, R.id.flow_track_start_rb, "field 'mMyStartRB'", CustomRadioButton.class);
    target.mMyCheckedRB = Utils.findRequiredViewAsType(source, R.id.flow_track_my_checked_rb, "field 'mMyCheckedRB'", CustomRadioButton.class);
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    searchClearIBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // This view and the one after it are bound only to receive clicks; the activity has no field
    // for them, and the recorded click view is the only reference kept.
    view = Utils.findRequiredView(source, R.id.client_list_filtrate_reset_btn, "method 'onClick'");
    filtrateResetBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.client_list_filtrate_btn, "method 'onClick'");
    filtrateBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
  }

  /**
   * Clears the activity's view fields and detaches all ten listeners. A second call throws.
   */
  @Override
  public void unbind() {
    WaitCheckActivity target = this.target;
    // Guards against a second unbind: after the first call target is null, so calling again throws
    // with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so an unbind interrupted partway still counts as done
    // and will not run twice.
    this.target = null;

    // Nulls all nineteen view fields the constructor assigned, so the activity no longer holds
    // views from its old layout.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mBarFiltrateCB = null;
    target.mFiltrateView = null;
    target.mStartTimeTV = null;
    target.mEndTimeTV = null;
    target.mTypeGV = null;
    target.mStatueGV = null;
    target.mBarSearchCB = null;
    target.mSearchFL = null;
    target.mBottomNavigationRG = null;
    target.mMyStartRB = null;
    target.mMyCheckedRB = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;

    // Each anonymous listener captures the activity, so setting it to null breaks the
    // view-to-activity link before the recorded view itself is dropped.
    toolbarBackIBClickView.setOnClickListener(null);
    toolbarBackIBClickView = null;
    barFiltrateCBClickView.setOnClickListener(null);
    barFiltrateCBClickView = null;
    filtrateClickView.setOnClickListener(null);
    filtrateClickView = null;
    startTimeTVClickView.setOnClickListener(null);
    startTimeTVClickView = null;
    endTimeTVClickView.setOnClickListener(null);
    endTimeTVClickView = null;
    barSearchCBClickView.setOnClickListener(null);
    barSearchCBClickView = null;
    searchFLClickView.setOnClickListener(null);
    searchFLClickView = null;
    searchClearIBClickView.setOnClickListener(null);
    searchClearIBClickView = null;
    filtrateResetBtnClickView.setOnClickListener(null);
    filtrateResetBtnClickView = null;
    filtrateBtnClickView.setOnClickListener(null);
    filtrateBtnClickView = null;
  }
}
