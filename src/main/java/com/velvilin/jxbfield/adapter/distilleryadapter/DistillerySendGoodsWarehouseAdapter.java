/*
 * Shows one line per send-goods warehouse item in a recycler list built on the shared base
 * adapter, which inflates the item layout and calls convert with each row's data.
 */
package com.velvilin.jxbfield.adapter.distilleryadapter;

import android.content.Context;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.distillerybeans.DistillerySendGoodsWarehouseBean;

import java.util.List;

public class DistillerySendGoodsWarehouseAdapter extends BaseRecyclerViewAdapter<DistillerySendGoodsWarehouseBean> {
    /**
     * Fixed at construction; convert checks it on every row to choose which bean field fills the
     * single text view.
     */
    private int mEnterFlag;

    /**
     * @param enterFlag 为 1 时显示仓库名称，否则显示名称
     */
    public DistillerySendGoodsWarehouseAdapter(Context context, List<DistillerySendGoodsWarehouseBean> datas, int enterFlag) {
        super(context, R.layout.item_distillery_send_goods_warehouse, datas);
        mEnterFlag = enterFlag;
    }

    @Override
    protected void convert(ViewHolder holder, DistillerySendGoodsWarehouseBean itemData, int position) {
        if (mEnterFlag == 1){
            holder.setText(R.id.item_name_tv, itemData.getWarehouseName());
        }else {
            holder.setText(R.id.item_name_tv, itemData.getName());
        }
    }
}
