/*
 * Binds sixteen views from ChargeRecordDetailEditActivity's layout onto its fields by resource id,
 * and clears them again. The constructor looks each id up under a source view and checks its type.
 * unbind nulls every field and may run only once per binding object.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class ChargeRecordDetailEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Setting it to null there marks the binding as cleared, and the check at the
   * top of unbind relies on that.
   */
  private ChargeRecordDetailEditActivity target;

  public ChargeRecordDetailEditActivity_ViewBinding(ChargeRecordDetailEditActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set before this constructor runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeRecordDetailEditActivity_ViewBinding(ChargeRecordDetailEditActivity target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, throws instead of leaving
    // the field null, and the quoted text names the field in that error.
    target.mToolbarMainRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRl'", RelativeLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mAvatar'", ImageView.class);
    target.mClientName = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mClientName'", TextView.class);
    target.mMobilePhone = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mMobilePhone'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mAddressTv'", TextView.class);
    target.mClientDetail = Utils.findRequiredViewAsType(source, R.id.client_detail_iv, "field 'mClientDetail'", ImageView.class);
    target.mChargeGv = Utils.findRequiredViewAsType(source, R.id.charge_gv, "field 'mChargeGv'", GridView.class);
    target.mChargeStatusLl = Utils.findRequiredViewAsType(source, R.id.charge_status_ll, "field 'mChargeStatusLl'", LinearLayout.class);
    target.mChargeStatusTv = Utils.findRequiredViewAsType(source, R.id.charge_status_tv, "field 'mChargeStatusTv'", TextView.class);
    target.mChargeTypesLl = Utils.findRequiredViewAsType(source, R.id.charge_types_ll, "field 'mChargeTypesLl'", LinearLayout.class);
    target.mChargeTypesTv = Utils.findRequiredViewAsType(source, R.id.charge_types_tv, "field 'mChargeTypesTv'", TextView.class);
    target.mCommitChargeRecordBtn = Utils.findRequiredViewAsType(source, R.id.commit_charge_record_btn, "field 'mCommitChargeRecordBtn'", Button.class);
    target.mChargeDetailEditLv = Utils.findRequiredViewAsType(source, R.id.charge_detail_edit_lv, "field 'mChargeDetailEditLv'", ListView.class);
  }

  @Override
  public void unbind() {
    ChargeRecordDetailEditActivity target = this.target;
    // The target is copied to a local and the member is nulled before the fields are cleared. A
    // second unbind therefore fails fast with this exception instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds any of the bound views.
    target.mToolbarMainRl = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mAvatar = null;
    target.mClientName = null;
    target.mMobilePhone = null;
    target.mAddressTv = null;
    target.mClientDetail = null;
    target.mChargeGv = null;
    target.mChargeStatusLl = null;
    target.mChargeStatusTv = null;
    target.mChargeTypesLl = null;
    target.mChargeTypesTv = null;
    target.mCommitChargeRecordBtn = null;
    target.mChargeDetailEditLv = null;
  }
}
