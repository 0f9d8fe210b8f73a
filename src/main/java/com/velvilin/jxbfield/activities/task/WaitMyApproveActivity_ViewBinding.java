/*
 * Wires the approval screen's views into WaitMyApproveActivity on top of the base search binding,
 * and routes clicks on the cycle, date and toolbar right views to the activity's single onClick.
 * Each listener debounces repeated taps and wraps the forwarded call in click trace enter and exit
 * calls. unbind undoes this in reverse: it nulls the activity's fields, detaches the listeners,
 * then lets the base binding clear its own views.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseSearchActivity_ViewBinding;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WaitMyApproveActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
  private WaitMyApproveActivity target;

  private View taskCycleView;
  private View taskDateView;
  private View toolbarRightView;

  public WaitMyApproveActivity_ViewBinding(WaitMyApproveActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public WaitMyApproveActivity_ViewBinding(final WaitMyApproveActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout lacks this id, so a missing view shows up
    // at once instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.task_cycle_tv, "field 'mCycleTV' and method 'onClick'");
    target.mCycleTV = Utils.castView(view, R.id.task_cycle_tv, "field 'mCycleTV'", TextView.class);
    taskCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.task_date_tv, "field 'mDateTV' and method 'onClick'");
    target.mDateTV = Utils.castView(view, R.id.task_date_tv, "field 'mDateTV'", TextView.class);
    taskDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mApprovePersonCountTV = Utils.findRequiredViewAsType(source, R.id.approve_person_count_tv, "field 'mApprovePersonCountTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // The toolbar right view gets only a click listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onClick'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    WaitMyApproveActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call throws instead of
    // acting on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCycleTV = null;
    target.mDateTV = null;
    target.mApprovePersonCountTV = null;
    target.mRecyclerView = null;

    // Removing the listeners keeps the views from holding references to the activity after unbind.
    taskCycleView.setOnClickListener(null);
    taskCycleView = null;
    taskDateView.setOnClickListener(null);
    taskDateView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
