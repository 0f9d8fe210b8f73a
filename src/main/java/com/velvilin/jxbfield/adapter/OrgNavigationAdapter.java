/*
 * Shows a list of strings as text labels, styling the last one as current: it gets big_text_color
 * and no drawable, while earlier labels are blue with a trailing arrow icon.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;

import java.util.List;

public class OrgNavigationAdapter extends BaseRecyclerViewAdapter<String> {

    public OrgNavigationAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_org_navivation, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {
        TextView chooseTv = (TextView) holder.getView(R.id.choose_tv);
        chooseTv.setText(bean);
        // For three labels, positions 0 and 1 are blue with arrows and position 2 is plain; both
        // branches set both the color and the drawables, so a rebound holder never keeps its
        // previous style.
        if (position == mDatas.size() - 1) {
            holder.setTextColor(R.id.choose_tv, mContext.getResources().getColor(R.color.big_text_color));
            chooseTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            holder.setTextColor(R.id.choose_tv, mContext.getResources().getColor(R.color.blue_color));
            chooseTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_org_navigation_arrow, 0);
        }
    }
}
