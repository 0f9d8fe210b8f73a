/*
 * ButterKnife binding that finds VisitPlanActivity's layout, toolbar, calendar and list views by
 * id and stores them in the activity's fields, and nulls all of them on unbind.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.calenderview.CalendarDateView;
import com.velvilin.jxbfield.widget.calenderview.CalendarLayout;

public class VisitPlanActivity_ViewBinding implements Unbinder {
  private VisitPlanActivity target;

  public VisitPlanActivity_ViewBinding(VisitPlanActivity target) {
    // Without an explicit source view, the lookup searches the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VisitPlanActivity_ViewBinding(VisitPlanActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, with the quoted field
    // name in the message, so every one of these nine views must exist in the layout.
    target.mMainLLayout = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mMainLLayout'", LinearLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.visit_plan_calendar_layout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.visit_plan_list_view, "field 'mListView'", ListView.class);
    target.mYearMonthTV = Utils.findRequiredViewAsType(source, R.id.visit_plan_year_month_tv, "field 'mYearMonthTV'", TextView.class);
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.visit_plan_calendar_date_view, "field 'mCalendarDateView'", CalendarDateView.class);
    target.mExpandCalendarIB = Utils.findRequiredViewAsType(source, R.id.visit_plan_expand_calendar_ib, "field 'mExpandCalendarIB'", ImageButton.class);
  }

  @Override
  public void unbind() {
    VisitPlanActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null, so code that runs after unbind must not use these views.
    target.mMainLLayout = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mCalendarLayout = null;
    target.mListView = null;
    target.mYearMonthTV = null;
    target.mCalendarDateView = null;
    target.mExpandCalendarIB = null;
  }
}
