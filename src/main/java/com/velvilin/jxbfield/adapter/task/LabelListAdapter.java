/*
 * Binds each TaskLabelBean to a RecyclerView row through BaseRecyclerViewAdapter, which passes the
 * item and its view holder to convert along with the layout given to the constructor.
 */
package com.velvilin.jxbfield.adapter.task;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.task.TaskLabelBean;

import java.util.List;

public class LabelListAdapter extends BaseRecyclerViewAdapter<TaskLabelBean> {

    private Context mContext;

    public LabelListAdapter(Context context, List<TaskLabelBean> datas) {
        super(context, R.layout.item_task_label_list, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, TaskLabelBean item, int position) {
        TextView numTv = (TextView) holder.getView(R.id.label_num_tv);
        // The number and remark views are hidden here and their text is still set below, so only
        // the name is visible in the row.
        numTv.setVisibility(View.GONE);
        TextView nameTv = (TextView) holder.getView(R.id.label_name_tv);
        TextView remarkTv = (TextView) holder.getView(R.id.label_remark_tv);
        remarkTv.setVisibility(View.GONE);
        numTv.setText(item.getNum());
        nameTv.setText(item.getName());
        remarkTv.setText(item.getRemark());
    }

}
