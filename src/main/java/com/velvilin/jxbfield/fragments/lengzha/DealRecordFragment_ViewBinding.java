/*
 * Wires DealRecordFragment's recycler view field to custom_recycler_view in the inflated layout,
 * failing if the id is absent or has another type, and clears the field on unbind.
 */
package com.velvilin.jxbfield.fragments.lengzha;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class DealRecordFragment_ViewBinding implements Unbinder {
  private DealRecordFragment target;

  @UiThread
  public DealRecordFragment_ViewBinding(DealRecordFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealRecordFragment target = this.target;
    // unbind works once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
