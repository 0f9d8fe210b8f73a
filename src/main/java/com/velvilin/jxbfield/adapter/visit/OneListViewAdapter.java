/*
 * Binds inventory entries for a popup list, each row showing a product name and its quantity in
 * the minimum unit. setData stores the context and the list, getCount is 0 until then, and getView
 * inflates a new row for each position.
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

public class OneListViewAdapter extends BaseAdapter {

    private List<InventoryParamBeanInPopupWindow> mDisplayParamLists;
    private Context mContext;

    public void setData(Context context, List<InventoryParamBeanInPopupWindow> displayParamLists) {
        this.mContext = context;
        this.mDisplayParamLists = displayParamLists;
    }

    @Override
    public int getCount() {
        return mDisplayParamLists == null ? 0 : mDisplayParamLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mDisplayParamLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = View.inflate(mContext, R.layout.item_popupwindow_multiple_listview, null);
        TextView productNameTv = (TextView) itemView.findViewById(R.id.product_name_tv);
        // The quantity text joins the minimum-unit count and the unit name with no space, e.g. 5
        // and "箱" give "5箱".
        TextView productNumTv = (TextView) itemView.findViewById(R.id.product_num_tv);

        //设置商品名称
        productNameTv.setText(mDisplayParamLists.get(i).getProductName());
        //设置库存数量
        productNumTv.setText(mDisplayParamLists.get(i).getMinNum() + mDisplayParamLists.get(i).getMinUnit());
        return itemView;
    }
}
