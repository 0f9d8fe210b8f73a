/*
 * Binds the views of a performance-task launch screen into fields of its activity, and later
 * releases them. The constructor looks up each view by resource id inside a source view, checks
 * it, and stores it on the target. unbind nulls every one of those fields. The one-argument
 * constructor searches the activity's whole window, so the layout must already be set when it
 * runs. Binding happens once in the constructor, and unbind may then run only once.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

/**
 * Implements Unbinder, so whoever keeps this object calls unbind at teardown. No click listeners
 * are registered here, so unbinding only has to clear fields.
 */
public class PerformanceTaskLaunchActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private PerformanceTaskLaunchActivity target;

    public PerformanceTaskLaunchActivity_ViewBinding(PerformanceTaskLaunchActivity target) {
        // The window's decor view is the root of the whole window, so the toolbar views bound
        // below are found as well as the content views.
        this(target, target.getWindow().getDecorView());
    }

    public PerformanceTaskLaunchActivity_ViewBinding(PerformanceTaskLaunchActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class. The quoted string names the field in that error message.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mBack'", ImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitle'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.task_root_ll, "field 'mRootView'", LinearLayout.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.executor_gv, "field 'mGridView'", GridView.class);
        target.mTaskTypeLl = Utils.findRequiredViewAsType(source, R.id.task_type_ll, "field 'mTaskTypeLl'", LinearLayout.class);
        target.mTaskCycle = Utils.findRequiredViewAsType(source, R.id.task_cycle_ll, "field 'mTaskCycle'", LinearLayout.class);
        target.mTaskPeriod = Utils.findRequiredViewAsType(source, R.id.task_period_ll, "field 'mTaskPeriod'", LinearLayout.class);
        target.mTaskPeriodLlLl = Utils.findRequiredViewAsType(source, R.id.task_period_ll_ll, "field 'mTaskPeriodLlLl'", LinearLayout.class);
        // mTaskScoreLl is bound as a RelativeLayout, unlike the other container fields, so the
        // view with this id in the layout must be of that class.
        target.mTaskScoreLl = Utils.findRequiredViewAsType(source, R.id.task_score_ll, "field 'mTaskScoreLl'", RelativeLayout.class);

        target.mTaskTypeTv = Utils.findRequiredViewAsType(source, R.id.task_type_tv, "field 'mTaskTypeTv'", TextView.class);
        target.mTaskCycleTv = Utils.findRequiredViewAsType(source, R.id.task_cycle_tv, "field 'mTaskCycleTv'", TextView.class);
        target.mTaskPeriodTv = Utils.findRequiredViewAsType(source, R.id.task_period_tv, "field 'mTaskPeriodTv'", TextView.class);
        target.mTaskCycleIv = Utils.findRequiredViewAsType(source, R.id.task_cycle_iv, "field 'mTaskCycleIv'", ImageView.class);
        target.mTaskPeriodIv = Utils.findRequiredViewAsType(source, R.id.task_period_iv, "field 'mTaskPeriodIv'", ImageView.class);
        target.mTaskScoreEt = Utils.findRequiredViewAsType(source, R.id.task_score_et, "field 'mTaskScoreEt'", EditText.class);
        target.mTaskCommentEt = Utils.findRequiredViewAsType(source, R.id.task_comment_et, "field 'mTaskCommentEt'", EditText.class);
        target.mTaskTitleEt = Utils.findRequiredViewAsType(source, R.id.task_title_et, "field 'mTaskTitleEt'", EditText.class);
        target.mStartTask = Utils.findRequiredViewAsType(source, R.id.start_task_tv, "field 'mStartTask'", TextView.class);
        target.mTaskCommentNum = Utils.findRequiredViewAsType(source, R.id.task_comment_num_tv, "field 'mTaskCommentNum'", TextView.class);
        target.mTaskTypeRemindIv = Utils.findRequiredViewAsType(source, R.id.task_type_remind_iv, "field 'mTaskTypeRemindIv'", ImageView.class);
        target.mRefreshTaskScoreIv = Utils.findRequiredViewAsType(source, R.id.refresh_task_score_iv, "field 'mRefreshTaskScoreIv'", ImageView.class);
        target.mRefreshTaskScoreTwoIv = Utils.findRequiredViewAsType(source, R.id.refresh_task_score_two_iv, "field 'mRefreshTaskScoreTwoIv'", ImageView.class);
        target.mCheckOccupyScoreTv = Utils.findRequiredViewAsType(source, R.id.check_occupy_score_tv, "field 'mCheckOccupyScoreTv'", TextView.class);
        target.mCancelAndSaveLl = Utils.findRequiredViewAsType(source, R.id.cancel_and_save_ll, "field 'mCancelAndSaveLl'", LinearLayout.class);
        target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
        target.mSaveTv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'mSaveTv'", TextView.class);
        target.isAddBrandLl = Utils.findRequiredViewAsType(source, R.id.is_add_brand_ll, "field 'isAddBrandLl'", LinearLayout.class);
        target.brandLv = Utils.findRequiredViewAsType(source, R.id.brand_lv, "field 'brandLv'", ListView.class);
        target.installLl = Utils.findRequiredViewAsType(source, R.id.install_ll, "field 'installLl'", LinearLayout.class);
        target.notInstallLl = Utils.findRequiredViewAsType(source, R.id.not_install_ll, "field 'notInstallLl'", LinearLayout.class);
        target.installIv = Utils.findRequiredViewAsType(source, R.id.install_iv, "field 'installIv'", ImageView.class);
        target.notInstallIv = Utils.findRequiredViewAsType(source, R.id.not_install_iv, "field 'notInstallIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first and the view fields released through
        // the local.
        PerformanceTaskLaunchActivity target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field cleared here matches one bound in the constructor, 32 in all. After unbind
        // the activity holds no references to these views, and any later use of the fields sees
        // null.
        target.mBack = null;
        target.mTitle = null;
        target.mRootView = null;
        target.mGridView = null;
        target.mTaskTypeLl = null;
        target.mTaskCycle = null;
        target.mTaskPeriod = null;
        target.mTaskPeriodLlLl = null;
        target.mTaskScoreLl = null;

        target.mTaskTypeTv = null;

        target.mTaskCycleTv = null;
        target.mTaskPeriodTv = null;
        target.mTaskCycleIv = null;
        target.mTaskPeriodIv = null;
        target.mTaskScoreEt = null;
        target.mTaskCommentEt = null;
        target.mTaskTitleEt = null;
        target.mStartTask = null;
        target.mTaskCommentNum = null;
        target.mTaskTypeRemindIv = null;
        target.mRefreshTaskScoreIv = null;
        target.mRefreshTaskScoreTwoIv = null;
        target.mCheckOccupyScoreTv = null;
        target.mCancelAndSaveLl = null;
        target.mCancelTv = null;
        target.mSaveTv = null;

        target.isAddBrandLl = null;

        target.brandLv = null;
        target.installLl = null;
        target.notInstallLl = null;
        target.installIv = null;
        target.notInstallIv = null;
    }
}
