/*
 * Connects ClockInRecordActivity's views to its fields and sends clicks on the expand-calendar
 * button to the activity's onClick; unbind reverses both. The constructor must run on the UI
 * thread after the layout is inflated, because every lookup is a required one and raises an error
 * naming the field when its id is absent. unbind may be called only once.
 */
package com.velvilin.jxbfield.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ClockInRecordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private ClockInRecordActivity target;

    /**
     * Holds the expand button so unbind can still detach its listener after the activity's field
     * has been cleared.
     */
    private View view2131296498;

    @UiThread
    public ClockInRecordActivity_ViewBinding(ClockInRecordActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockInRecordActivity_ViewBinding(final ClockInRecordActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.clock_in_record_calendar_layout, "field 'mCalendarLayout'", CalendarLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.clock_in_record_list_view, "field 'mListView'", ListView.class);
        target.mYearMonthTV = Utils.findRequiredViewAsType(source, R.id.clock_in_record_year_month_tv, "field 'mYearMonthTV'", TextView.class);
        target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.clock_in_record_calendar_date_view, "field 'mCalendarDateView'", CalendarDateView.class);
        // The expand button is both a field and a click source, so it is found as a plain View
        // first, then cast and kept for unbind.
        view = Utils.findRequiredView(source, R.id.clock_in_record_expand_calendar_ib, "field 'mExpandCalendarIB' and method 'onClick'");
        target.mExpandCalendarIB = Utils.castView(view, R.id.clock_in_record_expand_calendar_ib, "field 'mExpandCalendarIB'", ImageButton.class);
        view2131296498 = view;
        // The debouncing listener filters rapid repeat clicks and forwards the clicked view to
        // target.onClick, which must branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockInRecordActivity target = this.target;
        // A second call throws instead of quietly clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mCalendarLayout = null;
        target.mListView = null;
        target.mYearMonthTV = null;
        target.mCalendarDateView = null;
        target.mExpandCalendarIB = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps it reachable.
        view2131296498.setOnClickListener(null);
        view2131296498 = null;
    }
}
