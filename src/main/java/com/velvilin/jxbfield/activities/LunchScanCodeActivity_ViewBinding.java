/*
 * Binds the views of LunchScanCodeActivity by resource id into thirteen of its fields. It attaches
 * one debouncing click listener to each of six views: the toolbar right text, the lunch, dinner,
 * coffee and wine check boxes, and the input's clear button. Every listener forwards to the
 * activity's OnClick method inside instrumentation enter and exit hooks. Each clickable view is
 * also kept in a private field, because unbind first nulls the activity's fields and then needs
 * these references to detach the listeners. The binding is single-use, so a second unbind throws.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LunchScanCodeActivity_ViewBinding implements Unbinder {
  private LunchScanCodeActivity target;

  /**
   * These six fields hold the clickable views so unbind can remove their listeners. The clear
   * button has no activity field, so this binding's reference is the only one used to detach it.
   */
  private View view7f080969;

  private View view7f0805e2;

  private View view7f0802f1;

  private View view7f0805e0;

  private View view7f0805e6;

  private View view7f0805df;

  public LunchScanCodeActivity_ViewBinding(LunchScanCodeActivity target) {
    // The one-argument form searches the activity's decor view, so it must run after the activity
    // has set its layout.
    this(target, target.getWindow().getDecorView());
  }

  public LunchScanCodeActivity_ViewBinding(final LunchScanCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    // The same view is both assigned to a field and given a listener, so it is looked up once as a
    // plain View and then cast. A missing id or a wrong type makes the lookup fail at bind time.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mSubmitTV' and method 'OnClick'");
    target.mSubmitTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mSubmitTV'", TextView.class);
    view7f080969 = view;
    // All six listeners call the same OnClick, so that method has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.OnClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mInputET = Utils.findRequiredViewAsType(source, R.id.lunch_scan_code_input_et, "field 'mInputET'", EditText.class);
    // A CheckBox toggles its checked state before running its click listener, so OnClick sees the
    // state after the tap.
    view = Utils.findRequiredView(source, R.id.lunch_scan_code_eat_cb, "field 'mLunchCB' and method 'OnClick'");
    target.mLunchCB = Utils.castView(view, R.id.lunch_scan_code_eat_cb, "field 'mLunchCB'", CheckBox.class);
    view7f0805e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.OnClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLunchCountTV = Utils.findRequiredViewAsType(source, R.id.lunch_count_tv, "field 'mLunchCountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dinner_scan_code_eat_cb, "field 'mDinnerCB' and method 'OnClick'");
    target.mDinnerCB = Utils.castView(view, R.id.dinner_scan_code_eat_cb, "field 'mDinnerCB'", CheckBox.class);
    view7f0802f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.OnClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mDinnerCountTV = Utils.findRequiredViewAsType(source, R.id.dinner_count_TV, "field 'mDinnerCountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lunch_scan_code_coffee_cb, "field 'mCoffeeCB' and method 'OnClick'");
    target.mCoffeeCB = Utils.castView(view, R.id.lunch_scan_code_coffee_cb, "field 'mCoffeeCB'", CheckBox.class);
    view7f0805e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.OnClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lunch_scan_code_wine_cb, "field 'mWineCB' and method 'OnClick'");
    target.mWineCB = Utils.castView(view, R.id.lunch_scan_code_wine_cb, "field 'mWineCB'", CheckBox.class);
    view7f0805e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.OnClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mOfflineCountTV = Utils.findRequiredViewAsType(source, R.id.lunch_scan_code_offline_count_tv, "field 'mOfflineCountTV'", TextView.class);
    target.mDinnerPersonCountTV = Utils.findRequiredViewAsType(source, R.id.dinner_person_count_TV, "field 'mDinnerPersonCountTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lunch_scan_code_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // The clear button is looked up only to attach the listener, so it is not stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.lunch_scan_code_clear_et_img_btn, "method 'OnClick'");
    view7f0805df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.OnClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    LunchScanCodeActivity target = this.target;
    // A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null in the same order they were bound.
    target.mToolbarTitle = null;
    target.mToolbarBackIB = null;
    target.mSubmitTV = null;
    target.mInputET = null;
    target.mLunchCB = null;
    target.mLunchCountTV = null;
    target.mDinnerCB = null;
    target.mDinnerCountTV = null;
    target.mCoffeeCB = null;
    target.mWineCB = null;
    target.mOfflineCountTV = null;
    target.mDinnerPersonCountTV = null;
    target.mRecyclerView = null;

    // Listeners are detached through the kept references, because the activity's fields were
    // already set to null above.
    view7f080969.setOnClickListener(null);
    view7f080969 = null;
    view7f0805e2.setOnClickListener(null);
    view7f0805e2 = null;
    view7f0802f1.setOnClickListener(null);
    view7f0802f1 = null;
    view7f0805e0.setOnClickListener(null);
    view7f0805e0 = null;
    view7f0805e6.setOnClickListener(null);
    view7f0805e6 = null;
    view7f0805df.setOnClickListener(null);
    view7f0805df = null;
  }
}
