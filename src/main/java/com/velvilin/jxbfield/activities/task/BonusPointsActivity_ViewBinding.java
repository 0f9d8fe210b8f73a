/*
 * Wires the views in BonusPointsActivity's window into the activity's fields and later clears
 * them. The constructor finds each view by its layout ID, checks its type and assigns it to the
 * matching field. unbind nulls the same fields and drops the held activity. The activity must have
 * set its content before the binding is built, and unbind may run only once per binding.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;

/**
 * Each field set in the constructor has a matching null assignment in unbind, so a view added to
 * one list must also be added to the other.
 */
public class BonusPointsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private BonusPointsActivity target;

  /**
   * Searches the activity window's whole decor view, so views in the toolbar are found as well as
   * those in the content layout. If this runs before setContentView, the required lookups below
   * fail.
   */
  public BonusPointsActivity_ViewBinding(BonusPointsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds views found under source, which may be any view tree that holds every ID used below.
   */
  public BonusPointsActivity_ViewBinding(BonusPointsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the ID is not under source or the
    // view is not of the given class. The quoted field name goes into that message, so a missing
    // or retyped view in the layout stops the activity at bind time instead of leaving a null
    // field to fail later.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitle'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.task_root_ll, "field 'mRootView'", LinearLayout.class);
    target.mTaskTypeRemindIv = Utils.findRequiredViewAsType(source, R.id.task_type_remind_iv, "field 'mTaskTypeRemindIv'", ImageView.class);
    target.mRefreshTaskScoreIv = Utils.findRequiredViewAsType(source, R.id.refresh_task_score_iv, "field 'mRefreshTaskScoreIv'", ImageView.class);
    target.mRefreshTaskScoreTwoIv = Utils.findRequiredViewAsType(source, R.id.refresh_task_score_two_iv, "field 'mRefreshTaskScoreTwoIv'", ImageView.class);
    target.mCheckOccupyScoreTv = Utils.findRequiredViewAsType(source, R.id.check_occupy_score_tv, "field 'mCheckOccupyScoreTv'", TextView.class);
    // Both grid fields are typed NoScrollGridView, so the layout must declare that widget for this
    // ID and for complete_task_photo_gv, or the type check fails.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.executor_gv, "field 'mGridView'", NoScrollGridView.class);
    target.mTaskTypeLl = Utils.findRequiredViewAsType(source, R.id.task_type_ll, "field 'mTaskTypeLl'", LinearLayout.class);
    target.mTaskCycle = Utils.findRequiredViewAsType(source, R.id.task_cycle_ll, "field 'mTaskCycle'", LinearLayout.class);
    target.mTaskPeriod = Utils.findRequiredViewAsType(source, R.id.task_period_ll, "field 'mTaskPeriod'", LinearLayout.class);
    target.mTaskPeriodLlLl = Utils.findRequiredViewAsType(source, R.id.task_period_ll_ll, "field 'mTaskPeriodLlLl'", LinearLayout.class);
    target.mTaskScoreRl = Utils.findRequiredViewAsType(source, R.id.task_score_rl, "field 'mTaskScoreRl'", RelativeLayout.class);
    target.mTaskTypeTv = Utils.findRequiredViewAsType(source, R.id.task_type_tv, "field 'mTaskTypeTv'", TextView.class);
    target.mTaskCycleTv = Utils.findRequiredViewAsType(source, R.id.task_cycle_tv, "field 'mTaskCycleTv'", TextView.class);
    target.mTaskPeriodTv = Utils.findRequiredViewAsType(source, R.id.task_period_tv, "field 'mTaskPeriodTv'", TextView.class);
    target.mTaskCycleIv = Utils.findRequiredViewAsType(source, R.id.task_cycle_iv, "field 'mTaskCycleIv'", ImageView.class);
    target.mTaskPeriodIv = Utils.findRequiredViewAsType(source, R.id.task_period_iv, "field 'mTaskPeriodIv'", ImageView.class);
    // The score, comment, reason, reply, title and since-score inputs are bound as EditText;
    // changing any of them to a plain TextView in the layout would fail the type check here.
    target.mTaskScoreEt = Utils.findRequiredViewAsType(source, R.id.task_score_et, "field 'mTaskScoreEt'", EditText.class);
    target.mDetailContentLl = Utils.findRequiredViewAsType(source, R.id.detail_content_ll, "field 'mDetailContentLl'", LinearLayout.class);
    target.mTaskCommentEt = Utils.findRequiredViewAsType(source, R.id.task_comment_et, "field 'mTaskCommentEt'", EditText.class);
    target.mReasonEt = Utils.findRequiredViewAsType(source, R.id.reason_et, "field 'mReasonEt'", EditText.class);
    target.mTaskReplyEt = Utils.findRequiredViewAsType(source, R.id.task_reply_et, "field 'mTaskReplyEt'", EditText.class);
    target.mTaskTitleEt = Utils.findRequiredViewAsType(source, R.id.task_title_et, "field 'mTaskTitleEt'", EditText.class);
    target.mSinceScoreEt = Utils.findRequiredViewAsType(source, R.id.since_score_et, "field 'mSinceScoreEt'", EditText.class);
    target.mSinceScoreRemindIv = Utils.findRequiredViewAsType(source, R.id.since_score_remind_iv, "field 'mSinceScoreRemindIv'", ImageView.class);
    target.mStartTask = Utils.findRequiredViewAsType(source, R.id.start_task_tv, "field 'mStartTask'", TextView.class);
    target.mCancelAndSaveLl = Utils.findRequiredViewAsType(source, R.id.cancel_and_save_ll, "field 'mCancelAndSaveLl'", LinearLayout.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    target.mSaveTv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    target.mTaskCommentNum = Utils.findRequiredViewAsType(source, R.id.task_comment_num_tv, "field 'mTaskCommentNum'", TextView.class);
    target.mReasonNum = Utils.findRequiredViewAsType(source, R.id.reason_num_tv, "field 'mReasonNum'", TextView.class);
    // The layout ID reads task_replay_num_tv while the field is mTaskReplyNum, so a search by one
    // name will not find the other.
    target.mTaskReplyNum = Utils.findRequiredViewAsType(source, R.id.task_replay_num_tv, "field 'mTaskReplyNum'", TextView.class);
    target.mPhotoGV = Utils.findRequiredViewAsType(source, R.id.complete_task_photo_gv, "field 'mPhotoGV'", NoScrollGridView.class);
    target.mUploadFileTv = Utils.findRequiredViewAsType(source, R.id.upload_file_tv, "field 'mUploadFileTv'", TextView.class);
    target.mFileNameLv = Utils.findRequiredViewAsType(source, R.id.file_name_lv, "field 'mFileNameLv'", ListView.class);
    target.mUploadFileLl = Utils.findRequiredViewAsType(source, R.id.upload_file_ll, "field 'mUploadFileLl'", LinearLayout.class);
    target.mUploadPictureLl = Utils.findRequiredViewAsType(source, R.id.upload_picture_ll, "field 'mUploadPictureLl'", LinearLayout.class);
    target.mCompleteConditionLl = Utils.findRequiredViewAsType(source, R.id.complete_condition_ll, "field 'mCompleteConditionLl'", LinearLayout.class);
    target.mReasonLl = Utils.findRequiredViewAsType(source, R.id.reason_ll, "field 'mReasonLl'", LinearLayout.class);
    target.mSinceScoreLl = Utils.findRequiredViewAsType(source, R.id.since_score_ll, "field 'mSinceScoreLl'", LinearLayout.class);
    // These last six fields drop the m prefix used above, so search for them by these exact names.
    target.isAddBrandLl = Utils.findRequiredViewAsType(source, R.id.is_add_brand_ll, "field 'isAddBrandLl'", LinearLayout.class);
    target.brandLv = Utils.findRequiredViewAsType(source, R.id.brand_lv, "field 'brandLv'", ListView.class);
    target.installLl = Utils.findRequiredViewAsType(source, R.id.install_ll, "field 'installLl'", LinearLayout.class);
    target.notInstallLl = Utils.findRequiredViewAsType(source, R.id.not_install_ll, "field 'notInstallLl'", LinearLayout.class);
    target.installIv = Utils.findRequiredViewAsType(source, R.id.install_iv, "field 'installIv'", ImageView.class);
    target.notInstallIv = Utils.findRequiredViewAsType(source, R.id.not_install_iv, "field 'notInstallIv'", ImageView.class);
  }

  /**
   * Releases every view reference so the activity no longer points at its views after teardown.
   */
  @Override
  public void unbind() {
    // Copies the field to a local so the null assignments below still have a target after
    // this.target is cleared.
    BonusPointsActivity target = this.target;
    // A second call finds null here and throws, which blocks unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields in the same order the constructor sets them; any field left out here
    // would keep its view reachable for as long as the activity lives.
    target.mBack = null;
    target.mTitle = null;
    target.mRootView = null;
    target.mTaskTypeRemindIv = null;
    target.mRefreshTaskScoreIv = null;
    target.mRefreshTaskScoreTwoIv = null;
    target.mCheckOccupyScoreTv = null;
    target.mGridView = null;
    target.mTaskTypeLl = null;
    target.mTaskCycle = null;
    target.mTaskPeriod = null;
    target.mTaskPeriodLlLl = null;
    target.mTaskScoreRl = null;
    target.mTaskTypeTv = null;
    target.mTaskCycleTv = null;
    target.mTaskPeriodTv = null;
    target.mTaskCycleIv = null;
    target.mTaskPeriodIv = null;
    target.mTaskScoreEt = null;
    target.mDetailContentLl = null;
    target.mTaskCommentEt = null;
    target.mReasonEt = null;
    target.mTaskReplyEt = null;
    target.mTaskTitleEt = null;
    target.mSinceScoreEt = null;
    target.mSinceScoreRemindIv = null;
    target.mStartTask = null;
    target.mCancelAndSaveLl = null;
    target.mCancelTv = null;
    target.mSaveTv = null;
    target.mTaskCommentNum = null;
    target.mReasonNum = null;
    target.mTaskReplyNum = null;
    target.mPhotoGV = null;
    target.mUploadFileTv = null;
    target.mFileNameLv = null;
    target.mUploadFileLl = null;
    target.mUploadPictureLl = null;
    target.mCompleteConditionLl = null;
    target.mReasonLl = null;
    target.mSinceScoreLl = null;
    target.isAddBrandLl = null;
    target.brandLv = null;
    target.installLl = null;
    target.notInstallLl = null;
    target.installIv = null;
    target.notInstallIv = null;
  }
}
