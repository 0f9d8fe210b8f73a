/*
 * Binds TaskStatusListActivity's pager and tab layout fields and routes clicks on the toolbar's
 * right text and back button to its single onClick, which tells them apart by view id. Each click
 * listener is a Butter Knife debouncing listener wrapped in NBS click enter/exit calls. unbind
 * clears the fields, removes both listeners and can run only once.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseSearchActivity_ViewBinding;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TaskStatusListActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
  private TaskStatusListActivity target;

  private View toolbarRightTvView;

  private View toolbarBackIbView;

  public TaskStatusListActivity_ViewBinding(TaskStatusListActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TaskStatusListActivity_ViewBinding(final TaskStatusListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of a different type, so the layout
    // must contain both views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onClick'");
    toolbarRightTvView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked,this);
        // The clicked view is passed on so that onClick can switch on its id.
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "method 'onClick'");
    toolbarBackIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked,this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    TaskStatusListActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    // Both listeners are removed so the toolbar views no longer call into the activity after
    // unbinding.
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;
    toolbarBackIbView.setOnClickListener(null);
    toolbarBackIbView = null;

    super.unbind();
  }
}
