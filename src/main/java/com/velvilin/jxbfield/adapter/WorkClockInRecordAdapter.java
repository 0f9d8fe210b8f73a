/*
 * Binds clock-in record rows for a list view, each showing a status title with its icon and a
 * count followed by a unit. Rows alternate background colours. Late, early, add and device
 * exception titles use the work_clock_in_statistic_time unit, and every other title uses the
 * work_clock_in_statistic_day unit.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.WorkClockInStatisticBean;

import java.util.List;

public class WorkClockInRecordAdapter extends BaseListViewAdapter<WorkClockInStatisticBean> {

    public WorkClockInRecordAdapter(Context context,
            List<WorkClockInStatisticBean> dataList) {
        super(context, R.layout.item_work_clock_in_record, dataList);
    }

    @Override
    public void convert(CommonViewHolder holder,
            WorkClockInStatisticBean itemDataBean, int pos) {
        LinearLayout mainLL = (LinearLayout) holder
                .getView(R.id.item_clock_in_record_main_ll);
        // 背景色奇偶数分色显示
        if (pos % 2 == 0) {
            // Positions 0, 2, 4 get window_bg_color; positions 1, 3, 5 get white_color.
            mainLL.setBackgroundResource(R.color.window_bg_color);
        } else {
            mainLL.setBackgroundResource(R.color.white_color);
        }

        // 状态
        TextView statusTV = (TextView) holder
                .getView(R.id.item_clock_in_record_title_tv);
        String unit;
        int titleRes = itemDataBean.getTitleRes();
        // Only these four titles count in the time unit; any other titleRes falls to the day unit.
        if (titleRes == R.string.work_clock_in_statistic_late
                || titleRes == R.string.work_clock_in_statistic_early
                || titleRes == R.string.work_clock_in_statistic_add_exc
                || titleRes == R.string.work_clock_in_statistic_device_exc) {
            unit = mContext.getString(R.string.work_clock_in_statistic_time);
        } else {
            unit = mContext.getString(R.string.work_clock_in_statistic_day);
        }
        // Passing an int makes setText load the string resource named by titleRes.
        statusTV.setText(itemDataBean.getTitleRes());
        // The icon goes on the start side of the title; the zeros leave the other three sides
        // without a drawable.
        statusTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
                itemDataBean.getIcRes(), 0, 0, 0);

        // Count and unit are joined with no space, so a count of 3 with unit string U shows "3U".
        holder.setText(R.id.item_clock_in_record_person_count_tv,
                itemDataBean.getPersonCount() + unit);
    }
}
