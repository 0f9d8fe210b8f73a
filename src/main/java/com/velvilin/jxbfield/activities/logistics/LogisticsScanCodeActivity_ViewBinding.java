/*
 * Finds the views of a logistics scan screen inside a root view, stores them in the activity's
 * fields, and sends their clicks and touches to the activity's OnClick and onTouch methods. The
 * constructor does all lookups and listener wiring in one pass. Each view that gets a listener is
 * also kept in a field here, so unbind can detach that listener later. unbind may run once per
 * instance: it nulls the activity's view fields, clears the listeners and drops the activity
 * reference, and a second call throws.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class LogisticsScanCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that null to detect a repeated call.
   */
  private LogisticsScanCodeActivity target;

  /**
   * Each field like this holds a view that got a listener, so unbind can remove the listener
   * without looking the view up again.
   */
  private View view2131297553;

  private View view2131296974;

  private View view2131296976;

  private View view2131296980;

  private View view2131296981;

  private View view2131296977;

  private View view2131296983;

  private View view2131296971;

  private View view2131296970;

  private View view2131296972;

  private View view2131296978;

  private View view2131296975;

  @UiThread
  public LogisticsScanCodeActivity_ViewBinding(LogisticsScanCodeActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched; the
    // layout must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint suppression covers the touch listeners set on the two EditText views, which do not
   * call performClick themselves.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public LogisticsScanCodeActivity_ViewBinding(LogisticsScanCodeActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, before it is copied into its
    // own view field.
    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    // The view is found untyped first so the same reference can get a listener; castView then
    // checks it is an ImageButton and throws, naming the field, if it is not.
    view = Utils.findRequiredView(source, R.id.toolbar_right_ib, "field 'mPhoneScanImgBtn' and method 'OnClick'");
    target.mPhoneScanImgBtn = Utils.castView(view, R.id.toolbar_right_ib, "field 'mPhoneScanImgBtn'", ImageButton.class);
    view2131297553 = view;
    // All click listeners call the same OnClick, so OnClick has to tell views apart, for example
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views that only fill a field are found and type-checked in one call and get no listener.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_layout, "field 'mMainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_choose_name_tv, "field 'mChooseNameTV' and method 'OnClick'");
    target.mChooseNameTV = Utils.castView(view, R.id.logistics_scan_code_choose_name_tv, "field 'mChooseNameTV'", TextView.class);
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mScanCodeProductTV = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_product_tv, "field 'mScanCodeProductTV'", TextView.class);
    target.mScanAmountTV = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_scan_amount_tv, "field 'mScanAmountTV'", TextView.class);
    target.mSendAmountTV = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_send_amount_tv, "field 'mSendAmountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_confirm_btn, "field 'mSubmitBtn' and method 'OnClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.logistics_scan_code_confirm_btn, "field 'mSubmitBtn'", Button.class);
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // A touch listener rather than a click listener is bound here, so onTouch receives every
    // motion event on the input field.
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_input_et, "field 'mInputET' and method 'onTouch'");
    target.mInputET = Utils.castView(view, R.id.logistics_scan_code_input_et, "field 'mInputET'", EditText.class);
    view2131296980 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Whatever onTouch returns is passed straight back; true means the event is consumed and
        // the EditText does not handle it itself.
        return target.onTouch(p0, p1);
      }
    });
    // The remark field shares the same onTouch, so onTouch must check which EditText it was given.
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_input_remark_et, "field 'mRemarkET' and method 'onTouch'");
    target.mRemarkET = Utils.castView(view, R.id.logistics_scan_code_input_remark_et, "field 'mRemarkET'", EditText.class);
    view2131296981 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.mDuoLayout = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_duo_layout, "field 'mDuoLayout'", LinearLayout.class);
    // A CheckBox changes its checked state before its click listener runs, so OnClick reads the
    // new state here.
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_custom_duo_cb, "field 'mCustomDuoCB' and method 'OnClick'");
    target.mCustomDuoCB = Utils.castView(view, R.id.logistics_scan_code_custom_duo_cb, "field 'mCustomDuoCB'", CheckBox.class);
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_manufacture_duo_cb, "field 'mManufactureDuoCB' and method 'OnClick'");
    target.mManufactureDuoCB = Utils.castView(view, R.id.logistics_scan_code_manufacture_duo_cb, "field 'mManufactureDuoCB'", CheckBox.class);
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_back_duo_cb, "field 'mManufactureBackDuoCB' and method 'OnClick'");
    target.mManufactureBackDuoCB = Utils.castView(view, R.id.logistics_scan_code_back_duo_cb, "field 'mManufactureBackDuoCB'", CheckBox.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The select-all box also reports to OnClick; any syncing with the other boxes or the list has
    // to happen there.
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_all_choose_cb, "field 'mAllChooseCB' and method 'OnClick'");
    target.mAllChooseCB = Utils.castView(view, R.id.logistics_scan_code_all_choose_cb, "field 'mAllChooseCB'", CheckBox.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_cancel_btn, "field 'mCancelBtn' and method 'OnClick'");
    target.mCancelBtn = Utils.castView(view, R.id.logistics_scan_code_cancel_btn, "field 'mCancelBtn'", Button.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_del_btn, "field 'mDelBtn' and method 'OnClick'");
    target.mDelBtn = Utils.castView(view, R.id.logistics_scan_code_del_btn, "field 'mDelBtn'", Button.class);
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mChooseAmountTV = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_choose_count_tv, "field 'mChooseAmountTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // The clear button is bound only for its click and has no field in the activity, so this class
    // holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_clear_et_img_btn, "method 'OnClick'");
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsScanCodeActivity target = this.target;
    // Calling unbind twice, or after the first call cleared target, fails here instead of calling
    // methods on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so any later call hits the check above even if a step below
    // throws.
    this.target = null;

    // After this the activity must not use these fields, because each is null until a new binding
    // runs.
    target.mToolbarTitle = null;
    target.mToolbarBackIB = null;
    target.mPhoneScanImgBtn = null;
    target.mMainLayout = null;
    target.mChooseNameTV = null;
    target.mScanCodeProductTV = null;
    target.mScanAmountTV = null;
    target.mSendAmountTV = null;
    target.mSubmitBtn = null;
    target.mInputET = null;
    target.mRemarkET = null;
    target.mDuoLayout = null;
    target.mCustomDuoCB = null;
    target.mManufactureDuoCB = null;
    target.mManufactureBackDuoCB = null;
    target.mAllChooseCB = null;
    target.mCancelBtn = null;
    target.mDelBtn = null;
    target.mChooseAmountTV = null;
    target.mRecyclerView = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity.
    view2131297553.setOnClickListener(null);
    view2131297553 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    // The input and remark views are cleared with setOnTouchListener, matching how they were
    // bound; clearing only a click listener would leave the touch handler attached.
    view2131296980.setOnTouchListener(null);
    view2131296980 = null;
    view2131296981.setOnTouchListener(null);
    view2131296981 = null;
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    // The clear button is the last view with a listener; after this line this object holds no
    // views.
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
  }
}
