/*
 * Binds the views of the MakePlusPointsActivity layout to that activity's fields and later clears
 * them again. The one-argument constructor passes the activity window's decor view to the
 * two-argument constructor. That constructor looks up each required id under the source view,
 * casts the view to the expected widget type and stores it on the target. unbind may run once
 * after binding: it drops the stored activity and nulls every field the constructor set.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;

/**
 * Implements Butterknife's Unbinder so the owner can release all bound views with a single call
 * when the activity goes away.
 */
public class MakePlusPointsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings were already cleared.
   */
  private MakePlusPointsActivity target;

  public MakePlusPointsActivity_ViewBinding(MakePlusPointsActivity target) {
    // The decor view is the root of the whole window, so ids in both the toolbar and the content
    // area are found from it.
    this(target, target.getWindow().getDecorView());
  }

  public MakePlusPointsActivity_ViewBinding(MakePlusPointsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that error. So removing or retyping any of these ids in the
    // layout breaks construction, not a later access.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitle'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.task_root_ll, "field 'mRootView'", LinearLayout.class);
    target.mTaskTypeRemindIv = Utils.findRequiredViewAsType(source, R.id.task_type_remind_iv, "field 'mTaskTypeRemindIv'", ImageView.class);
    // The layout must declare executor_gv as a NoScrollGridView, or the type check here fails.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.executor_gv, "field 'mGridView'", NoScrollGridView.class);
    target.mTaskTypeLl = Utils.findRequiredViewAsType(source, R.id.task_type_ll, "field 'mTaskTypeLl'", LinearLayout.class);
    target.mTaskCycle = Utils.findRequiredViewAsType(source, R.id.task_cycle_ll, "field 'mTaskCycle'", LinearLayout.class);
    target.mTaskPeriod = Utils.findRequiredViewAsType(source, R.id.task_period_ll, "field 'mTaskPeriod'", LinearLayout.class);
    target.mTaskPeriodLlLl = Utils.findRequiredViewAsType(source, R.id.task_period_ll_ll, "field 'mTaskPeriodLlLl'", LinearLayout.class);
    target.mTaskScoreRl = Utils.findRequiredViewAsType(source, R.id.task_score_rl, "field 'mTaskScoreRl'", LinearLayout.class);
    target.mPlusScoreRemindIv = Utils.findRequiredViewAsType(source, R.id.plus_score_remind_iv, "field 'mPlusScoreRemindIv'", ImageView.class);
    target.mTaskTypeTv = Utils.findRequiredViewAsType(source, R.id.task_type_tv, "field 'mTaskTypeTv'", TextView.class);
    target.mTaskCycleTv = Utils.findRequiredViewAsType(source, R.id.task_cycle_tv, "field 'mTaskCycleTv'", TextView.class);
    target.mTaskPeriodTv = Utils.findRequiredViewAsType(source, R.id.task_period_tv, "field 'mTaskPeriodTv'", TextView.class);
    target.mTaskScoreEt = Utils.findRequiredViewAsType(source, R.id.task_score_et, "field 'mTaskScoreEt'", EditText.class);
    target.mTaskScoreTv = Utils.findRequiredViewAsType(source, R.id.task_score_tv, "field 'mTaskScoreTv'", TextView.class);
    target.mTaskReplyEt = Utils.findRequiredViewAsType(source, R.id.task_reply_et, "field 'mTaskReplyEt'", EditText.class);
    target.mTaskTitleEt = Utils.findRequiredViewAsType(source, R.id.task_title_et, "field 'mTaskTitleEt'", EditText.class);
    target.mStartTask = Utils.findRequiredViewAsType(source, R.id.start_task_tv, "field 'mStartTask'", TextView.class);
    // The resource id is spelled task_replay_num_tv, unlike the field name, and it must stay
    // spelled exactly as in the layout.
    target.mTaskReplyNum = Utils.findRequiredViewAsType(source, R.id.task_replay_num_tv, "field 'mTaskReplyNum'", TextView.class);
    target.mPhotoGV = Utils.findRequiredViewAsType(source, R.id.complete_task_photo_gv, "field 'mPhotoGV'", NoScrollGridView.class);
    target.mUploadFileTv = Utils.findRequiredViewAsType(source, R.id.upload_file_tv, "field 'mUploadFileTv'", TextView.class);
    target.mFileNameLv = Utils.findRequiredViewAsType(source, R.id.file_name_lv, "field 'mFileNameLv'", ListView.class);
    target.mUploadFileLl = Utils.findRequiredViewAsType(source, R.id.upload_file_ll, "field 'mUploadFileLl'", LinearLayout.class);
    target.mUploadPictureLl = Utils.findRequiredViewAsType(source, R.id.upload_picture_ll, "field 'mUploadPictureLl'", LinearLayout.class);
    target.mCompleteConditionLl = Utils.findRequiredViewAsType(source, R.id.complete_condition_ll, "field 'mCompleteConditionLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The activity is read into a local and the field is nulled before the views are cleared, so a
    // second unbind throws IllegalStateException instead of silently repeating.
    MakePlusPointsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor's assignments, so any field bound there also needs
    // nulling here to leave no view held by the activity.
    target.mBack = null;
    target.mTitle = null;
    target.mRootView = null;
    target.mTaskTypeRemindIv = null;
    target.mGridView = null;
    target.mTaskTypeLl = null;
    target.mTaskCycle = null;
    target.mTaskPeriod = null;
    target.mTaskPeriodLlLl = null;
    target.mTaskScoreRl = null;
    target.mPlusScoreRemindIv = null;
    target.mTaskTypeTv = null;
    target.mTaskCycleTv = null;
    target.mTaskPeriodTv = null;
    target.mTaskScoreEt = null;
    target.mTaskScoreTv = null;
    target.mTaskReplyEt = null;
    target.mTaskTitleEt = null;
    target.mStartTask = null;
    target.mTaskReplyNum = null;
    target.mPhotoGV = null;
    target.mUploadFileTv = null;
    target.mFileNameLv = null;
    target.mUploadFileLl = null;
    target.mUploadPictureLl = null;
    target.mCompleteConditionLl = null;
  }
}
