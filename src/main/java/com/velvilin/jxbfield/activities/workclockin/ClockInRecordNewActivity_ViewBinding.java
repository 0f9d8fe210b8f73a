/*
 * Binds the views of the ClockInRecordNewActivity layout, which uses the same ids as
 * ClockInRecordActivity, to that activity's fields. It routes clicks on the expand-calendar button
 * to the activity's onClick. The constructor resolves every view under a root view that defaults
 * to the window's decor view. It also keeps the button so its listener can be detached later.
 * unbind clears all fields and the listener, and calling it twice throws. The content view must be
 * set before the binding is created.
 */
package com.velvilin.jxbfield.activities.workclockin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.calenderview.CalendarDateView;
import com.velvilin.jxbfield.widget.calenderview.CalendarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ClockInRecordNewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; unbind checks for that null to detect a repeated call.
   */
  private ClockInRecordNewActivity target;

  /**
   * Separate reference so the listener can still be detached after the activity's own button field
   * has been nulled.
   */
  private View expandCalendarIBView;

  public ClockInRecordNewActivity_ViewBinding(ClockInRecordNewActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be attached through
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ClockInRecordNewActivity_ViewBinding(final ClockInRecordNewActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the found view is not of the requested class, naming the
    // field in the message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.clock_in_record_calendar_layout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.clock_in_record_list_view, "field 'mListView'", ListView.class);
    target.mYearMonthTV = Utils.findRequiredViewAsType(source, R.id.clock_in_record_year_month_tv, "field 'mYearMonthTV'", TextView.class);
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.clock_in_record_calendar_date_view, "field 'mCalendarDateView'", CalendarDateView.class);
    // Looked up untyped first because this view serves as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.clock_in_record_expand_calendar_ib, "field 'mExpandCalendarIB' and method 'onClick'");
    target.mExpandCalendarIB = Utils.castView(view, R.id.clock_in_record_expand_calendar_ib, "field 'mExpandCalendarIB'", ImageButton.class);
    expandCalendarIBView = view;
    // Repeated quick taps are debounced before the activity's onClick runs between the
    // instrumentation enter and exit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView,this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    ClockInRecordNewActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields a newer binding may own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mCalendarLayout = null;
    target.mListView = null;
    target.mYearMonthTV = null;
    target.mCalendarDateView = null;
    target.mExpandCalendarIB = null;

    // Detaching the listener drops the button's reference to the activity held by the anonymous
    // class.
    expandCalendarIBView.setOnClickListener(null);
    expandCalendarIBView = null;
  }
}
