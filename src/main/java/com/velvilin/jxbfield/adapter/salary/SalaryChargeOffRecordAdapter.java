/*
 * Recycler adapter for charge-off records on item_salary_charge_off_record; convert copies six
 * fields of each bean into the row's text views.
 */
package com.velvilin.jxbfield.adapter.salary;

import android.content.Context;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.salary.SalaryChargeOffRecordListBean;

import java.util.List;

/**
 * 核销流程：每行一个核销月份的流程号、申请与实际核销金额、人数和结束日期。
 */
public class SalaryChargeOffRecordAdapter extends BaseRecyclerViewAdapter<SalaryChargeOffRecordListBean> {

    public SalaryChargeOffRecordAdapter(Context context, List<SalaryChargeOffRecordListBean> datas) {
        super(context, R.layout.item_salary_charge_off_record, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SalaryChargeOffRecordListBean item, int position) {
        // Each value goes to setText exactly as the bean holds it, with no formatting or null
        // handling here; a null value leaves that TextView empty.
        holder.setText(R.id.hx_month_tv, item.getHxMonth());
        holder.setText(R.id.process_number_tv, item.getProcessNumber());
        holder.setText(R.id.apply_hx_money_tv, item.getApplyHxMoney());
        holder.setText(R.id.real_hx_money_tv, item.getRealHxMoney());
        holder.setText(R.id.hx_person_num_tv, item.getHxPersonNum());
        holder.setText(R.id.end_time_tv, item.getEndTime());
    }
}
