/*
 * Binds the scanner activity's views by id into its fields and connects the manual-entry toolbar
 * text and the choose-picture text to the activity's onClick. unbind later undoes all of this. The
 * one-argument constructor binds against the window's decor view, so it has to run after
 * setContentView, which is how onCreate calls ButterKnife.bind.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.zxing.ScannerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class OpenScanQRActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws an IllegalStateException.
   */
  private OpenScanQRActivity target;

  /**
   * These fields keep the two clickable views so that unbind can detach their listeners.
   */
  private View view2131231176;

  private View view2131233129;

  public OpenScanQRActivity_ViewBinding(OpenScanQRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenScanQRActivity_ViewBinding(final OpenScanQRActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description when the id is missing or the view is of the wrong
    // type.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view2131233129 = view;
    // Both click listeners call the same target.onClick, which tells the two views apart by id.
    // Being debouncing listeners, they ignore rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLightOffOnCB = Utils.findRequiredViewAsType(source, R.id.light_checkbox, "field 'mLightOffOnCB'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.choose_picture_tv, "field 'mChoosePicturnTV' and method 'onClick'");
    target.mChoosePicturnTV = Utils.castView(view, R.id.choose_picture_tv, "field 'mChoosePicturnTV'", TextView.class);
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.open_scan_qr_scanner_view, "field 'mScannerView'", ScannerView.class);
  }

  @Override
  public void unbind() {
    OpenScanQRActivity target = this.target;
    // Field references are cleared before the listeners are detached, and the two steps do not
    // depend on each other's order.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mLightOffOnCB = null;
    target.mChoosePicturnTV = null;
    target.mScannerView = null;

    view2131233129.setOnClickListener(null);
    view2131233129 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
  }
}
