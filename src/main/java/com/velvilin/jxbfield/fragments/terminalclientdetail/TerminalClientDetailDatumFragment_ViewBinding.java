/*
 * Binds the terminal client datum layout to the fragment. The constructor finds each view by
 * resource id and stores most of them in the fragment's fields. It attaches five debouncing click
 * listeners that call the fragment's single onClick inside an instrumentation agent's enter and
 * exit hooks. Those five views are also kept in this object, because two of them have no fragment
 * field. unbind needs all five to detach the listeners after clearing the fragment's fields. The
 * constructor runs once per layout, and unbind at most once after it.
 */
package com.velvilin.jxbfield.fragments.terminalclientdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TerminalClientDetailDatumFragment_ViewBinding implements Unbinder {
  private TerminalClientDetailDatumFragment target;

  /**
   * Set in the constructor and cleared only by unbind. Without them, the listeners on the two
   * method-only views could not be removed.
   */
  private View mAvatarView;
  private View mOldNameCVView;
  private View mAddressManageView;
  private View mOldNameIbView;
  private View mReloadView;

  public TerminalClientDetailDatumFragment_ViewBinding(final TerminalClientDetailDatumFragment target,
      View source) {
    this.target = target;

    View view;
    // Lookups run in this order. The first missing or mistyped view throws IllegalStateException
    // and stops binding. Earlier fragment fields stay set and later ones stay null, and listeners
    // remain on the views already processed.
    target.mMainLLayout = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_main_ll, "field 'mMainLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.terminal_client_detail_avatar_iv, "field 'mAvatarIV' and method 'onClick'");
    target.mAvatarIV = Utils.castView(view, R.id.terminal_client_detail_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    mAvatarView = view;
    // While the debouncing listener is disabled, a second tap on any ButterKnife-bound view is
    // ignored until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through unchanged, so onClick must branch on its id for all
        // five sources.
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_name_tv, "field 'mNameTV'", TextView.class);
    target.mCodeTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_code_tv, "field 'mCodeTV'", TextView.class);
    target.mOldNameTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_old_name_tv, "field 'mOldNameTV'", TextView.class);
    // The old-name card is both stored in a field and clickable. The old-name button bound further
    // down feeds the same onClick, so the fragment must distinguish the two by view id.
    view = Utils.findRequiredView(source, R.id.terminal_client_detail_old_name_cv, "field 'mOldNameCV' and method 'onClick'");
    // castView throws IllegalStateException if this view is not a CardView, which ties the layout
    // to that widget type.
    target.mOldNameCV = Utils.castView(view, R.id.terminal_client_detail_old_name_cv, "field 'mOldNameCV'", CardView.class);
    mOldNameCVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLeaderTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_leader_tv, "field 'mLeaderTV'", TextView.class);
    target.mLeaderSexTV = Utils.findRequiredViewAsType(source, R.id.new_add_client_leader_sex_tv, "field 'mLeaderSexTV'", TextView.class);
    target.mLeaderBirthTV = Utils.findRequiredViewAsType(source, R.id.new_add_client_leader_birth_tv, "field 'mLeaderBirthTV'", TextView.class);
    target.mLeaderAgeTV = Utils.findRequiredViewAsType(source, R.id.new_add_client_leader_age_tv, "field 'mLeaderAgeTV'", TextView.class);
    target.mMobilePhoneTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_mobile_phone_tv, "field 'mMobilePhoneTV'", TextView.class);
    target.mPhoneTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_phone_tv, "field 'mPhoneTV'", TextView.class);
    target.mAddressTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_address_tv, "field 'mAddressTV'", TextView.class);
    target.mClientBelongTV = Utils.findRequiredViewAsType(source, R.id.client_belong_tv, "field 'mClientBelongTV'", TextView.class);
    target.mTypeTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_type_tv, "field 'mTypeTV'", TextView.class);
    target.mLevelTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_level_tv, "field 'mLevelTV'", TextView.class);
    target.mFrequencyTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_visit_frequency_tv, "field 'mFrequencyTV'", TextView.class);
    target.mGroupingTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_grouping_tv, "field 'mGroupingTV'", TextView.class);
    target.mCompleteProductTV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_complete_product_tv, "field 'mCompleteProductTV'", TextView.class);
    target.mLabelFLayout = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_label_fl, "field 'mLabelFLayout'", FlexboxLayout.class);
    target.mSupplierLV = Utils.findRequiredViewAsType(source, R.id.terminal_client_detail_supplier_lv, "field 'mSupplierLV'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.terminal_client_detail_address_manage_tv, "field 'mAddressManageTV' and method 'onClick'");
    target.mAddressManageTV = Utils.castView(view, R.id.terminal_client_detail_address_manage_tv, "field 'mAddressManageTV'", TextView.class);
    mAddressManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The load-state views below are all required lookups, so this layout must contain each of
    // them.
    target.mLoadBottleIV = Utils.findRequiredViewAsType(source, R.id.load_bottle_iv, "field 'mLoadBottleIV'", ImageView.class);
    // Bound as a plain View, unlike mLoadBottleIV above, which is cast to ImageView from a
    // separate id.
    target.mLoadBottleView = Utils.findRequiredView(source, R.id.load_bottle_view, "field 'mLoadBottleView'");
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    target.mMenuGv = Utils.findRequiredViewAsType(source, R.id.menu_gv, "field 'mMenuGv'", NoScrollGridView.class);
    // The old-name button and the reload view are bound for their clicks only. No fragment field
    // holds them, so the references kept here are the only route to their listeners.
    view = Utils.findRequiredView(source, R.id.terminal_client_detail_old_name_ib, "method 'onClick'");
    mOldNameIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    mReloadView = view;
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
    TerminalClientDetailDatumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first turns a second call into an IllegalStateException. Otherwise that call
    // would fail on the already nulled view fields below.
    this.target = null;

    // Clearing every view field keeps the fragment from holding the old views after the layout
    // goes away.
    target.mMainLLayout = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mCodeTV = null;
    target.mOldNameTV = null;
    target.mOldNameCV = null;
    target.mLeaderTV = null;
    target.mLeaderSexTV = null;
    target.mLeaderBirthTV = null;
    target.mLeaderAgeTV = null;
    target.mMobilePhoneTV = null;
    target.mPhoneTV = null;
    target.mAddressTV = null;
    target.mClientBelongTV = null;
    target.mTypeTV = null;
    target.mLevelTV = null;
    target.mFrequencyTV = null;
    target.mGroupingTV = null;
    target.mCompleteProductTV = null;
    target.mLabelFLayout = null;
    target.mSupplierLV = null;
    target.mAddressManageTV = null;
    target.mLoadBottleIV = null;
    target.mLoadBottleView = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mMenuGv = null;

    // Each listener captures target, so it is removed before its view reference is dropped. A
    // listener left behind would keep the fragment reachable from the view.
    mAvatarView.setOnClickListener(null);
    mAvatarView = null;
    mOldNameCVView.setOnClickListener(null);
    mOldNameCVView = null;
    mAddressManageView.setOnClickListener(null);
    mAddressManageView = null;
    mOldNameIbView.setOnClickListener(null);
    mOldNameIbView = null;
    mReloadView.setOnClickListener(null);
    mReloadView = null;
  }
}
