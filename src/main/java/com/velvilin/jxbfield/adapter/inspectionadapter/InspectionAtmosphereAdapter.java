/*
 * Lists advertising (atmosphere) material records, one row per MaterialBean, showing the brand
 * name, the material name and the quantity with its unit. setData supplies both the Context and
 * the list and must run before any row is drawn, because getView inflates with that Context. Until
 * setData runs, getCount reports zero.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.inspection.InspectionRecordDetailBean;

import java.util.List;

/**
 * 类功能描述：广告物料（氛围）的Adapter
 */

public class InspectionAtmosphereAdapter extends BaseAdapter {
    private List<InspectionRecordDetailBean.MaterialBean> mAtmosphereParamLists;
    private Context mContext;

    /**
     * Context and list are held by reference; calling this again replaces both.
     */
    public void setData(Context context, List<InspectionRecordDetailBean.MaterialBean> lists){
        mContext = context;
        mAtmosphereParamLists = lists;
    }
    @Override
    public int getCount() {
        return mAtmosphereParamLists==null?0:mAtmosphereParamLists.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row without reusing convertView.
        View view = View.inflate(mContext, R.layout.item_popupwindow_multiple_listview_atmosphere, null);
        TextView tv_brand_material = ((TextView) view.findViewById(R.id.brand_material_name_tv));
        TextView tv_materialname = ((TextView) view.findViewById(R.id.face_num_tv));
        TextView tv_orientation = ((TextView) view.findViewById(R.id.face_reality_num_tv));

        //取出这一条记录
        InspectionRecordDetailBean.MaterialBean materialBean = mAtmosphereParamLists.get(position);
        String brandName = materialBean.getBrandName();
        String materialName = materialBean.getMaterialName();
        String unit = materialBean.getUnit();
        int num = materialBean.getNum();
        tv_materialname.setText(materialName);
        // Quantity and unit are joined with no space, so 3 and "个" give "3个".
        tv_orientation.setText(num +unit);
        tv_brand_material.setText(brandName);
        return view;
    }


}
