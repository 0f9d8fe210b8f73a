/*
 * Recycler adapter for supervision records on item_salary_supervise_record; convert fills in the
 * customer name, the creator and the creation time.
 */
package com.velvilin.jxbfield.adapter.salary;

import android.content.Context;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.salary.SuperviseRecordListBean;

import java.util.List;

/**
 * 督查记录：每行显示客户名称、督查人和创建时间。
 */
public class SuperviseRecordListAdapter extends BaseRecyclerViewAdapter<SuperviseRecordListBean> {

    public SuperviseRecordListAdapter(Context context, List<SuperviseRecordListBean> datas) {
        super(context, R.layout.item_salary_supervise_record, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SuperviseRecordListBean item, int position) {
        // The supervisor column is filled from the record's creator name.
        holder.setText(R.id.client_name_tv, item.getCustomerName());
        holder.setText(R.id.item_person_value_tv, item.getCreatorName());
        holder.setText(R.id.item_create_time_tv, item.getCreateTime());
    }
}
