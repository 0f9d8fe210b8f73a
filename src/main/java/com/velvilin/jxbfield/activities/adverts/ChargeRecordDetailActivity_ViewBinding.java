/*
 * Copies seventeen views of ChargeRecordDetailActivity's layout into the activity's fields, and
 * unbind sets all of them back to null. It attaches no listeners; the activity wires its own
 * clicks in onCreate after binding. ButterKnife.bind(this) in the activity uses this class.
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

/**
 * Holds the activity only between construction and unbind; once it is null, a second unbind
 * throws.
 */
public class ChargeRecordDetailActivity_ViewBinding implements Unbinder {
  private ChargeRecordDetailActivity target;

  /**
   * Looks views up under the window decor view, so setContentView must already have run, as it
   * does in the activity's onCreate.
   */
  public ChargeRecordDetailActivity_ViewBinding(ChargeRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from the layout or the view has another type, so
   * renaming or retyping a view means changing this list too.
   */
  public ChargeRecordDetailActivity_ViewBinding(ChargeRecordDetailActivity target, View source) {
    this.target = target;

    // The toolbar container is bound so onCreate can recolour it; the right-hand text view is
    // bound without any further use in the activity.
    target.mToolbarMainRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRl'", RelativeLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mAvatar'", ImageView.class);
    target.mClientName = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mClientName'", TextView.class);
    target.mMobilePhone = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mMobilePhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mAddress'", TextView.class);
    target.mClientDetail = Utils.findRequiredViewAsType(source, R.id.client_detail_iv, "field 'mClientDetail'", ImageView.class);
    target.mChargeGv = Utils.findRequiredViewAsType(source, R.id.charge_gv, "field 'mChargeGv'", GridView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'mCreateTime'", TextView.class);
    target.mChargeStatusTv = Utils.findRequiredViewAsType(source, R.id.charge_status_tv, "field 'mChargeStatusTv'", TextView.class);
    target.mChargeTypesTv = Utils.findRequiredViewAsType(source, R.id.charge_types_tv, "field 'mChargeTypesTv'", TextView.class);
    target.mEditBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'mEditBtn'", Button.class);
    target.mChargeDetailLv = Utils.findRequiredViewAsType(source, R.id.charge_detail_lv, "field 'mChargeDetailLv'", ListView.class);
    // The photo section container is kept so the activity can show or hide it depending on whether
    // the record has photos.
    target.mChargePhotoLl = Utils.findRequiredViewAsType(source, R.id.charge_photo_ll, "field 'mChargePhotoLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChargeRecordDetailActivity target = this.target;
    // A repeated unbind is rejected here rather than silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object outlives its
    // window.
    target.mToolbarMainRl = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mAvatar = null;
    target.mClientName = null;
    target.mMobilePhone = null;
    target.mAddress = null;
    target.mClientDetail = null;
    target.mChargeGv = null;
    target.mNameTv = null;
    target.mCreateTime = null;
    target.mChargeStatusTv = null;
    target.mChargeTypesTv = null;
    target.mEditBtn = null;
    target.mChargeDetailLv = null;
    target.mChargePhotoLl = null;
  }
}
