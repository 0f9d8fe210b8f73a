/*
 * Shows one person's attendance history: a pageable calendar marks each day's clock-in status for
 * the viewed month, a header shows the morning and afternoon punches of the selected day, and a
 * list shows monthly counts by category. The person is the one named in the launching intent, or
 * the logged-in user when none is given. onCreate builds the header and calendar first, then sends
 * a day request and a month request; both replies come back through ClockInRecordCallback, which
 * is told apart by its flag. The fields mYearMonth, mYearMonthDay and mCalendarList are shared
 * between the calendar listeners and the request and reply code.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.velvilin.jxbfield.adapter.CommonCalendarAdapter;
import com.velvilin.jxbfield.adapter.WorkClockInRecordAdapter;
import com.velvilin.jxbfield.beans.WorkClockInStatisticBean;
import com.velvilin.jxbfield.commonlistener.CommonViewPageChangeListener;
import com.velvilin.jxbfield.constants.URLConstant;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤记录
 */
public class ClockInRecordActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.clock_in_record_year_month_tv)
    TextView mYearMonthTV;
    @BindView(R.id.clock_in_record_expand_calendar_ib)
    ImageButton mExpandCalendarIB;
    @BindView(R.id.clock_in_record_list_view)
    ListView mListView;

    @BindView(R.id.clock_in_record_calendar_date_view)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.clock_in_record_calendar_layout)
    CalendarLayout mCalendarLayout;

    /**
     * Calendar page currently shown; set only when a page is selected, so it stays null until the
     * user pages.
     */
    private CalendarView mCalendarView;
    /**
     * Day cells that month replies mark with status flags; starts as the current month's list and
     * is replaced by the shown page's data on each page change.
     */
    private List<CalendarBean> mCalendarList;

    /**
     * Backing list of the statistics adapter; cleared and refilled with ten entries on each month
     * reply.
     */
    private List<WorkClockInStatisticBean> mDataList = new ArrayList<>();
    private WorkClockInRecordAdapter mAdapter;
    //头部视图控件
    private ImageView mAvatarIV;
    private TextView mDateWeekTV;
    private TextView mNameTV;
    private TextView mDepartmentTV;
    private LinearLayout mAMAddressLLayout;
    private ClockInAMMarkerView mAMMarkerView;
    private TextView mAMCheckTimeTV;
    private TextView mAMWorkTimeTV;
    private TextView mAMAddressTV;
    private TextView mAMExceptionRemarkTV;
    private TextView mAMCheckTimeTitleTV;
    private LinearLayout mPMAddressLLayout;
    private ClockInPMMarkerView mPMMarkerView;
    private TextView mPMCheckTimeTV;
    private TextView mPMWorkTimeTV;
    private TextView mPMAddressTV;
    private TextView mPMExceptionRemarkTV;
    private TextView mPMCheckTimeTitleTV;

    /**
     * Mirrors the calendar's open state as reported by the scroll-complete callbacks, so the
     * toggle button knows whether to open or close.
     */
    private boolean isExpand;

    /**
     * Whose records are requested; chosen in onCreate and sent as the userId parameter of both
     * requests.
     */
    private String mUserId;
    private String mUserName;
    private String mDepartment;
    private String mPosition;
    private String mAvatar;

    /**
     * Day sent to the day request, built from raw numbers without getDisPlayNumber, so month 3 and
     * day 5 give year-3-5.
     */
    private String mYearMonthDay;
    /**
     * Month sent to the month request, built as year plus getDisPlayNumber(month); item clicks
     * compare against it to skip a repeated month request.
     */
    private String mYearMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_in_record);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.clock_in_record);

        // Defaults to the logged-in user; a non-empty userId extra below replaces all four values
        // with the intent's extras.
        mUserId = UserInfoUtil.getUserId();
        mUserName = UserInfoUtil.getUserName();
        mDepartment = UserInfoUtil.getDepartment();
        mPosition = UserInfoUtil.getPosition();
        String userId = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(userId)) {//查看传入的人员
            mUserId = userId;
            mUserName = getIntent().getStringExtra("userName");
            mDepartment = getIntent().getStringExtra("department");
            mPosition = getIntent().getStringExtra("position");
            mAvatar = getIntent().getStringExtra("avatar");
        } else {
            // The avatar comes from UserInfoUtil only when no userId extra is given.
            mAvatar = UserInfoUtil.getAvatar();
        }

        // Must run before the two requests, because their replies write into the header views and
        // mCalendarList that initListView creates.
        initListView();

        // Both requests call showDialog, and each reply or failure cancels it.
        requestMonthStatus();
        requestDayRecord();

        // Keeps isExpand and the toggle icon in step with the calendar, whether it was moved by
        // the button or by dragging.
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
    }

    private void initListView() {
        // Personal info and the selected day's punch details live in a list header, so they scroll
        // together with the statistics rows.
        View headerView = getLayoutInflater().inflate(R.layout.header_clock_in_record_personal_info, null);
        mListView.addHeaderView(headerView);
        mAdapter = new WorkClockInRecordAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);

        mAvatarIV = (ImageView) headerView.findViewById(R.id.clock_in_record_personal_iv);
        mDateWeekTV = (TextView) headerView.findViewById(R.id.clock_in_record_date_week_tv);
        mNameTV = (TextView) headerView.findViewById(R.id.clock_in_record_name_tv);
        mDepartmentTV = (TextView) headerView.findViewById(R.id.clock_in_record_department_tv);
        mAMAddressLLayout = (LinearLayout) headerView.findViewById(R.id.clock_in_record_am_address_ll);
        mAMMarkerView = (ClockInAMMarkerView) headerView.findViewById(R.id.clock_in_record_am_marker_view);
        mAMCheckTimeTV = (TextView) headerView.findViewById(R.id.clock_in_record_am_check_time_tv);
        mAMWorkTimeTV = (TextView) headerView.findViewById(R.id.clock_in_record_am_work_time_tv);
        mAMAddressTV = (TextView) headerView.findViewById(R.id.clock_in_record_am_address_tv);
        mAMExceptionRemarkTV = (TextView) headerView.findViewById(R.id.clock_in_record_am_exception_remark_tv);
        mAMCheckTimeTitleTV = (TextView) headerView.findViewById(R.id.clock_in_record_am_check_time_title_tv);
        mPMAddressLLayout = (LinearLayout) headerView.findViewById(R.id.clock_in_record_pm_address_ll);
        mPMMarkerView = (ClockInPMMarkerView) headerView.findViewById(R.id.clock_in_record_pm_marker_view);
        mPMCheckTimeTV = (TextView) headerView.findViewById(R.id.clock_in_record_pm_check_time_tv);
        mPMWorkTimeTV = (TextView) headerView.findViewById(R.id.clock_in_record_pm_work_time_tv);
        mPMAddressTV = (TextView) headerView.findViewById(R.id.clock_in_record_pm_address_tv);
        mPMExceptionRemarkTV = (TextView) headerView.findViewById(R.id.clock_in_record_pm_exception_remark_tv);
        mPMCheckTimeTitleTV = (TextView) headerView.findViewById(R.id.clock_in_record_pm_check_time_title_tv);

        GlideUtil.displayUserAvatar(mAvatar, mAvatarIV);
        // Everything starts on today: the month title, mYearMonth, the header date line and
        // mYearMonthDay all come from this ymd array.
        int[] ymd = CalendarUtil.getYMD(new Date());

        String yearMonth = String.format(getString(R.string.work_clock_in_year_month), ymd[0], ymd[1]);
        mYearMonthTV.setText(yearMonth);

        mYearMonth = ymd[0] + "-" + CalendarUtil.getDisPlayNumber(ymd[1]);
        String yearMonthDay = String.format(getString(R.string.clock_in_record_year_month_day), ymd[0], ymd[1], ymd[2], CalendarUtil.getDisplayWeek(ymd[0], ymd[1], ymd[2]));
        mDateWeekTV.setText(yearMonthDay);
        mNameTV.setText(mUserName);
        mDepartmentTV.setText(mDepartment + "-" + mPosition);

        mYearMonthDay = ymd[0] + "-" + ymd[1] + "-" + ymd[2];

        CommonCalendarAdapter adapter = new CommonCalendarAdapter(2);
        mCalendarDateView.setAdapter(adapter);
        // Seeds the marking list with today's month so a month reply that arrives before any page
        // change has cells to flag.
        mCalendarList = CalendarFactory.getMonthOfDayList(ymd[0], ymd[1]);
        mCalendarDateView.addOnPageChangeListener(new CommonViewPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // On a page change the marking list is switched to the new page's cells and that
                // month's status is requested; the day header is left unchanged.
                mCalendarView = mCalendarDateView.getData(position);
                mCalendarList = mCalendarView.getData();
                // Index 2 of the selection array is taken as the selected day bean; its year and
                // month define the new mYearMonth.
                CalendarBean selectBean = (CalendarBean) mCalendarView.getSelect()[2];
                mYearMonth = selectBean.year + "-" + CalendarUtil.getDisPlayNumber(selectBean.moth);
                requestMonthStatus();

                int[] ymd = CalendarUtil.getYMD(new Date());
                // Paging is disabled on the current month so the calendar cannot move past it, and
                // enabled again on any other month.
                if (selectBean.year == ymd[0] && selectBean.moth == ymd[1]) {//说明是该月,不能往下滚动了
                    mCalendarDateView.setScrollble(false);
                } else {
                    mCalendarDateView.setScrollble(true);
                }
            }
        });

        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, CalendarBean bean) {
                String yearMonth = String.format(getString(R.string.work_clock_in_year_month), bean.year, bean.moth);
                mYearMonthTV.setText(yearMonth);
                String yearMonthDay = String.format(getString(R.string.clock_in_record_year_month_day), bean.year, bean.moth, bean.day, CalendarUtil.getDisplayWeek(bean.year, bean.moth, bean.day));
                mDateWeekTV.setText(yearMonthDay);

                mYearMonthDay = bean.year + "-" + bean.moth + "-" + bean.day;
                requestDayRecord();

                String yearMonth1 = bean.year + "-" + CalendarUtil.getDisPlayNumber(bean.moth);
                // The month is reloaded only when the tapped day belongs to a different month than
                // mYearMonth, so taps within the shown month cost one request, not two.
                if (!mYearMonth.equals(yearMonth1)) {
                    mYearMonth = yearMonth1;
                    requestMonthStatus();
                }
            }
        });
    }

    @OnClick({R.id.clock_in_record_expand_calendar_ib})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clock_in_record_expand_calendar_ib:
                // Opens or closes the calendar depending on the state last reported by the
                // scroll-complete listener.
                if (!isExpand) {
                    mCalendarLayout.open();
                } else {
                    mCalendarLayout.close();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ClockInExceptionPersonnelActivity.class);
        intent.putExtra("title", mAdapter.getItem(position).getTitleRes());
        startActivity(intent);
    }

    /**
     * 当日打卡状态
     */
    public void requestDayRecord() {
        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId);
        params.put("day", mYearMonthDay);
        // Flag 1 makes the shared callback treat the reply as a day record array.
        OkHttpHelper.getInstance().doGetRequest(URLConstant.WORK_CLOCK_IN_DAY_RECORD_URL, params, new ClockInRecordCallback(1));
    }

    /**
     * 月份打卡状态
     */
    public void requestMonthStatus() {
        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId);
        params.put("month", mYearMonth);
        // Flag 2 makes the shared callback treat the reply as a month status object.
        OkHttpHelper.getInstance().doGetRequest(URLConstant.WORK_CLOCK_IN_RECORD_URL, params, new ClockInRecordCallback(2));
    }

    /**
     * 上午打卡状态
     */
    private void amClockInComplete(boolean hasClockIn, JSONObject dayObj, String workTime) {
        if (hasClockIn) {//已经打卡
            mAMCheckTimeTV.setVisibility(View.VISIBLE);
            mAMAddressLLayout.setVisibility(View.VISIBLE);
            mAMCheckTimeTV.setText(dayObj.optString("punchFormat"));
            mAMWorkTimeTV.setText(getString(R.string.work_clock_in_am_time) + "  " + dayObj.optString("workingOffHours"));
            mAMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
            mAMAddressTV.setText(dayObj.optString("punchLocation"));
            mAMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_time_title));
            // Whether a punch counts as normal is decided by WorkClockInFragment.isClockInNormal
            // on the punchStatus string.
            if (WorkClockInFragment.isClockInNormal(dayObj.optString("punchStatus"))) {
                mAMMarkerView.setMarkerColor(R.color.green_color);
                mAMCheckTimeTV.setTextColor(getResources().getColor(R.color.big_text_color));
                mAMExceptionRemarkTV.setVisibility(View.GONE);
            } else {
                String punchStatusName = dayObj.optString("punchStatusName");
                String punchDesc = dayObj.optString("punchDesc");
                String desc;
                // The remark joins status name and description with a comma, e.g. name L and
                // description D give L,D; an empty description leaves just L.
                if (!FieldUtil.isTextEmpty(punchDesc)) {
                    desc = punchStatusName + "," + punchDesc;
                } else {
                    desc = punchStatusName;
                }
                mAMExceptionRemarkTV.setText(desc);
                mAMExceptionRemarkTV.setVisibility(View.VISIBLE);
                mAMMarkerView.setMarkerColor(R.color.red_color);
                mAMCheckTimeTV.setTextColor(getResources().getColor(R.color.red_color));
            }
        } else {//没有打卡
            mAMCheckTimeTV.setVisibility(View.GONE);
            mAMAddressLLayout.setVisibility(View.GONE);
            mAMMarkerView.setMarkerColor(R.color.blue_color);
            // The stored work time replaces the passed value when at least one segment exists;
            // with nothing stored the caller's string, empty in every call here, is shown.
            String[] workTimeArr = getWorkTime();
            if (workTimeArr != null && workTimeArr.length > 0) {
                workTime = workTimeArr[0];
            }
            mAMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_am_time) + "  " + workTime);
        }
    }

    /**
     * 下午打卡状态
     */
    private void pmClockInComplete(boolean hasClockIn, JSONObject dayObj, String workTime) {
        if (hasClockIn) {//已经打卡
            mPMCheckTimeTV.setVisibility(View.VISIBLE);
            mPMAddressLLayout.setVisibility(View.VISIBLE);
            mPMCheckTimeTV.setText(dayObj.optString("punchFormat"));
            mPMWorkTimeTV.setText(getString(R.string.work_clock_in_pm_time) + "  " + dayObj.optString("workingOffHours"));
            mPMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
            mPMAddressTV.setText(dayObj.optString("punchLocation"));
            // Set before the status check; for a normal punch the remark is hidden, and for an
            // abnormal one this text is overwritten with the combined remark below.
            mPMExceptionRemarkTV.setText(dayObj.optString("punchStatusName"));
            mPMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_time_title));
            if (WorkClockInFragment.isClockInNormal(dayObj.optString("punchStatus"))) {
                mPMMarkerView.setMarkerColor(R.color.green_color);
                mPMCheckTimeTV.setTextColor(getResources().getColor(R.color.big_text_color));
                mPMExceptionRemarkTV.setVisibility(View.GONE);
            } else {
                String punchStatusName = dayObj.optString("punchStatusName");
                String punchDesc = dayObj.optString("punchDesc");
                String desc;
                if (!FieldUtil.isTextEmpty(punchDesc)) {
                    desc = punchStatusName + "," + punchDesc;
                } else {
                    desc = punchStatusName;
                }
                mPMExceptionRemarkTV.setVisibility(View.VISIBLE);
                mPMExceptionRemarkTV.setText(desc);
                mPMMarkerView.setMarkerColor(R.color.red_color);
                mPMCheckTimeTV.setTextColor(getResources().getColor(R.color.red_color));
            }
        } else {//没有打卡
            mPMCheckTimeTV.setVisibility(View.GONE);
            mPMAddressLLayout.setVisibility(View.GONE);
            mPMMarkerView.setMarkerColor(R.color.blue_color);
            String[] workTimeArr = getWorkTime();
            // Needs two segments, because the afternoon time is the second part of the stored
            // string; a single segment leaves the passed value in place.
            if (workTimeArr != null && workTimeArr.length > 1) {
                workTime = workTimeArr[1];
            }
            mPMCheckTimeTitleTV.setText(getString(R.string.work_clock_in_pm_time) + "  " + workTime);
        }
    }

    /**
     * 设置日历上每天的打卡标识，数组为空时全部设置
     */
    private void clockInStatus(JSONArray clockInArr, int flag) {
        if (clockInArr != null) {
            for (int i = 0; i < clockInArr.length(); i++) {
                String date = clockInArr.optString(i);
                for (CalendarBean bean : mCalendarList) {
                    // Key is year-month-day with month and day passed through getDisPlayNumber,
                    // and it must equal the server's date string exactly to match.
                    String dateKey = bean.year + "-" + CalendarUtil.getDisPlayNumber(bean.moth) + "-" + CalendarUtil.getDisPlayNumber(bean.day);
                    if (date.equals(dateKey)) {
                        bean.setClockInStatus(flag);
                    }
                }
            }
        } else {
            // A null array means no date filter, so every cell in the current marking list gets
            // the flag.
            for (CalendarBean bean : mCalendarList) {
                bean.setClockInStatus(flag);
            }
        }
    }

    private String[] getWorkTime() {
        // Reads the work time saved under the UserInfo preferences; split on == gives the morning
        // time at index 0 and the afternoon time at index 1, e.g. A==B gives [A, B].
        String workTime = SharedPrefsUtil.getString(this, "UserInfo", "workTime");
        if (!TextUtils.isEmpty(workTime)) {
            String[] workTimeArr = workTime.split("==");
            return workTimeArr;
        }
        return null;
    }

    /**
     * Handles both requests; mFlag, set by the requester, picks how the reply is parsed, and every
     * outcome cancels the loading dialog.
     */
    class ClockInRecordCallback extends OkHttpCallback {

        private int mFlag;

        public ClockInRecordCallback(int flag) {
            this.mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return ClockInRecordActivity.this;
        }

        @Override
        public void onFailure(int code, String error) {
            super.onFailure(code, error);
            // Only the dialog is cleared on failure, so the header, calendar and statistics keep
            // whatever they showed before.
            cancelDialog();
        }

        @Override
        public void onSuccess(String tag, String obj) {
            try {
                // The dialog is cancelled before parsing, so a JSONException below still leaves it
                // closed; the parsed JSON comes from the first callback argument.
                cancelDialog();
                if (mFlag == 1) {//当天打卡记录
                    JSONArray dateArr = new JSONArray(tag);
                    if (dateArr.length() > 0) {
                        // Exactly two entries fill morning and afternoon; any other non-empty
                        // length uses only element 0 as the morning punch and shows the afternoon
                        // as not punched.
                        if (dateArr.length() == 2) {//上下午都有打卡记录
                            amClockInComplete(true, dateArr.optJSONObject(0), "");
                            pmClockInComplete(true, dateArr.optJSONObject(1), "");
                        } else {//只有一条记录,按上午处理
                            amClockInComplete(true, dateArr.optJSONObject(0), "");
                            pmClockInComplete(false, null, "");
                        }
                    } else {
                        // An empty array means no punches that day, so both halves fall back to
                        // the scheduled times from preferences.
                        amClockInComplete(false, null, "");
                        pmClockInComplete(false, null, "");
                    }
                } else {
                    JSONObject clockInObj = new JSONObject(tag);
                    // A white-listed person gets every shown cell flagged with WHITE_FLAG and no
                    // per-date marking.
                    if (clockInObj.optBoolean("white")) {//白名单
                        clockInStatus(null, CalendarBean.WHITE_FLAG);
                    } else {
                        /**
                         * 设置日历上每天的打卡类型:默认不需要打卡
                         */
                        for (CalendarBean bean : mCalendarList) {
                            // Resetting every cell first clears flags left from an earlier reply,
                            // since clockInStatus only touches dates it is given.
                            bean.setClockInStatus(CalendarBean.NOT_CLOCK_IN_FLAG);
                        }
                        //需要打卡的日期数组
                        JSONArray normalDateArr = clockInObj.optJSONArray("normalDay");
                        //未打卡的日期数组
                        JSONArray abnormalArr = clockInObj.optJSONArray("abnormalDay");
                        //设置需要打卡的日期
                        clockInStatus(normalDateArr, CalendarBean.NORMAL_FLAG);
                        //设置未打卡的日期,最后设置，因为未打卡和需要打卡两个条件都满足的要显示未打卡
                        clockInStatus(abnormalArr, CalendarBean.ABNORMAL_FLAG);
                    }
                    // Both branches end here, so the calendar is redrawn with the new flags
                    // whatever the white-list result.
                    mCalendarDateView.notifyCalendar(mCalendarList);

                    // optInt gives 0 for a missing key, so absent categories show zero instead of
                    // failing the parse.
                    WorkClockInStatisticBean bean1 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_normal, R.string.work_clock_in_statistic_normal, clockInObj.optInt("normal"));
                    WorkClockInStatisticBean bean2 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_late, R.string.work_clock_in_statistic_late, clockInObj.optInt("late"));
                    WorkClockInStatisticBean bean3 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_early, R.string.work_clock_in_statistic_early, clockInObj.optInt("early"));
                    WorkClockInStatisticBean bean4 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_lack, R.string.work_clock_in_statistic_lack, clockInObj.optInt("missing"));
                    WorkClockInStatisticBean bean5 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_leave, R.string.work_clock_in_statistic_leave, clockInObj.optInt("leave"));
                    WorkClockInStatisticBean bean6 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_device_exception, R.string.work_clock_in_statistic_device_exc, clockInObj.optInt("device"));
                    WorkClockInStatisticBean bean7 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_address_exception, R.string.work_clock_in_statistic_add_exc, clockInObj.optInt("local"));
                    WorkClockInStatisticBean bean8 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_rest, R.string.work_clock_in_statistic_rest, clockInObj.optInt("rest"));
                    WorkClockInStatisticBean bean9 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_no_sign_in, R.string.work_clock_in_statistic_no_sign_in, clockInObj.optInt("unSign"));
                    WorkClockInStatisticBean bean10 = new WorkClockInStatisticBean(R.mipmap.ic_clock_in_record_no_sign_out, R.string.work_clock_in_statistic_no_sign_out, clockInObj.optInt("unSignOffWork"));
                    // The ten entries are added in a fixed order, which sets the row order of the
                    // statistics list.
                    mDataList.clear();
                    mDataList.add(bean1);
                    mDataList.add(bean2);
                    mDataList.add(bean3);
                    mDataList.add(bean4);
                    mDataList.add(bean5);
                    mDataList.add(bean6);
                    mDataList.add(bean7);
                    mDataList.add(bean8);
                    mDataList.add(bean9);
                    mDataList.add(bean10);
                    mAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
