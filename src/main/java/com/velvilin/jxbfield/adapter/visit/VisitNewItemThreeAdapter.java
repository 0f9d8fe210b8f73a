/*
 * Renders a list of material entries as rows, each showing a name, a marker and a quantity.
 * Callers hand over the list with setData and then refresh the list view. Until a list is set, the
 * count is zero. Each getView call inflates a new row and fills it from the entry at that
 * position.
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

import java.util.List;

public class VisitNewItemThreeAdapter extends BaseAdapter {


    private Context mContext;
    List<VisitNewItemBean.MaterialBean> mMaterial;

    public VisitNewItemThreeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list reference as is, so changes made to it later appear after the next
     * refresh.
     */
    public void setData(List<VisitNewItemBean.MaterialBean> data) {
        mMaterial = data;
    }


    @Override
    public int getCount() {
        return mMaterial == null ? 0 : mMaterial.size();
    }

    @Override
    public Object getItem(int position) {
        return mMaterial.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = View.inflate(mContext, R.layout.item_visit_new_item_three, null);

        TextView productNameTV = (TextView) convertView.findViewById(R.id.product_name_tv);

        TextView newProductTV = (TextView) convertView.findViewById(R.id.new_tv);

        TextView productNumTV = (TextView) convertView.findViewById(R.id.product_num_tv);

        // The marker shows only when the entry's new type is exactly 1. Any other value hides it
        // and frees its space.
        newProductTV.setVisibility(mMaterial.get(position).getNewType()==1 ? View.VISIBLE : View.GONE);

        productNameTV.setText(mMaterial.get(position).getName() + "");

        // With an empty unit, only the quantity is shown, so 5 gives "5". Otherwise the unit is
        // appended with no space, so 5 and "kg" give "5kg".
        if (FieldUtil.isTextEmpty(mMaterial.get(position).getUnit())) {

            productNumTV.setText(mMaterial.get(position).getNum() + "");

        } else {
            productNumTV.setText(mMaterial.get(position).getNum() + mMaterial.get(position).getUnit());
        }
        return convertView;
    }

}
