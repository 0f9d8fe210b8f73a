/*
 * Builds, edits and relaunches performance tasks and performance score adjustments from one form,
 * then posts the result as JSON. initView finds the views, runs initData for defaults and intent
 * extras, wires the listeners and starts loading indicator categories, brands and products.
 * Choosing a type, period, date or form clears dependent state through clearTaskData and refetches
 * the remaining score, which refreshResidueScore pushes into the performer grid
 * (mStartTaskNewBeans) and the task rows (startTaskBeans). Editing first loads the saved task,
 * then its score, and only then fills the page through modifyTask; startTask validates every row
 * and builds the body for create, update or adjustment. Photos go through a location fix,
 * compression with a watermark and a one-at-a-time object-storage upload queue, while attached
 * files go from a content chooser straight to object storage.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.CommonPhotoAdapter;
import com.velvilin.jxbfield.adapter.task.FileListAdapter;
import com.velvilin.jxbfield.adapter.task.StartTaskAdapter;
import com.velvilin.jxbfield.adapter.task.StartTaskPerformerGridViewAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.beans.task.BrandBeans;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.beans.task.ResidueScoreBean;
import com.velvilin.jxbfield.beans.task.StartTaskBean;
import com.velvilin.jxbfield.beans.task.StartTaskNewBean;
import com.velvilin.jxbfield.beans.task.SupplierProductBean;
import com.velvilin.jxbfield.beans.task.TaskDetailBean;
import com.velvilin.jxbfield.beans.task.TaskLabelBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.ScanCodePromotionBDLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.dialog.BottomDialog;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.DatePickerPopupWindow;
import com.velvilin.jxbfield.ui.popup.DateSelectPop;
import com.velvilin.jxbfield.ui.popup.WheelMultiplePopup;
import com.velvilin.jxbfield.ui.popup.WheelOneMLPopup;
import com.velvilin.jxbfield.ui.popup.WheelOneObjectPopup;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.NoScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the item-click listener of the performer grid only (see onItemClick); every other
 * list, grid and button in the form gets its own anonymous listener inside initView.
 */
public class StartTaskActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView mTaskTypeTv;
    private TextView mTaskPeriodTv;
    private TextView mTaskExecutionTimeTv;
    /**
     * Holds whichever single-choice wheel was opened last: the task type, task period and task
     * form clicks each build a new popup and overwrite this reference, so it tracks one popup at a
     * time.
     */
    WheelOneObjectPopup mPopupWindow;

    private int mSelectTaskType;//1 = 绩效任务; 2 = 临时任务; 3 = 绩效分数调整
    private int mSelectTaskPeriod;//3 = 年度; 2 = 月度; 1 = 临时
    private int mSelectYear;//发布任务时选择的年份
    private int mSelectMonth;//发布任务时选择的月份
    /**
     * Start and end dates of a temporary task, stored by confirm or copied from the saved task in
     * modifyTask; startTask and onItemClick treat an empty value as no execution time chosen, and
     * clearTaskData cases 2 and 3 blank both.
     */
    private String mBeginTime;//临时任务开始时间
    private String mEndTime;//临时任务结束时间
    private Button mStartBtn;
    private StartTaskAdapter mStartTaskAdapter;
    private TextView mAddTaskTv;
    private ListView mStartTaskLv;
    private View footer;
    private WheelOneMLPopup mBrandPop, mProductPop;
    /**
     * Rows of the multi-task list. The list is passed to mStartTaskAdapter through setData and
     * each change made here is followed by notifyDataSetChanged; row indexes sent back by the
     * adapter's listeners and by request code 2 are indexes into this list.
     */
    private ArrayList<StartTaskBean> startTaskBeans = new ArrayList<>();
    /**
     * Brand choices offered to a row. This list is given to each new row through setBrands, and
     * dealBrands clears, refills and then prunes it of codes the row already holds before showing
     * the wheel.
     */
    private List<StartTaskBean.Condition> brands = new ArrayList<>();
    /**
     * Product choices, handled like brands but refilled by dealProducts from the first supplier
     * entry of the product response; each product id is stored as a string in the condition's
     * brand code field.
     */
    private List<StartTaskBean.Condition> products = new ArrayList<>();//产品集合
    private List<StartTaskBean.CheckProject> mCheckProjects;//考核项目数据
    /**
     * Raw JSON cached from the brand request. While it is empty the add-brand click fetches first;
     * once set, later clicks parse the cached text again in dealBrands and skip the network.
     */
    private String mBrandJsonString;
    private String mProductJsonString;
    /**
     * Latest response of the user-score request. It stays null until getAvailableScore or
     * getAvailableScoreModify succeeds; the add-task click refuses non-temporary periods while it
     * is null, and clearTaskData zeroes its residue instead of dropping it.
     */
    private ResidueScoreBean mResidueScoreBean;//剩余可用的分数
    /**
     * Items of the performer or approver grid. An item whose head is the text "add" is the add
     * tile that onItemClick reacts to; other items carry a performer id, name, avatar and the
     * remaining score shown for that person.
     */
    private ArrayList<StartTaskNewBean> mStartTaskNewBeans = new ArrayList<>();
    private StartTaskPerformerGridViewAdapter startTaskGridViewAdapter;
    private NoScrollGridView mPerformerGv, mPhotoGV;
    /**
     * Performer ids for the request body; startTask clears it and refills it from the grid items
     * that have an id, so whatever modifyTask added earlier is replaced at submit time.
     */
    private JSONArray performerIds = new JSONArray();//执行者id
    /**
     * People chosen in the organization picker, passed back to it so they open as already checked.
     * It is replaced wholesale by the picker result and kept in step with grid deletions by the
     * grid's delete listener.
     */
    private ArrayList<OrgFrameworkBean> mCheckedPersonList;//执行者list
    /**
     * Saved task being edited; null for a new task. It is read on the edit and status-4 paths, for
     * example to add the saved score back to the available total.
     */
    private TaskDetailBean taskDetailBean;//修改的任务的详情
    /**
     * Comma-joined ids of the chosen performers, each id followed by a comma: picking ids a and b
     * gives "a,b,". getAvailableScore sends it when the form is 1; on edit it starts as the saved
     * task's performer id.
     */
    private String userIds = "";
    /**
     * Remaining score copied from mResidueScoreBean by refreshResidueScore when the form is 1;
     * initTaskView uses it as the starting residue of a new performance row, so it is 0 until the
     * first score response arrives.
     */
    private double mResidueScore;
    /**
     * Set from the user's function list in initData; when false the form is fixed to upper-level
     * approval and the default approver is fetched instead of letting the user pick the task form.
     */
    private boolean manager;//是否可以选择任务形式
    private int mOperationType;//0 = 发起; 1 = 修改; 2 = 重新发起
    private String mTaskId;
    private List<String> taskTypes = new ArrayList<>();
    private List<String> taskPeriods = new ArrayList<>();
    List<String> taskTypeForms = new ArrayList<>();
    /**
     * Status of the saved task, 0 for a new one. Status 4 blocks type and form changes, keeps
     * existing rows but blanks their content on changes, and adds the saved score back to the
     * limit; status 5 disables the selectors through notModification.
     */
    private int mTaskStatus;//任务的状态
    TextView mEnforcerApproverTV;//执行/审批
    TextView mTypeFormTv;//上级任务,下级任务
    /**
     * Year or month picker for yearly and monthly periods; the separate datePickerPopupWindow
     * serves the start and end dates of a temporary task, so each callback reads its own popup.
     */
    private DatePickerPopupWindow mDatePickerPopupWindow;
    private DatePickerPopupWindow datePickerPopupWindow;
    /**
     * Starts at 0, meaning not chosen, which startTask and onItemClick reject; clearTaskData(1)
     * resets it to 0 only for managers outside status 4.
     */
    int mSelectTaskTypeForm;//当前选中的是1(下级执行)还是2(上级审批)
    WheelMultiplePopup mWheelMultiplePopup;

    private String mReason;
    private String mTitle;
    private double mRating;
    TextView mCheckTaskTypeTv;
    /**
     * Categories for score adjustments (type 2 request), each with its indicator list; the
     * two-level wheel opened from mCheckTaskTypeTv needs it non-empty and reads category and
     * indicator by the chosen indexes.
     */
    List<StartTaskBean.CheckProject> mCheckProjectsResize;
    /**
     * Category and indicator of a score adjustment, set together by the wheel's confirm or copied
     * from the saved task; startTask checks only the category name before sending all four values.
     */
    int mCategoryId;
    String mCategoryName;
    int mIndicatorId;
    String mIndicatorName;

    private EditText mTitleEt, mRatingEt, mReasonEt;
    private LinearLayout mScoreResizeLl;
    TextView mUploadPictureTv;
    private TextView mUploadFileTv;
    private NoScrollListView mFileNameLv;
    private FileListAdapter fileListAdapter;
    /**
     * Uploaded files shown in the list, kept index-aligned with mLocalFilePath: an upload success
     * appends to both and a delete removes the same position from both, which lets a list click
     * open the local copy by position.
     */
    private List<PerformanceTaskDetailBean.FileBean> mFileNameList = new ArrayList<>();//上传文件名称集合
    private List<String> mLocalFilePath = new ArrayList<>();
    /**
     * Local path of the file last picked from the chooser. UploadFileCallback reads this field
     * when the upload finishes, so the local path it records is whichever file was picked most
     * recently.
     */
    private String path;//文件本地路径
    private ImageView mSinceScoreRemindIv;
    private TextView mReasonNumTv;
    private TextView mPerformanceHintTv;

    /**
     * Photo grid contents: remote paths of uploaded photos plus an empty-string placeholder that
     * the adapter shows as the add tile. Code that builds the request filters the empty entry out
     * before sending.
     */
    private ArrayList<String> mPhotoList;//上传的图片集合
    private CommonPhotoAdapter mAdapter;
    /**
     * File the camera writes to; it is set before the camera opens so the result for request code
     * 88 can queue it for upload.
     */
    private String mPhotoPath;
    private File takePhotoDir;
    /**
     * Request code of the file chooser, matched in onActivityResult. The camera uses 88, the album
     * 77, the person picker 1 and the row label result 2.
     */
    private static final int REQUEST_CODE = 99;
    /**
     * Upload queue for cycleUpload. uploadIndex is the index of the photo being uploaded.
     */
    private ArrayList<String> list;
    /**
     * Reset to 0 before each new queue in onActivityResult; cycleUpload compares it with the queue
     * size to decide whether another photo is left.
     */
    private int uploadIndex;

    //当前地址
    private String mAddress = "未知地址";
    /**
     * Becomes true in setLocationPosition; while false, tapping the photo add tile asks for
     * permissions and a location fix before the picture source sheet opens.
     */
    private boolean isLocation;
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;
    /**
     * Client returned by startLocation; unregisterMapClient detaches the listener, stops the
     * client and drops this reference.
     */
    private LocationClient locationClient;
    /**
     * Photo source sheet built by selectPicture and dismissed after any of its options is tapped.
     */
    private BottomDialog mBottomDialog;

    @Override
    public int layoutView() {
        return R.layout.activity_start_task;
    }

    /**
     * Default title; getAvailableScoreModify replaces it with the edit or relaunch title once the
     * saved task's score arrives.
     */
    @Override
    public String titleText() {
        return "发起任务";
    }

    /**
     * Order matters here: views are found first, initData then sets their texts and reads the
     * intent, and the listeners below read manager and mOperationType that initData has just set.
     * The last steps start the network loads and create the first row.
     */
    @Override
    public void initView() {
        mStartBtn = (Button) findViewById(R.id.start_btn);
        mTaskTypeTv = (TextView) findViewById(R.id.task_type_tv);
        mTypeFormTv = (TextView) findViewById(R.id.type_form_tv);
        mEnforcerApproverTV = (TextView) findViewById(R.id.enforcer_approver_TV);
        mTaskPeriodTv = (TextView) findViewById(R.id.task_period_tv);
        mTaskExecutionTimeTv = (TextView) findViewById(R.id.task_execution_time_tv);
        mScoreResizeLl = (LinearLayout) findViewById(R.id.score_resize_ll);
        mPerformanceHintTv = (TextView) findViewById(R.id.performance_hint_tv);
        mTitleEt = (EditText) findViewById(R.id.title_et);
        mRatingEt = (EditText) findViewById(R.id.rating_et);
        mReasonEt = (EditText) findViewById(R.id.reason_et);
        mReasonNumTv = (TextView) findViewById(R.id.reason_num_tv);
        mCheckTaskTypeTv = (TextView) findViewById(R.id.check_task_type_tv);
        mFileNameLv = (NoScrollListView) findViewById(R.id.file_name_lv);
        mUploadFileTv = (TextView) findViewById(R.id.upload_file_tv);
        mPhotoGV = (NoScrollGridView) findViewById(R.id.complete_task_photo_gv);//图片录入
        mPerformerGv = (NoScrollGridView) findViewById(R.id.performer_gv);
        mStartTaskAdapter = new StartTaskAdapter(StartTaskActivity.this);
        // Inflated without a parent; it is attached as the list footer only outside edit mode, so
        // editing never offers adding more rows.
        footer = LayoutInflater.from(this).inflate(R.layout.start_task_add_subtask, null);
        mAddTaskTv = (TextView) footer.findViewById(R.id.add_sub_task_tv);
        mStartTaskLv = (ListView) findViewById(R.id.start_task_lv);
        mUploadPictureTv = (TextView) findViewById(R.id.upload_picture_tv);
        mSinceScoreRemindIv = (ImageView) findViewById(R.id.since_score_remind_iv);

        initData();

        //选择任务类型
        mTaskTypeTv.setOnClickListener(v -> {
            // A task in status 4 cannot change type; the click does nothing then.
            if (mTaskStatus != 4) {
                mPopupWindow = new WheelOneObjectPopup(this, taskTypes, mTaskTypeTv, new WheelOneObjectPopup.OnPopupItemSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        selectTaskType(position);
                    }
                });
            }
        });
        //选择任务周期
        mTaskPeriodTv.setOnClickListener(v -> {
            mPopupWindow = new WheelOneObjectPopup(this, taskPeriods, mTaskPeriodTv, new WheelOneObjectPopup.OnPopupItemSelectListener() {
                @Override
                public void onSelect(int position) {
                    taskPeriod(position);
                }
            });
        });
        //选择任务形式(下级执行,上级审批)
        if (manager) {
            // Managers choose the form themselves. The wheel position maps to the code by adding
            // one, so the first entry (lower-level execution) is 1 and the second (upper-level
            // approval) is 2; each choice clears the performer grid and row scores through
            // clearTaskData(4).
            mTypeFormTv.setOnClickListener(v -> {
                if (mTaskStatus != 4) {
                    mPopupWindow = new WheelOneObjectPopup(this, taskTypeForms, mTypeFormTv, new WheelOneObjectPopup.OnPopupItemSelectListener() {
                        @Override
                        public void onSelect(int position) {
                            mSelectTaskTypeForm = (position + 1);
                            if (mTaskStatus != 4) {//重新发起和修改的判断
                                clearTaskData(4);
                            }
                        }
                    });
                }
            });

        } else {
            // Non-managers are locked to upper-level approval (form 2) with the default approver
            // loaded by getTaskCheckUser; the photo label gets a red marker, matching startTask's
            // rule that form-2 adjustments need at least one photo.
            mTypeFormTv.setText("上级审批");
            mEnforcerApproverTV.setText("审批者");
            mTypeFormTv.setEnabled(false);
            mSelectTaskTypeForm = 2;
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_red_start);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mUploadPictureTv.setCompoundDrawables(null, null, drawable, null);
            getTaskCheckUser();//审核者(默认自己)
        }

        //选择执行时间
        mTaskExecutionTimeTv.setOnClickListener(v -> {
            // Period codes map to picker types: period 3 (yearly) opens a year picker (type 1),
            // period 2 a month picker (type 2), period 1 the start/end date popup (type 3). With
            // period 0, as after a full clear, the click does nothing.
            if (mSelectTaskPeriod == 3) {
                //年度
                selectExecutionTime(1);
            } else if (mSelectTaskPeriod == 2) {
                //月度
                selectExecutionTime(2);
            } else if (mSelectTaskPeriod == 1) {
                //临时
                selectExecutionTime(3);
            }
        });

        //选择执行者
        startTaskGridViewAdapter = new StartTaskPerformerGridViewAdapter(StartTaskActivity.this);
        // Removing a performer uses the grid item at pos to find its id, then drops that id from
        // mCheckedPersonList and from userIds before refetching scores.
        startTaskGridViewAdapter.setOnDeleteListener(new StartTaskPerformerGridViewAdapter.OnDeleteListener() {//删除某项
            @Override
            public void delete(int pos) {
                //首先取mCheckedPersonList 相对应的移除
                if (mCheckedPersonList != null && mCheckedPersonList.size() > 0) {
                    for (int i = 0; i < mCheckedPersonList.size(); i++) {
                        if (mStartTaskNewBeans.get(pos).getPerformerId().equals(mCheckedPersonList.get(i).getUserId())) {
                            mCheckedPersonList.remove(mCheckedPersonList.get(i));
                            // The list shifts left after remove, so stepping i back keeps the next
                            // element from being skipped; repeated entries of the same id are all
                            // removed.
                            i--;
                        }
                    }
                }
                //条件保存的id
                if (!TextUtils.isEmpty(userIds)) {
                    // Rebuilds userIds without the deleted id: "a,b,c," with b deleted becomes
                    // "a,c,". Scores are refetched only when userIds was non-empty to begin with.
                    String ud = "";
                    String[] userId = userIds.split(",");
                    for (int i = 0; i < userId.length; i++) {
                        if (!mStartTaskNewBeans.get(pos).getPerformerId().equals(userId[i])) {
                            ud += userId[i] + ",";
                        }
                    }
                    userIds = ud;
                    getAvailableScore();
                }
            }
        });

        // Seeds the grid with the add tile alone; the picker result and the approver fetch later
        // replace the items.
        StartTaskNewBean startTaskNewBean = new StartTaskNewBean();
        startTaskNewBean.setHead("add");
        mStartTaskNewBeans.add(startTaskNewBean);
        startTaskGridViewAdapter.setData(mStartTaskNewBeans);
        mPerformerGv.setAdapter(startTaskGridViewAdapter);
        mPerformerGv.setOnItemClickListener(this);

        //修改任务时不显示添加任务按钮
        if (mOperationType != 1) {
            mStartTaskLv.addFooterView(footer);
        }
        mStartTaskLv.setAdapter(mStartTaskAdapter);

        // Row deletion removes the row at the adapter's position from startTaskBeans and redraws;
        // later rows shift up one index.
        mStartTaskAdapter.setOnDeleteListener(new StartTaskAdapter.OnDeleteListener() {
            @Override
            public void delete(int position) {
                startTaskBeans.remove(position);
                mStartTaskAdapter.notifyDataSetChanged();
            }
        });
        //品牌
        mStartTaskAdapter.setOnAddBrandListener(new StartTaskAdapter.OnAddBrandListener() {
            @Override
            public void addBrand(int position, List<StartTaskBean.Condition> conditionList) {
                // First click fetches and caches the brand JSON, later clicks reuse the cache.
                // position is the row index and conditionList the brands the row already holds,
                // which dealBrands leaves out of the wheel.
                if (TextUtils.isEmpty(mBrandJsonString)) {
                    getBrand(position, conditionList);
                } else {
                    dealBrands(position, conditionList);
                }
            }
        });
        //商品
        mStartTaskAdapter.setOnAddProductListener(new StartTaskAdapter.OnAddProductListener() {
            @Override
            public void addProduct(int position, List<StartTaskBean.Condition> conditionList, int statisticalType) {
                // Same caching for products; statisticalType decides whether the pick goes into
                // the row's conditions (3) or conditionList (4).
                if (TextUtils.isEmpty(mProductJsonString)) {
                    getProduct(position, conditionList, statisticalType);
                } else {
                    dealProducts(position, conditionList, statisticalType);
                }
            }
        });

        //添加任务
        mAddTaskTv.setOnClickListener(v -> {
            // Adding a row needs the indicator categories; for non-temporary periods it also needs
            // a score response, because the new performance row starts from its remaining score. A
            // temporary period adds without that check.
            if (mCheckProjects == null) {
                ToastUtil.show("缺少任务指标数据,请返回重试!");
            } else {
                if (mSelectTaskPeriod == 1) {//如果是临时任务
                    isTempTask();
                } else {
                    //判断必要条件,获取了剩余可用分数
                    if (mResidueScoreBean != null) {
                        isTempTask();
                    } else {
                        ToastUtil.show("请选择必要条件获取任务可用分之后添加任务!");
                    }
                }
            }
        });

        //任务名称
        mTitleEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Empty text is not stored, so clearing the field leaves the previous title in
                // mTitle.
                if (!TextUtils.isEmpty(s)) {
                    mTitle = s.toString();
                }
            }
        });
        //评分
        EditTextUtils.limitInputNumMaxAndPointer(mRatingEt, 10, 0);
        mRatingEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (!TextUtils.isEmpty(s)) {
                    // Values above 100 are ignored and mRating keeps its previous value; empty
                    // text is ignored the same way.
                    double rating = Double.parseDouble(s.toString());
                    if (rating <= 100) {
                        mRating = rating;
                    }
                }
            }
        });
        // Shows the scoring rules as a hint: a range above 0 and at most 10, with the listed
        // deductions and additions.
        mSinceScoreRemindIv.setOnClickListener(v -> {
            HintDialog hintDialog = new HintDialog(StartTaskActivity.this);
            hintDialog.setContent("分数填写范围为：大于0小于等于10，\n减分：\n1.根据一般违约与严重违约分别扣1分/次或3分/次。\n2.违反公司其他原则项，根据严重程度分别扣1-3分/次。\n加分：\n阶段性活动执行等。");
            hintDialog.display();
        });
        //原因
        EditTextUtils.limitInputLength(mReasonEt, 200);
        // The counter shows length over 200, so 45 typed characters give "45/200"; as with the
        // title, clearing the field keeps the last non-empty reason.
        mReasonEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (!TextUtils.isEmpty(s)) {
                    mReason = s.toString();
                    mReasonNumTv.setText(mReason.length() + "/200");
                }
            }
        });

        // Two-level wheel over the adjustment categories: the first index selects the category,
        // the second the indicator inside it. With indexes 1 and 0 the second category's first
        // indicator is stored and the label shows "category-indicator". Nothing opens while the
        // category list is null or empty.
        mCheckTaskTypeTv.setOnClickListener(v -> {
            if (mCheckProjectsResize != null && mCheckProjectsResize.size() > 0) {
                mWheelMultiplePopup = new WheelMultiplePopup(StartTaskActivity.this, 0, 2,
                        mCheckProjectsResize, mCheckTaskTypeTv, new WheelMultiplePopup.OnMultipleConfirmListener() {
                    @Override
                    public void onConfirm(List<Integer> items, List<String> itemsStr) {
                        mCategoryName = itemsStr.get(0);
                        mCategoryId = mCheckProjectsResize.get(items.get(0)).getCategoryId();
                        mIndicatorId = mCheckProjectsResize.get(items.get(0)).getTaskIndicatorList().get(items.get(1)).getIndicatorId();
                        mIndicatorName = mCheckProjectsResize.get(items.get(0)).getTaskIndicatorList().get(items.get(1)).getIndicatorName();
                        mCheckTaskTypeTv.setText("" + mCategoryName + "-" + mIndicatorName);
                    }
                });
            }
        });

        //上传文件
        mFileNameList = new ArrayList<PerformanceTaskDetailBean.FileBean>();
        // Both file lists are recreated here and handed to the adapter; the delete listener below
        // removes the same position from each so they stay aligned.
        mLocalFilePath = new ArrayList<>();
        fileListAdapter = new FileListAdapter(this, 0);
        fileListAdapter.setData(mFileNameList);
        fileListAdapter.setOnDeleteListener(new FileListAdapter.OnDeleteListener() {
            @Override
            public void delete(int position) {
                mFileNameList.remove(position);
                mLocalFilePath.remove(position);
                fileListAdapter.setData(mFileNameList);
                fileListAdapter.notifyDataSetChanged();
            }
        });
        mFileNameLv.setAdapter(fileListAdapter);
        mFileNameLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //android打开文件
                String filePath = mLocalFilePath.get(position);
                // Opens the local copy through ACTION_VIEW with a MIME type from the file helper.
                // A missing folder and a missing file get separate toasts; any exception from
                // startActivity, such as no app for the type, gives the cannot-open toast.
                File file = new File(filePath);
                if (!file.getParentFile().exists()) {
                    ToastUtil.show("文件夹不存在...");
                } else if (!file.exists()) {
                    ToastUtil.show("文件不存在...");
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), FileUtil.getMIMEType(file));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.show("不能打开此文件");
                    }
                }
            }
        });
        mUploadFileTv.setOnClickListener(v -> {
            // Requests storage read and write, then opens a chooser for any openable file; the
            // pick returns through onActivityResult with REQUEST_CODE. A denied permission does
            // nothing.
            PermissionHelper.requestPermission(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionHelper.OnPermissionListener() {
                @Override
                public void permissionSuccess(int requestCode) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), REQUEST_CODE);
                    } catch (android.content.ActivityNotFoundException ex) {
                        ToastUtil.show("请安装文件管理器");
                    }
                }

                @Override
                public void permissionFail(int requestCode) {

                }
            }, 1);
        });

        //上传图片
        mPhotoList = new ArrayList<>();
        // The photo grid starts with only the empty placeholder, which the adapter shows as the
        // add tile.
        mPhotoList.add("");
        mAdapter = new CommonPhotoAdapter(this);
        mAdapter.setData(mPhotoList, null);
        mAdapter.setProperty(true, false, 0, 0, 0, 0, 4, R.mipmap.ic_common_add);
        mAdapter.setOnDeleteListener(new CommonPhotoAdapter.OnDeleteListener() {
            @Override
            public void delete(int position) {
                mPhotoList.remove(position);
                // After a delete the placeholder is restored if missing, so the add tile comes
                // back once a photo is removed from a full grid.
                if (!mPhotoList.contains("")) {
                    mPhotoList.add("");
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mPhotoGV.setAdapter(mAdapter);
        mPhotoGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The empty item is the add tile. With a location fix the photo source sheet opens
                // directly; without one, requestPerMission gets permissions and a fix first, and
                // setLocationPosition, once called with the fix, opens the sheet. Any other item
                // opens the preview at its position.
                if (TextUtils.isEmpty((String) mAdapter.getItem(position))) {
                    if (isLocation) {
                        //如果已经获取了地址,直接调取拍照
                        selectPicture();
                    } else {
                        //没有获取地址,重新请求
                        requestPerMission();
                    }
                } else {
                    PreviewPhotoActivity.startActivity(StartTaskActivity.this, mPhotoList, position);
                }
            }
        });
        mStartBtn.setOnClickListener(v -> {
            startTask();
        });

        // Starts four independent loads plus the first row. position -1 loads brands and products
        // into the caches without any popup. The first row is built before the categories arrive,
        // with an empty list if needed, and getCheckProject's callback then copies the categories
        // into every row present.
        getCheckProject();
        getCheckProjectResize();
        getBrand(-1, null);
        getProduct(-1, null, -1);
        initTaskView(1);
    }

    /**
     * 清除数据
     *
     * @param type
     */
    final void clearTaskData(int type) {
        //清除剩余的分值
        if (mResidueScoreBean != null) {
            // The remaining score is zeroed first for every type, so rows built before the next
            // score response start from 0.
            mResidueScoreBean.setResidueScore(0);
        }
        // type picks how much to reset: 1 is the full reset used on a type change, 2 a period
        // change while editing outside status 4 (also resets the grid), 3 a period change in
        // status 4 (keeps the grid), 4 a task form change, 5 dropping the rows only. In status 4,
        // cases 1 to 4 keep the rows and blank their content through modifyClearData instead of
        // removing them.
        switch (type) {
            case 1:
                mFileNameList.clear();
                mLocalFilePath.clear();
                path = "";
                mTitle = "";
                mReason = "";
                mCategoryName = "";
                mCategoryId = 0;
                mIndicatorName = "";
                mIndicatorId = 0;
                mRating = 0;
                // Period 0 means unset: startTask and the grid add tile refuse to continue until a
                // period is picked again.
                mSelectTaskPeriod = 0;
                if (mTaskStatus == 4) {
                    modifyClearData();
                } else {
                    startTaskBeans.clear();
                    //只有可以选择任务形式时才重置
                    if (manager) {
                        mSelectTaskTypeForm = 0;
                        mTypeFormTv.setText("");
                    }
                    //清除执行者选择
                    if (mCheckedPersonList != null && mCheckedPersonList.size() > 0) {
                        mCheckedPersonList.clear();
                    }
                    // Keeps only the add tile; stepping i back after each remove avoids skipping
                    // the element that slid into slot i.
                    if (mStartTaskNewBeans != null && mStartTaskNewBeans.size() > 0) {
                        for (int i = 0; i < mStartTaskNewBeans.size(); i++) {
                            if (!"add".equals(mStartTaskNewBeans.get(i).getHead())) {
                                mStartTaskNewBeans.remove(i);
                                i--;
                            }
                        }
                    }
                    startTaskGridViewAdapter.notifyDataSetChanged();
                }
                //清除图片
                if (mPhotoList != null && mPhotoList.size() > 0) {
                    // Removes every uploaded photo path and leaves the empty placeholder, so the
                    // add tile survives.
                    Iterator<String> iterator = mPhotoList.iterator();
                    while (iterator.hasNext()) {
                        if (!TextUtils.isEmpty(iterator.next())) {
                            iterator.remove();
                        }
                    }
                }

                mTaskExecutionTimeTv.setText("");
                mTaskPeriodTv.setText("");
                break;
            case 2:
                mSelectMonth = 0;
                mSelectYear = 0;
                mBeginTime = "";
                mEndTime = "";
                mTaskExecutionTimeTv.setText("");
                //发起任务删除所有添加条件
                mStartTaskNewBeans.clear();
                // The grid is rebuilt with just the add tile and the picked people are forgotten.
                if (mCheckedPersonList != null) {
                    mCheckedPersonList.clear();
                }
                StartTaskNewBean startTaskNewBean = new StartTaskNewBean();
                startTaskNewBean.setHead("add");
                mStartTaskNewBeans.add(startTaskNewBean);
                startTaskGridViewAdapter.notifyDataSetChanged();
                // 如果是修改的话只要切换任务类型直接清空添加条件
                if (mTaskStatus == 4) {
                    modifyClearData();
                } else {
                    startTaskBeans.clear();
                }
                mStartTaskAdapter.notifyDataSetChanged();
                break;
            case 3:
                mSelectMonth = 0;
                mSelectYear = 0;
                mBeginTime = "";
                mEndTime = "";
                mTaskExecutionTimeTv.setText("");
                //发起任务删除所有添加条件
                if (mTaskStatus == 4) {
                    modifyClearData();
                } else {
                    startTaskBeans.clear();
                }
                mStartTaskAdapter.notifyDataSetChanged();
                break;
            case 4:
                //任务形式
                mStartTaskNewBeans.clear();
                // 如果是修改的话只要切换任务类型直接清空添加条件
                if (mTaskStatus == 4) {

                    // In status 4 the grid is left empty, with no add tile, and only the rows are
                    // blanked; otherwise each row's residue, score and used score go to 0 and the
                    // add tile is restored below.
                    modifyClearData();
                } else {
                    //重置已分配的分数
                    if (startTaskBeans.size() > 0) {
                        for (int i = 0; i < startTaskBeans.size(); i++) {
                            startTaskBeans.get(i).setResidueScore(0);
                            startTaskBeans.get(i).setScore(0);
                            startTaskBeans.get(i).setUsedScore(0);
                        }
                    }
                }
                if (mTaskStatus != 4) {
                    if (mCheckedPersonList != null) {
                        mCheckedPersonList.clear();
                    }
                    StartTaskNewBean startTaskNewBean1 = new StartTaskNewBean();
                    startTaskNewBean1.setHead("add");
                    mStartTaskNewBeans.add(startTaskNewBean1);
                    startTaskGridViewAdapter.notifyDataSetChanged();
                }
                mStartTaskAdapter.notifyDataSetChanged();
                break;
            // Drops every row without touching the grid or the dates.
            case 5:
                //任务类型
                startTaskBeans.clear();
                mStartTaskAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * 修改任务添加条件时的删除数据(清空数据)
     */
    private void modifyClearData() {
        // Blanks each row in place: conditions, brand and product choices (new empty lists),
        // label, chosen category and indicator, service, texts, amounts, score, statistical type
        // and residue. The rows themselves, their category list and their task type stay, so the
        // row count does not change.
        if (startTaskBeans.size() > 0) {
            for (int i = 0; i < startTaskBeans.size(); i++) {
                startTaskBeans.get(i).setConditionList(new ArrayList<StartTaskBean.Condition>());
                startTaskBeans.get(i).setConditions(new ArrayList<StartTaskBean.Condition>());
                startTaskBeans.get(i).setBrands(new ArrayList<StartTaskBean.Condition>());
                startTaskBeans.get(i).setProducts(new ArrayList<StartTaskBean.Condition>());
                startTaskBeans.get(i).setLabel(null);
                startTaskBeans.get(i).setSelectProject(null);
                startTaskBeans.get(i).setSelectIndicatorListBean(null);
                startTaskBeans.get(i).setServiceName("");
                startTaskBeans.get(i).setServiceCode("");
                startTaskBeans.get(i).setComment("");
                startTaskBeans.get(i).setTitle("");
                startTaskBeans.get(i).setTypeName("");
                startTaskBeans.get(i).setType(0);
                startTaskBeans.get(i).setClientAmount(0);
                startTaskBeans.get(i).setAmount(0);
                startTaskBeans.get(i).setScore(0);
                startTaskBeans.get(i).setStatisticalType(0);
                startTaskBeans.get(i).setResidueScore(0);
            }
        }
        // Each grid item's shown score goes to 0 as well; after clearTaskData(4) the grid is empty
        // and this loop does nothing.
        if (mStartTaskNewBeans.size() > 0) {//选择的人一个分数
            for (int i = 0; i < mStartTaskNewBeans.size(); i++) {
                mStartTaskNewBeans.get(i).setNum(0);
            }
        }
        startTaskGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * 不允许修改
     */
    private void notModification() {
        // Locks type, period, execution time and form; called for tasks in status 5.
        mTaskTypeTv.setEnabled(false);
        mTaskPeriodTv.setEnabled(false);
        mTaskExecutionTimeTv.setEnabled(false);
        mTypeFormTv.setEnabled(false);
    }

    /**
     * @param i 点击的位置
     */
    final void selectTaskType(int i) {
        // Maps the wheel position to a type code, which is position + 1 except that position 1
        // becomes 3: picking the second entry gives i = 2 and type 3 (score adjustment). With the
        // two entries offered, type 2 is never produced here.
        if (i == 0) {
            mTaskTypeTv.setText("绩效任务");
        } else if (i == 1) {
            i = 2;//第二项是绩效分数调整(类型3)
            mTaskTypeTv.setText("绩效分数调整");
        }
        // The type code is position + 1, position 1 being taken as 2 above. Reselecting the current
        // type leaves everything as it is.
        if (mSelectTaskType != (i + 1)) {
            // When editing a loaded task, rows are kept and only a status-1 task refetches its
            // score; otherwise the full reset runs.
            if (mOperationType == 1 && taskDetailBean != null) {//只有待执行可以修改
                if (taskDetailBean.getTaskStatus() == 1) {
                    getAvailableScore();
                }
            } else {
                clearTaskData(1);
            }
            // initTaskView adds a fresh row for types 1 and 2 or shows the adjustment block for
            // type 3; in edit mode it adds no row for type 1.
            initTaskView((i + 1));
        }
        mSelectTaskType = (i + 1);
        // The performance hint is visible only for type 1.
        mPerformanceHintTv.setVisibility((mSelectTaskType == 1) ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the period wheel position to a code and preset: position 0 gives yearly (3) with the
     * current year, position 1 monthly (2) with the current year and month shown without padding,
     * e.g. "Y-5" for month 5; position 2 would set temporary (1) with no preset dates.
     */
    final void taskPeriod(int position) {
        if (position == 0) {
            //年度
            mSelectTaskPeriod = 3;
            mSelectYear = DateTimeUtil.getCurrentYear();
            mSelectMonth = 0;
            mTaskExecutionTimeTv.setText("" + mSelectYear);
        } else if (position == 1) {
            //月度
            mSelectTaskPeriod = 2;
            mSelectYear = DateTimeUtil.getCurrentYear();
            mSelectMonth = DateTimeUtil.getCurrentMonth();
            mTaskExecutionTimeTv.setText(mSelectYear + "-" + mSelectMonth);
        } else if (position == 2) {
            //临时
            mSelectTaskPeriod = 1;
        }
        mTaskPeriodTv.setText(taskPeriods.get(position));
        // Only edits clear here: status 4 keeps the grid (case 3), other edits reset it (case 2).
        // A new task keeps its rows and people, though the score refresh resets row weights.
        if (mOperationType == 1) {//判断是重新发起、修改(清除数据)
            if (mTaskStatus == 4) {
                clearTaskData(3);
            } else {
                clearTaskData(2);
            }
        }
        // getAvailableScore returns without a request while the period still lacks its year or
        // month.
        getAvailableScore();
    }

    private void initData() {
        taskTypes.add("绩效任务");
        taskTypes.add("绩效分数调整");
        taskPeriods.add("年度任务");
        taskPeriods.add("月度任务");
        taskTypeForms.add("下级执行");
        taskTypeForms.add("上级审批");
        // operationType defaults to 0 (create) when the extra is missing; taskId is used only by
        // the edit path.
        mOperationType = getIntent().getIntExtra("operationType", 0);
        mTaskId = getIntent().getStringExtra("taskId");
        manager = UserInfoUtil.isHaveFunction(Constant.MANAGER_OR_SALESMAN);
        // Defaults are a monthly performance task for the current year and month, so a score
        // request can run as soon as people are chosen.
        mSelectTaskType = 1;
        mSelectTaskPeriod = 2;
        mSelectYear = DateTimeUtil.getCurrentYear();
        mSelectMonth = DateTimeUtil.getCurrentMonth();
        mTaskTypeTv.setText("绩效任务");
        mTaskPeriodTv.setText("月度任务");
        mTaskExecutionTimeTv.setText(mSelectYear + "-" + mSelectMonth);

        // Edit mode starts the chain getTaskDetail, then getAvailableScoreModify, then modifyTask;
        // the page is filled only after both responses.
        if (mOperationType == 1) {
            //修改任务
            getTaskDetail();
        }
    }

    /**
     * 添加一条任务
     */
    private void isTempTask() {
        // Appends one empty row for the current type. A performance row (type 1) starts from the
        // remaining score in mResidueScoreBean, a type-2 row from 100; any other type sets no
        // residue.
        StartTaskBean startTaskBean = new StartTaskBean();
        startTaskBean.setConditions(new ArrayList<StartTaskBean.Condition>());
        startTaskBean.setConditionList(new ArrayList<StartTaskBean.Condition>());
        startTaskBean.setBrands(brands);
        startTaskBean.setProducts(products);
        startTaskBean.setCheckProjects(mCheckProjects);
        startTaskBean.setTaskType(mSelectTaskType);
        if (mSelectTaskType == 1) {//绩效任务
            startTaskBean.setResidueScore(mResidueScoreBean.getResidueScore());
        } else if (mSelectTaskType == 2) {//临时任务
            startTaskBean.setResidueScore(100);
        }
        startTaskBeans.add(startTaskBean);
        mStartTaskAdapter.setData(startTaskBeans);
        mStartTaskAdapter.notifyDataSetChanged();
    }

    /**
     * 获取要修改的任务详情
     */
    private void getTaskDetail() {
        // On success the saved status, performer id, year, period and, for monthly tasks, month
        // replace the defaults set by initData.
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskId", mTaskId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/performance/getTaskInfo", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskActivity.this;
            }

            @Override
            public void onSuccess(String response, String msg) {
                taskDetailBean = JSONObject.parseObject(response, TaskDetailBean.class);
                if (taskDetailBean != null) {
                    mTaskStatus = taskDetailBean.getTaskStatus();
                    userIds = taskDetailBean.getPerformerId();
                    //获取默认的时间
                    mSelectYear = taskDetailBean.getTaskYear();
                    mSelectTaskPeriod = taskDetailBean.getPeriod();
                    if (mSelectTaskPeriod == 2) {
                        mSelectMonth = taskDetailBean.getTaskMonth();
                    }
                    // If the current user is the saved performer, the task counts as upper-level
                    // approval (form 2) and the form is locked; otherwise it is lower-level
                    // execution (form 1).
                    if (UserInfoUtil.getUserId().equals(taskDetailBean.getPerformerId())) {//上级审批
                        mSelectTaskTypeForm = 2;
                        mTypeFormTv.setText("上级审批");
                        mTypeFormTv.setEnabled(false);
                    } else {
                        mSelectTaskTypeForm = 1;
                        mTypeFormTv.setText("下级执行");
                    }
                    if (mTaskStatus == 5) {
                        notModification();//不允许修改
                    }
                    // The score load must come next because modifyTask reads the score response.
                    getAvailableScoreModify();
                } else {
                    // A null body or a failed request shows the message and closes the screen,
                    // leaving nothing half-filled.
                    ToastUtil.show(msg);
                    finish();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                ToastUtil.show(msg);
                finish();
            }
        });
    }

    /**
     * 修改页面填充数据
     */
    private void modifyTask(TaskDetailBean taskDetailBean) {
        // Fills the page from the saved task once scores are known. The period decides which date
        // fields are restored; a temporary task with no start shows its end date, or "--" when
        // both are empty.
        mSelectTaskType = taskDetailBean.getTaskType();
        mSelectTaskPeriod = taskDetailBean.getPeriod();
        //执行时间
        if (mSelectTaskPeriod == 3) {
            mSelectYear = taskDetailBean.getTaskYear();
            mTaskPeriodTv.setText("年度任务");
            mTaskExecutionTimeTv.setText("" + mSelectYear);
        } else if (mSelectTaskPeriod == 2) {
            mSelectYear = taskDetailBean.getTaskYear();
            mSelectMonth = taskDetailBean.getTaskMonth();
            mTaskExecutionTimeTv.setText(mSelectYear + " - " + mSelectMonth);
            mTaskPeriodTv.setText("月度任务");
        } else if (mSelectTaskPeriod == 1) {
            mBeginTime = taskDetailBean.getBeginTime();
            mEndTime = taskDetailBean.getEndTime();
            mTaskPeriodTv.setText("临时任务");
            if (FieldUtil.isTextEmpty(mBeginTime)) {
                if (FieldUtil.isTextEmpty(mEndTime)) {
                    mTaskExecutionTimeTv.setText("--");
                } else {
                    mTaskExecutionTimeTv.setText(mEndTime);
                }
            } else {
                mTaskExecutionTimeTv.setText(mBeginTime + "-" + mEndTime);
            }
        }

        //只有一个执行者
        mStartTaskNewBeans.clear();
        // Edit mode shows exactly one person and no add tile. Its shown score is the first user's
        // remaining score, so the score response must contain at least one user.
        StartTaskNewBean bean = new StartTaskNewBean();
        bean.setTypeForm(mSelectTaskTypeForm);
        bean.setTaskStatus(mTaskStatus);
        bean.setNum(mResidueScoreBean.getUserList().get(0).getResidueScore());//当前可用分值
        //如果是下属执行
        if (mSelectTaskTypeForm == 1) {
            // Form 1 shows the saved performer; form 2 shows the task's own user as approver. That
            // id also goes into performerIds, which startTask rebuilds from the grid anyway.
            performerIds.add(taskDetailBean.getPerformerId());
            bean.setPerformerId(taskDetailBean.getPerformerId());//执行者id
            bean.setHead(taskDetailBean.getPerformerAvatar());
            bean.setName(taskDetailBean.getPerformer());
        } else {
            performerIds.add(taskDetailBean.getUserId());
            bean.setPerformerId(taskDetailBean.getUserId());//审批者id
            bean.setHead(taskDetailBean.getUserAvatar());
            bean.setName(taskDetailBean.getUserName());
        }
        mStartTaskNewBeans.add(bean);
        startTaskGridViewAdapter.notifyDataSetChanged();

        OrgFrameworkBean orgFrameworkBean = new OrgFrameworkBean();
        orgFrameworkBean.setAvatar(bean.getHead());
        orgFrameworkBean.setChecked(true);
        orgFrameworkBean.setUserName(mSelectTaskTypeForm == 1 ? taskDetailBean.getPerformer() : taskDetailBean.getUserName());
        orgFrameworkBean.setUserId(bean.getPerformerId());
        // The picker gets this one person as already checked, so reopening it starts from the
        // saved choice.
        mCheckedPersonList = new ArrayList<>();
        mCheckedPersonList.add(orgFrameworkBean);

        mPerformanceHintTv.setVisibility((mSelectTaskType == 1) ? View.VISIBLE : View.GONE);
        // Types 1 and 2 rebuild a task row through fillTaskData; type 3 fills the adjustment
        // fields, photos and files directly. The same visibility pairs as in initTaskView decide
        // whether the list or the adjustment block shows.
        switch (mSelectTaskType) {
            case 1:
                //绩效任务
                mStartTaskLv.setVisibility(View.VISIBLE);//切换到绩效任务
                mScoreResizeLl.setVisibility(View.GONE);
                mTaskTypeTv.setText("绩效任务");
                fillTaskData(taskDetailBean);
                break;
            case 2:
                //临时任务
                mStartTaskLv.setVisibility(View.VISIBLE);//切换到绩效任务
                mScoreResizeLl.setVisibility(View.GONE);
                mTaskTypeTv.setText("临时任务");
                fillTaskData(taskDetailBean);
                break;
            case 3:
                //绩效分数调整
                mScoreResizeLl.setVisibility(View.VISIBLE);
                mStartTaskLv.setVisibility(View.GONE);
                mTaskTypeTv.setText("绩效任务调整");

                mCheckTaskTypeTv.setText(taskDetailBean.getCategory() + "-" + taskDetailBean.getIndicator());
                mTitleEt.setText(taskDetailBean.getTitle());
                mRatingEt.setText("" + taskDetailBean.getScore());
                mReasonEt.setText(taskDetailBean.getComment());
                mReason = taskDetailBean.getComment();
                mTitle = taskDetailBean.getTitle();
                mRating = taskDetailBean.getScore();
                mReason = taskDetailBean.getComment();

                mCategoryName = taskDetailBean.getCategory();
                mCategoryId = taskDetailBean.getCategoryId();
                mIndicatorName = taskDetailBean.getIndicator();
                mIndicatorId = taskDetailBean.getIndicatorId();
                List<String> imgUrl = taskDetailBean.getImgUrl();
                if (imgUrl != null && imgUrl.size() > 0) {//填充照片
                    mPhotoList.clear();
                    for (int i = 0; i < imgUrl.size(); i++) {
                        // Saved photo paths are prefixed with the download base URL for display,
                        // and the placeholder goes back at the end so photos can still be added.
                        mPhotoList.add(URLConstant.BASE_DOWNLOAD_PIC_URL + imgUrl.get(i));
                    }
                    mPhotoList.add("");
                }
                mAdapter.setData(mPhotoList, null);
                mAdapter.notifyDataSetChanged();
                // Saved files fill only the display list; mLocalFilePath receives nothing here.
                List<PerformanceTaskDetailBean.FileBean> file = taskDetailBean.getFile();
                if (file != null && file.size() > 0) {
                    mFileNameList.clear();
                    mFileNameList.addAll(file);
                }
                fileListAdapter.setData(mFileNameList);
                fileListAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 填充任务数据
     *
     * @param taskDetail
     */
    private void fillTaskData(TaskDetailBean taskDetail) {
        // Rebuilds one editable row from the saved task. A one-item category and indicator are
        // synthesized so the row already shows the saved selection, with the indicator type taken
        // from the saved calculation type.
        StartTaskBean startTaskBean = new StartTaskBean();
        int calculateType = taskDetail.getCalculateType();//calculateType 1访销;2标签;3拉新;4赠酒;5促销
        StartTaskBean.CheckProject checkProject = new StartTaskBean.CheckProject();
        checkProject.setCategoryId(taskDetail.getCategoryId());
        checkProject.setCategoryName(taskDetail.getCategory());
        //具体指标及所需条件
        StartTaskBean.CheckProject.TaskIndicatorListBean projectSubTasks = new StartTaskBean.CheckProject.TaskIndicatorListBean();
        projectSubTasks.setIndicatorName(taskDetail.getIndicator());
        projectSubTasks.setIndicatorId(taskDetail.getIndicatorId());
        projectSubTasks.setIndicatorType(calculateType);
        ArrayList<StartTaskBean.CheckProject.TaskIndicatorListBean> projectSubTasksList = new ArrayList<>();
        projectSubTasksList.add(projectSubTasks);
        startTaskBean.setSelectIndicatorListBean(projectSubTasks);

        checkProject.setTaskIndicatorList(projectSubTasksList);
        startTaskBean.setSelectProject(checkProject);
        if (calculateType == 1) {
            //访销
            int statisticalType = taskDetail.getStatisticalType();//统计类型（statisticalType）1金额、2瓶数、3品项、4多个品牌
            // Statistical types 1, 3 and 4 carry per-brand targets: type 4 keeps them in
            // conditionList with a shared total, types 1 and 3 in conditions with each plan
            // number. Type 2 has only a total.
            if (statisticalType == 1 || statisticalType == 3 || statisticalType == 4) {
                List<TaskDetailBean.DeliveryBrandInfo.BrandsBean> brands = taskDetail.getDeliveryBrandInfo().getBrands();
                if (brands != null && brands.size() > 0) {
                    ArrayList<StartTaskBean.Condition> conditions = new ArrayList<>();
                    for (int i = 0; i < brands.size(); i++) {
                        StartTaskBean.Condition condition = new StartTaskBean.Condition();
                        condition.setBrandName(brands.get(i).getBrandName());
                        condition.setBrandCode(brands.get(i).getBrandCode());
                        condition.setAmount(brands.get(i).getPlanNum());
                        conditions.add(condition);
                    }
                    if (statisticalType == 4) {
                        startTaskBean.setConditionList(conditions);
                        startTaskBean.setAmount(taskDetail.getDeliveryBrandInfo().getPlanTotal());
                    } else {
                        startTaskBean.setConditions(conditions);
                    }
                }
            } else if (statisticalType == 2) {
                startTaskBean.setAmount(taskDetail.getDeliveryBrandInfo().getPlanTotal());
            }
            startTaskBean.setStatisticalType(statisticalType);
        } else if (calculateType == 2) {
            //标签
            startTaskBean.setServiceName(taskDetail.getMerchantLabelInfo().getServiceName());
            // Label tasks restore service, label and target count; label type 1 is shown as newly
            // added, any other value as cumulative.
            startTaskBean.setServiceCode(taskDetail.getMerchantLabelInfo().getServiceCode());
            TaskLabelBean taskLabelBean = new TaskLabelBean();
            taskLabelBean.setName(taskDetail.getMerchantLabelInfo().getLabelName());
            taskLabelBean.setId(taskDetail.getMerchantLabelInfo().getLabelCode());
            taskLabelBean.setType(taskDetail.getMerchantLabelInfo().getType());
            startTaskBean.setLabel(taskLabelBean);
            startTaskBean.setClientAmount(taskDetail.getMerchantLabelInfo().getPlanTotal());
            startTaskBean.setCalculateType(calculateType);
            startTaskBean.setType(taskDetail.getMerchantLabelInfo().getType());
            startTaskBean.setTypeName(taskDetail.getMerchantLabelInfo().getType() == 1 ? "新增" : "累计");
        }
        startTaskBean.setTitle(taskDetail.getTitle());
        startTaskBean.setScore(taskDetail.getScore());
        startTaskBean.setComment(taskDetail.getComment());
        if (mSelectTaskType == 1) {
            // A saved performance task's own score already counts as used, so it is added back:
            // remaining 20 and saved score 30 give a limit of 50 for this row.
            startTaskBean.setResidueScore(mResidueScoreBean.getResidueScore() + taskDetail.getScore());
        } else if (mSelectTaskType == 2) {
            startTaskBean.setResidueScore(100);
        }

        // The shared category, brand and product lists are attached last so the row can still
        // change its selection.
        startTaskBean.setCheckProjects(mCheckProjects);
        startTaskBean.setBrands(brands);
        startTaskBean.setProducts(products);
        startTaskBean.setTaskType(mSelectTaskType);
        startTaskBean.setTaskStatus(taskDetail.getTaskStatus());
        startTaskBeans.add(startTaskBean);
        mStartTaskAdapter.setData(startTaskBeans);
        mStartTaskAdapter.notifyDataSetChanged();
    }

    //临时任务的起止日期选择
    private DateSelectPop mDateSelectPop;

    /**
     * 选择任务执行时间
     *
     * @param type 1年度 2月度 3临时
     */
    private void selectExecutionTime(int type) {
        // Type 3 opens the start/end popup; showDatePop fills one of its dates and confirm stores
        // the pair. Types 1 and 2 open a year or month picker whose choice is checked below.
        if (type == 3) {
            mDateSelectPop = new DateSelectPop(StartTaskActivity.this, 1);
            mDateSelectPop.showAsDropDown(mTaskExecutionTimeTv);
        } else {
            mDatePickerPopupWindow = new DatePickerPopupWindow(this, mTaskExecutionTimeTv, type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int year = mDatePickerPopupWindow.getYear();
                    int month = mDatePickerPopupWindow.getMonth();
                    int day = mDatePickerPopupWindow.getDay();

                    // Score adjustments (type 3) may only target the current or an earlier period,
                    // other tasks only the current or a later one. With current year Y and month
                    // 6, an adjustment for Y-7 is rejected, a performance task for Y-5 is
                    // rejected, and Y-6 passes for both. A rejection dismisses the picker and
                    // keeps the old selection.
                    int currentYear = DateTimeUtil.getCurrentYear();
                    int currentMonth = DateTimeUtil.getCurrentMonth();
                    int currentDay = DateTimeUtil.getCurrentDay();

                    if (mSelectTaskType == 3) {//绩效分数调整只能选择当前及以前
                        if (type == 1) {
                            if (year > currentYear) {
                                ToastUtil.show("日期不能选择今年以后");
                                mDatePickerPopupWindow.dismiss();
                                return;
                            }
                            mSelectYear = mDatePickerPopupWindow.getYear();
                            mTaskExecutionTimeTv.setText("" + mSelectYear);
                        } else {
                            if (year > currentYear) {
                                ToastUtil.show("日期不能选择今年以后");
                                mDatePickerPopupWindow.dismiss();
                                return;
                            } else if (year == currentYear) {
                                if (month > currentMonth) {
                                    ToastUtil.show("日期不能选择当月以后");
                                    mDatePickerPopupWindow.dismiss();
                                    return;
                                }
                            }
                            mSelectYear = mDatePickerPopupWindow.getYear();
                            mSelectMonth = mDatePickerPopupWindow.getMonth();
                            mTaskExecutionTimeTv.setText(mSelectYear + "-" + mSelectMonth);
                        }
                    } else {
                        if (type == 1) {
                            if (year < currentYear) {
                                ToastUtil.show("日期不能选择今年以前");
                                mDatePickerPopupWindow.dismiss();
                                return;
                            }
                            mSelectYear = mDatePickerPopupWindow.getYear();
                            mTaskExecutionTimeTv.setText("" + mSelectYear);
                        } else {
                            if (year < currentYear) {
                                ToastUtil.show("日期不能选择今年以前");
                                mDatePickerPopupWindow.dismiss();
                                return;
                            } else if (year == currentYear) {
                                if (month < currentMonth) {
                                    ToastUtil.show("日期不能选择当月以前");
                                    mDatePickerPopupWindow.dismiss();
                                    return;
                                }
                            }
                            mSelectYear = mDatePickerPopupWindow.getYear();
                            mSelectMonth = mDatePickerPopupWindow.getMonth();
                            mTaskExecutionTimeTv.setText(mSelectYear + "-" + mSelectMonth);
                        }
                    }
                    // Only accepted dates reach this score refetch.
                    getAvailableScore();
                    mDatePickerPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * 任务执行时间
     *
     * @param type 1.表示开始日期  2表示结束日期
     */
    public void showDatePop(int type) {
        // Uses picker type 3 for a full date. Month and day get two digits, so year Y, month 3,
        // day 7 give "Y-03-07"; type 1 sets the start and 2 the end, any other type passes an
        // empty date.
        datePickerPopupWindow = new DatePickerPopupWindow(this, mTaskExecutionTimeTv, 3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = datePickerPopupWindow.getYear();
                int month = datePickerPopupWindow.getMonth();
                int day = datePickerPopupWindow.getDay();
                String monthStr = month < 10 ? "0" + month : month + "";
                String dayStr = day < 10 ? "0" + day : day + "";
                String date = "";
                if (type == 1 || type == 2) {
                    date = year + "-" + monthStr + "-" + dayStr;
                }
                mDateSelectPop.setDate(date, type);
                datePickerPopupWindow.dismiss();
            }
        });
    }

    /**
     * 确认临时任务的起止时间
     */
    public void confirm(String beginTime, String endTime) {
        // Both dates are required. The pair is stored and shown only when the start passes the
        // comparison against today and the end passes the comparison against the start; otherwise
        // the matching toast shows and the old values stay.
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
            ToastUtil.show("请先选择时间");
            return;
        }
        // Only the first ten characters of the current date-time take part in the comparison.
        String currentTime = DateTimeUtil.getDateTime().substring(0, 10);
        if (DateTimeUtil.startEndDateCompare(currentTime, beginTime)) {
            if (DateTimeUtil.startEndDateCompare(beginTime, endTime)) {
                mBeginTime = beginTime;
                mEndTime = endTime;
                mTaskExecutionTimeTv.setText(mBeginTime + "   " + mEndTime);
            } else {
                ToastUtil.show("结束时间不能大于开始时间");
            }
        } else {
            ToastUtil.show("开始时间不能小于今天");
        }
    }

    /**
     * 获取品牌列表
     */
    private void getBrand(int position, List<StartTaskBean.Condition> conditionList) {
        // position -1 only refreshes the cache; a row index also opens the wheel for that row
        // after parsing. Only success writes the cache, so after a failed load the next click
        // fetches again.
        HashMap<String, Object> params = new HashMap<>();
        params.put("merchantId", UserInfoUtil.getSupplierId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/product/api/v1/product/getBrand", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskActivity.this;
            }

            @Override
            public void onSuccess(String response, String msg) {
                mBrandJsonString = response;
                dealBrands(position, conditionList);
            }
        });
    }

    /**
     * 获取产品列表
     *
     * @param conditionList   已选的品项
     * @param statisticalType 统计类型（statisticalType）1金额、2瓶数、3品项、4多个品牌
     */
    private void getProduct(int position, List<StartTaskBean.Condition> conditionList, int statisticalType) {
        // Products are requested by POST with a JSON body whose merchantId is an array holding the
        // supplier id.
        JSONObject params = new JSONObject();
        com.alibaba.fastjson.JSONArray ids = new com.alibaba.fastjson.JSONArray();
        ids.add(UserInfoUtil.getSupplierId());
        params.put("merchantId", ids);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/product/api/v1/product/getCustAuthList", params.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskActivity.this;
            }

            @Override
            public void onSuccess(String response, String msg) {
                mProductJsonString = response;
                dealProducts(position, conditionList, statisticalType);
            }
        });
    }

    private void dealProducts(int position, List<StartTaskBean.Condition> conditionList, int statisticalType) {
        // Only the first supplier entry's product list is used; products is cleared only when the
        // parsed list has at least one entry, so an empty or null result leaves the previous list.
        List<SupplierProductBean> productList = com.alibaba.fastjson.JSONArray.parseArray(mProductJsonString, SupplierProductBean.class);
        if (productList != null && productList.size() > 0) {
            products.clear();
            List<SupplierProductBean.ProductInfoListBean> productInfoList = productList.get(0).getProductInfoList();
            if (productInfoList != null) {
                for (int i = 0; i < productInfoList.size(); i++) {
                    StartTaskBean.Condition condition = new StartTaskBean.Condition();
                    condition.setBrandCode(productInfoList.get(i).getId() + "");
                    condition.setBrandName(productInfoList.get(i).getName());
                    products.add(condition);
                }
            }
        }
        // Wheel behaviour by statistical type: 3 offers the remaining products and adds the pick
        // to conditions, 4 adds it to conditionList; other types, and the -1 prefetch, stop after
        // refilling.
        if (position != -1) {
            if (statisticalType == 3) {
                if (conditionList != null) {
                    for (int i = 0; i < conditionList.size(); i++) {
                        for (int j = 0; j < products.size(); j++) {
                            // Drops products the row already has: with products A, B, C and B
                            // chosen, the wheel offers A and C. Stepping j back keeps the shifted
                            // element in view.
                            if (products.get(j).getBrandCode().equals(conditionList.get(i).getBrandCode())) {
                                products.remove(j);
                                j--;
                            }
                        }
                    }
                }
                if (products.size() > 0) {
                    mProductPop = new WheelOneMLPopup(StartTaskActivity.this, 2, products, mAddTaskTv,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // pos indexes the filtered list shown in this wheel; a null
                                    // conditions list is created with the first pick.
                                    int pos = mProductPop.getPosition();
                                    if (startTaskBeans.get(position).getConditions() == null) {
                                        List<StartTaskBean.Condition> conditions = new ArrayList<>();
                                        StartTaskBean.Condition condition = products.get(pos);
                                        conditions.add(condition);
                                        startTaskBeans.get(position).setConditions(conditions);
                                    } else {
                                        StartTaskBean.Condition condition = products.get(pos);
                                        startTaskBeans.get(position).getConditions().add(condition);
                                    }
                                    mStartTaskAdapter.notifyDataSetChanged();
                                    mProductPop.dismiss();
                                }
                            });
                } else {
                    ToastUtil.show("已选完所有品项");
                }
            } else if (statisticalType == 4) {
                if (conditionList != null) {
                    for (int i = 0; i < products.size(); i++) {
                        for (int j = 0; j < conditionList.size(); j++) {
                            if (products.get(i).getBrandCode().equals(conditionList.get(j).getBrandCode())) {
                                // After removing product i the inner search breaks and i steps
                                // back, so the element now at i is checked too.
                                products.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
                // Unlike type 3, this wheel opens even when every product is already taken.
                mProductPop = new WheelOneMLPopup(StartTaskActivity.this, 2, products, mAddTaskTv,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = mProductPop.getPosition();
                                if (startTaskBeans.get(position).getConditionList() == null) {
                                    List<StartTaskBean.Condition> conditions = new ArrayList<>();
                                    StartTaskBean.Condition condition = products.get(pos);
                                    conditions.add(condition);
                                    startTaskBeans.get(position).setConditionList(conditions);
                                } else {
                                    StartTaskBean.Condition condition = products.get(pos);
                                    startTaskBeans.get(position).getConditionList().add(condition);
                                }
                                mStartTaskAdapter.notifyDataSetChanged();
                                mProductPop.dismiss();
                            }
                        });
            }
        }
    }

    private void dealBrands(int position, List<StartTaskBean.Condition> conditionList) {
        List<BrandBeans> brandList = com.alibaba.fastjson.JSONArray.parseArray(mBrandJsonString, BrandBeans.class);
        if (brandList != null) {
            // Brands are cleared only after a non-null parse, then filtered by the row's chosen
            // codes as products are; a brand pick always goes into conditions.
            brands.clear();
            for (int i = 0; i < brandList.size(); i++) {
                StartTaskBean.Condition condition = new StartTaskBean.Condition();
                condition.setBrandCode(brandList.get(i).getBrandCode());
                condition.setBrandName(brandList.get(i).getBrandName());
                brands.add(condition);
            }
            if (position != -1) {
                if (conditionList != null) {
                    for (int i = 0; i < conditionList.size(); i++) {
                        for (int j = 0; j < brands.size(); j++) {
                            if (brands.get(j).getBrandCode().equals(conditionList.get(i).getBrandCode())) {
                                brands.remove(j);
                                j--;
                            }
                        }
                    }
                }
                if (brands.size() > 0) {
                    mBrandPop = new WheelOneMLPopup(StartTaskActivity.this, 2, brands, mAddTaskTv,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int pos = mBrandPop.getPosition();
                                    if (startTaskBeans.get(position).getConditions() == null) {
                                        List<StartTaskBean.Condition> conditions = new ArrayList<>();
                                        StartTaskBean.Condition condition = brands.get(pos);
                                        conditions.add(condition);
                                        startTaskBeans.get(position).setConditions(conditions);
                                    } else {
                                        StartTaskBean.Condition condition = brands.get(pos);
                                        startTaskBeans.get(position).getConditions().add(condition);
                                    }
                                    mStartTaskAdapter.notifyDataSetChanged();
                                    mBrandPop.dismiss();
                                }
                            });
                } else {
                    // With every brand already chosen there is no wheel, only a toast.
                    ToastUtil.show("已选完所有品牌");
                }
            }
        }
    }

    /**
     * 获取任务考核项目(type = 1)
     */
    private void getCheckProject() {
        // Loads the categories and indicators for tasks (type 1).
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/performance/getCategoryList", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskActivity.this;
            }

            @Override
            public void onSuccess(String response, String msg) {
                mCheckProjects = JSONArray.parseArray(response, StartTaskBean.CheckProject.class);
                // Rows created before this response arrived get the categories copied in.
                if (startTaskBeans.size() > 0) {
                    for (int i = 0; i < startTaskBeans.size(); i++) {
                        startTaskBeans.get(i).setCheckProjects(mCheckProjects);
                    }
                }
            }
        });
    }

    /**
     * 获取绩效分数调整的考核项目(type = 2)
     */
    private void getCheckProjectResize() {
        // Loads the adjustment categories (type 2) used only by the two-level wheel.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 2);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/performance/getCategoryList", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskActivity.this;
            }

            @Override
            public void onSuccess(String response, String msg) {
                mCheckProjectsResize = JSONArray.parseArray(response, StartTaskBean.CheckProject.class);
            }
        });
    }

    /**
     * 发送任务
     */
    private void startTask() {
        // Checks run in order and stop at the first failure with its toast: type, period, form,
        // the date fields the period needs, then at least one person.
        if (mSelectTaskType == 0) {
            ToastUtil.show("请选择任务类型");
            return;
        }
        if (mSelectTaskPeriod == 0) {
            ToastUtil.show("请选择任务周期");
            return;
        }
        if (mSelectTaskTypeForm == 0) {
            ToastUtil.show("请选择任务形式");
            return;
        }

        if (mSelectTaskPeriod == 3) {
            if (mSelectYear == 0) {
                ToastUtil.show("请选择执行时间");
                return;
            }
        } else if (mSelectTaskPeriod == 2) {
            if (mSelectYear == 0 || mSelectMonth == 0) {
                ToastUtil.show("请选择执行时间");
                return;
            }
        } else if (mSelectTaskPeriod == 1) {
            if (TextUtils.isEmpty(mBeginTime) || TextUtils.isEmpty(mEndTime)) {
                ToastUtil.show("请选择执行时间");
                return;
            }
        }

        // Ids are rebuilt from the grid on each submit; items without an id, such as the add tile,
        // are skipped.
        ArrayList<StartTaskNewBean> data = startTaskGridViewAdapter.getData();
        performerIds.clear();
        for (StartTaskNewBean b : data) {
            if (!TextUtils.isEmpty(b.getPerformerId())) {
                performerIds.add(b.getPerformerId());
            }
        }
        if (performerIds.size() <= 0) {
            if (mSelectTaskTypeForm == 1) {//下级执行
                ToastUtil.show("请选择执行者");
            } else if (mSelectTaskTypeForm == 2) {//上级审批
                ToastUtil.show("请选择审批者");
            } else {
                ToastUtil.show("请先选择任务形式");
            }
            return;
        }

        JSONObject totalParam = new JSONObject();
        // The creator id is sent for create and relaunch but not for update.
        if (mOperationType != 1) {
            totalParam.put("userId", UserInfoUtil.getUserId());
        }
        totalParam.put("taskType", mSelectTaskType);
        totalParam.put("period", mSelectTaskPeriod);
        if (mSelectTaskPeriod == 3) {//年度任务
            totalParam.put("taskYear", mSelectYear);
        } else if (mSelectTaskPeriod == 2) {//月度任务
            totalParam.put("taskYear", mSelectYear);
            totalParam.put("taskMonth", mSelectMonth);
        } else if (mSelectTaskPeriod == 1) {//临时任务
            totalParam.put("beginTime", mBeginTime);
            totalParam.put("endTime", mEndTime);
        }
        // Common fields: type, period, the date fields the period needs, form and performer ids.
        totalParam.put("typeForm", mSelectTaskTypeForm);
        totalParam.put("performerIds", performerIds);

        // Rows are validated one by one and each error names the row number counted from 1. Each
        // score must be above 0 and the sum must fit the limit checked after the loop; with no
        // rows the checks are skipped.
        if (mSelectTaskType == 1 || mSelectTaskType == 2) {//绩效任务、临时任务
            ArrayList<StartTaskBean> allStartTaskBeans = mStartTaskAdapter.getTaskData();
            //無addView時直接點擊發起任務
            if (allStartTaskBeans != null && allStartTaskBeans.size() > 0) {
                double totalScore = 0;
                for (int i = 0; i < allStartTaskBeans.size(); i++) {
                    StartTaskBean startTaskBean = allStartTaskBeans.get(i);
                    //判断具体指标
                    StartTaskBean.CheckProject selectProject = startTaskBean.getSelectProject();
                    if (selectProject == null || TextUtils.isEmpty(selectProject.getCategoryName())) {
                        ToastUtil.show("第" + (i + 1) + "条任务的考核项目未选");
                        return;
                    } else if (TextUtils.isEmpty(startTaskBean.getTitle())) {
                        ToastUtil.show("第" + (i + 1) + "条任务名称为空");
                        return;
                    }
                    // The indicator type decides which fields are required: 1 (visit sales) by
                    // statistical type, 2 label fields, 3 to 5 (new customers, gifted bottles,
                    // promotions) a positive client amount.
                    int calculateType = startTaskBean.getSelectIndicatorListBean().getIndicatorType();//选中的类型
                    totalScore += startTaskBean.getScore();
                    if (startTaskBean.getScore() <= 0) {
                        ToastUtil.show("任务权重不能小于等于0");
                        return;
                    }
                    if (calculateType == 1) {
                        //访销指标
                        if (startTaskBean.getStatisticalType() == 1) {
                            // Statistical types 1 and 3 need at least one brand or item, each with
                            // a name and a positive amount; 2 needs a positive total; 4 needs a
                            // non-empty list and a positive total.
                            if (startTaskBean.getConditions() == null || startTaskBean.getConditions().size() <= 0) {
                                ToastUtil.show("请添加品牌");
                                return;
                            } else {
                                for (int j = 0; j < startTaskBean.getConditions().size(); j++) {
                                    StartTaskBean.Condition condition = startTaskBean.getConditions().get(j);
                                    if (TextUtils.isEmpty(condition.getBrandName())) {
                                        ToastUtil.show("请选择品项名称");
                                        return;
                                    } else if (startTaskBean.getConditions().get(j).getAmount() <= 0) {
                                        ToastUtil.show("请输入目标数量");
                                        return;
                                    }
                                }
                            }
                        } else if (startTaskBean.getStatisticalType() == 2) {
                            if (startTaskBean.getAmount() <= 0) {
                                ToastUtil.show("请输入目标数量");
                                return;
                            }
                        } else if (startTaskBean.getStatisticalType() == 3) {
                            if (startTaskBean.getConditions() == null || startTaskBean.getConditions().size() <= 0) {
                                ToastUtil.show("请添加品项");
                                return;
                            } else {
                                for (int j = 0; j < startTaskBean.getConditions().size(); j++) {
                                    StartTaskBean.Condition condition = startTaskBean.getConditions().get(j);
                                    if (TextUtils.isEmpty(condition.getBrandName())) {
                                        ToastUtil.show("请选择品项名称");
                                        return;
                                    } else if (startTaskBean.getConditions().get(j).getAmount() <= 0) {
                                        ToastUtil.show("请输入目标数量");
                                        return;
                                    }
                                }
                            }
                        } else if (startTaskBean.getStatisticalType() == 4) {
                            if (startTaskBean.getConditionList() == null || startTaskBean.getConditionList().size() <= 0) {
                                ToastUtil.show("请添加品项");
                                return;
                            } else if (startTaskBean.getAmount() <= 0) {
                                ToastUtil.show("请输入目标数量");
                                return;
                            }
                        }
                    } else if (calculateType == 2) {
                        //标签
                        if (TextUtils.isEmpty(startTaskBean.getServiceName())) {
                            ToastUtil.show("请选择终端类型");
                            return;
                        } else if (startTaskBean.getLabel() == null || TextUtils.isEmpty(startTaskBean.getLabel().getName())) {
                            ToastUtil.show("请选择标签");
                            return;
                        } else if (startTaskBean.getLabel().getType() == 0) {
                            ToastUtil.show("请选择任务详情的统计维度");
                            return;
                        } else if (startTaskBean.getClientAmount() == 0) {
                            ToastUtil.show("请选择目标网点数");
                            return;
                        }
                    } else if (calculateType == 3) {//拉新
                        if (startTaskBean.getClientAmount() <= 0) {
                            ToastUtil.show("请填写收集人数");
                            return;
                        }
                    } else if (calculateType == 4) {//赠送酒瓶数
                        if (startTaskBean.getClientAmount() <= 0) {
                            ToastUtil.show("请填写赠酒瓶数");
                            return;
                        }
                    } else if (calculateType == 5) {//促销场次数
                        if (startTaskBean.getClientAmount() <= 0) {
                            ToastUtil.show("请填写促销场次数");
                            return;
                        }
                    }
                }
                // For type 1 the sum must not exceed the remaining score, plus the saved score in
                // status 4; for type 2 it must not exceed 100. Rows of 30 and 40 against remaining
                // 60 are rejected, while the same rows pass in status 4 when the saved score is at
                // least 10.
                if (mSelectTaskType == 1) {
                    if (mTaskStatus == 4) {
                        if (totalScore > mResidueScoreBean.getResidueScore() + taskDetailBean.getScore()) {
                            ToastUtil.show("总的任务权重不能超过可用权重，请修改后发起任务");
                            return;
                        }
                    } else {
                        if (totalScore > mResidueScoreBean.getResidueScore()) {
                            ToastUtil.show("总的任务权重不能超过可用权重，请修改后发起任务");
                            return;
                        }
                    }
                } else if (mSelectTaskType == 2) {
                    if (totalScore > 100) {
                        ToastUtil.show("总的任务分值不能超过100，请修改后发起任务");
                        return;
                    }
                }
            }
            // Create and relaunch send every row inside taskList to the create endpoint; update
            // puts the row's fields straight onto the top-level object together with taskId.
            if (mOperationType == 0) {//普通任务
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < startTaskBeans.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("category", startTaskBeans.get(i).getSelectProject().getCategoryName());
                    jsonObject.put("categoryId", startTaskBeans.get(i).getSelectProject().getCategoryId());
                    jsonObject.put("indicator", startTaskBeans.get(i).getSelectIndicatorListBean().getIndicatorName());
                    jsonObject.put("indicatorId", startTaskBeans.get(i).getSelectIndicatorListBean().getIndicatorId());
                    jsonObject.put("score", startTaskBeans.get(i).getScore());
                    jsonObject.put("title", startTaskBeans.get(i).getTitle());
                    // calculateType starts at 0 and is replaced for the five known indicator
                    // types.
                    jsonObject.put("calculateType", 0);
                    int calculateType = startTaskBeans.get(i).getSelectIndicatorListBean().getIndicatorType();//calculateType 1访销;2标签;3拉新;4赠酒;5促销
                    if (calculateType == 1) {
                        //访销指标
                        if (startTaskBeans.get(i).getStatisticalType() == 1
                                || startTaskBeans.get(i).getStatisticalType() == 3) {
                            // Types 1 and 3 send brandList entries with their own amounts; type 2
                            // sends one amount; type 4 sends brands without amounts plus one
                            // total.
                            JSONArray conditions = new JSONArray();
                            for (int j = 0; j < startTaskBeans.get(i).getConditions().size(); j++) {
                                JSONObject params = new JSONObject();
                                params.put("amount", startTaskBeans.get(i).getConditions().get(j).getAmount());
                                params.put("brandCode", startTaskBeans.get(i).getConditions().get(j).getBrandCode());
                                params.put("brandName", startTaskBeans.get(i).getConditions().get(j).getBrandName());
                                conditions.add(params);
                            }
                            jsonObject.put("brandList", conditions);
                        } else if (startTaskBeans.get(i).getStatisticalType() == 2) {
                            jsonObject.put("amount", startTaskBeans.get(i).getAmount());
                        } else if (startTaskBeans.get(i).getStatisticalType() == 4) {
                            JSONArray conditions = new JSONArray();
                            for (int j = 0; j < startTaskBeans.get(i).getConditionList().size(); j++) {
                                JSONObject params = new JSONObject();
                                params.put("brandCode", startTaskBeans.get(i).getConditionList().get(j).getBrandCode());
                                params.put("brandName", startTaskBeans.get(i).getConditionList().get(j).getBrandName());
                                conditions.add(params);
                            }
                            jsonObject.put("amount", startTaskBeans.get(i).getAmount());
                            jsonObject.put("brandList", conditions);
                        }
                        jsonObject.put("calculateType", 1);
                    } else if (calculateType == 2) {//标签
                        // Label rows nest the amount, label code and name, service and label type
                        // under taskLabel.
                        JSONObject labelJson = new JSONObject();
                        TaskLabelBean taskLabelBean = startTaskBeans.get(i).getLabel();
                        labelJson.put("amount", startTaskBeans.get(i).getClientAmount());
                        labelJson.put("labelCode", taskLabelBean.getId());
                        labelJson.put("labelName", taskLabelBean.getName());
                        labelJson.put("serviceCode", startTaskBeans.get(i).getServiceCode());
                        labelJson.put("serviceName", startTaskBeans.get(i).getServiceName());
                        labelJson.put("type", taskLabelBean.getType());
                        jsonObject.put("taskLabel", labelJson);
                        jsonObject.put("calculateType", 2);
                    } else if (calculateType == 3) {
                        jsonObject.put("calculateType", 3);
                        jsonObject.put("amount", startTaskBeans.get(i).getClientAmount());
                    } else if (calculateType == 4) {
                        jsonObject.put("calculateType", 4);
                        jsonObject.put("amount", startTaskBeans.get(i).getClientAmount());
                    } else if (calculateType == 5) {
                        jsonObject.put("calculateType", 5);
                        jsonObject.put("amount", startTaskBeans.get(i).getClientAmount());
                    }
                    jsonObject.put("comment", startTaskBeans.get(i).getComment());
                    jsonObject.put("statisticalType", startTaskBeans.get(i).getStatisticalType());
                    jsonArray.add(jsonObject);
                }
                totalParam.put("taskList", jsonArray);
                addTaskRequest(totalParam.toString(), "https://api.fieldsales.example/gateway/channelTask/performance/createTask");
            } else if (mOperationType == 1) {//修改任务
                for (int i = 0; i < startTaskBeans.size(); i++) {
                    // Update writes the row onto totalParam; for label rows the amount goes both
                    // inside taskLabel and at the top level.
                    totalParam.put("category", startTaskBeans.get(i).getSelectProject().getCategoryName());
                    totalParam.put("categoryId", startTaskBeans.get(i).getSelectProject().getCategoryId());
                    totalParam.put("indicator", startTaskBeans.get(i).getSelectIndicatorListBean().getIndicatorName());
                    totalParam.put("indicatorId", startTaskBeans.get(i).getSelectIndicatorListBean().getIndicatorId());
                    totalParam.put("score", startTaskBeans.get(i).getScore());
                    totalParam.put("title", startTaskBeans.get(i).getTitle());
                    totalParam.put("calculateType", 0);
                    int calculateType = startTaskBeans.get(i).getSelectIndicatorListBean().getIndicatorType();
                    if (calculateType == 1) {
                        //访销指标
                        if (startTaskBeans.get(i).getStatisticalType() == 1
                                || startTaskBeans.get(i).getStatisticalType() == 3) {
                            JSONArray conditions = new JSONArray();
                            for (int j = 0; j < startTaskBeans.get(i).getConditions().size(); j++) {
                                JSONObject params = new JSONObject();
                                params.put("amount", startTaskBeans.get(i).getConditions().get(j).getAmount());
                                params.put("brandCode", startTaskBeans.get(i).getConditions().get(j).getBrandCode());
                                params.put("brandName", startTaskBeans.get(i).getConditions().get(j).getBrandName());
                                conditions.add(params);
                            }
                            totalParam.put("brandList", conditions);
                        } else if (startTaskBeans.get(i).getStatisticalType() == 2) {
                            totalParam.put("amount", startTaskBeans.get(i).getAmount());
                        } else if (startTaskBeans.get(i).getStatisticalType() == 4) {
                            JSONArray conditions = new JSONArray();
                            for (int j = 0; j < startTaskBeans.get(i).getConditionList().size(); j++) {
                                JSONObject params = new JSONObject();
                                params.put("brandCode", startTaskBeans.get(i).getConditionList().get(j).getBrandCode());
                                params.put("brandName", startTaskBeans.get(i).getConditionList().get(j).getBrandName());
                                conditions.add(params);
                            }
                            totalParam.put("amount", startTaskBeans.get(i).getAmount());
                            totalParam.put("brandList", conditions);
                        }
                        totalParam.put("calculateType", 1);
                    } else if (calculateType == 2) {//标签
                        JSONObject labelJson = new JSONObject();
                        TaskLabelBean taskLabelBean = startTaskBeans.get(i).getLabel();
                        labelJson.put("amount", startTaskBeans.get(i).getClientAmount());
                        labelJson.put("labelCode", taskLabelBean.getId());
                        labelJson.put("labelName", taskLabelBean.getName());
                        labelJson.put("serviceCode", startTaskBeans.get(i).getServiceCode());
                        labelJson.put("serviceName", startTaskBeans.get(i).getServiceName());
                        labelJson.put("type", taskLabelBean.getType());
                        totalParam.put("calculateType", 2);
                        totalParam.put("amount", startTaskBeans.get(i).getClientAmount());
                        totalParam.put("taskLabel", labelJson);
                    } else if (calculateType == 3) {
                        totalParam.put("calculateType", 3);
                        totalParam.put("amount", startTaskBeans.get(i).getClientAmount());
                    } else if (calculateType == 4) {
                        totalParam.put("calculateType", 4);
                        totalParam.put("amount", startTaskBeans.get(i).getClientAmount());
                    } else if (calculateType == 5) {
                        totalParam.put("calculateType", 5);
                        totalParam.put("amount", startTaskBeans.get(i).getClientAmount());
                    }
                    totalParam.put("comment", startTaskBeans.get(i).getComment());
                    totalParam.put("statisticalType", startTaskBeans.get(i).getStatisticalType());
                }
                // taskId tells the update endpoint which saved task to change.
                totalParam.put("taskId", mTaskId);
                addTaskRequest(totalParam.toString(), "https://api.fieldsales.example/gateway/channelTask/performance/updatePerformanceTask");
            } else if (mOperationType == 2) {//重新安排任务
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < startTaskBeans.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("category", startTaskBeans.get(i).getSelectProject().getCategoryName());
                    jsonObject.put("categoryId", startTaskBeans.get(i).getSelectProject().getCategoryId());
                    jsonObject.put("indicator", startTaskBeans.get(i).getSelectIndicatorListBean().getIndicatorName());
                    jsonObject.put("indicatorId", startTaskBeans.get(i).getSelectIndicatorListBean().getIndicatorId());
                    jsonObject.put("score", startTaskBeans.get(i).getScore());
                    jsonObject.put("title", startTaskBeans.get(i).getTitle());
                    jsonObject.put("calculateType", 0);
                    int calculateType = startTaskBeans.get(i).getSelectIndicatorListBean().getIndicatorType();
                    if (calculateType == 1) {
                        //访销指标
                        if (startTaskBeans.get(i).getStatisticalType() == 1
                                || startTaskBeans.get(i).getStatisticalType() == 3) {
                            JSONArray conditions = new JSONArray();
                            for (int j = 0; j < startTaskBeans.get(i).getConditions().size(); j++) {
                                JSONObject params = new JSONObject();
                                params.put("amount", startTaskBeans.get(i).getConditions().get(j).getAmount());
                                params.put("brandCode", startTaskBeans.get(i).getConditions().get(j).getBrandCode());
                                params.put("brandName", startTaskBeans.get(i).getConditions().get(j).getBrandName());
                                conditions.add(params);
                            }
                            jsonObject.put("brandList", conditions);
                        } else if (startTaskBeans.get(i).getStatisticalType() == 2) {
                            jsonObject.put("amount", startTaskBeans.get(i).getAmount());
                        } else if (startTaskBeans.get(i).getStatisticalType() == 4) {
                            JSONArray conditions = new JSONArray();
                            for (int j = 0; j < startTaskBeans.get(i).getConditionList().size(); j++) {
                                JSONObject params = new JSONObject();
                                params.put("brandCode", startTaskBeans.get(i).getConditionList().get(j).getBrandCode());
                                params.put("brandName", startTaskBeans.get(i).getConditionList().get(j).getBrandName());
                                conditions.add(params);
                            }
                            jsonObject.put("amount", startTaskBeans.get(i).getAmount());
                            jsonObject.put("brandList", conditions);
                        }
                        jsonObject.put("calculateType", 1);
                    } else if (calculateType == 2) {//标签
                        // For relaunch the label object carries no amount; the amount goes on the
                        // task object instead.
                        JSONObject labelJson = new JSONObject();
                        TaskLabelBean taskLabelBean = startTaskBeans.get(i).getLabel();
                        labelJson.put("labelCode", taskLabelBean.getId());
                        labelJson.put("labelName", taskLabelBean.getName());
                        labelJson.put("serviceCode", startTaskBeans.get(i).getServiceCode());
                        labelJson.put("serviceName", startTaskBeans.get(i).getServiceName());
                        labelJson.put("type", taskLabelBean.getType());
                        jsonObject.put("calculateType", 2);
                        jsonObject.put("amount", startTaskBeans.get(i).getClientAmount());
                        jsonObject.put("taskLabel", labelJson);
                    } else if (calculateType == 3) {
                        jsonObject.put("calculateType", 3);
                        jsonObject.put("amount", startTaskBeans.get(i).getClientAmount());
                    } else if (calculateType == 4) {
                        jsonObject.put("calculateType", 4);
                        jsonObject.put("amount", startTaskBeans.get(i).getClientAmount());
                    } else if (calculateType == 5) {
                        jsonObject.put("calculateType", 5);
                        jsonObject.put("amount", startTaskBeans.get(i).getClientAmount());
                    }
                    jsonObject.put("comment", startTaskBeans.get(i).getComment());
                    jsonObject.put("statisticalType", startTaskBeans.get(i).getStatisticalType());
                    jsonArray.add(jsonObject);
                }
                totalParam.put("taskList", jsonArray);
                addTaskRequest(totalParam.toString(), "https://api.fieldsales.example/gateway/channelTask/performance/createTask");
            }
        } else if (mSelectTaskType == 3) {//绩效分数调整
            // Score adjustments need a category, a title, a non-zero rating and a reason.
            if (TextUtils.isEmpty(mCategoryName)) {
                ToastUtil.show("请选择考核项目");
                return;
            } else if (TextUtils.isEmpty(mTitle)) {
                ToastUtil.show("请填写任务名称");
                return;
            } else if (mRating == 0) {
                ToastUtil.show("请填写评分");
                return;
            } else if (TextUtils.isEmpty(mReason)) {
                ToastUtil.show("请填写原因");
                return;
            }

            // File beans are serialised with their display name and remote url.
            JSONArray file = JSONArray.parseArray(JSON.toJSONString(mFileNameList));
            JSONArray imageUrl = null;
            // Photos are optional for form 1 and required for form 2; the empty placeholder is
            // filtered out in both cases, so a grid with only the add tile counts as no photo.
            if (mSelectTaskTypeForm == 1) {//下级执行,图片可以为空
                if (mPhotoList != null && mPhotoList.size() > 0) {
                    List<String> templist = new ArrayList<>();
                    for (String s : mPhotoList) {
                        if (!TextUtils.isEmpty(s)) {
                            templist.add(s);
                        }
                    }
                    imageUrl = JSONArray.parseArray(JSON.toJSONString(templist));
                }
            } else if (mSelectTaskTypeForm == 2) {//上级审批,要先上传图片
                if (mPhotoList == null || mPhotoList.size() < 0) {
                    ToastUtil.show("请先上传图片");
                    return;
                } else {
                    List<String> templist = new ArrayList<>();
                    for (String s : mPhotoList) {
                        if (!TextUtils.isEmpty(s)) {
                            templist.add(s);
                        }
                    }
                    if (templist.size() > 0) {
                        imageUrl = JSONArray.parseArray(JSON.toJSONString(templist));
                    } else {
                        ToastUtil.show("请先上传图片");
                        return;
                    }
                }
            }
            // The score goes under "rating"; photos and files are added only when present.
            totalParam.put("category", mCategoryName);
            totalParam.put("categoryId", mCategoryId);
            totalParam.put("indicator", mIndicatorName);
            totalParam.put("indicatorId", mIndicatorId);
            totalParam.put("title", mTitle);
            totalParam.put("rating", mRating);
            totalParam.put("comment", mReason);
            if (imageUrl != null && imageUrl.size() > 0) {
                totalParam.put("imgUrl", imageUrl);
            }
            if (file != null && file.size() > 0) {
                totalParam.put("file", file);
            }
            addTaskRequest(totalParam.toString(), "https://api.fieldsales.example/gateway/channelTask/performance/CreateAdjustmentTask");
        }
    }

    private void addTaskRequest(String totalParam, String url) {
        // Logs the request body before posting.
        Log.e("totalParam", totalParam);
        OkHttpHelper.getInstance().doPostRequest(url, totalParam, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskActivity.this;
            }

            @Override
            public void onSuccess(String response, String msg) {
                ToastUtil.show(msg);
                // Create reports success to the caller with RESULT_OK; edit and relaunch instead
                // send a message with id 9 over the Flutter channel. The screen closes after
                // either.
                if (mOperationType == 0) {
                    setResult(RESULT_OK);
                } else {
                    //修改之后通知flutter
                    JSONObject object = new JSONObject();
                    object.put("id", 9);
                    FlutterChannelActivity.sendToFlutterMessage(object.toString());
                }
                finish();
            }
        });
    }

    private void initTaskView(int type) {
        StartTaskBean startTaskBean = new StartTaskBean();

        // Type 1 adds a row only outside edit mode, starting from mResidueScore; type 2 adds a row
        // with 100 and forces the period to temporary (1) with its selector locked; type 3 swaps
        // the list for the adjustment block. Rows are appended to whatever startTaskBeans holds,
        // and selectTaskType clears it first for new tasks.
        switch (type) {
            case 1:
                mStartTaskLv.setVisibility(View.VISIBLE);//切换到绩效任务
                mScoreResizeLl.setVisibility(View.GONE);
                if (mOperationType != 1) {
                    startTaskBean.setConditions(new ArrayList<StartTaskBean.Condition>());
                    startTaskBean.setConditionList(new ArrayList<StartTaskBean.Condition>());
                    startTaskBean.setCheckProjects((mCheckProjects == null) ? new ArrayList<StartTaskBean.CheckProject>() : mCheckProjects);
                    startTaskBean.setBrands(brands);
                    startTaskBean.setProducts(products);
                    startTaskBean.setTaskType(type);
                    startTaskBean.setResidueScore(mResidueScore);
                    startTaskBeans.add(startTaskBean);
                    mStartTaskAdapter.setData(startTaskBeans);
                    mStartTaskAdapter.notifyDataSetChanged();
                    mTaskPeriodTv.setEnabled(true);
                }
                break;
            case 2:
                mStartTaskLv.setVisibility(View.VISIBLE);//切换到绩效任务
                mScoreResizeLl.setVisibility(View.GONE);
                startTaskBean.setConditions(new ArrayList<StartTaskBean.Condition>());
                startTaskBean.setConditionList(new ArrayList<StartTaskBean.Condition>());
                startTaskBean.setCheckProjects((mCheckProjects == null) ? new ArrayList<StartTaskBean.CheckProject>() : mCheckProjects);
                startTaskBean.setBrands(brands);
                startTaskBean.setProducts(products);
                startTaskBean.setTaskType(type);
                startTaskBean.setResidueScore(100);
                startTaskBeans.add(startTaskBean);
                mStartTaskAdapter.setData(startTaskBeans);
                mStartTaskAdapter.notifyDataSetChanged();
                mTaskPeriodTv.setText("临时任务");
                mSelectTaskPeriod = 1;
                mTaskPeriodTv.setEnabled(false);
                break;
            case 3:
                mScoreResizeLl.setVisibility(View.VISIBLE);
                mStartTaskLv.setVisibility(View.GONE);
                mTaskPeriodTv.setEnabled(true);
                break;
        }
    }

    /**
     * 获取任务可用分数
     */
    private void getAvailableScore() {
        // Builds the score query from the current period. Period 0, or a missing year or month,
        // returns without a request, so the previous response stays in mResidueScoreBean.
        HashMap<String, Object> params = new HashMap<>();
        params.put("period", mSelectTaskPeriod);//任务周期(1临时， 2月度， 3年度)
        if (mSelectTaskPeriod == 0) {
            return;
        } else if (mSelectTaskPeriod == 1) {
            //临时任务不需要年月
        } else if (mSelectTaskPeriod == 2) {
            if (mSelectYear == 0 || mSelectMonth == 0) {
                return;
            }
            params.put("taskYear", mSelectYear);
            params.put("taskMonth", mSelectMonth);
        } else if (mSelectTaskPeriod == 3) {
            if (mSelectYear == 0) {
                return;
            }
            params.put("taskYear", mSelectYear);
        }

        // Form 1 asks for the chosen performers (userIds), form 2 for the current user, and form 0
        // sends no user ids.
        if (mSelectTaskTypeForm == 1) {
            params.put("userIds", userIds);
        } else if (mSelectTaskTypeForm == 2) {
            params.put("userIds", UserInfoUtil.getUserId());
        }

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/performance/getUserScore", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return null;
            }

            @Override
            public void onSuccess(String response, String msg) {
                Log.e("userIds", response);
                // Each response replaces the bean and is pushed into the grid and the rows.
                mResidueScoreBean = JSONObject.parseObject(response, ResidueScoreBean.class);
                refreshResidueScore();
            }
        });
    }


    /**
     * 修改任务获取任务可用分数
     */
    private void getAvailableScoreModify() {
        HashMap<String, Object> params = new HashMap<>();
        // Uses the saved task's performer, year, period and, for monthly tasks, month rather than
        // the form's current values.
        params.put("userIds", taskDetailBean.getPerformerId());
        params.put("taskYear", taskDetailBean.getTaskYear());
        params.put("period", taskDetailBean.getPeriod());
        if (taskDetailBean.getPeriod() == 2) {
            params.put("taskMonth", taskDetailBean.getTaskMonth());
        }
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/performance/getUserScore", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return null;
            }

            @Override
            public void onSuccess(String response, String msg) {
                Log.e("userIds", response);
                mResidueScoreBean = JSONObject.parseObject(response, ResidueScoreBean.class);
                refreshResidueScore();
                // Edit mode switches the title and button text and fills the page; relaunch only
                // changes the texts.
                if (mOperationType == 1) {//修改任务的时候才填充数据到界面
                    mToolbarTitle.setText("修改任务");
                    mStartBtn.setText("保存");
                    modifyTask(taskDetailBean);
                } else if (mOperationType == 2) {
                    mToolbarTitle.setText("重新发起任务");
                    mStartBtn.setText("重新发起任务");
                }
            }
        });
    }


    private void refreshResidueScore() {
        // Updates the grid only for form 1: with a saved task, the first grid item gets the first
        // user's score if its id matches; otherwise each item gets the score of the user with the
        // same id, and items without a match keep theirs.
        if (mResidueScoreBean != null) {
            //刷新顶部信息
            if (mSelectTaskTypeForm == 1) {
                mResidueScore = mResidueScoreBean.getResidueScore();
                if (mResidueScoreBean.getUserList() != null && mResidueScoreBean.getUserList().size() > 0) {
                    if (taskDetailBean != null) {
                        if (taskDetailBean.getPerformerId().equals(mStartTaskNewBeans.get(0).getPerformerId())) {
                            mStartTaskNewBeans.get(0).setNum(mResidueScoreBean.getUserList().get(0).getResidueScore());
                        }
                        mStartTaskNewBeans.get(0).setTypeForm(mSelectTaskTypeForm);
                    } else {
                        for (int i = 0; i < mStartTaskNewBeans.size(); i++) {
                            for (int j = 0; j < mResidueScoreBean.getUserList().size(); j++) {
                                if (mResidueScoreBean.getUserList().get(j).getUserId().equals(mStartTaskNewBeans.get(i).getPerformerId())) {
                                    mStartTaskNewBeans.get(i).setNum(mResidueScoreBean.getUserList().get(j).getResidueScore());
                                }
                            }
                            mStartTaskNewBeans.get(i).setTypeForm(mSelectTaskTypeForm);
                        }
                    }
                }
                startTaskGridViewAdapter.setData(mStartTaskNewBeans);
                startTaskGridViewAdapter.notifyDataSetChanged();
            }

            // In edit mode only the first row changes: if period and year (and month for monthly)
            // still match the saved task, its score is added back. Saved monthly score 30 and
            // remaining 10 give 40 in the same month and 10 in a different one; a temporary period
            // changes nothing here.
            if (startTaskBeans.size() > 0 && mResidueScoreBean != null) {
                if (mOperationType == 1) {
                    //年度任务
                    if (mSelectTaskPeriod == 3) {
                        if (mSelectTaskPeriod == taskDetailBean.getPeriod() && mSelectYear == taskDetailBean.getTaskYear()) {
                            startTaskBeans.get(0).setResidueScore(mResidueScoreBean.getResidueScore() + taskDetailBean.getScore());
                        } else {
                            startTaskBeans.get(0).setResidueScore(mResidueScoreBean.getResidueScore());
                        }
                    }
                    //月度任务
                    if (mSelectTaskPeriod == 2) {
                        if (mSelectTaskPeriod == taskDetailBean.getPeriod() && mSelectYear == taskDetailBean.getTaskYear() && mSelectMonth == taskDetailBean.getTaskMonth()) {
                            startTaskBeans.get(0).setResidueScore(mResidueScoreBean.getResidueScore() + taskDetailBean.getScore());
                        } else {
                            startTaskBeans.get(0).setResidueScore(mResidueScoreBean.getResidueScore());
                        }
                    }
                } else {
                    // Outside edit mode every row gets the new remaining score, plus the saved
                    // score in status 4, and its score and used score go back to 0, so weights
                    // typed earlier must be entered again.
                    for (StartTaskBean bean : startTaskBeans) {
                        if (mTaskStatus == 4) {
                            bean.setResidueScore(mResidueScoreBean.getResidueScore() + taskDetailBean.getScore());
                        } else {
                            bean.setResidueScore(mResidueScoreBean.getResidueScore());
                        }
                        bean.setScore(0);
                        bean.setUsedScore(0);
                    }
                }
                mStartTaskAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add tile reacts. It checks the same prerequisites as startTask, with the form
        // checked after the dates.
        if ("add".equals(startTaskGridViewAdapter.getItem(position).getHead())) {

            if (mSelectTaskType == 0) {
                ToastUtil.show("请先选择任务类型");
                return;
            }
            if (mSelectTaskPeriod == 0) {
                ToastUtil.show("请先选择任务周期");
                return;
            }
            if (mSelectTaskPeriod == 3) {
                if (mSelectYear == 0) {
                    ToastUtil.show("请先选择执行时间");
                    return;
                }
            } else if (mSelectTaskPeriod == 2) {
                if (mSelectYear == 0 || mSelectMonth == 0) {
                    ToastUtil.show("请先选择执行时间");
                    return;
                }
            } else if (mSelectTaskPeriod == 1) {
                if (TextUtils.isEmpty(mBeginTime) || TextUtils.isEmpty(mEndTime)) {
                    ToastUtil.show("请先选择执行时间");
                    return;
                }
            }
            if (mSelectTaskTypeForm == 0) {
                ToastUtil.show("请先选择任务形式");
                return;
            }

            // Form 1 allows up to 20 performers from the current organization, form 2 one approver
            // from any organization; both return with request code 1.
            if (mSelectTaskTypeForm == 1) {//下级执行
                Intent intent = new Intent(StartTaskActivity.this, OrgFrameworkActivity.class);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, OrgFrameworkActivity.EXTRA_TASK_MANAGE_LAUNCH);
                intent.putExtra("checkedPersonCountList", mCheckedPersonList);
                intent.putExtra("maxCount", 20);
                intent.putExtra("isCurrentOrg", true);
                startActivityForResult(intent, 1);
            } else if (mSelectTaskTypeForm == 2) {//上级审批
                Intent intent = new Intent(StartTaskActivity.this, OrgFrameworkActivity.class);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, OrgFrameworkActivity.EXTRA_TASK_MANAGE_LAUNCH);
                intent.putExtra("checkedPersonCountList", mCheckedPersonList);
                intent.putExtra("maxCount", 1);
                intent.putExtra("isCurrentOrg", false);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * 获取默认的审批者
     */
    public void getTaskCheckUser() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getCheckUser", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskActivity.this;
            }

            @Override
            public void onSuccess(String response, String msg) {
                try {
                    // Reads the first entry of userList with org.json; an empty list leaves the
                    // grid as it is.
                    org.json.JSONArray userList = (org.json.JSONArray) new org.json.JSONObject(response).opt("userList");
                    if (userList.length() > 0) {
                        org.json.JSONObject user = userList.getJSONObject(0);
                        String userId = (String) user.opt("userId");
                        String userName = (String) user.opt("userName");
                        String userAvatar;
                        // A JSON null avatar becomes an empty string.
                        if (!user.isNull("userAvatar")) {
                            userAvatar = (String) user.opt("userAvatar");
                        } else {
                            userAvatar = "";
                        }
                        StartTaskNewBean startTaskNewBean = new StartTaskNewBean();
                        startTaskNewBean.setHead(userAvatar);
                        startTaskNewBean.setName(userName);
                        startTaskNewBean.setPerformerId(userId);
                        startTaskNewBean.setTaskStatus(mTaskStatus);
                        OrgFrameworkBean orgFrameworkBean = new OrgFrameworkBean();
                        orgFrameworkBean.setUserId(userId);
                        orgFrameworkBean.setUserName(userName);
                        orgFrameworkBean.setAvatar(userAvatar);
                        // The approver joins the checked people and the grid then holds only this
                        // entry, with no add tile.
                        if (mCheckedPersonList == null) {
                            mCheckedPersonList = new ArrayList<>();
                        }
                        mCheckedPersonList.add(orgFrameworkBean);
                        mStartTaskNewBeans.clear();
                        mStartTaskNewBeans.add(startTaskNewBean);
                        startTaskGridViewAdapter.setData(mStartTaskNewBeans);
                        startTaskGridViewAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled pickers change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // A non-empty selection replaces the grid with one item per person plus the add
                // tile at the end, and rebuilds userIds as "a,b,". Scores are refetched only for
                // monthly and yearly periods.
                mCheckedPersonList = (ArrayList<OrgFrameworkBean>) data.getSerializableExtra("checkedPersonCountList");
                if (mCheckedPersonList != null && mCheckedPersonList.size() > 0) {
                    mStartTaskNewBeans.clear();
                    userIds = "";
                    for (int i = 0; i < mCheckedPersonList.size(); i++) {
                        StartTaskNewBean startTaskNewBean = new StartTaskNewBean();
                        startTaskNewBean.setName(mCheckedPersonList.get(i).getUsername());
                        startTaskNewBean.setPerformerId(mCheckedPersonList.get(i).getUserId());
                        startTaskNewBean.setHead(mCheckedPersonList.get(i).getAvatar());
                        startTaskNewBean.setTypeForm(mSelectTaskTypeForm);
                        startTaskNewBean.setTaskStatus(mTaskStatus);
                        userIds += mCheckedPersonList.get(i).getUserId() + ",";
                        mStartTaskNewBeans.add(startTaskNewBean);
                    }
                    StartTaskNewBean bean = new StartTaskNewBean();
                    bean.setHead("add");
                    mStartTaskNewBeans.add(bean);
                    startTaskGridViewAdapter.setData(mStartTaskNewBeans);
                    startTaskGridViewAdapter.notifyDataSetChanged();
                    //如果周期类型月度,年度刷新分数
                    if (mSelectTaskPeriod == 2 || mSelectTaskPeriod == 3) {
                        getAvailableScore();
                    }
                }
            } else if (requestCode == 2) {
                // Label chosen for a row; the row index travels in the result extras and defaults
                // to 0.
                TaskLabelBean label = (TaskLabelBean) data.getSerializableExtra("label");
                int position = data.getIntExtra("position", 0);
                startTaskBeans.get(position).setLabel(label);
                mStartTaskAdapter.setData(startTaskBeans);
                mStartTaskAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_CODE) {//获取文件返回
                Uri uri = data.getData();
                // A file URI gives the path directly; other URIs are resolved by FileUtil.getPath
                // above API 19 or by a _data query otherwise. A null path makes
                // productFileAndUpload return without doing anything.
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    path = uri.getPath();
                } else {
                    //4.4以后
                    if (Build.VERSION.SDK_INT > 19) {
                        path = FileUtil.getPath(StartTaskActivity.this, uri);
                    } else {
                        path = getRealPathFromURI(uri);
                    }
                }
                productFileAndUpload(path);
            } else if (requestCode == 88) {
                // Camera results queue the single captured file, album results all selected
                // photos; uploadIndex goes back to 0 before each queue.
                list = new ArrayList<>();
                list.add(mPhotoPath);
                uploadIndex = 0;
                cycleUpload(list);
            } else if (requestCode == 77) {
                list = XBPhotoPickerActivity.getSelectedPhotos(data);
                uploadIndex = 0;
                cycleUpload(list);
            }
        }
    }

    /**
     * Uploads photos one at a time. Each photo is compressed and uploaded, and the upload callback
     * then advances uploadIndex and calls this method again. Once uploadIndex reaches list.size()
     * the queue is cleared.
     */
    private void cycleUpload(ArrayList<String> list) {
        if (list == null) {
            return;
        }
        // Each outcome in photoCompress and the upload callbacks advances uploadIndex and calls
        // back here, so one failed photo does not stop the rest of the queue.
        if (uploadIndex < list.size()) {
            photoCompress(list.get(uploadIndex));
        } else {
            list.clear();
        }
    }

    public void photoCompress(String path) {
        // A progress dialog is shown per photo and cancelled on every outcome.
        showDialog(this);
        // Compresses into a new file named by getPictureName, watermarked with the date and
        // mAddress.
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(this)
                .load(new File(path))
                .targetFilePath(picturePath)
                .addWaterMark(FieldUtil.getDateAndAddress(mAddress))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (file != null && file.exists() && file.length() > 0) {
                            // The remote key is "merchantAvatar/" plus the compressed file name.
                            String mNetworkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                            uploadPicture(picturePath, mNetworkPath, new UploadPictureCallback(picturePath, mNetworkPath));
                        } else {
                            cancelDialog();
                            ToastUtil.show(getResources().getString(R.string.new_add_client_file_not_exist_hint));
                            uploadIndex++;
                            cycleUpload(list);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        cancelDialog();
                        ToastUtil.show(getResources().getString(R.string.new_add_client_afresh_upload_hint));
                        uploadIndex++;
                        cycleUpload(list);
                    }
                }).launch();
    }

    /**
     * Hands the object-storage key and the local file to OSSHelper.
     */
    public void uploadPicture(String picturePath, String networkPath, IOSSCallback callback) {
        OSSHelper.getInstance().ossUploadFile(networkPath, picturePath, callback);
    }

    /**
     * Carries the compressed file path, deleted after either outcome, and the remote key that goes
     * into the photo list.
     */
    class UploadPictureCallback implements IOSSCallback {
        private String picturePath;
        private String networkPath;

        public UploadPictureCallback(String picturePath, String networkPath) {
            this.picturePath = picturePath;
            this.networkPath = networkPath;
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            cancelDialog();
            //每次成功之后删除文件
            FileUtil.delFile(picturePath);
            // New keys are appended after any existing placeholder; the tidy-up below runs once
            // the queue is done.
            mPhotoList.add(networkPath);
            if (list != null && list.size() > 0) {
                uploadIndex++;
                cycleUpload(list);
            }
            // When the last photo finishes, cycleUpload has cleared the queue and uploadIndex is
            // at least its size, so empty entries are removed and one placeholder is appended if
            // fewer than 6 entries remain. Example: [""] plus two uploads becomes [p1, p2, ""];
            // six photos leave no add tile.
            if (uploadIndex >= list.size()) {
                for (int i = 0; i < mPhotoList.size(); i++) {
                    if (TextUtils.isEmpty(mPhotoList.get(i))) {
                        mPhotoList.remove(i);
                    }
                }
                if (mPhotoList.size() < 6) {
                    mPhotoList.add("");
                }
                mAdapter.setData(mPhotoList, null);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            // On failure the compressed file is deleted and the queue moves on; this path does not
            // refresh the grid.
            cancelDialog();
            //删除压缩后的本地文件
            FileUtil.delFile(picturePath);
            ToastUtil.show("照片上传失败");
            uploadIndex++;
            cycleUpload(list);
        }
    }

    /**
     * 获取真实的文件路径
     *
     * @param contentUri
     * @return
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Queries the _data column of the URI; the cursor is closed on both paths, and null is
        // returned when no row comes back.
        String[] proj = {"_data"};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null,
                null);
        if (cursor != null && cursor.moveToFirst()) {

            int column_index = cursor
                    .getColumnIndexOrThrow("_data");
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * 文件上传
     *
     * @param filePath
     */
    private void productFileAndUpload(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The size is checked on the readable size string: any G or T unit is over the limit; for
        // an M unit the string minus its last three characters is parsed and more than 50 is
        // refused. Strings with none of these letters pass.
        String size = FileUtil.getReadableFileSize(FileUtil.fileSize(new File(filePath)));
        if (size.contains("G") || size.contains("T")) {
            ToastUtil.show("文件不能超过50M");
        } else {
            if (size.contains("M")) {
                double toDouble = Double.parseDouble(size.substring(0, size.length() - 3));
                if (toDouble > 50) {
                    ToastUtil.show("文件不能超过50M");
                    return;
                }
            }
            // The same local path cannot be attached twice.
            if (mLocalFilePath.contains(filePath)) {
                ToastUtil.show("上传文件重复...");
                return;
            }
            showDialog(this);
            final String fileName = FileUtil.getFileName(filePath);
            //获取文件名后缀
            String fileType = FileUtil.getFileType(fileName);
            // The remote name is generated with the original extension; the original file name is
            // kept only for display.
            final String fileNameReal = FieldUtil.getFileName(false, "." + fileType);

            // The upload key is "cloudStorage/" plus the generated name.
            OSSHelper.getInstance().ossUploadFile("cloudStorage/" + fileNameReal, filePath, new UploadFileCallback(fileName, fileNameReal));
        }
    }

    /**
     * Callback for one file upload, holding the original name for display and the generated name
     * for the remote key.
     */
    class UploadFileCallback implements IOSSCallback {
        String mFileName;
        String mFileNameReal;

        public UploadFileCallback(String mFileName, String mFileNameReal) {
            this.mFileName = mFileName;
            this.mFileNameReal = mFileNameReal;
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            cancelDialog();
            PerformanceTaskDetailBean.FileBean fileBean = new PerformanceTaskDetailBean.FileBean();
            fileBean.setName(mFileName);
            // Stores the display name and remote key, and appends the local path from the path
            // field so both lists stay aligned.
            fileBean.setUrl("cloudStorage/" + mFileNameReal);
            mFileNameList.add(fileBean);
            mLocalFilePath.add(path);
            fileListAdapter.setData(mFileNameList);
            fileListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            // A failed file upload adds nothing to either list.
            cancelDialog();
            ToastUtil.show("文件上传失败!");
        }
    }

    private void requestPerMission() {
        // From API 23 the camera, storage and coarse-location permissions are requested at runtime
        // first; older versions start locating directly. The listener is created once, reused, and
        // given this activity and 13; a denied permission does nothing.
        if (Build.VERSION.SDK_INT >= 23) {

            PermissionHelper.requestPermission(StartTaskActivity.this,
                    new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"}, new PermissionHelper.OnPermissionListener() {
                        @Override
                        public void permissionSuccess(int requestCode) {
                            if (scanCodePromotionBDLocationListener == null) {
                                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
                            }
                            scanCodePromotionBDLocationListener.setData(StartTaskActivity.this, 13);
                            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
                        }

                        @Override
                        public void permissionFail(int requestCode) {

                        }
                    }, 99);
        } else {
            if (scanCodePromotionBDLocationListener == null) {
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            }
            scanCodePromotionBDLocationListener.setData(StartTaskActivity.this, 13);
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
        }
    }

    /**
     * 定位成功后回调
     */
    public void setLocationPosition(double x, double y, String address) {
        // Marks the location as known, keeps the address for the photo watermark and opens the
        // photo source sheet.
        isLocation = true;
        mAddress = address;
        selectPicture();
    }

    /**
     * 註銷定位
     */
    public void unregisterMapClient() {
        // Detaches the listener, stops the client and clears the reference so a later request
        // starts a new client.
        if (locationClient != null) {
            if (locationClient != null && scanCodePromotionBDLocationListener != null) {
                locationClient.unRegisterLocationListener(scanCodePromotionBDLocationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * 选择照片
     */
    private void selectPicture() {
        String[] company = {getString(R.string.new_add_client_photo),
                getString(R.string.new_add_client_camera),
                getString(R.string.cancel)};

        // Option 0 opens the album, 1 the camera, and 2 (cancel) only closes the sheet.
        mBottomDialog = new BottomDialog(this, company, new BottomDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        openAblum();
                        break;
                    case 1:
                        takePhotoReal();
                        break;
                }
                mBottomDialog.dismiss();
            }
        });
    }

    /**
     * 拍照
     */
    public void takePhotoReal() {
        // The target path is stored before the camera opens so request code 88 can queue it.
        mPhotoPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        IntentUtil.openCamera(StartTaskActivity.this, mPhotoPath, 88);
    }

    /**
     * 打开相册
     */
    private void openAblum() {
        if (takePhotoDir == null) {
            takePhotoDir = new File(Environment.getExternalStorageDirectory(),
                    "TakePhotoDirectory");
        }
        // Album picks are capped by 6 minus the current entries, placeholder included, so [p1, p2,
        // ""] allows 3 more.
        XBPhotoPickerActivity.IntentBuilder intentBuilder =
                new XBPhotoPickerActivity.IntentBuilder(StartTaskActivity.this)
                        .cameraFileDir(null)
                        .maxChooseCount(6 - mPhotoList.size())
                        .selectedPhotos(null)
                        .pauseOnScroll(false);
        Intent intent = intentBuilder.build();
        // Results come back with request code 77 and are queued for upload in onActivityResult.
        startActivityForResult(intent, 77);
    }

}
