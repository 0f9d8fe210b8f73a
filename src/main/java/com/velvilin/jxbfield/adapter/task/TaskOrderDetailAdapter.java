/*
 * Binds one row per TaskLookDetailRecordBean into item_task_order_detail, showing the sub-order
 * id, customer name, order time and user name as text with no formatting or checks.
 */
package com.velvilin.jxbfield.adapter.task;

import android.content.Context;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.task.TaskLookDetailRecordBean;

import java.util.List;

public class TaskOrderDetailAdapter extends BaseRecyclerViewAdapter<TaskLookDetailRecordBean> {


    public TaskOrderDetailAdapter(Context context, List<TaskLookDetailRecordBean> mDatas) {
        super(context, R.layout.item_task_order_detail, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, TaskLookDetailRecordBean bean, int position) {
        holder.setText(R.id.item_order_code_tv, bean.getSuborderId());
        holder.setText(R.id.item_name_tv, bean.getCustomerName());
        holder.setText(R.id.item_time_tv, bean.getOrderTime());
        holder.setText(R.id.item_distribution_tv, bean.getUserName());
    }
}
