/*
 * Binds client rows (avatar, name, phone, address and owner) into the shared item_client_list
 * layout. Each row is filled only from its ClientListBean plus one localized owner label.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

public class BindRepetitionClientAdapter extends BaseRecyclerViewAdapter<ClientListBean> {

    public BindRepetitionClientAdapter(Context context, List<ClientListBean> dataList) {
        super(context, R.layout.item_client_list, dataList);
    }

    @Override
    protected void convert(ViewHolder holder, ClientListBean bean, int position) {
        ImageView avatarIv = holder.getView(R.id.item_avatar_iv);
        // Avatar loading is delegated to GlideUtil with the bean's avatar value.
        GlideUtil.displayUserAvatar(bean.getAvatar(), avatarIv);
        holder.setText(R.id.item_client_name_tv, bean.getName());
        holder.setText(R.id.item_client_phone_tv, bean.getMobilephone());
        holder.setText(R.id.item_client_address_tv, bean.getAddress());
        TextView belonger = holder.getView(R.id.item_client_belonger_tv);
        // Visibility is set on every bind, so a recycled row always shows the owner line.
        belonger.setVisibility(View.VISIBLE);
        // 客户归属
        String belon = mContext.getResources().getString(R.string.client_belonger) + "  " + bean.getUserName();
        belonger.setText(belon);
    }
}
