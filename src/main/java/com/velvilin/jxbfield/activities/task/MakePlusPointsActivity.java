/*
 * Builds the form for creating a points-adjustment task and passes everything the user entered to
 * MakePlusPointsPresenter.startTask. The presenter reaches back through the TaskCompleteContract
 * methods: it reads and fills photoList, fileNameList and localFilePath, then calls notifyAdapter
 * or fileNotifyAdapter so the grids refresh. Task types are fetched lazily by the presenter and
 * delivered to setTaskTypeData, which opens a wheel picker. The cycle picker decides which date
 * dialog the period row opens, and onDateSet turns the picked date into taskYear, taskMonth and
 * the period label. Activity results for files and photos go back to the presenter, while request
 * code 1 sets the single executor.
 */
package com.velvilin.jxbfield.activities.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.CompleteTaskPhotoAdapter;
import com.velvilin.jxbfield.adapter.FileNameListAdapter;
import com.velvilin.jxbfield.adapter.TaskManagerPhotoAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.beans.task.TaskManageTypeBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.contracts.TaskCompleteContract;
import com.velvilin.jxbfield.presenter.MakePlusPointsPresenter;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.CommonPopupWindow;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.NumberUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.velvilin.jxbfield.widget.DateTimeDialogOnlyYMD;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click, date-set and photo-grid item listener for its own views, so each handler
 * below switches on the view id or the callback type.
 */
public class MakePlusPointsActivity extends BaseAppCompatActivity implements TaskCompleteContract, View.OnClickListener, DateTimeDialogOnlyYMD.MyOnDateSetListener, AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar_back_ib)
    ImageButton mBack;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitle;
    @BindView(R.id.task_title_et)
    EditText mTaskTitleEt;

    @BindView(R.id.task_reply_et)
    EditText mTaskReplyEt;
    @BindView(R.id.task_replay_num_tv)
    TextView mTaskReplyNum;

    @BindView(R.id.complete_condition_ll)
    LinearLayout mCompleteConditionLl;
    @BindView(R.id.start_task_tv)
    TextView mStartTask;

    @BindView(R.id.task_type_ll)
    LinearLayout mTaskTypeLl;
    @BindView(R.id.task_period_ll_ll)
    LinearLayout mTaskPeriodLlLl;
    @BindView(R.id.task_score_rl)
    LinearLayout mTaskScoreRl;

    @BindView(R.id.task_period_ll)
    LinearLayout mTaskPeriod;

    @BindView(R.id.task_score_tv)
    TextView mTaskScoreTv;
    @BindView(R.id.task_score_et)
    EditText mTaskScoreEt;
    @BindView(R.id.executor_gv)
    NoScrollGridView mGridView;
    @BindView(R.id.task_cycle_ll)
    LinearLayout mTaskCycle;
    @BindView(R.id.task_cycle_tv)
    TextView mTaskCycleTv;
    @BindView(R.id.task_period_tv)
    TextView mTaskPeriodTv;

    @BindView(R.id.task_type_tv)
    TextView mTaskTypeTv;

    @BindView(R.id.complete_task_photo_gv)
    NoScrollGridView mPhotoGV;

    @BindView(R.id.file_name_lv)
    ListView mFileNameLv;
    @BindView(R.id.upload_file_tv)
    TextView mUploadFileTv;
    @BindView(R.id.upload_file_ll)
    LinearLayout mUploadFileLl;
    @BindView(R.id.upload_picture_ll)
    LinearLayout mUploadPictureLl;
    /**
     * Shows the entries of mFileNameList; row positions are also used as indexes into
     * mLocalFilePath.
     */
    private FileNameListAdapter fileNameListAdapter;
    private List<String> mLocalFilePath;

    private String userId;
    private String userName;

    private CompleteTaskPhotoAdapter mAdapter;
    private List<String> mPhotoList;
    private List<PerformanceTaskDetailBean.FileBean> mFileNameList;
    /**
     * Updated on every reply edit; the shown code only compares it with 500 inside the watcher.
     */
    private int mReplyTextCount = 0;
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYM;
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYear;

    private WheelOnePopup mWheelOnePopup;

    /**
     * Request codes forwarded unchanged to the presenter in onActivityResult when the result is
     * RESULT_OK.
     */
    public static final int SELECT_PHOTO = 77;
    public static final int TAKE_PHOTO = 88;
    public static final int REQUEST_CODE=99;

    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;
    private MakePlusPointsPresenter addTaskPresenter;

    /**
     * Set by the cycle wheel: 3 for its first entry, 2 for the second, 1 for the third. It stays 0
     * if no cycle was picked.
     */
    private int period;
    private String taskPeriod;

    @BindView(R.id.task_root_ll)
    LinearLayout mRootView;
    /**
     * True only after the third cycle entry is picked; it is sent with startTask.
     */
    private boolean isTemporaryTask = false;
    /**
     * Starts with one placeholder bean whose avatar is "add", and is replaced by the person list
     * returned for request code 1.
     */
    private ArrayList<OrgFrameworkBean> checkedList=new ArrayList<>();

    //  选择月份后的时间
    private int taskYear,taskMonth;
    /**
     * Used only by onDateSet, which splits the formatted text on "-" into year, month and day
     * parts.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    @BindView(R.id.plus_score_remind_iv)
    ImageView mPlusScoreRemindIv;
    @BindView(R.id.task_type_remind_iv)
    ImageView mTaskTypeRemindIv;
    /**
     * Id of the chosen task type, sent with startTask; it stays 0 until a type is picked.
     */
    private int categoryId;
    /**
     * Empty until setTaskTypeData stores a non-empty list, so the type row keeps asking the
     * presenter until that happens.
     */
    List<TaskManageTypeBean> taskTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initView, so the measured span
        // covers layout inflation and view setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_plus_points);
        // Must run after setContentView, because every @BindView field is null until the views
        // exist.
        ButterKnife.bind(this);
        mBack.setOnClickListener(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initView() {
        // Three pickers that all report to onDateSet; showYMD, showYM and showYear toggle them.
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(this, this, true, true, true);
        dateTimeDialogOnlyYM = new DateTimeDialogOnlyYMD(this, this, false, true, true);
        dateTimeDialogOnlyYear = new DateTimeDialogOnlyYMD(this, this, false, false, true);
        WeakReference<MakePlusPointsActivity> reference = new WeakReference<>(this);
        // The presenter gets the activity itself, because get() runs while this is still strongly
        // reachable, along with the photo grid it works with.
        addTaskPresenter = new MakePlusPointsPresenter(reference.get(), this, mPhotoGV);
        mTitle.setText("加减分项");

        ArrayList<String> inputPrefix = new ArrayList<>();
        inputPrefix.add("+");
        inputPrefix.add("-");
        // Bounds 0 and 10 with 2 decimal places for the score field, the two out-of-range
        // messages, and "+" and "-" as allowed leading signs. A signed entry is why onClick parses
        // the score as a double that may be negative.
        NumberUtil.setNumberSizeAndDecimal(this, mTaskScoreEt, 0, 10, 2, "输入分值不在填写范围大于0小于等于10，请从新填写", "输入分值不在填写范围大于0小于等于10，请从新填写", inputPrefix);
        EditTextUtils.limitInputLength(mTaskReplyEt, 500);
        // Keeps the counter label in step with the text, for example 120 characters shows
        // "120/500".
        mTaskReplyEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                mReplyTextCount = editable.toString().length();
                mTaskReplyNum.setText(editable.toString().length() + "/500");
                if (mReplyTextCount > 500) {
                    ToastUtil.show(MakePlusPointsActivity.this, "长度不能超过500");
                }
            }
        });
        // The executor grid needs at least one item, so it starts with one bean marked "add" until
        // a person is chosen.
        OrgFrameworkBean t =new OrgFrameworkBean();
        t.setAvatar("add");
        checkedList.add(t);
        TaskManagerPhotoAdapter adapter=new TaskManagerPhotoAdapter(this,checkedList,3);
        mGridView.setAdapter(adapter);

        mTaskTypeLl.setOnClickListener(this);

        mTaskCycle.setOnClickListener(this);
        mTaskPeriod.setOnClickListener(this);
        mStartTask.setOnClickListener(this);
        mUploadFileTv.setOnClickListener(this);
        mPlusScoreRemindIv.setOnClickListener(this);
        //  完成任务参照图片
        mPhotoList = new ArrayList<>();
        // The photo list is seeded with one entry before the adapter is built. Grid positions map
        // one to one onto this list in onItemClick.
        mPhotoList.add("");
        mAdapter = new CompleteTaskPhotoAdapter(this, mPhotoList, addTaskPresenter,1);
        mPhotoGV.setAdapter(mAdapter);
        mPhotoGV.setOnItemClickListener(this);

        mFileNameList = new ArrayList<>();
        mLocalFilePath = new ArrayList<>();
        // The adapter is built before the list is given to it. The presenter later changes
        // mFileNameList in place and fileNotifyAdapter refreshes it.
        fileNameListAdapter = new FileNameListAdapter(this, addTaskPresenter, 3);
        fileNameListAdapter.setData(mFileNameList);
        mFileNameLv.setAdapter(fileNameListAdapter);
        mFileNameLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The clicked row's index is used in mLocalFilePath, so the presenter must keep
                // that list in the same order and length as mFileNameList.
                String fileName = localFilePath().get(position);
                File file = new File(fileName);
                if (!file.getParentFile().exists()) {
                    ToastUtil.show( MakePlusPointsActivity.this,"文件夹不存在...");
                } else if (!file.exists()) {
                    ToastUtil.show( MakePlusPointsActivity.this,"文件不存在...");
                } else {
                    // 跳转到系统文件打开方式
                    Intent intent = new Intent();
                    // Hands the file to any app that handles ACTION_VIEW, with the MIME type taken
                    // from FileUtil, and grants read access to the Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(file);
                    intent.setDataAndType(uri, FileUtil.getMIMEType(file));
                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Every case below is wrapped between this enter call and the exit call at the end of the
        // switch.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.plus_score_remind_iv:
                taskPlusScoreRemind();
                break;
            case R.id.start_task_tv:
                String title = mTaskTitleEt.getText().toString();
                String scoreStr = mTaskScoreEt.getText().toString();
                String replace = mTaskReplyEt.getText().toString();
                // An empty or unparsable score field is sent as 0. A signed value such as "-1.5"
                // parses to a negative double.
                double score = 0;
                if (!TextUtils.isEmpty(scoreStr)) {
                    try {
                        score = Double.parseDouble(scoreStr);
                    } catch (NumberFormatException e) {
                        score = 0;
                    }
                }
                // category and categoryId keep their defaults ("" and 0) unless a type was picked,
                // and userId and userName stay null until a single executor is returned for
                // request code 1.
                addTaskPresenter.startTask(category,categoryId,title, score, replace, period,taskYear,taskMonth,userId,userName,isTemporaryTask);

                break;
            case R.id.task_type_ll:
                // The first tap fetches types from the presenter, and the picker opens when
                // setTaskTypeData receives them. Later taps reuse the stored list without another
                // fetch.
                if (taskTypes.size() <= 0) {
                    addTaskPresenter.getTaskType();
                } else {
                    selectTaskType();
                }
                break;
            case R.id.task_cycle_ll:
                KeyboardUtils.hideKeyboard(mRootView);
                final String[] level = {"年度任务", "月度任务", "临时任务"};
                // The popup shows itself when constructed. The confirm listener below reads the
                // wheel position when the user confirms.
                mWheelOnePopup = new WheelOnePopup(this, level, mRootView,

                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                // Each position sets the temporary flag, whether the period and
                                // score rows show, and the period value, for example the second
                                // entry gives period 2 with both rows visible.
                                int position = mWheelOnePopup.getPosition();
                                if (position == 0) {
                                    isTemporaryTask = false;
                                    mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                                    mTaskScoreRl.setVisibility(View.VISIBLE);
                                    period = 3;
                                } else if (position == 1) {
                                    isTemporaryTask = false;
                                    mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                                    mTaskScoreRl.setVisibility(View.VISIBLE);
                                    period = 2;
                                } else if (position == 2) {
                                    isTemporaryTask = true;
                                    mTaskPeriodLlLl.setVisibility(View.GONE);
                                    mTaskScoreRl.setVisibility(View.GONE);
                                    period = 1;
                                }
                                mTaskCycleTv.setText(level[position]);
                                // Changing the cycle clears the shown period and the score, so a
                                // date or score chosen for the old cycle is not carried over.
                                mTaskPeriodTv.setText("");
                                mTaskScoreEt.setText("");
                                //积分设置清零
                                mWheelOnePopup.dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                break;

            case R.id.task_period_ll://评分周期
                // The branch is chosen by the cycle label text, so these strings must match the
                // level array used by the cycle wheel exactly. The third label opens no dialog,
                // which matches its period row being hidden.
                taskPeriod = mTaskCycleTv.getText().toString();
                if (taskPeriod.isEmpty()||taskPeriod.equals("")){
                    ToastUtil.show(this, "请先选择任务周期");
                } else {
                    if (taskPeriod.equals("年度任务")) {
                        showYear();
                    } else if (taskPeriod.equals("月度任务")) {
                        showYM();
                    } else if (taskPeriod.equals("临时任务")) {
                    }
                }
                break;
            case R.id.upload_file_tv:
                FileUtil.pickFile(this, REQUEST_CODE);
                break;
            case R.id.toolbar_back_ib:
                // The toolbar back button goes through the same confirmation dialog as the system
                // back key.
                back();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     *顶部加减分项说明
     */
    public void taskPlusScoreRemind() {
        // Anchored to the info icon. The text gives the 0 to 10 score range with two decimals and
        // the deduction rules, matching the limits set in initView.
        CommonPopupWindow popupWindow = new CommonPopupWindow(this, "分数填写范围为：大于0小于等于10，允许填写小数点后两位\n减分：\n1.根据一般违约与严重违约分别扣1分/次或3分/次。\n2.违反公司其他原则项，根据严重程度分别扣1-3分/次。\n加分：\n阶段性活动执行等\n", "加减分项说明", "",
                2, true, false, false);
        popupWindow.show(mPlusScoreRemindIv);
    }


    /**
     * Name of the picked task type, sent with startTask. It stays empty until the type wheel is
     * confirmed.
     */
    private String category = "";

    //  选择任务类型
    public void setTaskTypeData(List<TaskManageTypeBean> taskTypes) {
        // An empty list leaves taskTypes unchanged and opens no picker, so the next tap on the
        // type row fetches again.
        if (taskTypes.size() == 0) {
            return;
        }
        this.taskTypes = taskTypes;
        selectTaskType();
    }

    private void selectTaskType() {
        KeyboardUtils.hideKeyboard(mRootView);
        // Wheel labels are built in the same order as taskTypes, so the confirmed position indexes
        // both the label array and the bean list.
        final String[] level = new String[taskTypes.size()];
        for (int i = 0; i < taskTypes.size(); i++) {
            level[i] = taskTypes.get(i).getName();
        }
        mWheelOnePopup = new WheelOnePopup(this, level, mRootView,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        int position = mWheelOnePopup.getPosition();
                        category = taskTypes.get(position).getName();
                        categoryId = taskTypes.get(position).getId();
                        mTaskTypeTv.setText(level[position]);
                        if (!TextUtils.isEmpty(level[position])) {

                            // Only a type named exactly "加分项" gives the score row the "加分" label,
                            // and every other non-empty name gives "减分".
                            mTaskScoreTv.setText("加分项".equals(level[position]) ? "加分" : "减分");

                        }
                        mWheelOnePopup.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }

                });

    }

    public void onRefreshTaskScore() {
        // Clears the score field without touching the chosen type or cycle.
        mTaskScoreEt.setText("");
    }

    private void showYear() {
        dateTimeDialogOnlyYear.hideOrShow();
    }

    private void showYM() {
        dateTimeDialogOnlyYM.hideOrShow();
    }

    private void showYMD() {
        dateTimeDialogOnlyYMD.hideOrShow();
    }

    @Override
    public void onDateSet(Date date, int type) {
        // The date is formatted as yyyy-MM-dd and split into three parts. A month part such as
        // "03" parses to 3 for taskMonth.
        String mDateTime = mFormatter.format(date);
        String[] split = mDateTime.split("-");
        if(!TextUtils.isEmpty(split[0])){
            taskYear = Integer.parseInt(split[0]);
        }
        if(!TextUtils.isEmpty(split[1])){
            taskMonth=Integer.parseInt(split[1]);
        }
        // type picks how much of the date is shown: 1 shows the year, 2 the year and month, 3 the
        // full date. taskYear and taskMonth are set in every case.
        if (type == 1) {

            mTaskPeriodTv.setText(split[0] + "年");
        } else if (type == 2) {

            mTaskPeriodTv.setText(split[0] + "年" + split[1] + "月");
        } else if (type == 3) {

            mTaskPeriodTv.setText(split[0] + "年" + split[1] + "月" + split[2] + "日");
        }
    }

    //  系统返回键返回
    @Override
    public void onBackPressed() {
        // The system back key is routed through back(), so leaving always needs confirmation.
        back();

    }

    private void back() {
        // Shows a warning that the entered content will be cleared. finish() runs only from the
        // confirm listener, so dismissing the dialog keeps the form.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setContent("请注意，返回上级页面后，本次填写内容将会清空，是否确认返回");
        hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        hintDialog.display();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // File pick, camera and gallery results all go to the presenter, which updates the
                // lists and calls back through the contract.
                case REQUEST_CODE:
                case TAKE_PHOTO:
                case SELECT_PHOTO:
                    addTaskPresenter.onActivityResult(requestCode, resultCode, data);
                    break;
                case 1:
                     // Reads the chosen person list from the "checkedPersonCountList" extra. Only
                     // a list of exactly one person sets userId and userName and rebuilds the
                     // executor grid; any other count returns early.
                     checkedList   = (ArrayList<OrgFrameworkBean>) data.getSerializableExtra("checkedPersonCountList");
                    if (checkedList.size() != 1) {
                        return;
                    }
                    userId = checkedList.get(0).getUserId();
                    userName = checkedList.get(0).getUsername();
                    if (checkedList.size()<=0){
                        OrgFrameworkBean task=new OrgFrameworkBean();
                        task.setAvatar("add");
                        checkedList.add(task);
                    }
                    TaskManagerPhotoAdapter mAdapter = new TaskManagerPhotoAdapter(this, checkedList, 3);
                    mAdapter.setOnDeleteExecutor(new TaskManagerPhotoAdapter.OnDeleteExecutor() {
                        @Override
                        public void delete(int position) {

                        }
                    });
                    mGridView.setAdapter(mAdapter);
                    break;
            }
        }
    }


    //  点击图片
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Passes the clicked entry and its position so the presenter can act on that grid slot.
        addTaskPresenter.takePhoto(mPhotoList.get(position), position);
        NBSActionInstrumentation.onItemClickExit();
    }


    @Override
    public void showToast(int content) {
        ToastUtil.show(this, getString(content));
    }

    @Override
    public void photoChange() {

    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void fileNotifyAdapter() {
        fileNameListAdapter.notifyDataSetChanged();
        // The upload button stays visible while fewer than 5 files are listed, for example 4 files
        // keeps it, 5 hides it.
        if (fileNameListAdapter.getCount() < 5) {
            mUploadFileTv.setVisibility(View.VISIBLE);
        } else {
            mUploadFileTv.setVisibility(View.GONE);
        }
        // The extra height is set before the list height is recalculated, so the new height
        // reflects the current entries.
        ListViewUtils.setExtraListViewHeight(60);
        ListViewUtils.setListViewHeightNoHeader(mFileNameLv);
    }

    @Override
    public ArrayList<String> pictureUrls() {
        return null;
    }

    @Override
    public List<String> photoList() {
        // Returns the live list, so presenter changes are seen by mAdapter after notifyAdapter.
        return mPhotoList;
    }

    @Override
    public List<PerformanceTaskDetailBean.FileBean> fileNameList() {
        return mFileNameList;
    }

    @Override
    public List<String> localFilePath() {
        // Parallel to fileNameList by index, which the file row click relies on.
        return mLocalFilePath;
    }

    public void setLocationPosition(double latitude, double longitude, String country) {
        // Forwards the coordinates and country to the presenter.
        addTaskPresenter.setLocationPosition(latitude, longitude, country);
    }

    public void unregisterMapClient() {
        addTaskPresenter.unregisterMapClient();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Public trace field of the instrumentation library; no code in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;
}
