/*
 * Binds GoBackLoginActivity's three annotated fields to views found by id in the given root, or in
 * the window's decor view when no root is given.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class GoBackLoginActivity_ViewBinding implements Unbinder {
  private GoBackLoginActivity target;

  public GoBackLoginActivity_ViewBinding(GoBackLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoBackLoginActivity_ViewBinding(GoBackLoginActivity target, View source) {
    this.target = target;

    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mGoback_login_btn = Utils.findRequiredViewAsType(source, R.id.goback_login_btn, "field 'mGoback_login_btn'", Button.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mIvBack'", ImageButton.class);
  }

  @Override
  public void unbind() {
    GoBackLoginActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTV = null;
    target.mGoback_login_btn = null;
    target.mIvBack = null;
  }
}
