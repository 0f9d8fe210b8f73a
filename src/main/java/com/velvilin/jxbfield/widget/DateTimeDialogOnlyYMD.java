/*
 * Builds year, month and day NumberPickers set to today and adds only the requested ones to a
 * centred row. Changing the year or month resets the day picker's maximum to the length of that
 * month. The positive button builds a Date from the pickers and passes it to the listener together
 * with mFlag, and the negative button dismisses the dialog.
 */
package com.velvilin.jxbfield.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date dialog showing year, month and day wheels as the three flags ask. On confirm the listener
 * gets the date and how many wheels were shown: 1 year only, 2 year and month, 3 the full date.
 * Hidden wheels count as the first month / day.
 */
public class DateTimeDialogOnlyYMD extends AlertDialog {

    private final MyOnDateSetListener mListener;
    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    /**
     * Derived from the day and month flags only: a visible day gives 3 even if the month is
     * hidden, otherwise a visible month gives 2, otherwise 1; the year flag does not affect it.
     */
    private final int mFlag;

    public DateTimeDialogOnlyYMD(Context context, MyOnDateSetListener listener, boolean isDayVisible,
                                 boolean isMonthVisible, boolean isYearVisible) {
        super(context);
        mListener = listener;
        mFlag = isDayVisible ? 3 : (isMonthVisible ? 2 : 1);

        Calendar now = Calendar.getInstance();
        // Year range is the current year Y from Y - 50 to Y + 50.
        mYearPicker = picker(context, now.get(Calendar.YEAR) - 50, now.get(Calendar.YEAR) + 50, now.get(Calendar.YEAR));
        mMonthPicker = picker(context, 1, 12, now.get(Calendar.MONTH) + 1);
        // The first day maximum is the length of the current month.
        mDayPicker = picker(context, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        // One shared listener covers both the year and month pickers.
        NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) -> fitDays();
        mYearPicker.setOnValueChangedListener(fitDays);
        mMonthPicker.setOnValueChangedListener(fitDays);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        if (isYearVisible) {
            layout.addView(mYearPicker);
        }
        if (isMonthVisible) {
            layout.addView(mMonthPicker);
        }
        if (isDayVisible) {
            layout.addView(mDayPicker);
        }
        setView(layout);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (mListener != null) {
                mListener.onDateSet(getDate(), mFlag);
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }

    private static NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Keeps the picker's inner text field from taking focus, so values change by scrolling
        // rather than by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private void fitDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the time fields, and the month is 0-based for Calendar, hence the -1;
        // February of a leap year gives 29.
        calendar.clear();
        calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
        // Lowering the maximum below the current value pulls the day down to it, so day 31 becomes
        // 30 when a 30-day month is picked.
        mDayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Flag 1 gives 1 January of the chosen year, and flag 2 gives day 1 of the chosen month.
        int month = mFlag >= 2 ? mMonthPicker.getValue() : 1;
        int day = mFlag == 3 ? mDayPicker.getValue() : 1;
        calendar.set(mYearPicker.getValue(), month - 1, day);
        return calendar.getTime();
    }

    /** Shows the dialog, or hides it when it is showing. */
    public void hideOrShow() {
        // Each call flips between showing and dismissing.
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    public interface MyOnDateSetListener {
        void onDateSet(Date date, int flag);
    }
}
