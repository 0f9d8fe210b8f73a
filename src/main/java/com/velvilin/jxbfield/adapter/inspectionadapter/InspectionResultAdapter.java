/*
 * Shows the label changes behind a compared inspection result, one row per detail. Each row names
 * the label and the score that change added or removed.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.inspection.InspectionRecordDetailBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 比较结果适配器
 */

public class InspectionResultAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds a private copy made by setData, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<InspectionRecordDetailBean.ResultBean.DetailBean> ResultBean;

    /**
     * The Context is set only here, so setData must run before the first getView. A null list
     * fails in the loop rather than clearing the adapter.
     */
    public void setData(Context context, List<InspectionRecordDetailBean.ResultBean.DetailBean> ResultBean) {
        mContext = context;
        this.ResultBean = new ArrayList<>();
        for (InspectionRecordDetailBean.ResultBean.DetailBean detailBean : ResultBean) {
            this.ResultBean.add(detailBean);
        }
    }

    @Override
    public int getCount() {
        return ResultBean == null ? 0 : ResultBean.size();
    }

    @Override
    public Object getItem(int position) {
        return ResultBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_popupwindow_multiple_listview, null);
        TextView product_name_tv = view.findViewById(R.id.product_name_tv);
        TextView product_num_tv = view.findViewById(R.id.product_num_tv);
        // Type 0 reads as a removed label with a minus-prefixed score, and type 1 as an added
        // label with a plus. Any other type leaves the inflated layout's own text in place.
        switch (ResultBean.get(position).getType()) {
            case 0:
                product_name_tv.setText("该网点减少标签“" + ResultBean.get(position).getLabelName() + "”");
                product_num_tv.setText("-" + ResultBean.get(position).getScore() + "分");
                break;
            case 1:
                product_name_tv.setText("该网点增加标签“" + ResultBean.get(position).getLabelName() + "”");
                product_num_tv.setText("+" + ResultBean.get(position).getScore() + "分");
                break;
        }
        return view;
    }

}
