/*
 * Looks up the activity's two toolbar views and assigns them to its fields, then clears them on
 * unbind. The one-argument constructor searches the window's decor view, so it has to run after
 * setContentView, as onCreate does. Each lookup is a required one, so a missing view fails during
 * binding.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class DistilleryNewOrderActivity_ViewBinding implements Unbinder {
  private DistilleryNewOrderActivity target;

  public DistilleryNewOrderActivity_ViewBinding(DistilleryNewOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DistilleryNewOrderActivity_ViewBinding(DistilleryNewOrderActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    DistilleryNewOrderActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
  }
}
