/*
 * Connects WorkClockInActivity to its layout. The constructor fills the activity's six bound
 * fields from the source view. It also gives the toolbar's right text and image buttons debounced
 * listeners that call the activity's onClick, and unbind clears all of these again. The two
 * clickable views are also kept in this binder's own fields so unbind can remove their listeners.
 * Each binder may be unbound once; a second call throws IllegalStateException.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WorkClockInActivity_ViewBinding implements Unbinder {
  private WorkClockInActivity target;

  private View view2131231282;

  private View view2131231283;

  public WorkClockInActivity_ViewBinding(WorkClockInActivity target) {
    // Uses the decor view as the search root, so the activity must already have set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public WorkClockInActivity_ViewBinding(final WorkClockInActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // One lookup serves both roles: the found view is cast into the field with a type check and
    // also receives the click listener. A missing id or a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view2131231282 = view;
    // Both toolbar listeners route to the same onClick, which chooses the action by view id; the
    // debouncing base ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_ib, "field 'mToolbarRightIB' and method 'onClick'");
    target.mToolbarRightIB = Utils.castView(view, R.id.toolbar_right_ib, "field 'mToolbarRightIB'", ImageButton.class);
    view2131231283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The pager and radio group must exist in the layout even when onCreate later leaves the group
    // hidden, or binding fails.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.work_clock_in_rg, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    WorkClockInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mToolbarRightIB = null;
    target.mViewPager = null;
    target.mRadioGroup = null;

    // Removing the listeners drops the anonymous classes that capture target, so the activity is
    // no longer reachable through these views.
    view2131231282.setOnClickListener(null);
    view2131231282 = null;
    view2131231283.setOnClickListener(null);
    view2131231283 = null;
  }
}
