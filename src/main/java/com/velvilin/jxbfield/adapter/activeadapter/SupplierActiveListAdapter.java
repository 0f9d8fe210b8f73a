/*
 * Shows supplier activity entries in a RecyclerView as one text row per bean, holding its name.
 */
package com.velvilin.jxbfield.adapter.activeadapter;

import android.content.Context;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.activebean.SupplierActiveListBean;

import java.util.List;

public class SupplierActiveListAdapter extends BaseRecyclerViewAdapter<SupplierActiveListBean> {
    public SupplierActiveListAdapter(Context context, List<SupplierActiveListBean> data) {
        super(context, R.layout.item_text, data);
    }
    
    @Override
    protected void convert(ViewHolder holder, SupplierActiveListBean bean, int position) {
        // Only the name is bound; no other field of the bean appears in the row.
        holder.setText(R.id.name_tv, bean.getName());
    }
}
