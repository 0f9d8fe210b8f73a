/*
 * Shows a month calendar and the client list for one selected day, in one of three modes picked by
 * the "enterFlag" extra: the user's own visit plan, an assist visit plan, or a supervise plan. On
 * creation it requests the month's day statuses (VisitPlanCallback flag 1), the selected day's
 * detail (flag 2) and the in-progress visit record. Supervise mode first waits for a location fix
 * before the day request. Adding clients through a picker screen's result, or deleting them in
 * edit mode, posts a modify request (flag 3); its success reloads both month and day. The shared
 * fields mYearMonthDay, mEnterFlag, isDelClient, mCheckedClient and mDelClientBeans carry state
 * between the click handlers, the result handlers and the request-body builders, so they must be
 * set before a modify request reads them.
 */
package com.velvilin.jxbfield.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.active.AgreementListActivity;
import com.velvilin.jxbfield.activities.adverts.ClientAllAdvertsListActivity;
import com.velvilin.jxbfield.activities.assistvisit.AssistActivity;
import com.velvilin.jxbfield.activities.supervise.SupervisePlanParamActivity;
import com.velvilin.jxbfield.activities.visitingplan.StartVisitActivity;
import com.velvilin.jxbfield.activities.visitingrecord.VisitRecordActivity;
import com.velvilin.jxbfield.adapter.CommonCalendarAdapter;
import com.velvilin.jxbfield.adapter.visit.VisitPlanAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.beans.assistvisitbean.AssistDatabaseBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.commonlistener.CommonViewPageChangeListener;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.BaseLocationListener;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.SuperviseVisitChooseDialog;
import com.velvilin.jxbfield.ui.popup.VisitCompletePopupWindow;
import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.calenderview.CalendarBean;
import com.velvilin.jxbfield.widget.calenderview.CalendarDateView;
import com.velvilin.jxbfield.widget.calenderview.CalendarFactory;
import com.velvilin.jxbfield.widget.calenderview.CalendarLayout;
import com.velvilin.jxbfield.widget.calenderview.CalendarUtil;
import com.velvilin.jxbfield.widget.calenderview.CalendarView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller for the visit calendar and day list. It is also the list's click,
 * client-detail and search-editor listener, so one instance receives every user action on the
 * screen.
 */
public class VisitPlanActivity extends BaseAppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, VisitPlanAdapter.OnClientDetailListener, TextView.OnEditorActionListener {
    /**
     * Thirty-one days in milliseconds (31 × 86,400,000 = 2,678,400,000). isEdit refuses to enter
     * edit mode when the selected day lies more than this far after the current moment.
     */
    public static final long    INTERVAL_STAMP    = 2678400000L;
    /**
     * The mode values are compared against mEnterFlag throughout the class. They are also reused
     * as request codes: VISIT_PLAN_FLAG for the grouping, org-picker and supervise-parameter
     * screens, whose results add clients.
     */
    public static final int VISIT_PLAN_FLAG          = 1;
    /**
     * As a request code, this is used by the toolbar's right action; its result switches the user
     * whose plan is shown.
     */
    public static final int ASSIST_VISIT_PLAN_FLAG   = 2;
    public static final int SUPERVISE_ACTIVE_PLAN_FLAG = 3;

    @BindView(R.id.main_ll)
    LinearLayout mMainLLayout;
    @BindView(R.id.visit_plan_calendar_layout)
    CalendarLayout    mCalendarLayout;
    @BindView(R.id.visit_plan_calendar_date_view)
    CalendarDateView  mCalendarDateView;
    @BindView(R.id.visit_plan_list_view)
    ListView          mListView;
    @BindView(R.id.toolbar_back_ib)
    ImageButton       mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView          mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView          mToolbarRightTV;
    @BindView(R.id.visit_plan_year_month_tv)
    TextView          mYearMonthTV;
    @BindView(R.id.visit_plan_expand_calendar_ib)
    ImageButton       mExpandCalendarIB;
    /**
     * Written with the adapter's current list just before the org screen is opened in assist mode.
     * Because it is static, it stays reachable after this instance is gone, and it is never
     * cleared here.
     */
    public static List<ClientListBean> mXieVisitList;
    private List<CalendarBean>    mCalendarList;
    private CalendarView          mCalendarView;
    private TextView              mHeaderTitleTV, mDateWeekTV, mNameTV, mDepartmentTV, mPredictVisitTV,
            mAlreadyVisitTV, mNotVisitTV, mLoseVisitTV, mEditVisitTV;
    private ImageView             mAvatarIV, mExpandVisitCountIV;
    private Button                mNewAddBtn;
    private RelativeLayout        mVisitCountRLayout;
    private View                  mVisitCountDividerView;
    private VisitPlanAdapter      mAdapter;
    /**
     * Full, unfiltered supervise list for the selected day, refilled on each day-detail response.
     * searchClient filters from it, and clearing the search text restores a copy of it to the
     * adapter.
     */
    private List<ClientListBean>  mBackupList = new ArrayList<>();
    private View                  mSearchInclude;
    private EditText              mSearchInputET;
    private ImageButton           mSearchClearIB;
    private SuperviseVisitChooseDialog mSuperviseDialog;
    private HintDialog mHintDialog;
    private String                mUserId;
    /**
     * mYear and mMonth feed the month request. mYearMonthDay is the selected day as a standard
     * date string whose year, month and day are parsed at substring offsets 0–4, 5–7 and 8–10, so
     * its format must keep those positions.
     */
    private String                mYear, mMonth, mYearMonthDay;
    /**
     * Filled from the in-progress visit record by getSignSetail, and saved across recreation.
     * onItemClick uses the schedule id and names to decide whether to warn before a new visit
     * starts.
     */
    private String mAssistMerchantId, mScheduleMerchantId, mScheduleMerchantName, mAssistMerchantName;
    /**
     * isChangeClient makes onBack return RESULT_OK to the caller. isEditStatus blocks day and
     * month clicks while the list is being edited.
     */
    private boolean               isChangeClient, isEditStatus;
    /**
     * isExpand mirrors whether the calendar layout is open. isSchedule comes from the visiting
     * record. isFirst lets the next day response in visit mode show the completion popup.
     * isDelClient makes the body builders send a deletion instead of an addition.
     */
    private boolean               isExpand, isSchedule, isFirst, isDelClient;
    private int                   mEnterFlag;
    /**
     * mPlanStatus holds the status of the tapped calendar day. isVisit and isEdit are 0 or 1 and
     * are passed to the calendar view through setEnterFlag; isEdit being 1 also triggers the
     * unsaved-deletion warning on the add button.
     */
    private int                   mPlanStatus, isVisit = 0, isEdit = 0;
    private VisitPlanListItemBean mVisiplanlistitembean;
    private ClientListBean        mClientBean, mDelClientBean;
    /**
     * Visit-mode deletions are queued here and removed from the list at once, but sent to the
     * server only when edit mode is completed; getBodyParam empties the queue when it builds the
     * request.
     */
    private ArrayList<ClientListBean>    mDelClientBeans = new ArrayList<>();
    /**
     * Clients returned from a picker screen under "checkedClientList"; they are the ids sent by
     * every add request.
     */
    private ArrayList<ClientListBean>    mCheckedClient;
    private LocationClient        mLocationClient;
    private BaseLocationListener mLocationListener;
    /**
     * Taken from the "supervisePlanFlag" result extra (default 0) and sent as "type" in a
     * supervise add request.
     */
    private int                   mSupervisePlanFlag;
    /**
     * Coordinates for the supervise day request. They are filled by the location listener and
     * saved across recreation.
     */
    private double mLat, mLng;
    /**
     * Time of the last accepted list tap, used by the 1,800 ms debounce in onItemClick.
     */
    private long mLastClickTime;
    private boolean isAssistSchedule;
    private int mScheduleType;
    /**
     * Last height difference measured by the keyboard listener; it reacts only when the difference
     * changes.
     */
    private int oldDiff = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_plan);
        ButterKnife.bind(this);

        mToolbarBackIB.setOnClickListener(this);
        // A missing extra defaults to 1, so the screen opens in own-visit-plan mode.
        mEnterFlag = getIntent().getIntExtra("enterFlag", 1);
        mUserId = UserInfoUtil.getUserId();
        if (mEnterFlag == VISIT_PLAN_FLAG) {
            mToolbarTitleTV.setText(R.string.visit_plan_title);
            // The "look more" toolbar action exists only for users holding the org or agency
            // permission. onClick opens a different picker for each permission.
            if (UserInfoUtil.isHaveFunction(Constant.ORG_PERMISSION) || UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)) {
                mToolbarRightTV.setVisibility(View.VISIBLE);
                mToolbarRightTV.setText(R.string.look_more);
                mToolbarRightTV.setOnClickListener(this);
            }
        } else if (mEnterFlag == SUPERVISE_ACTIVE_PLAN_FLAG) {
            mToolbarTitleTV.setText(R.string.visit_plan_supervise_title);
        } else {
            mToolbarTitleTV.setText(R.string.visit_plan_assist_title);
        }
        // Must run before the requests below: it sets mYear, mMonth, mYearMonthDay and
        // mCalendarList, which the requests send and the flag-1 callback marks.
        initListView();
        mExpandCalendarIB.setOnClickListener(this);
        // Keeps isExpand in step with the layout's real state, so the expand button toggles in the
        // right direction even after the user drags the calendar. Expanding also scrolls the list
        // back to its top.
        mCalendarLayout.setScrollCompleteListener(new CalendarLayout.OnScrollCompleteListener() {
            @Override
            public void expand() {
                isExpand = true;
                mExpandCalendarIB.setImageResource(R.mipmap.ic_calendar_shrink);
                mListView.scrollTo(0, 0);
            }

            @Override
            public void shrink() {
                isExpand = false;
                mExpandCalendarIB.setImageResource(R.mipmap.ic_calendar_expand);
            }
        });
        // The month, day and visiting-record requests are independent and run concurrently.
        // onItemClick only gives correct warnings once the visiting record has arrived.
        requestMonthVisitPlan();
        requestVisitClient();
        getSignSetail();
    }

    /**
     * Supervise mode needs coordinates in its day request, so it starts location first. The
     * listener issues requestDayPlanDetail after the first successful fix, while the other modes
     * request at once.
     */
    private void requestVisitClient() {
        if (mEnterFlag == SUPERVISE_ACTIVE_PLAN_FLAG) {
            superviseLocation();
        } else {
            requestDayPlanDetail();
        }
    }

    /**
     * Builds the list header, the adapter and the calendar for today, and configures the header
     * per mode.
     */
    private void initListView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_visite_plan, null);
        // The header is added as non-selectable. List positions still count it, which is why
        // onItemClick subtracts getHeaderViewsCount.
        mListView.addHeaderView(headerView, null, false);
        // The adapter starts empty; the day-detail response fills it.
        mAdapter = new VisitPlanAdapter(this, new ArrayList(), mEnterFlag);
        mAdapter.setClientDetailListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        findView(headerView);
        // The add button belongs to the activity layout, not the header, so it is looked up on the
        // activity.
        mNewAddBtn = (Button) findViewById(R.id.visit_plan_new_add_btn);
        GlideUtil.displayUserAvatar(UserInfoUtil.getAvatar(), mAvatarIV);
        mNewAddBtn.setOnClickListener(this);
        mEditVisitTV.setOnClickListener(this);

        if (mEnterFlag == ASSIST_VISIT_PLAN_FLAG) {
            mHeaderTitleTV.setText(R.string.visit_plan_assist_title);
        } else if (mEnterFlag == SUPERVISE_ACTIVE_PLAN_FLAG) {
            mSearchInclude = headerView.findViewById(R.id.visit_search_include);
            mSearchInputET = (EditText) headerView.findViewById(R.id.search_input_et);
            mSearchClearIB = (ImageButton) headerView.findViewById(R.id.search_clear_ib);
            mHeaderTitleTV.setText(R.string.visit_plan_supervise_title);
            mSearchInputET.setHint("客户名称/地址");
            mLoseVisitTV.setVisibility(View.GONE);
            mVisitCountDividerView.setVisibility(View.GONE);
            mVisitCountRLayout.setVisibility(View.GONE);
            mExpandVisitCountIV.setVisibility(View.VISIBLE);
            mSearchInclude.setVisibility(View.VISIBLE);
            mSearchInputET.setOnEditorActionListener(this);
            mExpandVisitCountIV.setOnClickListener(this);
            mSearchClearIB.setOnClickListener(this);
            searchAddTextChange();
            listenKeyboardVisible();
        } else {
            // This branch is reached only in own-visit mode. There, agency users cannot edit, so
            // the edit label is hidden.
            if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)) {
                mEditVisitTV.setVisibility(View.GONE);
            }
        }
        // today holds {year, month, day}. The month's day list is built from it before any
        // response arrives, so the flag-1 callback always has beans to mark.
        int[] today = CalendarUtil.getYMD(new Date());
        mCalendarList = CalendarFactory.getMonthOfDayList(today[0], today[1]);
        String yearMonth = String.format(getString(R.string.work_clock_in_year_month), today[0], today[1]);
        mYearMonthTV.setText(yearMonth);
        String dateWeek = String.format(getString(R.string.clock_in_record_year_month_day),
                today[0], today[1], today[2], CalendarUtil.getDisplayWeek(today[0], today[1], today[2]));
        mDateWeekTV.setText(dateWeek);

        mNameTV.setText(UserInfoUtil.getUserName());
        String department = UserInfoUtil.getDepartment();
        if (!TextUtils.isEmpty(department)) {
            department = UserInfoUtil.getPosition() + "  " + department;
        } else {
            department = UserInfoUtil.getPosition();
        }
        mDepartmentTV.setText(department);
        mYear = String.valueOf(today[0]);
        mMonth = String.valueOf(today[1]);
        // The starting selected day is today, which is the day the onCreate requests ask for.
        mYearMonthDay = CalendarUtil.getStandardDate(today[0], today[1], today[2]);
        CommonCalendarAdapter adapter = new CommonCalendarAdapter(3);
        mCalendarDateView.setAdapter(adapter);
        mCalendarDateView.setScrollble(true);
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                clickDate(position, bean);
            }
        });
        // Swiping the calendar to another month goes through clickMonth, which reloads that
        // month's statuses.
        CommonViewPageChangeListener listener = new CommonViewPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                clickMonth(position);
            }
        };
        mCalendarDateView.addOnPageChangeListener(listener);
    }

    /**
     * A tapped day is ignored during editing, so the day cannot change under pending edits.
     * Otherwise the header date, status and mYearMonthDay are updated and the day detail is
     * re-requested.
     */
    private void clickDate(int position, CalendarBean bean) {
        if (isEditStatus == false) {
            String dateWeek = String.format(getString(R.string.clock_in_record_year_month_day),
                    bean.year, bean.moth, bean.day,
                    CalendarUtil.getDisplayWeek(bean.year, bean.moth, bean.day));
            mDateWeekTV.setText(dateWeek);
            mPlanStatus = bean.getStatus();
            mYearMonthDay = CalendarUtil.getStandardDate(bean.year, bean.moth, bean.day);
            requestDayPlanDetail();
        }
    }

    /**
     * Takes the page's CalendarView and its day list, reads the bean at element 2 of getSelect()
     * for the year and month, and re-requests month statuses. The day detail and mYearMonthDay are
     * left unchanged, and swipes are ignored while editing.
     */
    private void clickMonth(int position) {
        if (isEditStatus == false) {
            mCalendarView = mCalendarDateView.getData(position);
            mCalendarList = mCalendarView.getData();
            CalendarBean beanOfMonth = (CalendarBean) mCalendarView.getSelect()[2];
            mPlanStatus = beanOfMonth.getStatus();
            String yearMonth = String.format(getString(R.string.work_clock_in_year_month),
                    beanOfMonth.year, beanOfMonth.moth);
            mYearMonthTV.setText(yearMonth);
            mYear = String.valueOf(beanOfMonth.year);
            mMonth = String.valueOf(beanOfMonth.moth);
            requestMonthVisitPlan();
        }
    }

    /**
     * Binds the header's views by id. It must run before any of them is configured or written by a
     * response.
     */
    private void findView(View headerView) {
        mHeaderTitleTV = (TextView) headerView.findViewById(R.id.visit_plan_header_title_tv);
        mAvatarIV = (ImageView) headerView.findViewById(R.id.visit_plan_personal_iv);
        mDateWeekTV = (TextView) headerView.findViewById(R.id.visit_plan_date_week_tv);
        mNameTV = (TextView) headerView.findViewById(R.id.visit_plan_name_tv);
        mDepartmentTV = (TextView) headerView.findViewById(R.id.visit_plan_department_tv);
        mExpandVisitCountIV = (ImageView) headerView.findViewById(R.id.visit_expand_visit_count_iv);
        mVisitCountDividerView = headerView.findViewById(R.id.visit_count_divider_view);
        mVisitCountRLayout = (RelativeLayout) headerView.findViewById(R.id.visit_count_rl);
        mPredictVisitTV = (TextView) headerView.findViewById(R.id.visit_plan_predict_visit_tv);
        mAlreadyVisitTV = (TextView) headerView.findViewById(R.id.visit_plan_already_visit_tv);
        mNotVisitTV = (TextView) headerView.findViewById(R.id.visit_plan_not_visit_tv);
        mLoseVisitTV = (TextView) headerView.findViewById(R.id.visit_plan_lose_visit_tv);
        mEditVisitTV = (TextView) headerView.findViewById(R.id.visit_plan_edit_tv);
    }

    /**
     * Saves the mode, the selected day and the visiting-record fields. The list contents and the
     * pending deletions are not saved, so recreation reloads the day from the server.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mEnterFlag", mEnterFlag);
        outState.putInt("mPlanStatus", mPlanStatus);
        outState.putString("mYearMonthDay", mYearMonthDay);
        outState.putBoolean("isChangeClient", isChangeClient);
        outState.putInt("mScheduleType",mScheduleType);
        outState.putBoolean("isSchedule",isSchedule);
        outState.putString("mScheduleMerchantName",mScheduleMerchantName);
        outState.putString("mAssistMerchantId",mAssistMerchantId);
        outState.putString("mScheduleMerchantId",mScheduleMerchantId);
        outState.putDouble("mLat",mLat);
        outState.putDouble("mLng",mLng);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, whose requests for today have already gone out. mUserId, mYear and
        // mMonth keep the values onCreate gave them, so the month request still covers the current
        // month.
        mEnterFlag = savedInstanceState.getInt("mEnterFlag");
        mPlanStatus = savedInstanceState.getInt("mPlanStatus");
        mYearMonthDay = savedInstanceState.getString("mYearMonthDay");
        isChangeClient = savedInstanceState.getBoolean("isChangeClient");
        mScheduleType = savedInstanceState.getInt("mScheduleType");
        isSchedule = savedInstanceState.getBoolean("isSchedule");
        mScheduleMerchantName = savedInstanceState.getString("mScheduleMerchantName");
        mAssistMerchantId = savedInstanceState.getString("mAssistMerchantId");
        mScheduleMerchantId = savedInstanceState.getString("mScheduleMerchantId");
        // Coordinates are restored before requestDayPlanDetail below, so a supervise request
        // reuses the last fix instead of waiting for a new one.
        mLat = savedInstanceState.getDouble("mLat");
        mLng = savedInstanceState.getDouble("mLng");
        // onCreate showed and asked for today: the restored day is shown and asked for instead
        int year = Integer.parseInt(mYearMonthDay.substring(0,4));
        int month = Integer.parseInt(mYearMonthDay.substring(5,7));
        int day = Integer.parseInt(mYearMonthDay.substring(8,10));
        mDateWeekTV.setText(String.format(getString(R.string.clock_in_record_year_month_day),
                year, month, day, CalendarUtil.getDisplayWeek(year, month, day)));
        requestDayPlanDetail();
    }

    /**
     * Handles only the keyboard's search action. An empty or blank key consumes the event without
     * filtering, which leaves the list unchanged.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String searchKey = mSearchInputET.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    return true;
                }
                searchClient(searchKey);
                PhoneUtil.hideKeyboard(this);
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the text fires the watcher from searchAddTextChange, which puts the full
            // backup list back in the adapter.
            case R.id.search_clear_ib:
                mSearchClearIB.setVisibility(View.GONE);
                mSearchInputET.setText("");
                break;
            case R.id.toolbar_right_tv:
                Intent orgIntent;
                if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)) {
                    orgIntent = new Intent(this, XBAgencyEmployeeActivity.class);
                } else {
                    orgIntent = new Intent(this, OrgFrameworkActivity.class);
                }
                // The picker's result arrives with request code ASSIST_VISIT_PLAN_FLAG, and
                // onActivityResult switches mUserId and the header to the chosen employee.
                startActivityForResult(orgIntent, ASSIST_VISIT_PLAN_FLAG);
                break;
            case R.id.visit_expand_visit_count_iv:
                // Shows or hides the counts panel and rotates the arrow by 180 degrees each way,
                // so the arrow always matches the panel.
                if (mVisitCountRLayout.getVisibility() == View.GONE) {
                    mVisitCountDividerView.setVisibility(View.VISIBLE);
                    mVisitCountRLayout.setVisibility(View.VISIBLE);
                    arrowAnimator(0f, -180f);
                } else {
                    mVisitCountDividerView.setVisibility(View.GONE);
                    mVisitCountRLayout.setVisibility(View.GONE);
                    arrowAnimator(-180f, 0f);
                }
                break;
            case R.id.toolbar_back_ib:
                onBack();
                break;
            case R.id.visit_plan_expand_calendar_ib:
                // Relies on isExpand, which the scroll listener keeps current, to choose open or
                // close.
                if (isExpand == false) {
                    mCalendarLayout.open();
                } else {
                    mCalendarLayout.close();
                }
                break;
            case R.id.visit_plan_edit_tv:
                isEdit();
                break;
            case R.id.visit_plan_new_add_btn:
                // Assist mode passes the selected day to the org screen and uses request code
                // VISIT_PLAN_FLAG, so the returned clients go through sameClient as an assist add.
                if (mEnterFlag == ASSIST_VISIT_PLAN_FLAG) {
                    //这里把协访计划的数据传过去
                    mXieVisitList = mAdapter.getDatas();
                    Intent assistOrgIntent = new Intent(this, OrgFrameworkActivity.class);
                    assistOrgIntent.putExtra("enterFlag", OrgFrameworkActivity.EXTRA_ASSIST_VISIT_PLAN);
                    assistOrgIntent.putExtra("yearMonthDay", mYearMonthDay);
                    startActivityForResult(assistOrgIntent, VISIT_PLAN_FLAG);
                } else if (mEnterFlag == VISIT_PLAN_FLAG) {
                    // Queued deletions not yet sent would be lost once the grouping screen adds
                    // clients. The user confirms first; the queued clients are then handed back
                    // together with the visible list and the queue is dropped.
                    if (isEdit == 1 && mDelClientBeans.size() > 0) {
                        mHintDialog = new HintDialog(this);
                        mHintDialog.setContent("当前删除操作还未完成，新增计划删除操作将失效，是否继续操作");
                        mHintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ArrayList<ClientListBean> checkedList = new ArrayList<>();
                                //未提交删除的客户与当前列表一起带到分组页
                                checkedList.addAll(mDelClientBeans);
                                checkedList.addAll(mAdapter.getDatas());
                                mDelClientBeans.clear();
                                Intent groupingIntent = new Intent(VisitPlanActivity.this, VisitPlanGroupingActivity.class);
                                groupingIntent.putExtra("checkedClientList", checkedList);
                                startActivityForResult(groupingIntent, VISIT_PLAN_FLAG);
                            }
                        });
                        mHintDialog.display();
                    } else {
                        // Without pending deletions, the visible list is passed as the
                        // already-checked clients.
                        Intent groupingIntent = new Intent(VisitPlanActivity.this, VisitPlanGroupingActivity.class);
                        groupingIntent.putExtra("checkedClientList", (Serializable) mAdapter.getDatas());
                        startActivityForResult(groupingIntent, VISIT_PLAN_FLAG);
                    }
                } else {
                    // Supervise mode passes the current coordinates to the plan-parameter screen.
                    Intent supervisePlanIntent = new Intent(this, SupervisePlanParamActivity.class);
                    supervisePlanIntent.putExtra("lat",mLat);
                    supervisePlanIntent.putExtra("lng",mLng);
                    startActivityForResult(supervisePlanIntent, VISIT_PLAN_FLAG);
                }
                break;
        }
    }

    /**
     * Toggles edit mode by reading the label: "edit" enters it, anything else completes it.
     * Callers that need to leave edit mode set the label to "complete" before calling.
     */
    private void isEdit() {
        if (mEditVisitTV.getText().toString().equals(getString(R.string.edit))) {
            // The calendar is locked only after the date checks below pass, so a rejected date
            // leaves the label at "edit" and the calendar unlocked.
            long currentDate = System.currentTimeMillis();
            // Example: with a selected day 40 days ahead, the difference exceeds 2,678,400,000 ms,
            // so a hint is shown and edit mode is not entered.
            if (DateTimeUtil.dateTime2TimeStamp(mYearMonthDay) - currentDate > INTERVAL_STAMP) {
                ToastUtil.show(this, getString(R.string.visit_plan_31day_scope_hint));
                return;
            }
            // Rebuilds today's start by converting now to a date string and back, so any selected
            // day before today is refused while today itself passes.
            currentDate = DateTimeUtil.dateTime2TimeStamp(DateTimeUtil.timeStamp2Date(System.currentTimeMillis()));
            if (DateTimeUtil.dateTime2TimeStamp(mYearMonthDay) < currentDate) {
                ToastUtil.show(this, getString(R.string.visit_plan_no_edit_before_plan));
                return;
            }
            // Only own-visit mode locks the calendar, the month swipe and the toolbar action. It
            // also stores the edit flag in shared preferences, which onDestroy removes.
            if (mEnterFlag == VISIT_PLAN_FLAG) {
                SharedPrefsUtil.set("visitIsEdit", "visitIsEdit", true);
                isVisit = 1;
                isEdit = 1;
                mCalendarLayout.setEnabled(false);
                mCalendarDateView.setScrollble(false);
                mToolbarRightTV.setEnabled(false);
                if (mCalendarView != null) {
                    mCalendarView.setEnabled(false);
                }
            }
            mNewAddBtn.setVisibility(View.VISIBLE);
            mEditVisitTV.setText(R.string.complete);
            mAdapter.setEdit(true);
            mAdapter.notifyDataSetChanged();
            isEditStatus = true;
        } else {
            // Completing edit mode unlocks the same controls in own-visit mode.
            if (mEnterFlag == VISIT_PLAN_FLAG) {
                SharedPrefsUtil.set("visitIsEdit", "visitIsEdit", false);
                isVisit = 0;
                isEdit = 0;
                mCalendarLayout.setEnabled(true);
                mCalendarDateView.setScrollble(true);
                mToolbarRightTV.setEnabled(true);
                if (mCalendarView != null) {
                    mCalendarView.setEnabled(true);
                }
            }
            // The queued deletions are sent only here, when editing is completed after at least
            // one delete.
            if (mEnterFlag == VISIT_PLAN_FLAG && isDelClient == true) {
                if (mDelClientBeans.size() > 0) {
                    requestModifyVisit();
                }
            }
            cancelEdit();
        }
        // Own-visit mode passes (1, 1) while editing and (0, 0) after. The other modes never
        // change isVisit or isEdit, so they always pass (0, 0).
        mCalendarDateView.setEnterFlag(isVisit, isEdit);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The listener is kept in a field so the fix handler and onDestroy can unregister it from the
     * client.
     */
    private void superviseLocation() {
        mLocationListener = new DBLocationListener();
        mLocationClient = BDMapLocationHelper.startLocation(this, mLocationListener);
    }

    class DBLocationListener extends BaseLocationListener {
        @Override
        public void receiveLocation(boolean isSuccess, BDLocation bdLocation) {
            if (isSuccess) {
                mLat = bdLocation.getLatitude();
                mLng = bdLocation.getLongitude();
                BDMapLocationHelper.stopLocation(mLocationClient,mLocationListener);
                requestDayPlanDetail();
            } else {
                mLat = 91;
                mLng = 181;
            }
        }
    }

    /**
     * Animates the arrow's rotation property from one angle to the other over 300 ms.
     */
    private void arrowAnimator(float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mExpandVisitCountIV, "rotation", from, to);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onClientDetail(ClientListBean clientBean) {
        // Merchant type 1 opens the terminal detail with an enter flag that depends on whether
        // this is supervise mode. Other types open one of two agency detail screens, chosen by
        // service code "106". Request code 4 reloads the day when the result is RESULT_OK.
        if (clientBean.getMerchantType() == 1) {
            Intent clientDetailIntent = new Intent(this, TerminalClientDetailActivity.class);
            clientDetailIntent.putExtra("clientId", clientBean.getMerchantId());
            if (mEnterFlag != SUPERVISE_ACTIVE_PLAN_FLAG) {
                clientDetailIntent.putExtra("enterFlag", TerminalClientDetailActivity.VISIT_PLAN_FLAG);
            } else {
                clientDetailIntent.putExtra("enterFlag", TerminalClientDetailActivity.MARKETING_ACTIVE_FLAG);
            }
            clientDetailIntent.putExtra("merchantType",clientBean.getMerchantType());
            clientDetailIntent.putExtra("status", clientBean.getStatus());
            clientDetailIntent.putExtra("applyId", clientBean.getApplyId());
            clientDetailIntent.putExtra("employeeName", clientBean.getEmployeeName());
            clientDetailIntent.putExtra("address", clientBean.getAddress());
            startActivityForResult(clientDetailIntent, 4);
        } else {
            Intent corpDetailIntent;
            String serviceCode = clientBean.getServiceCode();
            if (!TextUtils.isEmpty(serviceCode) && serviceCode.equals("106")) {
               corpDetailIntent = new Intent(this, AgencyDetailInternationalActivity.class);
            }else {
                corpDetailIntent = new Intent(this, AgencyNewDetailActivity.class);
            }
            corpDetailIntent.putExtra("clientId",clientBean.getMerchantId());
            corpDetailIntent.putExtra("userId", clientBean.getMerchantUserId());
            corpDetailIntent.putExtra("serviceCode",clientBean.getServiceCode());
            startActivityForResult(corpDetailIntent, 4);
        }
    }

    /**
     * 监听
     */
    private void searchAddTextChange() {
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(s.toString())) {
                    mSearchClearIB.setVisibility(View.VISIBLE);
                } else {
                    mSearchClearIB.setVisibility(View.GONE);
                    List<ClientListBean> allList = new ArrayList<>();
                    allList.addAll(mBackupList);
                    mAdapter.update(allList);
                }
            }
        });
    }

    /**
     * 客户搜索,从备份取原始数据
     */
    private void searchClient(String keyword) {
        // Keeps every backup entry whose name, or non-null address, contains the keyword as a
        // case-sensitive substring. The result goes into a new list, so the backup stays whole.
        List<ClientListBean> resultList = new ArrayList<>();
        for (ClientListBean bean : mBackupList) {
            if (bean.getName().contains(keyword) || (bean.getAddress() != null && bean.getAddress().contains(keyword))) {
                resultList.add(bean);
            }
        }
        mAdapter.update(resultList);
    }

    /**
     * Resets the edit UI and flags. The calendar lock is undone in isEdit, not here, so this alone
     * does not unlock the calendar in own-visit mode.
     */
    private void cancelEdit() {
        mNewAddBtn.setVisibility(View.GONE);
        mEditVisitTV.setText(R.string.edit);
        mAdapter.setEdit(false);
        mAdapter.notifyDataSetChanged();
        isDelClient = false;
        isEditStatus = false;
    }

    /**
     * A new intent is treated like a picker result: it is read as an addition, with isDelClient
     * cleared, and the caller will see the change on return.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isDelClient = false;
        isChangeClient = true;
        sameClient(intent);
    }

    @Override
    protected void onDestroy() {
        // Removes the edit flag that isEdit stored, so it does not outlive this screen, and stops
        // any location request still running.
        SharedPrefsUtil.remove(this, "visitIsEdit", "visitIsEdit");
        if (mLocationClient != null) {
            BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 99 in own-visit mode: the label is forced to "complete" so isEdit leaves edit
        // mode. isDelClient is cleared first, so queued deletions are not sent, and the day list
        // is then reloaded.
        if (mEnterFlag == VISIT_PLAN_FLAG && requestCode == VISIT_PLAN_FLAG && resultCode == 99) {
            isDelClient = false;
            mEditVisitTV.setText(R.string.complete);
            isEdit();
            requestVisitClient();
        }
        // Result 100 from a picker in any mode: the returned clients are added through sameClient,
        // and forcing the label lets isEdit leave edit mode afterward.
        if (requestCode == VISIT_PLAN_FLAG && resultCode == 100) {
            isDelClient = false;
            isChangeClient = true;
            mEditVisitTV.setText(R.string.complete);
            sameClient(data);
            isEdit();
        } else if (requestCode == ASSIST_VISIT_PLAN_FLAG &&
                (resultCode == 100 || resultCode == RESULT_OK)) {
            mEditVisitTV.setVisibility(View.GONE);
            mUserId = data.getStringExtra("userId");
            String userName = data.getStringExtra("userName");
            String position = data.getStringExtra("position");
            String department = data.getStringExtra("department");
            String avatar = data.getStringExtra("avatar");
            GlideUtil.displayUserAvatar(avatar, mAvatarIV);
            mNameTV.setText(userName);
            if (!TextUtils.isEmpty(department)) {
                department = position + "  " + department;
            } else {
                department = position;
            }
            mDepartmentTV.setText(department);
            cancelEdit();
            requestMonthVisitPlan();
            requestDayPlanDetail();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            isChangeClient = true;
            isFirst = mEnterFlag == VISIT_PLAN_FLAG;
            requestDayPlanDetail();
            getSignSetail();
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            requestDayPlanDetail();
        }
    }

    /**
     * Reads the picked clients and the supervise plan flag from the result. A null list means
     * nothing was picked and nothing is sent.
     */
    private void sameClient(Intent data) {
        mCheckedClient = (ArrayList<ClientListBean>) data.getSerializableExtra("checkedClientList");
        mSupervisePlanFlag = data.getIntExtra("supervisePlanFlag", 0);
        if (mCheckedClient == null) {
            return;
        }
        List<ClientListBean> allList = mAdapter.getDatas();
        // Outside supervise mode, the first picked client whose merchant id is already in the list
        // aborts the whole addition with a hint naming it. Example: picking two clients where the
        // second is already planned sends neither.
        if (mEnterFlag != SUPERVISE_ACTIVE_PLAN_FLAG) {
            for (int i = 0; i < mCheckedClient.size(); i++) {
                ClientListBean checkedBean = mCheckedClient.get(i);
                for (ClientListBean bean : allList) {
                    if (checkedBean.getMerchantId().equals(bean.getMerchantId())) {
                        ToastUtil.show(this, getString(R.string.visit_plan_checked_same_client_hint) + "," + checkedBean.getName());
                        return;
                    }
                }
            }
        }
        // Sends the addition through the mode's modify request; isDelClient is false here, so the
        // builders produce an add body.
        if (mEnterFlag == VISIT_PLAN_FLAG) {
            requestModifyVisit();
        } else if (mEnterFlag == ASSIST_VISIT_PLAN_FLAG) {
            requestModifyAssistVisit();
        } else {
            requestModifySuperviseVisit();
        }
    }

    /**
     * Deletes the client at a list position. A position past the end is ignored, and it must be a
     * data index, without the header offset.
     */
    public void delClient(int position) {
        if (position > mAdapter.getDatas().size() - 1) {
            return;
        }
        isChangeClient = true;
        isDelClient = true;
        mDelClientBean = mAdapter.getItem(position);
        // Own-visit mode: only status 1 can be deleted. The client is queued, every queued client
        // is removed from the visible list, and nothing is sent until edit mode is completed.
        if (mEnterFlag == VISIT_PLAN_FLAG) {
            if (mDelClientBean.getStatus() == 1) {
                if (!mDelClientBeans.contains(mDelClientBean)) {
                    mDelClientBeans.add(mDelClientBean);
                }
                for (int i = 0; i < mDelClientBeans.size(); i++) {
                    mAdapter.getDatas().remove(mDelClientBeans.get(i));
                }
                mAdapter.notifyListView();
            } else {
                ToastUtil.show("只有未拜访的网点可删除");
            }
        } else if (mEnterFlag == ASSIST_VISIT_PLAN_FLAG) {
            if (mDelClientBean.getStatus() == 1) {
                if (!mDelClientBeans.contains(mDelClientBean)) {
                    mDelClientBeans.add(mDelClientBean);
                }
                for (int i = 0; i < mDelClientBeans.size(); i++) {
                    mAdapter.getDatas().remove(mDelClientBeans.get(i));
                }
                requestModifyAssistVisit();
                mAdapter.notifyListView();
            } else {
                ToastUtil.show("只有未协访的网点可删除");
            }
        } else {
            // Supervise mode refuses statuses 2 and 3 and resets the change flags. Other statuses
            // are sent at once without local removal, and the list changes only after the modify
            // success reloads the day.
            if (mDelClientBean.getStatus() == 2 || mDelClientBean.getStatus() == 3) {
                ToastUtil.show("督察中或已督察的网点不能删除");
                isChangeClient = false;
                isDelClient = false;
                return;
            } else {
                requestModifySuperviseVisit();
            }
        }
    }

    /**
     * Network request
     */
    class VisitPlanCallback extends OkHttpCallback {
        /**
         * Selects the response handling: 1 is month statuses, 2 is the day detail, and 3 is a
         * modify result.
         */
        private int mFlag;

        public VisitPlanCallback(int flag) {
            mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return VisitPlanActivity.this;
        }

        /**
         * Any failure closes the loading dialog. Month requests do not open one, so for them this
         * has nothing to close.
         */
        @Override
        public void onFailure(int statusCode, String error) {
            super.onFailure(statusCode, error);
            cancelDialog();
        }

        @Override
        public void onSuccess(String result, String msg) {
            try {
                JSONObject jsonObject;
                // Each {day, status} entry marks the first bean with that day number and a
                // mothFlag of 0. Example: {"day":5,"status":2} gives status 2 to that day 5, and a
                // day 5 bean with a nonzero mothFlag is skipped. The calendar is then redrawn with
                // the selected day.
                if (mFlag == 1) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.optJSONObject(i);
                        int day = jsonObject.optInt("day");
                        int status = jsonObject.optInt("status");
                        for (CalendarBean bean : mCalendarList) {
                            if (day == bean.day && bean.mothFlag == 0) {
                                bean.setStatus(status);
                                break;
                            }
                        }
                    }
                    mCalendarDateView.notifyCalendar(mCalendarList, mYearMonthDay);
                } else if (mFlag == 2) {
                    // The dialog is closed before parsing, so a parse error cannot leave it open.
                    cancelDialog();
                    jsonObject = new JSONObject(result);
                    String day = jsonObject.optString("day");
                    // Drops a response whose day differs from the current selection, which happens
                    // when another day was tapped before this one returned.
                    if (!day.equals(mYearMonthDay)) {
                        return;
                    }
                    int totalSchedule = jsonObject.optInt("totalSchedule");
                    int visited = jsonObject.optInt("visited");
                    int noVisit = jsonObject.optInt("noVisit");
                    int loseVisit = jsonObject.optInt("loseVisit");
                    // The popup is offered only after a return from a visit screen in own-visit
                    // mode, and showVisitPopWindow adds its own conditions.
                    if (isFirst && mEnterFlag == VISIT_PLAN_FLAG) {
                        showVisitPopWindow(totalSchedule, visited, noVisit, loseVisit);
                    }
                    String totalDesc, visitedDesc, noVisitDesc;
                    if (mEnterFlag == VISIT_PLAN_FLAG) {
                        totalDesc = getString(R.string.visit_plan_predict);
                        visitedDesc = getString(R.string.visit_plan_already);
                        noVisitDesc = getString(R.string.visit_plan_not);
                        mPredictVisitTV.setText(totalDesc + "：" + totalSchedule);
                        mAlreadyVisitTV.setText(visitedDesc + "：" + visited);
                        mNotVisitTV.setText(noVisitDesc + "：" + noVisit);
                    } else if (mEnterFlag == ASSIST_VISIT_PLAN_FLAG) {
                        totalDesc = getString(R.string.visit_plan_xie_fang);
                        visitedDesc = getString(R.string.visit_plan_already_xie_fang);
                        noVisitDesc = getString(R.string.visit_plan_not_xie_fang);
                        mPredictVisitTV.setText(totalDesc + "：" + totalSchedule);
                        mAlreadyVisitTV.setText(visitedDesc + "：" + visited);
                        mNotVisitTV.setText(noVisitDesc + "：" + noVisit);
                    } else {
                        totalDesc = getString(R.string.visit_plan_supervise_predict);
                        visitedDesc = getString(R.string.visit_plan_supervise_already);
                        noVisitDesc = getString(R.string.visit_plan_supervise_not);
                        mPredictVisitTV.setText(totalDesc + "：" + totalSchedule);
                        mAlreadyVisitTV.setText(visitedDesc + "：" + visited);
                        mNotVisitTV.setText(noVisitDesc + "：" + noVisit);
                    }
                    // The lost-visit count is set in every mode, although supervise mode hides
                    // this view.
                    mLoseVisitTV.setText(getText(R.string.visit_plan_lose) + "：" + loseVisit);
                    if (mEnterFlag == ASSIST_VISIT_PLAN_FLAG) {
                        // The assist response is an array of applicant groups, each holding its
                        // clients as a nested JSON string. Each client is stamped with "applyName
                        // position", joined by two spaces, and with applyId; startVisitActivity
                        // later splits the name on those two spaces.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        List<ClientListBean> allList = new ArrayList<>();
                        JSONObject applyObject;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            applyObject = jsonArray.optJSONObject(i);
                            List<ClientListBean> clientList = GsonUtil.parseJsonArrayWithGson
                                    (applyObject.optString("data"), ClientListBean.class);
                            if (!FieldUtil.listIsNull(clientList)) {
                                for (ClientListBean bean : clientList) {
                                    bean.setEmployeeName(applyObject.optString("applyName") + "  " + applyObject.optString("position"));
                                    bean.setEmployeeId(applyObject.optString("applyId"));
                                }
                                allList.addAll(clientList);
                            }
                        }
                        mAdapter.notifyListView();
                        mAdapter.update(allList);
                    } else if (mEnterFlag == VISIT_PLAN_FLAG || mEnterFlag == SUPERVISE_ACTIVE_PLAN_FLAG) {
                        List<ClientListBean> clientList = null;
                        // Supervise clients come from the "detail" array and are also copied into
                        // the backup used by search. Own-visit clients come from "detail.rows".
                        if (mEnterFlag == SUPERVISE_ACTIVE_PLAN_FLAG) {
                            clientList = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("detail"),
                                    ClientListBean.class);
                            if (mBackupList == null) {
                                mBackupList = new ArrayList<>();
                            }
                            mBackupList.clear();
                            mBackupList.addAll(clientList);
                        } else {
                            clientList = GsonUtil.parseJsonArrayWithGson(jsonObject.optJSONObject("detail")
                                    .optString("rows"), ClientListBean.class);
                        }
                        // An empty or missing list shows a hint, and the adapter is still updated
                        // with it, so the previous day's clients do not stay on screen.
                        if (FieldUtil.listIsNull(clientList)) {
                            ToastUtil.show(VisitPlanActivity.this, "无计划客户");
                        }
                        mAdapter.update(clientList);

                    }
                } else if (mFlag == 3) {
                    cancelDialog();
                    // With the integral permission in own-visit mode, the selected day's year,
                    // month and day are compared field by field against today's to decide whether
                    // to call requestIntegral.
                    if (mEnterFlag == VISIT_PLAN_FLAG&&UserInfoUtil.isHaveFunction(Constant.INTEGRAL_PERMISSION)){
                        String currentTime = DateTimeUtil.getStandardDate(DateTimeUtil.getDate());
                        int currentYear = Integer.parseInt(currentTime.substring(0,4));
                        int currentMonth = Integer.parseInt(currentTime.substring(5,7));
                        int currentDay = Integer.parseInt(currentTime.substring(8,10));
                        int visitYear = Integer.parseInt(mYearMonthDay.substring(0,4));
                        int visitMonth = Integer.parseInt(mYearMonthDay.substring(5,7));
                        int visitDay = Integer.parseInt(mYearMonthDay.substring(8,10));
                        if (visitYear >currentYear){
                            requestIntegral();
                        }else if (visitMonth >currentMonth){
                            requestIntegral();
                        }else if (visitDay >currentDay){
                            requestIntegral();
                        }
                    }
                    // After any modify, both month statuses and the day list are reloaded so the
                    // calendar markers match the new plan.
                    requestMonthVisitPlan();
                    requestDayPlanDetail();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the month endpoint by mode and sends the shown user's id with mYear and mMonth. No
     * loading dialog is shown for this request.
     */
    private void requestMonthVisitPlan() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", mUserId);
        paramMap.put("year", mYear);
        paramMap.put("month", mMonth);
        String httpUrl = null;
        if (mEnterFlag == ASSIST_VISIT_PLAN_FLAG) {
            httpUrl = "https://api.fieldsales.example/gateway/channel/assistSchedule/getMonthSchedule";
        } else if (mEnterFlag == VISIT_PLAN_FLAG) {
            httpUrl = "https://api.fieldsales.example/gateway/channel/schedule/getMonthSchedule";
        } else {
            httpUrl = "https://api.fieldsales.example/gateway/campaign/inspector/getMonthSchedule";
        }
        OkHttpHelper.getInstance().doGetRequest(httpUrl, paramMap, new VisitPlanCallback(1));
    }

    /**
     * Opens the loading dialog, which the flag-2 handler or onFailure closes.
     */
    private void requestDayPlanDetail() {
        showDialog(this);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", mUserId);
        paramMap.put("day", mYearMonthDay);
        String httpUrl = null;
        if (mEnterFlag == VISIT_PLAN_FLAG) {
            // Own-visit mode asks for one page of up to 500 clients.
            paramMap.put("pageNo", mPageIndex);
            paramMap.put("pageSize", 500);
            paramMap.put("type", 1);
            httpUrl = "https://api.fieldsales.example/gateway/channel/schedule/v2/getScheduleByDay";
        } else if (mEnterFlag == ASSIST_VISIT_PLAN_FLAG) {
            httpUrl = "https://api.fieldsales.example/gateway/channel/assistSchedule/v2/getScheduleByDay";
        } else {
            // Supervise mode sends the stored coordinates, which may be the out-of-range failure
            // values.
            paramMap.put("latitude", mLat);
            paramMap.put("longitude", mLng);
            httpUrl = "https://api.fieldsales.example/gateway/campaign/inspector/getScheduleByDay2";
        }

        OkHttpHelper.getInstance().doGetRequest(httpUrl, paramMap, new VisitPlanCallback(2));
    }

    /**
     * 积分接口请求
     */
    private void requestIntegral() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provinceId", UserInfoUtil.getProvinceId());
            jsonObject.put("provinceName", UserInfoUtil.getProvinceName());
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.fieldsales.example/gateway/integral/visit/aheadPlan";
        OkHttpHelper.getInstance().doPostRequest(url, jsonObject.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return VisitPlanActivity.this;
            }

            @Override
            public void onSuccess(String result, String desc) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                try {
                    String num = jsonObject.getString("num");
                    String detailDesc = jsonObject.getString("remark");
                    if (!FieldUtil.isTextEmpty(num)&&Double.parseDouble(num) != 0){
                        ToastUtil.ToastViewShow(VisitPlanActivity.this,
                                "恭喜你！完成"+detailDesc+"，积分"+num+"！");
                    }

                } catch (Exception e) {
                    ToastUtil.show(e.toString());
                }
            }
        });
    }

    /**
     * The builder returns an empty body when there is nothing to add, and then the dialog is
     * closed and no request is sent. The builder declares JSONException, which is caught here.
     */
    private void requestModifyVisit() {
        try {
            showDialog(this);
            String bodyParam = getBodyParam();
            if (TextUtils.isEmpty(bodyParam)) {
                cancelDialog();
                return;
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/schedule/update",
                    bodyParam, new VisitPlanCallback(3));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the own-visit request, except the dialog is closed through mLoadingDialog
     * directly when there is nothing to send.
     */
    private void requestModifyAssistVisit() {
        try {
            showDialog(this);
            String bodyParam = getAssistBodyParam();
            if (TextUtils.isEmpty(bodyParam)) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                return;
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/assistSchedule/update",
                    bodyParam, new VisitPlanCallback(3));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow for supervise plans; the builder decides between a deletion and an addition.
     */
    private void requestModifySuperviseVisit() {
        try {
            showDialog(this);
            String bodyParam = getSuperviseBodyParam();
            if (TextUtils.isEmpty(bodyParam)) {
                cancelDialog();
                return;
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/campaign/inspector/update/plan",
                    bodyParam, new VisitPlanCallback(3));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the own-visit body for the selected day. A deletion sends every queued id with an
     * empty add array and then empties the queue, even if the request later fails. An addition
     * sends the picked ids, or returns "" when none were picked.
     */
    private String getBodyParam() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfoUtil.getUserId()).put
                ("userName", UserInfoUtil.getUserName()).put
                ("day", mYearMonthDay);
        JSONArray jsonArray = new JSONArray();
        if (isDelClient) {
            for (int i = 0; i < mDelClientBeans.size(); i++) {
                ClientListBean bean = mDelClientBeans.get(i);
                jsonArray.put(bean.getMerchantId());
            }
            jsonObject.put("merchantIdsDel", jsonArray);
            jsonObject.put("merchantIdsAdd", new JSONArray());
            mDelClientBeans.clear();
        } else {
            for (ClientListBean bean : mCheckedClient) {
                jsonArray.put(bean.getMerchantId());
            }
            if (jsonArray.length() == 0) {
                return "";
            }
            jsonObject.put("merchantIdsAdd", jsonArray);
            jsonObject.put("merchantIdsDel", new JSONArray());
        }
        return jsonObject.toString();
    }

    /**
     * Builds the assist body for the shown user and day. A deletion sends the single last-deleted
     * client with an empty addMerchants array.
     */
    private String getAssistBodyParam() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", mUserId).put("day", mYearMonthDay);
        JSONArray asAddJsonArray = new JSONArray();//我加的客户
        if (isDelClient) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(mDelClientBean.getMerchantId());
            jsonObject.put("merchantIdsDel", jsonArray);
            jsonObject.put("addMerchants", new JSONArray());
        } else {
            String oldID = "";
            JSONArray addJsonArray = null;
            // Groups consecutive picked clients by employee id into {applyId, merchantIds},
            // starting a new group whenever the id differs from the previous one. Example:
            // employees A, A, B give [{A,[m1,m2]},{B,[m3]}], while A, B, A give three groups.
            for (ClientListBean bean : mCheckedClient) {
                String newID = bean.getEmployeeId();
                if (!newID.equals(oldID)) {
                    JSONObject object = new JSONObject();
                    addJsonArray = new JSONArray();
                    object.put("applyId", newID);
                    object.put("merchantIds", addJsonArray);
                    asAddJsonArray.put(object);
                    oldID = newID;
                }
                if (newID.equals(oldID)) {
                    addJsonArray.put(bean.getMerchantId());
                }
            }
            if (asAddJsonArray.length() == 0) {
                return "";
            }
            jsonObject.put("addMerchants", asAddJsonArray);
            jsonObject.put("merchantIdsDel", new JSONArray());
        }
        return jsonObject.toString();
    }

    /**
     * Builds the supervise body. A deletion sends one id with "type" 1; an addition sends all
     * picked ids with the plan flag from the picker as "type", or returns "" when none were
     * picked.
     */
    private String getSuperviseBodyParam() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", mUserId).put("userName", UserInfoUtil.getUserName()).put("day", mYearMonthDay);
        JSONArray asAddJsonArray = new JSONArray();//我加的客户
        if (isDelClient) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(mDelClientBean.getMerchantId());
            jsonObject.put("merchantIdsDel", jsonArray);
            jsonObject.put("merchantIdsAdd", new JSONArray());
            jsonObject.put("type", 1);
        } else {
            for (ClientListBean bean : mCheckedClient) {
                asAddJsonArray.put(bean.getMerchantId());
            }
            if (asAddJsonArray.length() == 0) {
                return "";
            }
            jsonObject.put("merchantIdsAdd", asAddJsonArray);
            jsonObject.put("merchantIdsDel", new JSONArray());
            jsonObject.put("type", mSupervisePlanFlag);
        }
        return jsonObject.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A second tap within 1,800 ms of the last accepted one is ignored, so a double tap cannot
        // open two screens.
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1800L) {
            mLastClickTime = nowTime;
            // Converts the list position, which counts the header, into an adapter index.
            int newPosition = position - mListView.getHeaderViewsCount();
            mClientBean = mAdapter.getDatas().get(newPosition);
            if (mEnterFlag == SUPERVISE_ACTIVE_PLAN_FLAG) {
                superviseVisitChoose();
                return;
            }
            // Statuses 3 and 2 lead only to history: assist mode opens the client detail with
            // request code 6, and other modes open the visit record.
            if (mClientBean.getStatus() == 3 || mClientBean.getStatus() == 2) {
                if (mEnterFlag == ASSIST_VISIT_PLAN_FLAG) {
                    if (mClientBean.getMerchantType() == 1) {
                        Intent clientDetailIntent = new Intent(this,
                                TerminalClientDetailActivity.class);
                        clientDetailIntent.putExtra("clientId",
                                mClientBean.getMerchantId());
                        clientDetailIntent.putExtra("merchantType",mClientBean.getMerchantType());
                        clientDetailIntent.putExtra("address", mClientBean.getAddress());
                        startActivityForResult(clientDetailIntent, 6);
                    } else {
                        Intent corpDetailIntent;
                        String serviceCode = mClientBean.getServiceCode();
                        if (!TextUtils.isEmpty(serviceCode) && serviceCode.equals("106")) {
                            corpDetailIntent = new Intent(this, AgencyDetailInternationalActivity.class);
                        }else {
                            corpDetailIntent = new Intent(this, AgencyNewDetailActivity.class);
                        }
                        corpDetailIntent.putExtra("clientId",
                                mClientBean.getMerchantId());
                        corpDetailIntent.putExtra("userId",UserInfoUtil.getUserId());
                        corpDetailIntent.putExtra("serviceCode", mClientBean.getServiceCode());
                        startActivityForResult(corpDetailIntent, 6);
                    }
                } else {
                    Intent signRecordIntent = new Intent(this, VisitRecordActivity.class);
                    signRecordIntent.putExtra("clientId", mClientBean.getMerchantId());
                    startActivity(signRecordIntent);
                }
                return;
            }
            // When viewing another employee's plan, taps on open clients do nothing.
            if (!(UserInfoUtil.getUserId().equals(mUserId))) {
                return;
            }
            //停用为2，删除为3
            int status = mClientBean.getMerchantStatus();
            if (status == 2) {
                ToastUtil.show(VisitPlanActivity.this, getString(R.string.visit_plan_client_stop_hint));
                return;
            } else if (status == 3) {
                ToastUtil.show(VisitPlanActivity.this, getString(R.string.visit_plan_client_del_hint));
                return;
            } else if (mEnterFlag == VISIT_PLAN_FLAG && !(UserInfoUtil.getUserId().equals(mClientBean.getMerchantUserId()))) {
                ToastUtil.show(VisitPlanActivity.this, getString(R.string.visit_plan_client_transfer_hint));
                return;
            }else if (mEnterFlag == ASSIST_VISIT_PLAN_FLAG && !(mClientBean.getApplyId().equals(mClientBean.getMerchantUserId()))) {
                ToastUtil.show(VisitPlanActivity.this, getString(R.string.visit_plan_xie_client_transfer_hint));
                return;
            }
            // Visits can start only from today's plan, so both sides are reduced to the start of
            // the day before comparing.
            long currentTime = DateTimeUtil.dateTime2TimeStamp(DateTimeUtil.timeStamp2Date(System.currentTimeMillis()));
            if (currentTime != DateTimeUtil.dateTime2TimeStamp(mYearMonthDay)) {
                return;
            } else {
                if (mEnterFlag == VISIT_PLAN_FLAG) {
                    int scheduleStatus = mClientBean.getStatus();
                    String alreadyScheduleWindow = "";
                    // Status 0 with no visit in progress, or with the in-progress visit on this
                    // same merchant, starts directly. Otherwise the in-progress visit or assist
                    // visit is described in a confirmation, and schedule types 1 and 2 get
                    // different texts.
                    if (scheduleStatus == 0 && (FieldUtil.isTextEmpty(mScheduleMerchantId) ||
                            mClientBean.getMerchantId().equals(mScheduleMerchantId))) {
                        startVisitActivity();
                    } else if (isSchedule ==true && isAssistSchedule == true && mScheduleType == 2){
                        alreadyScheduleWindow = "（"+mScheduleMerchantName+"）正在临时拜访中"+
                                "，（"+mAssistMerchantName+"）正在协访中"+"，若您开始本次拜访会清空拜访或协访所填写数据并需从新签到，是否继续？";
                                visitingDialog(alreadyScheduleWindow);
                    } else if (isSchedule == true && isAssistSchedule == true && mScheduleType == 1){
                        alreadyScheduleWindow = "（"+mScheduleMerchantName+"）正在拜访中"+
                                "，（"+mAssistMerchantName+"）正在协访中"+"，若您开始本次拜访会清空拜访或协访所填写数据并需从新签到，是否继续？";
                        visitingDialog(alreadyScheduleWindow);
                    }  else if (isSchedule == true && mScheduleType == 2) {
                        alreadyScheduleWindow = "（"+mScheduleMerchantName+"）正在临时拜访中"+"，是否确认清空数据并开始本次拜访";
                        visitingDialog(alreadyScheduleWindow);
                    } else if (isSchedule ==true && mScheduleType == 1) {
                        alreadyScheduleWindow = "（"+mScheduleMerchantName+"）正在拜访中"+"，若您开始本次拜访会清空拜访所填写数据并需从新签到，是否继续？";
                        visitingDialog(alreadyScheduleWindow);
                    } else if (isAssistSchedule == true){
                        alreadyScheduleWindow = "（"+mAssistMerchantName+"）正在协访中"+"，若您开始本次拜访会清空协访所填写数据并需从新签到，是否继续？";
                        visitingDialog(alreadyScheduleWindow);
                    } else {
                        startVisitActivity();
                    }
                } else {
                    // In assist mode, both branches start the visit. startVisitActivity itself
                    // warns about an assist visit already in progress.
                    if (mClientBean.getStatus() == 0 && (
                            FieldUtil.isTextEmpty(mAssistMerchantId) ||
                                    mClientBean.getMerchantId().equals(mAssistMerchantId))) {
                        startVisitActivity();
                    } else {
                        startVisitActivity();
                    }
                }
            }
        }
    }

    /**
     * Shows the completion popup only when the day has planned visits and none is left unvisited.
     * The loss count from the day response is passed in the last argument.
     */
    private void showVisitPopWindow(int totalTask, int completeCount, int noVisitCount, int integral) {
        if (totalTask == 0 || noVisitCount != 0) {
            return;
        }
        VisitCompletePopupWindow popupWindow = new VisitCompletePopupWindow(this);
        popupWindow.setData(totalTask, completeCount, noVisitCount, integral);
        popupWindow.show(mCalendarLayout);
    }

    /**
     * 监管类型
     */
    private void superviseVisitChoose() {
        // With both activity and advert counts above 0, a chooser dialog is created, where tag 1
        // means activities. With only activities, that list opens; in every other case, including
        // both counts at 0, the advert list opens.
        int active_count = mClientBean.getCampaignCount();
        int adverts_count = mClientBean.getCustomerAdCount();

        if (active_count > 0 && adverts_count > 0) {
            mSuperviseDialog = new SuperviseVisitChooseDialog(this, (view) -> {
                mSuperviseDialog.dismiss();
                mSuperviseDialog = null;
                if ((int) view.getTag() == 1) {
                    startActiveActivity();
                } else {
                    startAdvertsActivity();
                }
            });
        } else if (active_count > 0) {
            startActiveActivity();
        } else {
            startAdvertsActivity();
        }
    }

    private void startAdvertsActivity() {
        Intent intent = new Intent(this, ClientAllAdvertsListActivity.class);
        intent.putExtra(Constant.EXTRA_CLIENT_ID, mClientBean.getMerchantId());
        startActivity(intent);
    }

    /**
     * Copies the client into the bean the agreement list expects. Request code 3 refreshes the day
     * and the visiting record when the result is RESULT_OK.
     */
    private void startActiveActivity() {
        Intent activeService = new Intent(this, AgreementListActivity.class);
        MarketIngActiveBean bean = new MarketIngActiveBean();
        bean.setName(mClientBean.getName());
        bean.setMobilephone(mClientBean.getMobilephone());
        bean.setMerchantId(mClientBean.getMerchantId());
        bean.setAvatar(mClientBean.getAvatar());
        bean.setAddress(mClientBean.getAddress());
        bean.setPlantId(mClientBean.getId());
        bean.setOwner(mClientBean.getOwner());
        activeService.putExtra("marketIngActiveBean", bean);
        activeService.putExtra(Constant.EXTRA_ENTER_FLAG, AgreementListActivity.SUPERVISE_PLAN_FLAG);
        startActivityForResult(activeService, 3);
    }

    /**
     * On confirm, part of the stored visit data is cleared before the new visit starts, which
     * matches the warning text's promise that earlier data is removed.
     */
    private void visitingDialog(String alreadyScheduleWindow) {
        HintDialog.get(this).setContent(alreadyScheduleWindow)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataManagerUtil.clearPartData(VisitPlanActivity.this);
                        startVisitActivity();
                    }
                })
                .display();
    }

    /**
     * Copies the tapped client into the bean passed to the visit screens. An empty address is
     * replaced with a fixed placeholder text.
     */
    private void startVisitActivity() {
        mVisiplanlistitembean = new VisitPlanListItemBean();

        mVisiplanlistitembean.setStatus(mClientBean.getStatus());
        mVisiplanlistitembean.setNum(mClientBean.getNum());
        mVisiplanlistitembean.setName(mClientBean.getName());
        mVisiplanlistitembean.setMobilephone(mClientBean.getMobilephone());
        mVisiplanlistitembean.setMerchantType(mClientBean.getMerchantType());
        mVisiplanlistitembean.setAvatar(mClientBean.getAvatar());
        mVisiplanlistitembean.setMerchantId(mClientBean.getMerchantId());

        if (TextUtils.isEmpty(mClientBean.getAddress())) {
            mVisiplanlistitembean.setAddress("未获取到地址");
        } else {
            mVisiplanlistitembean.setAddress(mClientBean.getAddress());
        }

        // Own-visit mode stores in shared preferences whether the merchant type is 2, then opens
        // the visit screen with request code 3.
        if (mEnterFlag == VISIT_PLAN_FLAG) {
            if (mVisiplanlistitembean.getMerchantType() == 2){
                SharedPrefsUtil.set("isAiVersion","isAiVersion",true);
            }else {
                SharedPrefsUtil.set("isAiVersion","isAiVersion",false);
            }
            Intent intent = new Intent(this, StartVisitActivity.class);
            intent.putExtra("visitPlanListItemBean", mVisiplanlistitembean);
            startActivityForResult(intent, 3);
        } else {
            mVisiplanlistitembean.setApplyId(mClientBean.getApplyId());
            // Recovers the applicant's name from the part before the two spaces that the
            // assist-mode flag-2 parse joined in.
            String[] employeeSplit = mClientBean.getEmployeeName().split("  ");
            mVisiplanlistitembean.setApplyName(employeeSplit[0]);
            Intent intent = new Intent(this, AssistActivity.class);
            intent.putExtra("assistType", 1);
            // Loads the stored assist record under key 0 to see whether an assist visit is already
            // signed in.
            AssistDatabaseBean signInfo = DaoHelper.getInstance().getDaoSession()
                    .getAssistDatabaseBeanDao().load(0l);
            if (signInfo != null && !FieldUtil.isTextEmpty(signInfo.getSignMerchantId())) {
                // A stored sign-in on another merchant, or a sign-in without assistVisit equal to
                // "1", requires confirmation. The text depends on assistVisit; on confirm the
                // stored assist data is cleared on a background thread and the visit opens
                // afterward.
                if (signInfo == null || !signInfo.getSignMerchantId().equals(mClientBean.getMerchantId())
                        || FieldUtil.isTextEmpty(signInfo.getAssistVisit()) ||
                        !signInfo.getAssistVisit().equals("1")) {
                    String assistPlanText;
                    if (!FieldUtil.isTextEmpty(signInfo.getAssistVisit())) {
                        if (signInfo.getAssistVisit().equals("1")) {
                            assistPlanText = "已在计划协访";
                        } else {
                            assistPlanText = "已在临时协访";
                        }
                    } else {
                        assistPlanText = "已在协访";
                    }
                    HintDialog hintDialog = new HintDialog(VisitPlanActivity.this);
                    hintDialog.setContent(assistPlanText + signInfo.getSignMerchantName() + "过程中,若开始新的协访，那么之前的协访数据将被清理");
                    hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            new MyAsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    DataManagerUtil.clearAssistData();
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    intent.putExtra("mVisitPlanListItemBean", mVisiplanlistitembean);
                                    startActivityForResult(intent, 3);
                                }
                            }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                    // Cancelling only closes the dialog, and the earlier assist data stays.
                    hintDialog.setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    hintDialog.display();
                    return;
                }  
            // A stored plan assist visit on this same merchant continues without a warning.
            intent.putExtra("mVisitPlanListItemBean", mVisiplanlistitembean);
            startActivityForResult(intent, 3);
            } else {
                intent.putExtra("mVisitPlanListItemBean", mVisiplanlistitembean);
                startActivityForResult(intent, 3);
            }
        }
    }

    /**
     * Fetches the in-progress visit record for the logged-in user, not for mUserId, and stores the
     * fields that onItemClick and startVisitActivity's callers use to warn. Missing keys fall back
     * to optInt, optBoolean and optString defaults.
     */
    private void getSignSetail() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getVisitingDetail",paramMap,new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return VisitPlanActivity.this;
            }

            @Override
            public void onSuccess(String result, String desc) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    mScheduleType = jsonObject.optInt("scheduleType");
                    isSchedule = jsonObject.optBoolean("schedule");
                    mScheduleMerchantName = jsonObject.optString("scheduleMerchantName");
                    mAssistMerchantName = jsonObject.optString("assistMerchantName");
                    isAssistSchedule = jsonObject.optBoolean("assistSchedule");
                    mAssistMerchantId = jsonObject.optString("assistMerchantId");
                    mScheduleMerchantId = jsonObject.optString("scheduleMerchantId");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(VisitPlanActivity.this,e.toString());
                }

            }
        });

    }

    /**
     * 监听键盘弹出
     *
     */
    private void listenKeyboardVisible() {
        // Keyboard detection compares the root height with the visible frame. Example: a root of
        // 1,920 px and a visible height of 1,100 px give a difference of 820 px, which is above
        // 200, so the keyboard counts as open.
        final View activityRoot = getWindow().getDecorView();
        if (activityRoot == null) {
            return;
        }
        mMainLLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final android.graphics.Rect r = new android.graphics.Rect();
            @Override
            public void onGlobalLayout() {
                activityRoot.getWindowVisibleDisplayFrame(r);
                int heightDiff = activityRoot.getRootView().getHeight() - r.height();
                boolean isKeyboardOpen;
                if (heightDiff > 200) {
                    isKeyboardOpen = true;
                } else {
                    isKeyboardOpen = false;
                }

                // Acts only when the difference changes, so repeated layout passes do not re-run
                // this logic. On opening, the search field requests focus after 200 ms.
                if (heightDiff != oldDiff) {
                    Log.e("keyboard", "keyboard open: " + isKeyboardOpen);
                    oldDiff = heightDiff;
                    if (isKeyboardOpen) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mSearchInputET.requestFocus();
                            }
                        }, 200);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * In own-visit mode with queued deletions, leaving asks for confirmation and returns RESULT_OK
     * without sending them. Otherwise RESULT_OK is returned only when the plan changed.
     */
    private void onBack() {
        if (mEnterFlag == VISIT_PLAN_FLAG && mDelClientBeans.size() > 0) {
            mHintDialog = new HintDialog(this);
            mHintDialog.setContent("当前删除操作还未完成，新增计划或返回上一页删除操作将失效，是否继续操作");
            mHintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_OK);
                    mHintDialog.dismiss();
                    finish();
                }
            });
            mHintDialog.display();
        } else {
            if (isChangeClient) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the performance instrumentation before the default key handling
        // runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
