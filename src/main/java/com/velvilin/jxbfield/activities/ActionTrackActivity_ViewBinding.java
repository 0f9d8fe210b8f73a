/*
 * Binds the views of an action-track screen to fields on its activity, routes two of them to the
 * activity's click handler, and undoes all of it on unbind. The constructor looks up each view by
 * id with a type check, so a missing or wrongly typed view fails while binding rather than on
 * later use. The toolbar right text and the date text send debounced clicks to target.onClick,
 * wrapped in instrumentation enter and exit calls. Those two views are kept in fields so unbind
 * can detach their listeners; unbind works once and throws on a second call.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomRadioButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ActionTrackActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind nulls it, and a null value marks the binding as
   * already cleared.
   */
  private ActionTrackActivity target;

  /**
   * Toolbar right text view, held only so unbind can remove its click listener.
   */
  private View view7f080969;

  /**
   * Date text view, held for the same reason as the field above.
   */
  private View view7f080053;

  public ActionTrackActivity_ViewBinding(ActionTrackActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActionTrackActivity_ViewBinding(final ActionTrackActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // Fetched as a plain View first because it serves as both a field and a click source; castView
    // then checks its type.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view7f080969 = view;
    // Debouncing suppresses rapid repeated taps so onClick is not run several times for one burst
    // of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Enter and exit bracket the handler so instrumentation records the click around the
        // activity's own onClick.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.action_track_name_tv, "field 'mNameTV'", TextView.class);
    target.mDepartmentTV = Utils.findRequiredViewAsType(source, R.id.action_track_department_tv, "field 'mDepartmentTV'", TextView.class);
    // Same lookup, cast and listener pattern as the toolbar right text view above.
    view = Utils.findRequiredView(source, R.id.action_track_date_tv, "field 'mDateTV' and method 'onClick'");
    target.mDateTV = Utils.castView(view, R.id.action_track_date_tv, "field 'mDateTV'", TextView.class);
    view7f080053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.action_track_map_view, "field 'mMapView'", MapView.class);
    target.mNavigationRG = Utils.findRequiredViewAsType(source, R.id.work_clock_in_rg, "field 'mNavigationRG'", RadioGroup.class);
    target.mAllRBtn = Utils.findRequiredViewAsType(source, R.id.action_track_visit_all_rb, "field 'mAllRBtn'", CustomRadioButton.class);
    target.mClockInRBtn = Utils.findRequiredViewAsType(source, R.id.action_track_clock_in_rb, "field 'mClockInRBtn'", CustomRadioButton.class);
    target.mVisitSignInRBtn = Utils.findRequiredViewAsType(source, R.id.action_track_visit_sign_in_rb, "field 'mVisitSignInRBtn'", CustomRadioButton.class);
    target.mEmployeeLocationRBtn = Utils.findRequiredViewAsType(source, R.id.action_track_employee_location_rb, "field 'mEmployeeLocationRBtn'", CustomRadioButton.class);
    target.mLocationPointCountTV = Utils.findRequiredViewAsType(source, R.id.action_track_location_point_count_tv, "field 'mLocationPointCountTV'", TextView.class);
    target.mLocationInfoTV = Utils.findRequiredViewAsType(source, R.id.action_track_location_info_tv, "field 'mLocationInfoTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the guard above.
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mNameTV = null;
    target.mDepartmentTV = null;
    target.mDateTV = null;
    target.mMapView = null;
    target.mNavigationRG = null;
    target.mAllRBtn = null;
    target.mClockInRBtn = null;
    target.mVisitSignInRBtn = null;
    target.mEmployeeLocationRBtn = null;
    target.mLocationPointCountTV = null;
    target.mLocationInfoTV = null;

    // Removing the listeners drops the anonymous handlers that capture target, so the views no
    // longer reach the activity.
    view7f080969.setOnClickListener(null);
    view7f080969 = null;
    view7f080053.setOnClickListener(null);
    view7f080053 = null;
  }
}
