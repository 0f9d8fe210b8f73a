/*
 * Binds the agency detail layout to the fragment. The constructor finds each view by resource id,
 * stores most of them in the fragment's fields, and hooks five views to the fragment's single
 * onClick handler. Each hook is a debouncing listener that wraps the call in an instrumentation
 * agent's enter and exit hooks. The binding keeps its own references to those five views, because
 * unbind nulls the fragment's fields and two of the clickable views have no fragment field at all.
 * unbind clears the fragment fields, detaches every listener and drops the held views, and it may
 * run only once.
 */
package com.velvilin.jxbfield.fragments.terminalclientdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AgencyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null during unbind, so a second unbind sees null and throws.
   */
  private AgencyDetailFragment target;

  /**
   * These five references exist so unbind can remove the click listeners. They are set in the
   * constructor and cleared only by unbind.
   */
  private View mAvatarView;
  private View mUpdateLocationView;
  private View mAddressManageView;
  private View mSendMsgBtnView;
  private View mAddRelationView;

  public AgencyDetailFragment_ViewBinding(final AgencyDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is looked up untyped first, so the same instance
    // can be cast into the fragment field, kept in this object and given a listener.
    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mLoadBottleView = Utils.findRequiredView(source, R.id.load_bottle_view, "field 'mLoadBottleView'");
    // The description names both the field and the method, so the error for a missing view points
    // at both bindings.
    view = Utils.findRequiredView(source, R.id.terminal_client_detail_avatar_iv, "field 'mAvatarIV' and method 'onClick'");
    // castView throws IllegalStateException if the view is not an ImageView. A missing id has
    // already thrown in findRequiredView above.
    target.mAvatarIV = Utils.castView(view, R.id.terminal_client_detail_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    mAvatarView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap calls target.onClick once. ButterKnife shares the enabled flag across its
    // listeners, so a tap on another bound view in that window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners pass the clicked view to the same target.onClick, so that method must
        // tell the sources apart by view id.
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_name_tv, "field 'mNameTV'", TextView.class);
    target.mCreditCodeLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_credit_code_ll, "field 'mCreditCodeLLayout'", LinearLayout.class);
    target.mCreditCodeTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_credit_code_tv, "field 'mCreditCodeTV'", TextView.class);
    target.mAliasTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_company_alias_tv, "field 'mAliasTV'", TextView.class);
    target.mCodeTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_code_tv, "field 'mCodeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agency_detail_update_location_tv, "field 'mUpdateLocationTV' and method 'onClick'");
    target.mUpdateLocationTV = Utils.castView(view, R.id.agency_detail_update_location_tv, "field 'mUpdateLocationTV'", TextView.class);
    mUpdateLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mBossTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_boss_tv, "field 'mBossTV'", TextView.class);
    target.mMobilePhoneTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_mobile_phone_tv, "field 'mMobilePhoneTV'", TextView.class);
    target.mPhoneLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_phone_ll, "field 'mPhoneLLayout'", LinearLayout.class);
    target.mPhoneTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_phone_tv, "field 'mPhoneTV'", TextView.class);
    target.mLeaderLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_leader_ll, "field 'mLeaderLLayout'", LinearLayout.class);
    target.mLeaderTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_leader_tv, "field 'mLeaderTV'", TextView.class);
    target.mLeaderMobilePhoneLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_leader_mobile_phone_ll, "field 'mLeaderMobilePhoneLLayout'", LinearLayout.class);
    target.mLeaderMobilePhoneTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_leader_mobile_phone_tv, "field 'mLeaderMobilePhoneTV'", TextView.class);
    target.mWorkAddressTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_work_address_tv, "field 'mWorkAddressTV'", TextView.class);
    target.mClientBelongTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_belong_tv, "field 'mClientBelongTV'", TextView.class);
    // These three ids carry the terminal_client_detail prefix, and the datum fragment's binding
    // looks up the same ids. This layout must still contain them, or binding fails here.
    target.mFrequencyTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_visit_frequency_tv, "field 'mFrequencyTV'", TextView.class);
    target.mGroupingTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_grouping_tv, "field 'mGroupingTV'", TextView.class);
    target.mCompleteProductTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_complete_product_tv, "field 'mCompleteProductTV'", TextView.class);
    target.mLabelFLayout = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_label_fl, "field 'mLabelFLayout'", FlexboxLayout.class);
    target.mSupplierRelationLLayout = Utils.findRequiredViewAsType(source, R.id.agency_supplier_relation_ll, "field 'mSupplierRelationLLayout'", LinearLayout.class);
    target.mRelationLV = Utils.findRequiredViewAsType(source, R.id.agency_detail_supplier_relation_lv, "field 'mRelationLV'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.agency_detail_look_address_tv, "field 'mAddressManageTV' and method 'onClick'");
    target.mAddressManageTV = Utils.castView(view, R.id.agency_detail_look_address_tv, "field 'mAddressManageTV'", TextView.class);
    mAddressManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mSendMsgLayout = Utils.findRequiredViewAsType(source, R.id.agency_send_msg_layout, "field 'mSendMsgLayout'", LinearLayout.class);
    target.mFoundLl = Utils.findRequiredViewAsType(source, R.id.found_ll, "field 'mFoundLl'", LinearLayout.class);
    target.mCheckLendSumTv = Utils.findRequiredViewAsType(source, R.id.checkLendSum_tv, "field 'mCheckLendSumTv'", TextView.class);
    target.mChargeOffSumTv = Utils.findRequiredViewAsType(source, R.id.chargeOffSum_tv, "field 'mChargeOffSumTv'", TextView.class);
    target.mShipmentFundLoanSumTv = Utils.findRequiredViewAsType(source, R.id.shipmentFundLoanSum_tv, "field 'mShipmentFundLoanSumTv'", TextView.class);
    target.mShipmentFundBalanceTv = Utils.findRequiredViewAsType(source, R.id.shipmentFundBalance_tv, "field 'mShipmentFundBalanceTv'", TextView.class);
    // This view is bound for its click only and no fragment field receives it. mSendMsgBtnView is
    // the only reference unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.agency_send_msg_btn, "method 'onClick'");
    mSendMsgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Like the send button, this view has no fragment field; mAddRelationView alone keeps it
    // reachable for unbind.
    view = Utils.findRequiredView(source, R.id.add_relation_tv, "method 'onClick'");
    mAddRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    AgencyDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first turns a second call into an IllegalStateException. Otherwise that call
    // would fail on the already nulled view fields below.
    this.target = null;

    // Nulling these fields lets the fragment outlive its layout without keeping the old views
    // reachable.
    target.mScrollView = null;
    target.mLoadBottleView = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mCreditCodeLLayout = null;
    target.mCreditCodeTV = null;
    target.mAliasTV = null;
    target.mCodeTV = null;
    target.mUpdateLocationTV = null;
    target.mBossTV = null;
    target.mMobilePhoneTV = null;
    target.mPhoneLLayout = null;
    target.mPhoneTV = null;
    target.mLeaderLLayout = null;
    target.mLeaderTV = null;
    target.mLeaderMobilePhoneLLayout = null;
    target.mLeaderMobilePhoneTV = null;
    target.mWorkAddressTV = null;
    target.mClientBelongTV = null;
    target.mFrequencyTV = null;
    target.mGroupingTV = null;
    target.mCompleteProductTV = null;
    target.mLabelFLayout = null;
    target.mSupplierRelationLLayout = null;
    target.mRelationLV = null;
    target.mAddressManageTV = null;
    target.mSendMsgLayout = null;
    target.mFoundLl = null;
    target.mCheckLendSumTv = null;
    target.mChargeOffSumTv = null;
    target.mShipmentFundLoanSumTv = null;
    target.mShipmentFundBalanceTv = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // fragment reachable from that view. Removing it before dropping the reference breaks that
    // link.
    mAvatarView.setOnClickListener(null);
    mAvatarView = null;
    mUpdateLocationView.setOnClickListener(null);
    mUpdateLocationView = null;
    mAddressManageView.setOnClickListener(null);
    mAddressManageView = null;
    mSendMsgBtnView.setOnClickListener(null);
    mSendMsgBtnView = null;
    mAddRelationView.setOnClickListener(null);
    mAddRelationView = null;
  }
}
