/*
 * Binds supplier or group rows for a batch-modify screen. In supplier-choosing mode a row shows
 * only the name. Otherwise it also shows the description and a selected count, plus a checkbox
 * unless the entering screen code is 100. A checkbox click passes the row's bean to the hosting
 * BatchModifyActivity.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BatchModifyActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.FiltrateGroupingSupplierBean;

import java.util.List;

public class BatchModifyAdapter extends BaseRecyclerViewAdapter<FiltrateGroupingSupplierBean> {

    private int mEnterFlag;
    private int mEnterActivity;

    public BatchModifyAdapter(Context context, List<FiltrateGroupingSupplierBean> mDatas, int enterFlag, int enterActivity) {
        super(context, R.layout.item_batch_modify, mDatas);
        this.mEnterFlag = enterFlag;
        this.mEnterActivity = enterActivity;
    }

    @Override
    protected void convert(ViewHolder holder, final FiltrateGroupingSupplierBean data, int pos) {
        CheckBox checkInBox = (CheckBox) holder.getView(R.id.item_batch_modify_choose_cb);
        TextView name = (TextView) holder.getView(R.id.item_batch_modify_name_tv);
        TextView checkedCount = (TextView) holder.getView(R.id.item_batch_modify_choose_count_tv);
        if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_SUPPLIER_FLAG) {
            checkInBox.setVisibility(View.GONE);
            name.setText(data.getName());
        } else {
            name.setText(data.getName());
            holder.setText(R.id.item_grouping_des_tv, data.getDescription());
            int checkedNum = data.getCheckedCount();
            // A count of 0 or less clears the label, so a recycled row does not show an old count.
            // A count of 3 shows the "choose" string, a space, then 3.
            if (checkedNum > 0) {
                checkedCount.setText(mContext.getResources().getText(R.string.client_list_filtrate_choose) + " " + checkedNum);
            } else {
                checkedCount.setText("");
            }

            if (mEnterActivity == 100) {
                checkInBox.setVisibility(View.GONE);
            } else {
                checkInBox.setVisibility(View.VISIBLE);
                checkInBox.setChecked(data.isChecked());
                checkInBox.setTag(data);
                // The handler casts the context, so this adapter must be built with a
                // BatchModifyActivity context. It reads the bean back from the checkbox tag set
                // just above rather than from the bound data.
                checkInBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BatchModifyActivity) mContext).chooseItemCount((FiltrateGroupingSupplierBean) v.getTag());
                    }
                });
            }
        }
    }
}
