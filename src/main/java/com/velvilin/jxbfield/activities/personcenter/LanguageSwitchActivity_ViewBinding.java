/*
 * ButterKnife view binding for LanguageSwitchActivity. The constructors look up the toolbar back
 * button and the title by id and assign them to the activity's package-private fields, and unbind
 * clears them.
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

public class LanguageSwitchActivity_ViewBinding implements Unbinder {
  private LanguageSwitchActivity target;

  @UiThread
  public LanguageSwitchActivity_ViewBinding(LanguageSwitchActivity target) {
    // With no explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSwitchActivity_ViewBinding(LanguageSwitchActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw, with the field named in the
    // message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSwitchActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
  }
}
