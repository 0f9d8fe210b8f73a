/*
 * Binds AgencyDetailInternationalActivity's toolbar, header, scroll view, detail rows and label
 * area from a root view into the activity's fields, and sends clicks on five views to its single
 * onClick(View). Lookups use ButterKnife helpers that throw when an id is missing or the view has
 * an unexpected type, so the layout must contain every id listed here with the matching class. The
 * constructor wires everything in one pass. unbind() nulls the activity's view fields, detaches
 * the stored listeners and may be called only once. Each click runs between NBS instrumentation
 * enter and exit calls.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.GradationScrollView;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AgencyDetailInternationalActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind(), which also marks this binding as spent.
   */
  private AgencyDetailInternationalActivity target;

  /**
   * These hold the clickable views only so unbind() can take their listeners off. The send-message
   * button has no activity field, so this set is its sole reference.
   */
  private View view7f080963;

  private View view7f080969;

  private View view7f080911;

  private View view7f08090f;

  private View view7f0800e2;

  /**
   * Looks up views under the window's decor view, so the content view must be in place before this
   * runs.
   */
  public AgencyDetailInternationalActivity_ViewBinding(AgencyDetailInternationalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields and listeners are assigned in the order of the lookups. Each lookup throws on a missing
   * id, so a failure partway leaves the earlier fields set and the later ones null.
   */
  public AgencyDetailInternationalActivity_ViewBinding(final AgencyDetailInternationalActivity target,
      View source) {
    this.target = target;

    View view;
    // Views that the activity only reads or changes are fetched with findRequiredViewAsType, which
    // does the lookup and the type check in one call.
    target.mToolbarMainLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainLayout'", RelativeLayout.class);
    // Views that also get a click handler are fetched untyped first, so the same reference can be
    // cast into the field and stored for later listener removal.
    view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'onClick'");
    target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    view7f080963 = view;
    // Debouncing drops quick repeat taps before the activity's shared onClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        // Every bound view reaches this same method, so the activity tells them apart by view id.
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // The right toolbar control is a TextView and serves both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view7f080969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTitleLLayout = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'mTitleLLayout'", LinearLayout.class);
    // Bound as a plain View, with no type check.
    target.mBlueView = Utils.findRequiredView(source, R.id.agency_detail_blue_view, "field 'mBlueView'");
    target.mAvatarRLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_avatar_rl, "field 'mAvatarRLayout'", RelativeLayout.class);
    // Typed as the app's GradationScrollView, so the layout must declare that class for this id or
    // the cast check throws.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.agency_detail_scroll_view, "field 'mScrollView'", GradationScrollView.class);
    target.mCreditCodeLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_credit_code_ll, "field 'mCreditCodeLLayout'", LinearLayout.class);
    target.mPhoneLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_phone_ll, "field 'mPhoneLLayout'", LinearLayout.class);
    target.mLeaderLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_leader_ll, "field 'mLeaderLLayout'", LinearLayout.class);
    target.mLeaderMobilePhoneLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_leader_mobile_phone_ll, "field 'mLeaderMobilePhoneLLayout'", LinearLayout.class);
    target.mSellAreaLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_sell_area_ll, "field 'mSellAreaLLayout'", LinearLayout.class);
    target.mLevelLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_level_ll, "field 'mLevelLLayout'", LinearLayout.class);
    target.mContractCodeLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_contract_code_ll, "field 'mContractCodeLLayout'", LinearLayout.class);
    // The avatar image, like several lookups below, uses an id with a terminal_client_detail
    // prefix; the layout must still provide those ids under these exact names.
    view = Utils.findRequiredView(source, R.id.terminal_client_detail_avatar_iv, "field 'mAvatarIV' and method 'onClick'");
    target.mAvatarIV = Utils.castView(view, R.id.terminal_client_detail_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    view7f080911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_name_tv, "field 'mNameTV'", TextView.class);
    target.mCreditCodeTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_credit_code_tv, "field 'mCreditCodeTV'", TextView.class);
    target.mCodeTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_code_tv, "field 'mCodeTV'", TextView.class);
    target.mAliasTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_company_alias_tv, "field 'mAliasTV'", TextView.class);
    target.mBossTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_boss_tv, "field 'mBossTV'", TextView.class);
    target.mMobilePhoneTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_mobile_phone_tv, "field 'mMobilePhoneTV'", TextView.class);
    target.mPhoneTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_phone_tv, "field 'mPhoneTV'", TextView.class);
    target.mLeaderTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_leader_tv, "field 'mLeaderTV'", TextView.class);
    target.mLeaderMobilePhoneTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_leader_mobile_phone_tv, "field 'mLeaderMobilePhoneTV'", TextView.class);
    target.mAddressTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_work_address_tv, "field 'mAddressTV'", TextView.class);
    target.mTypeTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_type_tv, "field 'mTypeTV'", TextView.class);
    target.mContractTypeTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_contract_type_tv, "field 'mContractTypeTV'", TextView.class);
    target.mContractCodeTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_contract_code_tv, "field 'mContractCodeTV'", TextView.class);
    // Typed as NoScrollListView, so the layout element must be that class.
    target.mSupplierLV = Utils.findRequiredViewAsType(source, R.id.agency_detail_supplier_lv, "field 'mSupplierLV'", NoScrollListView.class);
    target.mLevelTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_level_tv, "field 'mLevelTV'", TextView.class);
    target.mSellAreaTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_sell_area_tv, "field 'mSellAreaTV'", TextView.class);
    target.mFrequencyTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_visit_frequency_tv, "field 'mFrequencyTV'", TextView.class);
    target.mGroupingTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_grouping_tv, "field 'mGroupingTV'", TextView.class);
    target.mCompleteProductTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_complete_product_tv, "field 'mCompleteProductTV'", TextView.class);
    // Must be a FlexboxLayout in the layout, or the type check throws.
    target.mLabelFLayout = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_label_fl, "field 'mLabelFLayout'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.terminal_client_detail_address_manage_tv, "field 'mAddressManageTV' and method 'onClick'");
    target.mAddressManageTV = Utils.castView(view, R.id.terminal_client_detail_address_manage_tv, "field 'mAddressManageTV'", TextView.class);
    view7f08090f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mSendMsgLayout = Utils.findRequiredViewAsType(source, R.id.agency_send_msg_layout, "field 'mSendMsgLayout'", LinearLayout.class);
    // Click-only binding: the send-message button gets a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.agency_send_msg_btn, "method 'onClick'");
    view7f0800e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    AgencyDetailInternationalActivity target = this.target;
    // A second unbind() fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set, so any view binding added to the constructor
    // needs a matching null here.
    target.mToolbarMainLayout = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mTitleLLayout = null;
    target.mBlueView = null;
    target.mAvatarRLayout = null;
    target.mScrollView = null;
    target.mCreditCodeLLayout = null;
    target.mPhoneLLayout = null;
    target.mLeaderLLayout = null;
    target.mLeaderMobilePhoneLLayout = null;
    target.mSellAreaLLayout = null;
    target.mLevelLLayout = null;
    target.mContractCodeLLayout = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mCreditCodeTV = null;
    target.mCodeTV = null;
    target.mAliasTV = null;
    target.mBossTV = null;
    target.mMobilePhoneTV = null;
    target.mPhoneTV = null;
    target.mLeaderTV = null;
    target.mLeaderMobilePhoneTV = null;
    target.mAddressTV = null;
    target.mTypeTV = null;
    target.mContractTypeTV = null;
    target.mContractCodeTV = null;
    target.mSupplierLV = null;
    target.mLevelTV = null;
    target.mSellAreaTV = null;
    target.mFrequencyTV = null;
    target.mGroupingTV = null;
    target.mCompleteProductTV = null;
    target.mLabelFLayout = null;
    target.mAddressManageTV = null;
    target.mSendMsgLayout = null;

    // The listeners reach the activity through target, so detaching them stops the views from
    // holding the activity after unbind. Each stored view is then dropped as well.
    view7f080963.setOnClickListener(null);
    view7f080963 = null;
    view7f080969.setOnClickListener(null);
    view7f080969 = null;
    view7f080911.setOnClickListener(null);
    view7f080911 = null;
    view7f08090f.setOnClickListener(null);
    view7f08090f = null;
    view7f0800e2.setOnClickListener(null);
    view7f0800e2 = null;
  }
}
