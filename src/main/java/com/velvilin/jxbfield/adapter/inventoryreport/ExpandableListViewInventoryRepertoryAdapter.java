/*
 * Displays inventory records in an ExpandableListView. Each RepertoryBean in the list becomes a
 * group row showing its brand name, and each entry of its inventory list becomes a child row. A
 * child row shows the product name, the stock count in large and small units, and the new count,
 * whose text color and arrow icon are looked up in two maps by the entry's adjust value. Group and
 * child views are recycled through holder objects stored as view tags. The list is kept by
 * reference, not copied.
 */
package com.velvilin.jxbfield.adapter.inventoryreport;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.inventoryreport.RepertoryBean;
import com.velvilin.jxbfield.utils.ConversionSpecificationUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class ExpandableListViewInventoryRepertoryAdapter extends BaseExpandableListAdapter {


    private Context context;
    private List<RepertoryBean> list;
    private LayoutInflater mInflate;
    // adjust value (0 / 1 / -1) -> arrow icon
    private LinkedHashMap<Integer, Integer> res = new LinkedHashMap<>();
    // adjust value (0 / 1 / -1) -> text color
    private LinkedHashMap<Integer, Integer> colorRes = new LinkedHashMap<>();

    /**
     * Fills both lookup maps so that adjust values 0, 1 and -1 resolve. 0 maps to resource id 0,
     * which sets no arrow image.
     */
    public ExpandableListViewInventoryRepertoryAdapter(Context context, List<RepertoryBean> list) {
        this.context = context;
        this.mInflate = LayoutInflater.from(context);
        this.list = list;
        res.put(0, 0);
        res.put(1, R.mipmap.ic_red_up);
        res.put(-1, R.mipmap.ic_green_down);

        // The colors are packed ARGB ints as setTextColor expects. They are negative because the
        // top, alpha, bit is set.
        colorRes.put(0, -8288886);
        colorRes.put(1, -636353);
        colorRes.put(-1, -12989623);

    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getInventoryList returns null would throw here and in getChild.
        return list.get(groupPosition).getInventoryList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getInventoryList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are only positions within a group, so they repeat across groups; hasStableIds
     * returning false tells the list not to rely on them.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SecondHolder holder;
        // The TextView is looked up once, on inflation. A recycled view carries its holder in its
        // tag, so later calls skip findViewById.
        if (convertView == null) {
            holder = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_expand_lv_repertory_second, parent, false);

            holder.tv = (TextView) convertView.findViewById(R.id.tv);

            convertView.setTag(holder);
        } else
            holder = (SecondHolder) convertView.getTag();

        holder.tv.setText(list.get(groupPosition).getBrandName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ThirdHolder holder;
        if (convertView == null) {
            holder = new ThirdHolder();
            convertView = mInflate.inflate(R.layout.item_inventory_compare, parent, false);

            holder.mProductName = (TextView) convertView.findViewById(R.id.product_name_tv);
            holder.mProductNum = (TextView) convertView.findViewById(R.id.product_num_tv);
            holder.mProductAddNum = (TextView) convertView.findViewById(R.id.product_num_add_tv);
            holder.mInventoryNumUpIv = (ImageView) convertView.findViewById(R.id.inventory_num_up_iv);

            convertView.setTag(holder);
        } else {
            holder = (ThirdHolder) convertView.getTag();
        }

        String productName;
        // Prefers the short name and falls back to the full product name when the short name is
        // null or empty, since TextUtils.isEmpty accepts both.
        if (TextUtils.isEmpty(list.get(groupPosition).getInventoryList().get(childPosition).getVisitPlanAwardBean().getShortName())) {
            productName = list.get(groupPosition).getInventoryList().get(childPosition).getVisitPlanAwardBean().getProductName();
        } else {
            productName = list.get(groupPosition).getInventoryList().get(childPosition).getVisitPlanAwardBean().getShortName();
        }
        int myNum = list.get(groupPosition).getInventoryList().get(childPosition).getVisitPlanAwardBean().getMyNum();
        int myNumTwo = list.get(groupPosition).getInventoryList().get(childPosition).getVisitPlanAwardBean().getMyNumTwo();
        String maxUnit;
        String smallUnit;
        maxUnit = ConversionSpecificationUtil.getMaxUnit(list.get(groupPosition).getInventoryList().get(childPosition).getVisitPlanAwardBean().getSpecDetail());
        smallUnit = ConversionSpecificationUtil.getSmallUnit(list.get(groupPosition).getInventoryList().get(childPosition).getVisitPlanAwardBean().getSpecDetail());

        holder.mProductName.setText(productName);
        // The parts are joined with no separators: with myNum 3, maxUnit "box", myNumTwo 5 and
        // smallUnit "pc", the text is "3box5pc".
        holder.mProductNum.setText(myNum + maxUnit + myNumTwo + smallUnit);
        holder.mProductAddNum.setText(list.get(groupPosition).getInventoryList().get(childPosition).getNumNew());
        // getAdjust must return 0, 1 or -1. Any other value makes get return null, and unboxing
        // that null for setTextColor or setImageResource throws NullPointerException.
        holder.mProductAddNum.setTextColor(colorRes.get(list.get(groupPosition).getInventoryList().get(childPosition).getAdjust()));
        holder.mInventoryNumUpIv.setImageResource(res.get(list.get(groupPosition).getInventoryList().get(childPosition).getAdjust()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group row's views; getGroupView assigns only tv.
     */
    class SecondHolder {
        CheckBox cb;
        TextView tv;
    }

    /**
     * Caches the four child-row views found in item_inventory_compare, so recycled rows are
     * rebound without new lookups.
     */
    class ThirdHolder {
        TextView mProductName;
        TextView mProductNum;
        TextView mProductAddNum;
        ImageView mInventoryNumUpIv;

    }
}
