/*
 * Fills an AgencyDetailActivity's view fields from a layout and wires its click handlers, then
 * undoes both on unbind. The constructor looks up each view by resource id under a root view and
 * assigns it to a field on the target. For five clickable views it also attaches a debounced
 * listener that forwards to target.onClick, and keeps those views in the view2131… fields so
 * unbind can detach the listeners later. Construct this only after the activity's layout is in
 * place, because every lookup is required. Call unbind exactly once, since a second call throws.
 */
package com.velvilin.jxbfield.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class AgencyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null doubles as the marker that
   * bindings were already cleared.
   */
  private AgencyDetailActivity target;

  /**
   * Keeps the toolbar back button reachable so unbind can remove its listener; the four view
   * fields below serve the same purpose for the other clickable views.
   */
  private View view2131297551;

  private View view2131297554;

  private View view2131297493;

  private View view2131297491;

  private View view2131296364;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window. setContentView must already have run, or the required lookups fail.
   */
  @UiThread
  public AgencyDetailActivity_ViewBinding(AgencyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgencyDetailActivity_ViewBinding(final AgencyDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a listener, so the same View
    // object gets both.
    View view;
    target.mToolbarMainLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainLayout'", RelativeLayout.class);
    // Finding and casting are split so the uncast View can be stored for unbind. The description
    // string names both the field and the method, so an error message says which binding failed.
    view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'onClick'");
    target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    view2131297551 = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been released on the main thread. A rapid double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views forward to the same target.onClick, which must tell them apart
        // by the View passed in, for example by its id.
        target.onClick(p0);
      }
    });
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view2131297554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleLLayout = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'mTitleLLayout'", LinearLayout.class);
    // Bound without a cast, so the target field only needs to be a plain View.
    target.mBlueView = Utils.findRequiredView(source, R.id.agency_detail_blue_view, "field 'mBlueView'");
    target.mAvatarRLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_avatar_rl, "field 'mAvatarRLayout'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.agency_detail_scroll_view, "field 'mScrollView'", GradationScrollView.class);
    target.mCreditCodeLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_credit_code_ll, "field 'mCreditCodeLLayout'", LinearLayout.class);
    target.mPhoneLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_phone_ll, "field 'mPhoneLLayout'", LinearLayout.class);
    target.mLeaderLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_leader_ll, "field 'mLeaderLLayout'", LinearLayout.class);
    target.mLeaderMobilePhoneLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_leader_mobile_phone_ll, "field 'mLeaderMobilePhoneLLayout'", LinearLayout.class);
    target.mSellAreaLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_sell_area_ll, "field 'mSellAreaLLayout'", LinearLayout.class);
    target.mLevelLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_level_ll, "field 'mLevelLLayout'", LinearLayout.class);
    target.mContractCodeLLayout = Utils.findRequiredViewAsType(source, R.id.agency_detail_contract_code_ll, "field 'mContractCodeLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.terminal_client_detail_avatar_iv, "field 'mAvatarIV' and method 'onClick'");
    target.mAvatarIV = Utils.castView(view, R.id.terminal_client_detail_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    view2131297493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
    target.mSupplierLV = Utils.findRequiredViewAsType(source, R.id.agency_detail_supplier_lv, "field 'mSupplierLV'", NoScrollListView.class);
    target.mLevelTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_level_tv, "field 'mLevelTV'", TextView.class);
    target.mSellAreaTV = Utils.findRequiredViewAsType(source, R.id.agency_detail_sell_area_tv, "field 'mSellAreaTV'", TextView.class);
    target.mFrequencyTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_visit_frequency_tv, "field 'mFrequencyTV'", TextView.class);
    target.mGroupingTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_grouping_tv, "field 'mGroupingTV'", TextView.class);
    target.mCompleteProductTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_complete_product_tv, "field 'mCompleteProductTV'", TextView.class);
    target.mLabelFLayout = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_label_fl, "field 'mLabelFLayout'", FlexboxLayout.class);
    // Like the views above, this one is both a field on the activity and a click source, so it is
    // also stored in view2131297491.
    view = Utils.findRequiredView(source, R.id.terminal_client_detail_address_manage_tv, "field 'mAddressManageTV' and method 'onClick'");
    target.mAddressManageTV = Utils.castView(view, R.id.terminal_client_detail_address_manage_tv, "field 'mAddressManageTV'", TextView.class);
    view2131297491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSendMsgLayout = Utils.findRequiredViewAsType(source, R.id.agency_send_msg_layout, "field 'mSendMsgLayout'", LinearLayout.class);
    // The send-message button is bound only for its click, with no field on the activity.
    // view2131296364 is therefore the only reference this class holds to it.
    view = Utils.findRequiredView(source, R.id.agency_send_msg_btn, "method 'onClick'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call super, or these fields and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local and checking it first makes a repeated unbind fail with
    // IllegalStateException rather than null out an already-released activity.
    AgencyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity is null, so activity code must not touch
    // these views once unbind has run.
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

    // Each listener is an anonymous class capturing the final target. Clearing the listener before
    // dropping the view breaks the view → listener → activity chain that would otherwise keep the
    // activity reachable from a surviving view.
    view2131297551.setOnClickListener(null);
    view2131297551 = null;
    view2131297554.setOnClickListener(null);
    view2131297554 = null;
    view2131297493.setOnClickListener(null);
    view2131297493 = null;
    view2131297491.setOnClickListener(null);
    view2131297491 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
  }
}
