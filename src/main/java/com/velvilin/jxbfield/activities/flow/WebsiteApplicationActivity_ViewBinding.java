/*
 * Fills every annotated view field of WebsiteApplicationActivity from its layout, and clears them
 * again in unbind. Each lookup requires its id to exist, so a layout missing any one of them fails
 * at bind time rather than on first use. No click listeners are attached here, because the
 * activity sets its own in initClickEvent, so unbind leaves those listeners in place.
 */
package com.velvilin.jxbfield.activities.flow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class WebsiteApplicationActivity_ViewBinding implements Unbinder {
  private WebsiteApplicationActivity target;

  @UiThread
  public WebsiteApplicationActivity_ViewBinding(WebsiteApplicationActivity target) {
    // Uses the window's decor view as the root; the activity's onCreate calls ButterKnife.bind
    // only after setContentView, so the views exist by then.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebsiteApplicationActivity_ViewBinding(WebsiteApplicationActivity target, View source) {
    // The target is kept only so unbind can reach the same activity, and unbind sets it to null.
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mWebsiteApplyType = Utils.findRequiredViewAsType(source, R.id.website_application_type_ll, "field 'mWebsiteApplyType'", LinearLayout.class);
    target.mWebsiteApplyReason = Utils.findRequiredViewAsType(source, R.id.website_application_reason_ll, "field 'mWebsiteApplyReason'", LinearLayout.class);
    // This root layout is later the anchor passed to each WheelOnePopup the activity opens.
    target.mRootLinearLayout = Utils.findRequiredViewAsType(source, R.id.website_application_root_ll, "field 'mRootLinearLayout'", LinearLayout.class);
    target.mApplyType = Utils.findRequiredViewAsType(source, R.id.website_application_type_tv, "field 'mApplyType'", TextView.class);
    target.mApplyGroupDeal = Utils.findRequiredViewAsType(source, R.id.website_application_group_deal_tv, "field 'mApplyGroupDeal'", TextView.class);
    target.mSelectClient = Utils.findRequiredViewAsType(source, R.id.website_application_select_client_ll, "field 'mSelectClient'", LinearLayout.class);
    target.mNewBelonger = Utils.findRequiredViewAsType(source, R.id.website_application_new_belonger_ll, "field 'mNewBelonger'", LinearLayout.class);
    target.mApplyReason = Utils.findRequiredViewAsType(source, R.id.website_application_reason_tv, "field 'mApplyReason'", TextView.class);
    target.mApplyTitle = Utils.findRequiredViewAsType(source, R.id.website_application_title_tv, "field 'mApplyTitle'", TextView.class);
    target.mWebsiteBelonger = Utils.findRequiredViewAsType(source, R.id.website_application_new_belonger_tv, "field 'mWebsiteBelonger'", TextView.class);
    // This text shows the client count that onActivityResult computes.
    target.mSelectClientNum = Utils.findRequiredViewAsType(source, R.id.website_application_select_client_tv, "field 'mSelectClientNum'", TextView.class);
    target.mStartApply = Utils.findRequiredViewAsType(source, R.id.start_apply_tv, "field 'mStartApply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteApplicationActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that touches these fields, such as onActivityResult
    // setting text, would find null.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mWebsiteApplyType = null;
    target.mWebsiteApplyReason = null;
    target.mRootLinearLayout = null;
    target.mApplyType = null;
    target.mApplyGroupDeal = null;
    target.mSelectClient = null;
    target.mNewBelonger = null;
    target.mApplyReason = null;
    target.mApplyTitle = null;
    target.mWebsiteBelonger = null;
    target.mSelectClientNum = null;
    target.mStartApply = null;
  }
}
