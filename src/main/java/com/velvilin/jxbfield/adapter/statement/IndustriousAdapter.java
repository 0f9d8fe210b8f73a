/*
 * Fills a list with distance-ranking rows: each row shows a rank number, a circular avatar loaded
 * through GlideUtil, the employee name and a distance. The list is handed in through setData and
 * read by position in getView, and getCount reports zero rows until a list is set.
 */
package com.velvilin.jxbfield.adapter.statement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.BillBoard;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

/**
 * 勤劳
 */

public class IndustriousAdapter extends BaseAdapter {
    private Context mContext;
    private List<BillBoard.DistanceBean> distance;

    public IndustriousAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView is not asked for rows before setData supplies
        // data.
        return distance == null ? 0 : distance.size();
    }

    @Override
    public Object getItem(int position) {
        return distance.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and the recycled convertView is discarded.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_billboard_industrious_list, null);
        TextView noTv = (TextView) convertView.findViewById(R.id.no_tv);
        ImageView nameIv = (ImageView) convertView.findViewById(R.id.name_iv);
        TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
        TextView accountTv = (TextView) convertView.findViewById(R.id.account_tv);
        if (distance != null && distance.size() > 0) {
            // The rank shown is position plus four, zero-padded below ten, so position 0 shows
            // "04" and position 6 shows "10".
            noTv.setText((position + 4 < 10 ? "0" : "") + (position + 4));

            GlideUtil.displayCircleImage(URLConstant.BASE_DOWNLOAD_PIC_URL + distance.get(position).getEmp_avatar(), nameIv);
            nameTv.setText(distance.get(position).getEmp_name() + "");
            // The distance value is followed by the unit 米 (metres).
            accountTv.setText(distance.get(position).getDistance() + "米");
        }
        return convertView;
    }

    /**
     * Only the reference is stored and no change notification is sent, so rows redraw only when
     * the list view is refreshed some other way.
     */
    public void setData(List<BillBoard.DistanceBean> distance) {
        this.distance = distance;
    }
}
