/*
 * Binds task records to item_task_manage rows in a RecyclerView through the shared recycler
 * adapter base. Each row shows the title, promoter, creation time, performer, task number and a
 * task type that FieldUtil names from the source code. The status text comes from StatusUtil and
 * its colour from the status code. Whether the date-period row shows, and what it shows, depends
 * on the entry flag set by the hosting screen.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingrecord.DummyItem;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.StatusUtil;

import java.util.List;

/**
 * 任务管理
 */

public class TaskManageAdapter extends BaseRecyclerViewAdapter<DummyItem> {
    /**
     * Entry flag chosen by the caller: 3 hides the period row, 2 shows year and month, and any
     * other value shows the year only. It defaults to 0, which shows the year.
     */
    private int mEnterFlag;

    public TaskManageAdapter(Context context, List<DummyItem> list) {
        super(context, R.layout.item_task_manage, list);
    }

    /**
     * Does not refresh rows already bound, so it should be set before the list binds or be
     * followed by a data-set change notification.
     */
    public void setEnterFlag(int enterFlag) {
        this.mEnterFlag = enterFlag;
    }

    @Override
    protected void convert(ViewHolder holder, DummyItem item, int position) {
        TextView statusTextView = holder.getView(R.id.item_statue_tv);
        TextView timeParagraphTextView = holder.getView(R.id.item_date_paragraph_tv);
        TextView timeParagraphValueTextView = holder.getView(R.id.item_date_paragraph_value_tv);
        TextView taskTypeValueTextView = holder.getView(R.id.item_task_type_value_tv);
        holder.setText(R.id.item_title_tv, item.getTitle());
        holder.setText(R.id.item_send_person_value_tv, item.getPromoterName());
        holder.setText(R.id.item_send_time_value_tv, item.getCreateTime());
        holder.setText(R.id.item_perform_person_value_tv, item.getPerformer());
        holder.setText(R.id.item_task_code_value_tv, item.getTaskNum());
        taskTypeValueTextView.setText(FieldUtil.getTaskClassify(item.getSource()));
        int status = item.getTaskStatus();
        statusTextView.setText(StatusUtil.taskStatus(status));
        // Statuses 1, 2 and -1 are shown in red, -2 uses the middle text colour, and every other
        // code is blue.
        if (status == 1 || status == 2 || status == -1) {
            statusTextView.setTextColor(mContext.getResources().getColor(R.color.red_color));
        } else if (status == -2) {
            statusTextView.setTextColor(mContext.getResources().getColor(R.color.middle2_text_color));
        } else {
            statusTextView.setTextColor(mContext.getResources().getColor(R.color.blue_color));
        }
        if (mEnterFlag == 3) {
            timeParagraphTextView.setVisibility(View.GONE);
            timeParagraphValueTextView.setVisibility(View.GONE);
        } else {
            timeParagraphTextView.setVisibility(View.VISIBLE);
            timeParagraphValueTextView.setVisibility(View.VISIBLE);
            String year = item.getTaskYear() + "年";
            // With taskYear Y and taskMonth M, flag 2 gives Y年M月 and any other flag gives Y年.
            timeParagraphValueTextView.setText(mEnterFlag == 2 ? year + item.getTaskMonth() + "月" : year);
        }

    }
}
