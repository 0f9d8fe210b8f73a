/*
 * ButterKnife binding that looks up the toolbar back button, the title text and the tree view by
 * id and assigns them to the activity's fields, and nulls them again on unbind.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.TreeView;

public class TerminalSupplierProductActivity_ViewBinding implements Unbinder {
  private TerminalSupplierProductActivity target;

  public TerminalSupplierProductActivity_ViewBinding(TerminalSupplierProductActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TerminalSupplierProductActivity_ViewBinding(TerminalSupplierProductActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type, naming the field
    // in the message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mTreeView = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'mTreeView'", TreeView.class);
  }

  @Override
  public void unbind() {
    TerminalSupplierProductActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mTreeView = null;
  }
}
