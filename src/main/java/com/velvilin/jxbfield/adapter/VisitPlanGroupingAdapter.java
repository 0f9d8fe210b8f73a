/*
 * Binds each GroupingBean into the item_batch_modify row layout, hiding its checkbox and count
 * views and showing the group's name, its description, and a flag icon when its client list is
 * non-empty.
 */
package com.velvilin.jxbfield.adapter;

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

public class VisitPlanGroupingAdapter extends BaseRecyclerViewAdapter<GroupingBean> {


    public VisitPlanGroupingAdapter(Context context, List<GroupingBean> dataList) {
        super(context ,R.layout.item_batch_modify, dataList);
    }

    @Override
    protected void convert(ViewHolder holder, GroupingBean bean, int pos) {
        // Hidden on every bind, so these views also stay hidden on recycled rows.
        holder.setVisible(R.id.item_batch_modify_choose_cb,false);
        holder.setVisible(R.id.item_batch_modify_choose_count_tv,false);

        TextView desTV = (TextView) holder.getView(R.id.item_grouping_des_tv);
        TextView nameTV = (TextView) holder.getView(R.id.item_batch_modify_name_tv);
        ImageView flagIcon = (ImageView) holder.getView(R.id.item_visit_plan_grouping_checked_flag_iv);

        nameTV.setText(bean.getName());
        String des = bean.getDescription();
        // A null or empty description is shown as an empty string, which also clears text left
        // over from a recycled row.
        desTV.setText(TextUtils.isEmpty(des) ? "" : des);

        //分组中有客户时显示标记
        if(!FieldUtil.listIsNull(bean.getClientList())){
            // Both branches set the visibility so a recycled row never keeps the flag of the
            // previous group.
            flagIcon.setVisibility(View.VISIBLE);
        }else {
            flagIcon.setVisibility(View.GONE);
        }
    }
}
