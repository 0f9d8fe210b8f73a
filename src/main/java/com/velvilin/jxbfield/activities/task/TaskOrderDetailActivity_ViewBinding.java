/*
 * Finds custom_recycler_view in TaskOrderDetailActivity's layout and stores it in mRecyclerView.
 * unbind clears that field and may run only once.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class TaskOrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TaskOrderDetailActivity target;

  public TaskOrderDetailActivity_ViewBinding(TaskOrderDetailActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TaskOrderDetailActivity_ViewBinding(TaskOrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view found is not a CustomRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskOrderDetailActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
