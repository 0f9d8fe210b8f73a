/*
 * Binds ScanChooseActivity's two mode panels and their title and subtitle text views by id, after
 * the base class has bound its own views. Clicks on both panels and the next button go to the
 * activity's onClick through debouncing listeners wrapped in click-tracing hooks. The three
 * clicked views are kept so unbind can detach their listeners. unbind clears the activity's
 * fields, detaches the listeners and then runs the base unbind; a second unbind throws.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ScanChooseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanChooseActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewOrderScan;

  private View viewContinueScan;

  private View viewNextBtn;

  public ScanChooseActivity_ViewBinding(ScanChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanChooseActivity_ViewBinding(final ScanChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The same view is both stored in the activity field and given a listener. The message names
    // both uses in case the id is missing.
    view = Utils.findRequiredView(source, R.id.order_scan_ll, "field 'mOrderScanLLayout' and method 'onClick'");
    target.mOrderScanLLayout = Utils.castView(view, R.id.order_scan_ll, "field 'mOrderScanLLayout'", LinearLayout.class);
    viewOrderScan = view;
    // The debouncing listener ignores a repeat tap that arrives before the current click has
    // settled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mOrderTitleTV = Utils.findRequiredViewAsType(source, R.id.order_title_tv, "field 'mOrderTitleTV'", TextView.class);
    target.mOrderSubTV = Utils.findRequiredViewAsType(source, R.id.order_sub_tv, "field 'mOrderSubTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continue_scan_ll, "field 'mContinueScanLLayout' and method 'onClick'");
    target.mContinueScanLLayout = Utils.castView(view, R.id.continue_scan_ll, "field 'mContinueScanLLayout'", LinearLayout.class);
    viewContinueScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mContinueTitleTV = Utils.findRequiredViewAsType(source, R.id.continue_title_tv, "field 'mContinueTitleTV'", TextView.class);
    target.mContinueSubTV = Utils.findRequiredViewAsType(source, R.id.continue_sub_tv, "field 'mContinueSubTV'", TextView.class);
    // The next button has no activity field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    ScanChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw here.
    this.target = null;

    target.mOrderScanLLayout = null;
    target.mOrderTitleTV = null;
    target.mOrderSubTV = null;
    target.mContinueScanLLayout = null;
    target.mContinueTitleTV = null;
    target.mContinueSubTV = null;

    // Removing the listeners stops these views from calling back into the activity once it is
    // released.
    viewOrderScan.setOnClickListener(null);
    viewOrderScan = null;
    viewContinueScan.setOnClickListener(null);
    viewContinueScan = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;

    // The base unbind runs last, after this subclass's own fields and listeners are cleared.
    super.unbind();
  }
}
