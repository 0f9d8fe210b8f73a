/*
 * Binds PromotionWorkPhotoActivity's toolbar back button, title and photo grid when it is built,
 * and clears those fields in unbind. No listeners are attached here, so unbinding only nulls the
 * three fields.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class PromotionWorkPhotoActivity_ViewBinding implements Unbinder {
  private PromotionWorkPhotoActivity target;

  /**
   * Looks up views under the window's decor view, so the activity's layout must be set before this
   * runs.
   */
  public PromotionWorkPhotoActivity_ViewBinding(PromotionWorkPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromotionWorkPhotoActivity_ViewBinding(PromotionWorkPhotoActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mWorkPhotoGV = Utils.findRequiredViewAsType(source, R.id.promotion_work_photo_gv, "field 'mWorkPhotoGV'", GridView.class);
  }

  @Override
  public void unbind() {
    PromotionWorkPhotoActivity target = this.target;
    // Once target has been cleared, any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mWorkPhotoGV = null;
  }
}
