/*
 * Binds each OrderBean to a row of the shipping-order layout: a four-line text block and a type
 * label.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.distillery.DistilleryOrderDetailActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.OrderBean;

import java.util.List;

/**
 * 酒厂发货单、出库单列表：订单号、客户、收货地址、下单时间和订单类型
 */
public class DistilleryOutStorageAdapter extends BaseRecyclerViewAdapter<OrderBean> {

    public DistilleryOutStorageAdapter(Context context, List<OrderBean> datas) {
        super(context, R.layout.item_send_goods_order, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderBean itemData, int position) {
        // Built by plain string concatenation, so a null field shows up as the text "null" instead
        // of causing a failure.
        String result = "订单号：" + itemData.getSuborderId()
                + "\n客户名称：" + itemData.getCustomerName()
                + "\n收货地址：" + itemData.getShippingAddress()
                + "\n下单时间：" + itemData.getOrderTime();
        holder.setText(R.id.send_goods_order_item_info_tv, result);
        // A static helper on the detail screen turns purchaseType into text, so both screens show
        // the same label.
        holder.setText(R.id.send_goods_order_item_status_tv,
                DistilleryOrderDetailActivity.orderType(itemData.getPurchaseType()));
        // Makes the label visible on every bind, whatever the layout's default for this view.
        holder.setVisible(R.id.send_goods_order_item_status_tv, true);
    }
}
