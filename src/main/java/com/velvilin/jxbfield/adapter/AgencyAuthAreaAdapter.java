/*
 * Shows area strings as removable rows. Each row's text has every "==" removed and is cut to 15
 * characters plus "..." when longer. Its delete button removes that entry from the shared data
 * list and redraws the list.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;

import java.util.List;

public class AgencyAuthAreaAdapter extends BaseListViewAdapter<String> {
    public AgencyAuthAreaAdapter(Context context, List<String> datas) {
        super(context,R.layout.item_new_add_client_supplier, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, String details, final int position) {
        String detail = details.replaceAll("==","");
        TextView supplierNameTv = (TextView) holder.getView(R.id.item_supplier_name_tv);
        if(detail.length() > 15)
            detail = detail.substring(0,15) + "...";
        supplierNameTv.setText(detail);

        ImageButton supplierDeleteTv = (ImageButton) holder.getView(R.id.item_supplier_clear_tv);
        // The row index rides in the button's tag and is reset on each bind, so a recycled button
        // removes the entry it currently shows.
        supplierDeleteTv.setTag(position);
        supplierDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                mDatas.remove(position);
                notifyDataSetChanged();
            }
        });
    }
}
