/*
 * Wires the agency detail screen's toolbar right label and back button to its onClick, on top of
 * the views bound by the base binding. Each listener debounces clicks and wraps the call in click
 * instrumentation. unbind removes both listeners before the base bindings are cleared, and a
 * second unbind throws.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseViewPagerActivity_ViewBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AgencyNewDetailActivity_ViewBinding extends BaseViewPagerActivity_ViewBinding {
  private AgencyNewDetailActivity target;

  private View toolbarRightTvView;

  private View toolbarBackIbView;

  public AgencyNewDetailActivity_ViewBinding(AgencyNewDetailActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  public AgencyNewDetailActivity_ViewBinding(final AgencyNewDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at once if the layout lacks this id; the description string names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onClick'");
    toolbarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
NBSActionInstrumentation.onClickEventEnter(clickedView,this);        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "method 'onClick'");
    toolbarBackIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
NBSActionInstrumentation.onClickEventEnter(clickedView,this);        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    AgencyNewDetailActivity target = this.target;
    // target is cleared on the first call, so any later unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;
    toolbarBackIbView.setOnClickListener(null);
    toolbarBackIbView = null;

    super.unbind();
  }
}
