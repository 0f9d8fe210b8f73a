/*
 * Feeds the inner ListView of a material-points row, one row per second-level atmosphere item.
 * Each row shows the material name, a choice label and a rule cell. For select rule 2 the label
 * reads multiple choices and the rule cell shows a "look" text that opens MaterialIntegraActivity.
 * Otherwise the label reads zero-or-one and the cell shows the item's points. The list starts
 * empty, so getCount is 0 until setData supplies items.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingplan.MaterialIntegraActivity;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VisitPlanMaterialIntegraListAdapter extends BaseAdapter {
    /**
     * Holds a row's three text views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView visit_plan_materialName;
        TextView visit_plan_is_single;
        TextView visit_plan_integra_rule;
    }

    private List<AtmosphereListBean.AtmosphereFirstFloor.AtmosphereSecondFloor> list;
    private LayoutInflater inflater = null;
    private Context context = null;

    public VisitPlanMaterialIntegraListAdapter(Context context) {
        this.list = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged;
     * VisitPlanMaterialIntegraAdapter calls this before setAdapter, so the first layout already
     * sees the data.
     */
    public void setData(List<AtmosphereListBean.AtmosphereFirstFloor.AtmosphereSecondFloor> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_material_integra_list, null);
            viewHolder.visit_plan_materialName = convertView.findViewById(R.id.visit_plan_materialName);
            viewHolder.visit_plan_is_single = convertView.findViewById(R.id.visit_plan_is_single);
            viewHolder.visit_plan_integra_rule = convertView.findViewById(R.id.visit_plan_integra_rule);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            viewHolder.visit_plan_materialName.setText(list.get(position).getMaterialName());
            // Only select rule 2 is treated as multiple choice; every other value takes the
            // zero-or-one branch.
            if (list.get(position).getSelectRule() == 2) {
                viewHolder.visit_plan_is_single.setText(R.string.visit_plan_multiple_choices);
                viewHolder.visit_plan_integra_rule.setText(R.string.terminal_client_detail_look);
            } else {
                viewHolder.visit_plan_is_single.setText(R.string.visit_plan_choice_zero_or_one);
                // A point value of 0 writes empty text instead of "0", and writing "" also clears
                // any number left in a recycled row.
                if(list.get(position).getPoint() != 0){
                    viewHolder.visit_plan_integra_rule.setText(list.get(position).getPoint()+"");
                }else {
                    viewHolder.visit_plan_integra_rule.setText("");
                }
            }
        }
        // A new listener is set on every bind, capturing this position and holder and replacing
        // whatever a recycled view carried.
        viewHolder.visit_plan_integra_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click body for the instrumentation
                // library's action tracking.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Acts only when the cell's trimmed text equals the "look" string, which is set
                // only for select rule 2; cells that show points do nothing on tap.
                if (context.getResources().getString(R.string.terminal_client_detail_look).equals(viewHolder.visit_plan_integra_rule.getText().toString().trim())) {
                    Intent intent = new Intent(context, MaterialIntegraActivity.class);
                    if (list != null && list.size() > 0) {
                        // The clicked item and the whole list travel as Serializable extras, so
                        // both the item type and the list must implement Serializable or the casts
                        // throw ClassCastException.
                        intent.putExtra("integraPointRule", (Serializable) list.get(position));
                        intent.putExtra("atmosphereSecondFloor", (Serializable) list);
                    }
                    context.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }
}
