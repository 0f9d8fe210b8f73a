/*
 * Recycler adapter for dealer rows on item_mergency_list; convert fills in each bean's name, owner
 * with mobile number, and address.
 */
package com.velvilin.jxbfield.adapter.salary;

import android.content.Context;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.salary.MergencyListBean;

import java.util.List;

/**
 * 选择经销商：每行显示经销商名称、负责人和电话、地址。
 */
public class MergencyListAdapter extends BaseRecyclerViewAdapter<MergencyListBean> {

    public MergencyListAdapter(Context context, List<MergencyListBean> datas) {
        super(context, R.layout.item_mergency_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MergencyListBean item, int position) {
        holder.setText(R.id.client_name_tv, item.getName());
        // Owner and phone are joined with a slash; because string concatenation converts null, a
        // missing part shows as the text "null".
        holder.setText(R.id.client_mobile_hone_tv, item.getOwner() + "/" + item.getMobilephone());
        holder.setText(R.id.client_address_tv, item.getAddress());
    }
}
