/*
 * Shows grouping choices, each with a check box, a name, a description and a count of the clients
 * in the group's client list. Checking a box marks the GroupingBean as checked and asks
 * OnCheckedGroupListener to handle that position. Unchecking clears the group's client list and
 * refreshes, so its count text goes blank.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.utils.FieldUtil;

import java.util.List;

public class WebsiteApplyGroupAdapter extends BaseRecyclerViewAdapter<GroupingBean> {

    /**
     * May be null; checking a box then only updates the bean.
     */
    private OnCheckedGroupListener mListener;

    public WebsiteApplyGroupAdapter(Context context, List<GroupingBean> listData, OnCheckedGroupListener listener) {
        super(context, R.layout.item_batch_modify, listData);
        this.mListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, GroupingBean groupingBean, int position) {

        CheckBox choose = holder.getView(R.id.item_batch_modify_choose_cb);
        TextView name = holder.getView(R.id.item_batch_modify_name_tv);
        TextView des = holder.getView(R.id.item_grouping_des_tv);
        TextView chooseCount = holder.getView(R.id.item_batch_modify_choose_count_tv);

        name.setText(groupingBean.getName());

        String description = groupingBean.getDescription();
        // A null or empty description shows as blank.
        des.setText(TextUtils.isEmpty(description) ? "" : description);

        List clientList = groupingBean.getClientList();
        // The count is formatted from a string resource with clientList.size(); a list that
        // FieldUtil reports as null leaves the count blank.
        if (!FieldUtil.listIsNull(clientList)) {
            chooseCount.setText(String.format(
                    mContext.getResources().getString(R.string.filtrate_grouping_supplier_total_count),
                    clientList.size()));
        } else {
            chooseCount.setText("");
        }

        // Set from the bean before the listener is attached, and setChecked does not trigger an
        // OnClickListener, so binding never fires the handler.
        choose.setChecked(groupingBean.isChecked());
        // The tag is refreshed on each bind so a recycled box updates the right item.
        choose.setTag(position);
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox currentCB = (CheckBox) v;
                int currentPos = (int) v.getTag();
                GroupingBean item = getItem(currentPos);
                // The box has already toggled when onClick runs, so isChecked() gives the new
                // state.
                item.setChecked(currentCB.isChecked());
                if (currentCB.isChecked()) {
                    // 选中某个分组
                    if (mListener != null) {
                        mListener.OnCheckedGroup(currentPos);
                    }
                } else {
                    // Dropping the client list makes the next bind show an empty count for this
                    // group.
                    item.setClientList(null);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 选中分组的点击监听
     */
    public interface OnCheckedGroupListener {
        /**
         * 选中分组
         *
         * @param position 分组position
         */
        void OnCheckedGroup(int position);
    }
}
