/*
 * Binds VisitRecordActivity's toolbar back button and title to views found by id, with no click
 * listeners; unbind() nulls both fields.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class VisitRecordActivity_ViewBinding implements Unbinder {
  private VisitRecordActivity target;

  /**
   * Looks views up in the whole window, so the content view must be set first.
   */
  public VisitRecordActivity_ViewBinding(VisitRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitRecordActivity_ViewBinding(VisitRecordActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitRecordActivity target = this.target;
    // A second unbind() finds target already null and throws, since the field is cleared before
    // the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
  }
}
