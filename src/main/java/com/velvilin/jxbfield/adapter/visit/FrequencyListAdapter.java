/*
 * Binds visit-plan groups to rows that show the group's frequency and name, plus a flag for groups
 * that have clients. The checkbox and count views of the item layout are hidden on every row.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.utils.FieldUtil;

import java.util.List;

public class FrequencyListAdapter extends BaseRecyclerViewAdapter<GroupingBean> {

    public FrequencyListAdapter(Context context, List<GroupingBean> freightOrders) {
        super(context, R.layout.item_frequency, freightOrders);
    }

    @Override
    protected void convert(ViewHolder holder, GroupingBean groupingBean, int position) {
        holder.setVisible(R.id.item_batch_modify_choose_cb, false);
        holder.setVisible(R.id.item_batch_modify_choose_count_tv, false);
        TextView itemGroupingNameTv = holder.getView(R.id.item_batch_modify_name_tv);
        ImageView checkedFlagIv = holder.getView(R.id.item_visit_plan_grouping_checked_flag_iv);
        // The frequency and the name are joined with no separator.
        itemGroupingNameTv.setText(groupingBean.getFrequency() + groupingBean.getName());
        // The flag is visible when FieldUtil.listIsNull returns false for the group's client list
        // and gone otherwise. Both branches set it, so a recycled row never keeps an old flag.
        if(!FieldUtil.listIsNull(groupingBean.getClientList())){
            checkedFlagIv.setVisibility(View.VISIBLE);
        }else{
            checkedFlagIv.setVisibility(View.GONE);
        }
    }
}
