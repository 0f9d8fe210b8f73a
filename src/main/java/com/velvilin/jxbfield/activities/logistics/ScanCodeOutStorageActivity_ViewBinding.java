/*
 * Binds the widgets of ScanCodeOutStorageActivity's layout to the activity's fields and routes
 * their click, touch and check-change events to the activity's OnClick, onTouch and onRadioCheck
 * methods. The constructor finds each required view under a root view, casts it, assigns it to the
 * target, and keeps every view that got a listener in a field of this class. unbind later reverses
 * both steps: it clears the target's fields and detaches those listeners. Binding happens once, in
 * the constructor, and unbind may succeed only once per instance.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Implements Unbinder, so the owning activity can drop every view reference and listener through a
 * single unbind call.
 */
public class ScanCodeOutStorageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is how a repeated unbind call
   * is detected.
   */
  private ScanCodeOutStorageActivity target;

  /**
   * Each view field keeps a view that had a listener attached, so unbind can detach it even after
   * the target's own fields are nulled. One view has no target field at all, so this is its only
   * reference.
   */
  private View view7f080969;

  private View view7f080968;

  private View view7f0805cb;

  private View view7f0805d4;

  private View view7f0805d5;

  private View view7f0805d7;

  private View view7f0805c7;

  private View view7f0805ce;

  private View view7f0805c4;

  private View view7f0805d0;

  private View view7f0805c6;

  private View view7f0805c8;

  private View view7f0805d1;

  private View view7f0805cd;

  private View view7f0805cc;

  /**
   * Uses the window's decor view as the search root, so every lookup scans the whole window. The
   * activity's content must already be set, or the first required lookup finds nothing and throws.
   */
  public ScanCodeOutStorageActivity_ViewBinding(ScanCodeOutStorageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding is all-or-nothing in practice: the first id that is missing or has the wrong widget
   * type throws IllegalStateException, and fields bound before it stay assigned.
   */
  public ScanCodeOutStorageActivity_ViewBinding(final ScanCodeOutStorageActivity target,
      View source) {
    this.target = target;

    // Reused scratch variable; each view that needs a listener is looked up once, cast into the
    // target field, stored in a field here, then given its listeners.
    View view;
    // findRequiredViewAsType combines the lookup and the type check; the quoted text only goes
    // into the exception message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    // This view gets both a click and a touch listener, so the lookup message names both methods
    // and the field.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV', method 'OnClick', and method 'onTouch'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view7f080969 = view;
    // DebouncingOnClickListener ignores a second click that arrives before its shared re-enable
    // runs, so a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket the forwarded click, so every target.OnClick call runs
        // between the two.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.OnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Android delivers touch events to this listener before the view's own handling. If
    // target.onTouch returns true, the view never sees the touch, so the click listener above does
    // not fire for that gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        // The return value is passed back unchanged; true consumes the event and false lets the
        // view process it normally.
        return target.onTouch(view, motionEvent);
      }
    });
    // Shares target.OnClick with the other clickable views; the handler must tell them apart by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.toolbar_right_ib, "field 'mPhoneScanImgBtn' and method 'OnClick'");
    target.mPhoneScanImgBtn = Utils.castView(view, R.id.toolbar_right_ib, "field 'mPhoneScanImgBtn'", ImageButton.class);
    view7f080968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.OnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_layout, "field 'mMainLayout'", LinearLayout.class);
    target.mChooseNameLLayout = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_choose_name_ll, "field 'mChooseNameLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_choose_name_tv, "field 'mChooseNameTV' and method 'OnClick'");
    target.mChooseNameTV = Utils.castView(view, R.id.logistics_scan_code_choose_name_tv, "field 'mChooseNameTV'", TextView.class);
    view7f0805cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.OnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mScanCodeProductTV = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_product_tv, "field 'mScanCodeProductTV'", TextView.class);
    // The two text inputs get only touch listeners, no click listener, so any tap handling for
    // them happens in target.onTouch.
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_input_et, "field 'mInputBarcodeET' and method 'onTouch'");
    target.mInputBarcodeET = Utils.castView(view, R.id.logistics_scan_code_input_et, "field 'mInputBarcodeET'", EditText.class);
    view7f0805d4 = view;
    // Same rule as above: returning true from target.onTouch stops the EditText from handling the
    // touch itself, which includes moving the cursor.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return target.onTouch(view, motionEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_input_remark_et, "field 'mRemarkET' and method 'onTouch'");
    target.mRemarkET = Utils.castView(view, R.id.logistics_scan_code_input_remark_et, "field 'mRemarkET'", EditText.class);
    view7f0805d5 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return target.onTouch(view, motionEvent);
      }
    });
    // Lookups that attach no listener are not kept in a field here, because unbind has nothing to
    // detach from them.
    target.mDuoLayout = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_duo_layout, "field 'mDuoLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_manufacture_duo_cb, "field 'mDuoCB' and method 'OnClick'");
    target.mDuoCB = Utils.castView(view, R.id.logistics_scan_code_manufacture_duo_cb, "field 'mDuoCB'", CheckBox.class);
    view7f0805d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.OnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_back_duo_cb, "field 'mBackDuoCB' and method 'OnClick'");
    target.mBackDuoCB = Utils.castView(view, R.id.logistics_scan_code_back_duo_cb, "field 'mBackDuoCB'", CheckBox.class);
    view7f0805c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.OnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_custom_duo_cb, "field 'mCustomDuoCB' and method 'OnClick'");
    target.mCustomDuoCB = Utils.castView(view, R.id.logistics_scan_code_custom_duo_cb, "field 'mCustomDuoCB'", CheckBox.class);
    view7f0805ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.OnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mAddDelRadioGroup = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_add_del_rg, "field 'mAddDelRadioGroup'", RadioGroup.class);
    // The two radio buttons report changes through onCheckedChanged instead of clicks, so changes
    // made in code also reach the target.
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_add_bar_code_rb, "field 'mAddBarCodeRB' and method 'onRadioCheck'");
    target.mAddBarCodeRB = Utils.castView(view, R.id.logistics_scan_code_add_bar_code_rb, "field 'mAddBarCodeRB'", RadioButton.class);
    view7f0805c4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both checking and unchecking call onRadioCheck. Switching from the add button to the
        // delete button inside the group gives two calls: add with false, then delete with true.
        target.onRadioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_del_bar_code_rb, "field 'mDelBarCodeRB' and method 'onRadioCheck'");
    target.mDelBarCodeRB = Utils.castView(view, R.id.logistics_scan_code_del_bar_code_rb, "field 'mDelBarCodeRB'", RadioButton.class);
    view7f0805d0 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    // mAllChooseCB is a CheckBox but gets a click listener, so OnClick runs only on user taps, not
    // when its checked state is set in code.
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_all_choose_cb, "field 'mAllChooseCB' and method 'OnClick'");
    target.mAllChooseCB = Utils.castView(view, R.id.logistics_scan_code_all_choose_cb, "field 'mAllChooseCB'", CheckBox.class);
    view7f0805c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.OnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Layout containers and count labels are bound plainly; the activity changes them directly.
    target.mDelRLayout = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_del_rl, "field 'mDelRLayout'", RelativeLayout.class);
    target.mChooseAmountTV = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_choose_count_tv, "field 'mChooseAmountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_cancel_btn, "field 'mCancelBtn' and method 'OnClick'");
    target.mCancelBtn = Utils.castView(view, R.id.logistics_scan_code_cancel_btn, "field 'mCancelBtn'", Button.class);
    view7f0805c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.OnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_del_btn, "field 'mDelBtn' and method 'OnClick'");
    target.mDelBtn = Utils.castView(view, R.id.logistics_scan_code_del_btn, "field 'mDelBtn'", Button.class);
    view7f0805d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.OnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mSubmitRLayout = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_submit_rl, "field 'mSubmitRLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_confirm_btn, "field 'mSubmitBtn' and method 'OnClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.logistics_scan_code_confirm_btn, "field 'mSubmitBtn'", Button.class);
    view7f0805cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.OnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mSendAmountTV = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_send_amount_tv, "field 'mSendAmountTV'", TextView.class);
    target.mScanAmountTV = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_scan_amount_tv, "field 'mScanAmountTV'", TextView.class);
    // Bound by exact class, so a plain RecyclerView under this id would fail the cast check and
    // throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // Bound as a CheckBox with no listener; state changes on it are not forwarded to the target by
    // this class.
    target.mDistilleryScanCodeDelBarcodeCB = Utils.findRequiredViewAsType(source, R.id.logistics_distillery_scan_code_del_bar_code_rb, "field 'mDistilleryScanCodeDelBarcodeCB'", CheckBox.class);
    // This view has no target field, only a click handler, so the field kept here is its only
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.logistics_scan_code_clear_et_img_btn, "method 'OnClick'");
    view7f0805cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.OnClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Must run at most once per instance; afterwards the target's bound fields are null and the
   * views no longer call into it.
   */
  @Override
  public void unbind() {
    ScanCodeOutStorageActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference before the work starts means a failure partway through still makes
    // later calls throw.
    this.target = null;

    // Nulls every field the constructor assigned on the target, including the ones that got no
    // listener, so the activity keeps no view after unbinding.
    target.mToolbarTitle = null;
    target.mToolbarBackIB = null;
    target.mToolbarRightTV = null;
    target.mPhoneScanImgBtn = null;
    target.mMainLayout = null;
    target.mChooseNameLLayout = null;
    target.mChooseNameTV = null;
    target.mScanCodeProductTV = null;
    target.mInputBarcodeET = null;
    target.mRemarkET = null;
    target.mDuoLayout = null;
    target.mDuoCB = null;
    target.mBackDuoCB = null;
    target.mCustomDuoCB = null;
    target.mAddDelRadioGroup = null;
    target.mAddBarCodeRB = null;
    target.mDelBarCodeRB = null;
    target.mAllChooseCB = null;
    target.mDelRLayout = null;
    target.mChooseAmountTV = null;
    target.mCancelBtn = null;
    target.mDelBtn = null;
    target.mSubmitRLayout = null;
    target.mSubmitBtn = null;
    target.mSendAmountTV = null;
    target.mScanAmountTV = null;
    target.mRecyclerView = null;
    target.mDistilleryScanCodeDelBarcodeCB = null;

    // The listeners capture the final target parameter, so each must be removed from its view;
    // otherwise a view that outlives the activity still holds and calls into it.
    view7f080969.setOnClickListener(null);
    // This view got two listeners in the constructor, so both are removed here.
    view7f080969.setOnTouchListener(null);
    view7f080969 = null;
    view7f080968.setOnClickListener(null);
    view7f080968 = null;
    view7f0805cb.setOnClickListener(null);
    view7f0805cb = null;
    view7f0805d4.setOnTouchListener(null);
    view7f0805d4 = null;
    view7f0805d5.setOnTouchListener(null);
    view7f0805d5 = null;
    view7f0805d7.setOnClickListener(null);
    view7f0805d7 = null;
    view7f0805c7.setOnClickListener(null);
    view7f0805c7 = null;
    // The radio buttons got a check-change listener instead of a click listener, so the casts
    // below are needed to clear that listener type.
    view7f0805ce.setOnClickListener(null);
    view7f0805ce = null;
    ((CompoundButton) view7f0805c4).setOnCheckedChangeListener(null);
    view7f0805c4 = null;
    ((CompoundButton) view7f0805d0).setOnCheckedChangeListener(null);
    view7f0805d0 = null;
    view7f0805c6.setOnClickListener(null);
    view7f0805c6 = null;
    view7f0805c8.setOnClickListener(null);
    view7f0805c8 = null;
    view7f0805d1.setOnClickListener(null);
    view7f0805d1 = null;
    view7f0805cd.setOnClickListener(null);
    view7f0805cd = null;
    // Last of the stored views; after this line every field that unbind clears, on the target and
    // here, is null.
    view7f0805cc.setOnClickListener(null);
    view7f0805cc = null;
  }
}
