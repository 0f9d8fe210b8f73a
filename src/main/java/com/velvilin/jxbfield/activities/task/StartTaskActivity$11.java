/*
 * Click handler for a two-column wheel popup. It picks a check category and one of that category's
 * indicators, copies their names and ids onto the activity, and shows them as
 * "category-indicator".
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;

import com.velvilin.jxbfield.beans.task.StartTaskBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class StartTaskActivity$11 implements View.OnClickListener {
    final StartTaskActivity this$0;

    StartTaskActivity$11(StartTaskActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Column 1 indexes mCheckProjectsResize and column 2 indexes the chosen project's
        // indicator list, so the second index is only meaningful within the first. For example,
        // positions 1 and 0 give the first indicator of the second project.
        int cyclePosition = this.this$0.mWheelMultiplePopup.getChoosePosition(1);
        int stageProject = this.this$0.mWheelMultiplePopup.getChoosePosition(2);
        StartTaskBean.CheckProject checkProject = (StartTaskBean.CheckProject) this.this$0.mCheckProjectsResize.get(cyclePosition);
        StartTaskBean.CheckProject.TaskIndicatorListBean taskIndicatorListBean = (StartTaskBean.CheckProject.TaskIndicatorListBean) ((StartTaskBean.CheckProject) this.this$0.mCheckProjectsResize.get(cyclePosition)).getTaskIndicatorList().get(stageProject);
        this.this$0.mCategoryName = checkProject.getCategoryName();
        this.this$0.mCategoryId = checkProject.getCategoryId();
        this.this$0.mIndicatorName = taskIndicatorListBean.getIndicatorName();
        this.this$0.mIndicatorId = taskIndicatorListBean.getIndicatorId();
        // Builds the label from both names joined by a hyphen, such as category "A" and indicator
        // "B" giving "A-B".
        this.this$0.mCheckTaskTypeTv.setText(checkProject.getCategoryName() + "-" + taskIndicatorListBean.getIndicatorName());
        this.this$0.mWheelMultiplePopup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
