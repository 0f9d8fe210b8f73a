/*
 * Assigns the three views declared in ConversionRecordActivity to its fields after the base
 * binding has filled the inherited views. The one-argument constructor binds against the activity
 * window's decor view. unbind clears these fields before the base bindings.
 */
package com.velvilin.jxbfield.activities.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseSearchActivity_ViewBinding;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class ConversionRecordActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
  private ConversionRecordActivity target;

  public ConversionRecordActivity_ViewBinding(ConversionRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConversionRecordActivity_ViewBinding(ConversionRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name appears in
    // that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mTotalCountLLayout = Utils.findRequiredViewAsType(source, R.id.total_count_ll, "field 'mTotalCountLLayout'", LinearLayout.class);
    target.mTotalCountTV = Utils.findRequiredViewAsType(source, R.id.total_count_tv, "field 'mTotalCountTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversionRecordActivity target = this.target;
    // A second unbind throws here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTotalCountLLayout = null;
    target.mTotalCountTV = null;

    super.unbind();
  }
}
