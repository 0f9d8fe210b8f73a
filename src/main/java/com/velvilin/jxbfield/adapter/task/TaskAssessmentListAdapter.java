/*
 * Binds assessment task summaries to RecyclerView rows. Each row shows the title, task code,
 * performer, promoter and creation time, plus a project line built from category and indicator, a
 * date line built according to the period type, and a status label mapped from the status code.
 * When both of two optional parts are empty, the project line and custom date ranges fall back to
 * "--".
 */
package com.velvilin.jxbfield.adapter.task;

import android.content.Context;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.task.TaskAssessmentListBean;
import com.velvilin.jxbfield.utils.FieldUtil;

import java.util.List;

public class TaskAssessmentListAdapter extends BaseRecyclerViewAdapter<TaskAssessmentListBean> {


    public TaskAssessmentListAdapter(Context context, List<TaskAssessmentListBean> datas) {
        super(context, R.layout.item_task_list_total, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TaskAssessmentListBean item, int position) {
        TextView titleTv = (TextView) holder.getView(R.id.item_title_tv);
        TextView statueTv = (TextView) holder.getView(R.id.item_statue_tv);
        TextView taskCodeTv = (TextView) holder.getView(R.id.item_task_code_value_tv);
        TextView projectTv = (TextView) holder.getView(R.id.check_project_tv);
        TextView dateParagraphTv = (TextView) holder.getView(R.id.item_date_paragraph_value_tv);
        TextView performPersonTv = (TextView) holder.getView(R.id.item_perform_person_value_tv);
        TextView sendPersonTv = (TextView) holder.getView(R.id.item_send_person_value_tv);
        TextView sentTimeTv = (TextView) holder.getView(R.id.item_send_person_time_tv);

        titleTv.setText(item.getTitle());
        //考评类别 和 考核项
        if (FieldUtil.isTextEmpty(item.getCategory())) {
            // With no category, the indicator is shown alone, or "--" if it is empty too.
            if (FieldUtil.isTextEmpty(item.getIndicator())) {
                projectTv.setText("--");
            } else {
                projectTv.setText(item.getIndicator());
            }
        } else if (FieldUtil.isTextEmpty(item.getIndicator())) {
            projectTv.setText(item.getCategory());
        } else {
            projectTv.setText(item.getCategory() + " - " + item.getIndicator());
        }
        //任务编码
        taskCodeTv.setText(item.getTaskNum());
        //执行人
        performPersonTv.setText(item.getPerformer());
        //发起人
        sendPersonTv.setText(item.getPromoterName());
        //发起时间
        sentTimeTv.setText(item.getCreateTime());
        // 1: custom range, 2: month, 3: year
        switch (item.getPeriod()) {
            case 1: {
                // Custom ranges follow the same fallback: begin B and end E give "B - E", a single
                // present value is shown alone, and neither gives "--".
                if (FieldUtil.isTextEmpty(item.getBeginTime())) {
                    if (FieldUtil.isTextEmpty(item.getEndTime())) {
                        dateParagraphTv.setText("--");
                    } else {
                        dateParagraphTv.setText(item.getEndTime());
                    }
                } else {
                    if (FieldUtil.isTextEmpty(item.getEndTime())) {
                        dateParagraphTv.setText(item.getBeginTime());
                    } else {
                        dateParagraphTv.setText(item.getBeginTime() + " - " + item.getEndTime());
                    }
                }
                break;
            }
            case 2: {
                // Month periods show the year and month joined with " - ".
                dateParagraphTv.setText(item.getTaskYear() + " - " + item.getTaskMonth());
                break;
            }
            case 3: {
                // Year periods show only the year, converted to text by the empty-string
                // concatenation.
                dateParagraphTv.setText(item.getTaskYear() + "");
                break;
            }
            // Any other period value sets no date text.
            default:
                break;

        }
        // Status codes map to labels as follows: -2 not passed, -1 pending approval, 1 unfinished,
        // 2 pending assessment, 6 pending self-evaluation, 3 completed, 4 not started, 5 in
        // progress. Any other code sets no label.
        switch (item.getTaskStatus()) {
            case -2: {
                statueTv.setText("未通过");
                break;
            }
            case 1: {
                statueTv.setText("未完成");
                break;
            }
            case -1: {
                statueTv.setText("待审批");
                break;
            }
            case 2: {
                statueTv.setText("待考核");
                break;
            }
            case 6: {
                statueTv.setText("待自评");
                break;
            }
            case 3: {
                statueTv.setText("已完成");
                break;
            }
            case 4: {
                statueTv.setText("未开始");
                break;
            }
            case 5: {
                statueTv.setText("进行中");
                break;
            }

            default:
                break;
        }

    }
}
