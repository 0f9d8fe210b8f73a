/*
 * Connects AddSuperviseRecordActivity's annotated view fields to the views of its layout and later
 * clears them. Construction looks up each view by id in a source view, casts it to the field's
 * type and assigns it straight to the activity field. This works because the fields are
 * package-private and this class is in the same package. unbind reverses this once, setting every
 * field back to null. The activity's onCreate calls ButterKnife.bind(this) after setContentView,
 * so the lookups find the inflated layout.
 */
package com.velvilin.jxbfield.activities.active;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.SearchEditTextView;

public class AddSuperviseRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private AddSuperviseRecordActivity target;

  public AddSuperviseRecordActivity_ViewBinding(AddSuperviseRecordActivity target) {
    // With only an activity given, its window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run against source, so any view id missing from it fails construction before later
   * fields are assigned.
   */
  public AddSuperviseRecordActivity_ViewBinding(AddSuperviseRecordActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an error naming the quoted field when the id
    // is absent or the view has another type.
    target.mToolbarMainRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRl'", RelativeLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mSubmitSuperviseResult = Utils.findRequiredViewAsType(source, R.id.submit_supervise_result_btn, "field 'mSubmitSuperviseResult'", Button.class);
    target.mCheckActiveSample = Utils.findRequiredViewAsType(source, R.id.check_active_sample_tv, "field 'mCheckActiveSample'", TextView.class);
    target.mClientName = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mClientName'", TextView.class);
    target.mClientPhone = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mClientPhone'", TextView.class);
    target.mClientAddress = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mClientAddress'", TextView.class);
    target.mClientAvatar = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mClientAvatar'", ImageView.class);
    target.mActiveName = Utils.findRequiredViewAsType(source, R.id.active_name_tv, "field 'mActiveName'", TextView.class);
    target.mActiveStatus = Utils.findRequiredViewAsType(source, R.id.active_status_tv, "field 'mActiveStatus'", TextView.class);
    target.mCampaignNum = Utils.findRequiredViewAsType(source, R.id.active_campaignName_num_tv, "field 'mCampaignNum'", TextView.class);
    target.mCampaignName = Utils.findRequiredViewAsType(source, R.id.active_campaignName_name_tv, "field 'mCampaignName'", TextView.class);
    target.mProtocolCreateTime = Utils.findRequiredViewAsType(source, R.id.active_protocol_createTime_tv, "field 'mProtocolCreateTime'", TextView.class);
    target.mProtocolTime = Utils.findRequiredViewAsType(source, R.id.active_time_ll, "field 'mProtocolTime'", LinearLayout.class);
    target.mProtocolBeginTime = Utils.findRequiredViewAsType(source, R.id.active_protocol_beginTime_tv, "field 'mProtocolBeginTime'", TextView.class);
    target.mProtocolEndTime = Utils.findRequiredViewAsType(source, R.id.active_protocol_endTime_tv, "field 'mProtocolEndTime'", TextView.class);
    target.mInspectorStatus = Utils.findRequiredViewAsType(source, R.id.active_inspectorStatus_tv, "field 'mInspectorStatus'", TextView.class);
    target.mInspectorStatusUpdate = Utils.findRequiredViewAsType(source, R.id.active_inspectorStatus_update_tv, "field 'mInspectorStatusUpdate'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'mRemark'", TextView.class);
    target.remarkLl = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remarkLl'", LinearLayout.class);
    target.mSuperviseOpinion = Utils.findRequiredViewAsType(source, R.id.supervise_opinion_et, "field 'mSuperviseOpinion'", SearchEditTextView.class);
    target.mSuperviseOpinionNum = Utils.findRequiredViewAsType(source, R.id.supervise_opinion_num_tv, "field 'mSuperviseOpinionNum'", TextView.class);
    target.mIsNeedPictureIv = Utils.findRequiredViewAsType(source, R.id.is_need_picture_iv, "field 'mIsNeedPictureIv'", ImageView.class);
    target.mIsNeedOpinionIv = Utils.findRequiredViewAsType(source, R.id.is_need_opinion_iv, "field 'mIsNeedOpinionIv'", ImageView.class);
    target.mRootLinearLayout = Utils.findRequiredViewAsType(source, R.id.root_linearLayout, "field 'mRootLinearLayout'", LinearLayout.class);
    target.mClientDetail = Utils.findRequiredViewAsType(source, R.id.client_detail_iv, "field 'mClientDetail'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view_terminal, "field 'mGridView'", GridView.class);
    target.mGridViewLl = Utils.findRequiredViewAsType(source, R.id.grid_view_terminal_ll, "field 'mGridViewLl'", LinearLayout.class);
    // The declared type here is NoScrollGridView, so the layout view with this id must be of that
    // class or a subclass.
    target.mChargeGv = Utils.findRequiredViewAsType(source, R.id.add_Terminal_photo_gv, "field 'mChargeGv'", NoScrollGridView.class);
    target.mClientInfoLl = Utils.findRequiredViewAsType(source, R.id.client_info_ll, "field 'mClientInfoLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddSuperviseRecordActivity target = this.target;
    // Calling unbind twice throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the binding itself no longer holds the activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views; any activity code that
    // touches a view after unbind gets a NullPointerException.
    target.mToolbarMainRl = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mSubmitSuperviseResult = null;
    target.mCheckActiveSample = null;
    target.mClientName = null;
    target.mClientPhone = null;
    target.mClientAddress = null;
    target.mClientAvatar = null;
    target.mActiveName = null;
    target.mActiveStatus = null;
    target.mCampaignNum = null;
    target.mCampaignName = null;
    target.mProtocolCreateTime = null;
    target.mProtocolTime = null;
    target.mProtocolBeginTime = null;
    target.mProtocolEndTime = null;
    target.mInspectorStatus = null;
    target.mInspectorStatusUpdate = null;
    target.mRemark = null;
    target.remarkLl = null;
    target.mSuperviseOpinion = null;
    target.mSuperviseOpinionNum = null;
    target.mIsNeedPictureIv = null;
    target.mIsNeedOpinionIv = null;
    target.mRootLinearLayout = null;
    target.mClientDetail = null;
    target.mGridView = null;
    target.mGridViewLl = null;
    target.mChargeGv = null;
    target.mClientInfoLl = null;
  }
}
