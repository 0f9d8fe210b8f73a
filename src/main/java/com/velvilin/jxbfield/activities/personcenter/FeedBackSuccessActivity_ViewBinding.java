/*
 * Binds FeedBackSuccessActivity's toolbar back button and title by id, and clears both fields on
 * unbind. The one-argument constructor uses the window's decor view, so setContentView must
 * already have run. findRequiredViewAsType throws when a view is missing or has the wrong type.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class FeedBackSuccessActivity_ViewBinding implements Unbinder {
  private FeedBackSuccessActivity target;

  @UiThread
  public FeedBackSuccessActivity_ViewBinding(FeedBackSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackSuccessActivity_ViewBinding(FeedBackSuccessActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackSuccessActivity target = this.target;
    // Nulling target on the first call makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
  }
}
