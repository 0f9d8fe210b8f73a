/*
 * Connects EditHeadImgActivity's five view fields to their views by resource id, and clears them
 * again on unbind. The constructor assigns each field once with a type-checked lookup. unbind
 * drops the activity reference and nulls the same fields, and a second unbind call throws.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class EditHeadImgActivity_ViewBinding implements Unbinder {
  private EditHeadImgActivity target;

  @UiThread
  public EditHeadImgActivity_ViewBinding(EditHeadImgActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHeadImgActivity_ViewBinding(EditHeadImgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name identifies the binding in that error.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mHeadimgPreviewIv = Utils.findRequiredViewAsType(source, R.id.headimg_preview_iv, "field 'mHeadimgPreviewIv'", ImageView.class);
    target.mEditAlbumIv = Utils.findRequiredViewAsType(source, R.id.edit_album_iv, "field 'mEditAlbumIv'", ImageView.class);
    target.mEditCameraIv = Utils.findRequiredViewAsType(source, R.id.edit_camera_iv, "field 'mEditCameraIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditHeadImgActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mHeadimgPreviewIv = null;
    target.mEditAlbumIv = null;
    target.mEditCameraIv = null;
  }
}
