/*
 * Connects ActiveDescriptionActivity's annotated view fields to views found under a root view and
 * wires click listeners, then undoes this in unbind. Each lookup throws if its id is missing or
 * has the wrong type, so an incomplete layout fails at bind time. The three clickable views are
 * kept in fields so that unbind can detach their listeners.
 */
package com.velvilin.jxbfield.activities.active;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ActiveDescriptionActivity_ViewBinding implements Unbinder {
  private ActiveDescriptionActivity target;

  private View addActiveNameView;
  private View addActiveSubCodeView;
  private View addActiveSubNameView;

  public ActiveDescriptionActivity_ViewBinding(ActiveDescriptionActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActiveDescriptionActivity_ViewBinding(final ActiveDescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // One lookup serves both the field and the click method; the string names both in the error
    // raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.add_active_name_tv, "field 'mActiveNameTV' and method 'onClick'");
    target.mActiveNameTV = Utils.castView(view, R.id.add_active_name_tv, "field 'mActiveNameTV'", TextView.class);
    addActiveNameView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has reset.
    // Each accepted click is traced and forwarded to target.onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_active_sub_code_tv, "field 'mSubActiveCodeTV' and method 'onClick'");
    target.mSubActiveCodeTV = Utils.castView(view, R.id.add_active_sub_code_tv, "field 'mSubActiveCodeTV'", TextView.class);
    addActiveSubCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_active_sub_name_tv, "field 'mSubActiveNameTV' and method 'onClick'");
    target.mSubActiveNameTV = Utils.castView(view, R.id.add_active_sub_name_tv, "field 'mSubActiveNameTV'", TextView.class);
    addActiveSubNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mPhotoGV = Utils.findRequiredViewAsType(source, R.id.active_description_photo_gv, "field 'mPhotoGV'", NoScrollGridView.class);
    target.mDescriptionTV = Utils.findRequiredViewAsType(source, R.id.active_need_description_tv, "field 'mDescriptionTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveDescriptionActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mActiveNameTV = null;
    target.mSubActiveCodeTV = null;
    target.mSubActiveNameTV = null;
    target.mPhotoGV = null;
    target.mDescriptionTV = null;

    // Detaching the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through its views.
    addActiveNameView.setOnClickListener(null);
    addActiveNameView = null;
    addActiveSubCodeView.setOnClickListener(null);
    addActiveSubCodeView = null;
    addActiveSubNameView.setOnClickListener(null);
    addActiveSubNameView = null;
  }
}
