/*
 * Backs a list of visit menu entries with a plain BaseAdapter. The caller builds it with an
 * Activity and hands it the entry list through setData, and the list view then asks for counts and
 * rows. Each row's title, required marker and done flag, with their colours, come only from the
 * entry at that position, and the colours are read through the Activity's resources.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.visitplanbeans.StartVisitMenuNewBean;

import java.util.List;

public class InspectionMenuAdapter extends BaseAdapter {
    private List<StartVisitMenuNewBean> mStartVisitMenuNewBeans;
    private Activity mActivity;

    public InspectionMenuAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Keeps the caller's list reference as given and does not notify observers, so the caller must
     * refresh the list view itself after calling this.
     */
    public void setData(List<StartVisitMenuNewBean> startVisitMenuNewBeans) {
        this.mStartVisitMenuNewBeans = startVisitMenuNewBeans;
    }

    @Override
    public int getCount() {
        // A missing list counts as empty, so no rows are drawn before setData runs.
        return mStartVisitMenuNewBeans == null ? 0 : mStartVisitMenuNewBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mStartVisitMenuNewBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_visit_menu_new, null);
        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView is_need_tv = view.findViewById(R.id.is_need_tv);
        TextView already_tv = view.findViewById(R.id.already_tv);

        title_tv.setText(mStartVisitMenuNewBeans.get(position).getTitle());

        is_need_tv.setVisibility(mStartVisitMenuNewBeans.get(position).isNeed() ? View.VISIBLE : View.GONE);

        // Entries flagged by isSign get the big_text_color title and a red_color marker; all
        // others show both texts in middle2_text_color.
        if (mStartVisitMenuNewBeans.get(position).isSign()) {
            title_tv.setTextColor(mActivity.getResources().getColor(R.color.big_text_color));
            is_need_tv.setTextColor(mActivity.getResources().getColor(R.color.red_color));
        } else {
            title_tv.setTextColor(mActivity.getResources().getColor(R.color.middle2_text_color));
            is_need_tv.setTextColor(mActivity.getResources().getColor(R.color.middle2_text_color));
        }

        // 已 marks a done entry in green_color, and 未 marks one not yet done in the gray middle
        // colour.
        already_tv.setText(mStartVisitMenuNewBeans.get(position).isAlready() ? "已" : "未");
        already_tv.setTextColor(mStartVisitMenuNewBeans.get(position).isAlready() ? mActivity.getResources().getColor(R.color.green_color) : mActivity.getResources().getColor(R.color.middle2_text_color));

        return view;
    }
}
