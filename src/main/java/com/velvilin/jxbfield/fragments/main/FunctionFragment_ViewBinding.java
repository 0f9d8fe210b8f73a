/*
 * Binds the single function list view of a FunctionFragment from its inflated root and clears it
 * again on unbind, which throws if called twice.
 */
package com.velvilin.jxbfield.fragments.main;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class FunctionFragment_ViewBinding implements Unbinder {
  private FunctionFragment target;

  public FunctionFragment_ViewBinding(FunctionFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout lacks a ListView with this id.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.function_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    FunctionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
