/*
 * Binds ProductActivity's toolbar back button, title, right-hand text button and tree view from a
 * view hierarchy, and wires the right-hand button to the activity's onClick. Binding happens in
 * the constructor, and unbind reverses it. Any click on that button runs between NBS
 * instrumentation enter and exit calls.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.TreeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ProductActivity_ViewBinding implements Unbinder {
  private ProductActivity target;

  /**
   * Keeps the right-hand toolbar view so that unbind can remove the click listener it attached.
   */
  private View view7f0b08bf;

  /**
   * Uses the window's decor view as the lookup root, so this constructor needs the activity's
   * content to be set already.
   */
  public ProductActivity_ViewBinding(ProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductActivity_ViewBinding(final ProductActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // The view is looked up once and then used twice, for the field cast and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view7f0b08bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls wrap the activity's handler, so the whole onClick is measured
        // as one action.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTreeView = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'mTreeView'", TreeView.class);
  }

  @Override
  public void unbind() {
    ProductActivity target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mTreeView = null;

    // Removing the listener drops the anonymous class's reference to the old target activity.
    view7f0b08bf.setOnClickListener(null);
    view7f0b08bf = null;
  }
}
