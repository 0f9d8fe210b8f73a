/*
 * Serves as the view side of a presenter pair. It builds the calendar and two photo grids, then
 * hands the work to ScanCodePromotionPresenter. The presenter reads the current year, month, day,
 * calendar page and adapters back through the getter methods and pushes its results into the
 * setters. Location and camera work begin only after osPermission obtains the matching
 * permissions, and permissionSuccess routes each grant to the presenter by its request code.
 * Swiping a calendar page reloads that month's status, tapping a date loads that day's detail, and
 * a deleted work photo arrives over EventBus.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.CommonCalendarAdapter;
import com.velvilin.jxbfield.adapter.PromotionPhotoAdapter;
import com.velvilin.jxbfield.beans.PromotionPhotoBean;
import com.velvilin.jxbfield.commonlistener.CommonViewPageChangeListener;
import com.velvilin.jxbfield.contracts.ScanCodePromotionContract;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.presenter.ScanCodePromotionPresenter;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.calenderview.CalendarBean;
import com.velvilin.jxbfield.widget.calenderview.CalendarDateView;
import com.velvilin.jxbfield.widget.calenderview.CalendarUtil;
import com.velvilin.jxbfield.widget.calenderview.CalendarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 扫码促销打卡（功能 187）：日历上看每天的打卡状态，选中日期看上下班打卡照与工作照；
 * 当天先定位、拍上班打卡照再打上班卡，之后可拍工作照，最后拍下班打卡照打下班卡。
 */
public class ScanCodePromotionActivity extends BaseAppCompatActivity implements
        ScanCodePromotionContract.IScanCodePromotionView, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Request codes. osPermission uses them to pick the permission set, and permissionSuccess uses
     * them to pick the presenter action.
     */
    private static final int LOCATION_PERMISSION_CODE = 1;
    private static final int CAMERA_PERMISSION_CODE = 2;

    private TextView mYearMonthTV;
    private CalendarDateView mCalendarDateView;
    private TextView mAMTimeTV;
    private TextView mAMAddressTV;
    private TextView mPMTimeTV;
    private TextView mPMAddressTV;
    private TextView mLocationTV;
    private LinearLayout mClockInLL;
    private TextView mClockInTV;

    private PromotionPhotoAdapter mAmPmAdapter;
    private PromotionPhotoAdapter mWorkAdapter;
    private ScanCodePromotionPresenter mPresenter;

    /**
     * Days of the calendar page now shown. Replaced on every page change and read by the presenter
     * through calendarList().
     */
    private List<CalendarBean> mCalendarList;
    private int mYear;
    private int mMonth;
    /**
     * The selected date as a string. It starts as today's date and is what the presenter gets from
     * day().
     */
    private String mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_promotion);
        setCommonBack(findViewById(R.id.toolbar_back_ib));
        ((TextView) findViewById(R.id.toolbar_title_tv)).setText(R.string.scan_code_promotion_title);
        mYearMonthTV = findViewById(R.id.scan_code_promotion_year_month_tv);
        mCalendarDateView = findViewById(R.id.scan_code_promotion_calendar_date_view);
        mAMTimeTV = findViewById(R.id.scan_code_promotion_am_time_tv);
        mAMAddressTV = findViewById(R.id.scan_code_promotion_am_address_tv);
        mPMTimeTV = findViewById(R.id.scan_code_promotion_pm_time_tv);
        mPMAddressTV = findViewById(R.id.scan_code_promotion_pm_address_tv);
        mLocationTV = findViewById(R.id.scan_code_promotion_location_tv);
        mClockInLL = findViewById(R.id.scan_code_promotion_clock_in_ll);
        mClockInTV = findViewById(R.id.scan_code_promotion_clock_in_tv);
        mLocationTV.setOnClickListener(this);
        mClockInLL.setOnClickListener(this);
        findViewById(R.id.scan_code_promotion_upload_location_tv).setOnClickListener(this);
        findViewById(R.id.scan_code_promotion_work_photo_more_tv).setOnClickListener(this);

        // Year and month come from today's date; the day is taken separately as a formatted
        // string.
        int[] ymd = CalendarUtil.getYMD(new Date());
        mYear = ymd[0];
        mMonth = ymd[1];
        mDay = DateTimeUtil.getDate();
        mYearMonthTV.setText(String.format(getString(R.string.work_clock_in_year_month), mYear, mMonth));
        mCalendarDateView.setAdapter(new CommonCalendarAdapter(CommonCalendarAdapter.CALENDAR_CLOCK_IN_RECORD_FLAG));
        // Captures the days of the first page shown, before any swipe.
        mCalendarList = mCalendarDateView.getData(mCalendarDateView.getCurrentItem()).getData();
        mCalendarDateView.addOnPageChangeListener(new CommonViewPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                CalendarView calendarView = mCalendarDateView.getData(position);
                mCalendarList = calendarView.getData();
                // The third element of getSelect() is the page's selected bean. Its year and moth
                // become the shown month before the presenter is asked for that month's status.
                CalendarBean bean = (CalendarBean) calendarView.getSelect()[2];
                mYear = bean.year;
                mMonth = bean.moth;
                mYearMonthTV.setText(String.format(getString(R.string.work_clock_in_year_month), mYear, mMonth));
                mPresenter.requestMonthClockInStatus();
            }
        });
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                // Stores the tapped date first, so day() already returns it when the presenter
                // loads that day's detail.
                mDay = bean.getDate();
                mPresenter.requestClockInDetail(mDay);
            }
        });

        // Both grids use the same adapter class, which differs only in the last constructor
        // argument, and both use this activity as item listener.
        mAmPmAdapter = new PromotionPhotoAdapter(this, new ArrayList<PromotionPhotoBean>(), 1);
        GridView amPmGV = findViewById(R.id.scan_code_promotion_clock_in_photo_gv);
        amPmGV.setAdapter(mAmPmAdapter);
        amPmGV.setOnItemClickListener(this);
        mWorkAdapter = new PromotionPhotoAdapter(this, new ArrayList<PromotionPhotoBean>(), 2);
        GridView workGV = findViewById(R.id.scan_code_promotion_work_photo_gv);
        workGV.setAdapter(mWorkAdapter);
        workGV.setOnItemClickListener(this);

        // Registered here and unregistered in onDestroy; onWorkPhotoDeleted receives events only
        // while registered.
        EventBus.getDefault().register(this);
        mPresenter = new ScanCodePromotionPresenter(this, this);
        // Location is requested at once; on a grant, permissionSuccess starts the location lookup.
        osPermission(LOCATION_PERMISSION_CODE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_code_promotion_clock_in_ll:
                mPresenter.submitClockIn();
                break;
            case R.id.scan_code_promotion_location_tv:
                osPermission(LOCATION_PERMISSION_CODE);
                break;
            case R.id.scan_code_promotion_upload_location_tv:
                // Sets the upload flag before asking for permission, so it is already in place
                // when the lookup starts after the grant.
                mPresenter.isUploadLocation(true);
                osPermission(LOCATION_PERMISSION_CODE);
                break;
            case R.id.scan_code_promotion_work_photo_more_tv:
                // 第一项是拍照入口，其后才是工作照
                List<PromotionPhotoBean> photoList = mWorkAdapter.photoList();
                // Math.min keeps subList valid for an empty list, which yields an empty copy; with
                // 4 items it copies the 3 photos after the entry. Copying into a new ArrayList
                // gives putExtra a Serializable list.
                ArrayList<PromotionPhotoBean> workPhotoList = new ArrayList<>(photoList.subList(Math.min(1, photoList.size()), photoList.size()));
                Intent intent = new Intent(this, PromotionWorkPhotoActivity.class);
                intent.putExtra("workPhotoList", workPhotoList);
                intent.putExtra("isClockInFinish", mWorkAdapter.isClockInFinish());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids land here. parent is passed on unchanged, so the presenter receives which
        // grid was tapped.
        mPresenter.onItemClick(parent, view, position, id);
    }

    /**
     * 工作照页删除了第 pos 张工作照
     */
    @Subscribe
    public void onWorkPhotoDeleted(Integer pos) {
        // pos counts work photos only, so the adapter index is pos + 1, past the camera entry.
        // With the entry plus 3 photos, pos 2 removes index 3, and pos 3 fails the check and is
        // ignored. EventBus delivers by event type, so any Integer posted to the default bus
        // arrives here.
        List<PromotionPhotoBean> photoList = mWorkAdapter.photoList();
        if (pos + 1 < photoList.size()) {
            photoList.remove(pos + 1);
            mWorkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCalendarList(List<CalendarBean> calendarList) {
        mCalendarDateView.notifyCalendar(calendarList);
    }

    @Override
    public void setAMTimeAddress(String time, String address, int state) {
        mAMTimeTV.setText(time);
        mAMAddressTV.setText(address);
        // state goes straight to setVisibility, so it must be one of View's visibility constants.
        mAMAddressTV.setVisibility(state);
    }

    @Override
    public void setPMTimeAddress(String time, String address, int state) {
        mPMTimeTV.setText(time);
        mPMAddressTV.setText(address);
        mPMAddressTV.setVisibility(state);
    }

    @Override
    public void setLocationAddress(String address) {
        mLocationTV.setText(address);
    }

    /**
     * isAM 为 true 时还能打卡；state 是打卡按钮的背景
     */
    @Override
    public void clockInLLayout(boolean isAM, int state) {
        // A disabled layout no longer fires onClick, so submitClockIn cannot be reached while isAM
        // is false.
        mClockInLL.setBackgroundResource(state);
        mClockInLL.setEnabled(isAM);
        mClockInTV.setText(isAM ? R.string.scan_code_promotion_clock_in : R.string.scan_code_promotion_clock_in_finish);
    }

    @Override
    public void showToast(@StringRes int stringRes) {
        ToastUtil.show(this, getString(stringRes));
    }

    @Override
    public PromotionPhotoAdapter workAdapter() {
        return mWorkAdapter;
    }

    @Override
    public PromotionPhotoAdapter amPmAdapter() {
        return mAmPmAdapter;
    }

    @Override
    public List<CalendarBean> calendarList() {
        return mCalendarList;
    }

    @Override
    public int year() {
        return mYear;
    }

    @Override
    public int month() {
        return mMonth;
    }

    @Override
    public void osPermission(int code) {
        String[] permissions;
        // Any code other than the camera one asks for the two location permissions.
        if (code == CAMERA_PERMISSION_CODE) {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        PermissionHelper.requestPermission(this, permissions, this, code);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // A camera grant takes a photo and a location grant starts the location lookup. Other
        // codes reach only the base class.
        if (requestCode == CAMERA_PERMISSION_CODE) {
            mPresenter.takePhoto();
        } else if (requestCode == LOCATION_PERMISSION_CODE) {
            mPresenter.baiDuLocation();
        }
    }

    @Override
    public String day() {
        return mDay;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to the presenter after the base class has
        // handled it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the presenter is torn down, so no deleted-photo event reaches a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        mPresenter.destroy();
        super.onDestroy();
    }
}
