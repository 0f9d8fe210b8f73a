/*
 * Binds AddActiveActivity's fields to views found by id under a root view, and sends the clicks of
 * eight views to the activity's one onClick method. The constructor finds each id and checks its
 * type. It keeps each clickable view in a field so unbind can later remove its listener. Each
 * click handler wraps target.onClick between NBSActionInstrumentation enter and exit calls. unbind
 * drops the target reference first, then clears every activity field it set and removes every
 * listener, and it can run only once per binding.
 */
package com.velvilin.jxbfield.activities.active;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds AddActiveActivity's views by id and routes the clicks of the @OnClick views to onClick; unbind clears
 * the fields and detaches the listeners.
 */
public class AddActiveActivity_ViewBinding implements Unbinder {
  private AddActiveActivity target;

  /**
   * This field and the seven below keep the eight clickable views so unbind can remove their
   * listeners; nothing else reads them.
   */
  private View view2131230889;

  private View view2131230890;

  private View view2131230880;

  private View view2131230888;

  private View view2131230877;

  private View view2131230878;

  private View view2131230875;

  private View view2131231143;

  /**
   * Binds against the activity window's decor view, so the layout must already be set when this
   * runs.
   */
  public AddActiveActivity_ViewBinding(AddActiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source, and the message names the field
   * or method. A layout without any of these views therefore fails here rather than later.
   */
  public AddActiveActivity_ViewBinding(final AddActiveActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is both cast into its field and kept for unbind.
    View view;
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mNameTV'", TextView.class);
    target.mMobilePhoneTV = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mMobilePhoneTV'", TextView.class);
    target.mAddressTV = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mAddressTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_active_sub_code_tv, "field 'mSubActiveCodeTV' and method 'onClick'");
    // castView checks the found view against the expected type, so a view of another type fails
    // here with the field name in the message.
    target.mSubActiveCodeTV = Utils.castView(view, R.id.add_active_sub_code_tv, "field 'mSubActiveCodeTV'", TextView.class);
    view2131230889 = view;
    // The debouncing listener drops a click that follows too closely on an earlier one. The
    // instrumentation enter and exit calls wrap the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        // Every bound click goes to this one handler, which must tell the views apart by the id of
        // p0.
        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_active_sub_name_tv, "field 'mSubActiveNameTV' and method 'onClick'");
    target.mSubActiveNameTV = Utils.castView(view, R.id.add_active_sub_name_tv, "field 'mSubActiveNameTV'", TextView.class);
    view2131230890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_active_name_tv, "field 'mActiveNameTV' and method 'onClick'");
    target.mActiveNameTV = Utils.castView(view, R.id.add_active_name_tv, "field 'mActiveNameTV'", TextView.class);
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The start and end time views are bound and wired for clicks in the same way as the views
    // above.
    view = Utils.findRequiredView(source, R.id.add_active_start_time_tv, "field 'mStartTimeTV' and method 'onClick'");
    target.mStartTimeTV = Utils.castView(view, R.id.add_active_start_time_tv, "field 'mStartTimeTV'", TextView.class);
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_active_end_time_tv, "field 'mEndTimeTV' and method 'onClick'");
    target.mEndTimeTV = Utils.castView(view, R.id.add_active_end_time_tv, "field 'mEndTimeTV'", TextView.class);
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The views from here to the client info include are bound only, with no click listener, so
    // unbind just nulls them.
    target.mPhotoGV = Utils.findRequiredViewAsType(source, R.id.add_active_photo_gv, "field 'mPhotoGV'", NoScrollGridView.class);
    target.mRemarkET = Utils.findRequiredViewAsType(source, R.id.add_active_remark_et, "field 'mRemarkET'", EditText.class);
    target.mRemarkLenTV = Utils.findRequiredViewAsType(source, R.id.add_active_remark_len_tv, "field 'mRemarkLenTV'", TextView.class);
    target.mGeneratingProcessRbOne = Utils.findRequiredViewAsType(source, R.id.generating_process_rb_one, "field 'mGeneratingProcessRbOne'", RadioButton.class);
    target.mGeneratingProcessRbTwo = Utils.findRequiredViewAsType(source, R.id.generating_process_rb_two, "field 'mGeneratingProcessRbTwo'", RadioButton.class);
    target.mGeneratingProcessRg = Utils.findRequiredViewAsType(source, R.id.generating_process_rg, "field 'mGeneratingProcessRg'", RadioGroup.class);
    target.mTimePhotoLLayout = Utils.findRequiredViewAsType(source, R.id.add_active_time_photon_ll, "field 'mTimePhotoLLayout'", LinearLayout.class);
    target.mPhotoLLayout = Utils.findRequiredViewAsType(source, R.id.add_active_photo_ll, "field 'mPhotoLLayout'", LinearLayout.class);
    target.mTimeLLayout = Utils.findRequiredViewAsType(source, R.id.add_active_time_ll, "field 'mTimeLLayout'", LinearLayout.class);
    target.mRemarkLLayout = Utils.findRequiredViewAsType(source, R.id.add_active_remark_ll, "field 'mRemarkLLayout'", LinearLayout.class);
    target.mDateRedTV = Utils.findRequiredViewAsType(source, R.id.add_active_date_red_tv, "field 'mDateRedTV'", TextView.class);
    target.mPhotoRedTV = Utils.findRequiredViewAsType(source, R.id.add_active_photo_red_tv, "field 'mPhotoRedTV'", TextView.class);
    target.mRemarkRedTV = Utils.findRequiredViewAsType(source, R.id.add_active_remark_red_tv, "field 'mRemarkRedTV'", TextView.class);
    // This lookup and the two later plain-View ones skip the type check and store the view as a
    // plain View.
    target.mToolbarMainRLayout = Utils.findRequiredView(source, R.id.toolbar_include, "field 'mToolbarMainRLayout'");
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mTimePhotoDividerView = Utils.findRequiredView(source, R.id.add_active_time_photon_divider_view, "field 'mTimePhotoDividerView'");
    target.mClientInfoView = Utils.findRequiredView(source, R.id.client_info_include, "field 'mClientInfoView'");
    // The last three clickable views have no field in the activity; only the kept references below
    // point to them.
    view = Utils.findRequiredView(source, R.id.add_active_explain_tv, "method 'onClick'");
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_active_confirm_btn, "method 'onClick'");
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.client_detail_iv, "method 'onClick'");
    view2131231143 = view;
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
    AddActiveActivity target = this.target;
    // A second unbind finds target already null and throws, since every kept view was nulled by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set on the activity, so the activity holds no bound view
    // references after unbinding.
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mMobilePhoneTV = null;
    target.mAddressTV = null;
    target.mSubActiveCodeTV = null;
    target.mSubActiveNameTV = null;
    target.mActiveNameTV = null;
    target.mStartTimeTV = null;
    target.mEndTimeTV = null;
    target.mPhotoGV = null;
    target.mRemarkET = null;
    target.mRemarkLenTV = null;
    target.mGeneratingProcessRbOne = null;
    target.mGeneratingProcessRbTwo = null;
    target.mGeneratingProcessRg = null;
    target.mTimePhotoLLayout = null;
    target.mPhotoLLayout = null;
    target.mTimeLLayout = null;
    target.mRemarkLLayout = null;
    target.mDateRedTV = null;
    target.mPhotoRedTV = null;
    target.mRemarkRedTV = null;
    target.mToolbarMainRLayout = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mTimePhotoDividerView = null;
    target.mClientInfoView = null;

    // Removes each listener before dropping the view, so the views stop pointing back at this
    // binding's handlers.
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
  }
}
