/*
 * Binds clock-in statistic summary rows, each showing a status title from a string resource with
 * its icon at the start and a count followed by the person string.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.WorkClockInStatisticBean;

import java.util.List;

public class WorkClockInStatisticAdapter extends
        BaseListViewAdapter<WorkClockInStatisticBean> {


    public WorkClockInStatisticAdapter(Context context,
            List<WorkClockInStatisticBean> dataList) {
        super(context,
                R.layout.item_work_clock_in_statistic,
                dataList);
    }

    @Override
    public void convert(CommonViewHolder holder,
            WorkClockInStatisticBean itemDataBean, int pos) {
        // 状态
        TextView statusTV = (TextView) holder.getView(R.id.item_clock_in_statistic_title_tv);
        // Passing an int makes setText load the string resource named by titleRes.
        statusTV.setText(itemDataBean.getTitleRes());
        // Only the start drawable is set; the zeros leave top, end and bottom empty.
        statusTV
                .setCompoundDrawablesRelativeWithIntrinsicBounds(itemDataBean.getIcRes(), 0,
                        0, 0);
        // Count and the person string are joined with no space, so a count of 5 shows as 5
        // followed directly by that string.
        holder.setText(R.id.item_clock_in_statistic_person_count_tv,
                itemDataBean.getPersonCount() + mContext.getResources().getString(R.string.person));
    }
}
