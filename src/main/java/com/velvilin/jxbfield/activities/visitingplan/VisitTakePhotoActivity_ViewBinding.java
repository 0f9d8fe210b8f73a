/*
 * Wires the views of VisitTakePhotoActivity's window into fifteen of the activity's fields: the
 * three toolbar views, six photo ImageViews and six matching camera ImageViews. The constructor
 * fills the fields by resource id, and unbind later clears them. The two must be called in that
 * order, and unbind only once.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class VisitTakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here marks the bindings as already cleared.
   */
  private VisitTakePhotoActivity target;

  @UiThread
  public VisitTakePhotoActivity_ViewBinding(VisitTakePhotoActivity target) {
    // Searches from the window's decor view, so every id is looked up across the whole activity
    // window; this only works after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitTakePhotoActivity_ViewBinding(VisitTakePhotoActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException if the id is absent or the
    // view is not of the given class; the quoted field name is used only in that error message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mConfirm'", TextView.class);
    target.mTakePhotoOverDoor = Utils.findRequiredViewAsType(source, R.id.take_photo_overdooor, "field 'mTakePhotoOverDoor'", ImageView.class);
    target.mTakePhotoDisplay = Utils.findRequiredViewAsType(source, R.id.take_photo_display, "field 'mTakePhotoDisplay'", ImageView.class);
    target.mTakePhotoBarStool = Utils.findRequiredViewAsType(source, R.id.take_photo_bar_stool, "field 'mTakePhotoBarStool'", ImageView.class);
    target.mTakePhotoTable = Utils.findRequiredViewAsType(source, R.id.take_photo_table, "field 'mTakePhotoTable'", ImageView.class);
    // The field names do not always match their ids (mTakePhotoOverWall is bound to
    // take_photo_wall), so a renamed layout id must be changed here and not in the field.
    target.mTakePhotoOverWall = Utils.findRequiredViewAsType(source, R.id.take_photo_wall, "field 'mTakePhotoOverWall'", ImageView.class);
    target.mTakePhotoOutDoor = Utils.findRequiredViewAsType(source, R.id.take_photo_outdoor, "field 'mTakePhotoOutDoor'", ImageView.class);
    // The six camera views follow the same order as the six photo views above, one per photo slot.
    target.mTakePhotoOverDoorCamera = Utils.findRequiredViewAsType(source, R.id.take_photo_overdooor_camera, "field 'mTakePhotoOverDoorCamera'", ImageView.class);
    target.mTakePhotoDisplayCamera = Utils.findRequiredViewAsType(source, R.id.take_photo_display_camera, "field 'mTakePhotoDisplayCamera'", ImageView.class);
    target.mTakePhotoBarStoolCamera = Utils.findRequiredViewAsType(source, R.id.take_photo_bar_stool_camera, "field 'mTakePhotoBarStoolCamera'", ImageView.class);
    target.mTakePhotoTableCamera = Utils.findRequiredViewAsType(source, R.id.take_photo_table_camera, "field 'mTakePhotoTableCamera'", ImageView.class);
    target.mTakePhotoOverWallCamera = Utils.findRequiredViewAsType(source, R.id.take_photo_wall_camera, "field 'mTakePhotoOverWallCamera'", ImageView.class);
    target.mTakePhotoOutDoorCamera = Utils.findRequiredViewAsType(source, R.id.take_photo_outdoor_camera, "field 'mTakePhotoOutDoorCamera'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before clearing makes a second unbind call throw
    // instead of running silently.
    VisitTakePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view hierarchy.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mConfirm = null;
    target.mTakePhotoOverDoor = null;
    target.mTakePhotoDisplay = null;
    target.mTakePhotoBarStool = null;
    target.mTakePhotoTable = null;
    target.mTakePhotoOverWall = null;
    target.mTakePhotoOutDoor = null;
    target.mTakePhotoOverDoorCamera = null;
    target.mTakePhotoDisplayCamera = null;
    target.mTakePhotoBarStoolCamera = null;
    target.mTakePhotoTableCamera = null;
    target.mTakePhotoOverWallCamera = null;
    target.mTakePhotoOutDoorCamera = null;
  }
}
