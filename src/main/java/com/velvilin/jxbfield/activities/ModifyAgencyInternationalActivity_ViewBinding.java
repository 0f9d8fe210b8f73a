/*
 * Connects ModifyAgencyInternationalActivity's layout to the activity. The constructor stores
 * twenty looked-up views in the activity's fields and registers eleven click listeners, all
 * forwarding to target.onClick. Six of the clickable views are also stored in the activity. The
 * other five, including the save button and the shop photo layout, are reachable only through this
 * binding and the p0 argument. unbind must be called at most once; it nulls all twenty activity
 * fields and detaches every listener through the views kept here.
 */
package com.velvilin.jxbfield.activities;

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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ModifyAgencyInternationalActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * gone.
   */
  private ModifyAgencyInternationalActivity target;

  /**
   * Each of these eleven fields keeps one clickable view so unbind can remove its listener. They
   * serve no other purpose.
   */
  private View view2131298477;

  private View view2131297743;

  private View view2131301263;

  private View view2131301531;

  private View view2131301542;

  private View view2131301528;

  private View view2131301545;

  private View view2131301529;

  private View view2131300740;

  private View view2131300715;

  private View view2131299366;

  /**
   * This constructor uses the window's decor view as the lookup root, so the content view must
   * already be set when it runs.
   */
  public ModifyAgencyInternationalActivity_ViewBinding(ModifyAgencyInternationalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups are required: a missing id, or a view of the wrong class, makes Utils throw during
   * construction. In that case no field or listener after the failing line is set.
   */
  public ModifyAgencyInternationalActivity_ViewBinding(final ModifyAgencyInternationalActivity target,
      View source) {
    this.target = target;

    View view;
    // The activity's fields must have types that accept what findRequiredViewAsType returns for
    // the class passed here, or this assignment does not compile.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.modify_agency_client_shop_photo_iv, "field 'mShopPhotoIV' and method 'onClick'");
    target.mShopPhotoIV = Utils.castView(view, R.id.modify_agency_client_shop_photo_iv, "field 'mShopPhotoIV'", ImageView.class);
    view2131298477 = view;
    // Clicks are debounced across listeners, so a second tap that arrives before the first click's
    // handling has re-enabled clicks is dropped rather than passed to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // These two calls surround the forwarded click so instrumentation can record it. The same
        // wrapper is repeated for each clickable view below.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mClientNameTV = Utils.findRequiredViewAsType(source, R.id.modify_agency_client_name_tv, "field 'mClientNameTV'", TextView.class);
    // mNicknameET and the other ET fields in this class are cast to EditText. A layout that uses a
    // plain TextView for one of them fails the castView type check.
    target.mNicknameET = Utils.findRequiredViewAsType(source, R.id.modify_agency_nickname_et, "field 'mNicknameET'", EditText.class);
    target.mLegalPersonNameTV = Utils.findRequiredViewAsType(source, R.id.modify_agency_legal_person_tv, "field 'mLegalPersonNameTV'", TextView.class);
    target.mLegalPersonMobilePhoneET = Utils.findRequiredViewAsType(source, R.id.modify_agency_legal_person_mobile_phone_et, "field 'mLegalPersonMobilePhoneET'", EditText.class);
    // Unlike in the plain info screen's binding, the repetition hint here is clickable, so it is
    // bound as a field and also given a listener.
    view = Utils.findRequiredView(source, R.id.modify_agency_client_bind_repetition_hint_tv, "field 'mBindRepetitionHintTV' and method 'onClick'");
    target.mBindRepetitionHintTV = Utils.castView(view, R.id.modify_agency_client_bind_repetition_hint_tv, "field 'mBindRepetitionHintTV'", TextView.class);
    view2131297743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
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
    // From this line to the end of the constructor, every view is bound for its click listener
    // only. The activity has no field for it and identifies it in onClick by p0.
    view = Utils.findRequiredView(source, R.id.modify_agency_register_address_ll, "method 'onClick'");
    view2131301263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_visit_frequency_rl, "method 'onClick'");
    view2131301531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_grouping_tv, "method 'onClick'");
    view2131301542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_label_tv, "method 'onClick'");
    view2131301528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_compete_product_tv, "method 'onClick'");
    view2131301545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_add_supplier_tv, "method 'onClick'");
    view2131301529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_product_rl, "method 'onClick'");
    view2131300740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The save button gets a listener only and no activity field, so the activity cannot enable or
    // disable it through a bound reference.
    view = Utils.findRequiredView(source, R.id.new_add_client_save_btn, "method 'onClick'");
    view2131300715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_shop_photo_rl, "method 'onClick'");
    view2131299366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target has already been set to null.
   */
  @Override
  public void unbind() {
    ModifyAgencyInternationalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the other fields, so a failure below still marks this binding as
    // cleared.
    this.target = null;

    // The activity's view fields become null here. Any callback that runs after unbind and reads
    // them will see null.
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

    // Each view's listener is cleared so the anonymous listener, which captures the activity, is
    // released. Then the binding drops its own reference to the view.
    view2131298477.setOnClickListener(null);
    view2131298477 = null;
    view2131297743.setOnClickListener(null);
    view2131297743 = null;
    view2131301263.setOnClickListener(null);
    view2131301263 = null;
    view2131301531.setOnClickListener(null);
    view2131301531 = null;
    view2131301542.setOnClickListener(null);
    view2131301542 = null;
    view2131301528.setOnClickListener(null);
    view2131301528 = null;
    view2131301545.setOnClickListener(null);
    view2131301545 = null;
    view2131301529.setOnClickListener(null);
    view2131301529 = null;
    view2131300740.setOnClickListener(null);
    view2131300740 = null;
    view2131300715.setOnClickListener(null);
    view2131300715 = null;
    view2131299366.setOnClickListener(null);
    view2131299366 = null;
  }
}
