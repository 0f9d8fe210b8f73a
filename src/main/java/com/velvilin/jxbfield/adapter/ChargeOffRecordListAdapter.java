/*
 * ListView adapter for charge-off records, where each row shows the record number, a status label
 * and the creation time. The backing list is swapped wholesale through setData, and a null list
 * counts as empty. Rows use the view-holder pattern: views are inflated once, the holder is cached
 * in the view tag, and later binds only reset the texts.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ChargeOffRecordItemBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeOffRecordListAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<ChargeOffRecordItemBean> list = new ArrayList<ChargeOffRecordItemBean>();

    public ChargeOffRecordListAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list reference without copying it. The caller must call
     * notifyDataSetChanged for the ListView to redraw. Passing null makes getCount return 0.
     */
    public void setData(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Plain indexed access, so it assumes the position is below getCount.
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids follow list order rather than record identity.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of this row: inflate it, look up the three TextViews once and store them in
        // the tag, so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_charge_off_record, null);
            holder.chargeOffStatus = (TextView) convertView.findViewById(R.id.charge_off_status_tv);
            holder.num = (TextView) convertView.findViewById(R.id.charge_off_num_tv);
            holder.createTime = (TextView) convertView.findViewById(R.id.charge_off_createTime_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.num.setText(list.get(position).getNum());

        int status = list.get(position).getStatus();
        // Maps status codes to fixed labels for codes 1 to 4 and -1, where the -1 label contains a
        // newline and spans two lines. Any other code leaves whatever text the view already had.
        if (status == 1) {
            holder.chargeOffStatus.setText("待核销");
        } else if (status == 2) {
            holder.chargeOffStatus.setText("核销中");
        } else if (status == 3) {
            holder.chargeOffStatus.setText("核销终止");
        } else if (status == 4) {
            holder.chargeOffStatus.setText("已核销");
        } else if (status == -1) {
            holder.chargeOffStatus.setText("已保存\n待提交");
        }

        holder.createTime.setText(list.get(position).getCreateTime());

        return convertView;
    }

    /**
     * Caches the row's three TextViews between binds.
     */
    class ViewHolder {
        TextView num, chargeOffStatus, createTime;

    }

}
