/*
 * Fills a list with sales-ranking rows: each row shows a circular avatar, the employee name, the
 * amount as a whole number and the order count. The rank cell depends only on the row position, so
 * the list is expected to arrive already sorted. The first three positions get medal backgrounds,
 * and later positions get a two-digit number. Data is handed in through setData and read by
 * position in getView.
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
import com.velvilin.jxbfield.utils.NumberUtil;

import java.util.List;

/**
 * 业绩排行
 */

public class OrderListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BillBoard.OrderBean> order;

    public OrderListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // With no list set, the adapter reports zero rows.
        return order == null ? 0 : order.size();
    }

    @Override
    public Object getItem(int position) {
        return order.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, so recycled views are never reused and each
        // row is rebuilt from scratch.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_billboard_order_list, null);
        TextView noTv = (TextView) convertView.findViewById(R.id.no_tv);
        ImageView nameIv = (ImageView) convertView.findViewById(R.id.name_iv);
        TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
        TextView accountTv = (TextView) convertView.findViewById(R.id.account_tv);
        TextView numTv = (TextView) convertView.findViewById(R.id.num_tv);
        if (order != null) {
            // The amount is passed through NumberUtil.cancelDecimal and shown as the resulting
            // int, so no decimal part appears in the row.
            int decimal = NumberUtil.cancelDecimal(order.get(position).getAmount());
            GlideUtil.displayCircleImage(URLConstant.BASE_DOWNLOAD_PIC_URL + order.get(position).getEmp_avatar(), nameIv);
            nameTv.setText(order.get(position).getEmp_name() + "");
            accountTv.setText(decimal + "");
            numTv.setText(order.get(position).getOrder_count() + "");
        }
        // Positions 0 to 2 set only a background image and leave the text unset, so the top three
        // rows show an image and no number.
        if (position == 0) {
            noTv.setBackgroundResource(R.mipmap.ic_first_ranking);
        } else if (position == 1) {
            noTv.setBackgroundResource(R.mipmap.ic_second_ranking);
        } else if (position == 2) {
            noTv.setBackgroundResource(R.mipmap.ic_third_ranking);
        } else {
            // From position 3 the rank is written as position+1, padded to two digits with a
            // leading zero, so position 3 shows "04".
            noTv.setText(position + 1 < 10 ? "0" + (position + 1) : String.valueOf(position + 1));
        }
        return convertView;
    }

    /**
     * Only the list reference is replaced and no change notification is sent here, so visible rows
     * keep their old content until the list view redraws.
     */
    public void setData(List<BillBoard.OrderBean> order) {
        this.order = order;
    }

}
