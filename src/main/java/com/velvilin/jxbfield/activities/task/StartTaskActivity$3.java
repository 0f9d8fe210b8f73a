/*
 * Click handler for choosing a task form from a popup. It shows the chosen label and clears
 * dependent data when the form changes. It also switches the screen between approval wording and
 * executor wording.
 */
package com.velvilin.jxbfield.activities.task;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class StartTaskActivity$3 implements View.OnClickListener {
    final StartTaskActivity this$0;

    StartTaskActivity$3(StartTaskActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int position = this.this$0.mPopupWindow.getPosition();
        this.this$0.mTypeFormTv.setText((CharSequence) this.this$0.taskTypeForms.get(position));
        // mSelectTaskTypeForm is stored 1-based, so row 0 compares against 1. Picking the form
        // already selected keeps the entered data, and any other choice first clears data with
        // code 4.
        if (this.this$0.mSelectTaskTypeForm != position + 1) {
            this.this$0.clearTaskData(4);
        }
        this.this$0.mSelectTaskTypeForm = position + 1;
        // The superior-approval form adds an icon to the upload label, relabels the people field
        // as approver, and fetches the checking users. Every other form removes the icon and
        // labels the field as executor.
        if (((String) this.this$0.taskTypeForms.get(position)).equals("上级审批")) {
            Drawable drawable = this.this$0.getResources().getDrawable(R.mipmap.ic_red_start);
            // Bounds are set explicitly because setCompoundDrawables does not size the drawable
            // itself; without bounds it would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.this$0.mUploadPictureTv.setCompoundDrawables(null, null, drawable, null);
            this.this$0.mEnforcerApproverTV.setText("审批者");
            this.this$0.getTaskCheckUser();
        } else {
            this.this$0.mUploadPictureTv.setCompoundDrawables(null, null, null, null);
            this.this$0.mEnforcerApproverTV.setText("执行者");
        }
        this.this$0.mPopupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
