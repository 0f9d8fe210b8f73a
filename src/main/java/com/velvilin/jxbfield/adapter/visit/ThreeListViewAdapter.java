/*
 * Shows a popup list of inventory parameters, one row per entry, with the product name and its
 * minimum quantity joined to its minimum unit. Unlike TwoListViewAdapter, it keeps every entry it
 * is given, including entries whose counts are zero.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.visitplanbeans.InventoryParamBeanInPopupWindow;

import java.util.List;

public class ThreeListViewAdapter extends BaseAdapter {

    private Context mContext;

    private List<InventoryParamBeanInPopupWindow> mAtmosphereParamLists;

    /**
     * This is the only place the context is set, so setData must run before any row is drawn;
     * until then getCount returns 0 and no row is requested.
     */
    public void setData(Context context, List<InventoryParamBeanInPopupWindow> data) {
        this.mContext = context;
        this.mAtmosphereParamLists = data;
    }

    @Override
    public int getCount() {
        return mAtmosphereParamLists == null ? 0 : mAtmosphereParamLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mAtmosphereParamLists.get(position);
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
        productNameTv.setText(mAtmosphereParamLists.get(position).getProductName());
        // The count and unit are joined with no separator; with a string unit, 3 and "can" give
        // "3can".
        productNumTv.setText(mAtmosphereParamLists.get(position).getMinNum() + mAtmosphereParamLists.get(position).getMinUnit());
        return convertView;
    }
}
