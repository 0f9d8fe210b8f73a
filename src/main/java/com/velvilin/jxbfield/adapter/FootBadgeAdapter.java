/*
 * Supplies badge rows, each with a picture loaded from a URL, a name and a progress bar of grade
 * against total grade. setData swaps in the caller's list by reference without notifying, and a
 * null list gives zero rows.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.badge.BadgeWallListBean;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

public class FootBadgeAdapter extends BaseAdapter {

    private Context mContext;
    private List<BadgeWallListBean> mBadgeBeans;

    public FootBadgeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<BadgeWallListBean> badgeBeans) {
        mBadgeBeans = badgeBeans;
    }

    @Override
    public int getCount() {
        return null == mBadgeBeans ? 0 : mBadgeBeans.size();
    }

    @Override
    public BadgeWallListBean getItem(int position) {
        return mBadgeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so no holder or
        // reset logic is needed.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_foot_badge, null);
        ImageView icon = view.findViewById(R.id.badge_iv);
        TextView title = view.findViewById(R.id.badge_tv);
        ProgressBar mProgressBar = view.findViewById(R.id.progress_pb);
        BadgeWallListBean badgeBean = mBadgeBeans.get(position);
        GlideUtil.displayRectImage(badgeBean.getPictureUrlWall(), icon);
        title.setText(badgeBean.getBadgeName());
        // Progress is shown as a fraction of the total: grade 3 with gradeTotal 5 fills three
        // fifths of the bar.
        int max = badgeBean.getGradeTotal(), progress = badgeBean.getGrade();
        mProgressBar.setMax(max);
        mProgressBar.setProgress(progress);
        return view;
    }

}
