/*
 * Binds twelve views of the bank show screen to that activity's fields by id and type, and clears
 * them again on unbind. The constructor must run after the layout is set, because every lookup is
 * required and fails when an id is missing or its view has another type. unbind nulls the same
 * fields and throws if it is called twice.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.velvilin.jxbfield.R;

public class BankShowActivity_ViewBinding implements Unbinder {
  private BankShowActivity target;

  public BankShowActivity_ViewBinding(BankShowActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BankShowActivity_ViewBinding(BankShowActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    target.mRootLinearLayout = Utils.findRequiredViewAsType(source, R.id.show_bank_root_ll, "field 'mRootLinearLayout'", LinearLayout.class);
    // The field is typed as the Baidu MapView, so the layout's view at this id must be of that
    // class or the lookup fails.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bank_show_map_view, "field 'mMapView'", MapView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.action_track_name_tv, "field 'mNameTV'", TextView.class);
    target.mDepartmentTV = Utils.findRequiredViewAsType(source, R.id.action_track_department_tv, "field 'mDepartmentTV'", TextView.class);
    target.mLocationPointCountTV = Utils.findRequiredViewAsType(source, R.id.bank_show_location_point_count_tv, "field 'mLocationPointCountTV'", TextView.class);
    target.mLocationInfoTV = Utils.findRequiredViewAsType(source, R.id.bank_show_location_info_tv, "field 'mLocationInfoTV'", TextView.class);
    target.mLocationInfoTVMap = Utils.findRequiredViewAsType(source, R.id.bank_show_location_info_tv_map, "field 'mLocationInfoTVMap'", TextView.class);
    target.mSelectGroup = Utils.findRequiredViewAsType(source, R.id.bank_show_select_group_tv, "field 'mSelectGroup'", TextView.class);
    target.mGoogleMapFLayout = Utils.findRequiredViewAsType(source, R.id.google_map_fl, "field 'mGoogleMapFLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BankShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of touching the activity again.
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, so the activity holds no bound views
    // after unbinding.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mRootLinearLayout = null;
    target.mMapView = null;
    target.mNameTV = null;
    target.mDepartmentTV = null;
    target.mLocationPointCountTV = null;
    target.mLocationInfoTV = null;
    target.mLocationInfoTVMap = null;
    target.mSelectGroup = null;
    target.mGoogleMapFLayout = null;
  }
}
