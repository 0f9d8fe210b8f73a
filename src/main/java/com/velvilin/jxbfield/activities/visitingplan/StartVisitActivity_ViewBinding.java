/*
 * Binds the views of the start-visit screen into fields of a StartVisitActivity and later clears
 * them. The one-argument constructor uses the activity's window decor view as the root and
 * delegates to the two-argument one. That constructor looks up each view by resource id and casts
 * it to its field's type, and Utils.findRequiredViewAsType fails when an id is absent or of
 * another type. unbind may run only once per binding: it nulls the stored target first, so a
 * repeat call throws IllegalStateException, and then it sets every bound field to null.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class StartVisitActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. The constructor sets it, and unbind sets it back to null,
   * using the null to mark that the bindings are gone.
   */
  private StartVisitActivity target;

  /**
   * Meant for an activity that has already set its content view. The decor view is the top of the
   * window hierarchy, so every id below is searched across the whole window.
   */
  public StartVisitActivity_ViewBinding(StartVisitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id, so it can be any view that contains the layout. Each
   * quoted string describes the field in the error raised when its view is missing.
   */
  public StartVisitActivity_ViewBinding(StartVisitActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // The right-hand toolbar text view is stored in mSign, whose name does not follow the others;
    // the resource id alone decides which view is picked.
    target.mSign = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mSign'", TextView.class);
    target.mVisitPlanCameraRl = Utils.findRequiredViewAsType(source, R.id.start_visit_camera_rl, "field 'mVisitPlanCameraRl'", RelativeLayout.class);
    target.mVisitPlanDisplay = Utils.findRequiredViewAsType(source, R.id.visit_plan_display_ll, "field 'mVisitPlanDisplay'", LinearLayout.class);
    target.mVisitPlanAward = Utils.findRequiredViewAsType(source, R.id.visit_plan_award_ll, "field 'mVisitPlanAward'", LinearLayout.class);
    target.mVisitPlanRepertory = Utils.findRequiredViewAsType(source, R.id.visit_plan_repertory_ll, "field 'mVisitPlanRepertory'", LinearLayout.class);
    target.mVisitPlanOrder = Utils.findRequiredViewAsType(source, R.id.visit_plan_order_ll, "field 'mVisitPlanOrder'", LinearLayout.class);
    target.mVisitPlanLabel = Utils.findRequiredViewAsType(source, R.id.visit_plan_label_ll, "field 'mVisitPlanLabel'", LinearLayout.class);
    target.mVisitPlanCompete = Utils.findRequiredViewAsType(source, R.id.visit_plan_compete_ll, "field 'mVisitPlanCompete'", LinearLayout.class);
    target.mVisitPlanAtmosphere = Utils.findRequiredViewAsType(source, R.id.visit_plan_atmosphere_ll, "field 'mVisitPlanAtmosphere'", LinearLayout.class);
    target.mVisitPlanSummary = Utils.findRequiredViewAsType(source, R.id.visit_plan_summary_ll, "field 'mVisitPlanSummary'", LinearLayout.class);
    target.mVisitPlanPhotoNum = Utils.findRequiredViewAsType(source, R.id.start_visit_already_photo_num, "field 'mVisitPlanPhotoNum'", TextView.class);
    // The resource id is spelled "desplay" while the field says Display, and the id must match the
    // layout exactly as written.
    target.mDisplayIsComplete = Utils.findRequiredViewAsType(source, R.id.desplay_is_complete_tv, "field 'mDisplayIsComplete'", TextView.class);
    target.mAwardIsComplete = Utils.findRequiredViewAsType(source, R.id.award_is_complete_tv, "field 'mAwardIsComplete'", TextView.class);
    target.mRepertoryIsComplete = Utils.findRequiredViewAsType(source, R.id.repertory_is_complete_tv, "field 'mRepertoryIsComplete'", TextView.class);
    target.mOrderIsComplete = Utils.findRequiredViewAsType(source, R.id.order_is_complete_tv, "field 'mOrderIsComplete'", TextView.class);
    target.mLabelIsComplete = Utils.findRequiredViewAsType(source, R.id.label_is_complete_tv, "field 'mLabelIsComplete'", TextView.class);
    target.mCompeteIsComplete = Utils.findRequiredViewAsType(source, R.id.compete_is_complete_tv, "field 'mCompeteIsComplete'", TextView.class);
    target.mAtmosphereIsComplete = Utils.findRequiredViewAsType(source, R.id.atmosphere_is_complete_tv, "field 'mAtmosphereIsComplete'", TextView.class);
    target.mSummaryIsComplete = Utils.findRequiredViewAsType(source, R.id.summary_is_complete_tv, "field 'mSummaryIsComplete'", TextView.class);
    target.mVisitPlanCompleteBtn = Utils.findRequiredViewAsType(source, R.id.visit_plan_complete_btn, "field 'mVisitPlanCompleteBtn'", Button.class);
    target.mVisitPlanLoseBtn = Utils.findRequiredViewAsType(source, R.id.visit_plan_lose_btn, "field 'mVisitPlanLoseBtn'", Button.class);
    target.mSwitchVisitVersionTv = Utils.findRequiredViewAsType(source, R.id.switch_visit_version_tv, "field 'mSwitchVisitVersionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StartVisitActivity target = this.target;
    // A second unbind is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call trips the guard above.
    this.target = null;

    // Nulling each field drops the activity's references to the views so a discarded layout is not
    // kept alive through it. This list must name the same fields the constructor assigns.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mSign = null;
    target.mVisitPlanCameraRl = null;
    target.mVisitPlanDisplay = null;
    target.mVisitPlanAward = null;
    target.mVisitPlanRepertory = null;
    target.mVisitPlanOrder = null;
    target.mVisitPlanLabel = null;
    target.mVisitPlanCompete = null;
    target.mVisitPlanAtmosphere = null;
    target.mVisitPlanSummary = null;
    target.mVisitPlanPhotoNum = null;
    target.mDisplayIsComplete = null;
    target.mAwardIsComplete = null;
    target.mRepertoryIsComplete = null;
    target.mOrderIsComplete = null;
    target.mLabelIsComplete = null;
    target.mCompeteIsComplete = null;
    target.mAtmosphereIsComplete = null;
    target.mSummaryIsComplete = null;
    target.mVisitPlanCompleteBtn = null;
    target.mVisitPlanLoseBtn = null;
    target.mSwitchVisitVersionTv = null;
  }
}
