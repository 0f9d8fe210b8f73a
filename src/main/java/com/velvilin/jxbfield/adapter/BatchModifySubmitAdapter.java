/*
 * Shows each supplier or grouping bean as a one-line name row in a recycler list. The flag given
 * at construction decides which bean field fills the row.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BatchModifyActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.FiltrateGroupingSupplierBean;

import java.util.List;

public class BatchModifySubmitAdapter extends BaseRecyclerViewAdapter<FiltrateGroupingSupplierBean> {

    /**
     * Compared against the BatchModifyActivity supplier and grouping constants on every bind. Any
     * other value falls through to the visit-frequency text.
     */
    private int mEnterFlag;

    public BatchModifySubmitAdapter(Context context, List<FiltrateGroupingSupplierBean> datas, int enterFlag) {
        super(context, R.layout.item_batch_modify_submit, datas);
        mEnterFlag = enterFlag;
    }

    @Override
    protected void convert(ViewHolder holder, FiltrateGroupingSupplierBean bean, int position) {
        TextView nameTV = holder.getView(R.id.item_batch_modify_submit_name_tv);
        if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_SUPPLIER_FLAG) {
            nameTV.setText(bean.getMerchantName());
        } else if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_GROUPING_FLAG){
            nameTV.setText(bean.getName());
        } else {
            // Fallback for flags that match neither constant: the frequency number is joined to a
            // localized cycle suffix. For example, frequency 2 renders "2" followed by that
            // resource string.
            nameTV.setText(bean.getFrequency() + mContext.getResources().getString(R.string.new_add_client_visit_frequency_cycle));
        }
    }

}
