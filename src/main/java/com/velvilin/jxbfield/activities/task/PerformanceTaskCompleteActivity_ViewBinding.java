/*
 * Binds five views of a PerformanceTaskCompleteActivity into that activity's fields, including the
 * toolbar's right text view, which is held as mDelete. It sets them back to null on unbind.
 * Lookups start from the decor view unless a root view is passed.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class PerformanceTaskCompleteActivity_ViewBinding implements Unbinder {
  private PerformanceTaskCompleteActivity target;

  public PerformanceTaskCompleteActivity_ViewBinding(PerformanceTaskCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerformanceTaskCompleteActivity_ViewBinding(PerformanceTaskCompleteActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view stops binding with an exception, so the fields after it stay
    // unset.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitle'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mDelete'", TextView.class);
    target.mCompleteTv = Utils.findRequiredViewAsType(source, R.id.task_complete_tv, "field 'mCompleteTv'", TextView.class);
    target.mOperationLv = Utils.findRequiredViewAsType(source, R.id.operation_lv, "field 'mOperationLv'", ListView.class);
  }

  @Override
  public void unbind() {
    PerformanceTaskCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind throw above instead of nulling the fields
    // twice.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mDelete = null;
    target.mCompleteTv = null;
    target.mOperationLv = null;
  }
}
