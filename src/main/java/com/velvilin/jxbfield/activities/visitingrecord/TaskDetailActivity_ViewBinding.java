/*
 * Binds the views of the task detail layout to fields of a TaskDetailActivity, and later clears
 * them, under the Butterknife Unbinder contract. The one-argument constructor searches under the
 * activity window's decor view. The two-argument constructor searches under any root it is given,
 * assigning each field by resource id with a type check. unbind may run only once after
 * construction: it drops the held activity and then nulls every bound field, so a second call
 * throws.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private TaskDetailActivity target;

  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set before
    // this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or if the view is not of the given
    // class; the quoted text names the field in that error message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.task_title_name_tv, "field 'mTitleNameTv'", TextView.class);
    target.mTaskStatusTv = Utils.findRequiredViewAsType(source, R.id.task_status_tv, "field 'mTaskStatusTv'", TextView.class);
    target.mTaskInitiatorTv = Utils.findRequiredViewAsType(source, R.id.task_initiator_tv, "field 'mTaskInitiatorTv'", TextView.class);
    target.mTaskInitiatorTimeTv = Utils.findRequiredViewAsType(source, R.id.task_init_time_tv, "field 'mTaskInitiatorTimeTv'", TextView.class);
    target.mPerformerTv = Utils.findRequiredViewAsType(source, R.id.task_performer_tv, "field 'mPerformerTv'", TextView.class);
    target.mCheckCurrentRecordCl = Utils.findRequiredViewAsType(source, R.id.check_current_record_cl, "field 'mCheckCurrentRecordCl'", ConstraintLayout.class);
    target.mExpandOperateRecordTv = Utils.findRequiredViewAsType(source, R.id.expand_operate_record_tv, "field 'mExpandOperateRecordTv'", TextView.class);
    target.mOperateRecordLl = Utils.findRequiredViewAsType(source, R.id.operate_record_ll, "field 'mOperateRecordLl'", LinearLayout.class);
    target.mPickUpOperateRecordTv = Utils.findRequiredViewAsType(source, R.id.task_pick_up_operate_record_tv, "field 'mPickUpOperateRecordTv'", TextView.class);
    target.mDetailContentRl = Utils.findRequiredViewAsType(source, R.id.detail_content_rl, "field 'mDetailContentRl'", RelativeLayout.class);
    target.mDetailContentEt = Utils.findRequiredViewAsType(source, R.id.detail_content_et, "field 'mDetailContentEt'", EditText.class);
    target.mDetailContentNumTv = Utils.findRequiredViewAsType(source, R.id.detail_content_num_tv, "field 'mDetailContentNumTv'", TextView.class);
    // The cast is to the custom NoScrollGridView class, so the layout must declare that widget
    // under this id, not a plain grid.
    target.mPhotoGV = Utils.findRequiredViewAsType(source, R.id.task_detail_gv, "field 'mPhotoGV'", NoScrollGridView.class);
    target.mOperateRecordLv = Utils.findRequiredViewAsType(source, R.id.operate_record_lv, "field 'mOperateRecordLv'", ListView.class);
    target.mTaskDetailDealLv = Utils.findRequiredViewAsType(source, R.id.task_detail_deal_lv, "field 'mTaskDetailDealLv'", ListView.class);
    target.mMessageReplyLl = Utils.findRequiredViewAsType(source, R.id.message_reply_ll, "field 'mMessageReplyLl'", LinearLayout.class);
    target.mTaskComplete = Utils.findRequiredViewAsType(source, R.id.task_complete_btn, "field 'mTaskComplete'", Button.class);
    target.mPass = Utils.findRequiredViewAsType(source, R.id.pass_btn, "field 'mPass'", Button.class);
    target.mNoPass = Utils.findRequiredViewAsType(source, R.id.no_pass_btn, "field 'mNoPass'", Button.class);
    target.mTaskCompleteLl = Utils.findRequiredViewAsType(source, R.id.task_complete_ll, "field 'mTaskCompleteLl'", LinearLayout.class);
    target.mPassOrNoPassLl = Utils.findRequiredViewAsType(source, R.id.pass_or_no_pass_ll, "field 'mPassOrNoPassLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskDetailActivity target = this.target;
    // Guards against releasing twice: the first call clears target, so any later call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing fields means this binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Nulling each field releases the views held by the activity; code that reads these fields
    // after unbind sees null.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mTitleNameTv = null;
    target.mTaskStatusTv = null;
    target.mTaskInitiatorTv = null;
    target.mTaskInitiatorTimeTv = null;
    target.mPerformerTv = null;
    target.mCheckCurrentRecordCl = null;
    target.mExpandOperateRecordTv = null;
    target.mOperateRecordLl = null;
    target.mPickUpOperateRecordTv = null;
    target.mDetailContentRl = null;
    target.mDetailContentEt = null;
    target.mDetailContentNumTv = null;
    target.mPhotoGV = null;
    target.mOperateRecordLv = null;
    target.mTaskDetailDealLv = null;
    target.mMessageReplyLl = null;
    target.mTaskComplete = null;
    target.mPass = null;
    target.mNoPass = null;
    target.mTaskCompleteLl = null;
    target.mPassOrNoPassLl = null;
  }
}
