/*
 * Lists exchange records per customer: avatar, name, exchanged and pending bottle counts. Tapping
 * either count opens ConversionDetailActivity for that record, with a flag saying which count was
 * tapped. The screen is started for a result from the hosting ConversionRecordActivity.
 */
package com.velvilin.jxbfield.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.shop.ConversionDetailActivity;
import com.velvilin.jxbfield.activities.shop.ConversionRecordActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.shop.ConversionRecordBean;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

/**
 * 类描述：兑换记录列表适配器
 */

public class ConversionRecordAdapter extends BaseRecyclerViewAdapter<ConversionRecordBean> {


    /**
     * One listener serves both count views. It reads the record from the view's tag and picks the
     * flag from the view id: 1 for the pending count, 0 for the exchanged count. The flag is sent
     * as the "position" extra. The cast requires the adapter's context to be a
     * ConversionRecordActivity, and the activity receives the result under request code 1.
     */
    private View.OnClickListener conversionListener = view -> {
        // 1：待兑换，0：已兑换
        int flag = view.getId() == R.id.item_wait_conversion_count_tv ? 1 : 0;

        Intent intent = new Intent(mContext, ConversionDetailActivity.class);
        intent.putExtra("conversionRecordBean", (ConversionRecordBean) view.getTag());
        intent.putExtra("position", flag);
        ((ConversionRecordActivity) mContext).startActivityForResult(intent, 1);
    };

    public ConversionRecordAdapter(Context context, List<ConversionRecordBean> items) {
        super(context, R.layout.item_conversion_record, items);
    }

    @Override
    protected void convert(ViewHolder helper, ConversionRecordBean item, int position) {
        ImageView avatarIV = (ImageView) helper.getView(R.id.item_avatar_iv);
        TextView conversionCountTV = (TextView) helper.getView(R.id.item_conversion_count_tv);
        TextView waitCountTV = (TextView) helper.getView(R.id.item_wait_conversion_count_tv);

        GlideUtil.displayClientAvatar(item.getAvatar(), avatarIV);
        helper.setText(R.id.item_client_name_tv, item.getCustomerName());
        // Count2 is shown as the exchanged total and count1 as the pending total.
        conversionCountTV.setText("已兑换：" + item.getCount2() + "瓶");
        waitCountTV.setText("待兑换：" + item.getCount1() + "瓶");

        // Each bind stores the current record in both count views, so a recycled row opens the
        // customer it now shows.
        conversionCountTV.setTag(item);
        conversionCountTV.setOnClickListener(conversionListener);
        waitCountTV.setTag(item);
        waitCountTV.setOnClickListener(conversionListener);
    }
}
