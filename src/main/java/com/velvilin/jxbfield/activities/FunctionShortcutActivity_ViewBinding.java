/*
 * Binds the views of FunctionShortcutActivity by resource id into its fields. It wires the confirm
 * text view's clicks to the activity's onClick through a debouncing listener wrapped in
 * instrumentation hooks. unbind clears every field and the listener and can run only once.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.DragGridView;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FunctionShortcutActivity_ViewBinding implements Unbinder {
  private FunctionShortcutActivity target;

  /**
   * Holds the confirm view (toolbar_right_tv) itself, so unbind can detach its listener after the
   * activity's field has been set to null.
   */
  private View view7f080969;

  public FunctionShortcutActivity_ViewBinding(FunctionShortcutActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FunctionShortcutActivity_ViewBinding(final FunctionShortcutActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // A required lookup fails with an exception if the id is missing. The quoted text names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view7f080969 = view;
    // The debouncing listener drops rapid repeat taps, so one tap on confirm leads to at most one
    // submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mSelectGV = Utils.findRequiredViewAsType(source, R.id.function_shortcut_select_gv, "field 'mSelectGV'", DragGridView.class);
    target.mNormalGV = Utils.findRequiredViewAsType(source, R.id.function_shortcut_normal_gv, "field 'mNormalGV'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    FunctionShortcutActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mScrollView = null;
    target.mSelectGV = null;
    target.mNormalGV = null;

    view7f080969.setOnClickListener(null);
    view7f080969 = null;
  }
}
