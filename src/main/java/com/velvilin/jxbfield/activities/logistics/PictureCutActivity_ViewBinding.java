/*
 * Looks up PictureCutActivity's toolbar back button, title text, right-hand text and picture view
 * by id under a source view and stores them in the activity's fields. unbind sets those fields
 * back to null. Binding happens in the constructor, so unbind can only follow it, and a second
 * unbind throws.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class PictureCutActivity_ViewBinding implements Unbinder {
  private PictureCutActivity target;

  /**
   * The search root is the activity window's decor view, so the layout must already be in the
   * window when this constructor runs.
   */
  public PictureCutActivity_ViewBinding(PictureCutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureCutActivity_ViewBinding(PictureCutActivity target, View source) {
    this.target = target;

    // If an id is missing or its view has another type, the lookup throws, naming the field in its
    // message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.pic_original, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PictureCutActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.imageView = null;
  }
}
