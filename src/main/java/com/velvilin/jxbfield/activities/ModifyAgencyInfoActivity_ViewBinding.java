/*
 * Connects ModifyAgencyInfoActivity's layout to the activity. The constructor looks up each
 * required view in the source tree and stores it in a field of the target. Eight of those views
 * get click listeners, and every listener forwards to the same target.onClick. The binding keeps
 * its own reference to each clickable view so that unbind can detach the listeners later. unbind
 * may run only once; it nulls the activity's view fields and removes all eight listeners.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ModifyAgencyInfoActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until unbind. unbind uses a null value here to
   * recognise a second call.
   */
  private ModifyAgencyInfoActivity target;

  /**
   * Each of these eight fields holds one clickable view. They exist only so unbind can reset that
   * view's listener; nothing else reads them.
   */
  private View view2131299366;

  private View view2131298477;

  private View view2131301264;

  private View view2131300715;

  private View view2131301528;

  private View view2131301545;

  private View view2131301542;

  private View view2131301531;

  /**
   * This constructor searches the window's decor view. The activity must have set its content view
   * before this runs, or the required lookups find nothing and throw.
   */
  public ModifyAgencyInfoActivity_ViewBinding(ModifyAgencyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is absent from source, and the quoted field or method text
   * appears in the message. castView throws likewise if the view is not of the given class, so any
   * layout change must be matched here.
   */
  public ModifyAgencyInfoActivity_ViewBinding(final ModifyAgencyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mScrollView'", ScrollView.class);
    // The description names both the field and the onClick method because this view is stored in
    // the target and also gets a listener.
    view = Utils.findRequiredView(source, R.id.new_add_client_shop_photo_rl, "field 'mShopPhotoRLayout' and method 'onClick'");
    target.mShopPhotoRLayout = Utils.castView(view, R.id.new_add_client_shop_photo_rl, "field 'mShopPhotoRLayout'", RelativeLayout.class);
    view2131299366 = view;
    // DebouncingOnClickListener drops a click that arrives before the previously handled debounced
    // click has re-enabled it. A rapid double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket target.onClick for instrumentation. Every listener in
        // this class repeats the pattern, and onClick tells the views apart only by p0.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_agency_client_shop_photo_iv, "field 'mShopPhotoIV' and method 'onClick'");
    target.mShopPhotoIV = Utils.castView(view, R.id.modify_agency_client_shop_photo_iv, "field 'mShopPhotoIV'", ImageView.class);
    view2131298477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mClientNameET = Utils.findRequiredViewAsType(source, R.id.modify_agency_client_name_et, "field 'mClientNameET'", EditText.class);
    // These fields are typed as TextView, so the cast checks only for TextView. An EditText in the
    // layout still passes because it extends TextView.
    target.mCreditCodeET = Utils.findRequiredViewAsType(source, R.id.modify_agency_credit_code_et, "field 'mCreditCodeET'", TextView.class);
    target.mNicknameET = Utils.findRequiredViewAsType(source, R.id.modify_agency_nickname_et, "field 'mNicknameET'", TextView.class);
    target.mLegalPersonNameET = Utils.findRequiredViewAsType(source, R.id.modify_agency_legal_person_et, "field 'mLegalPersonNameET'", TextView.class);
    target.mLegalPersonMobilePhoneET = Utils.findRequiredViewAsType(source, R.id.modify_agency_legal_person_mobile_phone_et, "field 'mLegalPersonMobilePhoneET'", TextView.class);
    target.mLegalPersonPhoneET = Utils.findRequiredViewAsType(source, R.id.modify_agency_legal_person_phone_et, "field 'mLegalPersonPhoneET'", TextView.class);
    target.mLeaderNameET = Utils.findRequiredViewAsType(source, R.id.modify_agency_leader_name_et, "field 'mLeaderNameET'", TextView.class);
    target.mLeaderMobilePhoneET = Utils.findRequiredViewAsType(source, R.id.modify_agency_leader_mobile_phone_et, "field 'mLeaderMobilePhoneET'", TextView.class);
    target.mBindRepetitionHintTV = Utils.findRequiredViewAsType(source, R.id.modify_agency_client_bind_repetition_hint_tv, "field 'mBindRepetitionHintTV'", TextView.class);
    target.mLoadClientPB = Utils.findRequiredViewAsType(source, R.id.modify_agency_client_load_client_pb, "field 'mLoadClientPB'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.modify_agency_address_ll, "field 'mWorkAddressLLayout' and method 'onClick'");
    target.mWorkAddressLLayout = Utils.castView(view, R.id.modify_agency_address_ll, "field 'mWorkAddressLLayout'", LinearLayout.class);
    view2131301264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mWorkAddressTV = Utils.findRequiredViewAsType(source, R.id.modify_agency_detail_work_address_tv, "field 'mWorkAddressTV'", TextView.class);
    target.mDetailAddressET = Utils.findRequiredViewAsType(source, R.id.modify_agency_detail_address_et, "field 'mDetailAddressET'", TextView.class);
    target.mGroupingListView = Utils.findRequiredViewAsType(source, R.id.new_add_client_grouping_list_view, "field 'mGroupingListView'", NoScrollListView.class);
    target.mVisitFrequencyTV = Utils.findRequiredViewAsType(source, R.id.new_add_client_visit_frequency_tv, "field 'mVisitFrequencyTV'", TextView.class);
    target.mCompeteProductListView = Utils.findRequiredViewAsType(source, R.id.new_add_client_compete_product_list_view, "field 'mCompeteProductListView'", NoScrollListView.class);
    target.mLabelListView = Utils.findRequiredViewAsType(source, R.id.new_add_client_label_list_view, "field 'mLabelListView'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.new_add_client_save_btn, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.new_add_client_save_btn, "field 'mSaveBtn'", Button.class);
    view2131300715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mRelationFLayout = Utils.findRequiredViewAsType(source, R.id.supplier_relation_hint_fl, "field 'mRelationFLayout'", FrameLayout.class);
    // This view and the next three get listeners but no target field. The activity can reach them
    // only as the p0 argument passed to onClick.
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
  }

  /**
   * A second call throws IllegalStateException because the first call has already nulled target.
   */
  @Override
  public void unbind() {
    ModifyAgencyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so an exception later in this method still leaves
    // the binding marked as cleared.
    this.target = null;

    // After these assignments, any activity code that reads these fields gets null. Code that may
    // run after unbind must check for it.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mScrollView = null;
    target.mShopPhotoRLayout = null;
    target.mShopPhotoIV = null;
    target.mClientNameET = null;
    target.mCreditCodeET = null;
    target.mNicknameET = null;
    target.mLegalPersonNameET = null;
    target.mLegalPersonMobilePhoneET = null;
    target.mLegalPersonPhoneET = null;
    target.mLeaderNameET = null;
    target.mLeaderMobilePhoneET = null;
    target.mBindRepetitionHintTV = null;
    target.mLoadClientPB = null;
    target.mWorkAddressLLayout = null;
    target.mWorkAddressTV = null;
    target.mDetailAddressET = null;
    target.mGroupingListView = null;
    target.mVisitFrequencyTV = null;
    target.mCompeteProductListView = null;
    target.mLabelListView = null;
    target.mSaveBtn = null;
    target.mRelationFLayout = null;

    // Removing each listener drops the anonymous listener's reference to the activity. Nulling the
    // field stops this binding from holding the view.
    view2131299366.setOnClickListener(null);
    view2131299366 = null;
    view2131298477.setOnClickListener(null);
    view2131298477 = null;
    view2131301264.setOnClickListener(null);
    view2131301264 = null;
    view2131300715.setOnClickListener(null);
    view2131300715 = null;
    view2131301528.setOnClickListener(null);
    view2131301528 = null;
    view2131301545.setOnClickListener(null);
    view2131301545 = null;
    view2131301542.setOnClickListener(null);
    view2131301542 = null;
    view2131301531.setOnClickListener(null);
    view2131301531 = null;
  }
}
