/*
 * Connects TaskManageFunctionActivity to its layout by looking up the grid view, storing it in
 * mFunctionGV, and forwarding grid item taps to onItemClick with the position only. unbind
 * reverses both and may run just once.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TaskManageFunctionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TaskManageFunctionActivity target;

  private View functionGvView;

  public TaskManageFunctionActivity_ViewBinding(TaskManageFunctionActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public TaskManageFunctionActivity_ViewBinding(final TaskManageFunctionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no function_gv view; the description text is what appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.function_gv, "field 'mFunctionGV' and method 'onItemClick'");
    target.mFunctionGV = Utils.castView(view, R.id.function_gv, "field 'mFunctionGV'", GridView.class);
    functionGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The tap is wrapped in NBS enter/exit calls; the parent, view and id are dropped before
        // reaching the activity.
        NBSActionInstrumentation.onItemClickEnter(itemView, position,this);
        target.onItemClick(position);
        NBSActionInstrumentation.onItemClickExit();
      }
    });
  }

  @Override
  public void unbind() {
    TaskManageFunctionActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFunctionGV = null;

    ((AdapterView<?>) functionGvView).setOnItemClickListener(null);
    functionGvView = null;

    super.unbind();
  }
}
