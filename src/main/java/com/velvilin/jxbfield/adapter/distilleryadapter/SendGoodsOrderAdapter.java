/*
 * Lists send-goods orders by joining each order's id, receiving dealer, creation time and source
 * into one multi-line text for the row, then hiding the row's status view.
 */
package com.velvilin.jxbfield.adapter.distilleryadapter;

import android.content.Context;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.OutStorageOrderBean;

import java.util.List;

/**
 * 名酒坊发货单列表适配器
 */

public class SendGoodsOrderAdapter extends BaseRecyclerViewAdapter<OutStorageOrderBean> {

    public SendGoodsOrderAdapter(Context context, List<OutStorageOrderBean> datas) {
        super(context, R.layout.item_send_goods_order, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OutStorageOrderBean itemData, int position) {
        String result = "发货单号：";
        result = result + itemData.getWaiQinOrderId();
        result = result + "\n收货经销商：";
        result = result + itemData.getToName();

        result = result + "\n生成订单时间：";
        result = result + itemData.getCreateTime();

        result = result + "\n来源：";
        // The source line reads "自建" when the order id begins with "APP" and "外勤" for any other
        // id, so an id such as APP123 is labelled "自建".
        if (itemData.getWaiQinOrderId().startsWith("APP")){
            result = result + "自建";
        }else {
            result = result + "外勤";
        }
        holder.setText(R.id.send_goods_order_item_info_tv, result);
        holder.setVisible(R.id.send_goods_order_item_status_tv, false);
    }
}
