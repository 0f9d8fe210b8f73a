/*
 * Binds the three list views of a StatementFragment from a root view and clears them on unbind.
 * Each lookup goes through Utils.findRequiredViewAsType with the field's name for its error
 * message. unbind nulls the stored target before the fields, so a second call finds null and
 * throws IllegalStateException.
 */
package com.velvilin.jxbfield.fragments.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.velvilin.jxbfield.widget.NoScrollListView;

public class StatementFragment_ViewBinding implements Unbinder {
  private StatementFragment target;

  public StatementFragment_ViewBinding(StatementFragment target, View source) {
    this.target = target;

    target.mHorizontalLv = Utils.findRequiredViewAsType(source, R.id.horizontal_lv, "field 'mHorizontalLv'", HorizontalListView.class);
    target.mOrderListLv = Utils.findRequiredViewAsType(source, R.id.order_list_lv, "field 'mOrderListLv'", NoScrollListView.class);
    target.mIndustriousListLv = Utils.findRequiredViewAsType(source, R.id.industrious_list_lv, "field 'mIndustriousListLv'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    StatementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHorizontalLv = null;
    target.mOrderListLv = null;
    target.mIndustriousListLv = null;
  }
}
