/*
 * Runs the app's flow screens in Robolectric, from the approval lists through the Flutter channel,
 * each started the way a user reaches it. A fresh login before each test fills `main`, and nearly
 * every test opens its screen from there through `openFunction`. Loading is asynchronous, so
 * assertions poll with `Screens.waitUntil` for up to `WAIT` ms. A screen started for a result is
 * launched by hand from its recorded intent with `Screens.start`, and `receive` then passes its
 * result back to the caller. The helpers `row` and `column` lay a list out before reading it,
 * `click` runs the main looper before and after each click, and `call` lets the looper settle so a
 * channel reply arrives.
 */
package com.velvilin.jxbfield.flow;

import static com.velvilin.jxbfield.testing.Screens.count;
import static com.velvilin.jxbfield.testing.Screens.layout;
import static com.velvilin.jxbfield.testing.Screens.openFunction;
import static com.velvilin.jxbfield.testing.Screens.rows;
import static com.velvilin.jxbfield.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.ShareActivity;
import com.velvilin.jxbfield.activities.WebActivity;
import com.velvilin.jxbfield.activities.personcenter.AboutMeActivity;
import com.velvilin.jxbfield.activities.WebsiteApplyGroupActivity;
import com.velvilin.jxbfield.adapter.OrgFrameworkAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.fragments.OrgFrameworkFragment;
import com.velvilin.jxbfield.ui.flow.branch.ApplyActivity;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.webinteraction.WebViewJavaScriptInteraction;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;

import io.flutter.plugin.common.MethodChannel;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.NewOAActivity;
import com.velvilin.jxbfield.activities.flow.WaitCheckActivity;
import com.velvilin.jxbfield.utils.recyclerutil.HeaderAndFooterRecyclerViewAdapter;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Approvals, the OA portal, the branch application, the web and Flutter containers, the org picker and the photo
 * preview, each started from the main screen's function menu (or the screen that opens it) as the program does,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {
    /**
     * Upper bound in milliseconds for every `waitUntil` and `waitForStart` poll in this class, so
     * a slow load fails the test instead of hanging it.
     */
    private static final long WAIT = 20_000;

    /**
     * The screen `Screens.logIn` returns; it is reassigned before each test, so no test sees a
     * screen left by another.
     */
    private Activity main;

    @BeforeClass
    public static void backend() {
        // Started once for the whole class; `reset` in `loggedIn` restores its data before each
        // test.
        Backend.start();
    }

    @Before
    public void loggedIn() {
        // Reset runs before login so each test starts from the same seeded data. Without it, the
        // flow that `branchApplicationChecksItsFieldsThenSubmitsToTheWorkflowServer` submits would
        // change the list counts other tests expect.
        Backend.reset();
        // Granted before any screen opens; the upload-field test then denies the camera itself to
        // reach the refusal path.
        Screens.grantPermissions();
        // Logs in with account index 0; the Flutter test later reads this account back as user id
        // 1001.
        main = Screens.logIn(0);
    }

    // ---- approvals (49, 50) ----

    @Test
    public void waitingForMeListsMyApprovalsAndOpensTheDetail() {
        // Opens menu function 49 from the main screen and returns the activity it starts, cast to
        // the expected class.
        Activity wait = openFunction(main, 49, WaitCheckActivity.class);
        assertEquals("待我审批", text(wait, R.id.toolbar_title_tv));
        RecyclerView list = rows(wait);
        // The list fills after a backend reply, so the count is polled rather than read once.
        assertTrue(Screens.waitUntil(() -> count(list) == 2, WAIT));
        List<String> titles = column(list, R.id.item_flow_title_tv);
        // Titles come back in the server's order; `column` reads only rows that carry the title
        // view.
        assertEquals("[李华的网点申请流程, 张伟的请款申请流程]", titles.toString());
        // the waiting list shows no state badge
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_flow_statue_tv).getVisibility());

        // Robolectric records started intents but does not launch them, so the detail intent is
        // waited for and then started by hand.
        row(list, 0).performClick();
        Intent detail = Screens.waitForStart(NewOAActivity.class.getName(), WAIT);
        assertNotNull(detail);
        // The flow id carried to the detail screen is that of the first row.
        assertEquals("p-1", detail.getStringExtra("flowId"));
        Activity oa = Screens.start(detail).get();
        assertEquals("流程详情", text(oa, R.id.toolbar_title_tv));
    }

    @Test
    public void myFlowsShowTheirStateAndSwitchToTheOnesIApproved() {
        Activity flows = openFunction(main, 50, WaitCheckActivity.class);
        assertEquals("我的流程", text(flows, R.id.toolbar_title_tv));
        assertEquals(View.VISIBLE, flows.findViewById(R.id.flow_track_bottom_navigation_rg).getVisibility());
        RecyclerView list = rows(flows);
        assertTrue(Screens.waitUntil(() -> count(list) == 2, WAIT));
        assertEquals("[王明的网点申请流程, 王明的请款申请流程]", column(list, R.id.item_flow_title_tv).toString());
        // The state column lines up with the title column row for row.
        assertEquals("[审批中, 已完成]", column(list, R.id.item_flow_statue_tv).toString());

        ((android.widget.RadioButton) flows.findViewById(R.id.flow_track_my_checked_rb)).setChecked(true);
        // Ticking the radio button reloads into the same RecyclerView, so the test polls for the
        // new titles in the same `list`.
        assertTrue(Screens.waitUntil(() -> column(list, R.id.item_flow_title_tv).toString()
                .equals("[李华的网点申请流程, 刘洋的请款申请流程]"), WAIT));
        assertEquals("[已退回, 已完成]", column(list, R.id.item_flow_statue_tv).toString());

        // the filter: its type grid comes from the list's type table; choosing a type narrows the list
        click(flows.findViewById(R.id.wait_check_bar_filtrate_cb));
        // The filter checkbox reveals the panel in place; no new screen starts.
        assertEquals(View.VISIBLE, flows.findViewById(R.id.wait_check_filtrate_view).getVisibility());
        GridView types = flows.findViewById(R.id.wait_check_type_gv);
        // Two types in the grid, matching the two flow kinds in the seeded data.
        assertEquals(2, types.getAdapter().getCount());
        // Position 1 is the second type. Its checkbox is taken from a view the adapter builds on
        // request, not from the grid's laid-out children.
        CheckBox request = (CheckBox) types.getAdapter().getView(1, null, types).findViewById(R.id.client_list_filtrate_grade_a_cb);
        assertEquals("请款申请", request.getText().toString());
        request.performClick();
        // the filter opens on the last ten days: the seeded flows are of spring 2024
        setText(flows, R.id.client_list_filtrate_start_time_tv, "2024-04-20");
        setText(flows, R.id.client_list_filtrate_end_time_tv, "2024-05-20");
        // Confirming sends the type and the range; only the request flow dated inside that range
        // comes back.
        click(flows.findViewById(R.id.client_list_filtrate_btn));
        assertTrue(Screens.waitUntil(() -> column(list, R.id.item_flow_title_tv).toString().equals("[刘洋的请款申请流程]"), WAIT));
        // A valid query closes the panel.
        assertEquals(View.GONE, flows.findViewById(R.id.wait_check_filtrate_view).getVisibility());

        // back on the reopened filter drops its choices, and the list is asked again without them
        click(flows.findViewById(R.id.wait_check_bar_filtrate_cb));
        // Back with the panel open clears its choices and reloads the list. Asserting
        // `isFinishing` is false shows the screen itself stays open.
        click(flows.findViewById(R.id.toolbar_back_ib));
        assertTrue(Screens.waitUntil(() -> column(list, R.id.item_flow_title_tv).toString()
                .equals("[李华的网点申请流程, 刘洋的请款申请流程]"), WAIT));
        assertFalse(flows.isFinishing());
    }

    @Test
    public void theFilterRefusesAStartAfterTheEndAndARangeOverAMonth() {
        Activity flows = openFunction(main, 49, WaitCheckActivity.class);
        RecyclerView list = rows(flows);
        assertTrue(Screens.waitUntil(() -> count(list) == 2, WAIT));
        click(flows.findViewById(R.id.wait_check_bar_filtrate_cb));
        // the first opening fills the last ten days
        assertFalse(text(flows, R.id.client_list_filtrate_start_time_tv).isEmpty());

        setText(flows, R.id.client_list_filtrate_start_time_tv, "2024-05-10");
        setText(flows, R.id.client_list_filtrate_end_time_tv, "2024-05-01");
        click(flows.findViewById(R.id.client_list_filtrate_btn));
        // An inverted range is caught locally: a toast appears at once, with no wait, and the
        // panel stays open.
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, flows.findViewById(R.id.wait_check_filtrate_view).getVisibility());

        // About two months apart, so the span check refuses it with the 31-day toast.
        setText(flows, R.id.client_list_filtrate_start_time_tv, "2024-03-01");
        setText(flows, R.id.client_list_filtrate_end_time_tv, "2024-05-01");
        click(flows.findViewById(R.id.client_list_filtrate_btn));
        assertEquals("查询时间段不能超过31天", ShadowToast.getTextOfLatestToast());

        // a range within a month keeps the flows made in it
        setText(flows, R.id.client_list_filtrate_start_time_tv, "2024-05-06");
        // Start equal to end is accepted as a one-day range, and only the flow created that day is
        // kept.
        setText(flows, R.id.client_list_filtrate_end_time_tv, "2024-05-06");
        click(flows.findViewById(R.id.client_list_filtrate_btn));
        assertTrue(Screens.waitUntil(() -> column(list, R.id.item_flow_title_tv).toString().equals("[李华的网点申请流程]"), WAIT));

        // reset clears the dates, and the list is asked again without a range
        click(flows.findViewById(R.id.client_list_filtrate_reset_btn));
        // Reset empties the date fields rather than refilling the ten-day default.
        assertEquals("", text(flows, R.id.client_list_filtrate_start_time_tv));
        click(flows.findViewById(R.id.client_list_filtrate_btn));
        // Confirming with empty fields is valid and closes the panel; the list returns to both
        // flows.
        assertTrue(Screens.waitUntil(() -> flows.findViewById(R.id.wait_check_filtrate_view).getVisibility() == View.GONE, WAIT));
        assertTrue(Screens.waitUntil(() -> count(list) == 2, WAIT));
    }

    @Test
    public void searchNarrowsTheListAndAnEmptyKeyIsNotSent() {
        Activity flows = openFunction(main, 49, WaitCheckActivity.class);
        RecyclerView list = rows(flows);
        assertTrue(Screens.waitUntil(() -> count(list) == 2, WAIT));
        click(flows.findViewById(R.id.wait_check_bar_search_cb));
        EditText input = flows.findViewById(R.id.search_input_et);
        // A key of only spaces is treated as empty: the search bar stays shown and the list keeps
        // its two rows.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, flows.findViewById(R.id.wait_check_search_fl).getVisibility());

        input.setText("张伟");
        // The keyboard's search action, not a button, triggers the query.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitUntil(() -> column(list, R.id.item_flow_title_tv).toString().equals("[张伟的请款申请流程]"), WAIT));
    }

    // ---- OA portal (48) ----

    @Test
    public void newOaOpensThePortalPageTheServerNames() {
        // Function 48 opens the OA screen in its portal mode, titled as the launch page.
        Activity oa = openFunction(main, 48, NewOAActivity.class);
        assertEquals("发起流程", text(oa, R.id.toolbar_title_tv));
        TBSWebView web = oa.findViewById(R.id.tbs_web_view);
        // The page address comes from a server reply, so the web view's URL is polled until it
        // matches.
        assertTrue(Screens.waitUntil(() -> "https://bpm.corpflow.example/r/w?cmd=com.awspaas.user.apps.centers.portal".equals(web.getUrl()), WAIT));
    }

    @Test
    public void newOaAnswersTheUploadFieldWhenItsUserRefusesThePermissions() {
        Activity oa = openFunction(main, 48, NewOAActivity.class);
        TBSWebView web = oa.findViewById(R.id.tbs_web_view);
        // Waiting for a loaded URL makes sure the web view and its chrome client exist before the
        // file chooser is called.
        assertTrue(Screens.waitUntil(() -> web.getUrl() != null, WAIT));
        // the page's upload field asks for a file, as its web view does; the user refuses the camera: no file, so it can ask again
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denied before the chooser, so the permission check inside it fails for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        List<Uri[]> answers = new ArrayList<>();
        // The chooser is called as the page's web view would call it; `answers::add` stands in as
        // the value callback and records each answer.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        // Grant results line up with `permissions`: -1 (denied) for the camera, 0 (granted) for
        // both storage entries.
        oa.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE_PERMISSION, permissions, new int[]{-1, 0, 0});
        assertEquals(1, answers.size());
        // Exactly one null answer. Under the `WebChromeClient` contract a null value cancels this
        // chooser, so the page may open a new one later.
        assertNull(answers.get(0));
    }

    // ---- branch application (226) ----

    @Test
    public void branchApplicationChecksItsFieldsThenSubmitsToTheWorkflowServer() throws Exception {
        // Function 226 opens the branch application; its title carries the logged-in user's name.
        Activity apply = openFunction(main, 226, ApplyActivity.class);
        assertEquals("王明的网点申请", text(apply, R.id.website_application_title_tv));

        click(apply.findViewById(R.id.start_apply_tv));
        // With nothing chosen, the first check reached is the missing process type.
        assertTrue(Screens.waitUntil(() -> "请先选择申请流程".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // outlets can't be chosen before the type
        click(apply.findViewById(R.id.website_application_select_client_ll));
        assertEquals("请先选择网点申请类型", ShadowToast.getTextOfLatestToast());

        // type: the wheel's first entry, 转移 (change owner)
        click(apply.findViewById(R.id.website_application_type_ll));
        // `confirmWheel` confirms the wheel popup's first entry without scrolling it.
        confirmWheel();
        assertEquals("转移", text(apply, R.id.website_application_type_tv));
        // Picking a type reveals the outlet and new-owner rows.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.website_application_client_and_belonger).getVisibility());

        // outlets: the group picker lists the user's groups; ticking one loads its outlets
        click(apply.findViewById(R.id.website_application_select_client_ll));
        // The group picker is started for a result, so the intent is caught and launched by hand.
        Intent groupIntent = Screens.waitForStart(WebsiteApplyGroupActivity.class.getName(), WAIT);
        assertNotNull(groupIntent);
        // Extra "type" 1 is asserted as sent; 0 is the default `getIntExtra` falls back to if it
        // is missing.
        assertEquals(1, groupIntent.getIntExtra("type", 0));
        Activity groups = Screens.start(groupIntent).get();
        RecyclerView groupList = rows(groups);
        assertTrue(Screens.waitUntil(() -> count(groupList) == 2, WAIT));
        // The list's adapter wraps the real one in `HeaderAndFooterRecyclerViewAdapter`, so it is
        // unwrapped to read the group beans.
        List<?> groupRows = ((BaseRecyclerViewAdapter<?>) ((HeaderAndFooterRecyclerViewAdapter) groupList.getAdapter()).getInnerAdapter()).getData();
        assertEquals("浦东片区", ((GroupingBean) groupRows.get(0)).getName());
        assertEquals("浦西片区", ((GroupingBean) groupRows.get(1)).getName());
        // Ticking a group's checkbox fetches that group's outlets asynchronously into its bean's
        // client list.
        row(groupList, 0).findViewById(R.id.item_batch_modify_choose_cb).performClick();
        assertTrue(Screens.waitUntil(() -> {
            List<?> clients = ((GroupingBean) ((BaseRecyclerViewAdapter<?>) ((HeaderAndFooterRecyclerViewAdapter) groupList.getAdapter())
                    .getInnerAdapter()).getData().get(0)).getClientList();
            return clients != null && !clients.isEmpty();
        }, WAIT));
        // Confirm sets the result and finishes the picker; `receive` then delivers that result to
        // the apply screen.
        click(groups.findViewById(R.id.confirm_btn));
        assertTrue(groups.isFinishing());
        receive(apply, groupIntent, groups);
        // The outlet row shows a count, so its text parses as an integer.
        int outlets = Integer.parseInt(text(apply, R.id.website_application_select_client_tv));
        assertTrue(outlets > 0);

        // a change of owner needs the new owner and the group handling
        click(apply.findViewById(R.id.start_apply_tv));
        // A change of owner now stops at the missing new owner.
        assertTrue(Screens.waitUntil(() -> "请先选择网点新归属人".equals(ShadowToast.getTextOfLatestToast()), WAIT));

        // the new owner comes from the org picker: the province level, then the office, then a person
        click(apply.findViewById(R.id.website_application_new_belonger_ll));
        Intent orgIntent = Screens.waitForStart(OrgFrameworkActivity.class.getName(), WAIT);
        assertNotNull(orgIntent);
        Activity org = Screens.start(orgIntent).get();
        // A one-element array lets the polling lambda store the adapter it found for use after the
        // wait.
        OrgFrameworkAdapter[] level = new OrgFrameworkAdapter[1];
        // The first level holds a single office entry.
        assertTrue(Screens.waitUntil(() -> (level[0] = orgLevel(org)) != null && level[0].getItemCount() == 1, WAIT));
        assertEquals("华东大区-上海办", level[0].getData().get(0).getInsideName());
        ((OrgFrameworkActivity) org).itemClick(level[0].getData().get(0), 0);
        // Opening the office loads a deeper level with more than two entries.
        assertTrue(Screens.waitUntil(() -> (level[0] = orgLevel(org)) != null && level[0].getItemCount() > 2, WAIT));
        OrgFrameworkBean lihua = null;
        // People are matched by user name; the last match wins.
        for (OrgFrameworkBean b : level[0].getData()) if ("李华".equals(b.getUsername())) lihua = b;
        assertNotNull(lihua);
        ((OrgFrameworkActivity) org).itemClick(lihua, 0);
        assertTrue(org.isFinishing());
        // The picker reports its choice with result code 100, not `RESULT_OK`, and the apply
        // screen's handler is reached with that code.
        assertEquals(100, shadowOf(org).getResultCode());
        receive(apply, orgIntent, org);

        click(apply.findViewById(R.id.start_apply_tv));
        // With the owner set, the next missing field is the group handling.
        assertTrue(Screens.waitUntil(() -> "请先选择分组".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        click(apply.findViewById(R.id.website_application_group_ll));
        confirmWheel();
        // The wheel's first entry for group handling.
        assertEquals("保留分组", text(apply, R.id.website_application_group_deal_tv));

        click(apply.findViewById(R.id.start_apply_tv));
        // With all choices made, only the reason is missing.
        assertTrue(Screens.waitUntil(() -> "请输入申请理由".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        ((EditText) apply.findViewById(R.id.website_application_reason_tv)).setText("业务代表调整，网点交由李华维护");
        // The counter shows typed characters out of 200. The reason has 15 characters: six, one
        // full-width comma, then eight.
        assertEquals("15/200", text(apply, R.id.website_application_has_input_num_tv));

        click(apply.findViewById(R.id.start_apply_tv));
        // A successful submit closes the apply screen and shows the server's success text.
        assertTrue(Screens.waitUntil(apply::isFinishing, WAIT));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        // it started a flow: under way in its creator's flows, and waiting for the creator's leader (赵丽, 1101)
        Activity flows = openFunction(main, 50, WaitCheckActivity.class);
        RecyclerView list = rows(flows);
        // The submitted flow is appended as a third row after the two seeded ones.
        assertTrue(Screens.waitUntil(() -> count(list) == 3, WAIT));
        assertEquals("[王明的网点申请流程, 王明的请款申请流程, 王明的网点申请流程]", column(list, R.id.item_flow_title_tv).toString());
        assertEquals("[审批中, 已完成, 审批中]", column(list, R.id.item_flow_statue_tv).toString());
        // Queried straight from the workflow server's waiting list for user 1101, showing the new
        // flow is routed there next to the one already waiting.
        assertEquals(2, waitingFor("1101").length());
    }

    // ---- web container (17) and its JavaScript bridge ----

    @Test
    public void webMenuOpensThePageWithTheTokenAndTheBridgeOpensNativeScreens() throws Exception {
        // Function 17 opens the web container on the order page with the session token and the
        // platform in its query.
        Activity web = openFunction(main, 17, OrderManageActivity.class);
        TBSWebView page = web.findViewById(R.id.tbs_web_view);
        String url = page.getUrl();
        assertTrue(url, url.startsWith("https://app.fieldsales.example/#/order?"));
        assertTrue(url, url.contains("token=" + UserInfoUtil.getToken()));
        assertTrue(url, url.contains("phoneType=android"));

        // The bridge object the page calls, taken from the web view's registered JavaScript
        // interfaces.
        WebViewJavaScriptInteraction bridge = bridge(page);
        // the page asks for a person: the org picker opens, and the choice goes back to the page
        bridge.selectCustomer("");
        Intent orgIntent = Screens.waitForStart(OrgFrameworkActivity.class.getName(), WAIT);
        assertNotNull(orgIntent);
        Activity org = Screens.start(orgIntent).get();
        OrgFrameworkAdapter[] level = new OrgFrameworkAdapter[1];
        // Here the first level already shows more than one entry, the office's people among them.
        assertTrue(Screens.waitUntil(() -> (level[0] = orgLevel(org)) != null && level[0].getItemCount() > 1, WAIT));
        // 王明 is the office's own person entry (its sub), which carries his supplier as his user record does
        OrgFrameworkBean wang = null;
        for (OrgFrameworkBean b : level[0].getData()) if ("王明".equals(b.getUsername())) wang = b;
        ((OrgFrameworkActivity) org).itemClick(wang, 0);
        // Passing the picker's result back makes the container call into the page.
        receive(web, orgIntent, org);
        // The reply to the page is a loaded `javascript:getAppCustomer(...)` URL, so the last
        // loaded URL is what gets checked.
        assertTrue(Screens.waitUntil(() -> String.valueOf(page.getUrl()).startsWith("javascript:getAppCustomer("), WAIT));
        // The chosen person's JSON is embedded in a JavaScript string literal, so its quotes
        // appear backslash-escaped in the URL.
        assertTrue(page.getUrl(), page.getUrl().contains("1001") && page.getUrl().contains("王明") && page.getUrl().contains("\\\"suppliers\\\":\\\"501\\\"")
                && page.getUrl().contains("\\\"orgId\\\":\\\"31\\\"") && page.getUrl().contains("华东大区-上海办"));

        // an order opens in the second view; back shows the list again; returnApp closes the screen
        bridge.toBPMDetails("https://jxbweb.fieldsales.example/#/Order/Detail");
        // Lets the UI work the bridge posted run before the views are inspected.
        Screens.settle(100);
        assertEquals(View.GONE, page.getVisibility());
        assertEquals("https://jxbweb.fieldsales.example/#/Order/Detail", ((TBSWebView) web.findViewById(R.id.support_web_view)).getUrl());
        // Back swaps the views back instead of closing the screen.
        click(web.findViewById(R.id.toolbar_back_ib));
        assertEquals(View.VISIBLE, page.getVisibility());
        bridge.returnApp("");
        // `returnApp` closes the screen through posted work, so finishing is polled.
        assertTrue(Screens.waitUntil(web::isFinishing, WAIT));
    }

    @Test
    public void bridgeRefusesAnOrderWithoutItsId() throws Exception {
        Activity web = openFunction(main, 17, OrderManageActivity.class);
        WebViewJavaScriptInteraction bridge = bridge(web.findViewById(R.id.tbs_web_view));
        // The order JSON carries only a dom id, so the bridge refuses it with a toast.
        bridge.checkSendOrder("{\"domId\":\"d1\"}");
        assertTrue(Screens.waitUntil(() -> "缺少订单id".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // An empty invoice id is refused the same way.
        bridge.delInvoice("");
        assertTrue(Screens.waitUntil(() -> "缺少发货单id，无法删除".equals(ShadowToast.getTextOfLatestToast()), WAIT));
    }

    @Test
    public void stockTakingPageGetsTheFlowButtonFunctionTheUserHolds() {
        // Function 54 opens the stock-taking page.
        Activity web = openFunction(main, 54, OrderManageActivity.class);
        String url = ((TBSWebView) web.findViewById(R.id.tbs_web_view)).getUrl();
        assertTrue(url, url.startsWith("https://jxbweb.fieldsales.example/#/Storage/StockTaking?"));
        // The permission parameter may sit mid-query, followed by `&`, or end the URL; both forms
        // are accepted.
        assertTrue(url, url.contains("permission=78&") || url.endsWith("permission=78"));
    }

    // ---- Flutter pages, photo preview and share ----

    @Test
    public void flutterPageIsAnsweredByNativeCodeAndOpensPreviewAndShare() {
        // Function 559 opens the Flutter container, and the initial route names the Dart page to
        // show.
        Activity flutter = openFunction(main, 559, FlutterChannelActivity.class);
        assertEquals("cap_exchange_statistics", ((FlutterChannelActivity) flutter).getInitialRoute());
        // A channel built on the Dart side of the engine's executor lets the test act as Dart: its
        // calls reach the native handler on `FLUTTER_METHOD_CHANNEL`.
        MethodChannel dart = new MethodChannel(((FlutterChannelActivity) flutter).getFlutterEngine().getDartExecutor().getDartSide(),
                Constant.FLUTTER_METHOD_CHANNEL);
        assertEquals("王明", call(dart, "userName", null));
        assertEquals("1001", call(dart, "userId", null));
        assertEquals("310000", call(dart, "userProvinceId", null));
        // An unknown method gets a success reply carrying a message, not `notImplemented`; `call`
        // would fail on the latter.
        assertEquals("没有找到方法名称", call(dart, "noSuchMethod", null));

        // a Dart page asks for the big picture of two
        call(dart, "previewBigImgPageArray", "{\"imageArr\":[\"https://img.down.fieldsales.example/a.png\",\"https://img.down.fieldsales.example/b.png\"],\"index\":1}");
        // The preview screen is launched by hand from its recorded intent.
        Intent previewIntent = Screens.waitForStart(PreviewPhotoActivity.class.getName(), WAIT);
        assertNotNull(previewIntent);
        Activity preview = Screens.start(previewIntent).get();
        // Index 1 of two pictures shows "2/2", because the indicator counts from one.
        assertTrue(Screens.waitUntil(() -> "2/2".equals(text(preview, R.id.preview_photo_indicator_tv)), WAIT));
        // a long press saves the picture; one the image store does not have is not saved
        Fragment page = ((FragmentActivity) preview).getSupportFragmentManager().getFragments().get(0);
        ((ViewGroup) page.getView()).getChildAt(0).performLongClick();
        // The long-press menu is the first child of the latest dialog's content; item 0 is save.
        ListView menu = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        // The picture's address is not in the image store, so saving fails with a toast instead of
        // writing a file.
        assertTrue(Screens.waitUntil(() -> "保存失败，请重新下载".equals(ShadowToast.getTextOfLatestToast()), WAIT));

        // share opens the share sheet on the picture's path
        dart.invokeMethod("sharePage", "/sdcard/share.png", null);
        // `sharePage` passes its argument on as the "path" extra of the share screen.
        Intent shareIntent = Screens.waitForStart(ShareActivity.class.getName(), WAIT);
        assertNotNull(shareIntent);
        assertEquals("/sdcard/share.png", shareIntent.getStringExtra("path"));
        Activity share = Screens.start(shareIntent).get();
        // The close view finishes the share screen.
        share.findViewById(R.id.close_v).performClick();
        assertTrue(share.isFinishing());

        // `nativePop` finishes the Flutter container itself.
        call(dart, "nativePop", null);
        assertTrue(flutter.isFinishing());
    }

    @Test
    public void flutterPageUploadsAPickedFileOnceAndRefusesTheSameFileAgain() throws Exception {
        Activity flutter = openFunction(main, 559, FlutterChannelActivity.class);
        // Dart side of the engine: method calls from the test go to the native code, and messages
        // the native code sends arrive here.
        io.flutter.plugin.common.BinaryMessenger dartSide = ((FlutterChannelActivity) flutter).getFlutterEngine().getDartExecutor().getDartSide();
        MethodChannel dart = new MethodChannel(dartSide, Constant.FLUTTER_METHOD_CHANNEL);
        List<Object> messages = new ArrayList<>();
        // Records every message the native side sends to Dart on `FLUTTER_MESSAGE_CHANNEL`, so
        // uploads can be counted.
        new io.flutter.plugin.common.BasicMessageChannel<>(dartSide, Constant.FLUTTER_MESSAGE_CHANNEL, io.flutter.plugin.common.StandardMessageCodec.INSTANCE)
                .setMessageHandler((message, reply) -> messages.add(message));
        // A small file in the cache dir acts as the picked document.
        java.io.File doc = new java.io.File(flutter.getCacheDir(), "巡检报告.pdf");
        java.nio.file.Files.write(doc.toPath(), "巡检".getBytes(java.nio.charset.StandardCharsets.UTF_8));

        // the Dart page asks for a file; the picked one is uploaded and Dart gets its name and address
        call(dart, "filePage", null);
        // `filePage` starts an `ACTION_GET_CONTENT` picker; the pick is answered with a file URI
        // through `receiveResult`.
        Intent pick = shadowOf(flutter).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(flutter).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(doc)));
        // The upload's outcome arrives as one message holding an `ossPath` array.
        assertTrue(Screens.waitUntil(() -> messages.size() == 1, WAIT));
        org.json.JSONObject uploaded = new org.json.JSONObject(messages.get(0).toString()).getJSONArray("ossPath").getJSONObject(0);
        assertEquals("巡检报告.pdf", uploaded.getString("accessoryName"));
        assertTrue(uploaded.getString("accessoryUrl").startsWith("cloudStorage/"));
        // After an upload a `FlutterChannelActivity` intent is also started.
        assertNotNull(Screens.waitForStart(FlutterChannelActivity.class.getName(), WAIT));

        // the same file picked again on the page is refused, and not uploaded a second time
        call(dart, "filePage", null);
        pick = shadowOf(flutter).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(flutter).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(doc)));
        // Picking the same file again gives the duplicate toast.
        assertTrue(Screens.waitUntil(() -> "上传文件重复...".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // Waits a full second so a late second upload would still show up in `messages` before the
        // count is checked.
        Screens.settle(1000);
        assertEquals(1, messages.size());

        // a file of 60 MB is over the 50M limit and refused, not uploaded
        java.io.File big = new java.io.File(flutter.getCacheDir(), "巡检录像.mp4");
        try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(big, "rw")) {
            // `60L << 20` is 62,914,560 bytes (60 MiB). `setLength` sizes the file without writing
            // its contents.
            out.setLength(60L << 20);
        }
        call(dart, "filePage", null);
        shadowOf(flutter).receiveResult(shadowOf(flutter).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(big)));
        // The size check fires synchronously, so the toast is read at once and the count confirms
        // nothing was sent.
        assertEquals("文件不能超过50M", ShadowToast.getTextOfLatestToast());
        assertEquals(1, messages.size());
    }

    // ---- web page screen ----

    @Test
    public void aboutMeOpensTheServiceTermsInTheWebScreen() {
        // Started directly rather than from the menu.
        Activity about = Screens.start(new Intent(main, AboutMeActivity.class)).get();
        click(about.findViewById(R.id.userprivate_serviceprotoco_ll));
        Intent webIntent = Screens.waitForStart(WebActivity.class.getName(), WAIT);
        assertNotNull(webIntent);
        Activity web = Screens.start(webIntent).get();
        TBSWebView page = web.findViewById(R.id.tbs_web_view);
        // The service terms URL is loaded after the screen starts, so it is polled.
        assertTrue(Screens.waitUntil(() -> "http://h5.app.example/privacy/privacy.html".equals(page.getUrl()), WAIT));
        // Back finishes the web screen when it has nothing to go back to.
        click(web.findViewById(R.id.toolbar_back_ib));
        assertTrue(web.isFinishing());
    }

    // ---- photo preview from the program's own callers ----

    @Test
    public void previewWithoutPicturesOnlyTellsSo() {
        // The static starter is called as the program's own callers call it, here with an empty
        // list.
        PreviewPhotoActivity.startActivity(main, new ArrayList<String>(), 0);
        assertEquals("没有可预览的图片", ShadowToast.getTextOfLatestToast());
        // A short 300 ms wait is enough to show no preview screen was started; `waitForStart` then
        // returns null.
        assertEquals(null, Screens.waitForStart(PreviewPhotoActivity.class.getName(), 300));
    }

    // ---- helpers ----

    /** The flows waiting for that user's approval, as the workflow server lists them. */
    private static org.json.JSONArray waitingFor(String uid) throws Exception {
        // The uid JSON is URL-encoded into the `params` query value of the workflow server's
        // waiting-for-me command.
        java.net.URL url = new java.net.URL("https://bpm.corpflow.example/r/jd?cmd=com.awspaas.user.apps.centers.pq.waitForMe&params="
                + java.net.URLEncoder.encode("{\"uid\":\"" + uid + "\"}", "UTF-8"));
        // The whole body is read as UTF-8 JSON, and the flow list is taken from
        // `data.processInfoList`.
        try (java.io.InputStream in = url.openStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getJSONObject("data").getJSONArray("processInfoList");
        }
    }

    /**
     * Invokes a native method as Dart would and returns the reply; the test fails on an error or
     * an unhandled method.
     */
    private static Object call(MethodChannel dart, String method, Object arguments) {
        // A one-element array lets the anonymous callback hand its result out.
        Object[] answer = new Object[1];
        dart.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                throw new AssertionError(method + ": " + errorMessage);
            }

            @Override
            public void notImplemented() {
                throw new AssertionError(method + " not implemented");
            }
        });
        // Replies are delivered through the main looper, so it is run for 50 ms first. Null comes
        // back if no success arrived by then or the method answered null.
        Screens.settle(50);
        return answer[0];
    }

    /** The bridge the page reaches as window.Android. */
    private static WebViewJavaScriptInteraction bridge(TBSWebView page) {
        // The interface is looked up under the name "Android" on the web view the page runs in.
        Object bridge = shadowOf((android.webkit.WebView) page.getView()).getJavascriptInterface("Android");
        assertNotNull("the page has its bridge", bridge);
        return (WebViewJavaScriptInteraction) bridge;
    }

    /** The org picker's level on screen (the last fragment), or null while it loads. */
    private static OrgFrameworkAdapter orgLevel(Activity org) {
        // Fragments come back in the order the manager holds them. The loop keeps the last one
        // that has a view, the level drilled into most recently.
        OrgFrameworkFragment shown = null;
        for (Fragment f : ((FragmentActivity) org).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrgFrameworkFragment && f.getView() != null) shown = (OrgFrameworkFragment) f;
        }
        if (shown == null) return null;
        RecyclerView list = ((CustomRecyclerView) shown.getView().findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // Before the first reply the list has no adapter, or not yet an `OrgFrameworkAdapter`.
        // Returning null keeps a `waitUntil` poll going.
        if (list.getAdapter() == null) return null;
        RecyclerView.Adapter<?> adapter = list.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter
                ? ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter() : list.getAdapter();
        return adapter instanceof OrgFrameworkAdapter ? (OrgFrameworkAdapter) adapter : null;
    }

    /** The wheel popup on screen, confirmed at its first entry. */
    private static void confirmWheel() {
        // The latest popup window shown in the app is taken as the wheel.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a wheel popup shows", popup);
        popup.getContentView().findViewById(R.id.confirm_btn).performClick();
        // Runs the work the confirm posted, so the chosen text is set before the caller asserts on
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void receive(Activity caller, Intent started, Activity finished) {
        // The finished screen's recorded code and data are delivered to the caller's
        // `onActivityResult` for the intent it started.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A click as a user makes it: after the main looper has run (ButterKnife drops a second click in one frame). */
    private static void click(View view) {
        // Runs pending work first, so the click lands in a later frame than any click before it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
        // Runs the work the click posted before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The list is laid out first so its child views exist; `index` is a position among the
     * children currently attached.
     */
    private static View row(RecyclerView list, int index) {
        layout(list);
        return list.getChildAt(index);
    }

    /**
     * Rows without the view, such as a header or footer, are skipped. The result therefore covers
     * only item rows, in order.
     */
    private static List<String> column(RecyclerView list, int id) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }
}
