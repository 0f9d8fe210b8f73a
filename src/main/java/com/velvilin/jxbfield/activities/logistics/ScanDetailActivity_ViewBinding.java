/*
 * Looks up each annotated view of ScanDetailActivity in a view tree and assigns it to the matching
 * field, and unbind clears those fields again. The one-argument constructor searches the activity
 * window's decor view, so setContentView must already have run. The same twelve view fields are
 * assigned in the constructor and cleared in unbind, so a view added to one list must be added to
 * the other.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollListView;

public class ScanDetailActivity_ViewBinding implements Unbinder {
  private ScanDetailActivity target;

  public ScanDetailActivity_ViewBinding(ScanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanDetailActivity_ViewBinding(ScanDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of a different type, makes the library
    // throw with the field name in its message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.track_list_view, "field 'mListView'", NoScrollListView.class);
    target.mOuterCodeTV = Utils.findRequiredViewAsType(source, R.id.outer_code_tv, "field 'mOuterCodeTV'", TextView.class);
    target.mBoxCodeTV = Utils.findRequiredViewAsType(source, R.id.box_code_tv, "field 'mBoxCodeTV'", TextView.class);
    target.mBatchTV = Utils.findRequiredViewAsType(source, R.id.pici_tv, "field 'mBatchTV'", TextView.class);
    target.mProductNameTV = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'mProductNameTV'", TextView.class);
    target.mProductUnitsTV = Utils.findRequiredViewAsType(source, R.id.product_units_tv, "field 'mProductUnitsTV'", TextView.class);
    target.mProductSNTV = Utils.findRequiredViewAsType(source, R.id.product_sn_tv, "field 'mProductSNTV'", TextView.class);
    target.mTrackExceptionTV = Utils.findRequiredViewAsType(source, R.id.track_exception_tv, "field 'mTrackExceptionTV'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scan_detail_scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mOuterCodeLayout = Utils.findRequiredViewAsType(source, R.id.scan_detail_outer_code_layout, "field 'mOuterCodeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails at once instead of acting
    // on an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null removes the activity's references to its views.
    target.mToolbarBackIB = null;
    target.mToolbarTitle = null;
    target.mListView = null;
    target.mOuterCodeTV = null;
    target.mBoxCodeTV = null;
    target.mBatchTV = null;
    target.mProductNameTV = null;
    target.mProductUnitsTV = null;
    target.mProductSNTV = null;
    target.mTrackExceptionTV = null;
    target.mScrollView = null;
    target.mOuterCodeLayout = null;
  }
}
