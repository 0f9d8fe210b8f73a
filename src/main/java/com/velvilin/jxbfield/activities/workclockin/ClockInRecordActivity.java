/*
 * Shows one person's attendance record: a header with avatar, name, department and the selected
 * day's morning and afternoon punch details, a month calendar whose days are marked by punch
 * status, and a list of monthly statistic counts. onCreate picks whose record to show, then
 * initListView binds the header views and sets mYearMonth and mYearMonthDay, which the two GET
 * requests read. Each request gets a ClockInRecordCallback whose flag routes the response. Flag 1
 * fills the day header through amClockInComplete and pmClockInComplete; any other flag marks the
 * calendar beans through clockInStatus and rebuilds the statistics list. Calendar swipes and day
 * taps update the shared date fields and request again.
 */
package com.velvilin.jxbfield.activities.workclockin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.velvilin.jxbfield.activities.ClockInExceptionPersonnelActivity;
import com.velvilin.jxbfield.adapter.CommonCalendarAdapter;
import com.velvilin.jxbfield.adapter.WorkClockInRecordAdapter;
import com.velvilin.jxbfield.beans.WorkClockInStatisticBean;
import com.velvilin.jxbfield.commonlistener.CommonViewPageChangeListener;
import com.velvilin.jxbfield.fragments.workclockin.WorkClockInFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤-考勤记录
 */
public class ClockInRecordActivity extends BaseAppCompatActivity
        implements AdapterView.OnItemClickListener {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.clock_in_record_calendar_layout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.clock_in_record_expand_calendar_ib)
    ImageButton mExpandCalendarIB;
    @BindView(R.id.clock_in_record_list_view)
    ListView mListView;
    @BindView(R.id.clock_in_record_year_month_tv)
    TextView mYearMonthTV;
    @BindView(R.id.clock_in_record_calendar_date_view)
    CalendarDateView mCalendarDateView;

    // adapter
    private WorkClockInRecordAdapter mAdapter;

    // header view
    private ImageView mAvatarIV; // 头像
    /**
     * This and the header fields below stay null until initListView finds them in the inflated
     * header, so nothing may touch them before that call.
     */
    private TextView mDateWeekTV; // 年月日 星期
    private TextView mNameTV; // 昵称
    private TextView mDepartmentTV; // 部门
    // am
    private LinearLayout mAMAddressLLayout;
    private ClockInAMMarkerView mAMMarkerView;
    private TextView mAMCheckTimeTV;
    private TextView mAMWorkTimeTV;
    private TextView mAMAddressTV;
    private TextView mAMExceptionRemarkTV;
    private TextView mAMCheckTimeTitleTV;
    // pm
    private LinearLayout mPMAddressLLayout;
    private ClockInPMMarkerView mPMMarkerView;
    private TextView mPMCheckTimeTV;
    private TextView mPMWorkTimeTV;
    private TextView mPMAddressTV;
    private TextView mPMExceptionRemarkTV;
    private TextView mPMCheckTimeTitleTV;

    // calendar
    private boolean isExpand; // 是否展开
    /**
     * Month key sent as the month request parameter and compared with each tapped day's month to
     * decide whether the month statistics must be fetched again.
     */
    private String mYearMonth; // yyyy-MM
    /**
     * Day key sent as the day request parameter; unlike mYearMonth it joins the raw year, month
     * and day ints with no display formatting.
     */
    private String mYearMonthDay; // yyyy-M-d
    private CalendarView mCalendarView;
    /**
     * Day beans of the month on screen; the month response writes a punch status into each bean
     * and then hands this list back to the calendar view to redraw.
     */
    private List<CalendarBean> mCalendarList;

    // data
    private List<WorkClockInStatisticBean> mDataList = new ArrayList<>();
    /**
     * Starts as the logged-in user's id and is replaced by the intent's userId when a supervisor
     * opens a subordinate's record; both requests send this value.
     */
    private String mUserId; // 用户id
    private String mUserName;
    private String mDepartment;
    private String mPosition;
    private String mAvatar;

    /**
     * The order is fixed: user fields are chosen first because initListView writes them into the
     * header, and initListView must run before the two requests because it sets the date keys they
     * send and binds the views their callbacks fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_in_record);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.clock_in_record);

        // 当前登陆用户信息
        mUserId = UserInfoUtil.getUserId();
        mUserName = UserInfoUtil.getUserName();
        mDepartment = UserInfoUtil.getDepartment();
        mPosition = UserInfoUtil.getPosition();

        // 上级看下级考勤情况
        String userId = getIntent().getStringExtra("userId");
        // A non-empty userId extra means another person's record is shown, so name, department,
        // position and avatar all come from the intent; otherwise every field, including the
        // avatar, comes from UserInfoUtil.
        if (!TextUtils.isEmpty(userId)) {
            mUserId = userId;
            mUserName = getIntent().getStringExtra("userName");
            mDepartment = getIntent().getStringExtra("department");
            mPosition = getIntent().getStringExtra("position");
            mAvatar = getIntent().getStringExtra("avatar");
        } else {
            mAvatar = UserInfoUtil.getAvatar();
        }

        // The header view and adapter are attached here; the statistics list stays empty until the
        // month response fills mDataList.
        initListView();
        // 获取月份的考勤统计信息
        requestMonthStatus();
        // 获取当天考勤信息
        requestDayRecord();

        // 展开、收缩日历回调
        mCalendarLayout.setScrollCompleteListener(new CalendarLayout.OnScrollCompleteListener() {
            // isExpand mirrors the calendar layout's state after each scroll finishes, and the
            // toggle button reads it to choose open or close; the icon is swapped to match.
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
     * Adds the personal-info header above the statistics rows, binds its child views, fills them
     * for today, and wires the calendar for swipes and day taps.
     */
    private void initListView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_clock_in_record_personal_info, null);
        mListView.addHeaderView(headerView);
        // The adapter is built on mDataList, which the month callback clears and refills before
        // calling notifyDataSetChanged.
        mAdapter = new WorkClockInRecordAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);

        // assemble view
        mAvatarIV = (ImageView) headerView.findViewById(R.id.clock_in_record_personal_iv);
        mDateWeekTV = (TextView) headerView.findViewById(R.id.clock_in_record_date_week_tv);
        mNameTV = (TextView) headerView.findViewById(R.id.clock_in_record_name_tv);
        mDepartmentTV = (TextView) headerView.findViewById(R.id.clock_in_record_department_tv);
        // am
        mAMAddressLLayout = (LinearLayout) headerView.findViewById(R.id.clock_in_record_am_address_ll);
        mAMMarkerView = (ClockInAMMarkerView) headerView.findViewById(R.id.clock_in_record_am_marker_view);
        mAMCheckTimeTV = (TextView) headerView.findViewById(R.id.clock_in_record_am_check_time_tv);
        mAMWorkTimeTV = (TextView) headerView.findViewById(R.id.clock_in_record_am_work_time_tv);
        mAMAddressTV = (TextView) headerView.findViewById(R.id.clock_in_record_am_address_tv);
        mAMExceptionRemarkTV = (TextView) headerView.findViewById(R.id.clock_in_record_am_exception_remark_tv);
        mAMCheckTimeTitleTV = (TextView) headerView.findViewById(R.id.clock_in_record_am_check_time_title_tv);
        // pm
        mPMAddressLLayout = (LinearLayout) headerView.findViewById(R.id.clock_in_record_pm_address_ll);
        mPMMarkerView = (ClockInPMMarkerView) headerView.findViewById(R.id.clock_in_record_pm_marker_view);
        mPMCheckTimeTV = (TextView) headerView.findViewById(R.id.clock_in_record_pm_check_time_tv);
        mPMWorkTimeTV = (TextView) headerView.findViewById(R.id.clock_in_record_pm_work_time_tv);
        mPMAddressTV = (TextView) headerView.findViewById(R.id.clock_in_record_pm_address_tv);
        mPMExceptionRemarkTV = (TextView) headerView.findViewById(R.id.clock_in_record_pm_exception_remark_tv);
        mPMCheckTimeTitleTV = (TextView) headerView.findViewById(R.id.clock_in_record_pm_check_time_title_tv);

        // assemble data
        // 头像
        GlideUtil.displayUserAvatar(mAvatar, mAvatarIV);

        // 年月日
        int[] ydm = CalendarUtil.getYMD(new Date());
        // ydm holds today's year, month and day in that order; the same three ints seed the title,
        // the month key, the header date and the day key.
        String yearMonth = String.format(getString(R.string.work_clock_in_year_month),
                ydm[0], ydm[1]);
        mYearMonthTV.setText(yearMonth);
        // The month part goes through getDisPlayNumber so this key has the same form as the
        // strings built in onPageSelected, onItemClick and clockInStatus; equals checks against
        // those strings rely on that.
        mYearMonth = ydm[0] + "-" + CalendarUtil.getDisPlayNumber(ydm[1]);
        String yearMonthDay = String.format(getString(R.string.clock_in_record_year_month_day),
                ydm[0], ydm[1], ydm[2], CalendarUtil.getDisplayWeek(ydm[0], ydm[1], ydm[2]));
        mDateWeekTV.setText(yearMonthDay);

        // 名字
        mNameTV.setText(mUserName);
        // 部门职位
        mDepartmentTV.setText(mDepartment + "-" + mPosition);

        // Unlike mYearMonth, the month and day here are appended as plain ints, so this key
        // follows the yyyy-M-d form given on its field.
        mYearMonthDay = ydm[0] + "-" + ydm[1] + "-" + ydm[2];

        // calendar
        CommonCalendarAdapter adapter = new CommonCalendarAdapter(2);
        mCalendarDateView.setAdapter(adapter);

        // Seeds the list with today's month so the first month response, sent from onCreate before
        // any page is selected, has beans to mark.
        mCalendarList = CalendarFactory.getMonthOfDayList(ydm[0], ydm[1]);

        // On each page change, the page's own bean list becomes mCalendarList and its month
        // becomes mYearMonth before the month statistics are requested, so the response marks the
        // beans of the page now shown.
        mCalendarDateView.addOnPageChangeListener(new CommonViewPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);

                mCalendarView = mCalendarDateView.getData(position);
                mCalendarList = mCalendarView.getData();
                // The third element of getSelect, cast to CalendarBean, supplies the year and
                // month of the selected page.
                CalendarBean calendarBean = (CalendarBean) mCalendarView.getSelect()[2];
                mYearMonth = calendarBean.year + "-" + CalendarUtil.getDisPlayNumber(calendarBean.moth);
                // 获取打卡统计信息
                requestMonthStatus();

                // 判断实际日期是否是当前月份，若是则将滑动关闭
                int[] ymd = CalendarUtil.getYMD(new Date());
                // Per the existing note, scrolling is turned off when the page shows the real
                // current month and turned back on for any other month.
                if (calendarBean.year == ymd[0] && calendarBean.moth == ymd[1]) {
                    // 初始化本月的滑动模式为false
                    mCalendarDateView.setScrollble(false);
                } else {
                    mCalendarDateView.setScrollble(true);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        // A day tap refreshes the title and header date, always requests that day's punches, and
        // requests month statistics only when the tapped day lies in a different month than
        // mYearMonth.
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type, CalendarBean item) {
                String yearMonth = String.format(getString(R.string.work_clock_in_year_month),
                        item.year, item.moth);
                mYearMonthTV.setText(yearMonth);
                String yearMonthDay = String.format(getString(R.string.clock_in_record_year_month_day),
                        item.year, item.moth, item.day,
                        CalendarUtil.getDisplayWeek(item.year, item.moth, item.day));
                mDateWeekTV.setText(yearMonthDay);

                // Kept in the same unpadded form as the initial day key built in initListView.
                mYearMonthDay = item.year + "-" + item.moth + "-" + item.day;
                // 获取打卡信息
                requestDayRecord();

                String ym = item.year + "-" + CalendarUtil.getDisPlayNumber(item.moth);
                // Example: tapping a second day in the month already shown leaves ym equal to
                // mYearMonth, so only the day request is sent; tapping a day from another month
                // also updates mYearMonth and fetches that month.
                if (!mYearMonth.equals(ym)) {
                    mYearMonth = ym;
                    // 获取月份的考勤统计信息
                    requestMonthStatus();
                }
            }

        });
    }

    // event
    @OnClick(R.id.clock_in_record_expand_calendar_ib)
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.clock_in_record_expand_calendar_ib:
                // Opens or closes based on the isExpand flag kept by the scroll-complete listener
                // rather than querying the layout.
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
     * Opens the exception-personnel screen and passes the tapped row's title resource as the title
     * extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Intent intent = new Intent(this, ClockInExceptionPersonnelActivity.class); // 异常人员界面
        intent.putExtra("title", mAdapter.getItem(position).getTitleRes());
        startActivity(intent);
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * 获取当天的打卡信息
     */
    public void requestDayRecord() {
        // Each request shows the progress dialog; the callback cancels it on both success and
        // failure.
        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId); // String	必须	用户ID
        params.put("day", mYearMonthDay); // String	必须	日期
        // Sends userId and the day key; the response goes to a callback with flag 1, which fills
        // the morning and afternoon sections.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/getUserPunch",
                params, new ClockInRecordCallback(1));
    }

    /**
     * 月份的考勤统计
     */
    public void requestMonthStatus() {
        // Shows the dialog for the month request; when onCreate sends both requests, each shows it
        // and each callback cancels it.
        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId); // String	是	用户ID
        params.put("month", mYearMonth); // String	是	月份（格式：yyyy-MM）

        // Sends userId and the yyyy-MM month key; the callback with flag 2 marks calendar days and
        // rebuilds the statistics.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/getUserMonthPunch",
                params, new ClockInRecordCallback(2));
    }

    /**
     * 初始化附属信息，up
     */
    private void amClockInComplete(boolean isClockIn, JSONObject jsonObject, String time) {
        // When a punch exists, shows its time, working hours, location and status from jsonObject;
        // otherwise hides those views, paints the marker blue and shows the scheduled start time.
        if (isClockIn) {
            mAMCheckTimeTV.setVisibility(View.VISIBLE);
            mAMAddressLLayout.setVisibility(View.VISIBLE);
            mAMCheckTimeTV.setText(jsonObject.optString("punchFormat"));
            mAMWorkTimeTV.setText(getString(R.string.work_clock_in_am_time) + "  " + jsonObject.optString("workingOffHours"));
            mAMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
            mAMAddressTV.setText(jsonObject.optString("punchLocation"));
            mAMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_time_title));
            // A normal status gives a green marker, default text color and hides the remark; any
            // other status shows the remark in red.
            if (WorkClockInFragment.isClockInNormal(jsonObject.optString("punchStatus"))) { // 正常
                mAMMarkerView.setMarkerColor(R.color.green_color);
                mAMCheckTimeTV.setTextColor(getResources().getColor(R.color.big_text_color));
                mAMExceptionRemarkTV.setVisibility(View.GONE);
            } else {
                // The remark is the status name, followed by a comma and punchDesc when the
                // description is not empty.
                String status = jsonObject.optString("punchStatusName");
                String desc = jsonObject.optString("punchDesc");
                if (!FieldUtil.isTextEmpty(desc)) {
                    status += "," + desc;
                }
                mAMExceptionRemarkTV.setText(status);
                mAMExceptionRemarkTV.setVisibility(View.VISIBLE);
                mAMMarkerView.setMarkerColor(R.color.red_color);
                mAMCheckTimeTV.setTextColor(getResources().getColor(R.color.red_color));
            }
        } else {
            mAMCheckTimeTV.setVisibility(View.GONE);
            mAMAddressLLayout.setVisibility(View.GONE);
            mAMMarkerView.setMarkerColor(R.color.blue_color);
            // The first part of the stored workTime replaces the time argument; if workTime is
            // empty, split is null and the passed time is shown as given.
            String[] split = getWorkTime();
            if (split != null && split.length > 0) {
                time = split[0];
            }
            mAMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_am_time) + "  " + time);
        }
    }

    /**
     * 初始化附属信息，down
     */
    private void pmClockInComplete(boolean isClockIn, JSONObject jsonObject, String time) {
        // Same layout as the morning section but for the afternoon views; on the not-punched path
        // it takes the second workTime part.
        if (isClockIn) {
            mPMCheckTimeTV.setVisibility(View.VISIBLE);
            mPMAddressLLayout.setVisibility(View.VISIBLE);
            mPMCheckTimeTV.setText(jsonObject.optString("punchFormat"));
            mPMWorkTimeTV.setText(getString(R.string.work_clock_in_pm_time) + "  " + jsonObject.optString("workingOffHours"));
            mPMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
            mPMAddressTV.setText(jsonObject.optString("punchLocation"));
            // The remark text is set here for both cases; the abnormal branch below overwrites it
            // with the name plus description, and the normal branch hides it.
            mPMExceptionRemarkTV.setText(jsonObject.optString("punchStatusName"));
            mPMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_time_title));
            if (WorkClockInFragment.isClockInNormal(jsonObject.optString("punchStatus"))) { // 正常
                mPMMarkerView.setMarkerColor(R.color.green_color);
                mPMCheckTimeTV.setTextColor(getResources().getColor(R.color.big_text_color));
                mPMExceptionRemarkTV.setVisibility(View.GONE);
            } else {
                String status = jsonObject.optString("punchStatusName");
                String desc = jsonObject.optString("punchDesc");
                if (!FieldUtil.isTextEmpty(desc)) {
                    status += "," + desc;
                }
                mPMExceptionRemarkTV.setVisibility(View.VISIBLE);
                mPMExceptionRemarkTV.setText(status);
                mPMMarkerView.setMarkerColor(R.color.red_color);
                mPMCheckTimeTV.setTextColor(getResources().getColor(R.color.red_color));
            }
        } else {
            mPMCheckTimeTV.setVisibility(View.GONE);
            mPMAddressLLayout.setVisibility(View.GONE);
            mPMMarkerView.setMarkerColor(R.color.blue_color);
            String[] split = getWorkTime();
            // Needs at least two parts; a workTime with no separator has length one, so the passed
            // time is kept.
            if (split != null && split.length > 1) {
                time = split[1];
            }
            mPMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_pm_time) + "  " + time);
        }
    }

    /**
     * 打卡状态
     */
    private void clockInStatus(JSONArray jsonArray, int status) {
        // With a date array, only the beans whose built date string equals an entry get the
        // status; with null, every bean of the month gets it, which is how the whitelist case
        // marks all days.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String dateStr = jsonArray.optString(i);
                for (CalendarBean bean : mCalendarList) {
                    // The bean's date is rebuilt with getDisPlayNumber for both month and day, so
                    // matching depends on the server dates having that same form.
                    String s = bean.year + "-" + CalendarUtil.getDisPlayNumber(bean.moth) + "-" + CalendarUtil.getDisPlayNumber(bean.day);
                    if (dateStr.equals(s)) {
                        bean.setClockInStatus(status);
                    }
                }
            }
        } else {
            // optJSONArray returns null for a missing key, so a response without that array also
            // reaches this branch and marks the whole month with the given status.
            for (CalendarBean bean : mCalendarList) {
                bean.setClockInStatus(status);
            }
        }
    }

    /**
     * 获取工作时间
     */
    private String[] getWorkTime() {
        // Reads the workTime string saved under the UserInfo preferences and splits it on the
        // double equals sign; index 0 is read as the morning time and index 1 as the afternoon
        // time.
        String workTime = SharedPrefsUtil.getString(this,
                "UserInfo", "workTime");
        String[] split = null;
        if (!TextUtils.isEmpty(workTime)) {
            split = workTime.split("==");
        }
        return split;
    }

    /**
     * Only records the key event for the tracing hooks and then defers to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the lifecycle overrides below wrap the superclass call with tracing begin and end
     * hooks and add no screen logic.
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

    /**
     * 请求回调
     */
    class ClockInRecordCallback extends OkHttpCallback {
        /**
         * Chooses how onSuccess reads the body: 1 as a day array, any other value as a month
         * object.
         */
        private int mFlag;

        public ClockInRecordCallback(int flag) {
            mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return ClockInRecordActivity.this;
        }

        /**
         * Lets the base class handle the failure, then dismisses the dialog shown by the request.
         */
        @Override
        public void onFailure(int code, String errorMsg) {
            super.onFailure(code, errorMsg);
            ClockInRecordActivity.this.cancelDialog();
        }

        @Override
        public void onSuccess(String result, String desc) {
            // A JSONException from parsing is caught and printed, leaving every view as it was.
            try {
                // The dialog is cancelled before parsing, so it is dismissed even when parsing
                // throws.
                ClockInRecordActivity.this.cancelDialog();
                // A response with exactly two objects fills morning from index 0 and afternoon
                // from index 1; any other non-empty length fills only morning from index 0; an
                // empty or null array resets both sections to not punched.
                if (mFlag == 1) { // day
                    JSONArray jsonArray = NBSJSONArrayInstrumentation.init(result);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        if (jsonArray.length() == 2) {
                            amClockInComplete(true, jsonArray.optJSONObject(0), "");
                            pmClockInComplete(true, jsonArray.optJSONObject(1), "");
                        } else {
                            amClockInComplete(true, jsonArray.optJSONObject(0), "");
                            pmClockInComplete(false, null, "");
                        }
                    } else {
                        amClockInComplete(false, null, "");
                        pmClockInComplete(false, null, "");
                    }
                } else { // month
                    // White is read first; when it is true, every day gets WHITE_FLAG and the
                    // normal and abnormal arrays are not read.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    boolean white = jsonObject.optBoolean("white");
                    if (white) { // 白名单
                        clockInStatus(null, CalendarBean.WHITE_FLAG);
                    } else { // 非白名单
                        // 初始化成未打卡
                        for (CalendarBean bean : mCalendarList) {
                            // Every day is reset to not punched so no mark from a previous
                            // response stays on days the new response does not list.
                            bean.setClockInStatus(CalendarBean.NOT_CLOCK_IN_FLAG);
                        }

                        JSONArray normalDay = jsonObject.optJSONArray("normalDay");
                        JSONArray abnormalDay = jsonObject.optJSONArray("abnormalDay");
                        // Normal days are marked before abnormal ones, so a date listed in both
                        // arrays ends up abnormal.
                        clockInStatus(normalDay, CalendarBean.NORMAL_FLAG);
                        clockInStatus(abnormalDay, CalendarBean.ABNORMAL_FLAG);
                    }
                    // The calendar is redrawn from the updated beans before the statistics list is
                    // rebuilt.
                    mCalendarDateView.notifyCalendar(mCalendarList);

                    // Each count is read with optInt, so a missing key shows as zero; each pairs
                    // with its icon and label.
                    int normal = jsonObject.optInt("normal"); // 正常次数
                    WorkClockInStatisticBean normalBean = new WorkClockInStatisticBean(
                            R.mipmap.ic_clock_in_record_normal, R.string.work_clock_in_statistic_normal, normal);
                    int late = jsonObject.optInt("late");
                    WorkClockInStatisticBean lateBean = new WorkClockInStatisticBean(
                            R.mipmap.ic_clock_in_record_late, R.string.work_clock_in_statistic_late, late);
                    int early = jsonObject.optInt("early");
                    WorkClockInStatisticBean earlyBean = new WorkClockInStatisticBean(
                            R.mipmap.ic_clock_in_record_early, R.string.work_clock_in_statistic_early, early);
                    int lack = jsonObject.optInt("missing");
                    WorkClockInStatisticBean lackBean = new WorkClockInStatisticBean(
                            R.mipmap.ic_clock_in_record_lack, R.string.work_clock_in_statistic_lack, lack);
                    int leave = jsonObject.optInt("leave");
                    WorkClockInStatisticBean leaveBean = new WorkClockInStatisticBean(
                            R.mipmap.ic_clock_in_record_leave, R.string.work_clock_in_statistic_leave, leave);
                    int deviceException = jsonObject.optInt("device");
                    WorkClockInStatisticBean deviceExceptionBean = new WorkClockInStatisticBean(
                            R.mipmap.ic_clock_in_record_device_exception, R.string.work_clock_in_statistic_device_exc, deviceException);
                    int addressException = jsonObject.optInt("local");
                    WorkClockInStatisticBean addressExceptionBean = new WorkClockInStatisticBean(
                            R.mipmap.ic_clock_in_record_address_exception, R.string.work_clock_in_statistic_add_exc, addressException);
                    int rest = jsonObject.optInt("rest");
                    WorkClockInStatisticBean restBean = new WorkClockInStatisticBean(
                            R.mipmap.ic_clock_in_record_rest, R.string.work_clock_in_statistic_rest, rest);
                    int noSignIn = jsonObject.optInt("unSign");
                    WorkClockInStatisticBean noSignInBean = new WorkClockInStatisticBean(
                            R.mipmap.ic_clock_in_record_no_sign_in, R.string.work_clock_in_statistic_no_sign_in, noSignIn);
                    int noSignOut = jsonObject.optInt("unSignOffWork");
                    WorkClockInStatisticBean noSignOutBean = new WorkClockInStatisticBean(
                            R.mipmap.ic_clock_in_record_no_sign_out, R.string.work_clock_in_statistic_no_sign_out, noSignOut);

                    // The list is cleared and refilled with all ten beans in a fixed order, and
                    // the adapter is notified, so the rows always match the latest month response.
                    mDataList.clear();
                    mDataList.add(normalBean);
                    mDataList.add(lateBean);
                    mDataList.add(earlyBean);
                    mDataList.add(lackBean);
                    mDataList.add(leaveBean);
                    mDataList.add(deviceExceptionBean);
                    mDataList.add(addressExceptionBean);
                    mDataList.add(restBean);
                    mDataList.add(noSignInBean);
                    mDataList.add(noSignOutBean);
                    mAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // The stack trace is printed and nothing is shown to the user; the dialog was
                // already cancelled above.
                e.printStackTrace();
            }
        }
    }
}
