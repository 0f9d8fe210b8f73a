/*
 * Shows a bottom-anchored date picker popup, starting on the current date, that resets to today
 * whenever the user picks a day later than now. Each constructor stores the context, anchor view
 * and OK listener, then calls initView. initView inflates the layout, hides columns for the date
 * format, wires both buttons and registers this object as the picker's change listener. It then
 * calls initPopup, which displays the window, so creating an instance shows it at once. Callers
 * read the result later, usually from the OK listener, through getYear, getMonth, getDay, getDate
 * or getStandardDate.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;

/**
 * description：不能选择今天以后日期的日期选择PopupWindow  <br>
 */

public class DatePickerLimitedPopupWindow extends PopupWindow implements DatePicker.OnDateChangedListener {

    public Context mContext;
    private View view;

    private Button btn_cancel;
    private Button btn_ok;
    private DatePicker mDatePicker;

    public View mParent;
    /**
     * Attached as-is to the OK button; the popup never dismisses itself on OK, so this listener
     * must call dismiss if the window should close.
     */
    public View.OnClickListener mOnClickListener;

    /**
     * 选择今天以后的日期时的提示类型：0 生日日期，1 今天以前的日期
     */
    private int mType;

    /**
     * 日期格式：
     * 1：年
     * 2：年月
     * 3：年月日
     * 4：月
     */
    private int mDateType = 3;

    /**
     * @param context
     * @param parent
     * @param onClickListener
     */
    public DatePickerLimitedPopupWindow(Context context, View parent, View.OnClickListener onClickListener) {
        // This constructor leaves mDateType at 3 (full year-month-day) and passes 0 so an
        // out-of-range pick shows the birthday toast.
        this.mContext = context;
        this.mParent = parent;
        this.mOnClickListener = onClickListener;
        initView(0);
    }

    /**
     * @param context
     * @param parent
     * @param dateType
     * @param type
     * @param onClickListener
     */
    public DatePickerLimitedPopupWindow(Context context,
                                        View parent,
                                        int dateType,
                                        int type,
                                        View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mParent = parent;
        this.mDateType = dateType;
        this.mOnClickListener = onClickListener;
        initView(type);
    }

    /**
     * Order matters: the views must be found and the picker initialised before initPopup, because
     * initPopup shows the window immediately.
     */
    private void initView(int type) {
        mType = type;
        view = View.inflate(mContext, R.layout.popup_date_picker, null);
        btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
        btn_ok = (Button) view.findViewById(R.id.btn_datetime_sure);
        mDatePicker = view.findViewById(R.id.date_picker);

        //非年月日格式时隐藏不需要的列
        if (mDatePicker != null && mDateType != 3) {
            // This expects the picker's first child to hold a layout whose children are the year,
            // month and day columns in the locale's order. Columns are matched by their platform
            // ids: type 1 keeps the year, type 2 hides the day, and type 4 keeps only the month.
            ViewGroup dpLayout = (ViewGroup) mDatePicker.getChildAt(0);
            ViewGroup yearLayout = (ViewGroup) dpLayout.getChildAt(0);
            int yearId = Resources.getSystem().getIdentifier("year", "id", "android");
            int monthId = Resources.getSystem().getIdentifier("month", "id", "android");
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            // Hiding only affects display. In type 2 the picker still holds a day (today's, unless
            // changed), and getDay still returns it even though getDate leaves it out.
            for (int yeari = 0; yeari < yearLayout.getChildCount(); yeari++) {
                //格式只有年
                if (mDateType == 1 && yearLayout.getChildAt(yeari).getId() != yearId) {
                    View child = yearLayout.getChildAt(yeari);
                    child.setVisibility(View.GONE);
                }
                //格式只有年月
                else if (mDateType == 2 && yearLayout.getChildAt(yeari).getId() == dayId) {
                    View child = yearLayout.getChildAt(yeari);
                    child.setVisibility(View.GONE);
                }
                //格式只有月
                else if (mDateType == 4 && yearLayout.getChildAt(yeari).getId() != monthId) {
                    View child = yearLayout.getChildAt(yeari);
                    child.setVisibility(View.GONE);
                }
            }
        }
        // Clicks on OK go straight to the caller's listener, with no date check here.
        btn_ok.setOnClickListener(mOnClickListener);
        // Cancel only dismisses; the picker's value is left as it was.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //初始化DatePicker组件，初始化时指定监听器
        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, as DatePicker expects, so no conversion is needed here;
        // passing this routes every later change to onDateChanged.
        mDatePicker.init(
                calendar.get(Calendar.YEAR),   //初始化年
                calendar.get(Calendar.MONTH),  //初始化月
                calendar.get(Calendar.DAY_OF_MONTH), //初始化日
                this);
        initPopup();
    }


    private void initPopup() {
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popup_date_picker_anim_style);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));
        setBackgroundDrawable(dw);
        // mParent only supplies the window to attach to. The position comes from the gravity:
        // bottom edge, centred, with no offset.
        showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // Re-applies the reported date and keeps this object registered before the range check
        // reads the picker back.
        mDatePicker.init(year, monthOfYear, dayOfMonth, this);
        // monthOfYear is still zero-based here, so the third month logs as 2, for example
        // "year===2===5".
        Log.e("ERPDatePicker", year + "===" + monthOfYear + "===" + dayOfMonth);
        // A rejected date is replaced with today's year, month and day, and this object stays the
        // listener.
        if (isDateAfter(view)) {
            final Calendar calendar = Calendar.getInstance();
            view.init(calendar.get(Calendar.YEAR),   //初始化年
                    calendar.get(Calendar.MONTH),  //初始化月
                    calendar.get(Calendar.DAY_OF_MONTH), //初始化日
                    this);

        }
    }

    /**
     * The chosen day is set to 00:00:00 and compared with the current instant. Today at midnight
     * is not after now, so today passes, while tomorrow at midnight is after now and fails. mType
     * only picks the toast text; any value other than 0 or 1 shows no toast but still returns
     * true.
     */
    private boolean isDateAfter(DatePicker view) {
        boolean isDateAfter = false;
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarSelect = Calendar.getInstance();
        calendarSelect.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), 0, 0, 0);
        if (calendarSelect.after(calendarNow)) {
            isDateAfter = true;
            switch (mType) {
                case 0:
                    ToastUtil.show("请选择正确的生日日期");
                    break;
                case 1:
                    ToastUtil.show("不能选择今天以前的日期");
                    break;
            }
        }
        return isDateAfter;
    }

    public DatePicker getDatePickerStart() {
        return mDatePicker;
    }

    public int getYear() {
        return mDatePicker.getYear();
    }

    public int getMonth() {
        // Converts the picker's zero-based month to the usual 1 to 12, so index 0 returns 1.
        return mDatePicker.getMonth() + 1;
    }

    public int getDay() {
        return mDatePicker.getDayOfMonth();
    }

    /**
     * Parts are not padded, so month 3, day 5 gives year-3-5. Type 4 and any unknown type fall to
     * the last branch and return all three parts.
     */
    public String getDate() {
        if (mDateType == 1) {
            return getYear() + "";
        } else if (mDateType == 2) {
            return getYear() + "-" + getMonth();
        } else {
            return getYear() + "-" + getMonth() + "-" + getDay();
        }
    }

    /**
     * Pads single digits to two, so month 3 becomes "03" while day 12 stays "12". Type 4 again
     * returns the full year-month-day form.
     */
    public String getStandardDate() {
        String month = getMonth() + "";
        if (month.length() == 1) {
            month = "0" + month;
        }
        String day = getDay() + "";
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (mDateType == 1) {
            return getYear() + "";
        } else if (mDateType == 2) {
            return getYear() + "-" + month;
        } else {
            return getYear() + "-" + month + "-" + day;
        }
    }
}
