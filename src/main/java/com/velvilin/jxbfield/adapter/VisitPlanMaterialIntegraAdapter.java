/*
 * For each AtmosphereFirstFloor bean, shows its dimension name above an inner ListView that lists
 * its dimension entries through a new VisitPlanMaterialIntegraListAdapter. Because the inner list
 * sits inside a recycler row, convert measures every inner row and fixes the ListView height to
 * their sum plus the height of row 0 once more. Setting that height on the ListView's LinearLayout
 * params makes it take the full height of its rows.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.AtmosphereListBean;

import java.util.List;

public class VisitPlanMaterialIntegraAdapter extends BaseRecyclerViewAdapter<AtmosphereListBean.AtmosphereFirstFloor> {
    private Context mContext;
    private int mFlag;
    List<AtmosphereListBean.AtmosphereFirstFloor> mAtmosphereListBeans;

    public VisitPlanMaterialIntegraAdapter(Context context, List<AtmosphereListBean.AtmosphereFirstFloor> dataList) {
        super(context, R.layout.item_visit_plan_material_integra_list, dataList);
        this.mContext = context;

    }

    @Override
    protected void convert(ViewHolder holder, AtmosphereListBean.AtmosphereFirstFloor bean, int pos) {
        TextView dimensionName = (TextView) holder.getView(R.id.visit_plan_material_integra_bandname);

        ListView listView = (ListView) holder.getView(R.id.visit_plan_material_integra_inner_lv);
        // A recycled row keeps its inner header, so this count check stops a second header from
        // being stacked on rebinding.
        if (listView.getHeaderViewsCount() == 0) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.item_material_integra_header, null);
            // A header view is added to the inner list once, on its first bind.
            listView.addHeaderView(header);
        }
        // A fresh inner adapter is built on every bind rather than reused from the recycled row.
        VisitPlanMaterialIntegraListAdapter VisitPlanMaterialIntegraListAdapter = new VisitPlanMaterialIntegraListAdapter(mContext);

        // An empty dimension list skips setData, leaving the inner adapter with the data it starts
        // with.
        if (null != bean && bean.getDimensionList().size() > 0) {
            VisitPlanMaterialIntegraListAdapter.setData(bean.getDimensionList());
        }

        listView.setAdapter(VisitPlanMaterialIntegraListAdapter);
        int totalHeight = 0;
        // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height; for
        // example, three rows of 40 px sum to 120.
        for (int i = 0, len = VisitPlanMaterialIntegraListAdapter.getCount(); i < len; i++) {  //getCount()返回数据项的数目
            View listItem = VisitPlanMaterialIntegraListAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }
        // Row 0 is measured once more and added, so the three 40 px rows above give a height of
        // 160.
        View item = VisitPlanMaterialIntegraListAdapter.getView(0, null, listView);
        item.measure(0, 0);
        totalHeight = totalHeight + item.getMeasuredHeight();

        // The cast requires the ListView's parent in the row layout to be a LinearLayout; any
        // other parent type throws ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.height = totalHeight;
        listView.setLayoutParams(linearParams);
        listView.setDividerHeight(0);
        dimensionName.setText(bean.getDimensionName());

    }

}
