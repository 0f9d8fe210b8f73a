/*
 * Looks up the views of the new-client form inside a given root view, stores them in the
 * activity's fields, and attaches click handlers to thirteen views that all forward to the
 * activity's single onClick(View). Each clickable view is also kept in a private field of this
 * binding, because unbind needs it to remove the listener after the activity's own references are
 * cleared. Every lookup is required, so construction must happen after the form's layout is in
 * place. unbind reverses both steps and may succeed only once.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewAddClientActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value is how unbind detects
   * that bindings were already released.
   */
  private NewAddClientActivity target;

  /**
   * This field and the twelve after it hold the clickable views so unbind can call
   * setOnClickListener(null) on each one. Some of these views also have an activity field, but
   * unbind nulls that field before it detaches the listeners, so this copy is the only reference
   * left at that point.
   */
  private View shopPhotoView;

  private View addressView;

  private View bindRepetitionHintView;

  private View saveView;

  private View levelView;

  private View terminalTypeView;

  private View visitFrequencyView;

  private View groupingView;

  private View labelView;

  private View competeProductView;

  private View addSupplierView;

  private View productView;

  /**
   * The photo row container, separate from the photo image bound to shopPhotoView; both send
   * clicks to the same onClick, so that method has to tell them apart by view id.
   */
  private View shopPhotoRlView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, otherwise the first required lookup fails.
   */
  public NewAddClientActivity_ViewBinding(NewAddClientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it. The quoted description
   * strings are used only in the exception message when an id is missing from source or the view
   * has an unexpected class.
   */
  public NewAddClientActivity_ViewBinding(final NewAddClientActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mScrollView'", ScrollView.class);
    // Reused for each view that needs both a typed activity field and a listener: it is found
    // once, cast for the field, and the untyped reference is stored for unbind.
    View view;
    // The description names both the field and the handler method, so a missing view reports both
    // of the bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.new_add_client_shop_photo_iv, "field 'mShopPhotoIV' and method 'onClick'");
    target.mShopPhotoIV = Utils.castView(view, R.id.new_add_client_shop_photo_iv, "field 'mShopPhotoIV'", ImageView.class);
    shopPhotoView = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // finished handling the first, so a quick double tap does not run onClick twice. The
    // instrumentation calls bracket the forwarded call; the exit call runs only if onClick returns
    // normally, since there is no finally block.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_address_tv, "field 'mAddressTV' and method 'onClick'");
    target.mAddressTV = Utils.castView(view, R.id.new_add_client_address_tv, "field 'mAddressTV'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Fields without handlers are found and cast in one call; a wrong class in the layout throws
    // an IllegalStateException that names the field.
    target.mDetailAddressET = Utils.findRequiredViewAsType(source, R.id.new_add_client_detail_address_et, "field 'mDetailAddressET'", EditText.class);
    target.mClientNameET = Utils.findRequiredViewAsType(source, R.id.new_add_client_name_et, "field 'mClientNameET'", EditText.class);
    target.mLeaderET = Utils.findRequiredViewAsType(source, R.id.new_add_client_leader_et, "field 'mLeaderET'", EditText.class);
    target.mLeaderSexTv = Utils.findRequiredViewAsType(source, R.id.new_add_client_leader_sex_et, "field 'mLeaderSexTv'", TextView.class);
    target.mLeaderBirthTv = Utils.findRequiredViewAsType(source, R.id.new_add_client_leader_birth_tv, "field 'mLeaderBirthTv'", TextView.class);
    target.mLeaderAgeTv = Utils.findRequiredViewAsType(source, R.id.new_add_client_leader_age_tv, "field 'mLeaderAgeTv'", TextView.class);
    target.mMobilePhoneET = Utils.findRequiredViewAsType(source, R.id.new_add_client_mobile_phone_et, "field 'mMobilePhoneET'", EditText.class);
    target.mPhoneET = Utils.findRequiredViewAsType(source, R.id.new_add_client_phone_et, "field 'mPhoneET'", EditText.class);
    target.mProductCountTV = Utils.findRequiredViewAsType(source, R.id.new_add_client_product_tv, "field 'mProductCountTV'", TextView.class);
    target.mLoadClientPB = Utils.findRequiredViewAsType(source, R.id.new_add_client_load_client_pb, "field 'mLoadClientPB'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.new_add_client_bind_repetition_hint_tv, "field 'mBindRepetitionHintTV' and method 'onClick'");
    target.mBindRepetitionHintTV = Utils.castView(view, R.id.new_add_client_bind_repetition_hint_tv, "field 'mBindRepetitionHintTV'", TextView.class);
    bindRepetitionHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mClientLevelTV = Utils.findRequiredViewAsType(source, R.id.new_add_client_level_tv, "field 'mClientLevelTV'", TextView.class);
    target.mTerminalTypeTV = Utils.findRequiredViewAsType(source, R.id.new_add_client_terminal_type_tv, "field 'mTerminalTypeTV'", TextView.class);
    target.mVisitFrequencyTV = Utils.findRequiredViewAsType(source, R.id.new_add_client_visit_frequency_tv, "field 'mVisitFrequencyTV'", TextView.class);
    target.mLabelListView = Utils.findRequiredViewAsType(source, R.id.new_add_client_label_list_view, "field 'mLabelListView'", NoScrollListView.class);
    target.mCompeteProductListView = Utils.findRequiredViewAsType(source, R.id.new_add_client_compete_product_list_view, "field 'mCompeteProductListView'", NoScrollListView.class);
    target.mGroupingListView = Utils.findRequiredViewAsType(source, R.id.new_add_client_grouping_list_view, "field 'mGroupingListView'", NoScrollListView.class);
    target.mSupplierListView = Utils.findRequiredViewAsType(source, R.id.new_add_client_add_supplier_list_view, "field 'mSupplierListView'", NoScrollListView.class);
    // Saving goes through the same onClick dispatch as the pickers, so the save button's id must
    // remain distinct from the other clickable ids.
    view = Utils.findRequiredView(source, R.id.new_add_client_save_btn, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.new_add_client_save_btn, "field 'mSaveBtn'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mShoPhotoRedTagTV = Utils.findRequiredViewAsType(source, R.id.new_add_client_shop_photo_red_tag_tv, "field 'mShoPhotoRedTagTV'", TextView.class);
    // From here on the views are bound only for clicks and get no activity field; the binding's
    // own field is the only reference kept, and unbind uses it.
    view = Utils.findRequiredView(source, R.id.new_add_client_level_rl, "method 'onClick'");
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_terminal_type_rl, "method 'onClick'");
    terminalTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_visit_frequency_rl, "method 'onClick'");
    visitFrequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The grouping, label, compete-product and supplier text views are clickable, while their list
    // views above are bound only as fields with no listener.
    view = Utils.findRequiredView(source, R.id.new_add_client_grouping_tv, "method 'onClick'");
    groupingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_label_tv, "method 'onClick'");
    labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_compete_product_tv, "method 'onClick'");
    competeProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_add_supplier_tv, "method 'onClick'");
    addSupplierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_product_rl, "method 'onClick'");
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_add_client_shop_photo_rl, "method 'onClick'");
    shopPhotoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before anything else means a second unbind
    // call throws immediately rather than repeating the clearing.
    NewAddClientActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the form views; any code that reads
    // them after unbind receives null.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mScrollView = null;
    target.mShopPhotoIV = null;
    target.mAddressTV = null;
    target.mDetailAddressET = null;
    target.mClientNameET = null;
    target.mLeaderET = null;
    target.mLeaderSexTv = null;
    target.mLeaderBirthTv = null;
    target.mLeaderAgeTv = null;
    target.mMobilePhoneET = null;
    target.mPhoneET = null;
    target.mProductCountTV = null;
    target.mLoadClientPB = null;
    target.mBindRepetitionHintTV = null;
    target.mClientLevelTV = null;
    target.mTerminalTypeTV = null;
    target.mVisitFrequencyTV = null;
    target.mLabelListView = null;
    target.mCompeteProductListView = null;
    target.mGroupingListView = null;
    target.mSupplierListView = null;
    target.mSaveBtn = null;
    target.mShoPhotoRedTagTV = null;

    // Each listener captures the activity, so removing it from the view breaks the link from the
    // view back to the activity. The binding's own reference is then dropped.
    shopPhotoView.setOnClickListener(null);
    shopPhotoView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    bindRepetitionHintView.setOnClickListener(null);
    bindRepetitionHintView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    terminalTypeView.setOnClickListener(null);
    terminalTypeView = null;
    visitFrequencyView.setOnClickListener(null);
    visitFrequencyView = null;
    groupingView.setOnClickListener(null);
    groupingView = null;
    labelView.setOnClickListener(null);
    labelView = null;
    competeProductView.setOnClickListener(null);
    competeProductView = null;
    addSupplierView.setOnClickListener(null);
    addSupplierView = null;
    productView.setOnClickListener(null);
    productView = null;
    shopPhotoRlView.setOnClickListener(null);
    shopPhotoRlView = null;
  }
}
