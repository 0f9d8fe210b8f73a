/*
 * Popup with start and end date fields for choosing a range, tied to one of two host activities by
 * type: 0 for SalaryListActivity, 1 for StartTaskActivity. Tapping either field asks the host to
 * open a date picker, passing 1 for start or 2 for end; setDate fills the matching field using the
 * same codes. Confirm reads both texts, hands them to the host and dismisses, while cancel clears
 * both fields and leaves the popup open. Unlike the picker popups, constructing it does not
 * display it, so the caller must show it.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.salary.SalaryListActivity;
import com.velvilin.jxbfield.activities.task.StartTaskActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * For types other than 0 or 1, the field taps do nothing; confirm still dismisses but passes the
 * dates nowhere.
 */
public class DateSelectPop extends PopupWindow implements View.OnClickListener{

    private Context mContext;
    private TextView timeTypeTitle;
    private TextView startDateEt;
    private TextView endDateEt;
    private TextView cancelTv;
    private TextView confirmTv;
    private int mType;

    public DateSelectPop(Context context, int type) {
        mContext = context;
        mType = type;
        initView();
        // initView runs first so the content view is set before the window options are applied.
        init();
    }

    private void init() {
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // ARGB black with a very low alpha, so the background is nearly transparent.
        ColorDrawable drawable = new ColorDrawable(0x0c000000);
        setBackgroundDrawable(drawable);
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.popup_date_select, null);
        timeTypeTitle = (TextView) rootView.findViewById(R.id.time_type_title);
        startDateEt = (TextView) rootView.findViewById(R.id.start_date_et);
        endDateEt = (TextView) rootView.findViewById(R.id.end_date_et);
        cancelTv = (TextView) rootView.findViewById(R.id.cancel_tv);
        confirmTv = (TextView) rootView.findViewById(R.id.confirm_tv);

        startDateEt.setOnClickListener(this);
        endDateEt.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        // Any other type keeps the layout's own title text.
        if (mType == 0) {
            timeTypeTitle.setText("督查时间");
        } else if (mType == 1) {
            timeTypeTitle.setText("执行时间");
        }

        setContentView(rootView);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.start_date_et:
                // mContext is cast to the host activity for the type, so a mismatched context
                // throws ClassCastException.
                if (mType == 0) {
                    ((SalaryListActivity) mContext).showDatePop(1);
                } else if (mType == 1) {
                    ((StartTaskActivity)mContext).showDatePop(1);
                }
                break;
            case R.id.end_date_et:
                if (mType == 0) {
                    ((SalaryListActivity) mContext).showDatePop(2);
                } else if (mType == 1) {
                    ((StartTaskActivity)mContext).showDatePop(2);
                }
                break;
            case R.id.confirm_tv:
                // The texts are passed as-is and may be empty if a field was never set or was
                // cleared.
                String startDate = getStartDate();
                String endDate = getEndDate();
                if (mType == 0) {
                    ((SalaryListActivity) mContext).search(startDate, endDate);
                } else if (mType == 1) {
                    ((StartTaskActivity) mContext).confirm(startDate, endDate);
                }
                dismiss();
                break;
            case R.id.cancel_tv:
                // Cancel only clears the two fields; the popup stays open.
                startDateEt.setText("");
                endDateEt.setText("");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public String getStartDate() {
        return startDateEt.getText().toString();
    }

    public String getEndDate() {
        return endDateEt.getText().toString();
    }

    /**
     * which uses the same codes sent to showDatePop: 1 is the start field, 2 the end field, and
     * any other value is ignored.
     */
    public void setDate(String date, int which) {
        switch (which) {
            case 1:
                startDateEt.setText(date);
                break;
            case 2:
                endDateEt.setText(date);
                break;
        }
    }

}
