/*
 * Shows a bottom popup with a DatePicker that starts on today's date, plus cancel and confirm
 * buttons. The caller's listener handles confirm and reads the chosen date through getDate,
 * getStandardDate or getDatePickerStart. initCalender must run before the picker is initialised,
 * because init takes the fields it sets. Each date change re-initialises the picker with the new
 * date and this listener.
 */
package com.velvilin.jxbfield.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velvilin.jxbfield.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DatePickerPopupWindow extends PopupWindow implements DatePicker.OnDateChangedListener {

	private Button btn_cancel, btn_ok;
	private final DatePicker mDatePicker_start;
	private int mYear;
	private int mMonthOfYear;
	private int mDayOfMonth;

	private View view;

	public DatePickerPopupWindow(Context context, View parent, View.OnClickListener listener) {
		// Fills mYear, mMonthOfYear and mDayOfMonth from the current time; init a few lines below
		// reads them.
		initCalender();
		view = View.inflate(context, R.layout.popup_date_picker, null);

		btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		btn_ok = (Button) view.findViewById(R.id.btn_datetime_sure);
		mDatePicker_start = (DatePicker) view.findViewById(R.id.date_picker);
		mDatePicker_start.init(mYear, mMonthOfYear, mDayOfMonth, this);

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_ok.setOnClickListener(listener);

		setContentView(view);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.popup_date_picker_anim_style);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
				android.R.color.transparent)));
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void initCalender() {
		Calendar mCalendar = Calendar.getInstance();
		mYear = mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, as DatePicker expects, so January is 0.
		mMonthOfYear = mCalendar.get(Calendar.MONTH);
		mDayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 隐藏掉时间选择器的天
	 */
	private void hidDay(DatePicker mDatePicker2) {
		// Looks for a field named mDaySpinner declared on the picker's own runtime class and hides
		// the view it holds. Superclass fields are not searched, and if no field matches, nothing
		// changes.
		Class<?> cls = mDatePicker2.getClass();
		Field[] fields = cls.getDeclaredFields();

		for (Field field : fields) {
			if ("mDaySpinner".equals(field.getName())) {
				field.setAccessible(true);
				Object dayPicker = new Object();
				try {
					dayPicker = field.get(mDatePicker2);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				((View) dayPicker).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Re-initialising keeps the picker on the reported date and registers this object as its
		// listener again.
		mDatePicker_start.init(year, monthOfYear, dayOfMonth, this);
		
		Log.e("ERPDatePicker", year+"==="+monthOfYear+"==="+dayOfMonth);
	}

	public DatePicker getDatePickerStart() {
		return mDatePicker_start;
	}

	/**
     * @return 返回日期，格式老是2016-1-3
     */
	public String getDate() {
		// The month is shifted up from zero-based, so 3 January 2016 gives "2016-1-3", with no
		// padding.
		String mDate = mDatePicker_start.getYear() + "-" + (mDatePicker_start.getMonth() + 1) +"-"+mDatePicker_start.getDayOfMonth();
		return mDate;
	}
	/**
	 * @return 返回日期，2016-01-03
	 */
	public String getStandardDate(){
		String mDate;
		String month = (mDatePicker_start.getMonth() + 1)+"";
		// A single-digit month or day is zero-padded, so 3 January 2016 gives "2016-01-03".
		if (month.length()==1)month =  "0"+month;
		String day = mDatePicker_start.getDayOfMonth()+"";
		if (day.length()==1)day = "0"+day;
		mDate = mDatePicker_start.getYear() + "-" + month +"-"+day;
		return mDate;
	}
}
