/*
 * Fills each supplier relation row through the shared list adapter base, showing the service name,
 * the supplier name and a contract name that FieldUtil derives from the compact code. The row's
 * look-more text view carries its position as a tag. A click hands that position to the listener
 * registered with setOnSupplierRelationListener, so the owner decides what to show for that entry.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.SupplierRelationBean;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 经销商关系
 */

public class SupplierRelationAdapter extends BaseListViewAdapter<SupplierRelationBean> {

    /**
     * Optional; clicks do nothing while it is null.
     */
    private OnSupplierRelationListener mListener;

    public void setOnSupplierRelationListener(OnSupplierRelationListener listener) {
        this.mListener = listener;
    }

    public SupplierRelationAdapter(Context context, List<SupplierRelationBean> list) {
        super(context, R.layout.item_supplier_relation, list);
    }

    @Override
    public void convert(CommonViewHolder holder, SupplierRelationBean item, int position) {
        TextView clientTypeTv = holder.getView(R.id.agency_detail_client_type_tv);
        TextView contractTypeTv = holder.getView(R.id.agency_detail_contract_type_tv);
        TextView supplierNameTv = holder.getView(R.id.agency_detail_supplier_name_tv);
        TextView lookMoreTv = holder.getView(R.id.agency_detail_look_more_tv);

        clientTypeTv.setText(item.getServiceName());
        supplierNameTv.setText(item.getSupplierName());
        contractTypeTv.setText(FieldUtil.getContractName(item.getCompact()));
        // The position is stored on the view instead of being captured, and the click handler
        // reads it back from the tag at click time.
        lookMoreTv.setTag(position);
        lookMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the handler body, and the exit
                // call runs after the listener returns.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int position = (int) v.getTag();
                if (mListener != null) {
                    mListener.onSupplierRelation(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Implemented by the screen that hosts the list; receives the index of the clicked row within
     * the adapter's data.
     */
    public interface OnSupplierRelationListener {
        void onSupplierRelation(int position);
    }
}
