/*
 * Binds ConversionCustomerBean entries to item_terminal_scan rows, showing each customer's name,
 * phone, address and avatar. A checkbox reflects the bean's checked flag, and the layout is fixed
 * to item_terminal_scan. No click handling is set up here.
 */
package com.velvilin.jxbfield.adapter.shop;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.shop.ConversionCustomerBean;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

public class TerminalAdapter extends BaseRecyclerViewAdapter<ConversionCustomerBean> {

    public TerminalAdapter(Context context, int layoutId, List<ConversionCustomerBean> items) {
        super(context, R.layout.item_terminal_scan, items);
    }

    @Override
    protected void convert(ViewHolder helper, ConversionCustomerBean item, int position) {
        ImageView avatarIV = (ImageView) helper.getView(R.id.item_avatar_iv);
        TextView nameTv = helper.getView(R.id.item_client_name_tv);
        TextView phoneTv = helper.getView(R.id.item_client_phone_tv);
        TextView addressTv = helper.getView(R.id.item_client_address_tv);
        CheckBox checkBox = helper.getView(R.id.item_multitude_check_box);

        nameTv.setText(item.getName());
        phoneTv.setText(item.getMobilephone());
        addressTv.setText(item.getAddress());

        // The avatar is loaded through GlideUtil.displayUserAvatar into the row's image view.
        GlideUtil.displayUserAvatar(item.getAvatar(), avatarIV);

        // Rebinding from the bean keeps recycled rows from showing another customer's check state.
        // Selection is changed on the bean elsewhere.
        checkBox.setChecked(item.isChecked());
    }
}
