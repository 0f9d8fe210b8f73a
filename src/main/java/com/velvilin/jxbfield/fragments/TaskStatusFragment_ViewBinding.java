/*
 * Binds TaskStatusFragment's count label and list from the inflated root by id. A missing or
 * wrongly typed view makes findRequiredViewAsType throw. unbind clears both fields, and calling it
 * a second time throws IllegalStateException.
 */
package com.velvilin.jxbfield.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class TaskStatusFragment_ViewBinding implements Unbinder {
  private TaskStatusFragment target;

  public TaskStatusFragment_ViewBinding(TaskStatusFragment target, View source) {
    this.target = target;

    target.mNotCompleteCountTV = Utils.findRequiredViewAsType(source, R.id.task_manage_not_complete_count_tv, "field 'mNotCompleteCountTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskStatusFragment target = this.target;
    // The target field is nulled as a marker, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotCompleteCountTV = null;
    target.mRecyclerView = null;
  }
}
