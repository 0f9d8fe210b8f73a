/*
 * Binds ForgetPassWordActivity's annotated fields. The constructor looks up each view by id in the
 * given root and stores it in the matching field, and unbind sets those fields back to null.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  private ForgetPassWordActivity target;

  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // has a different type.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mNext_btn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'mNext_btn'", Button.class);
    target.mGet_verification_code_tv = Utils.findRequiredViewAsType(source, R.id.get_verification_code_tv, "field 'mGet_verification_code_tv'", TextView.class);
    target.mResetpassword_phone_et = Utils.findRequiredViewAsType(source, R.id.resetpassword_phone_et, "field 'mResetpassword_phone_et'", TextView.class);
    target.mVirification_code_et = Utils.findRequiredViewAsType(source, R.id.virification_code_et, "field 'mVirification_code_et'", TextView.class);
    target.mLogin_account_et = Utils.findRequiredViewAsType(source, R.id.login_account_et, "field 'mLogin_account_et'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mNext_btn = null;
    target.mGet_verification_code_tv = null;
    target.mResetpassword_phone_et = null;
    target.mVirification_code_et = null;
    target.mLogin_account_et = null;
  }
}
