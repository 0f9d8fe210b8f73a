/*
 * Binds the tree view and next button of LaunchTaskFunctionActivity from a source view, after the
 * base bindings are set up. Taps on the next button go through a debouncing listener to
 * target.onClick, and unbind clears all of this again.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.velvilin.jxbfield.widget.TreeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LaunchTaskFunctionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LaunchTaskFunctionActivity target;

  private View view2131232403;

  public LaunchTaskFunctionActivity_ViewBinding(LaunchTaskFunctionActivity target) {
    // With no source given, the window's decor view is searched for the required views.
    this(target, target.getWindow().getDecorView());
  }

  public LaunchTaskFunctionActivity_ViewBinding(final LaunchTaskFunctionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTreeView = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'mTreeView'", TreeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
    view2131232403 = view;
    // The forwarded call is wrapped in the same NBS enter and exit hooks that the activity's
    // onClick also calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    LaunchTaskFunctionActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTreeView = null;
    target.mNextBtn = null;

    // Detaching the listener drops its captured reference to the activity.
    view2131232403.setOnClickListener(null);
    view2131232403 = null;

    super.unbind();
  }
}
