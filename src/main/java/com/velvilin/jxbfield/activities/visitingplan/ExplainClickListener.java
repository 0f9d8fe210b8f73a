package com.velvilin.jxbfield.activities.visitingplan;

import android.view.View;

import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAiPhotoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Sends the exception dialog's text and the photo URL at activity.tempPosition to
 * activity.explain.
 */
class ExplainClickListener implements View.OnClickListener {
    final DisplayActivityNewAiActivity activity;

    ExplainClickListener(DisplayActivityNewAiActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        String exceptionInfo = activity.mExceptionDialog.getExceptionInfo();
        // tempPosition must index mPhotoUrls, and that entry must be a DisplayAiPhotoBean, or the
        // get or the cast throws.
        activity.explain(exceptionInfo, ((DisplayAiPhotoBean) activity.mPhotoUrls.get(activity.tempPosition)).getPhotoUrl());
        NBSActionInstrumentation.onClickEventExit();
    }
}
