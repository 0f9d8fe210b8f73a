/*
 * Binds WXEntryActivity's views in the ButterKnife pattern. The constructor finds required views
 * under source, which defaults to the window's decor view, assigns them to the activity's fields,
 * and routes clicks on six views to target.onClick through debouncing listeners wrapped in tracing
 * enter and exit calls. The click views are kept so that unbind can detach their listeners. unbind
 * clears the activity's fields and may run only once; a second call throws IllegalStateException.
 */
package com.velvilin.jxbfield.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WXEntryActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the bindings as already cleared.
   */
  private WXEntryActivity target;

  /**
   * Each click view is kept only so unbind can remove its listener. Three of them, forget password
   * and the two extra show/hide areas, have no field on the activity.
   */
  private View showPswClickView;
  private View loginBtnView;
  private View wxLoginView;
  private View forgetPasswordView;
  private View showPswRl1View;
  private View showPswRl2View;

  public WXEntryActivity_ViewBinding(WXEntryActivity target) {
    // Using the whole window's decor view as the lookup root means the activity's content must
    // already be set, or the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public WXEntryActivity_ViewBinding(final WXEntryActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or the view has another type, and the quoted
    // description only feeds that error message.
    target.mAccountET = Utils.findRequiredViewAsType(source, R.id.login_account_et, "field 'mAccountET'", EditText.class);
    target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'mPasswordET'", EditText.class);


    View view;
    // One view variable is reused for each click target. The found view is cast into the activity
    // field, saved for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.login_show_or_hint_psw_rl, "field 'mPassWordShowClick' and method 'onClick'");
    target.mPassWordShowClick = Utils.castView(view, R.id.login_show_or_hint_psw_rl, "field 'mPassWordShowClick'", RelativeLayout.class);
    showPswClickView = view;
    // The debouncing listener suppresses a second click that arrives before the main thread
    // re-enables clicks, so a fast double tap reaches onClick once. Every handler passes the
    // clicked view, so onClick must tell the targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    target.mPassWordShowPic = Utils.findRequiredViewAsType(source, R.id.login_show_or_hide_tv, "field 'mPassWordShowPic'", TextView.class);



    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });




    view = Utils.findRequiredView(source, R.id.wx_login_iv, "field 'mWxLoginIv' and method 'onClick'");
    target.mWxLoginIv = Utils.castView(view, R.id.wx_login_iv, "field 'mWxLoginIv'", ImageView.class);
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    // Only the listener is bound here, because the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.forget_password_btn, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });




    // This area and the one below route to the same onClick as the other password show/hide area.
    view = Utils.findRequiredView(source, R.id.login_show_or_hint_psw_rl1, "method 'onClick'");
    showPswRl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });




    view = Utils.findRequiredView(source, R.id.login_show_or_hint_psw_rl2, "method 'onClick'");
    showPswRl2View = view;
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
    // A local copy is taken before the field is cleared, so the rest of the method can still reach
    // the activity while a repeated call sees null.
    WXEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountET = null;
    target.mPasswordET = null;
    target.mPassWordShowClick = null;
    target.mPassWordShowPic = null;

    target.mLoginBtn = null;
    target.mWxLoginIv = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that reference the activity.
    showPswClickView.setOnClickListener(null);
    showPswClickView=null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    wxLoginView.setOnClickListener(null);
    wxLoginView = null;

    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    showPswRl1View.setOnClickListener(null);
    showPswRl1View = null;

    showPswRl2View.setOnClickListener(null);
    showPswRl2View = null;
  }
}
