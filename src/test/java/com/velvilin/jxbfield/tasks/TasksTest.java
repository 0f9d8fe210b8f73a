/*
 * Drives the task and performance screens end to end under Robolectric. Each test logs in afresh
 * and reaches its screen through menu 361's function grid or menu 610's start screen. It fills
 * forms, picks from wheel popups, date dialogs and the org picker, and returns picker results by
 * hand with receiveResult. Toasts give the validation order, and the backend's task records, read
 * through task(), show what was saved. Shared helpers lay out lists so their rows exist, find rows
 * by title, and idle the main looper around every click. The backend is reset before each test, so
 * created tasks are read back under ids 510 and 511.
 */
package com.velvilin.jxbfield.tasks;

import static com.velvilin.jxbfield.testing.Screens.count;
import static com.velvilin.jxbfield.testing.Screens.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.task.BonusPointsActivity;
import com.velvilin.jxbfield.activities.task.LaunchTaskFunctionActivity;
import com.velvilin.jxbfield.activities.task.MakePlusPointsActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskCheckActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskCompleteActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskDetailActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskLaunchActivity;
import com.velvilin.jxbfield.activities.task.LabelSelectActivity;
import com.velvilin.jxbfield.activities.task.StartTaskActivity;
import com.velvilin.jxbfield.activities.task.StartTaskByPersonUnitActivity;
import com.velvilin.jxbfield.activities.task.StartTaskNewActivity;
import com.velvilin.jxbfield.activities.task.TaskLookDetailActivity;
import com.velvilin.jxbfield.activities.task.TaskListTotalActivity;
import com.velvilin.jxbfield.activities.task.TaskManageFunctionActivity;
import com.velvilin.jxbfield.activities.task.TaskOrderDetailActivity;
import com.velvilin.jxbfield.activities.task.TaskStatusListActivity;
import com.velvilin.jxbfield.activities.task.TaskToBeAssessmentActivity;
import com.velvilin.jxbfield.activities.visitingrecord.TaskDetailActivity;
import com.velvilin.jxbfield.activities.visitingrecord.TaskManageActivity;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.beans.task.StartTaskBean;
import com.velvilin.jxbfield.fragments.TaskManageFragment;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.widget.DateTimeDialogOnlyYMD;
import com.velvilin.jxbfield.widget.wheel.WheelView;
import com.velvilin.jxbfield.utils.recyclerutil.HeaderAndFooterRecyclerViewAdapter;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tasks and performance (menu 361 task management and 610 start task): the task list by role, a performer completing
 * a task, a checker assessing one, a visit comment's task, the approvals, points, plan tasks and the start of a task,
 * each reached from the main screen as the program does, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Timeout for every asynchronous wait on screens, lists and the backend.
     */
    private static final long WAIT = 20_000;

    private Activity main;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void loggedIn() {
        Backend.reset();
        Screens.grantPermissions();
        main = Screens.logIn(0);
        // Cleared after logging in, so getTextOfLatestToast reads only toasts this test causes.
        ShadowToast.reset();
    }

    @Test
    public void taskListShowsTheTasksIStartedAndThoseIPerform() throws Exception {
        TaskManageActivity list = taskList();
        // "我发起的": the monthly tasks I started or check
        RecyclerView rows = rows(list);
        assertTrue(Screens.waitUntil(() -> count(rows) > 1, WAIT));
        // Prints the screen's view tree to standard output; no assertion depends on it.
        System.out.print(Screens.describe(list));
        // row() throws when the title is missing, so these bare calls are assertions that the
        // tasks are listed.
        row(rows, "本月新客开发");
        row(rows, "十二月访销任务");

        list.findViewById(R.id.task_mange_perform_rb).performClick();
        RecyclerView mine = rows(list);
        assertTrue(Screens.waitUntil(() -> titles(mine).contains("本月金樽铺货任务"), WAIT));
        row(mine, "本月客户拜访任务");
        assertFalse(titles(mine).contains("本月新客开发"));

        // 610 任务列表: a tab per task type, each listing its own (I started no 绩效分数调整)
        TaskListTotalActivity total = fromStartMenu(4);
        RecyclerView temporary = tab(total, 1);
        // The temporary tab holds exactly one task of mine.
        assertTrue(Screens.waitUntil(() -> titles(temporary).equals(java.util.Arrays.asList("清泉促销活动执行")), WAIT));
        assertTrue(listsNone(total, 2));
        // 我执行的: the visit comment (临时, sent with no type) is a 临时任务, not an adjustment
        click(total.findViewById(R.id.task_mange_perform_rb));
        RecyclerView mineTemporary = tab(total, 1);
        assertTrue(Screens.waitUntil(() -> titles(mineTemporary).contains("拜访点评"), WAIT));
        // Waits for outstanding calls, so the empty adjustment tab below is an answered empty list
        // and not one still loading.
        Screens.callsSettled();
        assertEquals(java.util.List.of(), titles(tab(total, 2)));
        // 我执行的 chosen before the 绩效分数调整 tab is first shown: that tab asks for the tasks I perform too
        TaskListTotalActivity fresh = fromStartMenu(4);
        click(fresh.findViewById(R.id.task_mange_perform_rb));
        tab(fresh, 2);
        // The request that tab built is read directly, showing its parameters picked up the
        // earlier perform choice.
        assertEquals(2, new JSONObject(fresh.getFragment().getRequestParam()).getInt("type"));
    }

    @Test
    public void theFilterKeepsTheTasksMadeBetweenItsDates() {
        TaskManageActivity list = taskList();
        RecyclerView rows = rows(list);
        assertTrue(Screens.waitUntil(() -> titles(rows).contains("清泉促销活动执行"), WAIT));
        // The toolbar's right text opens the filter panel.
        click(list.findViewById(R.id.toolbar_right_tv));
        // the dates as the date picker writes them
        ((TextView) list.findViewById(R.id.filtrate_start_time_tv)).setText("2026-12-02");
        ((TextView) list.findViewById(R.id.filtrate_end_time_tv)).setText("2026-12-03");
        click(list.findViewById(R.id.filtrate_confirm_btn));
        // Exactly these two titles, in this order, fall between the dates.
        assertTrue(Screens.waitUntil(() -> titles(rows).equals(java.util.Arrays.asList("终端陈列计划", "本月新客开发")), WAIT));
    }

    @Test
    public void performerCompletesATask() {
        TaskManageActivity list = taskList();
        // Every page must have its answer before the tab changes, or a late answer could overwrite
        // the next page's list.
        assertTrue(Screens.waitUntil(() -> loaded(list), WAIT));
        list.findViewById(R.id.task_mange_perform_rb).performClick();
        RecyclerView mine = rows(list);
        assertTrue(Screens.waitUntil(() -> titles(mine).contains("本月金樽铺货任务"), WAIT));
        Activity complete = open(row(mine, "本月金樽铺货任务"), PerformanceTaskCompleteActivity.class);
        // The task content arrives asynchronously; waiting for it means the form is filled from
        // the loaded task.
        assertTrue(Screens.waitUntil(() -> Screens.texts(complete.getWindow().getDecorView()).contains("完成金樽、清泉两个品牌的铺货"), WAIT));
        System.out.print(Screens.describe(complete));

        // no self score: the prompt, and nothing is sent
        ((EditText) find(complete, R.id.task_reply_et)).setText("两个品牌均已铺货");
        click(complete.findViewById(R.id.task_complete_tv));
        // The reply alone is not enough: a missing self score stops the send with a toast.
        assertEquals("请填写自评分", ShadowToast.getTextOfLatestToast());
        // Task 501 still holds status 1, so nothing was sent.
        assertEquals(1, task("501").optInt("taskStatus"));

        // a file picked by its file: address is uploaded and listed
        click(find(complete, R.id.upload_file_tv));
        // The upload button starts a GET_CONTENT picker, read straight from the started intents.
        Intent pick = shadowOf(complete).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real file is written to the cache dir so that the upload has bytes to read from its
        // file: Uri.
        java.io.File doc = new java.io.File(complete.getCacheDir(), "铺货清单.pdf");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(doc)) {
            out.write("金樽 清泉".getBytes());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The picker's answer is handed back by hand with the file's Uri as data.
        shadowOf(complete).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(doc)));
        assertTrue(Screens.waitUntil(() -> Screens.texts(find(complete, R.id.file_name_lv)).contains("铺货清单.pdf"), WAIT));

        ((EditText) find(complete, R.id.task_selfscore_et)).setText("95");
        click(complete.findViewById(R.id.task_complete_tv));
        // With a self score the screen sends, then finishes with RESULT_OK.
        assertTrue(Screens.waitUntil(complete::isFinishing, WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
        JSONObject done = task("501");
        // The stored task moves from status 1 to 2 and keeps the self score of 95.
        assertEquals(2, done.optInt("taskStatus"));
        assertEquals(95, done.optInt("selfRating"));
    }

    @Test
    public void checkerAssessesATaskAndARejectionNeedsAReason() {
        TaskManageActivity list = taskList();
        RecyclerView rows = rows(list);
        assertTrue(Screens.waitUntil(() -> titles(rows).contains("本月新客开发"), WAIT));
        Activity check = open(row(rows, "本月新客开发"), PerformanceTaskCheckActivity.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(check.getWindow().getDecorView()).contains("开发新客户 5 家"), WAIT));
        System.out.print(Screens.describe(check));

        click(find(check, R.id.reject_btn));
        click(check.findViewById(R.id.complete_check_tv));
        // Reject without a reason is refused with a toast.
        assertEquals("驳回原因不能为空", ShadowToast.getTextOfLatestToast());

        click(find(check, R.id.pass_btn));
        click(check.findViewById(R.id.complete_check_tv));
        // Pass without a score is refused too, and the task stays at status 2.
        assertEquals("请填写考核得分", ShadowToast.getTextOfLatestToast());
        assertEquals(2, task("503").optInt("taskStatus"));

        ((EditText) find(check, R.id.assessment_score_et)).setText("88");
        ((EditText) find(check, R.id.assessment_et)).setText("完成得好");
        // A score and a comment are enough: the screen finishes with RESULT_OK and the task moves
        // to status 3.
        click(check.findViewById(R.id.complete_check_tv));
        assertTrue(Screens.waitUntil(check::isFinishing, WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals(3, task("503").optInt("taskStatus"));
    }

    @Test
    public void visitCommentTaskIsCompletedFromItsDetail() {
        TaskManageActivity list = taskList();
        // every page has its list before the user moves on (a late answer would overwrite the next one)
        assertTrue(Screens.waitUntil(() -> loaded(list), WAIT));
        list.findViewById(R.id.task_mange_perform_rb).performClick();
        // a visit comment's task is a temporary one
        ((TabLayout) list.findViewById(R.id.common_tab_layout)).getTabAt(2).select();
        RecyclerView mine = rows(list);
        assertTrue(Screens.waitUntil(() -> titles(mine).contains("拜访点评"), WAIT));
        Activity detail = open(row(mine, "拜访点评"), TaskDetailActivity.class);
        // The result is kept and asserted after the screen dump, so the dump prints even when the
        // title never arrives.
        boolean shown = Screens.waitUntil(() -> "请补充金樽42度的铺货照片".equals(Screens.text(detail, R.id.task_title_name_tv)), WAIT);
        System.out.print(Screens.describe(detail));
        assertTrue(shown);

        // nothing written and no photo: nothing to complete yet
        assertFalse(detail.findViewById(R.id.task_complete_btn).isEnabled());
        ((EditText) detail.findViewById(R.id.detail_content_et)).setText("照片已补充");
        assertTrue(detail.findViewById(R.id.task_complete_btn).isEnabled());
        click(detail.findViewById(R.id.task_complete_btn));
        // Completing asks for confirmation in a HintDialog first.
        HintDialog confirm = dialog(HintDialog.class);
        confirm.findViewById(R.id.hint_confirm_btn).performClick();
        // Waits on the backend, as the status changes only after the confirmed send.
        assertTrue(Screens.waitUntil(() -> task("506").optInt("taskStatus") == 2, WAIT));
    }

    @Test
    public void approvalsListThePeopleWhosePlansWait() {
        Activity waiting = fromTaskMenu(2);
        // Before any cycle is chosen the count shows zero people.
        assertEquals(waiting.getString(R.string.wait_my_approve_person_count, 0), Screens.text(waiting, R.id.approve_person_count_tv));
        // no date before a cycle: the picker does not open
        click(waiting.findViewById(R.id.task_date_tv));
        // No popup at all in this test means the date picker was not opened without a cycle.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        click(waiting.findViewById(R.id.task_cycle_tv));
        PopupWindow cycle = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) cycle.getContentView().findViewById(R.id.wheel_view_one)).setItems(java.util.Arrays.asList("年度任务", "月度任务"), 1);
        cycle.getContentView().findViewById(R.id.confirm_btn).performClick();
        assertEquals("月度任务", Screens.text(waiting, R.id.task_cycle_tv));
        click(waiting.findViewById(R.id.task_date_tv));
        PopupWindow date = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The date popup is confirmed as it opens, on its default date.
        date.getContentView().findViewById(R.id.btn_datetime_sure).performClick();

        // this month 李华's plan waits for me
        assertTrue(Screens.waitUntil(() -> waiting.getString(R.string.wait_my_approve_person_count, 1)
                .equals(Screens.text(waiting, R.id.approve_person_count_tv)), WAIT));
        System.out.print(Screens.describe(waiting));
        RecyclerView people = ((CustomRecyclerView) waiting.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        assertEquals(1, count(people));
        // the search filters the people already loaded
        EditText search = waiting.findViewById(R.id.search_input_et);
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search filters people already loaded, so the count drops to zero at once with no
        // wait.
        assertEquals(waiting.getString(R.string.wait_my_approve_person_count, 0), Screens.text(waiting, R.id.approve_person_count_tv));

        // the yearly cycle then asks for the yearly plans, and 李华's monthly one is not among them
        click(waiting.findViewById(R.id.task_cycle_tv));
        // Moving to the yearly cycle clears the month and asks for yearly plans once the date is
        // confirmed.
        chooseOnWheel(0, "年度任务", "月度任务");
        click(waiting.findViewById(R.id.task_date_tv));
        latestPopup().getContentView().findViewById(R.id.btn_datetime_sure).performClick();
        // For the yearly cycle the date is shown as a year, ending in the year character.
        assertTrue(Screens.text(waiting, R.id.task_date_tv).endsWith("年"));
        // Waits for the yearly request to be answered before the list is counted.
        Screens.callsSettled();
        assertEquals(0, count(people));
    }

    @Test
    public void startTaskShowsMyCountsAndChecksTheForm() {
        ((MainActivity) main).onItemClick("", 610);
        Intent intent = Screens.waitForStart(StartTaskNewActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity start = Screens.start(intent).get();
        // The start screen's counts arrive asynchronously, and "5" appears among its texts once
        // they do.
        assertTrue(Screens.waitUntil(() -> Screens.texts(start.getWindow().getDecorView()).contains("5"), WAIT));
        System.out.print(Screens.describe(start));

        click(start.findViewById(R.id.start_task_btn));
        Intent form = Screens.waitForStart(StartTaskActivity.class.getName(), WAIT);
        assertNotNull(form);
        Activity startTask = Screens.start(form).get();
        // Lets the form's load calls finish before it is used.
        Screens.settle(1000);
        System.out.print(Screens.describe(startTask));
        click(startTask.findViewById(R.id.start_btn));
        // type, period and time come preset; the form is still to be chosen
        assertEquals("请选择任务形式", ShadowToast.getTextOfLatestToast());

        // the wheel's second type, 绩效分数调整, opens the adjustment form with the adjustment check projects
        click(startTask.findViewById(R.id.task_type_tv));
        chooseOnWheel(1, "绩效任务", "绩效分数调整");
        View adjust = startTask.findViewById(R.id.score_resize_ll);
        // The adjustment type shows the adjustment panel in place of the task rows.
        assertEquals(View.VISIBLE, adjust.getVisibility());
        // a new type clears the period
        click(startTask.findViewById(R.id.task_period_tv));
        // The period is chosen again because a new type clears it.
        chooseOnWheel(1, "年度任务", "月度任务");
        click(startTask.findViewById(R.id.type_form_tv));
        chooseOnWheel(0, "下级执行", "上级审批");
        // Cell 0 of the performer grid opens the org picker.
        shadowOf((GridView) startTask.findViewById(R.id.performer_gv)).performItemClick(0);
        Intent picker = Screens.waitForStart(OrgFrameworkActivity.class.getName(), WAIT);
        // The picker's result is handed back by hand with one picked subordinate.
        shadowOf(startTask).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("checkedPersonCountList", people("1003", "张伟")));
        ((EditText) adjust.findViewById(R.id.title_et)).setText("促销执行加分");
        ((EditText) adjust.findViewById(R.id.rating_et)).setText("3");
        ((EditText) adjust.findViewById(R.id.reason_et)).setText("两场促销执行到位");
        click(startTask.findViewById(R.id.start_btn));
        // Every other field is filled, so the missing check project is what stops the send.
        assertEquals("请选择考核项目", ShadowToast.getTextOfLatestToast());
        // The check projects come from the server and must be in before their popup opens.
        Screens.callsSettled();
        click(adjust.findViewById(R.id.check_task_type_tv));
        // The popup is confirmed as it opens, so its first project is taken.
        latestPopup().getContentView().findViewById(R.id.confirm_btn).performClick();
        assertEquals("加分项-阶段性活动执行", text(adjust, R.id.check_task_type_tv));
        click(startTask.findViewById(R.id.start_btn));
        assertTrue(Screens.waitUntil(startTask::isFinishing, WAIT));
        // 下级执行: the picked subordinate performs it and the starter checks it
        JSONObject made = task("510");
        assertEquals("张伟", made.optString("performer"));
        assertEquals("王明", made.optString("userName"));
    }

    @Test
    public void pointsAreGivenToAPersonAndTheFormIsChecked() {
        // Cell 1 of menu 361's grid is the launch screen, where a manner and a class are chosen
        // from a tree.
        LaunchTaskFunctionActivity launch = (LaunchTaskFunctionActivity) fromTaskMenu(1);
        ExpandableListView tree = launch.findViewById(R.id.tree_view);
        // without a manner and a class "next" goes nowhere
        click(launch.findViewById(R.id.next_btn));
        // With nothing chosen, next starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Choices are made by calling onChildClick with group and child positions, as a tap on the
        // tree would.
        launch.onChildClick(tree, null, 0, 0, 0); // 以任务为单位
        launch.onChildClick(tree, null, 1, 3, 0); // 制定加减分 (the user holds 377, 388 and 381)
        click(launch.findViewById(R.id.next_btn));
        Intent intent = Screens.waitForStart(MakePlusPointsActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity points = Screens.start(intent).get();

        click(points.findViewById(R.id.start_task_tv));
        // The toasts that follow show the send checks type, then cycle, then period, then
        // performer, then score, then reason, stopping at the first that is missing.
        assertEquals("请选择任务类型", ShadowToast.getTextOfLatestToast());
        // the types of points come from the server; the first is 加分项
        click(points.findViewById(R.id.task_type_ll));
        assertTrue(Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, WAIT));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_btn).performClick();
        // Confirming the popup takes the first server type, and its score label follows the type.
        assertEquals("加分项", Screens.text(points, R.id.task_type_tv));
        assertEquals("加分", Screens.text(points, R.id.task_score_tv));
        ((EditText) points.findViewById(R.id.task_title_et)).setText("促销执行加分");
        click(points.findViewById(R.id.start_task_tv));
        assertEquals("请选择任务周期", ShadowToast.getTextOfLatestToast());

        click(points.findViewById(R.id.task_cycle_ll));
        PopupWindow cycle = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) cycle.getContentView().findViewById(R.id.wheel_view_one)).setItems(java.util.Arrays.asList("年度任务", "月度任务", "临时任务"), 1);
        cycle.getContentView().findViewById(R.id.confirm_btn).performClick();
        assertEquals("月度任务", Screens.text(points, R.id.task_cycle_tv));
        click(points.findViewById(R.id.start_task_tv));
        assertEquals("请选择任务时间段", ShadowToast.getTextOfLatestToast());
        click(points.findViewById(R.id.task_period_ll));
        // the year-and-month dialog opens on this month
        DateTimeDialogOnlyYMD month = dialog(DateTimeDialogOnlyYMD.class);
        // The year-and-month dialog is accepted as it opens, on this month.
        click(month.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(Screens.text(points, R.id.task_period_tv).isEmpty());
        click(points.findViewById(R.id.start_task_tv));
        assertEquals("请选择执行者", ShadowToast.getTextOfLatestToast());

        // the performer comes from the org picker, which the add cell of the grid opens
        GridView executors = points.findViewById(R.id.executor_gv);
        // Cell 0 of the executor grid is the add cell, built here from the adapter because the
        // grid is not laid out.
        View add = executors.getAdapter().getView(0, null, executors);
        add.findViewById(R.id.item_photo_iv).performClick();
        Intent picker = Screens.waitForStart(OrgFrameworkActivity.class.getName(), WAIT);
        assertNotNull(picker);
        // The picker returns a list of OrgFrameworkBean under "checkedPersonCountList", built here
        // by hand the way people() builds it.
        OrgFrameworkBean zhang = new OrgFrameworkBean();
        zhang.setUserId("1003");
        zhang.setUserName("张伟");
        ArrayList<OrgFrameworkBean> picked = new ArrayList<>();
        picked.add(zhang);
        shadowOf(points).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("checkedPersonCountList", picked));

        click(points.findViewById(R.id.start_task_tv));
        // an empty score is taken as 0
        assertEquals("分值应大于0", ShadowToast.getTextOfLatestToast());
        ((EditText) points.findViewById(R.id.task_score_et)).setText("3");
        click(points.findViewById(R.id.start_task_tv));
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        ((EditText) points.findViewById(R.id.task_reply_et)).setText("两场促销执行到位");
        click(points.findViewById(R.id.start_task_tv));
        // saved: the screen asks whether to give more; "no" closes it
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof HintDialog && d.isShowing()), WAIT));
        // Cancel declines, which finishes the screen with RESULT_OK.
        click(dialog(HintDialog.class).findViewById(R.id.hint_cancel_btn));
        assertTrue(points.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(points).getResultCode());

        JSONObject given = task("510");
        assertEquals("促销执行加分", given.optString("title"));
        assertEquals("1003", given.optString("performerId"));
        // The stored record is marked with source 5.
        assertEquals(5, given.optInt("source"));
    }

    @Test
    public void aPlanTaskOpensTheBonusPointsFormWhichNeedsAType() {
        LaunchTaskFunctionActivity launch = (LaunchTaskFunctionActivity) fromTaskMenu(1);
        ExpandableListView tree = launch.findViewById(R.id.tree_view);
        launch.onChildClick(tree, null, 0, 0, 0); // 以任务为单位
        launch.onChildClick(tree, null, 1, 1, 0); // 计划任务
        click(launch.findViewById(R.id.next_btn));
        Intent intent = Screens.waitForStart(BonusPointsActivity.class.getName(), WAIT);
        assertNotNull(intent);
        // The plan-task class opens the bonus points form with enter flag 1.
        assertEquals(1, intent.getIntExtra(Constant.EXTRA_ENTER_FLAG, -1));
        Activity plan = Screens.start(intent).get();
        Screens.settle(500);
        System.out.print(Screens.describe(plan));
        click(find(plan, R.id.start_task_tv));
        assertEquals("请选择任务类型", ShadowToast.getTextOfLatestToast());
        // A missing type is refused and the form stays open.
        assertFalse(plan.isFinishing());

        // once the month's free weight is shown, a weight above it is refused
        click(find(plan, R.id.task_type_ll));
        assertTrue(Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, WAIT));
        chooseOnWheel(1, "销售考核", "拜访考核", "陈列考核", "加分项", "减分项");
        click(find(plan, R.id.task_cycle_ll));
        chooseOnWheel(1, "年度任务", "月度任务", "临时任务");
        click(find(plan, R.id.task_period_ll));
        click(dialog(DateTimeDialogOnlyYMD.class).getButton(DialogInterface.BUTTON_POSITIVE));
        // The weight row appears only once type, cycle and period are all set and the month's free
        // weight has arrived.
        assertTrue(Screens.waitUntil(() -> plan.findViewById(R.id.task_score_rl).getVisibility() == View.VISIBLE, WAIT));
        ((EditText) plan.findViewById(R.id.task_title_et)).setText("终端陈列检查");
        ((EditText) plan.findViewById(R.id.task_score_et)).setText("105");
        click(find(plan, R.id.start_task_tv));
        // A weight of 105 is above the free weight, so the send is refused.
        assertEquals("任务权重大于可用权重，请从新填写", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTaskIsLaunchedToAPerformerWithinTheirFreeWeight() {
        ((MainActivity) main).onItemClick("", 610);
        Activity start = Screens.start(Screens.waitForStart(StartTaskNewActivity.class.getName(), WAIT)).get();
        click(start.findViewById(R.id.start_task_btn));
        Activity form = Screens.start(Screens.waitForStart(StartTaskActivity.class.getName(), WAIT)).get();
        ListView rows = form.findViewById(R.id.start_task_lv);
        // the check projects come from the server, and my supplier's products, one priced with cents, are read with them
        assertTrue(Screens.waitUntil(() -> !((StartTaskBean) rows.getAdapter().getItem(0)).getCheckProjects().isEmpty(), WAIT));

        click(form.findViewById(R.id.type_form_tv));
        // Confirming the popup as it opens takes its first form, subordinate execution.
        latestPopup().getContentView().findViewById(R.id.confirm_btn).performClick();
        assertEquals("下级执行", Screens.text(form, R.id.type_form_tv));
        click(form.findViewById(R.id.start_btn));
        assertEquals("请选择执行者", ShadowToast.getTextOfLatestToast());

        // the performers from the org picker: 张伟 has 10 of his month's 100 left, 刘洋 (no login of his own) all 100
        shadowOf((GridView) form.findViewById(R.id.performer_gv)).performItemClick(0);
        Intent picker = Screens.waitForStart(OrgFrameworkActivity.class.getName(), WAIT);
        assertNotNull(picker);
        // Two people are picked; the row then shows the first one's remaining weight, 10.0.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("checkedPersonCountList", people("1003", "张伟", "1004", "刘洋")));
        assertTrue(Screens.waitUntil(() -> text(taskRow(rows), R.id.able_score_tv).equals("当前可用权重:10.0"), WAIT));
        click(form.findViewById(R.id.start_btn));
        assertEquals("第1条任务的考核项目未选", ShadowToast.getTextOfLatestToast());

        click(taskRow(rows).findViewById(R.id.check_task_type_tv));
        View wheels = latestPopup().getContentView();
        ((WheelView) wheels.findViewById(R.id.wheel_view_two)).setItems(java.util.Arrays.asList("访销", "标签", "拉新"), 2);
        wheels.findViewById(R.id.confirm_btn).performClick();
        View row = taskRow(rows);
        assertEquals("销售考核-拉新", text(row, R.id.check_task_type_tv));
        click(form.findViewById(R.id.start_btn));
        // The toasts that follow show each row is checked for project, then title, then weight,
        // then collect count, before weights are compared.
        assertEquals("第1条任务名称为空", ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.title_et)).setText("十二月会员拉新");
        click(form.findViewById(R.id.start_btn));
        assertEquals("任务权重不能小于等于0", ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.score_et)).setText("20");
        click(form.findViewById(R.id.start_btn));
        assertEquals("请填写收集人数", ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.promotion_num_Et)).setText("30");
        ((EditText) row.findViewById(R.id.comment_et)).setText("本月收集新会员 30 人");
        // 20 is more than the 10 he has left
        click(form.findViewById(R.id.start_btn));
        // Weight 20 against 10 left is refused as a whole.
        assertEquals("总的任务权重不能超过可用权重，请修改后发起任务", ShadowToast.getTextOfLatestToast());
        // Nothing was stored, so the lookup for 510 yields an object with no fields.
        assertEquals(0, task("510").length());

        ((EditText) row.findViewById(R.id.score_et)).setText("10");
        click(form.findViewById(R.id.start_btn));
        assertTrue(Screens.waitUntil(form::isFinishing, WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JSONObject made = task("510");
        assertEquals("十二月会员拉新", made.optString("title"));
        assertEquals("1003", made.optString("performerId"));
        assertEquals("张伟", made.optString("performer"));
        assertEquals("1001", made.optString("promoterId"));
        // The starter is recorded as the checker of the task.
        assertEquals("王明", made.optString("userName")); // the starter checks it
        assertEquals(10, made.optInt("score"));
        assertEquals(3, made.optInt("calculateType"));
        assertEquals(5, made.optInt("taskStatus"));
        // The second picked person gets a task of their own under the next id.
        assertEquals("刘洋", task("511").optString("performer"));
    }

    @Test
    public void aLabelTaskTakesTheLabelPickedFromTheProvincesLabels() {
        ((MainActivity) main).onItemClick("", 610);
        Activity start = Screens.start(Screens.waitForStart(StartTaskNewActivity.class.getName(), WAIT)).get();
        click(start.findViewById(R.id.start_task_btn));
        Activity form = Screens.start(Screens.waitForStart(StartTaskActivity.class.getName(), WAIT)).get();
        ListView rows = form.findViewById(R.id.start_task_lv);
        assertTrue(Screens.waitUntil(() -> !((StartTaskBean) rows.getAdapter().getItem(0)).getCheckProjects().isEmpty(), WAIT));
        click(taskRow(rows).findViewById(R.id.check_task_type_tv));
        View wheels = latestPopup().getContentView();
        ((WheelView) wheels.findViewById(R.id.wheel_view_two)).setItems(java.util.Arrays.asList("访销", "标签", "拉新"), 1);
        wheels.findViewById(R.id.confirm_btn).performClick();
        assertEquals("销售考核-标签", text(taskRow(rows), R.id.check_task_type_tv));
        // a count type picked before any label is not taken, and the form stays open
        click(taskRow(rows).findViewById(R.id.label_dimension_tv));
        chooseOnWheel(0, "新增", "累计");
        // A count type picked before any label is dropped, leaving the field empty.
        assertEquals("", text(taskRow(rows), R.id.label_dimension_tv));

        click(taskRow(rows).findViewById(R.id.label_tv));
        Intent pick = Screens.waitForStart(LabelSelectActivity.class.getName(), WAIT);
        assertNotNull(pick);
        Activity labels = Screens.start(pick).get();
        RecyclerView list = ((CustomRecyclerView) labels.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // The adapter is wrapped for headers and footers, so the inner adapter's count gives the
        // three labels alone.
        assertTrue(Screens.waitUntil(() -> ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 3, WAIT));
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // The list is laid out first so that child 1 exists to be clicked.
        click(list.getChildAt(1)); // 新开户
        assertTrue(labels.isFinishing());
        // The label screen's own result code and intent are forwarded to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertEquals("新开户", text(taskRow(rows), R.id.label_tv));
        click(taskRow(rows).findViewById(R.id.label_dimension_tv));
        chooseOnWheel(0, "新增", "累计");
        assertEquals("新增", text(taskRow(rows), R.id.label_dimension_tv));
        // With a label set, the count type is taken and stored on the item as type 1.
        assertEquals(1, ((StartTaskBean) rows.getAdapter().getItem(0)).getLabel().getType());
        // a title typed and then cleared is gone, not kept for the send
        EditText title = taskRow(rows).findViewById(R.id.title_et);
        title.setText("新开户拓展");
        title.setText("");
        // The row writes its title back to the item as it changes, so clearing the field clears
        // the stored title.
        assertEquals("", ((StartTaskBean) rows.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void tasksAreLaunchedToOnePersonAsAUnit() {
        LaunchTaskFunctionActivity launch = (LaunchTaskFunctionActivity) fromTaskMenu(1);
        ExpandableListView tree = launch.findViewById(R.id.tree_view);
        // The person-unit manner, then regular tasks, opens the by-person form.
        launch.onChildClick(tree, null, 0, 1, 0); // 以人为单位
        launch.onChildClick(tree, null, 1, 0, 0); // 常规任务
        click(launch.findViewById(R.id.next_btn));
        Intent intent = Screens.waitForStart(StartTaskByPersonUnitActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity unit = Screens.start(intent).get();
        ListView list = unit.findViewById(R.id.material_lv);
        // Item 0 of the list is the head with cycle, performer and period; task rows follow it.
        View head = list.getAdapter().getView(0, null, list);
        // Start stays disabled until a performer's free weight is known.
        assertFalse(unit.findViewById(R.id.start_task_btn).isEnabled());

        click(head.findViewById(R.id.task_cycle_tv));
        chooseOnWheel(1, "年度任务", "月度任务", "临时任务");
        assertEquals("月度任务", text(head, R.id.task_cycle_tv));
        click(head.findViewById(R.id.select_performer_ll));
        Intent picker = Screens.waitForStart(OrgFrameworkActivity.class.getName(), WAIT);
        assertNotNull(picker);
        shadowOf(unit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("checkedPersonCountList", people("1002", "李华")));
        assertEquals("李华", text(head, R.id.item_name_tv));
        click(head.findViewById(R.id.task_period_tv));
        click(dialog(DateTimeDialogOnlyYMD.class).getButton(DialogInterface.BUTTON_POSITIVE));
        // 李华 has 80 of this month's 100 left: a first task row opens
        assertTrue(Screens.waitUntil(() -> text(head, R.id.can_user_task_score_tv).startsWith("可用权重80%"), WAIT));
        assertTrue(unit.findViewById(R.id.start_task_btn).isEnabled());
        System.out.print(Screens.describe(unit));
        // The head plus one task row, with the add footer left out of the count.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());

        click(list.getAdapter().getView(1, null, list).findViewById(R.id.task_type_tv));
        chooseOnWheel(1, "销售考核", "拜访考核", "陈列考核");
        // The row is built again from the adapter so that it shows the chosen type.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("拜访考核", text(row, R.id.task_type_tv));
        click(unit.findViewById(R.id.start_task_btn));
        // The toasts that follow show the row is checked for title, then weight, then multiple of
        // 5, then the total against free weight.
        assertEquals("请填写第1条任务名称", ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.task_title_et)).setText("拜访 A 类客户");
        ((EditText) row.findViewById(R.id.task_content_et)).setText("本月拜访 A 类客户 15 家");
        click(unit.findViewById(R.id.start_task_btn));
        assertEquals("请填写第1条任务权重", ShadowToast.getTextOfLatestToast());
        // a weight with a fraction is no weight: nothing is sent
        ((EditText) row.findViewById(R.id.task_score_et)).setText("30.5");
        // The toast is cleared so that the same text after the click proves a toast was shown
        // again.
        ShadowToast.reset();
        click(unit.findViewById(R.id.start_task_btn));
        // A fractional weight reads as no weight, so the same prompt returns.
        assertEquals("请填写第1条任务权重", ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.task_score_et)).setText("37");
        click(unit.findViewById(R.id.start_task_btn));
        assertEquals("第1条任务权重为5的倍数", ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.task_score_et)).setText("85");
        click(unit.findViewById(R.id.start_task_btn));
        // 85 is a multiple of 5 but above the 80 left, and nothing is stored.
        assertEquals("填写的总任务权重超过可用任务权重,请从新填写", ShadowToast.getTextOfLatestToast());
        assertEquals(0, task("510").length());

        ((EditText) row.findViewById(R.id.task_score_et)).setText("30");
        click(unit.findViewById(R.id.start_task_btn));
        assertTrue(Screens.waitUntil(unit::isFinishing, WAIT));
        JSONObject made = task("510");
        assertEquals("拜访 A 类客户", made.optString("title"));
        assertEquals("1002", made.optString("performerId"));
        assertEquals("1001", made.optString("promoterId"));
        assertEquals(30, made.optInt("score"));
        assertEquals(1, made.optInt("taskStatus"));

        // a plan task by person, temporary (no weight), goes to the reviewer filled in for me
        launch.onChildClick(tree, null, 1, 1, 0); // 计划任务
        click(launch.findViewById(R.id.next_btn));
        Activity plan = Screens.start(Screens.waitForStart(StartTaskByPersonUnitActivity.class.getName(), WAIT)).get();
        ListView planList = plan.findViewById(R.id.material_lv);
        click(planList.getAdapter().getView(0, null, planList).findViewById(R.id.task_cycle_tv));
        // The temporary cycle, index 2, needs no weight.
        chooseOnWheel(2, "年度任务", "月度任务", "临时任务");
        // picked again, the temporary cycle keeps its one row and its one add footer
        click(planList.getAdapter().getView(0, null, planList).findViewById(R.id.task_cycle_tv));
        chooseOnWheel(2, "年度任务", "月度任务", "临时任务");
        // Choosing the temporary cycle twice still leaves one add footer, not two.
        assertEquals(1, planList.getFooterViewsCount());
        Screens.callsSettled(); // the rows are drawn once the screen's answers are in, as a user sees them
        // Row 1 is the single task row under the head.
        View planRow = planList.getAdapter().getView(1, null, planList);
        click(planRow.findViewById(R.id.task_type_tv));
        chooseOnWheel(1, "销售考核", "拜访考核", "陈列考核");
        ((EditText) planRow.findViewById(R.id.task_title_et)).setText("走访新开户");
        ((EditText) planRow.findViewById(R.id.task_content_et)).setText("走访本周新开户 3 家");
        click(plan.findViewById(R.id.start_task_btn));
        assertTrue(Screens.waitUntil(plan::isFinishing, WAIT));
        assertEquals("走访新开户", task("511").optString("title"));
        // A plan task is recorded with user 1000, the reviewer filled in for the starter.
        assertEquals("1000", task("511").optString("userId"));
        // started again from its detail, as its performer may once it is refused, the temporary plan has its row at once
        Activity again = Screens.start(new Intent(RuntimeEnvironment.getApplication(), StartTaskByPersonUnitActivity.class)
                .putExtra("tag", 11).putExtra("planTask", 2).putExtra("userId", "1000").putExtra("userName", "赵刚")
                .putExtra("taskId", "511").putExtra("taskType", "拜访考核").putExtra("taskTypeId", 2).putExtra("taskTitle", "走访新开户")
                .putExtra("taskPeriod", "临时任务").putExtra("taskYearMonth", "").putExtra("taskContent", "走访本周新开户 3 家")).get();
        ListView againList = again.findViewById(R.id.material_lv);
        // The temporary plan's row is filled from the extras at once, with no cycle or period to
        // choose first.
        assertEquals("走访新开户", text(againList.getAdapter().getView(1, null, againList), R.id.task_title_et));
        assertTrue(again.findViewById(R.id.start_task_btn).isEnabled());
        click(again.findViewById(R.id.start_task_btn));
        assertTrue(Screens.waitUntil(again::isFinishing, WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // it waits for 赵刚's approval, not mine
        RecyclerView waiting = ((CustomRecyclerView) plansWaitingForMe().findViewById(R.id.custom_recycler_view)).getRecyclerView();
        assertTrue(Screens.waitUntil(() -> titles(waiting).contains("终端陈列计划"), WAIT));
        assertEquals(java.util.List.of("终端陈列计划"), titles(waiting));

        // 610 任务列表 lists the 月度 task, sent with no type, as a 绩效任务: not as a 临时任务, nor as an adjustment
        TaskListTotalActivity total = fromStartMenu(4);
        RecyclerView performance = tab(total, 0);
        assertTrue(Screens.waitUntil(() -> titles(performance).contains("拜访 A 类客户"), WAIT));
        RecyclerView temporary = tab(total, 1);
        assertTrue(Screens.waitUntil(() -> titles(temporary).contains("清泉促销活动执行"), WAIT));
        assertFalse(titles(temporary).contains("拜访 A 类客户"));
        assertTrue(listsNone(total, 2));
    }

    @Test
    public void aTaskIsLaunchedToSeveralPeopleOnceItsFormIsRight() {
        LaunchTaskFunctionActivity launch = (LaunchTaskFunctionActivity) fromTaskMenu(1);
        ExpandableListView tree = launch.findViewById(R.id.tree_view);
        launch.onChildClick(tree, null, 0, 0, 0); // 以任务为单位
        launch.onChildClick(tree, null, 1, 0, 0); // 常规任务
        click(launch.findViewById(R.id.next_btn));
        Intent intent = Screens.waitForStart(PerformanceTaskLaunchActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity form = Screens.start(intent).get();

        click(form.findViewById(R.id.start_task_tv));
        assertEquals("请选择任务类型", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.task_type_ll));
        assertTrue(Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, WAIT));
        chooseOnWheel(1, "销售考核", "拜访考核", "陈列考核", "加分项", "减分项");
        assertEquals("拜访考核", Screens.text(form, R.id.task_type_tv));
        ((EditText) form.findViewById(R.id.task_title_et)).setText("终端陈列检查");
        click(form.findViewById(R.id.task_cycle_ll));
        chooseOnWheel(1, "年度任务", "月度任务", "临时任务");
        click(form.findViewById(R.id.task_period_ll));
        click(dialog(DateTimeDialogOnlyYMD.class).getButton(DialogInterface.BUTTON_POSITIVE));
        click(form.findViewById(R.id.start_task_tv));
        // Type, title, cycle and period are set, so the missing performer is what the send finds
        // first.
        assertEquals("请选择任务执行者", ShadowToast.getTextOfLatestToast());

        // 张伟 has 10 left this month and 李华 80: the weight may be at most the least of them
        GridView executors = form.findViewById(R.id.executor_gv);
        executors.getAdapter().getView(0, null, executors).findViewById(R.id.item_photo_iv).performClick();
        Intent picker = Screens.waitForStart(OrgFrameworkActivity.class.getName(), WAIT);
        assertNotNull(picker);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("checkedPersonCountList", people("1002", "李华", "1003", "张伟")));
        // The weight row appears once both picked people's free weights are known; the weight
        // allowed is the smaller of the two, 10.
        assertTrue(Screens.waitUntil(() -> form.findViewById(R.id.task_score_ll).getVisibility() == View.VISIBLE, WAIT));
        System.out.print(Screens.describe(form));
        EditText weight = form.findViewById(R.id.task_score_et);
        click(form.findViewById(R.id.start_task_tv));
        assertEquals("请填写任务权重", ShadowToast.getTextOfLatestToast());
        weight.setText("7");
        click(form.findViewById(R.id.start_task_tv));
        assertEquals("任务权重请输入5的倍数的数字", ShadowToast.getTextOfLatestToast());
        // A weight that is not a multiple of 5 is refused and the field is emptied.
        assertEquals("", weight.getText().toString());
        weight.setText("20");
        click(form.findViewById(R.id.start_task_tv));
        // 20 is a multiple of 5 but above 10, the smaller of the free weights.
        assertEquals("输入权重大于可用权重，请从新填写", ShadowToast.getTextOfLatestToast());
        weight.setText("10");
        click(form.findViewById(R.id.start_task_tv));
        assertEquals("请填写任务内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.task_comment_et)).setText("每家终端陈列不少于 6 瓶");
        click(form.findViewById(R.id.start_task_tv));

        // sent: one task for each performer; "no more" closes the form
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof HintDialog && d.isShowing()), WAIT));
        click(dialog(HintDialog.class).findViewById(R.id.hint_cancel_btn));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // One task per picked person, given ids in the order they were picked.
        assertEquals("1002", task("510").optString("performerId"));
        assertEquals("1003", task("511").optString("performerId"));
        assertEquals("终端陈列检查", task("511").optString("title"));
        assertEquals(10, task("511").optInt("score"));
        assertEquals(1, task("511").optInt("taskStatus"));
    }

    @Test
    public void deliveryProgressIsAdjustedByHandAndItsOrdersAreListed() {
        TaskManageActivity list = taskList();
        assertTrue(Screens.waitUntil(() -> loaded(list), WAIT));
        list.findViewById(R.id.task_mange_perform_rb).performClick();
        RecyclerView mine = rows(list);
        assertTrue(Screens.waitUntil(() -> titles(mine).contains("本月金樽铺货任务"), WAIT));
        Activity complete = open(row(mine, "本月金樽铺货任务"), PerformanceTaskCompleteActivity.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(complete.getWindow().getDecorView()).contains("完成金樽、清泉两个品牌的铺货"), WAIT));
        // The detail link on the completion screen opens the brand progress screen.
        click(find(complete, R.id.check_detail_tv));
        Intent intent = Screens.waitForStart(TaskLookDetailActivity.class.getName(), WAIT);
        assertNotNull(intent);
        // the performer of a task to do may adjust its progress
        assertTrue(intent.getBooleanExtra("isCanAdjust", false));
        Activity look = Screens.start(intent).get();
        RecyclerView brands = ((CustomRecyclerView) look.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        assertTrue(Screens.waitUntil(() -> count(brands) == 2, WAIT));
        System.out.print(Screens.describe(look));
        View jz = rowWith(brands, R.id.item_product_name_tv, "金樽");
        // The first brand's progress is shown as a two-decimal percentage.
        assertEquals("57.50%", text(jz, R.id.item_product_percentage_tv));
        rowWith(brands, R.id.item_product_name_tv, "清泉");

        click(jz.findViewById(R.id.item_manual_adjust_cb));
        // Ticking manual adjust opens the row's adjustment panel.
        assertEquals(View.VISIBLE, jz.findViewById(R.id.item_expand_ll).getVisibility());
        click(jz.findViewById(R.id.item_submit_btn));
        // The toasts that follow show submit checks plus or minus, then count, then reason.
        assertEquals("请选择加或减", ShadowToast.getTextOfLatestToast());
        click(jz.findViewById(R.id.item_plus_rb));
        click(jz.findViewById(R.id.item_submit_btn));
        assertEquals("请选填写调整数量", ShadowToast.getTextOfLatestToast());
        // type() gives the field focus before the text is set.
        type(jz.findViewById(R.id.item_adjust_count_et), "4");
        click(jz.findViewById(R.id.item_submit_btn));
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        // a count with a decimal point is no count (the field takes decimals)
        type(jz.findViewById(R.id.item_adjust_count_et), "4.5");
        click(jz.findViewById(R.id.item_submit_btn));
        assertEquals("请选填写调整数量", ShadowToast.getTextOfLatestToast());
        type(jz.findViewById(R.id.item_adjust_count_et), "4");
        type(jz.findViewById(R.id.item_adjust_reason_et), "补录门店自提");
        click(jz.findViewById(R.id.item_submit_btn));
        assertTrue(Screens.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // The backend's brand record for task 501 after the submission, first brand first.
        JSONObject jzNow = get("channelTask/taskLog/getDeliveryBrand?taskId=501").optJSONObject("data")
                .optJSONArray("brands").optJSONObject(0);
        assertEquals(10, jzNow.optInt("manualNum"));
        assertEquals(50, jzNow.optInt("num"));
        // a row view bound again to the other brand, as scrolling recycles it, takes a count for that brand alone
        View qq = rowWith(brands, R.id.item_product_name_tv, "清泉");
        click(qq.findViewById(R.id.item_manual_adjust_cb));
        // The first brand's view holder is bound to the second brand's position, as a scroll that
        // recycles it would do.
        RecyclerView.ViewHolder recycled = brands.getChildViewHolder(rowWith(brands, R.id.item_product_name_tv, "金樽"));
        int jzAt = recycled.getAdapterPosition();
        brands.getAdapter().bindViewHolder(recycled, brands.getChildViewHolder(qq).getAdapterPosition());
        type(recycled.itemView.findViewById(R.id.item_adjust_count_et), "3");
        // and shows no plus or minus of 金樽's: 清泉 has none, and plus is chosen by a tap
        click(recycled.itemView.findViewById(R.id.item_submit_btn));
        // Bound to the second brand, the holder shows none of the first brand's plus or minus, so
        // submit asks for it.
        assertEquals("请选择加或减", ShadowToast.getTextOfLatestToast());
        click(recycled.itemView.findViewById(R.id.item_plus_rb));
        click(recycled.itemView.findViewById(R.id.item_submit_btn));
        // With a tap on plus, the typed 3 counts for the second brand, and only the reason is
        // missing.
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        brands.getAdapter().bindViewHolder(recycled, jzAt);
        // Bound back to the first brand, submit asks for a count again: the 3 typed for the second
        // brand is not carried over.
        click(recycled.itemView.findViewById(R.id.item_submit_btn));
        assertEquals("请选填写调整数量", ShadowToast.getTextOfLatestToast());

        // the brand's orders delivered for the performer
        click(rowWith(brands, R.id.item_product_name_tv, "金樽").findViewById(R.id.item_progress_ll));
        Intent orders = Screens.waitForStart(TaskOrderDetailActivity.class.getName(), WAIT);
        assertNotNull(orders);
        // The brand's progress link passes its brand code and the performer's id to the orders
        // screen.
        assertEquals("JZ", orders.getStringExtra("brandCode"));
        assertEquals("1001", orders.getStringExtra("executePersonId"));
        Activity orderList = Screens.start(orders).get();
        RecyclerView rows = ((CustomRecyclerView) orderList.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        assertTrue(Screens.waitUntil(() -> count(rows) == 2, WAIT));
        System.out.print(Screens.describe(orderList));
        // Each order row shows its terminal's name and order code.
        assertEquals("SO2026120301", text(rowWith(rows, R.id.item_name_tv, "浦东好邻居便利店"), R.id.item_order_code_tv));
        rowWith(rows, R.id.item_name_tv, "徐汇名酒行");
    }

    @Test
    public void tasksToAssessAreListedByTaskAndByPerson() {
        ((MainActivity) main).onItemClick("", 610);
        Activity start = Screens.start(Screens.waitForStart(StartTaskNewActivity.class.getName(), WAIT)).get();
        // Cell 0 of menu 610's grid is the tasks waiting for assessment.
        shadowOf((GridView) start.findViewById(R.id.start_task_grid_view)).performItemClick(0); // 待考核
        Intent intent = Screens.waitForStart(TaskListTotalActivity.class.getName(), WAIT);
        assertNotNull(intent);
        // The list screen is told with enter flag 0 which list it shows.
        assertEquals(0, intent.getIntExtra(Constant.EXTRA_ENTER_FLAG, -1));
        TaskListTotalActivity total = (TaskListTotalActivity) Screens.start(intent).get();
        // The page's view is kept because its tab list and recycler are reused when switching to
        // the by-person view.
        View page = total.getFragment().getView();
        RecyclerView tasks = ((CustomRecyclerView) page.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // the performance tasks I check that wait for their assessment
        assertTrue(Screens.waitUntil(() -> titles(tasks).contains("十二月访销任务"), WAIT));
        System.out.print(Screens.describe(total));
        row(tasks, "本月新客开发");
        assertFalse(titles(tasks).contains("本月金樽铺货任务"));
        assertFalse(titles(tasks).contains("清泉促销活动执行"));

        // by task: the people of its package still to assess
        Activity byTask = open(row(tasks, "十二月访销任务"), TaskToBeAssessmentActivity.class);
        assertEquals("待考核任务", Screens.text(byTask, R.id.assessment_task_t));
        assertEquals("绩效任务", Screens.text(byTask, R.id.assessment_task_name_text));
        assertEquals("销售考核", Screens.text(byTask, R.id.assessment_project_text));
        RecyclerView people = ((CustomRecyclerView) byTask.findViewById(R.id.assessment_lv)).getRecyclerView();
        // The task's package has one person still to assess.
        assertTrue(Screens.waitUntil(() -> count(people) == 1, WAIT));
        System.out.print(Screens.describe(byTask));
        assertEquals("张伟", text(row(people, "张伟的任务"), R.id.item_executor_value_tv));

        // by person: 张伟's tasks to assess
        ((android.widget.AdapterView<?>) page.findViewById(R.id.common_tab_lv)).performItemClick(null, 1, 1);
        // The recycler is looked up again after the switch, and its rows are read by title.
        RecyclerView users = ((CustomRecyclerView) page.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        assertTrue(Screens.waitUntil(() -> titles(users).contains("张伟的任务"), WAIT));
        Activity byPerson = open(row(users, "张伟的任务"), TaskToBeAssessmentActivity.class);
        assertEquals("张伟 - 华东大区-上海办", Screens.text(byPerson, R.id.assessment_task_Executor_text));
        RecyclerView his = ((CustomRecyclerView) byPerson.findViewById(R.id.assessment_lv)).getRecyclerView();
        // Both tasks of that person waiting for assessment are listed.
        assertTrue(Screens.waitUntil(() -> count(his) == 2, WAIT));
        System.out.print(Screens.describe(byPerson));
        row(his, "本月新客开发");
        row(his, "十二月访销任务");
    }

    @Test
    public void plansWaitingForMeAreApprovedTogether() {
        View page = plansWaitingForMe();
        RecyclerView plans = ((CustomRecyclerView) page.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        assertTrue(Screens.waitUntil(() -> titles(plans).contains("终端陈列计划"), WAIT));
        assertEquals(1, count(plans));

        TextView confirm = page.findViewById(R.id.batch_modify_confirm_tv);
        // The button starts as a prompt to tick tasks; the first tap enters batch mode and turns
        // it into the approve button.
        assertEquals("勾选任务", confirm.getText().toString());
        click(confirm);
        assertEquals(View.VISIBLE, page.findViewById(R.id.batch_modify_cancel_tv).getVisibility());
        assertEquals("审批通过", confirm.getText().toString());
        // nothing ticked: nothing is sent
        click(confirm);
        assertEquals("请先选择任务之后审批", ShadowToast.getTextOfLatestToast());
        // The plan still holds status -1, so nothing was sent.
        assertEquals(-1, task("504").optInt("taskStatus"));
        // select-all ticks its own box along with the rows, and a second tap clears it
        android.widget.CheckBox all = page.findViewById(R.id.batch_modify_all_choose_cb);
        click(all);
        // Select-all ticks its own box along with the rows, and a second tap clears both.
        assertTrue(all.isChecked());
        click(all);
        assertFalse(all.isChecked());

        click(row(plans, "终端陈列计划").findViewById(R.id.item_multitude_check_box));
        click(confirm);
        // Approving the ticked plan stores status 5 and drops it from the list.
        assertTrue(Screens.waitUntil(() -> task("504").optInt("taskStatus") == 5, WAIT));
        assertTrue(Screens.waitUntil(() -> count(plans) == 0, WAIT));
        // the approved plan is not sent again
        ShadowToast.reset();
        click(confirm);
        assertEquals("请先选择任务之后审批", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tasksWaitingForMeAreListedByPeriod() {
        // Cell 3 of menu 361's grid lists the tasks waiting for me to complete.
        TaskStatusListActivity waiting = (TaskStatusListActivity) fromTaskMenu(3); // 待我完成
        assertEquals("待我完成", Screens.text(waiting, R.id.toolbar_title_tv));
        // The first tab is the yearly one, and the fragment's view also holds the count of tasks
        // to complete.
        View year = waiting.getFragment().getView();
        RecyclerView rows = ((CustomRecyclerView) year.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // the yearly tasks I perform that are still to do
        assertTrue(Screens.waitUntil(() -> titles(rows).contains("年度销售目标"), WAIT));
        System.out.print(Screens.describe(waiting));
        assertEquals(1, count(rows));
        assertEquals("当前存在1条任务待完成", text(year, R.id.task_manage_not_complete_count_tv));

        ((TabLayout) waiting.findViewById(R.id.common_tab_layout)).getTabAt(1).select();
        // The monthly tab has its own fragment, so the recycler is looked up again after the tab
        // changes.
        RecyclerView month = ((CustomRecyclerView) waiting.getFragment().getView().findViewById(R.id.custom_recycler_view)).getRecyclerView();
        assertTrue(Screens.waitUntil(() -> titles(month).contains("本月金樽铺货任务"), WAIT));
        row(month, "本月客户拜访任务");
        // under way (5), not to do
        assertFalse(titles(month).contains("十二月拉新任务"));
    }

    @Test
    public void aDoneTaskIStartedShowsItsScoresAndRecord() {
        TaskManageActivity list = taskList();
        RecyclerView rows = rows(list);
        assertTrue(Screens.waitUntil(() -> titles(rows).contains("清泉促销活动执行"), WAIT));
        Activity detail = open(row(rows, "清泉促销活动执行"), PerformanceTaskDetailActivity.class);
        // the header with the comment is added once the detail has loaded
        assertTrue(Screens.waitUntil(() -> laidOut(detail, R.id.task_comment_tv) != null
                && "完成两场促销".equals(text(find(detail, R.id.task_comment_tv))), WAIT));
        System.out.print(Screens.describe(detail));
        assertEquals("常规任务", text(find(detail, R.id.task_classify_tv)));
        assertEquals("张伟(执行)", text(find(detail, R.id.executor_name_tv)));
        assertEquals("95.0分", text(find(detail, R.id.check_score_tv)));
        // The check score and the weighted score are shown with one decimal.
        assertEquals("19.0分", text(find(detail, R.id.score_tv)));
        // done: neither deleted nor changed; only its performer may start a new one from it
        assertEquals(View.GONE, detail.findViewById(R.id.toolbar_right_tv).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.delete_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.modification_btn).getVisibility());

        click(find(detail, R.id.operate_title_ll));
        ListView record = detail.findViewById(R.id.operation_lv);
        // The operation record has two entries, with header rows left out of the count.
        assertEquals(2, record.getAdapter().getCount() - record.getHeaderViewsCount());
    }

    // ---- helpers ----

    /** Text typed into a field that has the focus, as a user types it. */
    private static void type(EditText field, String text) {
        // Focus is taken first and asserted, so the text arrives as it would from a user typing
        // into the field.
        field.requestFocus();
        assertTrue(field.isFocused());
        field.setText(text);
    }

    /** The laid-out row of the list whose view with that id shows that text. */
    private static View rowWith(RecyclerView list, int id, String text) {
        list.measure(0, 0);
        // 8000 tall, so every row of a short list gets a child view before the search.
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not listed");
    }

    /** The latest wheel popup, turned to that item of those shown, then confirmed. */
    private static void chooseOnWheel(int index, String... items) {
        View wheel = latestPopup().getContentView();
        ((WheelView) wheel.findViewById(R.id.wheel_view_one)).setItems(java.util.Arrays.asList(items), index);
        wheel.findViewById(R.id.confirm_btn).performClick();
    }

    private static PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once when no popup was shown, instead of failing later on a null.
        assertNotNull(popup);
        return popup;
    }

    /** What the org picker hands back: the people checked in it. */
    private static ArrayList<OrgFrameworkBean> people(String... idsAndNames) {
        ArrayList<OrgFrameworkBean> picked = new ArrayList<>();
        // Takes the arguments in id-then-name pairs; for example "1003", a name, "1004", another
        // name gives two people. An odd count fails on the last index.
        for (int i = 0; i < idsAndNames.length; i += 2) {
            OrgFrameworkBean person = new OrgFrameworkBean();
            person.setUserId(idsAndNames[i]);
            person.setUserName(idsAndNames[i + 1]);
            picked.add(person);
        }
        return picked;
    }

    /** The first task row of the start-task form, as its list binds it now. */
    private static View taskRow(ListView rows) {
        // Each call builds a new view from the adapter's current first item, so callers fetch it
        // again after a change to read the item's present state.
        return rows.getAdapter().getView(0, null, rows);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Menu 610, then its 待审批 cell: the page of the plans waiting for my approval. */
    private View plansWaitingForMe() {
        // Cell 1 of menu 610's grid is the plans waiting for my approval.
        return fromStartMenu(1).getFragment().getView(); // 待审批
    }

    /** Menu 610, then the cell of its grid at that position (4: 任务列表): its tasks, a tab per task type. */
    private TaskListTotalActivity fromStartMenu(int position) {
        ((MainActivity) main).onItemClick("", 610);
        Activity start = Screens.start(Screens.waitForStart(StartTaskNewActivity.class.getName(), WAIT)).get();
        // The grid cell is clicked through its shadow, then the list screen it starts is waited
        // for and started by hand.
        shadowOf((GridView) start.findViewById(R.id.start_task_grid_view)).performItemClick(position);
        return (TaskListTotalActivity) Screens.start(Screens.waitForStart(TaskListTotalActivity.class.getName(), WAIT)).get();
    }

    /** The rows of 610 任务列表's tab at that index (0 绩效任务, 1 临时任务, 2 绩效分数调整), once it is selected. */
    private static RecyclerView tab(TaskListTotalActivity total, int index) {
        ((TabLayout) total.findViewById(R.id.common_tab_layout)).getTabAt(index).select();
        // The fragment is read after the tab is selected, so the recycler belongs to that tab's
        // page.
        return ((CustomRecyclerView) total.getFragment().getView().findViewById(R.id.custom_recycler_view)).getRecyclerView();
    }

    /** True once 610 任务列表's tab at that index shows that it has no tasks. */
    private static boolean listsNone(TaskListTotalActivity total, int index) {
        tab(total, index);
        View none = total.getFragment().getView().findViewById(R.id.load_data_fail_status_view);
        // The load-failure view is what each tab shows when its answer has no tasks; the caller
        // asserts the returned result.
        return Screens.waitUntil(() -> none.getVisibility() == View.VISIBLE, WAIT);
    }

    private TaskManageActivity taskList() {
        return (TaskManageActivity) fromTaskMenu(0);
    }

    /** Menu 361, then the cell of the task functions grid at that position. */
    private Activity fromTaskMenu(int position) {
        ((MainActivity) main).onItemClick("", 361);
        Intent intent = Screens.waitForStart(TaskManageFunctionActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity functions = Screens.start(intent).get();
        shadowOf((GridView) functions.findViewById(R.id.function_gv)).performItemClick(position);
        // Read at once with no wait: the grid cell is expected to start its screen during the
        // click.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return Screens.start(next).get();
    }

    private static Activity open(View row, Class<? extends Activity> screen) {
        // click() idles the looper around the tap, then the started screen is waited for and
        // started.
        click(row);
        Intent intent = Screens.waitForStart(screen.getName(), WAIT);
        assertNotNull(screen.getSimpleName() + " started", intent);
        return Screens.start(intent).get();
    }

    /** A click as a user makes it: after the main looper has run (ButterKnife drops a second click in one frame). */
    private static void click(View view) {
        // Idling before and after lets pending posts run so that the click is not dropped and its
        // effects are visible when it returns.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the screen, laying out its lists first so that their headers and footers are in the tree. */
    private static View find(Activity activity, int id) {
        View view = laidOut(activity, id);
        assertNotNull(view);
        return view;
    }

    private static View laidOut(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        // An exact 480 by 20000 layout of the whole window puts list headers and footers into the
        // tree before the lookup.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 20000);
        return root.findViewById(id);
    }

    private static RecyclerView rows(TaskManageActivity list) {
        // Reads the fragment the activity currently reports, so it follows the selected tab.
        return ((CustomRecyclerView) list.getFragment().getView().findViewById(R.id.custom_recycler_view)).getRecyclerView();
    }

    /** No page of the task list shows its refresh spinner: each has its answer. */
    private static boolean loaded(TaskManageActivity list) {
        int done = 0;
        for (androidx.fragment.app.Fragment page : list.getSupportFragmentManager().getFragments()) {
            if (page instanceof TaskManageFragment && page.getView() != null
                    && !((CustomRecyclerView) page.getView().findViewById(R.id.custom_recycler_view)).isRefreshing()) done++;
        }
        // True only when exactly three task pages have a view and are not refreshing; any other
        // number of such pages never counts as loaded.
        return done == 3;
    }

    private static java.util.List<String> titles(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_title_tv);
            // Rows without a title view are skipped, so the list holds only task titles, in layout
            // order.
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    /** The laid-out row with that title. */
    private static View row(RecyclerView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.item_title_tv);
            // The first laid-out row whose title matches; duplicates beyond it are never returned.
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError(title + " not listed");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a dialog still showing counts, so an earlier dismissed dialog of the same type
            // is passed over.
            if (type.isInstance(d) && d.isShowing()) return (T) d;
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The task as the stand-in holds it. */
    private static JSONObject task(String taskId) {
        // Reads the task's data object from the backend as stored, for checking status and fields
        // after a send.
        return get("channelTask/taskLog/getTaskInfo?taskId=" + taskId).optJSONObject("data");
    }
}
