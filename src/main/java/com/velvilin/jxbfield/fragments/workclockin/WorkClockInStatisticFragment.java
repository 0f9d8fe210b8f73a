/*
 * Shows a day's attendance summary as a list of categories with headcounts, with a calendar above
 * it for picking the day. onCreateView binds the views, defaults the day to today and sets up the
 * list, its header and the calendar. requestClockInStatistic sends the user ID and day to the
 * server, and ClockInStatisticCallback rebuilds mDataList from the response and refreshes the
 * adapter and the header's total. The isFirstLoaded flag gates requests: picking a date clears it,
 * a successful response sets it, and a JSON parse failure clears it again. Tapping a category
 * opens vacation statistics for the leave row, or the exception-personnel screen with that
 * category's people for any other row.
 */
package com.velvilin.jxbfield.fragments.workclockin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.ClockInExceptionPersonnelActivity;
import com.velvilin.jxbfield.activities.WorkClockInActivity;
import com.velvilin.jxbfield.adapter.CommonCalendarAdapter;
import com.velvilin.jxbfield.adapter.WorkClockInStatisticAdapter;
import com.velvilin.jxbfield.beans.ClockInExceptionPersonBean;
import com.velvilin.jxbfield.beans.WorkClockInStatisticBean;
import com.velvilin.jxbfield.commonlistener.CommonViewPageChangeListener;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.navigation.Navigator;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.calenderview.CalendarBean;
import com.velvilin.jxbfield.widget.calenderview.CalendarDateView;
import com.velvilin.jxbfield.widget.calenderview.CalendarLayout;
import com.velvilin.jxbfield.widget.calenderview.CalendarUtil;
import com.velvilin.jxbfield.widget.calenderview.CalendarView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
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

public class WorkClockInStatisticFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.work_clock_in_statistic_year_month_tv)   TextView mYearMonthTV;
    @BindView(R.id.work_clock_in_statistic_list_view)   ListView mListView;
    @BindView(R.id.work_clock_in_statistic_expand_calendar_ib)  ImageButton mExpandCalendarIB;
    @BindView(R.id.work_clock_in_statistic_calendar_layout) CalendarLayout mCalendarLayout;
    @BindView(R.id.work_clock_in_statistic_calendar_date_view)  CalendarDateView mCalendarDateView;

    /**
     * Host activity, cast in onCreateView. It shows and cancels the loading dialog, is returned as
     * the callback's activity and is the context for toasts.
     */
    private WorkClockInActivity mActivity;
    private TextView mStatisticTitleTV;
    private TextView mStatisticPersonCountTV;

    /**
     * Backing list shared with mAdapter. The callback clears and refills it in place, so the
     * adapter shows the changes only after notifyDataSetChanged.
     */
    private List<WorkClockInStatisticBean> mDataList = new ArrayList<>();
    private WorkClockInStatisticAdapter mAdapter;
    /**
     * Mirrors whether the calendar is open. The layout's scroll-complete callbacks update it, and
     * the expand button reads it to choose between open and close.
     */
    private boolean isExpand;
    //用户ID
    private String mUserId;
    //展示日期
    private String mDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.workclockin.WorkClockInStatisticFragment", container);
        View view = inflater.inflate(R.layout.fragment_work_clock_in_statistic, container, false);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException unless the host is a WorkClockInActivity.
        mActivity = (WorkClockInActivity) getActivity();

        //默认展示今天的考勤数据
        mDate = DateTimeUtil.getDate();
        // No request is sent here, so the list stays empty until requestClockInStatistic runs.
        mUserId = UserInfoUtil.getUserId();

        initListView();

        // Expand and shrink fire once the calendar finishes scrolling. The button icon and
        // isExpand therefore follow the layout's final state, including drags that did not start
        // from the button.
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

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.workclockin.WorkClockInStatisticFragment");
        return view;
    }

    /**
     * 初始化列表
     */
    private void initListView(){
        // The header holds the title and total-headcount text views. Adding it with isSelectable
        // false keeps taps on it from reaching onItemClick, and it shifts every data row's list
        // position by the header count.
        View headerView = getLayoutInflater().inflate(R.layout.header_clock_in_statistic, null);
        mStatisticTitleTV = headerView.findViewById(R.id.item_clock_in_statistic_title_tv);
        mStatisticPersonCountTV = headerView.findViewById(R.id.item_clock_in_statistic_person_count_tv);
        mListView.addHeaderView(headerView, null, false);
        mAdapter = new WorkClockInStatisticAdapter(getActivity(), mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        //初始化日历
        CommonCalendarAdapter calendarAdapter = new CommonCalendarAdapter(1);
        mCalendarDateView.setAdapter(calendarAdapter);
        // Picking a day updates the year-month label, stores that day as mDate and clears
        // isFirstLoaded. The following requestClockInStatistic call then passes its guard and
        // fetches that day.
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                String text = String.format(getString(R.string.work_clock_in_year_month),bean.year,bean.moth);
                mYearMonthTV.setText(text);
                mDate = CalendarUtil.getStandardDate(bean.year, bean.moth, bean.day);
                isFirstLoaded = false;
                requestClockInStatistic();
            }
        });

        //给mYearMonthTV初始化年月赋值
        int[] ymd = CalendarUtil.getYMD(new Date());
        // The label starts at the current year and month. Afterwards it changes only when a day is
        // picked, not when the calendar pages are swiped.
        String text = String.format(getString(R.string.work_clock_in_year_month),ymd[0],ymd[1]);
        mYearMonthTV.setText(text);
        //滑动至当前月份时，关闭可滑动功能
        mCalendarDateView.addOnPageChangeListener(new CommonViewPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                // Reads the third entry of the page's selection as a CalendarBean. The page is
                // compared with today by year and month only; the day is ignored.
                CalendarBean bean = (CalendarBean) mCalendarDateView.getData(position).getSelect()[2];
                int[] currentYMD = CalendarUtil.getYMD(new Date());
                // Scrolling is switched off only while the current month's page is selected, and
                // switched back on for any other month.
                if (bean.year == currentYMD[0] && bean.moth == currentYMD[1]){
                    mCalendarDateView.setScrollble(false);
                }else {
                    mCalendarDateView.setScrollble(true);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

    }

    @OnClick(R.id.work_clock_in_statistic_expand_calendar_ib)
    public void onClick(View view){
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.work_clock_in_statistic_expand_calendar_ib:
                // isExpand, not the layout itself, decides the action. Because it changes only
                // when a scroll completes, repeated taps before the layout reports completion all
                // call the same method.
                if (!isExpand) {
                    mCalendarLayout.open();
                } else {
                    mCalendarLayout.close();
                }
                break;
            default:break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The position counts the header, so the header count is subtracted to index mDataList.
        // With one header, list position 1 is data index 0. The leave row is recognised by its
        // title resource, not by its type.
        if (mDataList.get(position - mListView.getHeaderViewsCount()).getTitleRes() == R.string.work_clock_in_statistic_leave) {
            // Passes the part of mDate before the first space, or the whole string if it has none.
            // The user ID is read fresh from UserInfoUtil rather than taken from mUserId.
            Navigator.INSTANCE.toVacationStatistics(mActivity, mDate.split(" ")[0], UserInfoUtil.getUserId());
        } else {
            int dataPosition = position - mListView.getHeaderViewsCount();
            WorkClockInStatisticBean bean = mDataList.get(dataPosition);

            Intent intent = new Intent(getContext(), ClockInExceptionPersonnelActivity.class);
            // The whole bean travels as an extra, including the people list set from the response.
            // For putExtra to accept it, WorkClockInStatisticBean must be Serializable or
            // Parcelable.
            intent.putExtra("userList",bean);
            startActivity(intent);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    public void requestClockInStatistic(){

        // Returns when the fragment is not attached, since the callback relies on getString and
        // the host activity.
        if (!isAdded()){
            return;
        }

        // A request goes out only while isFirstLoaded is false. Calling this again after a
        // successful load does nothing until a new day is picked or a parse failure clears the
        // flag.
        if (!isFirstLoaded && mActivity != null){
            mActivity.showDialog(mActivity);
            Map<String,Object> paramsMap = new HashMap<>();
            // mUserId is captured once in onCreateView, so every request uses the user that was
            // current when the view was created.
            paramsMap.put("userId",mUserId);
            paramsMap.put("day",mDate);
            OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/v2/getSubUserDayPunch", paramsMap, new ClockInStatisticCallback());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.workclockin.WorkClockInStatisticFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.workclockin.WorkClockInStatisticFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.workclockin.WorkClockInStatisticFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.workclockin.WorkClockInStatisticFragment");
    }

    /**
     * Inner class, so it reads and writes the fragment's list, adapter and flag directly. Both
     * onFailure and onSuccess cancel the dialog shown by requestClockInStatistic.
     */
    class ClockInStatisticCallback extends OkHttpCallback{

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int code, String msg) {
            // The base handling runs first, then the dialog is dismissed. isFirstLoaded is left
            // unchanged, so a later call can still send a request.
            super.onFailure(code, msg);
            mActivity.cancelDialog();
        }

        @Override
        public void onSuccess(String result, String msg) {
            try {
                mActivity.cancelDialog();
                // Set before parsing, so a response whose data is not an array stops further
                // requests until another date is picked.
                isFirstLoaded = true;
                // The list is cleared before the format check, so a malformed response leaves it
                // empty after the following refresh.
                mDataList.clear();
                JSONObject rootJsonObj = NBSJSONObjectInstrumentation.init(result);
                String dataStr = rootJsonObj.optString("data");
                // The data field is checked as text first, so one that is an object or a plain
                // string is reported as a format error rather than iterated.
                if (!TextUtils.isEmpty(dataStr) && dataStr.startsWith("[") && dataStr.endsWith("]")){
                    JSONArray dataArray = rootJsonObj.optJSONArray("data");
                    // All eleven categories are added with a count of zero in a fixed display
                    // order. Categories absent from the response therefore still appear, showing
                    // zero.
                    mDataList.add(new WorkClockInStatisticBean(R.mipmap.ic_work_clock_in_statistic_normal, R.string.work_clock_in_statistic_normal,0, WorkClockInNewFragment.NORMAL_FLAG));
                    mDataList.add(new WorkClockInStatisticBean(R.mipmap.ic_work_clock_in_statistic_late, R.string.work_clock_in_statistic_late,0,WorkClockInNewFragment.LATE_FLAG));
                    mDataList.add(new WorkClockInStatisticBean(R.mipmap.ic_work_clock_in_statistic_early, R.string.work_clock_in_statistic_early,0,WorkClockInNewFragment.EARLY_FLAG));
                    mDataList.add(new WorkClockInStatisticBean(R.mipmap.ic_work_clock_in_statistic_lack, R.string.work_clock_in_statistic_lack,0,WorkClockInNewFragment.MISSING_FLAG));
                    mDataList.add(new WorkClockInStatisticBean(R.mipmap.ic_work_clock_in_statistic_leave, R.string.work_clock_in_statistic_leave,0,WorkClockInNewFragment.LEAVE_FLAG));
                    mDataList.add(new WorkClockInStatisticBean(R.mipmap.ic_work_clock_in_statistic_device_exc, R.string.work_clock_in_statistic_device_exc,0,WorkClockInNewFragment.DEVICE_EXCEPTION_FLAG));
                    mDataList.add(new WorkClockInStatisticBean(R.mipmap.ic_work_clock_in_statistic_add_exc, R.string.work_clock_in_statistic_add_exc,0,WorkClockInNewFragment.LOCAL_EXCEPTION_FLAG));
                    mDataList.add(new WorkClockInStatisticBean(R.mipmap.ic_work_clock_in_statistic_white_list, R.string.work_clock_in_statistic_white_list,0,WorkClockInNewFragment.WHITE_FLAG));
                    mDataList.add(new WorkClockInStatisticBean(R.mipmap.ic_work_clock_in_statistic_rest, R.string.work_clock_in_statistic_rest,0,WorkClockInNewFragment.REST_FLAG));
                    mDataList.add(new WorkClockInStatisticBean(R.mipmap.ic_work_clock_in_statistic_on_sign_in, R.string.work_clock_in_statistic_no_sign_in_new,0,WorkClockInNewFragment.NO_SIGN_IN_FLAG));
                    mDataList.add(new WorkClockInStatisticBean(R.mipmap.ic_work_clock_in_statistic_on_sign_out, R.string.work_clock_in_statistic_no_sign_out_new,0,WorkClockInNewFragment.NO_SIGN_OUT_FLAG));
                    for (int i = 0; i < dataArray.length(); i++){
                        JSONObject dataObj = dataArray.getJSONObject(i);
                        String type = dataObj.optString("type");
                        // Each response entry fills the first bean whose type equals its type
                        // string. An entry with an unknown type is ignored, and a repeated type
                        // overwrites the earlier count and people list. Example: an entry with the
                        // late type and number 3 sets the late row to 3 people.
                        for (WorkClockInStatisticBean bean : mDataList){
                            if (type.equals(bean.getType())){
                                bean.setPersonCount(dataObj.optInt("number"));
                                bean.setUserDayAttendances(GsonUtil.parseJsonArrayWithGson(dataObj.optString("userDayAttendances"),ClockInExceptionPersonBean.class));
                                break;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // The header total comes from the root's number field, not from the sum of the
                    // category counts. optInt gives 0 when that field is missing.
                    mStatisticPersonCountTV.setText(rootJsonObj.optInt("number") + getString(R.string.person));
                }else {
                    // Refreshes the now-empty list before showing the error toast.
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.show(mActivity, getString(R.string.work_clock_in_statistic_data_format_error_hint));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing isFirstLoaded lets the next requestClockInStatistic call retry the same
                // day, unlike the non-array case above.
                isFirstLoaded = false;
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                ToastUtil.show(mActivity, getString(R.string.work_clock_in_statistic_data_format_error_hint));
            }
        }
    }
}
