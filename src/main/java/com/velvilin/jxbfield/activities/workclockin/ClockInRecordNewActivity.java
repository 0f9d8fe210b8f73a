/*
 * Shows one user's attendance as a month calendar coloured by punch status, a list of ten monthly
 * counts, and a header card with the morning and evening punch for one selected day. onCreate
 * picks the user from intent extras when a userId extra is present, otherwise the signed-in user,
 * then initListView sets the current day and month before the server-time, month-status and
 * day-record GET requests start. Month responses recolour mCalendarList and refill mDataList. Day
 * responses chain into requestCardLackSituation, whose result decides what amClockInComplete and
 * pmClockInComplete draw. Calendar swipes and day taps update mYearMonth and mYearMonthDay and
 * request again.
 */
package com.velvilin.jxbfield.activities.workclockin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.NewOAActivity;
import com.velvilin.jxbfield.adapter.CommonCalendarAdapter;
import com.velvilin.jxbfield.adapter.WorkClockInRecordAdapter;
import com.velvilin.jxbfield.beans.WorkClockInStatisticBean;
import com.velvilin.jxbfield.commonlistener.CommonViewPageChangeListener;
import com.velvilin.jxbfield.fragments.workclockin.WorkClockInFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.navigation.Navigator;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.ClockInAMMarkerView;
import com.velvilin.jxbfield.widget.ClockInPMMarkerView;
import com.velvilin.jxbfield.widget.calenderview.CalendarBean;
import com.velvilin.jxbfield.widget.calenderview.CalendarDateView;
import com.velvilin.jxbfield.widget.calenderview.CalendarFactory;
import com.velvilin.jxbfield.widget.calenderview.CalendarLayout;
import com.velvilin.jxbfield.widget.calenderview.CalendarUtil;
import com.velvilin.jxbfield.widget.calenderview.CalendarView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 新的考勤记录
 * </p>
 *
 */
public class ClockInRecordNewActivity extends BaseAppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.clock_in_record_list_view)
    ListView mListView;

    @BindView(R.id.clock_in_record_year_month_tv)
    TextView mYearMonthTV;

    //日历
    @BindView(R.id.clock_in_record_calendar_date_view)
    CalendarDateView mCalendarDateView;

    //展开收回日历layout
    @BindView(R.id.clock_in_record_calendar_layout)
    CalendarLayout mCalendarLayout;

    //展开收回的按钮
    @BindView(R.id.clock_in_record_expand_calendar_ib)
    ImageButton mExpandCalendarIB;

    //日历视图
    private CalendarView mCalendarView;

    //日历数据
    private List<CalendarBean> mCalendarList;

    /**
     * Backs the statistics adapter; the month callback clears and refills this same list in place,
     * so the adapter built in initListView keeps seeing the current data.
     */
    private List<WorkClockInStatisticBean> mDataList = new ArrayList<>();

    /**
     * Created once in initListView over mDataList and refreshed with notifyDataSetChanged after
     * each month response.
     */
    private WorkClockInRecordAdapter mAdapter;

    //头像
    private ImageView mAvatarIV;

    //日期和星期
    private TextView mDateWeekTV;

    //名字
    private TextView mNameTV;

    //部门
    private TextView mDepartmentTV;

    //上班打卡地址ll
    private LinearLayout mAMAddressLLayout;

    //下班打卡地址ll
    private LinearLayout mPMAddressLLayout;

    //上班状态透明控件
    private ClockInAMMarkerView mAMMarkerView;

    //下班状态透明控件
    private ClockInPMMarkerView mPMMarkerView;

    //上班打卡时间
    private TextView mAMCheckTimeTV;

    //上班打卡地址
    private TextView mAMAddressTV;

    //上班异常提醒
    private TextView mAMExceptionRemarkTV;

    //上班时间
    private TextView mAMWorkTimeTV;

    //下班打卡时间
    private TextView mPMCheckTimeTV;

    //下班打卡地址
    private TextView mPMAddressTV;

    //下班异常提醒
    private TextView mPMExceptionRemarkTV;

    //下班时间
    private TextView mPMWorkTimeTV;

    //上班打卡时间标题
    private TextView mAMCheckTimeTitleTV;

    //下班打卡时间标题
    private TextView mPMCheckTimeTitleTV;

    //头像
    private String mAvatar;

    //部门
    private String mDepartment;

    //职位
    private String mPosition;

    //userId
    private String mUserId;

    //用户名字
    private String mUserName;

    //月份
    private String mYearMonth;

    //日期
    private String mYearMonthDay;

    /**
     * Filled asynchronously by requestServerTime from the currentTime field; stays null until that
     * response arrives, so date comparisons fall back to the device date.
     */
    private String mServerTime;

    //日历展开
    private boolean isExpand;

    /**
     * Startup order matters: the user fields must be set before initListView writes them into the
     * header, and initListView must run before the two status requests because it sets mYearMonth,
     * mYearMonthDay and mCalendarList, which those requests and their callbacks read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_in_record);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.clock_in_record);

        // Started first so the server time has the best chance of arriving before the day-record
        // chain needs it to compare dates.
        requestServerTime();

        mUserId = UserInfoUtil.getUserId();
        mUserName = UserInfoUtil.getUserName();
        mDepartment = UserInfoUtil.getDepartment();
        mPosition = UserInfoUtil.getPosition();

        // A non-empty userId extra switches the screen to showing another person; name,
        // department, position and avatar are then read from the same intent instead of the
        // signed-in user.
        String userId = getIntent().getStringExtra("userId");

        if (!TextUtils.isEmpty(userId)) {
            //查看传入用户的信息
            mUserId = userId;
            mUserName = getIntent().getStringExtra("userName");
            mDepartment = getIntent().getStringExtra("department");
            mPosition = getIntent().getStringExtra("position");
            mAvatar = getIntent().getStringExtra("avatar");
        } else {
            //查看自己信息
            mAvatar = UserInfoUtil.getAvatar();
        }

        //初始化列表
        initListView();

        //请求月份状态
        requestMonthStatus();

        //请求当天状态数据
        requestDayRecord();

        // Keeps isExpand and the toggle icon in step with the layout's real state, so the expand
        // button in onClick knows whether to open or close even after the user drags the calendar.
        mCalendarLayout.setScrollCompleteListener(new CalendarLayout.OnScrollCompleteListener() {
            @Override
            public void expand() {
                isExpand = true;
                mExpandCalendarIB.setImageResource(R.mipmap.ic_calendar_shrink);
            }

            @Override
            public void shrink() {
                isExpand = false;
                mExpandCalendarIB.setImageResource(R.mipmap.ic_calendar_expand);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the header card and statistics list, seeds the selected day and month from the device
     * date, and wires the calendar's page and day listeners that drive later requests.
     */
    private void initListView() {
        View headView = getLayoutInflater().inflate(R.layout.header_clock_in_record_personal_info, null);
        // The header occupies adapter position 0, so list positions are one higher than indexes in
        // mDataList.
        mListView.addHeaderView(headView);
        mAdapter = new WorkClockInRecordAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // With one header, position 5 maps to mDataList index 4, which the month callback
                // fills with the leave count; the title check guards that this row really is the
                // leave entry before opening vacation records for mYearMonth.
                if (position == 5) {
                    if (mDataList.get(position - mListView.getHeaderViewsCount()).getTitleRes() == R.string.work_clock_in_statistic_leave) {
                        Navigator.INSTANCE.toVacationRecords(ClockInRecordNewActivity.this, mYearMonth, mUserId);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        //头像
        mAvatarIV = headView.findViewById(R.id.clock_in_record_personal_iv);

        //日期和星期
        mDateWeekTV = headView.findViewById(R.id.clock_in_record_date_week_tv);

        //name
        mNameTV = headView.findViewById(R.id.clock_in_record_name_tv);

        //department
        mDepartmentTV = headView.findViewById(R.id.clock_in_record_department_tv);

        //上班打卡地址
        mAMAddressLLayout = headView.findViewById(R.id.clock_in_record_am_address_ll);

        //上班打卡状态
        mAMMarkerView = headView.findViewById(R.id.clock_in_record_am_marker_view);

        //上班打卡时间
        mAMCheckTimeTV = headView.findViewById(R.id.clock_in_record_am_check_time_tv);

        //上班打卡工时
        mAMWorkTimeTV = headView.findViewById(R.id.clock_in_record_am_work_time_tv);

        //上班打卡地址
        mAMAddressTV = headView.findViewById(R.id.clock_in_record_am_address_tv);

        //上班异常提醒
        mAMExceptionRemarkTV = headView.findViewById(R.id.clock_in_record_am_exception_remark_tv);

        //上班时间标题
        mAMCheckTimeTitleTV = headView.findViewById(R.id.clock_in_record_am_check_time_title_tv);

        //下班打卡地址
        mPMAddressLLayout = headView.findViewById(R.id.clock_in_record_pm_address_ll);

        //下班打卡状态
        mPMMarkerView = headView.findViewById(R.id.clock_in_record_pm_marker_view);

        //下班打卡时间
        mPMCheckTimeTV = headView.findViewById(R.id.clock_in_record_pm_check_time_tv);

        //下班打卡工时
        mPMWorkTimeTV = headView.findViewById(R.id.clock_in_record_pm_work_time_tv);

        //下班打卡地址
        mPMAddressTV = headView.findViewById(R.id.clock_in_record_pm_address_tv);

        //下班异常提醒
        mPMExceptionRemarkTV = headView.findViewById(R.id.clock_in_record_pm_exception_remark_tv);

        //下班时间标题
        mPMCheckTimeTitleTV = headView.findViewById(R.id.clock_in_record_pm_check_time_title_tv);

        // Shows mAvatar, which onCreate has already taken from the intent or the signed-in user.
        GlideUtil.displayUserAvatar(mAvatar, mAvatarIV);

        //今天年月日
        int[] ymd = CalendarUtil.getYMD(new Date());

        //年月
        String currentYearMonth = String.format(getString(R.string.work_clock_in_year_month), ymd[0], ymd[1]);
        mYearMonthTV.setText(currentYearMonth);

        // Month key in year-dash-month form, using getDisPlayNumber on the month, the same form
        // built in onPageSelected, the day-click handler and clockInStatus comparisons.
        mYearMonth = ymd[0] + "-" + CalendarUtil.getDisPlayNumber(ymd[1]);

        //日期和星期
        String dateAndWeek = String.format(getString(R.string.clock_in_record_year_month_day), ymd[0], ymd[1], ymd[2], CalendarUtil.getDisplayWeek(ymd[0], ymd[1], ymd[2]));
        mDateWeekTV.setText(dateAndWeek);

        //name
        mNameTV.setText(mUserName);

        //department
        mDepartmentTV.setText(mDepartment + "-" + mPosition);

        // Day key in year-month-day form; sent as the day parameter and parsed later by
        // isDateBigger with the yyyy-MM-dd pattern, so it must keep that shape.
        mYearMonthDay = ymd[0] + "-" + CalendarUtil.getDisPlayNumber(ymd[1]) + "-" + CalendarUtil.getDisPlayNumber(ymd[2]);

        //日历适配器
        CommonCalendarAdapter calendarAdapter = new CommonCalendarAdapter(2);
        mCalendarDateView.setAdapter(calendarAdapter);
        // Initial day list for the current month; the month callback marks statuses on these beans
        // before the first page change replaces the list.
        mCalendarList = CalendarFactory.getMonthOfDayList(ymd[0], ymd[1]);

        // On each page change the working bean list is swapped for that page's data, the month key
        // is rebuilt from the bean at getSelect()[2], and the month status is requested again.
        mCalendarDateView.addOnPageChangeListener(new CommonViewPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                // mCalendarList now points at the visible page's beans, so the next month response
                // colours the page on screen.
                mCalendarView = mCalendarDateView.getData(position);
                mCalendarList = mCalendarView.getData();
                CalendarBean replaceCalendarBean = (CalendarBean) mCalendarView.getSelect()[2];
                mYearMonth = replaceCalendarBean.year + "-" + CalendarUtil.getDisPlayNumber(replaceCalendarBean.moth);
                requestMonthStatus();

                int[] localDate = CalendarUtil.getYMD(new Date());
                // When the page shows the device's current year and month, further scrolling is
                // turned off; any other month leaves it on.
                if (replaceCalendarBean.year == localDate[0] && replaceCalendarBean.moth == localDate[1]) {
                    mCalendarDateView.setScrollble(false);
                } else {
                    mCalendarDateView.setScrollble(true);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        // A day tap updates the day key and header text, always reloads that day's record, and
        // reloads month status only when the tapped day lies in a different month than mYearMonth.
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                //选中
                mYearMonthDay = bean.year + "-" + CalendarUtil.getDisPlayNumber(bean.moth) + "-" + CalendarUtil.getDisPlayNumber(bean.day);

                //日历月份
                String currentYearMonth = String.format(getString(R.string.work_clock_in_year_month), bean.year, bean.moth);
                mYearMonthTV.setText(currentYearMonth);

                String yearMonthDay = String.format(getString(R.string.clock_in_record_year_month_day), bean.year, bean.moth, bean.day, CalendarUtil.getDisplayWeek(bean.year, bean.moth, bean.day));
                mDateWeekTV.setText(yearMonthDay);

                // Runs before the month check so the day card refreshes even when the month is
                // unchanged.
                requestDayRecord();

                String currentMonth = bean.year + "-" + CalendarUtil.getDisPlayNumber(bean.moth);
                // Comparing against the stored key avoids a second month request when tapping days
                // within the month already shown.
                if (!mYearMonth.equals(currentMonth)) {
                    mYearMonth = currentMonth;
                    requestMonthStatus();
                }
            }
        });
    }

    /**
     * Fetches the server clock with no parameters and stores only the currentTime text; a JSON
     * error leaves mServerTime unchanged.
     */
    public void requestServerTime() {
        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/getSystemTime", params, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return ClockInRecordNewActivity.this;
            }

            @Override
            public void onSuccess(String res, String resCode) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(res);
                    // optString yields an empty string when currentTime is absent, which the later
                    // TextUtils.isEmpty checks treat the same as not yet loaded.
                    mServerTime = object.optString("currentTime");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Toggles the calendar: isExpand, kept by the scroll-complete listener, decides whether open
     * or close is called.
     */
    @OnClick({R.id.clock_in_record_expand_calendar_ib})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.clock_in_record_expand_calendar_ib:
                if (!isExpand) {
                    mCalendarLayout.open();
                } else {
                    mCalendarLayout.close();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Requests the punches of mUserId on mYearMonthDay; flag 1 makes the shared callback parse a
     * JSON array and pass it on to requestCardLackSituation.
     */
    public void requestDayRecord() {
        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId);
        params.put("day", mYearMonthDay);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/v2/getUserPunch", params, new ClockInRecordCallback(1));
    }

    /**
     * Requests month status for mUserId and mYearMonth; flag 2 makes the shared callback colour
     * the calendar and rebuild the statistics list.
     */
    public void requestMonthStatus() {
        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId);
        params.put("month", mYearMonth);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/v2/getUserMonthPunch", params, new ClockInRecordCallback(2));
    }

    /**
     * One callback type serves both attendance requests; mFlag picks the branch, 1 for a day's
     * punch array and any other value for the month summary object.
     */
    class ClockInRecordCallback extends OkHttpCallback {

        private int mFlag;

        public ClockInRecordCallback(int flag) {
            super();
            this.mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return ClockInRecordNewActivity.this;
        }

        /**
         * The dialog is cancelled first so it closes even when parsing then throws; a
         * JSONException is only printed, leaving the calendar and list as they were.
         */
        @Override
        public void onSuccess(String res, String resCode) {
            try {
                cancelDialog();
                // A day response is a JSON array, not an object, so it is parsed separately and
                // handed on unchanged to the missing-punch request.
                if (mFlag == 1) {
                    JSONArray resultStatus = NBSJSONArrayInstrumentation.init(res);
                    requestCardLackSituation(resultStatus);
                } else {
                    JSONObject jsonResult = NBSJSONObjectInstrumentation.init(res);

                    // When white is true every bean gets the white flag and the day lists are
                    // ignored.
                    if (jsonResult.optBoolean("white")) {
                        //白名单，全部置为白色
                        clockInStatus(null, CalendarBean.WHITE_FLAG);
                    } else {
                        // All days are reset to not-clocked-in first, so days absent from both
                        // lists end in that state and no colour survives from an earlier response.
                        for (CalendarBean calendarBean : mCalendarList) {
                            calendarBean.setClockInStatus(CalendarBean.NOT_CLOCK_IN_FLAG);
                        }
                        JSONArray normalDayArray = jsonResult.optJSONArray("normalDay");
                        JSONArray abnormalDayArray = jsonResult.optJSONArray("abnormalDay");
                        // Abnormal days are applied after normal ones, so a day listed in both
                        // arrays ends up abnormal.
                        clockInStatus(normalDayArray, CalendarBean.NORMAL_FLAG);
                        clockInStatus(abnormalDayArray, CalendarBean.ABNORMAL_FLAG);
                    }

                    // Pushes the updated statuses of mCalendarList into the calendar view; needed
                    // because the beans were changed in place.
                    mCalendarDateView.notifyCalendar(mCalendarList);

                    // Each count uses optInt, so a missing key shows as 0; the ten beans are added
                    // in a fixed order that the item click handler depends on, with leave at index
                    // 4.
                    int normal = jsonResult.optInt("normal");
                    WorkClockInStatisticBean workClockInStatisticBean1 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_normal, R.string.work_clock_in_statistic_normal, normal);

                    int late = jsonResult.optInt("late");
                    WorkClockInStatisticBean workClockInStatisticBean2 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_late, R.string.work_clock_in_statistic_late, late);

                    int early = jsonResult.optInt("early");
                    WorkClockInStatisticBean workClockInStatisticBean3 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_early, R.string.work_clock_in_statistic_early, early);

                    int absence = jsonResult.optInt("absence");
                    WorkClockInStatisticBean workClockInStatisticBean4 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_lack, R.string.work_clock_in_statistic_lack, absence);

                    int leave = jsonResult.optInt("leave");
                    WorkClockInStatisticBean workClockInStatisticBean5 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_leave, R.string.work_clock_in_statistic_leave, leave);

                    int device = jsonResult.optInt("device");
                    WorkClockInStatisticBean workClockInStatisticBean6 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_device_exception, R.string.work_clock_in_statistic_device_exc, device);

                    int local = jsonResult.optInt("local");
                    WorkClockInStatisticBean workClockInStatisticBean7 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_address_exception, R.string.work_clock_in_statistic_add_exc, local);

                    int rest = jsonResult.optInt("rest");
                    WorkClockInStatisticBean workClockInStatisticBean8 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_rest, R.string.work_clock_in_statistic_rest, rest);

                    int unSign = jsonResult.optInt("unSign");
                    WorkClockInStatisticBean workClockInStatisticBean9 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_no_sign_in, R.string.work_clock_in_statistic_no_sign_in_new, unSign);

                    int unSignOffWork = jsonResult.optInt("unSignOffWork");
                    WorkClockInStatisticBean workClockInStatisticBean10 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_no_sign_out, R.string.work_clock_in_statistic_no_sign_out_new, unSignOffWork);

                    // Cleared and refilled rather than replaced, keeping the adapter's reference
                    // to this list valid.
                    mDataList.clear();
                    mDataList.add(workClockInStatisticBean1);
                    mDataList.add(workClockInStatisticBean2);
                    mDataList.add(workClockInStatisticBean3);
                    mDataList.add(workClockInStatisticBean4);
                    mDataList.add(workClockInStatisticBean5);
                    mDataList.add(workClockInStatisticBean6);
                    mDataList.add(workClockInStatisticBean7);
                    mDataList.add(workClockInStatisticBean8);
                    mDataList.add(workClockInStatisticBean9);
                    mDataList.add(workClockInStatisticBean10);

                    mAdapter.notifyDataSetChanged();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * On a failed request the base handling runs first and the dialog is closed, leaving
         * previous data on screen.
         */
        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            cancelDialog();
        }
    }

    /**
     * 请求漏卡场景
     *
     * @param resultStatus 日卡打卡记录
     */
    public void requestCardLackSituation(final JSONArray resultStatus) {
        // Fetches vacation and punch-status notes for the same user and day, then combines them
        // with the punch array from the day request to draw both halves of the header card.
        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId);
        params.put("day", mYearMonthDay);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/getAttendanceCallbacks", params, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return ClockInRecordNewActivity.this;
            }

            @Override
            public void onSuccess(String res, String resCode) {
                cancelDialog();
                try {
                    // amStatus and pmStatus start empty; they stay empty unless the response gives
                    // a vacation or punch note for that half of the day.
                    JSONObject jsonResult = NBSJSONObjectInstrumentation.init(res);

                    String amStatus = "";
                    String pmStatus = "";
                    if (jsonResult != null && jsonResult.length() > 0) {
                        // getString on a JSON null value returns the text null, hence the extra
                        // comparison; a missing key throws JSONException, which skips drawing the
                        // card entirely.
                        if (jsonResult.getString("firstInfo") != null && !jsonResult.getString("firstInfo").equals("null")) {
                            JSONObject firstObject = jsonResult.getJSONObject("firstInfo");
                            // A vacation note takes precedence over a punch note; each is ignored
                            // when empty or the text null.
                            if (!TextUtils.isEmpty(firstObject.optString("vacation")) && !firstObject.optString("vacation").equals("null")) {
                                amStatus = firstObject.optString("vacation");
                            } else if (!TextUtils.isEmpty(firstObject.optString("punch")) && !firstObject.optString("punch").equals("null")) {
                                amStatus = firstObject.optString("punch");
                            }
                        }

                        if (jsonResult.getString("lastInfo") != null && !jsonResult.getString("lastInfo").equals("null")) {
                            JSONObject lastObject = jsonResult.getJSONObject("lastInfo");
                            if (!TextUtils.isEmpty(lastObject.optString("vacation")) && !lastObject.optString("vacation").equals("null")) {
                                pmStatus = lastObject.optString("vacation");
                            } else if (!TextUtils.isEmpty(lastObject.optString("punch")) && !lastObject.optString("punch").equals("null")) {
                                pmStatus = lastObject.optString("punch");
                            }
                        }
                    }

                    // Three cases follow: both punches present, one punch present, or none; the
                    // punch array's punchType start marks the morning punch.
                    if (resultStatus != null && resultStatus.length() > 0) {
                        // With two entries each is routed by its own punchType, so the array order
                        // does not matter; any entry whose type is not start is drawn as the
                        // evening punch.
                        if (resultStatus.length() == 2) {
                            //上下班都有打卡
                            for (int j = 0; j < 2; j++) {
                                JSONObject object = resultStatus.optJSONObject(j);
                                if (object.optString("punchType").equals("start")) {
                                    amClockInComplete(true, resultStatus.optJSONObject(j), amStatus);
                                } else {
                                    pmClockInComplete(true, resultStatus.optJSONObject(j), pmStatus);
                                }
                            }
                        } else {
                            //这里可能是只有早卡或者晚卡
                            if (resultStatus.optJSONObject(0).optString("punchType").equals("start")) {
                                //上班
                                amClockInComplete(true, resultStatus.optJSONObject(0), amStatus);
                                // The server time is split at the first space and its first piece
                                // is taken as the date. Comparisons therefore use the server's
                                // day, or the device's until the server time has arrived.
                                String currentDateFormat = TextUtils.isEmpty(mServerTime) ? DateTimeUtil.getDate() : mServerTime.split(" ")[0];
                                String targetDateFormat = mYearMonthDay;
                                String finalPmStatus;
                                // Only a morning punch exists: the evening becomes the
                                // missing-punch marker when the viewed day is strictly before
                                // today and no note was given; on the current day it shows the
                                // note or nothing.
                                if (isDateBigger(currentDateFormat, targetDateFormat) && TextUtils.isEmpty(pmStatus)) {
                                    finalPmStatus = "缺卡(去补卡)";
                                } else {
                                    finalPmStatus = pmStatus;
                                }
                                pmClockInComplete(false, null, finalPmStatus);
                            } else {
                                //下班
                                pmClockInComplete(true, resultStatus.optJSONObject(0), pmStatus);
                                String finalPmStatus;
                                // Only an evening punch exists: the morning becomes the
                                // missing-punch marker whenever no note was given, without any
                                // date check.
                                if (TextUtils.isEmpty(amStatus)) {
                                    finalPmStatus = "缺卡(去补卡)";
                                } else {
                                    finalPmStatus = amStatus;
                                }
                                amClockInComplete(false, null, finalPmStatus);
                            }
                        }
                    } else {
                        //没卡的
                        //当前日期与打卡日期对比，大，或者小
                        String currentDateFormat = TextUtils.isEmpty(mServerTime) ? DateTimeUtil.getDate() : mServerTime.split(" ")[0];
                        String targetDateFormat = mYearMonthDay;
                        // No punches at all: for a past day each half without a note is marked 旷工;
                        // for today or a later day the notes are shown as they are.
                        if (isDateBigger(currentDateFormat, targetDateFormat)) {
                            //当天日期大于打卡详情日期，没有状态的标记为旷工
                            String finalAmStatus;
                            if (amStatus.equals("")) {
                                finalAmStatus = "旷工";
                            } else {
                                finalAmStatus = amStatus;
                            }
                            String finalPmStatus;
                            if (pmStatus.equals("")) {
                                finalPmStatus = "旷工";
                            } else {
                                finalPmStatus = pmStatus;
                            }
                            amClockInComplete(false, null, finalAmStatus);
                            pmClockInComplete(false, null, finalPmStatus);
                        } else {
                            amClockInComplete(false, null, amStatus);
                            pmClockInComplete(false, null, pmStatus);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                cancelDialog();
            }
        });
    }

    /**
     * Returns true only when time1 is strictly later than time2, both parsed as yyyy-MM-dd; equal
     * days return false, so the current day never counts as past. Both strings must parse, because
     * a parse failure leaves the Date null.
     */
    public boolean isDateBigger(String time1, String time2) {
        Date dt1 = null, dt2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dt1 = sdf.parse(time1);
            dt2 = sdf.parse(time2);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return dt1.getTime() > dt2.getTime();
    }

    /**
     * 上班打卡完成处理
     *
     * @param isClockIn      是否打卡
     * @param item           打卡item
     * @param absenceReason 漏卡原因
     */
    private void amClockInComplete(boolean isClockIn, JSONObject item, String absenceReason) {
        // Draws the morning half of the card: with a punch it shows time, hours, address and a
        // green or red marker; without one it shows the absence reason and the expected start
        // time.
        if (isClockIn) {
            //上班打卡完成
            mAMCheckTimeTV.setVisibility(View.VISIBLE);
            mAMAddressLLayout.setVisibility(View.VISIBLE);
            mAMCheckTimeTV.setText(item.optString("punchFormat"));
            mAMWorkTimeTV.setText(getString(R.string.work_clock_in_am_time) + "  " + item.optString("workingOffHours"));
            mAMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
            mAMAddressTV.setText(item.optString("punchLocation"));
            mAMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_time_title));
            // Normality is decided from punchStatus by WorkClockInFragment.isClockInNormal; an
            // abnormal punch shows punchStatusName as the remark and turns marker and time text
            // red.
            if (WorkClockInFragment.isClockInNormal(item.optString("punchStatus"))) {
                //考勤正常
                mAMMarkerView.setMarkerColor(R.color.green_color);
                mAMCheckTimeTV.setTextColor(getResources().getColor(R.color.big_text_color));
                mAMExceptionRemarkTV.setVisibility(View.GONE);
            } else {
                //考勤异常
                String exceptionDesc = item.optString("punchStatusName");
                mAMExceptionRemarkTV.setText(exceptionDesc);
                mAMExceptionRemarkTV.setVisibility(View.VISIBLE);
                mAMMarkerView.setMarkerColor(R.color.red_color);
                mAMCheckTimeTV.setTextColor(getResources().getColor(R.color.red_color));
            }
        } else {
            //上班未打卡
            if (FieldUtil.isTextEmpty(absenceReason)) {
                //没有缺卡
                mAMCheckTimeTV.setVisibility(View.GONE);
                mAMMarkerView.setMarkerColor(R.color.blue_color);
            } else {
                // Any non-empty reason turns the marker red after the switch; 旷工 hides the time
                // line, the missing-punch marker shows a tappable prompt, and any other text such
                // as a vacation note is shown as it is.
                switch (absenceReason) {
                    case "旷工":
                        mAMCheckTimeTV.setVisibility(View.GONE);
                        break;
                    case "缺卡(去补卡)":
                        // The prompt text is 9 characters long: indexes 0 to 9 get red colour,
                        // while 4 to 9, the bracketed part, are underlined and made clickable.
                        SpannableString ss = new SpannableString("缺上班卡(去补卡)");
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                        ss.setSpan(colorSpan, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        UnderlineSpan underlineSpan = new UnderlineSpan();
                        ss.setSpan(underlineSpan, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ClickableSpan clickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                NBSActionInstrumentation.onClickEventEnter(widget, this);
                                // Tapping the prompt opens NewOAActivity with type 6 as a string
                                // extra.
                                Intent intent = new Intent(ClockInRecordNewActivity.this, NewOAActivity.class);
                                intent.putExtra("type", "6");
                                startActivity(intent);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        };
                        ss.setSpan(clickableSpan, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mAMCheckTimeTV.setText(ss);
                        // LinkMovementMethod is required for the ClickableSpan to receive taps
                        // inside the TextView.
                        mAMCheckTimeTV.setMovementMethod(LinkMovementMethod.getInstance());
                        mAMCheckTimeTV.setVisibility(View.VISIBLE);
                        break;
                    default:
                        mAMCheckTimeTV.setText(absenceReason);
                        mAMCheckTimeTV.setVisibility(View.VISIBLE);
                        break;
                }
                mAMMarkerView.setMarkerColor(R.color.red_color);
            }
            // Without a punch the address row is hidden and the title shows the expected start
            // time from getWorkTime, for example index 0 of a stored value split into two parts.
            mAMAddressLLayout.setVisibility(View.GONE);
            String[] workTime = getWorkTime();
            String workTimeDesc = "";
            if (workTime != null && workTime.length > 0) {
                workTimeDesc = workTime[0];
            }
            mAMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_am_time) + "  " + workTimeDesc);
        }
    }

    /**
     * 下班打卡完成
     *
     * @param isClockIn     是否打卡
     * @param item          打卡item
     * @param absenceReason 漏卡原因
     */
    private void pmClockInComplete(boolean isClockIn, JSONObject item, String absenceReason) {
        // Mirrors amClockInComplete for the evening half, with one difference: an abnormal evening
        // punch appends the absence reason to punchStatusName after a comma.
        if (isClockIn) {
            //下班打卡完成
            mPMCheckTimeTV.setVisibility(View.VISIBLE);
            mPMAddressLLayout.setVisibility(View.VISIBLE);
            mPMCheckTimeTV.setText(item.optString("punchFormat"));
            mPMWorkTimeTV.setText(getString(R.string.work_clock_in_pm_time) + "  " + item.optString("workingOffHours"));
            mPMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
            mPMAddressTV.setText(item.optString("punchLocation"));
            mPMExceptionRemarkTV.setText(item.optString("punchStatusName"));
            mPMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_time_title));
            // The remark text is already set above; the normal branch just hides it, while the
            // abnormal branch rebuilds it with the reason appended.
            if (WorkClockInFragment.isClockInNormal(item.optString("punchStatus"))) {
                //考勤正常
                mPMMarkerView.setMarkerColor(R.color.green_color);
                mPMCheckTimeTV.setTextColor(getResources().getColor(R.color.big_text_color));
                mPMExceptionRemarkTV.setVisibility(View.GONE);
            } else {
                //考勤异常
                String exceptionDesc = item.optString("punchStatusName");
                // For example a status name and a vacation note become one remark joined by a
                // comma; with an empty reason only the status name is shown.
                if (!TextUtils.isEmpty(absenceReason)) {
                    exceptionDesc = exceptionDesc + "," + absenceReason;
                }
                mPMExceptionRemarkTV.setVisibility(View.VISIBLE);
                mPMExceptionRemarkTV.setText(exceptionDesc);
                mPMMarkerView.setMarkerColor(R.color.red_color);
                mPMCheckTimeTV.setTextColor(getResources().getColor(R.color.red_color));
            }
        } else {
            //下班未打卡
            if (FieldUtil.isTextEmpty(absenceReason)) {
                //没有漏卡
                mPMCheckTimeTV.setVisibility(View.GONE);
                mPMMarkerView.setMarkerColor(R.color.blue_color);
            } else {
                // Same reason handling as the morning half: red marker for any reason, hidden time
                // for 旷工, tappable prompt for the missing-punch marker, plain text otherwise.
                switch (absenceReason) {
                    case "旷工":
                        mPMCheckTimeTV.setVisibility(View.GONE);
                        break;
                    case "缺卡(去补卡)":
                        // Same 9-character layout as the morning prompt, so indexes 4 to 9 again
                        // cover the bracketed tappable part.
                        SpannableString ss = new SpannableString("缺下班卡(去补卡)");
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                        ss.setSpan(colorSpan, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        UnderlineSpan underlineSpan = new UnderlineSpan();
                        ss.setSpan(underlineSpan, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ClickableSpan clickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                NBSActionInstrumentation.onClickEventEnter(widget, this);
                                Intent intent = new Intent(ClockInRecordNewActivity.this, NewOAActivity.class);
                                intent.putExtra("type", "6");
                                startActivity(intent);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        };
                        ss.setSpan(clickableSpan, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mPMCheckTimeTV.setText(ss);
                        mPMCheckTimeTV.setMovementMethod(LinkMovementMethod.getInstance());
                        mPMCheckTimeTV.setVisibility(View.VISIBLE);
                        break;
                    default:
                        mPMCheckTimeTV.setText(absenceReason);
                        mPMCheckTimeTV.setVisibility(View.VISIBLE);
                        break;
                }
                mPMMarkerView.setMarkerColor(R.color.red_color);
            }
            // The evening title uses the second part of the stored work time; the length check
            // covers a value with no separator, which leaves the time blank.
            mPMAddressLLayout.setVisibility(View.GONE);
            String[] workTime = getWorkTime();
            String workTimeDesc = "";
            if (workTime != null && workTime.length > 1) {
                workTimeDesc = workTime[1];
            }
            mPMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_pm_time) + "  " + workTimeDesc);
        }
    }

    /**
     * Sets a calendar status on beans in mCalendarList: a null array applies it to every bean,
     * otherwise only to beans whose built day string equals an entry in the array.
     */
    private void clockInStatus(JSONArray dayArray, int status) {
        if (dayArray == null) {
            for (CalendarBean bean : mCalendarList) {
                bean.setClockInStatus(status);
            }
        } else {
            // Each listed day is matched against every bean, so the cost grows with list length
            // times days in the month; entries matching no bean are ignored.
            for (int i = 0; i < dayArray.length(); i++) {
                String day = dayArray.optString(i);
                for (CalendarBean bean : mCalendarList) {
                    // Built the same way as mYearMonthDay, so the server's day strings must use
                    // that exact year-month-day form to match.
                    String clockInDate = bean.year + "-" + CalendarUtil.getDisPlayNumber(bean.moth) + "-" + CalendarUtil.getDisPlayNumber(bean.day);
                    if (day.equals(clockInDate)) {
                        bean.setClockInStatus(status);
                    }
                }
            }
        }
    }

    /**
     * Reads workTime from the UserInfo preferences and splits it on the double equals sign, giving
     * the start time at index 0 and end time at index 1; returns null when nothing is stored.
     */
    private String[] getWorkTime() {
        String workTimeString = SharedPrefsUtil.getString(this, "UserInfo", "workTime");
        if (!TextUtils.isEmpty(workTimeString)) {
            return workTimeString.split("==");
        }
        return null;
    }

    /**
     * Records the key press for tracing and otherwise keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the following lifecycle overrides only wrap the superclass calls with tracing begin
     * and end hooks.
     */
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

    /**
     * The app-state monitor is told the activity started before the superclass call, and stopped
     * before onStop's superclass call below.
     */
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
