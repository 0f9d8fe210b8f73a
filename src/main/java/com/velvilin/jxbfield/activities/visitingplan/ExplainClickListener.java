/*
 * Click handler that reads the exception text from the activity's dialog and passes it, with the
 * photo URL at the activity's tempPosition, to the activity's explain method.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class ExplainClickListener implements View.OnClickListener {
    final DisplayActivityNewAiActivity activity;

    ExplainClickListener(DisplayActivityNewAiActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit calls bracket the handler body.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        String exceptionInfo = activity.mExceptionDialog.getExceptionInfo();
        // tempPosition must index mPhotoUrls, or the get throws.
        activity.explain(exceptionInfo, activity.mPhotoUrls.get(activity.tempPosition).getPhotoUrl());
        NBSActionInstrumentation.onClickEventExit();
    }
}
