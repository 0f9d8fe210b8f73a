/*
 * Binds the annotated view fields of SummaryActivity from a root view and wires the reload view's
 * click to the activity's onClick, then clears all of it in unbind. The single-argument
 * constructor uses the window's decor view as the root, so it must run after setContentView. Each
 * lookup is required, so a missing view id makes binding fail with the field name in the message.
 * unbind may be called only once, and a second call throws IllegalStateException.
 */
package com.velvilin.jxbfield.activities.visitingplan;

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
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  /**
   * Kept so that unbind can detach its click listener.
   */
  private View loadReloadTvView;

  public SummaryActivity_ViewBinding(SummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    // A plain lookup with no type check, while the other fields are also cast to their declared
    // types.
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mVisitPlanSummaryLv = Utils.findRequiredViewAsType(source, R.id.visit_plan_summary_lv, "field 'mVisitPlanSummaryLv'", NoScrollListView.class);
    target.mVisitPlanSummaryLvTwo = Utils.findRequiredViewAsType(source, R.id.visit_plan_summary_lv_two, "field 'mVisitPlanSummaryLvTwo'", NoScrollListView.class);
    target.mEvaluation = Utils.findRequiredViewAsType(source, R.id.visit_plan_summary_content_et, "field 'mEvaluation'", EditText.class);
    target.mSummaryRl = Utils.findRequiredViewAsType(source, R.id.visit_plan_summary_content_rl, "field 'mSummaryRl'", RelativeLayout.class);
    target.mInputNum = Utils.findRequiredViewAsType(source, R.id.visit_plan_summary_num_iv, "field 'mInputNum'", TextView.class);
    target.mHistorySummaryTv = Utils.findRequiredViewAsType(source, R.id.visit_plan_summary_history_tv, "field 'mHistorySummaryTv'", TextView.class);
    target.mCurrentAtmosphereScoreTitleTv = Utils.findRequiredViewAsType(source, R.id.current_atmosphere_score_title_tv, "field 'mCurrentAtmosphereScoreTitleTv'", TextView.class);
    target.mLastSummaryContentLl = Utils.findRequiredViewAsType(source, R.id.last_summary_content_ll, "field 'mLastSummaryContentLl'", LinearLayout.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mConfirm'", TextView.class);
    target.historyScoreTitle = Utils.findRequiredViewAsType(source, R.id.visit_plan_summary_history_score_title_ll, "field 'historyScoreTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    loadReloadTvView = view;
    // The debouncing listener drops clicks that arrive in quick succession, then forwards to the
    // activity's onClick, whose switch routes this id to the reload branch.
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
    SummaryActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mVisitPlanSummaryLv = null;
    target.mVisitPlanSummaryLvTwo = null;
    target.mEvaluation = null;
    target.mSummaryRl = null;
    target.mInputNum = null;
    target.mHistorySummaryTv = null;
    target.mCurrentAtmosphereScoreTitleTv = null;
    target.mLastSummaryContentLl = null;
    target.mConfirm = null;
    target.historyScoreTitle = null;

    // Detaching the listener drops its reference to the activity.
    loadReloadTvView.setOnClickListener(null);
    loadReloadTvView = null;
  }
}
