/*
 * Shows either a comment list or a task list for one visit record, with both fragments sharing the
 * base_layout_fl container and switched by two tab headers. The "flag" extra picks the first tab:
 * "comment" opens comments, and any other value, including a missing one, opens tasks. Each
 * fragment is created on first use with the logId extra. After that, switching only hides one
 * fragment and shows the other. Tapping a task opens TaskDetailActivity for a result, and a
 * RESULT_OK reply makes the task fragment refresh.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.beans.VisitRecordAllCommentBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class CommentAndTaskActivity extends BaseAppCompatActivity implements CommentFragment.OnListFragmentInteractionListener, TaskFragment.OnListFragmentInteractionListener, View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.comment_and_task_back_ll)
    LinearLayout mBackLl;

    /**************comment tab*****************/
    @BindView(R.id.base_layout_fl)
    FrameLayout baseLayoutFl;
    @BindView(R.id.title_comment_tv)
    TextView mTitleCommentTv;
    @BindView(R.id.title_comment_iv)
    ImageView mTitleCommentIv;

    /**************task tab*****************/
    @BindView(R.id.title_task_tv)
    TextView mTitleTaskTv;
    @BindView(R.id.title_task_iv)
    ImageView mTitleTaskIv;

    /**************comment and task tab*****************/
    @BindView(R.id.tab_comment_ll)
    LinearLayout mTabCommentLl;
    @BindView(R.id.tab_task_ll)
    LinearLayout mTabTaskLl;

    /**fragment**/
    private CommentFragment commentFragment;
    private TaskFragment taskFragment;

    /**
     * Both fields are replaced in initData by the Intent extras, which can be null; a null flag
     * selects the task tab.
     */
    private String mFlag = "";
    private String mLogId = "";

    /**请求码**/
    public static final int TASK_DETAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_and_task);
        // The order matters: ButterKnife must bind the views, and initData must read the extras,
        // before initView uses both.
        ButterKnife.bind(this);
        initData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBackLl.setOnClickListener(this);

        mTabCommentLl.setOnClickListener(this);
        mTabTaskLl.setOnClickListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the fragment manager already holds restored fragments.
        // Picking them up here keeps a second copy from being added to the container.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof CommentFragment) commentFragment = (CommentFragment) f;
            else if (f instanceof TaskFragment) taskFragment = (TaskFragment) f;
        }
        if ("comment".equals(mFlag)){
            if (commentFragment == null){
                commentFragment = CommentFragment.newInstance(1, mLogId);
                transaction.add(R.id.base_layout_fl, commentFragment);
            }
            //当前显示的是评论fragment
            hideAllFragement();
            transaction.show(commentFragment);
            transaction.commit();
            // Only the selected tab's indicator and bold title are set; the other tab keeps the
            // look defined in the layout.
            mTitleCommentIv.setVisibility(View.VISIBLE);
            mTitleCommentTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            if (taskFragment == null){
                taskFragment = TaskFragment.newInstance(1, mLogId);
                transaction.add(R.id.base_layout_fl, taskFragment);
            }
            //当前显示的是任务fragment
            hideAllFragement();
            transaction.show(taskFragment);
            transaction.commit();
            mTitleTaskIv.setVisibility(View.VISIBLE);
            mTitleTaskTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    private void initData() {
        mFlag = getIntent().getStringExtra("flag");
        mLogId = getIntent().getStringExtra("logId");
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The back item finishes without committing this transaction.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (view.getId()){
            case R.id.comment_and_task_back_ll:
                finish();
                break;
            case R.id.tab_comment_ll:
                //显示评论
                if (commentFragment == null){
                    commentFragment = CommentFragment.newInstance(1, mLogId);
                    transaction.add(R.id.base_layout_fl, commentFragment);
                }
                //当前显示的是评论fragment
                hideAllFragement();
                transaction.show(commentFragment);
                transaction.commit();
                // Both tabs are set explicitly here because either one may have been selected
                // before.
                mTitleCommentIv.setVisibility(View.VISIBLE);
                mTitleTaskIv.setVisibility(View.INVISIBLE);
                mTitleCommentTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTitleTaskTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.tab_task_ll:
                //显示任务
                if (taskFragment == null){
                    taskFragment = TaskFragment.newInstance(1, mLogId);
                    transaction.add(R.id.base_layout_fl, taskFragment);
                }
                //当前显示的是任务fragment
                hideAllFragement();
                transaction.show(taskFragment);
                transaction.commit();
                mTitleCommentIv.setVisibility(View.INVISIBLE);
                mTitleTaskIv.setVisibility(View.VISIBLE);
                mTitleCommentTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTitleTaskTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Hides whichever fragments exist, in a separate committed transaction; the fragments
     * themselves are not removed.
     */
    public void hideAllFragement(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (commentFragment != null) ft.hide(commentFragment);
        if (taskFragment != null) ft.hide(taskFragment);
        ft.commit();
    }

    @Override
    public void onListFragmentInteraction(VisitRecordAllCommentBean item) {

    }

    /**
     * Opens the task detail for the tapped item's taskId. The reply is handled in onActivityResult
     * under TASK_DETAIL.
     */
    @Override
    public void onListFragmentInteraction(DummyItem item) {
        Intent intent = new Intent(this, TaskDetailActivity.class);
        intent.putExtra("taskId",item.getTaskId());
        startActivityForResult(intent, TASK_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a TASK_DETAIL reply with RESULT_OK calls taskFragment.refresh with 1; any other
        // request code or result is ignored.
        switch (requestCode){
            case TASK_DETAIL:
                if (resultCode == RESULT_OK){
                    //刷新任务界面
                    taskFragment.refresh(1);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The NBS calls report key presses and lifecycle steps to instrumentation and then pass
        // the events on unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
