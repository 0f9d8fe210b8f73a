/*
 * Binds material rows for a popup list, each showing the brand name, the material name and the
 * quantity with its unit. setData stores the context and the list, getCount is 0 until it is
 * called, and each getView inflates a new row.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.SummaryScoresBean;

import java.util.List;

public class ForeListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<SummaryScoresBean.MaterialBean> mAtmosphereParamLists;

    public void setData(Context context, List<SummaryScoresBean.MaterialBean> atmosphereParamLists) {
        this.mContext = context;
        this.mAtmosphereParamLists = atmosphereParamLists;
    }

    @Override
    public int getCount() {
        return mAtmosphereParamLists == null ? 0 : mAtmosphereParamLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mAtmosphereParamLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = View.inflate(mContext, R.layout.item_popupwindow_multiple_listview_atmosphere, null);
        TextView brandNameTv = (TextView) itemView.findViewById(R.id.brand_material_name_tv);
        TextView materialNameTv = (TextView) itemView.findViewById(R.id.face_num_tv);
        // In this adapter the face_num_tv view holds the material name, and face_reality_num_tv
        // holds the quantity.
        TextView materialNumTv = (TextView) itemView.findViewById(R.id.face_reality_num_tv);

        // The quantity text joins the count and the unit with no space, e.g. 3 and "个" give "3个".
        SummaryScoresBean.MaterialBean itemBean = mAtmosphereParamLists.get(i);

        //品牌名称
        brandNameTv.setText(itemBean.getBrandName());
        //物料名称
        materialNameTv.setText(itemBean.getMaterialName());
        //物料数量
        materialNumTv.setText(itemBean.getNum()+itemBean.getUnit());

        return itemView;
    }
}
