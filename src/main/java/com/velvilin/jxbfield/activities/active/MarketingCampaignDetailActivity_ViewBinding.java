/*
 * Wires a detail screen's layout into the fields of a MarketingCampaignDetailActivity, using the
 * Butter Knife Unbinder contract. A constructor walks a view tree, finds each required view by
 * resource id, checks its type and stores it in the matching activity field. Later, unbind()
 * clears every one of those fields and the stored target, so the activity stops pointing at the
 * views. Binding must come before any code reads these fields, and unbind() may run only once per
 * binding object.
 */
package com.velvilin.jxbfield.activities.active;

import android.view.View;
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
import com.velvilin.jxbfield.widget.ReboundScrollView;

/**
 * Holds the binding between one activity and its views; the only shared state is the target
 * reference, which the constructor sets and unbind() clears.
 */
public class MarketingCampaignDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind(); a null value is how unbind() tells that
   * the bindings were already cleared.
   */
  private MarketingCampaignDetailActivity target;

  /**
   * Convenience constructor that uses the activity's whole window as the place to search for
   * views.
   */
  public MarketingCampaignDetailActivity_ViewBinding(MarketingCampaignDetailActivity target) {
    // The decor view is the root of the window's view tree, so every id below is looked up across
    // the full screen. The layout must already be set on the activity, or the first required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main constructor: source is the root whose descendants are searched, and target receives one
   * view per field. Because these fields are written from this class, none of them can be private
   * in the activity.
   */
  public MarketingCampaignDetailActivity_ViewBinding(MarketingCampaignDetailActivity target,
      View source) {
    // The target is stored before any lookup. If a lookup throws partway through, this object is
    // never returned, and the fields assigned so far stay set on the activity.
    this.target = target;

    // Each call finds the view with the given id under source and casts it to the stated class.
    // The quoted text names the field, so the error message points at it when the view is missing
    // or has another type. Lookups run in order, so the first missing id stops the rest.
    target.mToolbarMainRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRl'", RelativeLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    // The record list is bound as a ListView, so the layout element with this id must be a
    // ListView or a subclass of it.
    target.mChargeOffRecordListLv = Utils.findRequiredViewAsType(source, R.id.charge_off_record_list_lv, "field 'mChargeOffRecordListLv'", ListView.class);
    target.mAddChargeOffRecord = Utils.findRequiredViewAsType(source, R.id.add_charge_off_record_new_tv, "field 'mAddChargeOffRecord'", TextView.class);
    target.mCheckActiveSample = Utils.findRequiredViewAsType(source, R.id.check_active_sample_tv, "field 'mCheckActiveSample'", TextView.class);
    target.mCheckActiveSampleDc = Utils.findRequiredViewAsType(source, R.id.check_active_sample_dc_tv, "field 'mCheckActiveSampleDc'", TextView.class);
    target.mActiveDetail = Utils.findRequiredViewAsType(source, R.id.active_detail_tv, "field 'mActiveDetail'", TextView.class);
    target.mChargeOffRecord = Utils.findRequiredViewAsType(source, R.id.charge_off_record_tv, "field 'mChargeOffRecord'", TextView.class);
    target.mSuperviseRecordList = Utils.findRequiredViewAsType(source, R.id.supervise_record_tv, "field 'mSuperviseRecordList'", TextView.class);
    target.mActiveDetailLl = Utils.findRequiredViewAsType(source, R.id.active_detail_ll, "field 'mActiveDetailLl'", LinearLayout.class);
    target.mChargeOffRecordLl = Utils.findRequiredViewAsType(source, R.id.charge_off_record_ll, "field 'mChargeOffRecordLl'", LinearLayout.class);
    target.mSuperviseDetailLl = Utils.findRequiredViewAsType(source, R.id.supervise_detail_ll, "field 'mSuperviseDetailLl'", LinearLayout.class);
    target.mSuperviseDetailRecordLl = Utils.findRequiredViewAsType(source, R.id.supervise_record_detail_ll, "field 'mSuperviseDetailRecordLl'", LinearLayout.class);
    target.mAddChargeOffRecordLl = Utils.findRequiredViewAsType(source, R.id.add_charge_off_record_new_ll, "field 'mAddChargeOffRecordLl'", LinearLayout.class);
    target.mAddSuperviseRecordLl = Utils.findRequiredViewAsType(source, R.id.add_supervise_record_ll, "field 'mAddSuperviseRecordLl'", LinearLayout.class);
    target.mAddSuperviseRecord = Utils.findRequiredViewAsType(source, R.id.add_supervise_record_tv, "field 'mAddSuperviseRecord'", TextView.class);
    target.mActiveTypeTv = Utils.findRequiredViewAsType(source, R.id.active_type_tv, "field 'mActiveTypeTv'", TextView.class);
    target.mActiveName = Utils.findRequiredViewAsType(source, R.id.active_name_tv, "field 'mActiveName'", TextView.class);
    target.mActiveStatus = Utils.findRequiredViewAsType(source, R.id.active_status_tv, "field 'mActiveStatus'", TextView.class);
    target.mCampaignNum = Utils.findRequiredViewAsType(source, R.id.active_campaignName_num_tv, "field 'mCampaignNum'", TextView.class);
    target.mCampaignName = Utils.findRequiredViewAsType(source, R.id.active_campaignName_name_tv, "field 'mCampaignName'", TextView.class);
    // The fields ending in Two are bound to their own ids, separate from the ones above them; the
    // two sets of views are filled in independently.
    target.mActiveNameTwo = Utils.findRequiredViewAsType(source, R.id.active_name_tv_two, "field 'mActiveNameTwo'", TextView.class);
    target.mActiveStatusTwo = Utils.findRequiredViewAsType(source, R.id.active_status_tv_two, "field 'mActiveStatusTwo'", TextView.class);
    target.mCampaignNumTwo = Utils.findRequiredViewAsType(source, R.id.active_campaignName_num_tv_two, "field 'mCampaignNumTwo'", TextView.class);
    target.mCampaignNameTwo = Utils.findRequiredViewAsType(source, R.id.active_campaignName_name_tv_two, "field 'mCampaignNameTwo'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'mRemark'", TextView.class);
    target.remarkLl = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remarkLl'", LinearLayout.class);
    target.mRemarkSupervise = Utils.findRequiredViewAsType(source, R.id.remark_supervise_tv, "field 'mRemarkSupervise'", TextView.class);
    target.remarkSuperviseLl = Utils.findRequiredViewAsType(source, R.id.remark_supervise_ll, "field 'remarkSuperviseLl'", LinearLayout.class);
    target.mOpenProcessTv = Utils.findRequiredViewAsType(source, R.id.open_process_tv, "field 'mOpenProcessTv'", TextView.class);
    target.mProtocolCreateTime = Utils.findRequiredViewAsType(source, R.id.active_protocol_createTime_tv, "field 'mProtocolCreateTime'", TextView.class);
    target.mSuperviseTimell = Utils.findRequiredViewAsType(source, R.id.supervise_active_time_ll, "field 'mSuperviseTimell'", LinearLayout.class);
    target.mChargeOffTimell = Utils.findRequiredViewAsType(source, R.id.charge_off_active_time_ll, "field 'mChargeOffTimell'", LinearLayout.class);
    target.mProtocolBeginTime = Utils.findRequiredViewAsType(source, R.id.active_protocol_beginTime_tv, "field 'mProtocolBeginTime'", TextView.class);
    target.mProtocolEndTime = Utils.findRequiredViewAsType(source, R.id.active_protocol_endTime_tv, "field 'mProtocolEndTime'", TextView.class);
    target.mInspectorStatus = Utils.findRequiredViewAsType(source, R.id.active_inspectorStatus_tv, "field 'mInspectorStatus'", TextView.class);
    target.mTerProtocolCreateTime = Utils.findRequiredViewAsType(source, R.id.terminal_protocol_createTime_tv, "field 'mTerProtocolCreateTime'", TextView.class);
    target.mTerProtocolBeginTime = Utils.findRequiredViewAsType(source, R.id.terminal_protocol_beginTime_tv, "field 'mTerProtocolBeginTime'", TextView.class);
    target.mTerProtocolEndTime = Utils.findRequiredViewAsType(source, R.id.terminal_protocol_endTime_tv, "field 'mTerProtocolEndTime'", TextView.class);
    target.mTerInspectorStatus = Utils.findRequiredViewAsType(source, R.id.terminal_inspectorStatus_tv, "field 'mTerInspectorStatus'", TextView.class);
    target.mClientName = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mClientName'", TextView.class);
    // The field name and the resource id are spelled differently here. The lookup goes only by the
    // id, and the quoted text only labels the field in errors.
    target.mClientPhone = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mClientPhone'", TextView.class);
    target.mClientAddress = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mClientAddress'", TextView.class);
    // These two views are bound as ImageView, so the layout elements must be ImageView or a
    // subclass.
    target.mClientAvatar = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mClientAvatar'", ImageView.class);
    target.mClientDetail = Utils.findRequiredViewAsType(source, R.id.client_detail_iv, "field 'mClientDetail'", ImageView.class);
    // Two separate GridView fields come from two different ids, each paired with the LinearLayout
    // fields bound around it.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    target.mGridViewTerminalLl = Utils.findRequiredViewAsType(source, R.id.grid_view_terminal_ll, "field 'mGridViewTerminalLl'", LinearLayout.class);
    target.mGridViewChargeOffLl = Utils.findRequiredViewAsType(source, R.id.grid_view_chargeeoff_ll, "field 'mGridViewChargeOffLl'", LinearLayout.class);
    target.mGridViewTerminal = Utils.findRequiredViewAsType(source, R.id.grid_view_terminal, "field 'mGridViewTerminal'", GridView.class);
    target.mSuperviseDetailLv = Utils.findRequiredViewAsType(source, R.id.supervise_detail_lv, "field 'mSuperviseDetailLv'", ListView.class);
    // The scroll container is typed as the app's own ReboundScrollView, so a plain ScrollView in
    // the layout with this id would fail the type check.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ReboundScrollView.class);
    target.mProtocalLl = Utils.findRequiredViewAsType(source, R.id.active_protocal_ll, "field 'mProtocalLl'", LinearLayout.class);
    target.mProtocolTermination = Utils.findRequiredViewAsType(source, R.id.protocol_termination_tv, "field 'mProtocolTermination'", TextView.class);
    target.mProtocolComplete = Utils.findRequiredViewAsType(source, R.id.protocol_complete_tv, "field 'mProtocolComplete'", TextView.class);
    // Last lookup; once it returns, every field listed in unbind() has been given a view.
    target.mClientInfoLl = Utils.findRequiredViewAsType(source, R.id.client_info_ll, "field 'mClientInfoLl'", LinearLayout.class);
  }

  /**
   * Clears what the constructor assigned. It is meant to run once, typically as the activity is
   * torn down, and it must not run before the constructor has finished.
   */
  @Override
  public void unbind() {
    // Copied into a local so that the field can be cleared first while the activity is still
    // reachable for nulling its view fields.
    MarketingCampaignDetailActivity target = this.target;
    // A second call finds the target already null and throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding object no longer holds the activity, even
    // though the fields below are still being reset.
    this.target = null;

    // From here on, every view field set in the constructor is reset to null, in the same order.
    // After this, code in the activity that reads these fields gets null, not a stale view.
    target.mToolbarMainRl = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mChargeOffRecordListLv = null;
    target.mAddChargeOffRecord = null;
    target.mCheckActiveSample = null;
    target.mCheckActiveSampleDc = null;
    target.mActiveDetail = null;
    target.mChargeOffRecord = null;
    target.mSuperviseRecordList = null;
    target.mActiveDetailLl = null;
    target.mChargeOffRecordLl = null;
    target.mSuperviseDetailLl = null;
    target.mSuperviseDetailRecordLl = null;
    target.mAddChargeOffRecordLl = null;
    target.mAddSuperviseRecordLl = null;
    target.mAddSuperviseRecord = null;
    target.mActiveTypeTv = null;
    target.mActiveName = null;
    target.mActiveStatus = null;
    target.mCampaignNum = null;
    target.mCampaignName = null;
    target.mActiveNameTwo = null;
    target.mActiveStatusTwo = null;
    target.mCampaignNumTwo = null;
    target.mCampaignNameTwo = null;
    target.mRemark = null;
    target.remarkLl = null;
    target.mRemarkSupervise = null;
    target.remarkSuperviseLl = null;
    target.mOpenProcessTv = null;
    target.mProtocolCreateTime = null;
    target.mSuperviseTimell = null;
    target.mChargeOffTimell = null;
    target.mProtocolBeginTime = null;
    target.mProtocolEndTime = null;
    target.mInspectorStatus = null;
    target.mTerProtocolCreateTime = null;
    target.mTerProtocolBeginTime = null;
    target.mTerProtocolEndTime = null;
    target.mTerInspectorStatus = null;
    target.mClientName = null;
    target.mClientPhone = null;
    target.mClientAddress = null;
    target.mClientAvatar = null;
    target.mClientDetail = null;
    target.mGridView = null;
    target.mGridViewTerminalLl = null;
    target.mGridViewChargeOffLl = null;
    target.mGridViewTerminal = null;
    target.mSuperviseDetailLv = null;
    target.mScrollView = null;
    target.mProtocalLl = null;
    target.mProtocolTermination = null;
    target.mProtocolComplete = null;
    // Last field reset. A field added to the constructor must also be nulled here, or the activity
    // keeps holding that view after unbind().
    target.mClientInfoLl = null;
  }
}
