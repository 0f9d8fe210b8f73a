/*
 * Binds the activity's view fields to views looked up by resource id in a layout tree, and later
 * clears them again. The one-argument constructor searches the activity's whole window, and the
 * two-argument constructor fills each field through ButterKnife's required-view lookup. A caller
 * must construct this object before the activity reads those fields and may call unbind only once.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

/**
 * Implements Unbinder so whoever keeps the returned object can later release the view references
 * through unbind.
 */
public class TerminalAdvertsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind; a null value here means the bindings are already
   * cleared.
   */
  private TerminalAdvertsDetailActivity target;

  public TerminalAdvertsDetailActivity_ViewBinding(TerminalAdvertsDetailActivity target) {
    // Searches from the decor view so every view in the window is reachable; the activity's
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TerminalAdvertsDetailActivity_ViewBinding(TerminalAdvertsDetailActivity target,
      View source) {
    // Kept so unbind can later reach the same activity whose fields are assigned below.
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, if the id is absent or
    // the view is not of the given class.
    target.mToolbarMainRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRl'", RelativeLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mAvatar'", ImageView.class);
    target.mClientName = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mClientName'", TextView.class);
    target.mMobilePhone = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mMobilePhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mAddress'", TextView.class);
    target.mOwnerTv = Utils.findRequiredViewAsType(source, R.id.owner_tv, "field 'mOwnerTv'", TextView.class);
    target.mCheckAllAdTv = Utils.findRequiredViewAsType(source, R.id.check_client_all_advertisement_tv, "field 'mCheckAllAdTv'", TextView.class);
    target.mClientDetail = Utils.findRequiredViewAsType(source, R.id.client_detail_iv, "field 'mClientDetail'", ImageView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.mDetailTV = Utils.findRequiredViewAsType(source, R.id.ad_detail_tv, "field 'mDetailTV'", TextView.class);
    target.mAdRecordTV = Utils.findRequiredViewAsType(source, R.id.ad_record_tv, "field 'mAdRecordTV'", TextView.class);
    target.mSubmitApplyTV = Utils.findRequiredViewAsType(source, R.id.submit_apply_tv, "field 'mSubmitApplyTV'", TextView.class);
    target.mCheckApplyTV = Utils.findRequiredViewAsType(source, R.id.check_apply_tv, "field 'mCheckApplyTV'", TextView.class);
    target.mAddChargeRecordTv = Utils.findRequiredViewAsType(source, R.id.add_charge_record_tv, "field 'mAddChargeRecordTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TerminalAdvertsDetailActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any repeated call.
    this.target = null;

    // Nulling every field leaves the activity holding no references to the bound views.
    target.mToolbarMainRl = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mAvatar = null;
    target.mClientName = null;
    target.mMobilePhone = null;
    target.mAddress = null;
    target.mOwnerTv = null;
    target.mCheckAllAdTv = null;
    target.mClientDetail = null;
    target.contentLl = null;
    target.mDetailTV = null;
    target.mAdRecordTV = null;
    target.mSubmitApplyTV = null;
    target.mCheckApplyTV = null;
    target.mAddChargeRecordTv = null;
  }
}
