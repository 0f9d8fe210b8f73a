/*
 * Binds each supplier or grouping entry to a row with a name, an optional description and a
 * checkbox, using an entry mode fixed at construction. Checkbox taps are passed, together with the
 * bound bean, to the hosting activity's plusCount, so the adapter must be built with that activity
 * as its context.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.FiltrateGroupingSupplierActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.FiltrateGroupingSupplierBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

//筛选集团或供应商
public class FiltrateGroupingSupplierAdapter extends BaseRecyclerViewAdapter<FiltrateGroupingSupplierBean> {

    /**
     * Compared with the activity's EXTRA_CHOOSE_SUPPLIER_FLAG and EXTRA_CHOOSE_GROUPING_FLAG to
     * choose which bean fields are shown.
     */
    private int mEnterFlag;

    public FiltrateGroupingSupplierAdapter(Context context, List<FiltrateGroupingSupplierBean> groupingSuppliers, int enterFlag) {
        super(context, R.layout.item_filtrate_grouping_supplier, groupingSuppliers);
        mEnterFlag = enterFlag;
    }

    @Override
    protected void convert(ViewHolder holder, FiltrateGroupingSupplierBean filtrateGroupingSupplierBean, int position) {
        TextView groupingSupplierName = holder.getView(R.id.item_grouping_supplier_name_tv);
        // Supplier mode shows the merchant name; any other mode shows the name, and only grouping
        // mode also fills the description.
        if (mEnterFlag == FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_SUPPLIER_FLAG) { //选择供应商
            groupingSupplierName.setText(filtrateGroupingSupplierBean.getMerchantName());
        } else {
            groupingSupplierName.setText(filtrateGroupingSupplierBean.getName());
            if (mEnterFlag == FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_GROUPING_FLAG) //选择集团
                holder.setText(R.id.item_grouping_des_tv, filtrateGroupingSupplierBean.getDescription());
        }
        CheckBox groupingSupplierCb = holder.getView(R.id.item_grouping_supplier_cb);
        // The bean rides in the checkbox tag, and the checked state is reset from the bean on
        // every bind so a reused row does not keep the previous item's tick.
        groupingSupplierCb.setTag(filtrateGroupingSupplierBean);
        groupingSupplierCb.setChecked(filtrateGroupingSupplierBean.isChecked());
        groupingSupplierCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ((FiltrateGroupingSupplierActivity) mContext).plusCount(v,
                        (FiltrateGroupingSupplierBean) v.getTag());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}
