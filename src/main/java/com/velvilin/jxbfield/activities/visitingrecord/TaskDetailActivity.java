/*
 * Shows one task's details and lets the current user act on it, either completing it or reviewing
 * it. onCreate reads the "taskId" extra, builds a TaskDetailData helper around the two record list
 * views and asks it to load the task. The loaded item arrives through setTaskItem, which fills the
 * text fields. It also chooses which action areas appear, based on the user's role and the task
 * status. A performer writes up to 200 characters and adds photos through the grid, and
 * TaskDetailPresenter handles photo picks and activity results, calling back into notifyAdapter
 * and photoList. Each submit or review action asks for confirmation in a HintDialog before
 * TaskDetailData sends it.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.TaskDetailPhotoAdapter;
import com.velvilin.jxbfield.contracts.AddTerminalRecordContract;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.presenter.TaskDetailPresenter;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's contract view (showToast, notifyAdapter, photoList) and as the only
 * click and grid-item listener for its own views, so onClick branches on the view id.
 */
public class TaskDetailActivity extends BaseAppCompatActivity implements AddTerminalRecordContract, AdapterView.OnItemClickListener, View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.task_title_name_tv)
    TextView mTitleNameTv;
    @BindView(R.id.task_initiator_tv)
    TextView mTaskInitiatorTv;
    @BindView(R.id.task_init_time_tv)
    TextView mTaskInitiatorTimeTv;
    @BindView(R.id.message_reply_ll)
    LinearLayout mMessageReplyLl;
    @BindView(R.id.detail_content_et)
    EditText mDetailContentEt;
    @BindView(R.id.detail_content_num_tv)
    TextView mDetailContentNumTv;
    @BindView(R.id.task_detail_gv)
    NoScrollGridView mPhotoGV;
    @BindView(R.id.operate_record_lv)
    ListView mOperateRecordLv;
    @BindView(R.id.task_complete_ll)
    LinearLayout mTaskCompleteLl;
    @BindView(R.id.operate_record_ll)
    LinearLayout mOperateRecordLl;
    @BindView(R.id.expand_operate_record_tv)
    TextView mExpandOperateRecordTv;
    @BindView(R.id.task_pick_up_operate_record_tv)
    TextView mPickUpOperateRecordTv;
    @BindView(R.id.task_detail_deal_lv)
    ListView mTaskDetailDealLv;
    @BindView(R.id.task_performer_tv)
    TextView mPerformerTv;
    @BindView(R.id.check_current_record_cl)
    ConstraintLayout mCheckCurrentRecordCl;
    @BindView(R.id.task_status_tv)
    TextView mTaskStatusTv;
    @BindView(R.id.task_complete_btn)
    Button mTaskComplete;
    @BindView(R.id.pass_or_no_pass_ll)
    LinearLayout mPassOrNoPassLl;
    @BindView(R.id.detail_content_rl)
    RelativeLayout mDetailContentRl;
    @BindView(R.id.pass_btn)
    Button mPass;
    @BindView(R.id.no_pass_btn)
    Button mNoPass;

    /**
     * Length of the comment text, kept by the text watcher so notifyAdapter can recheck the
     * complete button without reading the EditText.
     */
    private int mTextCount = 0;

    private TaskDetailPresenter taskDetailPresenter;
    /**
     * Created in initData; it loads the task and also sends the completion and review requests.
     */
    private TaskDetailData taskDetailData;

    /**
     * Returned by photoList() and shown in the grid; it starts with one empty entry added in
     * initView.
     */
    private List<String> mPhotoList;
    private TaskDetailPhotoAdapter mAdapter;

    /**
     * Read from the launching intent; it is null when the extra is absent and is passed on
     * unchanged to the load call.
     */
    public String taskId;

    /**
     * Stays null until setTaskItem receives a non-null item; every action that needs task data
     * checks it first.
     */
    private DummyItem taskItem;

    /**
     * Replaced by a new dialog on each confirmation click; only the latest one is kept.
     */
    private HintDialog hintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        // Views are bound before anything else runs, so every later step can use the fields.
        ButterKnife.bind(this);
        mToolbarTitleTV.setText("点评任务");
        requestCameraPermission();
        // initData must come before the load call at the end, because it sets taskId and creates
        // taskDetailData.
        initData();
        initView();
        taskDetailData.getTaskDetailData(taskId);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void requestCameraPermission() {
        // Asks for camera and both storage permissions together under request code 0.
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, 0x00);
    }

    private void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");

        // The helper receives the operation-record list and the handling list so it can fill them
        // itself.
        taskDetailData = new TaskDetailData(this, mOperateRecordLv, mTaskDetailDealLv);
    }

    private void initView() {
        mExpandOperateRecordTv.setOnClickListener(this);
        mPickUpOperateRecordTv.setOnClickListener(this);
        mCheckCurrentRecordCl.setOnClickListener(this);
        mDetailContentRl.setOnClickListener(this);
        mTaskComplete.setOnClickListener(this);
        mPass.setOnClickListener(this);
        mNoPass.setOnClickListener(this);
        mToolbarBackIB.setOnClickListener(this);

        // Caps input at 200 characters; the counter below shows the same limit.
        EditTextUtils.limitInputLength(mDetailContentEt, 200);
        mDetailContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled when there is text or at least one photo, that is, when
                // the list holds more than its starting empty entry. Example: empty text with list
                // size 1 leaves it gray and disabled; typing "ok" makes the count 2 and enables
                // it.
                mTextCount = editable.toString().length();
                mDetailContentNumTv.setText(editable.toString().length() + "/200");
                if (mPhotoList.size() > 1) {
                    mTaskComplete.setTextColor(getResources().getColor(R.color.white_color));
                    mTaskComplete.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                    mTaskComplete.setEnabled(true);
                } else {
                    if (mTextCount > 0) {
                        mTaskComplete.setTextColor(getResources().getColor(R.color.white_color));
                        mTaskComplete.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                        mTaskComplete.setEnabled(true);
                    }else{
                        mTaskComplete.setTextColor(getResources().getColor(R.color.middle2_text_color));
                        mTaskComplete.setBackgroundResource(R.drawable.shape_solid_gray_bg);
                        mTaskComplete.setEnabled(false);
                    }
                }
                if (mTextCount > 200) {
                    ToastUtil.show(TaskDetailActivity.this, "长度不能超过200");
                }
            }
        });

        WeakReference<TaskDetailActivity> weakTaskDetailActivity = new WeakReference<>(this);

        taskDetailPresenter = new TaskDetailPresenter(weakTaskDetailActivity.get(), this, mPhotoGV);
        // The watcher above reads mPhotoList only on later edits, by which time this assignment
        // has run.
        mPhotoList = new ArrayList<>();
        mPhotoList.add("");
        // The same presenter is handed to the adapter and used by this activity, so grid actions
        // and item clicks reach one presenter.
        mAdapter = new TaskDetailPhotoAdapter(this, mPhotoList, taskDetailPresenter);

        mPhotoGV.setAdapter(mAdapter);
        mPhotoGV.setOnItemClickListener(this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without filtering on requestCode; the presenter decides which
        // ones it handles.
        taskDetailPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(this, getString(resId));
    }

    @Override
    public void notifyAdapter() {
        // Applies the same enable rule as the text watcher, checked in the opposite order with the
        // same outcome: text count above 0 or photo list size above 1 enables the button.
        mAdapter.notifyDataSetChanged();

        if(mTextCount > 0){
            mTaskComplete.setTextColor(getResources().getColor(R.color.white_color));
            mTaskComplete.setBackgroundResource(R.drawable.shape_solid_blue_bg);
            mTaskComplete.setEnabled(true);
        }else{
            if (mPhotoList.size() > 1) {
                mTaskComplete.setTextColor(getResources().getColor(R.color.white_color));
                mTaskComplete.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                mTaskComplete.setEnabled(true);
            }else{
                mTaskComplete.setTextColor(getResources().getColor(R.color.middle2_text_color));
                mTaskComplete.setBackgroundResource(R.drawable.shape_solid_gray_bg);
                mTaskComplete.setEnabled(false);
            }
        }
    }

    @Override
    public List<String> photoList() {
        return mPhotoList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        // Passes the tapped entry and its position, so the presenter can tell the starting empty
        // entry apart from an existing photo.
        taskDetailPresenter.takePhoto(mPhotoList.get(i), i);
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * 定位
     *
     * @param latitude
     * @param longitude
     * @param addr
     */
    public void setLocationPosition(double latitude, double longitude, String addr) {
        // Forwarded unchanged; this class keeps no location state of its own.
        taskDetailPresenter.setLocationPosition(latitude, longitude, addr);
    }

    /**
     * 关闭定位解析
     */
    public void unregisterMapClient() {
        taskDetailPresenter.unregisterMapClient();
    }

    public void setTaskItem(DummyItem taskItem) {
        // A null item leaves any earlier taskItem and all views as they were.
        if (taskItem == null) {
            ToastUtil.show(this, "未获取到任务详情");
            return;
        }
        this.taskItem = taskItem;

        // Viewers who are not the performer never see the reply box or the photo grid. Only the
        // initiator viewing a status-2 task gets the pass and fail buttons; everyone else gets no
        // action area.
        if (!UserInfoUtil.getUserId().equals(taskItem.getPerformerId())) {
            mMessageReplyLl.setVisibility(View.GONE);
            mPhotoGV.setVisibility(View.GONE);
            //发起人
            if (UserInfoUtil.getUserId().equals(taskItem.getUserId())) {
                if(1 == taskItem.getTaskStatus()) {
                    mPassOrNoPassLl.setVisibility(View.GONE);
                    mTaskCompleteLl.setVisibility(View.GONE);
                }else if(2 == taskItem.getTaskStatus()) {
                    mPassOrNoPassLl.setVisibility(View.VISIBLE);
                    mTaskCompleteLl.setVisibility(View.GONE);
                }else if(3 == taskItem.getTaskStatus()) {
                    mPassOrNoPassLl.setVisibility(View.GONE);
                    mTaskCompleteLl.setVisibility(View.GONE);
                } else {
                    mPassOrNoPassLl.setVisibility(View.GONE);
                    mTaskCompleteLl.setVisibility(View.GONE);
                }
            } else {
                mPassOrNoPassLl.setVisibility(View.GONE);
                mTaskCompleteLl.setVisibility(View.GONE);
            }
        } else {
            // For the performer, status 1 opens the reply area and the complete button, and status
            // 2 hides all of them. Any other status leaves visibility as the layout or an earlier
            // call set it.
            if (UserInfoUtil.getUserId().equals(taskItem.getPerformerId())) {
                if(taskItem.getTaskStatus() == 1){
                    mPassOrNoPassLl.setVisibility(View.GONE);
                    mTaskCompleteLl.setVisibility(View.VISIBLE);

                    mMessageReplyLl.setVisibility(View.VISIBLE);
                    mPhotoGV.setVisibility(View.VISIBLE);

                }else if(taskItem.getTaskStatus() == 2){
                    mPassOrNoPassLl.setVisibility(View.GONE);
                    mTaskCompleteLl.setVisibility(View.GONE);

                    mMessageReplyLl.setVisibility(View.GONE);
                    mPhotoGV.setVisibility(View.GONE);
                }
            } else {
                mMessageReplyLl.setVisibility(View.GONE);
                mPhotoGV.setVisibility(View.GONE);

                mPassOrNoPassLl.setVisibility(View.GONE);
                mTaskCompleteLl.setVisibility(View.GONE);
            }
        }
        // Runs after the role branch and overrides it: without a task log id there is nothing to
        // review, so the pass and fail buttons stay hidden.
        if(taskItem.getTaskLogId() == 0) {
            mPassOrNoPassLl.setVisibility(View.GONE);
        }

        mTitleNameTv.setText(taskItem.getComment());
        mTaskInitiatorTv.setText(taskItem.getUserName());
        mTaskInitiatorTimeTv.setText(taskItem.getCreateTime());
        mPerformerTv.setText(taskItem.getPerformer());
        // Status 1 (unfinished) and 2 (pending review) are shown in red; 3 (completed) and any
        // other value are shown in blue.
        if(1 == taskItem.getTaskStatus()) {
            mTaskStatusTv.setText("未完成");
            mTaskStatusTv.setTextColor(getResources().getColor(R.color.red_color));
        } else if(2 == taskItem.getTaskStatus()) {
            mTaskStatusTv.setText("待审核");
            mTaskStatusTv.setTextColor(getResources().getColor(R.color.red_color));
        } else if(3 == taskItem.getTaskStatus()) {
            mTaskStatusTv.setText("已完成");
            mTaskStatusTv.setTextColor(getResources().getColor(R.color.blue_color));
        } else {
            mTaskStatusTv.setText("未知");
            mTaskStatusTv.setTextColor(getResources().getColor(R.color.blue_color));
        }
    }

    /***** 以下为ui操作 *********/

    @Override
    public void onClick(View view) {
        // Every path out of this method must reach onClickEventExit so the enter and exit calls
        // stay paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.toolbar_back_ib:
                // Both ways out, this button and the system back key, return RESULT_OK with the
                // original intent, so the caller can react to either one the same way.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case R.id.expand_operate_record_tv:
                mOperateRecordLl.setVisibility(View.VISIBLE);
                mExpandOperateRecordTv.setVisibility(View.GONE);
                break;
            case R.id.task_pick_up_operate_record_tv:
                mOperateRecordLl.setVisibility(View.GONE);
                mExpandOperateRecordTv.setVisibility(View.VISIBLE);
                break;
            case R.id.detail_content_rl:
                // Tapping anywhere in the content area focuses the EditText and opens the
                // keyboard.
                KeyboardUtils.showKeyboard(mDetailContentEt);
                break;
            case R.id.task_complete_btn:
                hintDialog = new HintDialog(this);
                hintDialog.setContent("是否确认提交任务完成结果给任务发起人审核？提交后不能修改本次提交信息。");
                hintDialog.setCancelText("否");
                hintDialog.setConfirmText("是");
                hintDialog.setConfirmListener((dialogInterface, i) -> {
                    // taskItem is checked again at confirm time because the dialog can be
                    // confirmed later than it was opened.
                    if(null == taskItem) {
                        ToastUtil.show(TaskDetailActivity.this, "未获取到任务详情");
                        return;
                    }

                    // Takes the photos from the presenter rather than from mPhotoList, and sends
                    // the trimmed text with the task id.
                    List<String> photoList = taskDetailPresenter.getPhotoList();
                    taskDetailData.requestTaskDetail(taskItem.getTaskId(), mDetailContentEt.getText().toString().trim(), photoList);
                });
                hintDialog.display();
                break;
            case R.id.check_current_record_cl:
                if(null == taskItem) {
                    ToastUtil.show(this, "未获取到任务详情");
                    // This early return bypasses the exit call at the bottom, so it records the
                    // exit itself.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Opens the visit record only when a log id is present; otherwise the toast asks
                // the user to refresh from the task list.
                if(!TextUtils.isEmpty(taskItem.getLogId())) {
                    Intent intent1 = new Intent(this, VisitRecordActivity.class);
                    intent1.putExtra("logId", taskItem.getLogId());
                    startActivity(intent1);
                } else {
                    ToastUtil.show(this, "请返回任务列表刷新重新获取日志ID");
                }
                break;
            case R.id.pass_btn:
                hintDialog = new HintDialog(this);
                hintDialog.setContent("是否确认审核通过？");
                hintDialog.setCancelText("否");
                hintDialog.setConfirmText("是");
                hintDialog.setConfirmListener((dialogInterface, i) -> {
                    if(null == taskItem) {
                        ToastUtil.show(TaskDetailActivity.this, "未获取到任务详情");
                        return;
                    }

                    // Review result 1 marks a pass, keyed by the task log id rather than the task
                    // id.
                    taskDetailData.checkTask(1, taskItem.getTaskLogId());
                });
                hintDialog.display();
                break;
            case R.id.no_pass_btn:
                hintDialog = new HintDialog(this);
                hintDialog.setContent("审核不通过任务执行者将重新完成任务并提交审核，是否确认审核不通过？");
                hintDialog.setCancelText("否");
                hintDialog.setConfirmText("是");
                hintDialog.setConfirmListener((dialogInterface, i) -> {
                    if(null == taskItem) {
                        ToastUtil.show(TaskDetailActivity.this, "未获取到任务详情");
                        return;
                    }

                    // Review result 2 marks a fail; the dialog text tells the user the performer
                    // must redo and resubmit the task.
                    taskDetailData.checkTask(2, taskItem.getTaskLogId());
                });
                hintDialog.display();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it.
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key press; handling stays with super.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The lifecycle hooks below wrap each super call with the matching trace calls.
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
        // Reports the stop before super runs, unlike onStart, which reports before super and ends
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
