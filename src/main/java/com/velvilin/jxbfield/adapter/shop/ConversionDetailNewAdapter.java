/*
 * Shows one RecyclerView row per ConversionDetailNewBean, with its product name and creation time,
 * always using the item_conversion_detail_new layout.
 */
package com.velvilin.jxbfield.adapter.shop;

import android.content.Context;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.shop.ConversionDetailNewBean;

import java.util.List;

public class ConversionDetailNewAdapter extends BaseRecyclerViewAdapter<ConversionDetailNewBean> {
    public ConversionDetailNewAdapter(Context context, int layoutId, List<ConversionDetailNewBean> items) {
        super(context, R.layout.item_conversion_detail_new, items);
    }

    @Override
    protected void convert(ViewHolder helper, ConversionDetailNewBean item, int position) {
        TextView nameTv = (TextView) helper.getView(R.id.name_tv);
        TextView dateTimeTv = (TextView) helper.getView(R.id.date_time_tv);

        // Concatenating with "" turns each getter's result into a String before it is passed to
        // setText.
        nameTv.setText(item.getProductName() + "");
        dateTimeTv.setText(item.getCreateTime() + "");
    }
}
