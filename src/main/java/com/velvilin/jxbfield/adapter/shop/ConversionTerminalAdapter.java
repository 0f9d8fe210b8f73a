/*
 * Binds ConversionCustomerBean entries to item_terminal_conversion_scan rows, showing name, phone,
 * address, avatar and a checkbox that mirrors the bean's checked flag. Tapping a row's record area
 * opens ConversionDetailActivity from the conversion package, with that customer as the
 * "conversionCustomerBean" extra.
 */
package com.velvilin.jxbfield.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.conversion.ConversionDetailActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.shop.ConversionCustomerBean;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

public class ConversionTerminalAdapter extends BaseRecyclerViewAdapter<ConversionCustomerBean> {

    /**
     * Kept so the click handler can build the Intent and start the activity.
     */
    private Context mContext;

    public ConversionTerminalAdapter(Context context, int layoutId,List<ConversionCustomerBean> items) {
        super(context, R.layout.item_terminal_conversion_scan, items);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper,  ConversionCustomerBean item, int position) {
        ImageView avatarIV = (ImageView) helper.getView(R.id.item_avatar_iv);
        TextView nameTv = helper.getView(R.id.item_client_name_tv);
        TextView phoneTv = helper.getView(R.id.item_client_phone_tv);
        TextView addressTv = helper.getView(R.id.item_client_address_tv);
        CheckBox checkBox = helper.getView(R.id.item_multitude_check_box);

        nameTv.setText(item.getName());
       phoneTv.setText(item.getMobilephone());
        addressTv.setText(item.getAddress());

        GlideUtil.displayUserAvatar(item.getAvatar(), avatarIV);

        // The checkbox only shows the bean's state and no listener is set on it here. Changing the
        // selection means updating isChecked on the bean and rebinding the row.
        checkBox.setChecked(item.isChecked());

        LinearLayout check_record_ll = helper.getView(R.id.check_record_ll);

        // A new lambda is attached on each bind, capturing the item being shown, so a reused row
        // always opens the customer it currently displays.
        check_record_ll.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ConversionDetailActivity.class);
            intent.putExtra("conversionCustomerBean", item);
            mContext.startActivity(intent);
        });
    }
}
