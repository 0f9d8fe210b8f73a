/*
 * Fills each client row with avatar, name, phone and address, plus a summary line of that client's
 * marketing activity counts. The summary names only the underway, stopped and completed counts
 * that are positive. The line is rendered through Html.fromHtml in the blue color, and it is
 * hidden when no count is positive.
 */
package com.velvilin.jxbfield.adapter.activeadapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

/**
 * 营销活动
 */

public class MarketingActiveAdapter extends BaseRecyclerViewAdapter<MarketIngActiveBean> {

    public MarketingActiveAdapter(Context context, List<MarketIngActiveBean> data) {
        super(context, R.layout.item_client_list, data);
    }

    @Override
    protected void convert(ViewHolder holder, MarketIngActiveBean item, int position) {

        CheckBox checkBox = (CheckBox) holder.getView(R.id.item_multitude_check_box);
        ImageView avatarIv = (ImageView) holder.getView(R.id.item_avatar_iv);
        TextView nameTv = (TextView) holder.getView(R.id.item_client_name_tv);
        TextView phoneTv = (TextView) holder.getView(R.id.item_client_phone_tv);
        TextView addressTv = (TextView) holder.getView(R.id.item_client_address_tv);
        TextView updateTileTv = (TextView) holder.getView(R.id.item_client_update_tile_tv);

        GlideUtil.displayClientAvatar(item.getAvatar(), avatarIv);

        nameTv.setText(item.getName());
        phoneTv.setText(item.getMobilephone());
        addressTv.setText(item.getAddress());
        // Each part is added only for a positive count. With underway 2, stop 0 and done 1, the
        // result is the underway label, two spaces, "2", five non-breaking spaces, and then the
        // complete label followed directly by "1".
        String title = "";
        int underwayNum = item.getUnderwayNum();
        int stopNum = item.getStopNum();
        int doneNum = item.getDoneNum();
        if (underwayNum > 0) {
            title = mContext.getResources().getString(R.string.marketing_active_underway)
                    + "  " + item.getUnderwayNum() + "\u00a0\u00a0\u00a0\u00a0\u00a0";
        }
        if (stopNum > 0) {
            title += mContext.getResources().getString(R.string.marketing_active_termination)
                    + " " + item.getStopNum() + "\u00a0\u00a0\u00a0\u00a0\u00a0";
        }
        if (doneNum > 0) {
            title += mContext.getResources().getString(R.string.marketing_active_complete) + item.getDoneNum();
        }
        if (!TextUtils.isEmpty(title)) {
            // The text is parsed as HTML, so any markup in the string resources renders as
            // styling.
            updateTileTv.setText(Html.fromHtml(title));
            updateTileTv.setVisibility(View.VISIBLE);
            updateTileTv.setTextColor(mContext.getResources().getColor(R.color.blue_color));
        } else {
            // Hidden instead of emptied, so the row takes no space for the summary line.
            updateTileTv.setVisibility(View.GONE);
        }
    }
}
