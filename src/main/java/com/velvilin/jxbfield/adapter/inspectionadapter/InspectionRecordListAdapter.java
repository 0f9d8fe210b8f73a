/*
 * Fills each row of an inspection record list through the BaseRecyclerViewAdapter convert hook.
 * The hook receives a ViewHolder for item_terminal_inspection_record and the record at that
 * position. The row shows the inspector and organisation, the duration, the start time and the
 * address. When the record carries a result, it also shows a line saying how the inspection
 * affected that month's performance score.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.inspection.InspectionRecordListBean;
import com.velvilin.jxbfield.utils.NumberUtil;

import java.util.List;

/**
 * 巡检
 * 巡检记录列表适配器
 */
public class InspectionRecordListAdapter extends BaseRecyclerViewAdapter<InspectionRecordListBean> {

    public InspectionRecordListAdapter(Context context, List<InspectionRecordListBean> data) {
        super(context, R.layout.item_terminal_inspection_record, data);
    }

    @Override
    protected void convert(ViewHolder holder, InspectionRecordListBean item, int position) {
        TextView inspection_record_name_tv = holder.getView(R.id.inspection_record_name_tv);
        TextView inspection_record_long_tv = holder.getView(R.id.inspection_record_long_tv);
        TextView inspection_record_time_tv = holder.getView(R.id.inspection_record_time_tv);
        TextView inspection_record_location_tv = holder.getView(R.id.inspection_record_location_tv);
        TextView inspection_record_result_tv = holder.getView(R.id.inspection_record_result_tv);
        TextView inspection_record_fraction_tv = holder.getView(R.id.inspection_record_fraction_tv);

        inspection_record_name_tv.setText("巡检人：" + item.getUserName() + " " + item.getOrgName());
        // getInTime is integer-divided by 60 into whole minutes and then split into hours and
        // remaining minutes. For example 7500 gives 125, shown as 2小时5分钟, while 1800 gives 30 and
        // falls to the else branch as 0小时30分钟.
        int inTime = item.getInTime() / 60;
        if (inTime >= 60) {
            inspection_record_long_tv.setText(inTime / 60 + "小时" + inTime % 60 + "分钟");
        } else {
            inspection_record_long_tv.setText("0小时" + inTime + "分钟");
        }
        inspection_record_time_tv.setText(item.getBeginTime());
        inspection_record_location_tv.setText(item.getAddress());
        if (item.getResult() != null) {
            inspection_record_fraction_tv.setVisibility(View.VISIBLE);
            // When an owner name is present, it prefixes the score text and is followed by a
            // comma; otherwise the text starts straight with the label.
            String message = "";
            if (item.getResult().getOwnerName() != null) {
                message = item.getResult().getOwnerName() + ",";
            }
            // A score of exactly zero reads as having no effect. Any other score is formatted by
            // NumberUtil with the argument 4 and coloured by its sign: negatives appear in one
            // colour with no added sign, and positives appear in another colour with a leading
            // plus.
            if (item.getResult().getSumScore() == 0) {
                inspection_record_fraction_tv.setText(message + "此次巡检对绩效分数无影响");
            } else {
                String labelText = message + "该月绩效得分";
                String scoreText = NumberUtil.DoubleRemoveScientificCounting(item.getResult().getSumScore(), 4);
                if (item.getResult().getSumScore() < 0) {
                    inspection_record_fraction_tv.setText(Html.fromHtml("<font color='#31353B'>" + labelText + "</font>" + "<font color='#f64a3f'> " + scoreText + "</font>"));
                } else {
                    inspection_record_fraction_tv.setText(Html.fromHtml("<font color='#31353B'>" + labelText + "</font>" + "<font color='#4196ff'> +" + scoreText + "</font>"));
                }
            }
        } else {
            inspection_record_fraction_tv.setVisibility(View.GONE);
        }
    }
}
