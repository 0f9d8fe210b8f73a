/*
 * Renders inventory entries as rows with a name, a marker and a quantity, keeping only entries
 * whose quantity is positive. setData filters the caller's list into a new list, and getCount,
 * getItem and getView read that list. Until it holds data, the count is zero. Each getView call
 * inflates a fresh row.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitNewItemBean;
import com.velvilin.jxbfield.utils.FieldUtil;

import java.util.ArrayList;
import java.util.List;

public class VisitNewItemTwoAdapter extends BaseAdapter {


    private Context mContext;

    private List<VisitNewItemBean.InventoryBean> mInventory;


    public VisitNewItemTwoAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<VisitNewItemBean.InventoryBean> data) {
        // A null or empty list leaves the previously stored list untouched, so the earlier rows
        // stay shown after a refresh.
        if(data != null && data.size() > 0){
            mInventory = new ArrayList<>();
            for(VisitNewItemBean.InventoryBean bean : data){
                // Entries with a quantity of zero or less are dropped. From quantities 3, 0, 2
                // only two rows remain, and positions count within the filtered list, not the
                // caller's.
                if(bean.getNum() > 0)
                    mInventory.add(bean);
            }
        }
    }

    @Override
    public int getCount() {
        return mInventory == null ? 0 : mInventory.size();
    }

    @Override
    public Object getItem(int position) {
        return mInventory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = View.inflate(mContext, R.layout.item_visit_new_item_two, null);

        TextView productNameTV = (TextView) convertView.findViewById(R.id.product_name_tv);

        TextView newTV = (TextView) convertView.findViewById(R.id.new_tv);

        TextView productNumTV = (TextView) convertView.findViewById(R.id.product_num_tv);

        newTV.setVisibility(mInventory.get(position).getNewType()==1 ? View.VISIBLE : View.GONE);

        productNameTV.setText(mInventory.get(position).getName() + "");

        // Quantity and unit are joined with no space, so 3 and "box" give "3box". With an empty
        // unit the text is just "3".
        if (FieldUtil.isTextEmpty(mInventory.get(position).getUnit())) {

            productNumTV.setText(mInventory.get(position).getNum() + "");

        } else {

            productNumTV.setText(mInventory.get(position).getNum() + mInventory.get(position).getUnit());
        }
        return convertView;
    }

}
