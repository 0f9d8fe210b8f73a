/*
 * Drives the visit screens end to end under Robolectric. Each test logs in, opens a screen from
 * the main menu or the workbench, taps through it, and asserts on views, toasts, dialogs, popups,
 * the local database and what the backend reports afterwards. Setup supplies shared state: the
 * device fix held in system properties, the sign-in table cleared before each test, and the main
 * activity kept in a field. Activities that a screen starts are not run automatically, so the
 * tests catch each launched intent, start it themselves and hand results back by hand, in the
 * order the system would. Private helpers wrap these launches, the assist visit's step round trip,
 * a camera capture played through a written file, and finding rows in lists that must be laid out
 * first.
 */
package com.velvilin.jxbfield.visit;

import static com.velvilin.jxbfield.testing.Screens.clientNames;
import static com.velvilin.jxbfield.testing.Screens.dayPlan;
import static com.velvilin.jxbfield.testing.Screens.dialogText;
import static com.velvilin.jxbfield.testing.Screens.get;
import static com.velvilin.jxbfield.testing.Screens.latestPopup;
import static com.velvilin.jxbfield.testing.Screens.next;
import static com.velvilin.jxbfield.testing.Screens.openFunction;
import static com.velvilin.jxbfield.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.activities.ClientPatrolActivity;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.activities.VisitPlanActivity;
import com.velvilin.jxbfield.activities.VisitPlanClientActivity;
import com.velvilin.jxbfield.activities.assistvisit.AssistActivity;
import com.velvilin.jxbfield.activities.assistvisit.AssistPicturesActivity;
import com.velvilin.jxbfield.activities.assistvisit.AssistSummaryActivity;
import com.velvilin.jxbfield.activities.visitingplan.ImmediatelyVisitActivity;
import com.velvilin.jxbfield.activities.visitingplan.StartVisitActivity;
import com.velvilin.jxbfield.activities.visitingplan.StartVisitNewActivity;
import com.velvilin.jxbfield.activities.visitingplan.StorefrontTakePhotoActivity;
import com.velvilin.jxbfield.activities.visitingrecord.CommentAndTaskActivity;
import com.velvilin.jxbfield.activities.visitingrecord.VisitRecordActivity;
import com.velvilin.jxbfield.activities.visitingrecord.VisitRecordDetailActivity;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailVisitRecordFragment;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.widget.calenderview.CalendarBean;
import com.velvilin.jxbfield.widget.calenderview.CalendarDateView;
import com.velvilin.jxbfield.widget.calenderview.CalendarUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Visit plans and store visits: today's plan from the function menu, a visit started from a plan row (sign-in by
 * location, a lost visit with its reason), the visit records it leads to, and the assist plan, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    /**
     * Limit passed to every wait for a screen, a started intent or a condition, so a slow step
     * fails the same way everywhere.
     */
    private static final long WAIT = 20_000;

    /**
     * Activity returned by the login in setup. Every test opens its screens from it, and it is
     * replaced before each test.
     */
    private Activity main;

    /**
     * The backend is started once for the class. Per-test data is restored by the reset in setup
     * instead.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void loggedIn() {
        // Reset runs first so that the plans, records and logs each test reads are the initial
        // ones, not ones a previous test changed.
        Backend.reset();
        // at the door of 浦东好邻居便利店, the first client of today's plan
        at("31.2301", "121.5273", "上海市浦东新区张杨路100号");
        // Permissions are granted before login, so the screens opened afterwards already hold
        // them.
        Screens.grantPermissions();
        // a sign-in kept in the local database by an earlier test would count for this one
        DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().deleteAll();
        // Login happens after the fix and the cleared table are in place, so whatever the main
        // screen loads on start already sees them.
        main = Screens.logIn(0);
    }

    /**
     * Clears the fix so that a position set here, including the far one or the assist client's,
     * does not reach tests of another class run in the same JVM. Setup sets it again for each test
     * of this class.
     */
    @After
    public void noFix() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.address");
    }

    @Test
    public void visitPlanListsTodaysClients() {
        ((MainActivity) main).onItemClick("", 45);
        // The menu tap only asks for the plan screen. The launched intent is caught and its
        // activity started here, and the controller is kept for the recreate below.
        ActivityController<Activity> screen = Screens.start(Screens.waitForStart(VisitPlanActivity.class.getName(), WAIT));
        Activity plan = screen.get();
        ListView list = plan.findViewById(R.id.visit_plan_list_view);
        // The list loads asynchronously, so its size is awaited before its order is checked.
        assertTrue(Screens.waitUntil(() -> clientNames(list).size() == 3, WAIT));
        assertEquals(List.of("浦东好邻居便利店", "徐汇名酒行", "静安酒家"), clientNames(list));
        assertEquals("王明", text(plan, R.id.visit_plan_name_tv));

        // yesterday, picked on the calendar, stays listed under its date when the screen turns
        CalendarDateView calendar = plan.findViewById(R.id.visit_plan_calendar_date_view);
        // One day before now is 86 400 000 ms (24 × 60 × 60 × 1000). CalendarUtil splits it into
        // year, month and day at indices 0, 1 and 2, the order the cell fields are compared in
        // below.
        int[] y = CalendarUtil.getYMD(new java.util.Date(System.currentTimeMillis() - 86_400_000L));
        View yesterday = null;
        // Pages are searched from the current one backwards, so yesterday is still found on the
        // previous month's page when today is the first of a month. The loop ends only once a
        // matching cell is found.
        for (int p = calendar.getCurrentItem(); yesterday == null; p--) {
            List<CalendarBean> cells = calendar.getData(p).getData();
            for (int i = 0; i < cells.size(); i++) {
                // A page's child views line up with its cell data by index, so the child at the
                // matching index is the cell view to tap.
                if (cells.get(i).year == y[0] && cells.get(i).moth == y[1] && cells.get(i).day == y[2]) yesterday = calendar.getData(p).getChildAt(i);
            }
        }
        yesterday.performClick();
        assertTrue(Screens.waitUntil(() -> clientNames(list).equals(List.of("闵行烟酒店", "徐汇名酒行")), WAIT));
        // The date label for the picked day is kept, to compare once the screen is rebuilt.
        String date = text(plan, R.id.visit_plan_date_week_tv);
        // recreate destroys and rebuilds the activity as a configuration change does. The list and
        // label are then read from the new instance, because the old views are discarded.
        screen.recreate();
        ListView turned = screen.get().findViewById(R.id.visit_plan_list_view);
        assertTrue(Screens.waitUntil(() -> clientNames(turned).equals(List.of("闵行烟酒店", "徐汇名酒行")), WAIT));
        assertEquals(date, text(screen.get(), R.id.visit_plan_date_week_tv));
    }

    @Test
    public void visitFromThePlanSignsInThenIsLostWithItsReason() throws Exception {
        // Row 0 of the plan. The helper returns the visit screen with its client's detail given
        // time to load.
        Activity visit = startVisit(0);
        assertEquals("浦东好邻居便利店", text(visit, R.id.client_name_tv));
        ListView steps = visit.findViewById(R.id.visit_menu_lv);
        // The step menu fills after loading, and a tap before it has rows would hit nothing.
        assertTrue(Screens.waitUntil(() -> steps.getAdapter().getCount() > 0, WAIT));

        // no step before the sign-in
        shadowOf(steps).performItemClick(0);
        assertEquals("请先签到", ShadowToast.getTextOfLatestToast());

        // Setup's fix lies at the first client, so this sign-in is within range and is stored as
        // one local row.
        visit.findViewById(R.id.sign_tv).performClick();
        assertTrue(Screens.waitUntil(() -> "已签到".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(visit.findViewById(R.id.sign_tv).isEnabled());
        // Exactly one row is expected. Setup emptied the table, so a stale sign-in cannot make
        // this pass.
        assertEquals(1, DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().loadAll().size());

        // 失访 shows once the storefront photo is taken
        Activity door = Screens.step(visit, steps, 0, StorefrontTakePhotoActivity.class);
        ListView slots = door.findViewById(R.id.store_front_photo_lv);
        // The adapter's view for slot 0 is built directly, rather than found in a laid-out list,
        // and its photo view is tapped to start the capture.
        slots.getAdapter().getView(0, null, slots).findViewById(R.id.photo_iv).performClick();
        VisitStepsTest.takePicture(door);
        assertTrue(Screens.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        door.findViewById(R.id.confirm_btn).performClick();
        // Hands the storefront screen's result back to the visit, which is what makes the toolbar
        // action used next available.
        Screens.finishStep(visit, door);

        // the lost visit needs its reason
        visit.findViewById(R.id.toolbar_right_tv).performClick();
        // The reason prompt is a PopupWindow, not a dialog, so it is found through the latest
        // popup.
        assertTrue(Screens.waitUntil(() -> latestPopup() != null && latestPopup().isShowing(), WAIT));
        PopupWindow lose = latestPopup();
        View popup = lose.getContentView();
        assertEquals("拜访丢失原因", ((TextView) popup.findViewById(R.id.visit_lose_title)).getText().toString());
        // An empty reason is refused with a toast, and the popup stays open.
        popup.findViewById(R.id.visit_lose_confirm).performClick();
        assertEquals("请填写拜访丢失原因", ShadowToast.getTextOfLatestToast());
        assertTrue(lose.isShowing());

        // the confirm button takes one tap a second: the reason is typed in the meantime
        Screens.settle(1100);
        ((EditText) popup.findViewById(R.id.visit_lose_input_summary_editTxt)).setText("店主不在，门店关门");
        popup.findViewById(R.id.visit_lose_confirm).performClick();
        // The latest toast is the failure message, so a failure shows what was said instead.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), Screens.waitUntil(() -> "失访完成".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(visit.isFinishing());
        // the local visit data is cleared, and the plan row is lost
        assertTrue(Screens.waitUntil(() -> DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().loadAll().isEmpty(), WAIT));
        // Read from the backend's day plan, so the new status is checked where the server keeps
        // it, not only on screen.
        JSONObject row = dayPlan().optJSONObject(0);
        assertEquals("浦东好邻居便利店", row.optString("name"));
        assertEquals(2, row.optInt("status"));

        // the lost row now opens the client's visit records, with the lost visit on top
        Activity plan = openFunction(main, 45, VisitPlanActivity.class);
        ListView list = plan.findViewById(R.id.visit_plan_list_view);
        assertTrue(Screens.waitUntil(() -> clientNames(list).size() == 3, WAIT));
        // ListView positions count header views, so the first client row sits at the header count.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent records = Screens.waitForStart(VisitRecordActivity.class.getName(), WAIT);
        assertNotNull(records);
        assertEquals("3001", records.getStringExtra("clientId"));
        Activity recordScreen = Screens.start(records).get();
        RecyclerView logs = ((CustomRecyclerView) recordScreen.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // Idles the main looper for two seconds of simulated time, so posted and delayed work on
        // the records screen runs before the list is awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(Screens.describe(recordScreen), Screens.waitUntil(() -> logs.getAdapter() != null && logs.getAdapter().getItemCount() > 0, WAIT));
        // A RecyclerView has no children until it is measured and laid out. A 480 by 4000 pixel
        // frame gives the rows room to be bound, so their texts can be read.
        logs.measure(0, 0);
        logs.layout(0, 0, 480, 4000);
        List<String> shown = Screens.texts(logs);
        assertTrue(shown.toString(), shown.contains("店主不在，门店关门"));
    }

    @Test
    public void signInFarFromTheClientIsRefused() {
        // A fix well away from the first client. It overrides setup's fix before the visit opens,
        // so the sign-in check uses this one.
        at("31.10", "121.30", "上海市闵行区");
        Activity visit = startVisit(0);
        visit.findViewById(R.id.sign_tv).performClick();
        assertTrue(Screens.waitUntil(() -> dialogText().contains("位置异常"), WAIT));
        assertTrue(dialogText(), dialogText().contains("超出范围"));
        // The refusal leaves sign-in available and writes nothing locally.
        assertTrue(visit.findViewById(R.id.sign_tv).isEnabled());
        assertTrue(DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().loadAll().isEmpty());
    }

    @Test
    public void assistPlanListsTheClientsToAssistAndStartsTheAssistVisit() {
        // The assist entry opens the same plan screen class, and its toolbar title shows the
        // assist mode.
        Activity plan = openFunction(main, 46, VisitPlanActivity.class);
        assertEquals(plan.getString(R.string.visit_plan_assist_title), text(plan, R.id.toolbar_title_tv));
        ListView list = plan.findViewById(R.id.visit_plan_list_view);
        // 孙悦 asked for help at her client
        assertTrue(Screens.waitUntil(() -> clientNames(list).size() == 1, WAIT));
        assertEquals(List.of("长宁品酒坊"), clientNames(list));

        // The first client row, after any header views.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent assist = Screens.waitForStart(AssistActivity.class.getName(), WAIT);
        assertNotNull(assist);
        // getIntExtra returns 0 when the extra is missing, so the 1 must have been set by the
        // plan.
        assertEquals(1, assist.getIntExtra("assistType", 0));
        Activity screen = Screens.start(assist).get();
        // Searches every text in the window, since the client name is not read from a fixed view
        // here.
        assertTrue(Screens.describe(screen), Screens.waitUntil(() -> Screens.texts(screen.getWindow().getDecorView()).contains("长宁品酒坊"), WAIT));
        assertEquals("计划协访", text(screen, R.id.toolbar_title_tv));

        // back: once the menu state is saved, the plan is handed RESULT_OK (it reloads on it)
        screen.onBackPressed();
        // Finishing is awaited rather than checked at once, because the screen closes only after
        // its state is saved.
        assertTrue(Screens.waitUntil(screen::isFinishing, WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void assistPlanTakesOnAClientOfTheDaysPlanOfTheColleaguePicked() {
        Activity plan = openFunction(main, 46, VisitPlanActivity.class);
        ListView list = plan.findViewById(R.id.visit_plan_list_view);
        assertTrue(Screens.waitUntil(() -> clientNames(list).size() == 1, WAIT));
        // The add button opens the colleague picker, whose intent is caught below.
        plan.findViewById(R.id.visit_plan_new_add_btn).performClick();
        Intent orgIntent = Screens.waitForStart(OrgFrameworkActivity.class.getName(), WAIT);
        Activity org = Screens.start(orgIntent).get();
        // the picker's list is its fragment's
        RecyclerView[] people = new RecyclerView[1];
        // The picker's list exists only once its fragment's view is created, so it is looked up
        // inside the wait. The colleague's row must be bound before it can be tapped.
        assertTrue(Screens.waitUntil(() -> org.findViewById(R.id.custom_recycler_view) != null
                && (people[0] = Screens.rows(org)).getAdapter() != null && recordRow(people[0], "李华") != null, WAIT));
        recordRow(people[0], "李华").performClick();

        // 李华's plan today holds 闵行烟酒店 alone: it is offered, and taken on
        Intent clientsIntent = Screens.waitForStart(VisitPlanClientActivity.class.getName(), WAIT);
        Activity clients = Screens.start(clientsIntent).get();
        RecyclerView rows = Screens.rows(clients);
        Screens.advance();
        assertTrue(Screens.waitUntil(() -> Screens.count(rows) == 1, WAIT));
        assertNotNull(recordRow(rows, "闵行烟酒店"));
        // Selecting all rows and confirming makes the client screen finish with its result.
        Screens.click(clients.findViewById(R.id.batch_modify_all_choose_cb));
        Screens.click(clients.findViewById(R.id.batch_modify_confirm_btn));
        // Results are handed back innermost first: the client list's result goes to the picker,
        // then the picker's result goes to the plan, which is what adds the client to the plan
        // list.
        shadowOf(org).receiveResult(clientsIntent, shadowOf(clients).getResultCode(), shadowOf(clients).getResultIntent());
        shadowOf(plan).receiveResult(orgIntent, shadowOf(org).getResultCode(), shadowOf(org).getResultIntent());
        assertTrue(Screens.waitUntil(() -> clientNames(list).contains("闵行烟酒店"), WAIT));
        // Laid out so the row texts can be read. The added row shows the colleague's name and
        // role.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("李华  促销员"));
    }

    @Test
    public void immediateVisitFromTheWorkbenchListsTheDaysClients() {
        // the workbench's visit card: its button opens the day's list to start a visit at once
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.home_fragment_at_once_visit_tv) != null, WAIT));
        // the card counts today's assist plan: one client of 孙悦's, not assisted yet
        assertTrue(Screens.waitUntil(() -> "1".equals(text(main, R.id.home_fragment_plan_visit_count_tv)), WAIT));
        // Nothing has been visited since the reset, so the visited count is zero.
        assertEquals("0", text(main, R.id.home_fragment_visited_count_tv));
        main.findViewById(R.id.home_fragment_at_once_visit_tv).performClick();
        // The card's button only asks for the list screen. Its intent is caught and started here.
        Intent intent = Screens.waitForStart(ImmediatelyVisitActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity immediate = Screens.start(intent).get();
        RecyclerView list = ((CustomRecyclerView) immediate.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, WAIT));
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> shown = Screens.texts(list);
        // The expected list depends on how the screen was entered. Without the extra, or with 1111
        // itself, today's plan clients are expected; any other value expects the assist client and
        // its distance.
        if (intent.getIntExtra("enterFlag", 1111) == 1111) {
            assertTrue(shown.toString(), shown.containsAll(List.of("浦东好邻居便利店", "徐汇名酒行", "静安酒家")));
        } else {
            // with its distance from the device's fix (at 浦东好邻居便利店's door)
            assertTrue(shown.toString(), shown.containsAll(List.of("长宁品酒坊", "12.049km")));
        }
    }

    // ---- visit records of a client (its detail's visit-record tab, as the client patrol opens it) ----

    @Test
    public void visitRecordOfAClientOpensItsDetail() {
        // The record tab of the client's detail, reached through the client patrol search.
        RecyclerView records = visitRecords(clientDetail("浦东好邻居便利店"));
        // At least three records, not an exact count, since only the named records are needed.
        assertTrue(Screens.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 3, WAIT));
        assertNotNull(recordRow(records, "门头招牌破损，需更换。"));
        // recordRow scrolls until the row is bound and laid out at the top, so its child views can
        // be tapped.
        View row = recordRow(records, "陈列整齐，金樽42度缺货，已提醒补货。");
        assertTrue(Screens.texts(row).toString(), Screens.texts(row).contains("评论（2）"));

        // the record with an inspection report opens its detail
        Activity detail = startedBy(row.findViewById(R.id.visit_record_detail_tv), VisitRecordDetailActivity.class);
        assertTrue(Screens.describe(detail), Screens.waitUntil(() -> "陈列整齐，金樽42度缺货，已提醒补货。".equals(text(detail, R.id.visit_record_summary_tv)), WAIT));
        assertEquals("王明 华东大区-上海办", text(detail, R.id.visit_record_name_tv));
        assertEquals("2026-12-01 09:30:00", text(detail, R.id.visit_record_time_tv));
        // The status text is searched over the whole window rather than by a view id.
        List<String> shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("计划拜访完成"));
    }

    @Test
    public void commentsOfAVisitRecordAreListed() {
        RecyclerView records = visitRecords(clientDetail("浦东好邻居便利店"));
        assertTrue(Screens.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 3, WAIT));
        View row = recordRow(records, "陈列整齐，金樽42度缺货，已提醒补货。");
        // The row's link to all comments opens the comment list for this record.
        Activity comments = startedBy(row.findViewById(R.id.visit_record_check_all_comment_tv), CommentAndTaskActivity.class);
        RecyclerView list = comments.findViewById(R.id.list);
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, WAIT));
        // The comment rows are bound only after layout, so their texts are read after it.
        layout(list);
        List<String> shown = Screens.texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("赵丽", "陈列不错，注意补货。", "赵刚", "堆头位置很好，保持。")));
        // a search keeps the comments that hold its words
        searchShows(comments, "补货", list, 1);
        // a search that finds nothing shows no comments, not the last ones
        searchShows(comments, "冰柜温度", list, 0);
    }

    @Test
    public void commentOnAnotherUsersVisitRecordNeedsItsTextAndIsListed() {
        RecyclerView records = visitRecords(clientDetail("浦东好邻居便利店"));
        assertTrue(Screens.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 3, WAIT));
        View row = recordRow(records, "门头招牌破损，需更换。");
        // Expanding the row reveals the comment input and its send button.
        row.findViewById(R.id.visit_record_expand_detail_tv).performClick();
        assertTrue(row.findViewById(R.id.visit_record_public_comment_btn).getVisibility() == View.VISIBLE);

        // an empty comment gets its prompt
        ShadowDialog.reset();
        row.findViewById(R.id.visit_record_public_comment_btn).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Moves simulated time past a second after the first tap, as before the lost visit's
        // second confirm, then types the text.
        Screens.settle(1100);
        ((EditText) row.findViewById(R.id.visit_plan_summary_content_et)).setText("招牌请本周内更换");
        row.findViewById(R.id.visit_record_public_comment_btn).performClick();
        assertTrue(dialogText(), dialogText().contains("是否将本条评论内容生成任务"));
        // "否": a plain comment, shown in the record's comments
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_cancel_btn).performClick();
        // After the comment is sent, the app opens the comment screen itself, with a flag naming
        // the list to show.
        Intent intent = Screens.waitForStart(CommentAndTaskActivity.class.getName(), WAIT);
        assertNotNull(intent);
        assertEquals("comment", intent.getStringExtra("flag"));
        Activity comments = Screens.start(intent).get();
        RecyclerView list = comments.findViewById(R.id.list);
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, WAIT));
        layout(list);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).containsAll(List.of("王明", "招牌请本周内更换")));

        // the comment reloads the records: each row shows its own record collapsed, a report link only with a report
        Screens.callsSettled();
        for (String summary : List.of("陈列良好，库存充足", "门头招牌破损，需更换。")) {
            View again = recordRow(records, summary);
            // The summary is used as the message, to tell which row failed.
            assertEquals(summary, View.GONE, again.findViewById(R.id.visit_record_detail_tv).getVisibility());
            assertEquals(summary, View.GONE, again.findViewById(R.id.visit_record_public_comment_btn).getVisibility());
            assertEquals(summary, View.GONE, again.findViewById(R.id.visit_record_total_detail_ll).getVisibility());
        }
    }

    @Test
    public void commentMadeATaskIsListedAsTheRecordsTask() {
        RecyclerView records = visitRecords(clientDetail("浦东好邻居便利店"));
        assertTrue(Screens.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 3, WAIT));
        View row = recordRow(records, "门头招牌破损，需更换。");
        row.findViewById(R.id.visit_record_expand_detail_tv).performClick();
        ((EditText) row.findViewById(R.id.visit_plan_summary_content_et)).setText("补拍门头照片");
        // Clears the recorded dialogs, so the dialog read next is this tap's.
        ShadowDialog.reset();
        row.findViewById(R.id.visit_record_public_comment_btn).performClick();
        assertTrue(dialogText(), dialogText().contains("是否将本条评论内容生成任务"));
        // "是": the comment becomes a task for the outlet's owner
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_confirm_btn).performClick();
        Intent intent = Screens.waitForStart(CommentAndTaskActivity.class.getName(), WAIT);
        assertNotNull(intent);
        assertEquals("task", intent.getStringExtra("flag"));
        Activity tasks = Screens.start(intent).get();
        RecyclerView list = tasks.findViewById(R.id.list);
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, WAIT));
        layout(list);
        List<String> shown = Screens.texts(list);
        assertTrue(shown.toString(), shown.contains("补拍门头照片"));
        assertTrue(shown.toString(), shown.contains("王明"));
        // The label counts unfinished tasks, here the one just made.
        assertEquals("当前存在1条点评记录未完成", text(tasks, R.id.unfinish_task_num_tv));
        // a search that finds nothing shows no tasks, not the last ones
        searchShows(tasks, "查无此任务", list, 0);
        // a word of the task's text, the one its row shows, finds it again
        searchShows(tasks, "门头", list, 1);
    }

    /** Searches the record tab's words from its toolbar and waits for the list to hold that many rows. */
    private static void searchShows(Activity tab, String words, RecyclerView list, int rows) {
        EditText search = tab.findViewById(R.id.toolbar_search_input_et);
        search.setText(words);
        // Sends the search action as the keyboard's search key would. Setting the text alone is
        // not relied on to filter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the exact row count, so a list still showing earlier rows fails.
        assertTrue(words, Screens.waitUntil(() -> list.getAdapter().getItemCount() == rows, WAIT));
    }

    // ---- the assist visit's steps ----

    @Test
    public void assistPicturesAreTakenSeenAndKept() throws Exception {
        Activity assist = assistSignedIn();
        Activity pictures = step(assist, 0, AssistPicturesActivity.class);
        assertEquals("拍照记录", text(pictures, R.id.toolbar_title_tv));
        // Nothing is taken yet, and the commit button stays disabled until a picture exists.
        assertEquals("已拍摄：0张", text(pictures, R.id.assist_number_tv));
        assertFalse(pictures.findViewById(R.id.commit_make_info_btn).isEnabled());

        takeAssistPicture(pictures);
        assertTrue(pictures.findViewById(R.id.commit_make_info_btn).isEnabled());
        // the picture taken opens in the preview
        GridView grid = pictures.findViewById(R.id.assist_pictures_gv);
        // Cell 0 is the picture just taken. Its view is built by the adapter and passed with the
        // click.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent preview = Screens.waitForStart(PreviewPhotoActivity.class.getName(), WAIT);
        assertNotNull(preview);
        // The preview's extras must carry the picture's stored path.
        assertTrue(String.valueOf(preview.getExtras()), String.valueOf(preview.getExtras()).contains("assistVisit/"));

        // kept: the visit's photo step is done, its sign-out still waits for the summary
        pictures.findViewById(R.id.commit_make_info_btn).performClick();
        finishStep(assist, pictures);
        // The picture paths kept in the local assist record after the step returns.
        String kept = DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().load(0L).getPictureUrls();
        assertTrue(kept, kept.contains("assistVisit/"));
        // Sign-out stays disabled because the summary step is not done yet.
        assertFalse(assist.findViewById(R.id.sign_out_tv).isEnabled());
    }

    @Test
    public void assistSummaryNeedsItsTextAndIsSubmittedWithTheVisit() throws Exception {
        Activity assist = assistSignedIn();
        // Menu item 1 of the assist visit is its summary step.
        Activity summary = step(assist, 1, AssistSummaryActivity.class);
        assertEquals("离店总结", text(summary, R.id.toolbar_title_tv));
        // the client's last visit and its summary
        assertTrue(Screens.waitUntil(() -> "冰柜陈列到位，海报需补贴。".equals(text(summary, R.id.inspection_plan_summary_history_tv)), WAIT));

        // An empty summary is refused with a toast, and the screen stays open.
        summary.findViewById(R.id.inspection_summary_confirm_bt).performClick();
        assertEquals("请输入总结", ShadowToast.getTextOfLatestToast());
        assertFalse(summary.isFinishing());

        ((EditText) summary.findViewById(R.id.inspection_plan_summary_content_et)).setText("协助调整冰柜陈列，海报已申请");
        // 14 is the character count of the typed summary: eight characters, a comma, then five
        // more.
        assertEquals("14/200", text(summary, R.id.inspection_plan_summary_num_iv));
        summary.findViewById(R.id.inspection_summary_confirm_bt).performClick();
        finishStep(assist, summary);
        assertFalse(assist.findViewById(R.id.sign_out_tv).isEnabled());

        // with the pictures too, the visit is signed out and sent
        sentWithAPicture(assist);
        // The newest log of the client, the first row of page 1 from the backend, shows what the
        // submission sent.
        JSONObject log = get("channel/visitLog/getLogList?merchantId=3101&pageNo=1&pageSize=5").optJSONObject("data").optJSONArray("rows").optJSONObject(0);
        assertEquals("协助调整冰柜陈列，海报已申请", log.optString("summary"));
        assertTrue(log.toString(), log.optJSONArray("photos").optString(0).startsWith("assistVisit/"));
        assertEquals("王明", log.optString("userName"));
    }

    @Test
    public void theRepAssistsAtHerClientAtOnceFromItsDetail() throws Exception {
        // 孙悦 at the door of 长宁品酒坊, her client; with 623 its detail offers the temporary assist visit
        at("31.214", "121.402", "上海市长宁区天山路300号");
        // The client's own rep logs in here instead of the setup user, with the fix moved to the
        // client's door beforehand.
        Activity detail = Screens.clientDetail(Screens.logIn("13800000031"), "长宁品酒坊");
        View button = detail.findViewById(R.id.terminal_client_detail_temp_assist_visit_btn);
        assertTrue(button.isShown());
        Screens.click(button);
        Activity assist = next(AssistActivity.class);
        assertEquals("临时协访", text(assist, R.id.toolbar_title_tv));
        // Gives the client's detail time to load before the sign-in is checked.
        Screens.settle(500);
        assist.findViewById(R.id.sign_tv).performClick();
        assertTrue(Screens.describe(assist), Screens.waitUntil(() -> !assist.findViewById(R.id.sign_tv).isEnabled(), WAIT));
        Activity summary = step(assist, 1, AssistSummaryActivity.class);
        ((EditText) summary.findViewById(R.id.inspection_plan_summary_content_et)).setText("协助店主整理冰柜");
        summary.findViewById(R.id.inspection_summary_confirm_bt).performClick();
        finishStep(assist, summary);
        sentWithAPicture(assist);
        JSONObject log = get("channel/visitLog/getLogList?merchantId=3101&pageNo=1&pageSize=5").optJSONObject("data").optJSONArray("rows").optJSONObject(0);
        assertEquals("协助店主整理冰柜", log.optString("summary"));
        assertEquals("孙悦", log.optString("userName"));
        assertEquals(2, log.optInt("type")); // 临时拜访完成
    }

    // ---- helpers ----

    /** The assist visit at 长宁品酒坊, started from the assist plan and signed in at the client's door. */
    private Activity assistSignedIn() {
        // The fix is placed at the assist client before the visit opens, so its sign-in is within
        // range.
        at("31.214", "121.402", "上海市长宁区天山路300号");
        Activity plan = openFunction(main, 46, VisitPlanActivity.class);
        ListView list = plan.findViewById(R.id.visit_plan_list_view);
        assertTrue(Screens.waitUntil(() -> clientNames(list).size() == 1, WAIT));
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent intent = Screens.waitForStart(AssistActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity assist = Screens.start(intent).get();
        assertTrue(Screens.waitUntil(() -> "长宁品酒坊".equals(text(assist, R.id.client_name_tv)), WAIT));
        // the client's detail (its saved position) is loaded before the sign-in
        Screens.settle(500);
        assist.findViewById(R.id.sign_tv).performClick();
        assertTrue(Screens.describe(assist), Screens.waitUntil(() -> !assist.findViewById(R.id.sign_tv).isEnabled(), WAIT));
        return assist;
    }

    /** Takes a picture, then signs the assist visit (its summary written) out and sends it. */
    private static void sentWithAPicture(Activity assist) throws Exception {
        Activity pictures = step(assist, 0, AssistPicturesActivity.class);
        takeAssistPicture(pictures);
        pictures.findViewById(R.id.commit_make_info_btn).performClick();
        finishStep(assist, pictures);
        // Sign-out is enabled only once both the pictures step and the summary step have returned.
        assertTrue(assist.findViewById(R.id.sign_out_tv).isEnabled());
        assist.findViewById(R.id.sign_out_tv).performClick();
        assertTrue(Screens.describe(assist), Screens.waitUntil(() -> "协访完成".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(assist.isFinishing());
    }

    /** Opens a step of the assist visit from its menu, as the visit starts it for its result. */
    private static Activity step(Activity assist, int item, Class<? extends Activity> screen) {
        // Forgets earlier launches, so the next started-for-result activity is the one this tap
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf((ListView) assist.findViewById(R.id.visit_menu_lv)).performItemClick(item);
        // The visit starts its steps for a result. The recorded intent is what the result must be
        // returned against.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(assist).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity step = Screens.start(started.intent).get();
        // Remembered so that finishStep can pass the same intent back.
        steps.put(step, started.intent);
        return step;
    }

    /**
     * A static map shared across tests, from a started step to its intent. finishStep removes
     * entries, so only unfinished steps remain in it.
     */
    private static final java.util.Map<Activity, Intent> steps = new java.util.HashMap<>();

    /** Hands a finished step's result back to the visit, as the system does. */
    private static void finishStep(Activity assist, Activity step) {
        // The step's class name in the message tells which step failed to finish.
        assertTrue(step.getClass().getSimpleName() + " finished", Screens.waitUntil(step::isFinishing, WAIT));
        // Delivers the step's code and data to the visit against its original intent, as the
        // system does on return. The remove also drops the map entry.
        shadowOf(assist).receiveResult(steps.remove(step), shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        // Gives the visit time to act on the result before the caller checks it.
        Screens.settle(200);
    }

    /** Taps the add cell, plays the camera (a picture written where the screen asked) and waits for the upload. */
    private static void takeAssistPicture(Activity pictures) throws Exception {
        GridView grid = pictures.findViewById(R.id.assist_pictures_gv);
        // The add cell is the grid's last item. With no pictures the count is 1 and the add cell
        // is at 0; with one picture it is at 1.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        // The camera launch is awaited, since it may follow the tap only after posted work runs.
        assertTrue(Screens.waitUntil(() -> shadowOf(pictures).peekNextStartedActivityForResult() != null, WAIT));
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(pictures).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // No camera app runs, so the path the screen gave the capture is read from its presenter's
        // private field, and a real JPEG is written there.
        java.lang.reflect.Field presenter = pictures.getClass().getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        Object p = presenter.get(pictures);
        java.lang.reflect.Field path = p.getClass().getDeclaredField("mPhotoPath");
        path.setAccessible(true);
        // A 64 by 48 bitmap in a single colour, compressed at quality 90, makes a valid image file
        // for the upload.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        // try-with-resources closes the stream, so the file is complete before the result is
        // delivered.
        try (java.io.OutputStream o = new java.io.FileOutputStream((String) path.get(p))) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        String before = text(pictures, R.id.assist_number_tv);
        // Null data is passed: the picture exists only as the file written above.
        shadowOf(pictures).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The expected count is the shown count plus one. Every non-digit is stripped, so a label
        // showing 0 parses to 0 and the wait expects 1.
        int n = Integer.parseInt(before.replaceAll("\\D", "")) + 1;
        assertTrue(Screens.describe(pictures), Screens.waitUntil(() -> ("已拍摄：" + n + "张").equals(text(pictures, R.id.assist_number_tv))
                && pictures.findViewById(R.id.commit_make_info_btn).isEnabled(), WAIT));
    }


    /** A client's detail as the client patrol opens it when searched by name. */
    private Activity clientDetail(String name) {
        // Opens the client patrol and submits the name through the search action.
        Activity patrol = openFunction(main, 196, ClientPatrolActivity.class);
        EditText search = patrol.findViewById(R.id.search_input_et);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView clients = ((CustomRecyclerView) patrol.findViewById(R.id.client_patrol_client_recycler_view)).getRecyclerView();
        // Waits until the named client's row is bound, since the search result loads
        // asynchronously.
        assertTrue(Screens.waitUntil(() -> clients.getAdapter() != null && clients.getAdapter().getItemCount() > 0 && recordRow(clients, name) != null, WAIT));
        Activity detail = startedBy(recordRow(clients, name), TerminalClientDetailActivity.class);
        ((TabLayout) detail.findViewById(R.id.common_tab_layout)).getTabAt(1).select();
        Screens.settle(200);
        return detail;
    }

    /** The list of the detail's visit-record tab. */
    private static RecyclerView visitRecords(Activity detail) {
        // Searches the detail's attached fragments for the visit-record one and returns its list.
        // The AssertionError below fires when none is attached.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof TerminalClientDetailVisitRecordFragment) {
                return ((CustomRecyclerView) f.getView().findViewById(R.id.custom_recycler_view)).getRecyclerView();
            }
        }
        throw new AssertionError("no visit-record tab");
    }

    /** The shown row that holds that text, or null. */
    private static View recordRow(RecyclerView list, String text) {
        // a record row fills the list's height: each is brought to the top in turn
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(p, 0);
            // Lays out after each scroll, so the row brought to the top becomes a child view.
            layout(list);
            // Checks every child, since the next rows may also be on screen.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        // Returns null when no row holds the text. Callers assert on this or wait on it.
        return null;
    }

    private static void layout(RecyclerView list) {
        // Measuring with 0 specs (unspecified) and laying out at 480 by 8000 leaves room for tall
        // rows to be bound.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
    }

    /** Taps the view and starts the screen it opens. */
    private static Activity startedBy(View view, Class<? extends Activity> screen) {
        // Clears earlier launches, so next(screen) gets the activity this tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Runs pending main-thread work before the tap, so nothing queued earlier launches a
        // screen after it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
        return next(screen);
    }


    private static void at(String lat, String lng, String address) {
        // All three properties are set together and cleared together after each test.
        System.setProperty("location.lat", lat);
        System.setProperty("location.lng", lng);
        System.setProperty("location.address", address);
    }

    /** Taps a row of today's plan; the old visit screen hands a terminal client on to the AI version. */
    private Activity startVisit(int row) {
        // Opens today's plan from the main screen and waits for its three rows.
        Activity plan = openFunction(main, 45, VisitPlanActivity.class);
        ListView list = plan.findViewById(R.id.visit_plan_list_view);
        assertTrue(Screens.waitUntil(() -> clientNames(list).size() == 3, WAIT));
        // The data row is offset by the header count, as ListView positions include headers.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + row);
        Intent start = Screens.waitForStart(StartVisitActivity.class.getName(), WAIT);
        assertNotNull(start);
        // Starting the first visit screen is what makes it launch the second. Its own activity is
        // not used further.
        Screens.start(start);
        Intent ai = Screens.waitForStart(StartVisitNewActivity.class.getName(), WAIT);
        assertNotNull(ai);
        Activity visit = Screens.start(ai).get();
        // the client's detail (its saved position) is loaded before the sign-in can be checked
        Screens.settle(500);
        return visit;
    }
}
