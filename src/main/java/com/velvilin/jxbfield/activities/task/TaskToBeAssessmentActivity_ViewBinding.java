/*
 * Connects each annotated view field of TaskToBeAssessmentActivity to its layout view by ID, and
 * releases those references on unbind. The one-argument constructor uses the window's decor view
 * as the root, so the layout must already be set, as onCreate does before binding. The
 * two-argument constructor does all the lookups.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class TaskToBeAssessmentActivity_ViewBinding implements Unbinder {
  private TaskToBeAssessmentActivity target;

  public TaskToBeAssessmentActivity_ViewBinding(TaskToBeAssessmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskToBeAssessmentActivity_ViewBinding(TaskToBeAssessmentActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is missing from the layout or
    // the view is not of the stated type. A renamed layout ID therefore needs the matching change
    // here.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.ToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'ToolbarTitleTV'", TextView.class);
    target.AssessmentTaskT = Utils.findRequiredViewAsType(source, R.id.assessment_task_t, "field 'AssessmentTaskT'", TextView.class);
    target.AssessmentTaskExecutorText = Utils.findRequiredViewAsType(source, R.id.assessment_task_Executor_text, "field 'AssessmentTaskExecutorText'", TextView.class);
    target.AssessmentTaskNameText = Utils.findRequiredViewAsType(source, R.id.assessment_task_name_text, "field 'AssessmentTaskNameText'", TextView.class);
    target.TaskLayout = Utils.findRequiredViewAsType(source, R.id.task_layout, "field 'TaskLayout'", LinearLayout.class);
    target.AssessmentProjectText = Utils.findRequiredViewAsType(source, R.id.assessment_project_text, "field 'AssessmentProjectText'", TextView.class);
    target.AssessmentStartTimeText = Utils.findRequiredViewAsType(source, R.id.assessment_start_time_text, "field 'AssessmentStartTimeText'", TextView.class);
    target.AssessmentInitiatorText = Utils.findRequiredViewAsType(source, R.id.assessment_Initiator_text, "field 'AssessmentInitiatorText'", TextView.class);
    target.AssessmentPeriodText = Utils.findRequiredViewAsType(source, R.id.assessment_period_text, "field 'AssessmentPeriodText'", TextView.class);
    target.AssessmentTaskP = Utils.findRequiredViewAsType(source, R.id.assessment_task_p, "field 'AssessmentTaskP'", TextView.class);
    target.AssessmentLV = Utils.findRequiredViewAsType(source, R.id.assessment_lv, "field 'AssessmentLV'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskToBeAssessmentActivity target = this.target;
    // The null check allows unbind only once. Clearing this.target before the fields means a
    // second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a new view field needs a line in both
    // places.
    target.mToolbarBackIB = null;
    target.ToolbarTitleTV = null;
    target.AssessmentTaskT = null;
    target.AssessmentTaskExecutorText = null;
    target.AssessmentTaskNameText = null;
    target.TaskLayout = null;
    target.AssessmentProjectText = null;
    target.AssessmentStartTimeText = null;
    target.AssessmentInitiatorText = null;
    target.AssessmentPeriodText = null;
    target.AssessmentTaskP = null;
    target.AssessmentLV = null;
  }
}
