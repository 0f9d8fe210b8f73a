/*
 * Binds each reported item to an item_fake_reported row through the base adapter's convert
 * callback. The row shows the client, the reporter, the organization and the report time, plus a
 * status label. The person and time of the handling appear only for handled items.
 */
package com.velvilin.jxbfield.adapter.fakeadapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.FakeReportedBean;

import java.util.List;

public class FakeReportedAdapter extends BaseRecyclerViewAdapter<FakeReportedBean> {

    public FakeReportedAdapter(Context context, List<FakeReportedBean> datas) {
        // The base adapter gets the row layout and the list, and calls convert once for each item
        // it binds.
        super(context, R.layout.item_fake_reported, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FakeReportedBean item, int position) {
        //客户名称
        holder.setText(R.id.item_client_name_tv, item.getMerchantName());
        //上报人
        holder.setText(R.id.item_reported_person_tv, item.getUserName());
        //所属机构
        holder.setText(R.id.item_belong_org_tv, item.getDepartmentName());
        //上报时间
        holder.setText(R.id.item_reported_time_tv, item.getCreateTime());

        TextView itemDisposeStatusTV = (TextView) holder.getView(R.id.item_dispose_statue_tv);
        TextView itemDisposePersonTV = (TextView) holder.getView(R.id.item_dispose_person_tv);
        TextView itemDisposeTimeTV = (TextView) holder.getView(R.id.item_dispose_time_tv);
        LinearLayout itemDisposePersonLL = (LinearLayout) holder.getView(R.id.item_dispose_person_ll);
        LinearLayout itemDisposeTimeLL = (LinearLayout) holder.getView(R.id.item_dispose_time_ll);

        //处理状态   1 待处理  2 已处理
        int status = item.getStatus();
        // Only status 1 gets the blue "waiting" label; every other value gets the "already
        // disposed" label and the normal text color.
        if (status == 1) {
            itemDisposeStatusTV.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            itemDisposeStatusTV.setText(mContext.getString(R.string.fake_wait_dispose));
        } else {
            itemDisposeStatusTV.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
            itemDisposeStatusTV.setText(mContext.getString(R.string.fake_already_disposed));
        }

        //处理人和处理时间，当处理状态为已处理时可见
        if (status == 2) {
            itemDisposePersonLL.setVisibility(View.VISIBLE);
            itemDisposeTimeLL.setVisibility(View.VISIBLE);

            //处理人
            itemDisposePersonTV.setText(item.getDealUserName());
            // The handling time is shown as it comes from the item, without formatting.
            itemDisposeTimeTV.setText(item.getDealTime());
        } else {
            itemDisposePersonLL.setVisibility(View.GONE);
            itemDisposeTimeLL.setVisibility(View.GONE);
        }

    }


}
