/*
 * Created by ButterKnife.bind on the activity: it finds each required view by id and assigns it to
 * the activity's fields. It routes clicks on the confirm button and the reload view to the
 * activity's onClick. unbind releases all of that and may run only once.
 */
package com.velvilin.jxbfield.activities.inspection;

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

public class InspectionSummaryActivity_ViewBinding implements Unbinder {
  private InspectionSummaryActivity target;

  /**
   * The confirm button, kept so unbind can remove its click listener.
   */
  private View view2131231822;

  /**
   * The reload view, kept only for its listener; the activity has no field for it.
   */
  private View view2131232175;

  public InspectionSummaryActivity_ViewBinding(InspectionSummaryActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public InspectionSummaryActivity_ViewBinding(final InspectionSummaryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with a message naming the
    // field that needed it.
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
    // One lookup serves both the confirm button field and its onClick listener; castView then
    // checks the view is a Button.
    view = Utils.findRequiredView(source, R.id.inspection_summary_confirm_bt, "field 'mInspectionSummaryConfirmBT' and method 'onClick'");
    target.mInspectionSummaryConfirmBT = Utils.castView(view, R.id.inspection_summary_confirm_bt, "field 'mInspectionSummaryConfirmBT'", Button.class);
    view2131231822 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables on the main thread, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view2131232175 = view;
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
    InspectionSummaryActivity target = this.target;
    // A second unbind fails here, because target is cleared on the next line during the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners drops the anonymous classes' references to the activity through these
    // views.
    view2131231822.setOnClickListener(null);
    view2131231822 = null;
    view2131232175.setOnClickListener(null);
    view2131232175 = null;
  }
}
