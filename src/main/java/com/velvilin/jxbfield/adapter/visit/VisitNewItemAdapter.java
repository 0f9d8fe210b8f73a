/*
 * Shows popup rows for display items, each with a name, the AI-recognised count and the actual
 * count, all read-only. The caller gives the list with setData, and getCount returns 0 until then.
 * The rows read the list object itself rather than a copy.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayInpopBean;

import java.util.ArrayList;

/**
 * Describe: 拜访新项目适配器
 */

public class VisitNewItemAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Package-private, unlike the context, so other classes in this package can read or replace
     * the list directly.
     */
    ArrayList<DisplayInpopBean> mDisplayInpopBeans;

    public VisitNewItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<DisplayInpopBean> displayInpopBeans) {
        mDisplayInpopBeans = displayInpopBeans;
    }

    @Override
    public int getCount() {
        return mDisplayInpopBeans == null ? 0 : mDisplayInpopBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mDisplayInpopBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on every call. Appending an empty string below makes each count
        // a String, so setText shows it rather than treating it as a resource id.
        convertView = View.inflate(mContext, R.layout.item_visit_new_item_one, null);
        TextView brand_material_name_tv = (TextView) convertView.findViewById(R.id.brand_material_name_tv);
        TextView face_num_tv = (TextView) convertView.findViewById(R.id.face_num_tv);
        TextView face_reality_num_tv = (TextView) convertView.findViewById(R.id.face_reality_num_tv);
        brand_material_name_tv.setText(mDisplayInpopBeans.get(i).getName());
        face_num_tv.setText(mDisplayInpopBeans.get(i).getAiNum() + "");
        face_reality_num_tv.setText(mDisplayInpopBeans.get(i).getNum() + "");
        return convertView;
    }
}
