/*
 * Binds each first-level atmosphere entry to a row that shows the entry's dimension name above an
 * inner ListView of its second-level items. For every bind, convert builds a fresh
 * VisitPlanMaterialIntegraListAdapter and gives it the entry's dimension list. It then measures
 * the inner rows and sets the ListView's height to the summed height, so the inner list is laid
 * out at full content height inside the outer recycler row.
 */
package com.velvilin.jxbfield.adapter.visit;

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

    public VisitPlanMaterialIntegraAdapter(Context context, List<AtmosphereListBean.AtmosphereFirstFloor> data) {
        super(context, R.layout.item_visit_plan_material_integra_list, data);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, AtmosphereListBean.AtmosphereFirstFloor item, int position) {
        TextView bandname = holder.getView(R.id.visit_plan_material_integra_bandname);
        ListView lv = holder.getView(R.id.visit_plan_material_integra_inner_lv);
        // The base adapter reuses held views, so the header is added only while the ListView has
        // none; without this check each rebind would stack another header.
        if (lv.getHeaderViewsCount() == 0) {
            lv.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.item_material_integra_header, null));
        }
        VisitPlanMaterialIntegraListAdapter adapter = new VisitPlanMaterialIntegraListAdapter(mContext);
        if (item != null &&item.getDimensionList().size() > 0) {
            adapter.setData(item.getDimensionList());
        }
        lv.setAdapter(adapter);
        //计算listview高度
        int totalHeight = 0;
        // Each row is built from scratch and measured with unspecified specs (0, 0), which yields
        // its natural height.
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            View listItem = adapter.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // The first row is measured again and added once more, so the height is the sum of the
        // rows plus one more row height; three 40 px rows give 160 px.
        View firstItem = adapter.getView(0, null, lv);
        firstItem.measure(0, 0);
        totalHeight +=firstItem.getMeasuredHeight();
        // The cast requires the ListView's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        lv.setLayoutParams(params);
        lv.setDividerHeight(0);
        bandname.setText(item.getDimensionName());
    }
}
