/*
 * Shows a popup list of inventory parameters that have a positive quantity, with the product name
 * and the maximum and minimum quantities each joined to its unit. setData builds its own filtered
 * copy of the list, so later changes to the caller's list do not reach the rows until setData runs
 * again.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.visitplanbeans.InventoryParamBeanInPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TwoListViewAdapter extends BaseAdapter {

    private Context mContext;

    private List<InventoryParamBeanInPopupWindow> mInventoryParamBeans;

    public void setData(Context context, List<InventoryParamBeanInPopupWindow> data) {
        this.mContext = context;
        // A null or empty input leaves the previous list in place, so getCount keeps returning the
        // old size.
        if (data != null && data.size() > 0) {
            mInventoryParamBeans = new ArrayList<>();
            for (InventoryParamBeanInPopupWindow inventoryParamBeanInPopupWindow : data) {
                // An entry is kept if either count is positive: max 0 and min 3 is kept, while max
                // 0 and min 0 is dropped.
                if (inventoryParamBeanInPopupWindow.getMaxNum() > 0 || inventoryParamBeanInPopupWindow.getMinNum() > 0) {
                    mInventoryParamBeans.add(inventoryParamBeanInPopupWindow);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mInventoryParamBeans == null ? 0 : mInventoryParamBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mInventoryParamBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        convertView = View.inflate(mContext, R.layout.item_popupwindow_multiple_listview, null);
        TextView productNameTv = (TextView) convertView.findViewById(R.id.product_name_tv);
        TextView productNumTv = (TextView) convertView.findViewById(R.id.product_num_tv);
        productNameTv.setText(mInventoryParamBeans.get(position).getProductName());
        // Joins the four values without separators; with string units, max 2 "box" and min 3 "can"
        // read as "2box3can".
        productNumTv.setText(mInventoryParamBeans.get(position).getMaxNum() + mInventoryParamBeans.get(position).getMaxUnit() + mInventoryParamBeans.get(position).getMinNum() + mInventoryParamBeans.get(position).getMinUnit());
        return convertView;
    }
}
