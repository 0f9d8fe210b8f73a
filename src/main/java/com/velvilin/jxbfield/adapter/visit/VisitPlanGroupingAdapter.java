/*
 * Shows GroupingBean rows in a RecyclerView by reusing the item_batch_modify layout. For each row,
 * convert hides that layout's checkbox and count views, fills in the group name and description,
 * and shows a checked flag when the group has clients.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.utils.FieldUtil;

import java.util.List;

/**
 * 功能：拜访计划  按分组
 */

public class VisitPlanGroupingAdapter extends BaseRecyclerViewAdapter<GroupingBean> {
    public VisitPlanGroupingAdapter(Context context, List<GroupingBean> datas) {
        super(context, R.layout.item_batch_modify , datas);
    }

    @Override
    protected void convert(ViewHolder holder, GroupingBean item, int position) {
        // The shared batch-modify layout carries a checkbox and a count that this list does not
        // use, so both are hidden on every bind.
        holder.setVisible(R.id.item_batch_modify_choose_cb,false);
        holder.setVisible(R.id.item_batch_modify_choose_count_tv,false);
        TextView mDes = holder.getView(R.id.item_grouping_des_tv);
        TextView mName = holder.getView(R.id.item_batch_modify_name_tv);
        ImageView flagView = holder.getView(R.id.item_visit_plan_grouping_checked_flag_iv);


        mName.setText(item.getName());
        String description = item.getDescription();
        // A null or empty description is shown as an empty string.
        mDes.setText(TextUtils.isEmpty(description)?"":description);

        // The flag is shown unless FieldUtil.listIsNull returns true for the group's client list.
        // Both branches set the visibility, so recycled rows never keep a stale flag.
        if (!FieldUtil.listIsNull(item.getClientList())){
            flagView.setVisibility(View.VISIBLE);
        }else{
            flagView.setVisibility(View.GONE);
        }
    }
}
