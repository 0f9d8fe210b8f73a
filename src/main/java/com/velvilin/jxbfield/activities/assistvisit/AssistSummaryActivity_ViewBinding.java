/*
 * Binds AssistSummaryActivity's fields to views found by id under one root view, routes two
 * clickable views to the activity's onClick, and undoes all of it on unbind. The constructor must
 * run after the activity's layout is in place, because every lookup requires its view to exist.
 * unbind may run only once: afterwards the stored target is null and a second call throws.
 */
package com.velvilin.jxbfield.activities.assistvisit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AssistSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null also marks the binding
   * as already cleared.
   */
  private AssistSummaryActivity target;

  /**
   * Keeps the confirm button so unbind can detach its listener.
   */
  private View view7f08044e;

  /**
   * Keeps the reload view for the same reason. It gets a listener but no field on the activity.
   */
  private View view7f0805af;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found.
   */
  public AssistSummaryActivity_ViewBinding(AssistSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssistSummaryActivity_ViewBinding(final AssistSummaryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description when the id is absent from source, so
    // a layout missing any of these views stops binding at that point.
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mInspectionPlanSummaryLv = Utils.findRequiredViewAsType(source, R.id.inspection_plan_summary_lv, "field 'mInspectionPlanSummaryLv'", NoScrollListView.class);
    target.mInspectionPlanSummaryLvTwo = Utils.findRequiredViewAsType(source, R.id.inspection_plan_summary_lv_two, "field 'mInspectionPlanSummaryLvTwo'", NoScrollListView.class);
    target.mEvaluation = Utils.findRequiredViewAsType(source, R.id.inspection_plan_summary_content_et, "field 'mEvaluation'", EditText.class);
    target.mSummaryRl = Utils.findRequiredViewAsType(source, R.id.inspection_plan_summary_content_rl, "field 'mSummaryRl'", RelativeLayout.class);
    target.mInputNum = Utils.findRequiredViewAsType(source, R.id.inspection_plan_summary_num_iv, "field 'mInputNum'", TextView.class);
    target.mHistorySummaryTv = Utils.findRequiredViewAsType(source, R.id.inspection_plan_summary_history_tv, "field 'mHistorySummaryTv'", TextView.class);
    target.mCurrentAtmosphereScoreTitleTv = Utils.findRequiredViewAsType(source, R.id.current_atmosphere_score_title_tv, "field 'mCurrentAtmosphereScoreTitleTv'", TextView.class);
    target.mLastSummaryContentLl = Utils.findRequiredViewAsType(source, R.id.last_summary_content_ll, "field 'mLastSummaryContentLl'", LinearLayout.class);
    target.historyScoreTitle = Utils.findRequiredViewAsType(source, R.id.inspection_plan_summary_history_score_title_ll, "field 'historyScoreTitle'", LinearLayout.class);
    // One lookup serves both the field and the click listener, and the description names both uses
    // for the failure message.
    view = Utils.findRequiredView(source, R.id.inspection_summary_confirm_bt, "field 'mInspectionSummaryConfirmBT' and method 'onClick'");
    target.mInspectionSummaryConfirmBT = Utils.castView(view, R.id.inspection_summary_confirm_bt, "field 'mInspectionSummaryConfirmBT'", Button.class);
    view7f08044e = view;
    // The debouncing listener collapses rapid repeat clicks into a single onClick call, so a
    // double tap on confirm acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Enter and exit bracket the handler so the NBS action trace covers its whole run. Both
        // views share target.onClick, which must tell them apart by the clicked view's id.
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view7f0805af = view;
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
    // Clearing target before anything else makes a second unbind throw before it touches any
    // field.
    AssistSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mInspectionPlanSummaryLv = null;
    target.mInspectionPlanSummaryLvTwo = null;
    target.mEvaluation = null;
    target.mSummaryRl = null;
    target.mInputNum = null;
    target.mHistorySummaryTv = null;
    target.mCurrentAtmosphereScoreTitleTv = null;
    target.mLastSummaryContentLl = null;
    target.historyScoreTitle = null;
    target.mInspectionSummaryConfirmBT = null;

    // Detaching the listeners removes the views' references to the handlers, which capture target.
    view7f08044e.setOnClickListener(null);
    view7f08044e = null;
    view7f0805af.setOnClickListener(null);
    view7f0805af = null;
  }
}
