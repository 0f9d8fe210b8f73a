/*
 * Shows a task's performers in a grid. A bean whose head is the marker "add" is drawn as an add
 * tile; every other bean is drawn with an avatar, a name, an optional weight and a delete control.
 * A delete first passes the position to OnDeleteListener, then removes the bean from the list
 * shared through setData and getData, then redraws. With setDelete(false), a tap only shows a
 * toast.
 */
package com.velvilin.jxbfield.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.StartTaskNewBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.ArrayList;

public class StartTaskPerformerGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<StartTaskNewBean> mStartTaskNewBeans;
    /**
     * Deletion is allowed until setDelete(false) is called.
     */
    private boolean mDelete = true;
    private OnDeleteListener onDeleteListener;

    public StartTaskPerformerGridViewAdapter(Activity context) {
        mContext = context;
    }

    public void setData(ArrayList<StartTaskNewBean> startTaskNewBeans) {
        mStartTaskNewBeans = startTaskNewBeans;
    }

    public void setDelete(boolean delete) {
        mDelete = delete;
    }

    @Override
    public int getCount() {
        return mStartTaskNewBeans == null ? 0 : mStartTaskNewBeans.size();
    }

    @Override
    public StartTaskNewBean getItem(int position) {
        return mStartTaskNewBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_start_task_performer_new, null);
        ImageView taskIconIv = convertView.findViewById(R.id.task_icon_iv);
        TextView deleteTv = convertView.findViewById(R.id.delete_tv);
        TextView taskNameTv = convertView.findViewById(R.id.task_name_tv);
        TextView taskWeightTv = convertView.findViewById(R.id.task_weight_tv);
        int taskStatus = mStartTaskNewBeans.get(position).getTaskStatus();
        // The head field serves two purposes: it is the add-tile marker, and otherwise it is the
        // avatar path that is appended to the download base URL.
        if ("add".equals(mStartTaskNewBeans.get(position).getHead())) {
            // The add tile hides the delete control, name and weight. Its delete listener is still
            // attached below, but the hidden view cannot be tapped.
            deleteTv.setVisibility(View.GONE);
            taskNameTv.setVisibility(View.GONE);
            taskIconIv.setImageResource(R.mipmap.ic_common_add);
            taskWeightTv.setVisibility(View.GONE);
        } else {
            // Status 4 and status 5 (labelled not started and in progress in the assessment list)
            // hide the delete control; any other status shows it as a minus sign.
            if (taskStatus != 4 && taskStatus != 5) {
                deleteTv.setVisibility(View.VISIBLE);
                deleteTv.setText("-");
            } else {
                deleteTv.setVisibility(View.GONE);
            }

            // Only beans with typeForm 1 show their num as a weight; the rest hide the weight
            // field.
            if (mStartTaskNewBeans.get(position).getTypeForm() == 1) {
                taskWeightTv.setVisibility(View.VISIBLE);
                taskWeightTv.setText(mStartTaskNewBeans.get(position).getNum() + "");
            } else {
                taskWeightTv.setVisibility(View.GONE);
            }
            taskNameTv.setVisibility(View.VISIBLE);
            taskNameTv.setText(mStartTaskNewBeans.get(position).getName());

            GlideUtil.displayUserAvatar(URLConstant.BASE_DOWNLOAD_PIC_URL + mStartTaskNewBeans.get(position).getHead(), taskIconIv);
        }

        deleteTv.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                // mDelete controls the whole removal. When it is false the list is left unchanged
                // and a toast says that performers of not-started or in-progress tasks cannot be
                // deleted.
                if (mDelete) {
                    if (mStartTaskNewBeans != null) {
                        // The listener runs before the removal, so it can still read the bean at
                        // this position through getData. It must be set before any tap, because it
                        // is called directly.
                        onDeleteListener.delete(position);
                        mStartTaskNewBeans.remove(position);
                        notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show("未开始或者进行中的任务执行者不可删除");
                }
            }

            @Override
            protected void onFastClick() {

            }
        });
        return convertView;
    }

    public interface OnDeleteListener {
        abstract void delete(int position);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public ArrayList<StartTaskNewBean> getData(){
        return mStartTaskNewBeans;
    }
}
