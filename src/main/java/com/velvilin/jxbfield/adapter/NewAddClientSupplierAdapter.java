/*
 * Lists selected suppliers, each stored as an id and a name joined by ==, and lets each one be
 * removed. convert shows the name, giving long names a fixed width, and wires the clear button to
 * tell the hosting activity, chosen by mFlag, to drop the supplier id before removing the entry
 * and refreshing the list. mFlag must be set through setFlag to one of the three request codes,
 * and the context must be the matching activity, because the context is cast to it.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.ModifyAgencyInfoActivity;
import com.velvilin.jxbfield.activities.ModifyAgencyInternationalActivity;
import com.velvilin.jxbfield.activities.NewAddClientActivity;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class NewAddClientSupplierAdapter extends BaseListViewAdapter<String> {

    public NewAddClientSupplierAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_new_add_client_supplier, datas);
    }

    private int mFlag;

    public void setFlag(int flag) {
        mFlag = flag;
    }

    @Override
    public void convert(CommonViewHolder holder, String data, final int position) {
        // Each entry must contain == with text after it, or array[1] fails; e.g. 12==Supplier A
        // gives id 12 and name Supplier A.
        final String[] array = data.split("==");
        String supplierName = array[1];
        TextView supplierNameTv = holder.getView(R.id.item_supplier_name_tv);
        supplierNameTv.setText(supplierName);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) supplierNameTv.getLayoutParams();
        // Names over 12 characters get a fixed 170dp width so they wrap, and shorter ones size to
        // their content. Both branches reset the params because rows are recycled.
        if (supplierName.length() > 12) {
            lp.width = PhoneUtil.dip2px(170);
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            supplierNameTv.setLayoutParams(lp);
        } else {
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            supplierNameTv.setLayoutParams(lp);
        }

        ImageButton clearBtn = (ImageButton) holder.getView(R.id.item_supplier_clear_tv);
        clearBtn.setTag(position);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The position tag is set on every bind, and notifyDataSetChanged below rebinds
                // the rows so their tags match the shifted list after a removal.
                int index = (int) v.getTag();
                if (mFlag == NewAddClientActivity.REQUEST_SUPPLIER_ACTIVITY) {
                    // The first two branches re-split the entry now at the tapped index, while the
                    // third uses the array captured when the row was bound.
                    String[] idAndName = mDatas.get(index).split("==");
                    ((NewAddClientActivity) mContext).removeSupplierProduct(idAndName[0]);
                } else if (mFlag == ModifyAgencyInfoActivity.REQUEST_AGENCY_SUPPLIER) {
                    String[] idAndName = mDatas.get(index).split("==");
                    ((ModifyAgencyInfoActivity) mContext).removeSupplierProduct(idAndName[0]);
                } else if (mFlag == ModifyAgencyInternationalActivity.REQUEST_INTERNATIONAL_SUPPLIER) {
                    ((ModifyAgencyInternationalActivity) mContext).removeSupplierProduct(array[0]);
                }
                // The entry is removed even when mFlag matches none of the three codes, and in
                // that case no activity is told.
                mDatas.remove(index);
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
