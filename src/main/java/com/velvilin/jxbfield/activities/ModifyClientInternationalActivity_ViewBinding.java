/*
 * Binds the views of ModifyClientInternationalActivity's layout to its fields with ButterKnife and
 * routes clicks on eleven views to the activity's single onClick method. The constructor looks up
 * each view under a source view. It stores the view either in a target field or, for views that
 * only take clicks, in this object's own fields, and attaches a debouncing click listener. Those
 * stored views are what unbind later needs to detach the listeners. unbind works once per binding:
 * it clears the activity's fields and the listener views, and a second call throws.
 */
package com.velvilin.jxbfield.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollListView;

public class ModifyClientInternationalActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind
   * call is detected.
   */
  private ModifyClientInternationalActivity target;

  /**
   * Kept so unbind can remove the listener; the same view also sits in the activity's mShopPhotoIV
   * field, which unbind clears separately.
   */
  private View shopPhotoIVClickView;

  /**
   * Same pairing as above: the activity's mBindRepetitionHintTV holds this view too, but only this
   * reference is used to detach its listener.
   */
  private View bindRepetitionHintClickView;

  /**
   * From here on the click-only views have no activity field, so this binding's reference is the
   * only handle unbind has on them.
   */
  private View registerAddressClickView;

  private View visitFrequencyClickView;

  private View groupingClickView;

  private View labelClickView;

  private View competeProductClickView;

  private View addSupplierClickView;

  private View productClickView;

  private View saveClickView;

  /**
   * A different view id from shopPhotoIVClickView, yet both call the same onClick, which receives
   * the clicked view; any distinction between them must come from that view's id.
   */
  private View shopPhotoRowClickView;

  @UiThread
  public ModifyClientInternationalActivity_ViewBinding(
      ModifyClientInternationalActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's view tree. Call this only after the content view is set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyClientInternationalActivity_ViewBinding(
      final ModifyClientInternationalActivity target, View source) {
    // Stored before any lookup so unbind can clear it. The listeners capture the final parameter,
    // not this field, so clicks keep reaching the activity until unbind removes them.
    this.target = target;

    // Reused for each view that gets a listener, whether or not it also fills an activity field.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text only feeds that error message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mScrollView'", ScrollView.class);
    // Looked up untyped first because the same view is both cast into a field and given a
    // listener; the typed cast follows as a separate step.
    view = Utils.findRequiredView(source, R.id.modify_agency_client_shop_photo_iv, "field 'mShopPhotoIV' and method 'onClick'");
    target.mShopPhotoIV = Utils.castView(view, R.id.modify_agency_client_shop_photo_iv, "field 'mShopPhotoIV'", ImageView.class);
    shopPhotoIVClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier debounced click is
    // still being handled, so a fast double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener here forwards the clicked view to the same onClick, so that method must
        // branch on the view's id.
        target.onClick(clicked);
      }
    });
    target.mClientNameTV = Utils.findRequiredViewAsType(source, R.id.modify_agency_client_name_tv, "field 'mClientNameTV'", TextView.class);
    target.mNicknameET = Utils.findRequiredViewAsType(source, R.id.modify_agency_nickname_et, "field 'mNicknameET'", EditText.class);
    target.mLegalPersonNameTV = Utils.findRequiredViewAsType(source, R.id.modify_agency_legal_person_tv, "field 'mLegalPersonNameTV'", TextView.class);
    target.mLegalPersonMobilePhoneET = Utils.findRequiredViewAsType(source, R.id.modify_agency_legal_person_mobile_phone_et, "field 'mLegalPersonMobilePhoneET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_agency_client_bind_repetition_hint_tv, "field 'mBindRepetitionHintTV' and method 'onClick'");
    target.mBindRepetitionHintTV = Utils.castView(view, R.id.modify_agency_client_bind_repetition_hint_tv, "field 'mBindRepetitionHintTV'", TextView.class);
    bindRepetitionHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mContractCodeTV = Utils.findRequiredViewAsType(source, R.id.modify_agency_contract_code_tv, "field 'mContractCodeTV'", TextView.class);
    target.mRegisterAddressTV = Utils.findRequiredViewAsType(source, R.id.modify_agency_register_address_tv, "field 'mRegisterAddressTV'", TextView.class);
    target.mDetailAddressET = Utils.findRequiredViewAsType(source, R.id.modify_agency_detail_address_et, "field 'mDetailAddressET'", EditText.class);
    target.mClientTypeTV = Utils.findRequiredViewAsType(source, R.id.modify_agency_client_type_tv, "field 'mClientTypeTV'", TextView.class);
    target.mSupplierListView = Utils.findRequiredViewAsType(source, R.id.new_add_client_add_supplier_list_view, "field 'mSupplierListView'", NoScrollListView.class);
    target.mProductCountTV = Utils.findRequiredViewAsType(source, R.id.new_add_client_product_tv, "field 'mProductCountTV'", TextView.class);
    target.mClientCodeTV = Utils.findRequiredViewAsType(source, R.id.modify_agency_client_code_tv, "field 'mClientCodeTV'", TextView.class);
    target.mVisitFrequencyTV = Utils.findRequiredViewAsType(source, R.id.new_add_client_visit_frequency_tv, "field 'mVisitFrequencyTV'", TextView.class);
    target.mLabelListView = Utils.findRequiredViewAsType(source, R.id.new_add_client_label_list_view, "field 'mLabelListView'", NoScrollListView.class);
    target.mCompeteProductListView = Utils.findRequiredViewAsType(source, R.id.new_add_client_compete_product_list_view, "field 'mCompeteProductListView'", NoScrollListView.class);
    target.mGroupingListView = Utils.findRequiredViewAsType(source, R.id.new_add_client_grouping_list_view, "field 'mGroupingListView'", NoScrollListView.class);
    // Only "method 'onClick'" is requested here: the view gets a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.modify_agency_register_address_ll, "method 'onClick'");
    registerAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_visit_frequency_rl, "method 'onClick'");
    visitFrequencyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_grouping_tv, "method 'onClick'");
    groupingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_label_tv, "method 'onClick'");
    labelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_compete_product_tv, "method 'onClick'");
    competeProductClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_add_supplier_tv, "method 'onClick'");
    addSupplierClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_product_rl, "method 'onClick'");
    productClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The save view goes through the same onClick and the same debounce as the others, so a double
    // tap cannot fire it twice in a row.
    view = Utils.findRequiredView(source, R.id.new_add_client_save_btn, "method 'onClick'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_shop_photo_rl, "method 'onClick'");
    shopPhotoRowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyClientInternationalActivity target = this.target;
    // A repeated call finds target already null and throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that the check above rejects any later call, even if a step
    // below throws.
    this.target = null;

    // After this, code in the activity that reads these fields gets null, so it must not run once
    // unbind has been called.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mScrollView = null;
    target.mShopPhotoIV = null;
    target.mClientNameTV = null;
    target.mNicknameET = null;
    target.mLegalPersonNameTV = null;
    target.mLegalPersonMobilePhoneET = null;
    target.mBindRepetitionHintTV = null;
    target.mContractCodeTV = null;
    target.mRegisterAddressTV = null;
    target.mDetailAddressET = null;
    target.mClientTypeTV = null;
    target.mSupplierListView = null;
    target.mProductCountTV = null;
    target.mClientCodeTV = null;
    target.mVisitFrequencyTV = null;
    target.mLabelListView = null;
    target.mCompeteProductListView = null;
    target.mGroupingListView = null;

    // Each listener holds the activity, so it is detached before the reference is dropped. These
    // fields are never null here, because a failed lookup makes the constructor throw before a
    // binding exists.
    shopPhotoIVClickView.setOnClickListener(null);
    shopPhotoIVClickView = null;
    bindRepetitionHintClickView.setOnClickListener(null);
    bindRepetitionHintClickView = null;
    registerAddressClickView.setOnClickListener(null);
    registerAddressClickView = null;
    visitFrequencyClickView.setOnClickListener(null);
    visitFrequencyClickView = null;
    groupingClickView.setOnClickListener(null);
    groupingClickView = null;
    labelClickView.setOnClickListener(null);
    labelClickView = null;
    competeProductClickView.setOnClickListener(null);
    competeProductClickView = null;
    addSupplierClickView.setOnClickListener(null);
    addSupplierClickView = null;
    productClickView.setOnClickListener(null);
    productClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    shopPhotoRowClickView.setOnClickListener(null);
    shopPhotoRowClickView = null;
  }
}
