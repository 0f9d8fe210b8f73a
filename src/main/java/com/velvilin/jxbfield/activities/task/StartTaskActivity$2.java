/*
 * Click handler that passes the popup's chosen row to taskPeriod, then closes the popup.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class StartTaskActivity$2 implements View.OnClickListener {
    final StartTaskActivity this$0;

    StartTaskActivity$2(StartTaskActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int position = this.this$0.mPopupWindow.getPosition();
        // No remapping happens here, unlike the task-type handler: row n is passed on as period n.
        this.this$0.taskPeriod(position);
        this.this$0.mPopupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
