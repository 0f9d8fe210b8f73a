/*
 * Click handler that turns the row chosen in the activity's popup into a task type, then closes
 * the popup.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class StartTaskActivity$1 implements View.OnClickListener {
    final StartTaskActivity this$0;

    StartTaskActivity$1(StartTaskActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int position = this.this$0.mPopupWindow.getPosition();
        // Row 0 maps to type 0 and row 1 to type 2. Any other row changes nothing, but the popup
        // is still dismissed.
        switch (position) {
            case 0:
                this.this$0.selectTaskType(0);
                break;
            case 1:
                this.this$0.selectTaskType(2);
                break;
        }
        this.this$0.mPopupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
