/*
 * Looks up seven views of a PerformanceTaskCheckActivity by resource id and stores each one in a
 * field of that activity, then sets those fields back to null on unbind. The constructor that
 * takes only the activity searches the window's whole decor view, while the two-argument
 * constructor searches whatever root view it is given. Call unbind once, after binding.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class PerformanceTaskCheckActivity_ViewBinding implements Unbinder {
  private PerformanceTaskCheckActivity target;

  public PerformanceTaskCheckActivity_ViewBinding(PerformanceTaskCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerformanceTaskCheckActivity_ViewBinding(PerformanceTaskCheckActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type, so the layout must contain all seven views.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitle'", TextView.class);
    target.mPlantTaskCheckLl = Utils.findRequiredViewAsType(source, R.id.plant_task_check_ll, "field 'mPlantTaskCheckLl'", LinearLayout.class);
    target.mCompleteCheck = Utils.findRequiredViewAsType(source, R.id.complete_check_tv, "field 'mCompleteCheck'", TextView.class);
    target.mPlantTaskRefuseTv = Utils.findRequiredViewAsType(source, R.id.plant_task_refuse_tv, "field 'mPlantTaskRefuseTv'", TextView.class);
    target.mPlantTaskAgreeTv = Utils.findRequiredViewAsType(source, R.id.plant_task_agree_tv, "field 'mPlantTaskAgreeTv'", TextView.class);
    target.mOperationLv = Utils.findRequiredViewAsType(source, R.id.operation_lv, "field 'mOperationLv'", ListView.class);
  }

  @Override
  public void unbind() {
    PerformanceTaskCheckActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mPlantTaskCheckLl = null;
    target.mCompleteCheck = null;
    target.mPlantTaskRefuseTv = null;
    target.mPlantTaskAgreeTv = null;
    target.mOperationLv = null;
  }
}
