/*
 * Binds the statistic fragment's calendar layout, list, calendar date view, year-month label and
 * expand button from an inflated view onto the fragment's fields, and routes taps on the expand
 * button to the fragment's onClick. The constructor must run after the layout is inflated, because
 * each lookup throws if its id is missing or its view has the wrong type. unbind clears those
 * fields and the click listener, and it may be called only once.
 */
package com.velvilin.jxbfield.fragments.workclockin;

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

public class WorkClockInStatisticFragment_ViewBinding implements Unbinder {
	private WorkClockInStatisticFragment target;
	
	/**
	 * Holds the expand button so unbind can still detach its listener after the target's fields
	 * are set to null.
	 */
	private View view7f080a76;
	
	public WorkClockInStatisticFragment_ViewBinding(final WorkClockInStatisticFragment target,
	                                                View source) {
		this.target = target;
		
		View view;
		target.mCalendarLayout = Utils.findRequiredViewAsType(source,
		        R.id.work_clock_in_statistic_calendar_layout, "field 'mCalendarLayout'",
		        CalendarLayout.class);
		target.mListView = Utils.findRequiredViewAsType(source,
		        R.id.work_clock_in_statistic_list_view, "field 'mListView'",
		        ListView.class);
		target.mCalendarDateView = Utils.findRequiredViewAsType(source,
		        R.id.work_clock_in_statistic_calendar_date_view, "field 'mCalendarDateView'",
		        CalendarDateView.class);
		target.mYearMonthTV = Utils.findRequiredViewAsType(source,
		        R.id.work_clock_in_statistic_year_month_tv, "field 'mYearMonthTV'",
		        TextView.class);
		// The view is looked up untyped first so that the same view both fills the typed field and
		// receives the click listener.
		view = Utils.findRequiredView(source,
		        R.id.work_clock_in_statistic_expand_calendar_ib,
		        "field 'mExpandCalendarIB' and method 'onClick'");
		target.mExpandCalendarIB = Utils.castView(view,
		        R.id.work_clock_in_statistic_expand_calendar_ib,
		        "field 'mExpandCalendarIB'", ImageButton.class);
		view7f080a76 = view;
		// The debouncing listener ignores rapid repeat taps, and the instrumentation enter and
		// exit calls bracket the fragment's handler so the click can be tracked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				target.onClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
	
	@Override
	public void unbind() {
		WorkClockInStatisticFragment target = this.target;
		// A second unbind fails here because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mCalendarLayout = null;
		target.mListView = null;
		target.mCalendarDateView = null;
		target.mYearMonthTV = null;
		target.mExpandCalendarIB = null;
		
		// Removing the listener drops the anonymous class's reference to the fragment.
		view7f080a76.setOnClickListener(null);
		view7f080a76 = null;
	}
}
