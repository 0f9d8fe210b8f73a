/*
 * Renders the visit menu, where each row shows a title, a required marker and a done or not-done
 * label taken from its bean. The caller supplies the list through setData, and getCount reports 0
 * until then.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.visitplanbeans.StartVisitMenuNewBean;

import java.util.List;

public class VisitMenuAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<StartVisitMenuNewBean> mStartVisitMenuNewBeans;

    public VisitMenuAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setData(List<StartVisitMenuNewBean> data) {
        this.mStartVisitMenuNewBeans = data;
    }

    @Override
    public int getCount() {
        return mStartVisitMenuNewBeans == null ? 0 : mStartVisitMenuNewBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mStartVisitMenuNewBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on each call, so colours and visibility set below never carry over
        // from another position.
        convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_visit_menu_new, null);
        TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        TextView is_need_tv = (TextView) convertView.findViewById(R.id.is_need_tv);
        TextView already_tv = (TextView) convertView.findViewById(R.id.already_tv);

        title_tv.setText(mStartVisitMenuNewBeans.get(i).getTitle());
        is_need_tv.setVisibility(mStartVisitMenuNewBeans.get(i).isNeed() ? View.VISIBLE : View.GONE);

        // Signed rows use the normal text colour with a red required marker; unsigned rows grey
        // out both the title and the marker.
        if (mStartVisitMenuNewBeans.get(i).isSign()) {
            title_tv.setTextColor(mActivity.getResources().getColor(R.color.big_text_color));
            is_need_tv.setTextColor(mActivity.getResources().getColor(R.color.red_color));
        } else {
            title_tv.setTextColor(mActivity.getResources().getColor(R.color.middle2_text_color));
            is_need_tv.setTextColor(mActivity.getResources().getColor(R.color.middle2_text_color));
        }

        // The row at position 3 hides the label entirely. The check is on position, not on the
        // bean, so reordering the list changes which item loses its label.
        if (i == 3) {
            already_tv.setVisibility(View.GONE);
        } else {
            // Shows 已 when isAlready() is true and 未 otherwise, with green or grey text to match.
            already_tv.setText(mStartVisitMenuNewBeans.get(i).isAlready() ? "已" : "未");
            already_tv.setTextColor(mStartVisitMenuNewBeans.get(i).isAlready() ? mActivity.getResources().getColor(R.color.green_color) : mActivity.getResources().getColor(R.color.middle2_text_color));
        }

        return convertView;
    }
}
