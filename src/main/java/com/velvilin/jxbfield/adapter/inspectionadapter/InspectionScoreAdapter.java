/*
 * Lists per-label score changes from an inspection comparison, inflating item_score_compare for
 * every row and choosing the wording from the sign of each score.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.inspection.InspectionCompareBean;
import com.velvilin.jxbfield.utils.NumberUtil;

import java.util.List;

public class InspectionScoreAdapter extends BaseAdapter {

    private Context mContext;
    private List<InspectionCompareBean.ResultBean.DetailBean> mDetail;

    public InspectionScoreAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<InspectionCompareBean.ResultBean.DetailBean> detail) {
        mDetail = detail;
    }

    @Override
    public int getCount() {
        return mDetail == null ? 0 : mDetail.size();
    }

    @Override
    public Object getItem(int position) {
        return mDetail.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_score_compare, null);
        TextView name_tv = view.findViewById(R.id.name_tv);
        TextView score_tv = view.findViewById(R.id.score_tv);
        double score = mDetail.get(position).getScore();
        // The score is formatted once by NumberUtil with the argument 4, and both branches use
        // that formatted text.
        String new_score = NumberUtil.DoubleRemoveScientificCounting(score, 4);
        // Positive scores read as an added label with a leading plus. Zero and negative scores
        // both take the removed-label wording with no added sign, so a score of -1.5 is shown from
        // its formatted text alone.
        if (score > 0) {
            name_tv.setText("该网点增加标签\"" + mDetail.get(position).getLabelName() + "\"");
            score_tv.setText("+" + new_score + "分");
        } else {
            name_tv.setText("该网点去掉标签\"" + mDetail.get(position).getLabelName() + "\"");
            score_tv.setText(new_score + "分");
        }
        return view;
    }

}
