/*
 * Lists the labels of an inspection comparison and marks each by its status. Status 0 shows the
 * label plain, and status -1 shows it greyed and struck through. Any other status shows the new
 * badge.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.inspection.InspectionCompareBean;

import java.util.List;

public class InspectionLabelCompareAdapter extends BaseAdapter {

    private List<InspectionCompareBean.LabelBean> mLabels;
    private Context mContext;
    public InspectionLabelCompareAdapter(Context context) {
        mContext = context;
    }

    /**
     * Nothing is refreshed here, so the caller must notify the list after setting data.
     */
    public void setData(List<InspectionCompareBean.LabelBean> labelBeanList) {
        mLabels = labelBeanList;
    }

    @Override
    public int getCount() {
        // A missing list counts as zero rows.
        return mLabels == null ? 0 : mLabels.size();
    }

    @Override
    public Object getItem(int position) {
        return mLabels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on each call, so the grey colour and
        // strike-through set for a -1 label never carry over to a row with another status.
        convertView = View.inflate(mContext, R.layout.item_label_compare, null);
        TextView label_name_tv = (TextView) convertView.findViewById(R.id.label_name_tv);
        ImageView label_new_iv = (ImageView) convertView.findViewById(R.id.label_new_iv);
        label_name_tv.setText(mLabels.get(position).getName());
        int status = mLabels.get(position).getStatus();
        // Status 0 and -1 both hide the badge; only -1 also greys the text, and every other value
        // shows the badge with default styling.
        if (status == 0) {
            label_new_iv.setVisibility(View.GONE);
        } else if (status == -1) {
            label_new_iv.setVisibility(View.GONE);
            label_name_tv.setTextColor(mContext.getResources().getColor(R.color.middle2_text_color));
            // Adds the strike-through flag to the existing paint flags.
            label_name_tv.getPaint().setFlags(label_name_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            label_new_iv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
