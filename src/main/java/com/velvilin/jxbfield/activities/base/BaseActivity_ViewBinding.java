/*
 * Links BaseActivity's four toolbar fields to views under a root view and nulls them on unbind,
 * keeping the target only until unbind, which may run once.
 */
package com.velvilin.jxbfield.activities.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    // With no root given, the views are searched in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    target.mToolbarRightIB = Utils.findRequiredViewAsType(source, R.id.toolbar_right_ib, "field 'mToolbarRightIB'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitle = null;
    target.mToolbarRightTV = null;
    target.mToolbarRightIB = null;
  }
}
