/*
 * Binds one task summary row per TaskListTotalBean into item_task_list_total: title, task number,
 * a type label, performer, promoter, creation day, a period label and a status label. setType and
 * setShowCheckBox set adapter-wide flags that decide, together with the user's permission, whether
 * each row shows a selection box. setOnCheckedListener supplies the callback that box reports to,
 * and it must be set before any row shows the box.
 */
package com.velvilin.jxbfield.adapter.task;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.task.TaskListTotalBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.List;

public class TaskListTotalAdapter extends BaseRecyclerViewAdapter<TaskListTotalBean> {

    /**
     * Entry flag from setType; a row's check box appears only when this is 1.
     */
    private int mEnterFlag;
    /**
     * Status from setType; the check box appears only when this is also 1.
     */
    private int mStatus;
    /**
     * Set by setShowCheckBox; the last of the four conditions for showing row check boxes.
     */
    private boolean mChecked;
    private OnCheckedListener mListener;

    public TaskListTotalAdapter(Context context, List<TaskListTotalBean> datas) {
        super(context, R.layout.item_task_list_total, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final TaskListTotalBean bean, final int position) {
        CheckBox checkBox = holder.getView(R.id.item_multitude_check_box);
        TextView taskTitleTV = holder.getView(R.id.item_title_tv);
        TextView taskStatusTV = holder.getView(R.id.item_statue_tv);
        TextView taskCodeTV = holder.getView(R.id.item_task_code_value_tv);
        TextView taskTypeTV = holder.getView(R.id.check_project_tv);
        TextView periodTV = holder.getView(R.id.item_date_paragraph_value_tv);
        TextView performerTV = holder.getView(R.id.item_perform_person_value_tv);
        TextView promoterTV = holder.getView(R.id.item_send_person_value_tv);
        TextView createTimeTV = holder.getView(R.id.item_send_person_time_tv);

        taskTitleTV.setText(bean.getTitle());
        taskCodeTV.setText(bean.getTaskNum());

        // Category and indicator are joined as "category - indicator", either one alone is shown
        // if the other is empty, and "--" is shown when both are empty.
        String category = bean.getCategory();
        String indicator = bean.getIndicator();
        if (FieldUtil.isTextEmpty(category)) {
            if (FieldUtil.isTextEmpty(indicator)) {
                taskTypeTV.setText("--");
            } else {
                taskTypeTV.setText(bean.getIndicator());
            }
        } else {
            if (FieldUtil.isTextEmpty(indicator)) {
                taskTypeTV.setText(bean.getCategory());
            } else {
                taskTypeTV.setText(bean.getCategory() + " - " + bean.getIndicator());
            }
        }

        performerTV.setText(bean.getPerformer());
        promoterTV.setText(bean.getPromoterName());
        String createTime = bean.getCreateTime();
        // Only the first 10 characters of the creation time are shown; a shorter value leaves this
        // view's text unchanged.
        if (createTime.length() >= 10) {
            createTimeTV.setText(createTime.substring(0, 10));
        }
        // The title is a fallback period text; the switch below replaces it for period codes 1, 2
        // and 3 only.
        periodTV.setText(bean.getTitle());

        // The old listener is removed first so that restoring the checked state of a recycled box
        // does not report a change for the row it showed before.
        checkBox.setOnCheckedChangeListener(null);
        // The box is shown only when both setType values are 1, the user has the
        // MANAGER_OR_SALESMAN function and setShowCheckBox(true) was called.
        if (mEnterFlag == 1 && mStatus == 1 && UserInfoUtil.isHaveFunction(Constant.MANAGER_OR_SALESMAN) && mChecked) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(bean.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // bean and position are this binding's values, so the listener reports the row
                    // on screen, not the one this view held earlier.
                    mListener.onChecked(bean, position, isChecked);
                }
            });
        } else {
            // Hidden boxes are also unchecked, so a recycled view never keeps an earlier row's
            // tick.
            checkBox.setChecked(false);
            checkBox.setVisibility(View.GONE);
        }

        // Period 1 joins begin and end times the same way as the type label, 2 shows year and
        // month joined by " - ", and 3 shows the year alone.
        switch (bean.getPeriod()) {
            case 1: {
                String beginTime = bean.getBeginTime();
                String endTime = bean.getEndTime();
                if (FieldUtil.isTextEmpty(beginTime)) {
                    if (FieldUtil.isTextEmpty(endTime)) {
                        periodTV.setText("--");
                    } else {
                        periodTV.setText(endTime);
                    }
                } else {
                    if (FieldUtil.isTextEmpty(endTime)) {
                        periodTV.setText(beginTime);
                    } else {
                        periodTV.setText(beginTime + " - " + endTime);
                    }
                }
            }
            break;
            case 2: {
                periodTV.setText(bean.getTaskYear() + " - " + bean.getTaskMonth());
            }
            break;
            case 3: {
                periodTV.setText(bean.getTaskYear() + "");
            }
            break;
        }

        // Each known status code gets a fixed label; any other code sets no text here.
        switch (bean.getTaskStatus()) {
            case -2: {
                taskStatusTV.setText("未通过");
            }
            break;
            case -1: {
                taskStatusTV.setText("待审批");
            }
            break;
            case 1: {
                taskStatusTV.setText("未完成");
            }
            break;
            case 2: {
                taskStatusTV.setText("待考核");
            }
            break;
            case 3: {
                taskStatusTV.setText("已完成");
            }
            break;
            case 4: {
                taskStatusTV.setText("未开始");
            }
            break;
            case 5: {
                taskStatusTV.setText("进行中");
            }
            break;
            case 6: {
                taskStatusTV.setText("待自评");
            }
            break;
        }

    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        mListener = listener;
    }

    public void setType(int enterFlag, int status) {
        mEnterFlag = enterFlag;
        mStatus = status;
    }

    public void setShowCheckBox(boolean checked) {
        mChecked = checked;
    }

    /**
     * Callback for a user toggle of a row's check box, with that row's bean and adapter position.
     */
    public interface OnCheckedListener {
        void onChecked(TaskListTotalBean bean, int position, boolean isChecked);
    }
}
