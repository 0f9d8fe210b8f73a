/*
 * Links the activity's annotated view fields to views in its layout by id, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the lookup root and
 * passes on to the two-argument one, which first lets BaseActivity_ViewBinding bind its part and
 * then assigns each field of this screen. unbind works once: it drops the target, nulls each field
 * and then calls the base unbind.
 */
package com.velvilin.jxbfield.activities.active;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.velvilin.jxbfield.widget.NoScrollGridView;

public class AddChargeOffSuperviseRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddChargeOffSuperviseRecordActivity target;

  public AddChargeOffSuperviseRecordActivity_ViewBinding(AddChargeOffSuperviseRecordActivity target) {
    // The decor view contains the content view, so the activity's layout must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddChargeOffSuperviseRecordActivity_ViewBinding(AddChargeOffSuperviseRecordActivity target,
      View source) {
    // The base binding runs before these assignments; the target is kept so unbind can clear the
    // same fields later.
    super(target, source);

    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class raises an
    // exception naming the field given in the quoted text, so layout ids and field types must
    // match.
    target.mToolbarMainRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRl'", RelativeLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mClientAvatar = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mClientAvatar'", ImageView.class);
    target.mClientName = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mClientName'", TextView.class);
    target.mClientPhone = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mClientPhone'", TextView.class);
    target.mClientAddress = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mClientAddress'", TextView.class);
    target.mSuperviseResultLl = Utils.findRequiredViewAsType(source, R.id.supervise_result_ll, "field 'mSuperviseResultLl'", LinearLayout.class);
    target.mSuperviseStatusTv = Utils.findRequiredViewAsType(source, R.id.supervise_status_tv, "field 'mSuperviseStatusTv'", TextView.class);
    target.mSuperviseFeedbackEt = Utils.findRequiredViewAsType(source, R.id.supervise_feedback_et, "field 'mSuperviseFeedbackEt'", EditText.class);
    target.mSuperviseFeedbackNumTv = Utils.findRequiredViewAsType(source, R.id.supervise_feedback_num_tv, "field 'mSuperviseFeedbackNumTv'", TextView.class);
    target.mChargeGv = Utils.findRequiredViewAsType(source, R.id.charge_gv, "field 'mChargeGv'", NoScrollGridView.class);
    target.mChargeOffRecordLv = Utils.findRequiredViewAsType(source, R.id.charge_product_lv, "field 'mChargeOffRecordLv'", ListView.class);
    target.mDonateLv = Utils.findRequiredViewAsType(source, R.id.donate_product_lv, "field 'mDonateLv'", ListView.class);
    target.mCommitChargeRecordBtn = Utils.findRequiredViewAsType(source, R.id.commit_charge_record_btn, "field 'mCommitChargeRecordBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AddChargeOffSuperviseRecordActivity target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared
    // before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset here, so the activity holds no references to
    // this layout's views afterwards.
    target.mToolbarMainRl = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mClientAvatar = null;
    target.mClientName = null;
    target.mClientPhone = null;
    target.mClientAddress = null;
    target.mSuperviseResultLl = null;
    target.mSuperviseStatusTv = null;
    target.mSuperviseFeedbackEt = null;
    target.mSuperviseFeedbackNumTv = null;
    target.mChargeGv = null;
    target.mChargeOffRecordLv = null;
    target.mDonateLv = null;
    target.mCommitChargeRecordBtn = null;

    // The base class clears its own bindings last, after this screen's fields.
    super.unbind();
  }
}
