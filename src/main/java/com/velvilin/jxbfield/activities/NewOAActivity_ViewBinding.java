/*
 * Binds the OA activity's toolbar back button, title and web view from a root view into the
 * activity's fields, and routes back-button clicks to backClick(View) through a debounced,
 * instrumented listener. unbind clears the three fields and removes that listener; a second call
 * throws because target is already null.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewOAActivity_ViewBinding implements Unbinder {
  private NewOAActivity target;

  private View toolbarBackView;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this
   * constructor runs.
   */
  public NewOAActivity_ViewBinding(NewOAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewOAActivity_ViewBinding(final NewOAActivity target, View source) {
    this.target = target;

    View view;
    // The back button is the only clickable view here, so it alone is also stored in
    // toolbarBackView for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'backClick'");
    target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.backClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // The web view must exist in the layout as a TBSWebView; a missing id or another class throws
    // during construction.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.tbs_web_view, "field 'mWebView'", TBSWebView.class);
  }

  @Override
  public void unbind() {
    NewOAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mWebView = null;

    // Detaching the listener drops the captured activity reference held by the back button.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
