/*
 * Binds the views of the ClockInRecordActivity layout to the activity's fields and sends clicks on
 * the expand-calendar button to the activity's onClick. The constructor looks up each view by id
 * under a source view, which is the window's decor view by default. It keeps the button in its own
 * field so that unbind can detach the listener. unbind later nulls every bound field. Binding has
 * to happen after the activity's content view is set, and unbind may run only once.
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

public class ClockInRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs. Null afterwards, which unbind treats as proof that the bindings are
   * already cleared.
   */
  private ClockInRecordActivity target;

  /**
   * Kept apart from the activity's field because unbind nulls mExpandCalendarIB before it removes
   * the click listener.
   */
  private View expandCalendarIBView;

  public ClockInRecordActivity_ViewBinding(ClockInRecordActivity target) {
    // Searches from the decor view, so the lookups cover the whole window; setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ClockInRecordActivity_ViewBinding(final ClockInRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.clock_in_record_calendar_layout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.clock_in_record_list_view, "field 'mListView'", ListView.class);
    target.mYearMonthTV = Utils.findRequiredViewAsType(source, R.id.clock_in_record_year_month_tv, "field 'mYearMonthTV'", TextView.class);
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.clock_in_record_calendar_date_view, "field 'mCalendarDateView'", CalendarDateView.class);
    // Found as a plain View first because the same view feeds both a field and a click handler.
    view = Utils.findRequiredView(source, R.id.clock_in_record_expand_calendar_ib, "field 'mExpandCalendarIB' and method 'onClick'");
    target.mExpandCalendarIB = Utils.castView(view, R.id.clock_in_record_expand_calendar_ib, "field 'mExpandCalendarIB'", ImageButton.class);
    expandCalendarIBView = view;
    // The debouncing listener drops rapid repeat clicks, and the instrumentation enter and exit
    // calls bracket the activity's handler.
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
    ClockInRecordActivity target = this.target;
    // A second call fails here instead of nulling fields that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mCalendarLayout = null;
    target.mListView = null;
    target.mYearMonthTV = null;
    target.mCalendarDateView = null;
    target.mExpandCalendarIB = null;

    // Removing the listener stops the button from holding the activity through the anonymous class
    // after unbind.
    expandCalendarIBView.setOnClickListener(null);
    expandCalendarIBView = null;
  }
}
