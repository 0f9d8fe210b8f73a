/*
 * Drives the domestic account (index 0) through the attendance flows under Robolectric. Each
 * screen is opened from the main screen's function menu, and the test backend is started once per
 * class and reset before each test. Location comes from system properties that at() sets before
 * each test, or mid-test to move the device; noFix clears them. Most tests check the screen and
 * then query the backend with Screens.get to confirm what was sent. ListView helpers build rows
 * directly through the adapter's getView, RecyclerView checks lay the list out by hand, and map
 * markers are counted by reading the Baidu map's private overlay list through reflection.
 */
package com.velvilin.jxbfield.attendance;

import static com.velvilin.jxbfield.testing.Screens.advance;
import static com.velvilin.jxbfield.testing.Screens.confirmDialog;
import static com.velvilin.jxbfield.testing.Screens.dialogText;
import static com.velvilin.jxbfield.testing.Screens.get;
import static com.velvilin.jxbfield.testing.Screens.openFunction;
import static com.velvilin.jxbfield.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.ActionTrackActivity;
import com.velvilin.jxbfield.activities.ClockInExceptionPersonnelActivity;
import com.velvilin.jxbfield.activities.PromotionWorkPhotoActivity;
import com.velvilin.jxbfield.activities.ScanCodePromotionActivity;
import com.velvilin.jxbfield.activities.SelectAccountPlatformActivity;
import com.velvilin.jxbfield.activities.WorkClockInActivity;
import com.velvilin.jxbfield.activities.XBAgencyEmployeeActivity;
import com.velvilin.jxbfield.activities.workclockin.ClockInRecordActivity;
import com.velvilin.jxbfield.activities.workclockin.ClockInRecordNewActivity;
import com.velvilin.jxbfield.service.ActionLocationService;
import com.velvilin.jxbfield.service.GuardService;
import com.velvilin.jxbfield.service.JobSchedulerService;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.ui.attendance.statistic.StatisticsActivity;
import com.velvilin.jxbfield.ui.attendance.vacation.RecordsActivity;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.widget.calenderview.CalendarUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

/**
 * Attendance: clock-in and its checks, the team's day, the records with their calendar and leave, the
 * staff picker, the location track and its background upload, and the promoter clock-in — each started
 * from the main screen's function menu as the program does, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * Timeout in milliseconds for every Screens.waitUntil poll in this class.
     */
    private static final long WAIT = 20_000;
    /** Inside the seeded user's clock-in scope (the Shanghai office). */
    private static final String LAT = "31.2304", LNG = "121.4737";

    /**
     * Main screen after login, used as the starting point for openFunction.
     */
    private Activity main;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void loggedIn() {
        // Reset comes before the location is set and before login, so each test starts from the
        // backend's reset state.
        Backend.reset();
        // Puts the device inside the office scope with a known address, so the in-scope hint and
        // punch address can be matched exactly.
        at(LAT, LNG, "上海市黄浦区人民大道200号");
        Screens.grantPermissions();
        // Account index 0 is the seeded domestic user, whose punches are queried as userId 1001.
        main = Screens.logIn(0);
    }

    @After
    public void noFix() {
        // Also called directly by noFixNoClockIn to remove the fix before the screen opens; only
        // these three of at()'s four properties are cleared.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.address");
    }

    // ---- clock-in ----

    @Test
    public void clockInFromTheMenuRecordsTheMorningPunch() {
        // The menu entry is passed with the expected screen class, so openFunction returns the
        // clock-in screen.
        Activity clockIn = openFunction(main, 22, WorkClockInActivity.class);
        View confirm = clockIn.findViewById(R.id.work_clock_in_confirm_ll);
        TextView scope = clockIn.findViewById(R.id.work_clock_in_scope_hint_tv);
        assertTrue(Screens.waitUntil(() -> scope.getText().toString().startsWith("已进入考勤范围"), WAIT));
        // the street number is not set: the hint ends with the street
        assertEquals("已进入考勤范围：上海市黄浦区人民大道200号", scope.getText().toString());
        assertEquals("上班打卡", text(clockIn, R.id.work_clock_in_current_type_tv));

        confirm.performClick();

        // The am row becoming visible is the sign that the morning punch came back from the
        // backend.
        assertTrue(Screens.waitUntil(() -> clockIn.findViewById(R.id.work_clock_in_am_ll).isShown(), WAIT));
        assertEquals("下班打卡", text(clockIn, R.id.work_clock_in_current_type_tv));
        assertEquals("上海市黄浦区人民大道200号", text(clockIn, R.id.work_clock_in_am_address_tv));
        // Queries today's punches for user 1001; data lists them in order, so index 0 is the
        // morning punch.
        JSONArray today = get("user/attendance/v2/getUserPunch?userId=1001&day=" + DateTimeUtil.getDate()).optJSONArray("data");
        assertEquals(1, today.length());
        assertEquals("start", today.optJSONObject(0).optString("punchType"));
        // The coordinates are stored as "lat,lng", exactly as the strings given to at() for the
        // office.
        assertEquals("31.2304,121.4737", today.optJSONObject(0).optString("latitudeLongitude"));
    }

    @Test
    public void outOfScopeClockInNeedsAReason() {
        // Set before the screen opens, so the first location the screen gets is already out of
        // scope.
        at("31.30", "121.60", "上海市宝山区某路1号");
        Activity clockIn = openFunction(main, 22, WorkClockInActivity.class);
        TextView scope = clockIn.findViewById(R.id.work_clock_in_scope_hint_tv);
        assertTrue(Screens.waitUntil(() -> "当前不在考勤范围内".equals(scope.getText().toString()), WAIT));

        clockIn.findViewById(R.id.work_clock_in_confirm_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's title is the location-exception heading, which shows that this dialog asks
        // for the reason.
        assertEquals("地点异常说明", ((TextView) dialog.findViewById(R.id.dialog_clock_in_title_tv)).getText().toString());

        // no reason: the prompt, and the dialog stays
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        // With an empty reason, confirm only shows the toast; the dialog stays open and nothing is
        // sent.
        assertEquals("请填写异常原因", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.dialog_clock_in_exception_info_et)).setText("拜访客户途中");
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        // A reason closes the dialog, and the punch then goes out with it.
        assertFalse(dialog.isShowing());
        assertTrue(Screens.waitUntil(() -> clockIn.findViewById(R.id.work_clock_in_am_ll).isShown(), WAIT));
        JSONObject punch = get("user/attendance/v2/getUserPunch?userId=1001&day=" + DateTimeUtil.getDate())
                .optJSONArray("data").optJSONObject(0);
        // An out-of-scope punch is stored with status "local" and the typed reason as punchDesc.
        assertEquals("local", punch.optString("punchStatus"));
        assertEquals("拜访客户途中", punch.optString("punchDesc"));

        // back in the office: the next punch carries no exception of its own
        dismissBadges();
        // Moving back into scope before the update means the second punch is an ordinary in-scope
        // one.
        at(LAT, LNG, "上海市黄浦区人民大道200号");
        // The update locates again and sends the off-duty punch, shown by the pm row.
        clockIn.findViewById(R.id.work_clock_in_update_tv).performClick();
        assertTrue(Screens.waitUntil(() -> clockIn.findViewById(R.id.work_clock_in_pm_ll).isShown(), WAIT));
        JSONObject end = get("user/attendance/v2/getUserPunch?userId=1001&day=" + DateTimeUtil.getDate())
                .optJSONArray("data").optJSONObject(1);
        assertFalse("local".equals(end.optString("punchStatus")));
        assertEquals("", end.optString("punchDesc"));
    }

    @Test
    public void noFixNoClockIn() {
        // Clearing the properties before the screen opens leaves it with no location, so the hint
        // shows the location-failed text.
        noFix();
        Activity clockIn = openFunction(main, 22, WorkClockInActivity.class);
        TextView scope = clockIn.findViewById(R.id.work_clock_in_scope_hint_tv);
        assertTrue(Screens.waitUntil(() -> "定位失败".equals(scope.getText().toString()), WAIT));

        // A confirm without a fix is refused with a toast instead of opening a dialog or sending
        // anything.
        clockIn.findViewById(R.id.work_clock_in_confirm_ll).performClick();

        assertEquals("定位失败,不能打卡", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the confirm control enabled, so the user can retry once located.
        assertTrue(clockIn.findViewById(R.id.work_clock_in_confirm_ll).isEnabled());
        // The settle gives any request time to reach the backend before the test asserts that no
        // punch exists.
        Screens.settle(300);
        assertEquals(0, get("user/attendance/v2/getUserPunch?userId=1001&day=" + DateTimeUtil.getDate()).optJSONArray("data").length());
    }

    @Test
    public void offDutyClockInAsksAboutUnvisitedClientsFirst() {
        Activity clockIn = openFunction(main, 22, WorkClockInActivity.class);
        TextView type = clockIn.findViewById(R.id.work_clock_in_current_type_tv);
        TextView scope = clockIn.findViewById(R.id.work_clock_in_scope_hint_tv);
        assertTrue(Screens.waitUntil(() -> scope.getText().toString().startsWith("已进入考勤范围"), WAIT));
        clockIn.findViewById(R.id.work_clock_in_confirm_ll).performClick();
        assertTrue(Screens.waitUntil(() -> "下班打卡".equals(type.getText().toString()), WAIT));
        dismissBadges();

        // The second confirm is the off-duty punch, which first asks about unfinished visit plans.
        clockIn.findViewById(R.id.work_clock_in_confirm_ll).performClick();
        // the seeded plan has three clients still to visit today
        assertTrue(Screens.waitUntil(() -> dialogText().contains("您还有3家拜访计划未完成"), WAIT));
        confirmDialog();
        // before the end of the working day the clock-in warns of leaving early
        if (Screens.waitUntil(() -> dialogText().contains("还没到下班时间"), 2_000)) {
            confirmDialog();
        }

        // Once both punches exist, the today-complete view replaces the confirm button.
        assertTrue(Screens.waitUntil(() -> clockIn.findViewById(R.id.work_clock_in_today_complete_ll).isShown(), WAIT));
        assertFalse(clockIn.findViewById(R.id.work_clock_in_confirm_ll).isShown());
        JSONArray today = get("user/attendance/v2/getUserPunch?userId=1001&day=" + DateTimeUtil.getDate()).optJSONArray("data");
        assertEquals(2, today.length());
        // Index 1 is the second punch of today, and its type must be "end".
        assertEquals("end", today.optJSONObject(1).optString("punchType"));
    }

    @Test
    public void updateTakesANewFixAndClocksOffFromThere() {
        Activity clockIn = openFunction(main, 22, WorkClockInActivity.class);
        TextView scope = clockIn.findViewById(R.id.work_clock_in_scope_hint_tv);
        assertTrue(Screens.waitUntil(() -> scope.getText().toString().startsWith("已进入考勤范围"), WAIT));
        clockIn.findViewById(R.id.work_clock_in_confirm_ll).performClick();
        assertTrue(Screens.waitUntil(() -> "下班打卡".equals(text(clockIn, R.id.work_clock_in_current_type_tv)), WAIT));
        dismissBadges();

        // moved on within the office: the update locates again and clocks off at once
        at("31.2305", "121.4738", "上海市黄浦区人民大道201号");
        clockIn.findViewById(R.id.work_clock_in_update_tv).performClick();

        // Waits on both conditions together, because the pm row can appear before its address text
        // is filled in.
        assertTrue(Screens.waitUntil(() -> clockIn.findViewById(R.id.work_clock_in_pm_ll).isShown()
                && "上海市黄浦区人民大道201号".equals(text(clockIn, R.id.work_clock_in_pm_address_tv)), WAIT));
        JSONArray today = get("user/attendance/v2/getUserPunch?userId=1001&day=" + DateTimeUtil.getDate()).optJSONArray("data");
        assertEquals(2, today.length());
        assertEquals("end", today.optJSONObject(1).optString("punchType"));
        // The stored coordinates are the moved ones, not the morning's.
        assertEquals("31.2305,121.4738", today.optJSONObject(1).optString("latitudeLongitude"));
    }

    // ---- the team's day ----

    @Test
    public void teamStatisticsListsEachStatusAndItsPeople() {
        // The statistics tab is checked right after opening, so its list loads for today.
        WorkClockInActivity clockIn = (WorkClockInActivity) openFunction(main, 22, WorkClockInActivity.class);
        ((RadioButton) clockIn.findViewById(R.id.work_clock_in_statistic_rb)).setChecked(true);
        ListView list = clockIn.findViewById(R.id.work_clock_in_statistic_list_view);
        // Waits until the list has more than one row and the person count reads "4人", which shows
        // the team's answer has been bound.
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1
                && "4人".equals(text(clockIn, R.id.item_clock_in_statistic_person_count_tv)), WAIT));
        // seeded team today: 李华 on time, 张伟 late and half a day sick, 刘洋 on leave, 陈静 on a new phone
        List<String> shown = titles(list);
        // Passing the titles as the message shows which statuses were listed if any is missing.
        assertTrue(shown.toString(), shown.containsAll(List.of("正常", "迟到", "请假", "设备异常", "缺上班卡")));
        // rowOf returns an adapter position that counts header rows, which is the position
        // performItemClick expects.
        int late = rowOf(list, "迟到");
        assertEquals("1人", rowCount(list, late));
        // The leave row counts two people, while the late row counts one.
        assertEquals("2人", rowCount(list, rowOf(list, "请假")));

        // Clicking a status row starts the personnel list, whose toolbar title is the clicked
        // status.
        shadowOf(list).performItemClick(late);
        // waitForStart returns the Intent the app fired, and Screens.start then builds the
        // activity from it, so the extras really reach the new screen.
        Activity people = Screens.start(Screens.waitForStart(ClockInExceptionPersonnelActivity.class.getName(), WAIT)).get();
        assertEquals("迟到", text(people, R.id.toolbar_title_tv));
        assertTrue(Screens.texts(people.getWindow().getDecorView()).contains("张伟"));
        // nobody lacks the morning clock-in: its row opens an empty list with its no-data note
        int unsigned = rowOf(list, "缺上班卡");
        assertEquals("0人", rowCount(list, unsigned));
        // A row with "0人" still opens the personnel screen, which then shows its no-data view.
        shadowOf(list).performItemClick(unsigned);
        Activity nobody = Screens.start(Screens.waitForStart(ClockInExceptionPersonnelActivity.class.getName(), WAIT)).get();
        assertEquals(View.VISIBLE, nobody.findViewById(R.id.load_no_data_tv).getVisibility());

        // Unlike other statuses, the leave row opens StatisticsActivity with today's date as its
        // extra.
        shadowOf(list).performItemClick(rowOf(list, "请假"));
        Intent leave = Screens.waitForStart(StatisticsActivity.class.getName(), WAIT);
        assertEquals(DateTimeUtil.getDate(), leave.getStringExtra("ATTENDANCE_VACATION_RECORD_DATE"));
        Activity statistics = Screens.start(leave).get();
        advance();
        RecyclerView rows = statistics.findViewById(R.id.record_list);
        assertTrue(Screens.describe(statistics), Screens.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, WAIT));
        // laidOut forces the RecyclerView to create and bind its rows, so the rows' texts can be
        // read.
        List<String> leaveShown = Screens.texts(laidOut(rows));
        assertTrue(leaveShown.toString(), leaveShown.containsAll(List.of("病假", "1人", "年假")));
    }

    // ---- records ----

    @Test
    public void recordsShowTheMonthAndLeadToTheLeaveRecords() {
        Activity clockIn = openFunction(main, 22, WorkClockInActivity.class);
        // The toolbar's right button on the clock-in screen opens the month record screen.
        clockIn.findViewById(R.id.toolbar_right_ib).performClick();
        Activity records = Screens.start(Screens.waitForStart(ClockInRecordNewActivity.class.getName(), WAIT)).get();
        ListView list = records.findViewById(R.id.clock_in_record_list_view);
        assertTrue(Screens.describe(records), Screens.waitUntil(() -> list.getAdapter().getCount() > 1, WAIT));
        // The adapter count includes the header row, so 11 here means 10 rows below it, the fifth
        // of which is the leave row.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("王明", text(records, R.id.clock_in_record_name_tv));
        assertTrue(rowTexts(list).toString(), rowTexts(list).contains("请假"));

        // the leave row (the fifth below the header) opens this month's leave
        shadowOf(list).performItemClick(5);
        // Clicking the leave row fires an Intent for the month's leave records instead of a day's
        // detail.
        Intent leave = Screens.waitForStart(RecordsActivity.class.getName(), WAIT);
        int[] ymd = CalendarUtil.getYMD(new Date());
        // The extra is the year, a hyphen, and the month as CalendarUtil.getDisPlayNumber formats
        // it, built from the same CalendarUtil.getYMD result for today.
        assertEquals(ymd[0] + "-" + CalendarUtil.getDisPlayNumber(ymd[1]), leave.getStringExtra("ATTENDANCE_VACATION_RECORD_DATE"));
        Activity vacations = Screens.start(leave).get();
        advance();
        RecyclerView rows = vacations.findViewById(R.id.record_list);
        assertTrue(Screens.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, WAIT));
        // Each leave type is shown with its amount, in days, including a half day.
        assertTrue(Screens.texts(laidOut(rows)).containsAll(List.of("事假", "1天", "病假", "0.5天")));
    }

    @Test
    public void leaveRecordsOfAMonthWithoutLeaveAreEmpty() {
        // Starts the leave records directly with a month and user id instead of going through the
        // menu.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordsActivity.class)
                .putExtra("ATTENDANCE_VACATION_RECORD_DATE", "2000-01").putExtra("userId", "1001");
        Activity vacations = Screens.start(intent).get();
        RecyclerView rows = vacations.findViewById(R.id.record_list);
        advance();
        Screens.settle(500);
        // After advancing and settling, a month with no leave yields an adapter with no items, not
        // one with a placeholder row.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    // ---- staff picker ----

    @Test
    public void staffPickerSearchesAndOpensTheChosenRecord() {
        WorkClockInActivity clockIn = (WorkClockInActivity) openFunction(main, 22, WorkClockInActivity.class);
        ((RadioButton) clockIn.findViewById(R.id.work_clock_in_statistic_rb)).setChecked(true);
        // With the statistics tab checked, the toolbar's right text opens the staff picker.
        clockIn.findViewById(R.id.toolbar_right_tv).performClick();
        Activity picker = Screens.start(Screens.waitForStart(XBAgencyEmployeeActivity.class.getName(), WAIT)).get();
        RecyclerView list = ((com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView)
                picker.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // The unfiltered picker lists six staff.
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getItemCount() == 6, WAIT));

        EditText search = picker.findViewById(R.id.search_input_et);
        search.setText("张");
        // Search runs on the IME search action, not on each text change, so setText alone would
        // not filter the list.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getItemCount() == 1, WAIT));

        // Measuring and laying out the list first lets findViewHolderForAdapterPosition return a
        // bound holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent record = Screens.waitForStart(ClockInRecordActivity.class.getName(), WAIT);
        // The chosen person's id and name are passed to ClockInRecordActivity as extras.
        assertEquals("1003", record.getStringExtra("userId"));
        assertEquals("张伟", record.getStringExtra("userName"));
    }

    // ---- track ----

    @Test
    public void trackShowsTodaysPointsOnTheMap() {
        // Opens the domestic track screen, whose map is the Baidu MapView counted by markers().
        Activity track = openFunction(main, 27, ActionTrackActivity.class);
        ((RadioButton) track.findViewById(R.id.action_track_employee_location_rb)).setChecked(true);
        TextView count = track.findViewById(R.id.action_track_location_point_count_tv);
        // The count text says 9 points should have been reported and 6 are missing, so 3 were
        // reported today.
        assertTrue(Screens.waitUntil(() -> count.getText().toString().equals("应上报9个定位点，缺少6个"), WAIT));
    }

    @Test
    public void trackOfADayShowsEveryKindTogetherOnTheAllTab() {
        Activity track = openFunction(main, 27, ActionTrackActivity.class);
        // Waits for the initial day's calls to finish, so their answers cannot overwrite the day
        // picked next.
        Screens.callsSettled();
        // yesterday: the seeded user's two clock-ins and one reported point, whose answers come one after another
        pickYesterday(track);
        // The All tab is active by default, so this counts every kind of marker together.
        int shown = markers(track);
        int clockIns = 0;
        int sum = 0;
        // Each kind's tab is checked in turn and its markers counted; the per-kind counts must add
        // up to the All tab's total.
        for (int tab : new int[]{R.id.action_track_clock_in_rb, R.id.action_track_visit_sign_in_rb, R.id.action_track_employee_location_rb}) {
            ((RadioButton) track.findViewById(tab)).setChecked(true);
            sum += markers(track);
            // The clock-in tab's count is kept on its own for the assertion of two.
            if (tab == R.id.action_track_clock_in_rb) clockIns = markers(track);
        }
        assertEquals(2, clockIns);
        assertTrue(sum >= 3);
        assertEquals(sum, shown);
        // a tab of one kind keeps its markers when the other kinds' answers come after its own
        ((RadioButton) track.findViewById(R.id.action_track_clock_in_rb)).setChecked(true);
        // Picking again while the clock-in tab is selected makes all three answers arrive with
        // that tab active.
        pickYesterday(track);
        assertEquals(2, markers(track));
    }

    /** Picks yesterday in the track's date picker and lets its three answers come. */
    private static void pickYesterday(Activity track) {
        // Clicking the date label opens a PopupWindow that holds the date picker.
        Screens.click(track.findViewById(R.id.action_track_date_tv));
        // The shadow application keeps the latest PopupWindow shown, which is this picker.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Calendar.add rolls the month and year back as needed, so the first of a month moves to
        // the last day of the month before.
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        ((android.widget.DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.get(java.util.Calendar.YEAR),
                day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        // The sure button applies the date and starts the day's requests; callsSettled then waits
        // for them.
        picker.findViewById(R.id.btn_datetime_sure).performClick();
        Screens.callsSettled();
    }

    /** The markers the track's map shows. */
    private static int markers(Activity track) {
        try {
            // Only the domestic MapView is read; the international track uses a different
            // container.
            com.baidu.mapapi.map.BaiduMap map = ((com.baidu.mapapi.map.MapView) track.findViewById(R.id.action_track_map_view)).getMap();
            // The map keeps its overlays in a private field, so reflection is the only way to read
            // them; only Marker instances are counted, and other overlays are ignored.
            java.lang.reflect.Field overlays = com.baidu.mapapi.map.BaiduMap.class.getDeclaredField("overlays");
            overlays.setAccessible(true);
            int n = 0;
            for (Object overlay : (List<?>) overlays.get(map)) {
                if (overlay instanceof com.baidu.mapapi.map.Marker) n++;
            }
            return n;
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access fails the test as an assertion error instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void trackServiceUploadsThePositionAndStartsItsGuards() {
        // the main screen starts the upload for an account with function 156
        Application app = RuntimeEnvironment.getApplication();
        // The main screen started the upload service during login, so its Intent is the first in
        // the shadow application's queue of started services.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ActionLocationService.class.getName(), started.getComponent().getClassName());
        // Creates the service from that exact Intent and runs onStartCommand, which sends today's
        // positions.
        ActionLocationService service = Robolectric.buildService(ActionLocationService.class, started).create().startCommand(0, 1).get();
        // Polls the backend until today's track for user 1001 reports four actual points.
        assertTrue(Screens.waitUntil(() -> get("user/track/getUserTrackById?userId=1001&day=" + DateTimeUtil.getDate())
                .optJSONObject("data").optInt("actualNumber") == 4, WAIT));
        // After the upload, the next two started services are the guard service, then the job
        // scheduler service, in that order.
        Intent first = shadowOf(app).getNextStartedService();
        Intent second = shadowOf(app).getNextStartedService();
        assertEquals(GuardService.class.getName(), first.getComponent().getClassName());
        assertEquals(JobSchedulerService.class.getName(), second.getComponent().getClassName());
        // Destroyed by hand, because Robolectric does not stop a built service when the test ends.
        service.onDestroy();
    }

    // ---- promoter clock-in ----

    @Test
    public void promoterClockInNeedsThePhotoFirst() {
        // The promoter clock-in screen shows the current address and a photo grid.
        Activity promotion = openFunction(main, 187, ScanCodePromotionActivity.class);
        TextView location = promotion.findViewById(R.id.scan_code_promotion_location_tv);
        assertTrue(Screens.waitUntil(() -> "上海市黄浦区人民大道200号".equals(location.getText().toString()), WAIT));
        GridView photos = promotion.findViewById(R.id.scan_code_promotion_clock_in_photo_gv);
        // The grid holds two entries before any photo is taken.
        assertTrue(Screens.waitUntil(() -> photos.getAdapter().getCount() == 2, WAIT));

        promotion.findViewById(R.id.scan_code_promotion_clock_in_ll).performClick();

        // Clocking in without a photo is refused with a toast asking for the photo first.
        assertEquals("请先拍打卡照片", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static void at(String lat, String lng, String address) {
        // All four properties are set together; location.street gets the same value as
        // location.address.
        System.setProperty("location.lat", lat);
        System.setProperty("location.lng", lng);
        System.setProperty("location.address", address);
        System.setProperty("location.street", address);
    }

    private static RecyclerView laidOut(RecyclerView rows) {
        // Zero measure specs are UNSPECIFIED, and the fixed 480 by 1600 layout is tall enough for
        // the few rows these tests read.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        return rows;
    }

    private static List<String> rowTexts(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        // Starts after the header rows; getView with a null convertView inflates a fresh row, so
        // rows are read without the list being laid out.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            out.addAll(Screens.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private static List<String> titles(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Reads only the title of each statistics row, in adapter order.
            out.add(((TextView) row.findViewById(R.id.item_clock_in_statistic_title_tv)).getText().toString());
        }
        return out;
    }

    private static void dismissBadges() {
        // Only waits 300 ms; nothing is clicked or dismissed.
        Screens.settle(300);
    }

    private static int rowOf(ListView list, String title) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The first row whose title matches wins, and its position still counts header rows.
            if (title.equals(((TextView) row.findViewById(R.id.item_clock_in_statistic_title_tv)).getText().toString())) return i;
        }
        // A title not listed fails the test and names the missing title.
        throw new AssertionError(title + " not listed");
    }

    private static String rowCount(ListView list, int position) {
        // Builds the row at that adapter position afresh and returns its person-count text.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_clock_in_statistic_person_count_tv)).getText().toString();
    }
}
