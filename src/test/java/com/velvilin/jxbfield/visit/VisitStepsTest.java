/*
 * Robolectric tests that play a logged-in user through the store-visit screens and then check what
 * those screens show, what the test backend recorded and what stays in the local database. The
 * screens covered are signing in at a planned client, each visit step, finishing the visit,
 * editing the day's plan, and the older visit screen that the newer one can switch back to. Each
 * test starts from a reset backend, emptied local visit tables, location system properties and
 * account 0 logged in. Because Robolectric starts no activity or service on its own, each step
 * waits for the started intent, builds the screen through Screens, and hands its result back with
 * receiveResult. The signedIn helper sets the starter and aiIntent fields, and olderVisit relies
 * on both.
 */
package com.velvilin.jxbfield.visit;

import static com.velvilin.jxbfield.testing.Screens.clientNames;
import static com.velvilin.jxbfield.testing.Screens.dayPlan;
import static com.velvilin.jxbfield.testing.Screens.finishStep;
import static com.velvilin.jxbfield.testing.Screens.get;
import static com.velvilin.jxbfield.testing.Screens.latestPopup;
import static com.velvilin.jxbfield.testing.Screens.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.VisitPlanActivity;
import com.velvilin.jxbfield.activities.VisitPlanClientActivity;
import com.velvilin.jxbfield.activities.VisitPlanGroupingActivity;
import com.velvilin.jxbfield.activities.visitingplan.AddConditionActivity;
import com.velvilin.jxbfield.activities.visitingplan.AtmosphereActivity;
import com.velvilin.jxbfield.activities.visitingplan.DisPlayActivity;
import com.velvilin.jxbfield.activities.visitingplan.MaterialDetailActivity;
import com.velvilin.jxbfield.activities.visitingplan.MaterialIntegraActivity;
import com.velvilin.jxbfield.activities.visitingplan.AwardActivity;
import com.velvilin.jxbfield.activities.visitingplan.VisitTakePhotoActivity;
import com.velvilin.jxbfield.service.VisitPlanPhotoService;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanPictureBean;
import com.velvilin.jxbfield.activities.visitingplan.DisplayActivityNewAiActivity;
import com.velvilin.jxbfield.activities.visitingplan.StartVisitActivity;
import com.velvilin.jxbfield.activities.visitingplan.StorefrontTakePhotoActivity;
import com.velvilin.jxbfield.activities.visitingplan.SummaryActivity;
import com.velvilin.jxbfield.activities.visitingplan.VisitLabelActivity;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.velvilin.jxbfield.activities.visitingplan.StartVisitNewActivity;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The steps of a store visit after its sign-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VisitStepsTest {
    /**
     * Timeout given to every Screens.waitUntil and Screens.waitForStart call in this class, in
     * whatever unit those helpers take.
     */
    private static final long WAIT = 20_000;
    /**
     * Home activity from Screens.logIn, which visitCard and signedIn read; the whole-visit test
     * replaces it after finishing so the home cards are read afresh, and the group test replaces
     * it with account 1.
     */
    private Activity main;

    /**
     * Static and run once for the class, so the backend is started a single time and each test
     * only resets it.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void loggedIn() {
        // Resetting the backend first gives each test the seeded plan, clients and logs again,
        // whatever an earlier test sent.
        Backend.reset();
        // The location values are JVM-wide system properties set before login, so they are in
        // place for every screen the test opens; noFix clears them after each test.
        System.setProperty("location.lat", "31.2301");
        System.setProperty("location.lng", "121.5273");
        System.setProperty("location.address", "上海市浦东新区张杨路100号");
        Screens.grantPermissions();
        // Clearing these three local tables keeps a sign-in, a menu state or a stored picture from
        // an earlier test from leaking into this one; the whole-visit test later waits for the
        // sign table to be empty again.
        DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getStartVisitMenuBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getVisitPlanPictureBeanDao().deleteAll();
        // Account 0 is the user for every test except the group test, which logs in again as
        // account 1.
        main = Screens.logIn(0);
    }

    @After
    public void noFix() {
        // System properties outlive the test, so they are removed here rather than left for the
        // next class in the same JVM.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.address");
    }

    @Test
    public void aWholeVisitGoesThroughItsStepsAndIsCompleted() throws Exception {
        // the home page's 今日拜访 card counts the day's plan: three clients, none visited yet
        assertTrue(Screens.waitUntil(() -> "3".equals(visitCard("今日拜访", R.id.home_fragment_plan_visit_count_tv)), WAIT));
        // Before any visit, the visited cell of the 今日拜访 card reads zero.
        assertEquals("0", visitCard("今日拜访", R.id.home_fragment_visited_count_tv));
        // its 今日订单 and 今日客户情况 cards count the seed's order of today, delivered and paid, by one of 王明's clients
        assertEquals("1 860.00 1 860.00", visitCard("今日订单", R.id.home_fragment_plan_visit_count_tv) + " " + visitCard("今日订单", R.id.home_fragment_visited_count_tv)
                + " " + visitCard("今日订单", R.id.home_fragment_not_visit_count_tv) + " " + visitCard("今日订单", R.id.home_fragment_lose_visit_count_tv));
        assertEquals("1", visitCard("今日客户情况", R.id.home_fragment_not_visit_count_tv));
        // Opens the plan, starts the newer visit screen at the first client and signs in; the
        // returned activity hosts the step menu used below.
        Activity visit = signedIn();
        ListView menu = visit.findViewById(R.id.visit_menu_lv);

        // 门头拍照: a photo of the storefront
        Activity door = step(visit, menu, 0, StorefrontTakePhotoActivity.class);
        ListView slots = door.findViewById(R.id.store_front_photo_lv);
        // getView with a null convertView builds a fresh row from the adapter; clicking its photo
        // view is what makes the screen issue the capture request that takePicture answers.
        slots.getAdapter().getView(0, null, slots).findViewById(R.id.photo_iv).performClick();
        takePicture(door);
        // The confirm button is pressed only after the upload toast, so the step is saved with an
        // uploaded photo.
        assertTrue(Screens.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        door.findViewById(R.id.confirm_btn).performClick();
        finishStep(visit, door);

        // 陈列库存: a photo of the shelf, recognised by the AI service; none is refused
        Activity display = step(visit, menu, 1, DisplayActivityNewAiActivity.class);
        display.findViewById(R.id.toolbar_right_tv).performClick();
        // Saving before any shelf photo is taken is refused with this prompt, and the screen stays
        // open.
        assertEquals("请至少拍摄一张照片", ShadowToast.getTextOfLatestToast());
        android.widget.AdapterView<?> strip = display.findViewById(R.id.horizontal_lv);
        // The strip holds one item before any photo, and clicking position 0 asks for a picture;
        // after the capture, the count of 2 shows the new photo was added beside that item.
        assertTrue(Screens.waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 1, WAIT));
        shadowOf(strip).performItemClick(0);
        takePicture(display);
        // Screens.describe supplies the failure message, so a timeout prints the screen's state.
        assertTrue(Screens.describe(display), Screens.waitUntil(() -> strip.getAdapter().getCount() == 2, WAIT));
        // the competing product recognised once is counted three times by hand
        display.findViewById(R.id.product_is_edit_compete_tv).performClick();
        ListView competing = display.findViewById(R.id.recognition_footer_compete_lv);
        ((EditText) competing.getAdapter().getView(0, null, competing).findViewById(R.id.side_number_et)).setText("3");
        display.findViewById(R.id.product_is_edit_compete_tv).performClick();
        // The second save, after a photo exists, is the one expected to pass.
        display.findViewById(R.id.toolbar_right_tv).performClick();
        finishStep(visit, display);

        // 氛围营造
        Activity atmosphere = step(visit, menu, 2, AtmosphereActivity.class);
        android.widget.ExpandableListView materials = atmosphere.findViewById(R.id.atmosphere_lv);
        assertTrue(Screens.waitUntil(() -> materials.getExpandableListAdapter() != null
                && materials.getExpandableListAdapter().getGroupCount() > 0, WAIT));
        atmosphere.findViewById(R.id.toolbar_right_tv).performClick();
        // As on the shelf step, saving with no photo is refused, and the toast names the
        // requirement.
        assertEquals("请至少上传一张照片并保存", ShadowToast.getTextOfLatestToast());
        // The first group's first child is itself an ExpandableListView of brands, and its first
        // child row holds the plus button and the count field.
        Object child = materials.getExpandableListAdapter().getChildView(0, 0, true, null, materials);
        android.widget.ExpandableListView brand = (android.widget.ExpandableListView) child;
        brand.getExpandableListAdapter().getChildView(0, 0, true, null, brand).findViewById(R.id.item_atmosphere_plus).performClick();
        // a count typed too long for an int is refused with the limit's toast
        brand.getExpandableListAdapter().getChildView(0, 0, true, null, brand).findViewById(R.id.item_atmosphere_num).performClick();
        // Clicking the count opens an AlertDialog, fetched here as the latest dialog, with a text
        // field for the count.
        android.app.AlertDialog typed = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.input_order_id_editTxt)).setText("12345678901");
        typed.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected toast joins two resource strings: the single-item quantity text followed by
        // the zero-or-one text.
        assertEquals(atmosphere.getString(R.string.visit_plan_single_integra_quantity) + atmosphere.getString(R.string.visit_plan_choice_zero_or_one),
                ShadowToast.getTextOfLatestToast());
        android.widget.AdapterView<?> photos = atmosphere.findViewById(R.id.horizontal_lv);
        shadowOf(photos).performItemClick(0);
        takePicture(atmosphere);
        assertTrue(Screens.waitUntil(() -> photos.getAdapter().getCount() == 2, WAIT));
        // Lets pending main-thread work run for a while before the save is pressed, after the
        // photo has joined the strip.
        Screens.settle(1100);
        atmosphere.findViewById(R.id.toolbar_right_tv).performClick();
        finishStep(visit, atmosphere);
        List<String> done = Screens.texts(menu);
        // Screens.texts flattens the menu's texts, and each row apparently contributes three, with
        // the done mark last. That puts the marks of rows 0, 1 and 2 at indexes 2, 5 and 8 (row 0
        // spans 0–2, row 1 spans 3–5, row 2 spans 6–8).
        assertEquals(done.toString(), List.of("已", "已", "已"), List.of(done.get(2), done.get(5), done.get(8)));

        // 网点标签: 新开户 added to the client's labels
        Activity labels = step(visit, menu, 4, VisitLabelActivity.class);
        // CustomRecyclerView wraps the RecyclerView that actually holds the label rows.
        RecyclerView rv = ((CustomRecyclerView) labels.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        assertTrue(Screens.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1, WAIT));
        boolean added = false;
        for (int i = 0; i < rv.getAdapter().getItemCount() && !added; i++) {
            // A RecyclerView creates no view holders until it is measured and laid out; the 1080
            // by 4000 layout gives room for the rows, and positions that are not laid out return
            // null and are skipped.
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && Screens.texts(holder.itemView).contains("新开户")) {
                holder.itemView.performClick();
                added = true;
            }
        }
        // Fails if no laid-out row shows the 新开户 label.
        assertTrue("新开户 listed", added);
        labels.findViewById(R.id.filtrate_grouping_supplier_confirm_btn).performClick();
        finishStep(visit, labels);

        // 离店总结: an empty summary gets its prompt
        Activity summary = step(visit, menu, 5, SummaryActivity.class);
        summary.findViewById(R.id.toolbar_right_tv).performClick();
        // An empty summary is refused with the resource prompt before any text is typed.
        assertEquals(summary.getString(R.string.visit_plan_please_input_summary), ShadowToast.getTextOfLatestToast());
        ((EditText) summary.findViewById(R.id.visit_plan_summary_content_et)).setText("陈列整齐，已补货");
        summary.findViewById(R.id.toolbar_right_tv).performClick();
        finishStep(visit, summary);
        done = Screens.texts(menu);
        // Finding the mark by the title's index plus one works whatever position the row holds,
        // unlike the fixed indexes used above.
        assertEquals(done.toString(), "已", done.get(done.indexOf("离店总结") + 1));
        assertEquals(done.toString(), "已", done.get(done.indexOf("网点标签") + 1));

        // 拜访完成
        visit.findViewById(R.id.sign_out_tv).performClick();
        // Signing out opens a popup window rather than a dialog, so the test polls for the latest
        // popup to be showing.
        assertTrue(Screens.waitUntil(() -> latestPopup() != null && latestPopup().isShowing(), WAIT));
        View check = latestPopup().getContentView();
        List<String> shown = Screens.texts(check);
        // The popup lists what the visit recorded across its steps, including the material count
        // typed earlier.
        assertTrue(shown.toString(), shown.containsAll(List.of("金樽陈列面", "金樽52度", "门头招牌", "1块")));
        check.findViewById(R.id.confirm_tv).performClick();
        // Confirming ends the visit, and the visit screen finishes before the completion toast is
        // checked.
        assertTrue(Screens.waitUntil(visit::isFinishing, WAIT));
        assertEquals("拜访完成", ShadowToast.getTextOfLatestToast());

        // the log the visit sent: its summary, the storefront, shelf and material photos, the shelf as recognised
        JSONObject log = get("channel/visitLog/getLogList?merchantId=3001&pageNo=1&pageSize=10").optJSONObject("data").optJSONArray("rows").optJSONObject(0);
        assertEquals("陈列整齐，已补货", log.optString("summary"));
        // Three photos: the storefront, the shelf and the material photo, one from each photo
        // step.
        assertEquals(3, log.optJSONArray("photos").length());
        JSONObject competed = log.optJSONArray("competeProductDetail").optJSONObject(0);
        // Both numbers sit in one string so a failure shows the recognised and the counted value
        // together.
        assertEquals("recognised 1, counted 3", "recognised " + competed.optInt("displayDeNum") + ", counted " + competed.optInt("displayNum"));
        // The first entry of the day plan is expected to carry status 3 after the visit.
        assertEquals(3, dayPlan().optJSONObject(0).optInt("status"));
        // the client counts the visit: visited today, three of its four this period
        JSONObject client = get("channel/merchant/getMerchantDetail?merchantId=3001").optJSONObject("data");
        assertEquals(0, client.optInt("lastVisited"));
        assertEquals(3, client.optInt("visited"));
        // the local visit data is cleared
        assertTrue(Screens.waitUntil(() -> DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().loadAll().isEmpty(), WAIT));
        // the home page's card counts the visit
        main = Screens.logIn(0);
        assertTrue(Screens.waitUntil(() -> "1".equals(visitCard("今日拜访", R.id.home_fragment_visited_count_tv)), WAIT));
        // Two of the three planned clients remain unvisited.
        assertEquals("2", visitCard("今日拜访", R.id.home_fragment_not_visit_count_tv));
    }

    @Test
    public void theOlderVisitTakesItsPhotosThroughTheUploadServiceAndCountsAwards() throws Exception {
        // Reaches the older visit screen through the newer one's version switch.
        Activity old = olderVisit();
        assertTrue(Screens.texts(old.getWindow().getDecorView()).containsAll(List.of("奖项", "库存", "完成拜访")));

        // 拍照: the picture goes to the upload service, which compresses and uploads it and tells the screen
        // the switch starts the visit afresh: signed in again here
        android.widget.TextView sign = old.findViewById(R.id.toolbar_right_tv);
        // Before signing in, the toolbar's right text reads 签到; after the click it is expected to
        // show a time, detected by the colon.
        assertEquals("签到", sign.getText().toString());
        sign.performClick();
        assertTrue(Screens.waitUntil(() -> sign.getText().toString().contains(":"), WAIT));
        Screens.settle(1100);
        old.findViewById(R.id.start_visit_camera_rl).performClick();
        // The camera tile starts VisitTakePhotoActivity, which the test builds itself from the
        // waited-for intent.
        Activity photos = Screens.start(Screens.waitForStart(VisitTakePhotoActivity.class.getName(), WAIT)).get();
        shadowOf((android.widget.AdapterView<?>) photos.findViewById(R.id.gridView)).performItemClick(0);
        assertTrue(Screens.waitUntil(() -> shadowOf(photos).peekNextStartedActivityForResult() != null, WAIT));
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(photos).getNextStartedActivityForResult();
        // The screen's private pictureMap, keyed by Integer position, holds the slot whose picture
        // URL is the file path the capture should be written to.
        java.util.Map<?, ?> slots = (java.util.Map<?, ?>) field(photos, "pictureMap");
        VisitPlanPictureBean slot = (VisitPlanPictureBean) slots.get(0);
        // The file is written before the RESULT_OK is delivered, so the screen finds a picture at
        // its path.
        writePicture(slot.getPictureUrl());
        shadowOf(photos).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent upload;
        // Started services are drained in order until the photo service's intent turns up;
        // anything else started first is skipped, and upload ends null if that service was never
        // started.
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (upload != null && !VisitPlanPhotoService.class.getName().equals(upload.getComponent().getClassName()));
        assertNotNull("the upload service is started", upload);
        // Robolectric does not run services by itself, so the photo service is built with the
        // captured intent, created and given one start command with flags 0 and start id 1.
        org.robolectric.Robolectric.buildService(VisitPlanPhotoService.class, upload).create().startCommand(0, 1);
        // The slot's status reaching 2 is what the test waits for before reading the uploaded name
        // from it.
        assertTrue(Screens.waitUntil(() -> slot.getStatus() == 2, WAIT));
        assertTrue(slot.getNetPictureUrl(), slot.getNetPictureUrl().startsWith("employeeVisitPic/"));
        photos.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(photos.isFinishing());
        // Saving the photo screen stores the slot, and the first local picture row then carries
        // the same uploaded name.
        assertEquals(slot.getNetPictureUrl(), DaoHelper.getInstance().getDaoSession().getVisitPlanPictureBeanDao().loadAll().get(0).getNetPictureUrl());

        // 奖项: a count for the first product
        Screens.settle(1100);
        old.findViewById(R.id.visit_plan_award_ll).performClick();
        Intent awardIntent = Screens.waitForStart(AwardActivity.class.getName(), WAIT);
        Activity award = Screens.start(awardIntent).get();
        ListView products = award.findViewById(R.id.visit_plan_display_lv);
        assertTrue(Screens.waitUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() > 1, WAIT));
        View row = products.getAdapter().getView(0, null, products);
        row.findViewById(R.id.visit_plan_display_item_add).performClick();
        // Passing the old row back as convertView rebinds it, so the count reflects the increment.
        row = products.getAdapter().getView(0, row, products);
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.visit_plan_display_item_num)).getText().toString());
        // a typed count too long for a number gets the limit prompt
        row.findViewById(R.id.visit_plan_display_item_num).performClick();
        // This screen's count dialog is fetched as the latest AlertDialog.
        android.app.AlertDialog typed = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) typed.findViewById(R.id.input_order_id_editTxt)).setText("12345678901");
        typed.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(200);
        // The toast joins the cannot-exceed resource text with the number 100000.
        assertEquals(award.getString(R.string.visit_plan_quantity_cannot_exceed) + "100000", ShadowToast.getTextOfLatestToast());
        award.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(award.isFinishing());
        // The award screen's result is handed to the older visit screen by hand, and that result
        // is what sets the award step's done hint.
        shadowOf(old).receiveResult(awardIntent, shadowOf(award).getResultCode(), shadowOf(award).getResultIntent());
        Screens.settle(300);
        assertEquals(old.getString(R.string.visit_plan_already_hint), ((android.widget.TextView) old.findViewById(R.id.award_is_complete_tv)).getText().toString());

        // 库存: the inventory report opens on the terminal stock report
        Screens.settle(1100);
        old.findViewById(R.id.visit_plan_repertory_ll).performClick();
        // The repertory tile starts the inventory screen; only its intent is checked, and the
        // screen is not built.
        Intent repertory = Screens.waitForStart(com.velvilin.jxbfield.activities.inventoryreport.RepertoryActivity.class.getName(), WAIT);
        assertNotNull(repertory);
        // The client passes on as a Serializable VisitPlanListItemBean extra named
        // visitPlanListItemBean.
        assertEquals("浦东好邻居便利店", ((com.velvilin.jxbfield.beans.VisitPlanListItemBean)
                repertory.getSerializableExtra("visitPlanListItemBean")).getName());
    }

    @Test
    public void clientsAddedThroughTheirGroupJoinTodaysPlan() {
        // the second account: no function 170 hides its plan's edit button
        main = Screens.logIn(1);
        // Screens.openFunction opens function 45 from the home activity and returns the plan
        // screen.
        Activity plan = Screens.openFunction(main, 45, VisitPlanActivity.class);
        ListView list = plan.findViewById(R.id.visit_plan_list_view);
        // The adapter count includes header and footer views, so subtracting them leaves the
        // plan's one client.
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1, WAIT));

        // 编辑 shows the add button; 分组: the user's client groups, with the plan's clients already chosen
        plan.findViewById(R.id.visit_plan_edit_tv).performClick();
        plan.findViewById(R.id.visit_plan_new_add_btn).performClick();
        Intent groupingIntent = Screens.waitForStart(VisitPlanGroupingActivity.class.getName(), WAIT);
        Activity grouping = Screens.start(groupingIntent).get();
        RecyclerView groups = ((CustomRecyclerView) grouping.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // Account 1 has two client groups, and the chosen count already covers the one client on
        // the plan.
        assertTrue(Screens.waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2, WAIT));
        assertEquals("已选1个客户", ((android.widget.TextView) grouping.findViewById(R.id.grouping_choose_count_tv)).getText().toString());

        // a group's clients: one more is chosen
        groups.measure(0, 0);
        // Measuring and laying out is needed before findViewHolderForAdapterPosition returns a
        // holder; position 1 is the second group.
        groups.layout(0, 0, 1080, 4000);
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent clientsIntent = Screens.waitForStart(VisitPlanClientActivity.class.getName(), WAIT);
        assertNotNull(clientsIntent);
        Activity clients = Screens.start(clientsIntent).get();
        RecyclerView rows = ((CustomRecyclerView) clients.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // Advances the main looper by two seconds so delayed posts run before the rows are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(Screens.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT));
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        String picked = null;
        // Takes the first laid-out row whose box is unchecked, so the client already on the plan
        // (checked) is passed over.
        for (int i = 0; i < rows.getAdapter().getItemCount() && picked == null; i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            android.widget.CheckBox box = holder == null ? null : holder.itemView.findViewById(R.id.item_multitude_check_box);
            if (box != null && !box.isChecked()) {
                box.performClick();
                picked = ((android.widget.TextView) holder.itemView.findViewById(R.id.item_client_name_tv)).getText().toString();
            }
        }
        assertNotNull("a client not yet chosen", picked);
        clients.findViewById(R.id.batch_modify_confirm_btn).performClick();
        assertTrue(clients.isFinishing());
        // The clients screen's result goes back to the grouping screen, whose chosen count rises
        // from 1 to 2.
        shadowOf(grouping).receiveResult(clientsIntent, shadowOf(clients).getResultCode(), shadowOf(clients).getResultIntent());
        assertEquals("已选2个客户", ((android.widget.TextView) grouping.findViewById(R.id.grouping_choose_count_tv)).getText().toString());

        // confirmed: the plan holds the new client too
        Screens.settle(200);
        grouping.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(grouping.isFinishing());
        shadowOf(plan).receiveResult(groupingIntent, shadowOf(grouping).getResultCode(), shadowOf(grouping).getResultIntent());
        // picked is reassigned in the loop and so cannot be captured by the lambda; this final
        // copy can.
        String added = picked;
        assertTrue(Screens.waitUntil(() -> clientNames(list).contains(added), WAIT));
        // The plan then lists exactly the original client and the added one.
        assertEquals(2, clientNames(list).size());
    }

    @Test
    public void anAbnormalProductAddedByHandJoinsTheDisplayStep() throws Exception {
        // Starts from a signed-in visit and opens menu row 1, the shelf step.
        Activity visit = signedIn();
        Activity display = step(visit, visit.findViewById(R.id.visit_menu_lv), 1, DisplayActivityNewAiActivity.class);
        // the products' tables show once a shelf photo is taken
        android.widget.AdapterView<?> strip = display.findViewById(R.id.horizontal_lv);
        assertTrue(Screens.waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 1, WAIT));
        shadowOf(strip).performItemClick(0);
        takePicture(display);
        assertTrue(Screens.waitUntil(() -> strip.getAdapter().getCount() == 2, WAIT));
        // Edit mode is entered first, and then add_condition_tv opens the screen for adding a
        // product by hand.
        display.findViewById(R.id.product_is_edit_tv).performClick();
        display.findViewById(R.id.add_condition_tv).performClick();
        Intent addIntent = Screens.waitForStart(AddConditionActivity.class.getName(), WAIT);
        assertNotNull(addIntent);
        Activity add = Screens.start(addIntent).get();

        // 添加商品: the product the photo did not find; no product chosen, then no display faces: each refused with its prompt
        add.findViewById(R.id.confirm_btn).performClick();
        // Confirming with no product chosen is refused before anything else is checked.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // The product list loads asynchronously into the private mVisitPlanAwardBeans, which is
        // polled until it holds one product.
        List<?> offered = (List<?>) field(add, "mVisitPlanAwardBeans");
        assertTrue(Screens.waitUntil(() -> offered.size() == 1, WAIT));
        add.findViewById(R.id.select_product_ll).performClick();
        // The product picker is a popup whose content view is the ListView of choices.
        ListView choices = (ListView) latestPopup().getContentView();
        shadowOf(choices).performItemClick(0);
        assertEquals("金樽42度", ((android.widget.TextView) add.findViewById(R.id.product_name_tv)).getText().toString());
        add.findViewById(R.id.confirm_btn).performClick();
        // With a product chosen but no display faces typed, confirming is refused with the faces
        // prompt.
        assertEquals("请填写陈列面数", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.side_num_et)).setText("3");
        ((EditText) add.findViewById(R.id.product_num_et)).setText("12");
        // With faces and count both filled in, confirming finishes the add screen.
        add.findViewById(R.id.confirm_btn).performClick();
        assertTrue(add.isFinishing());

        // back on the display step: the product is listed after the recognised ones with its faces and count, and its brand counted
        shadowOf(display).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Screens.settle(200);
        ListView products = display.findViewById(R.id.recognition_footer_lv);
        // Three rows: the two recognised products and, at position 2, the one added by hand.
        assertEquals(3, products.getAdapter().getCount());
        List<String> row = Screens.texts(products.getAdapter().getView(2, null, products));
        // The typed faces and count appear in brackets among the row's texts.
        assertTrue(row.toString(), row.containsAll(List.of("金樽42度", "[3]", "[12]")));
        ListView brands = display.findViewById(R.id.recognition_lv);
        // The brand table's first row counts the added product's brand.
        assertTrue(Screens.texts(brands.getAdapter().getView(0, null, brands)).contains("金樽"));
    }

    @Test
    public void aBrandsMaterialsAndAMaterialsPointRulesAreShown() {
        Activity visit = signedIn();
        Activity atmosphere = step(visit, visit.findViewById(R.id.visit_menu_lv), 2, AtmosphereActivity.class);
        android.widget.ExpandableListView materials = atmosphere.findViewById(R.id.atmosphere_lv);
        assertTrue(Screens.waitUntil(() -> materials.getExpandableListAdapter() != null
                && materials.getExpandableListAdapter().getGroupCount() == 2, WAIT));

        // 物料详情: the second brand's materials, each with its rule
        materials.getExpandableListAdapter().getGroupView(1, true, null, materials).findViewById(R.id.atmosphere_credit_tv).performClick();
        Activity detail = Screens.start(Screens.waitForStart(MaterialDetailActivity.class.getName(), WAIT)).get();
        assertEquals("清泉" + detail.getString(R.string.visit_plan_materia_integra_activity),
                ((android.widget.TextView) detail.findViewById(R.id.toolbar_title_tv)).getText().toString());
        RecyclerView dimensions = ((CustomRecyclerView) detail.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // One dimension row holds the material rules in an inner ListView.
        assertTrue(Screens.waitUntil(() -> dimensions.getAdapter() != null && dimensions.getAdapter().getItemCount() == 1, WAIT));
        dimensions.measure(0, 0);
        dimensions.layout(0, 0, 1080, 4000);
        ListView rules = dimensions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.visit_plan_material_integra_inner_lv);
        // Header views count in the adapter, so two real rules remain after subtracting them.
        assertEquals(2, rules.getAdapter().getCount() - rules.getHeaderViewsCount());
        View single = rules.getAdapter().getView(rules.getHeaderViewsCount(), null, rules);
        // The first rule is a single-choice material whose row shows its name, the zero-or-one
        // text and a value.
        assertEquals(List.of("吊旗", detail.getString(R.string.visit_plan_choice_zero_or_one), "1"), Screens.texts(single));
        View multiple = rules.getAdapter().getView(rules.getHeaderViewsCount() + 1, null, rules);
        // The second rule is multiple-choice, and its row shows a look link instead of a value.
        assertEquals(List.of("堆头", detail.getString(R.string.visit_plan_multiple_choices), detail.getString(R.string.terminal_client_detail_look)),
                Screens.texts(multiple));

        // 查看: the point rules of 堆头, from its lower to its upper limit
        multiple.findViewById(R.id.visit_plan_integra_rule).performClick();
        Activity integra = Screens.start(Screens.waitForStart(MaterialIntegraActivity.class.getName(), WAIT)).get();
        assertEquals("清泉", ((android.widget.TextView) integra.findViewById(R.id.brand_name_tv)).getText().toString());
        // Each of the three rule lines is read as its number, points, point kind and maximum
        // points, taken in that order by the rule helper.
        assertEquals(List.of("2", "0", integra.getString(R.string.visit_plan_not_integra), "0"), rule(integra, R.id.visit_plan_number_rule1, R.id.visit_plan_point1, R.id.visit_plan_is_point1, R.id.visit_plan_maxpoint1));
        assertEquals(List.of("", "3", integra.getString(R.string.visit_plan_increasing_integra), "9"), rule(integra, R.id.visit_plan_number_rule2, R.id.visit_plan_point2, R.id.visit_plan_is_point2, R.id.visit_plan_maxpoint2));
        assertEquals(List.of("5", "15", integra.getString(R.string.visit_plan_regular_integra), "15"), rule(integra, R.id.visit_plan_number_rule3, R.id.visit_plan_point3, R.id.visit_plan_is_point3, R.id.visit_plan_maxpoint3));
    }

    @Test
    public void theOlderVisitsDisplayStepCountsMaterialsAndIsSaved() {
        Activity old = olderVisit();
        android.widget.TextView sign = old.findViewById(R.id.toolbar_right_tv);
        sign.performClick();
        // The older screen must be signed in before its step tiles are used, as in the other
        // older-visit test.
        assertTrue(Screens.waitUntil(() -> sign.getText().toString().contains(":"), WAIT));
        Screens.settle(1100);
        old.findViewById(R.id.visit_plan_display_ll).performClick();
        Intent displayIntent = Screens.waitForStart(DisPlayActivity.class.getName(), WAIT);
        assertNotNull(displayIntent);
        Activity display = Screens.start(displayIntent).get();

        // 陈列: each brand's display materials, none counted yet
        android.widget.ExpandableListView list = display.findViewById(R.id.visit_plan_display_expand_lv);
        // Two brand groups, polled because the materials load asynchronously.
        assertTrue(Screens.waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2, WAIT));
        android.widget.ExpandableListAdapter brands = list.getExpandableListAdapter();
        assertEquals("金樽", ((android.widget.TextView) brands.getGroupView(0, true, null, list).findViewById(R.id.tv)).getText().toString());
        assertEquals(2, brands.getChildrenCount(0));
        View shelf = brands.getChildView(0, 0, false, null, list);
        // A fresh child row shows the material name, a zero count and its unit.
        assertEquals(List.of("端架陈列", "0", "组"), Screens.texts(shelf));

        // one 端架陈列 at most (a single item counts 0 or 1), any number of 堆箱陈列
        shelf.findViewById(R.id.item_atmosphere_plus).performClick();
        shelf.findViewById(R.id.item_atmosphere_plus).performClick();
        assertEquals(display.getString(R.string.visit_plan_single_integra_quantity) + display.getString(R.string.visit_plan_choice_zero_or_one),
                ShadowToast.getTextOfLatestToast());
        View stack = brands.getChildView(0, 1, true, null, list);
        stack.findViewById(R.id.item_atmosphere_plus).performClick();
        stack.findViewById(R.id.item_atmosphere_plus).performClick();
        // The row is rebuilt with getChildView to read the bound count, which the two plus clicks
        // raised to 2.
        assertEquals("2", ((android.widget.TextView) brands.getChildView(0, 1, true, null, list).findViewById(R.id.item_atmosphere_num)).getText().toString());

        // saved: the visit marks the step done and keeps the counts for the next opening
        display.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(display.isFinishing());
        // The display screen's result reaches the older screen only through this hand-off, and
        // that result sets the step's done hint.
        shadowOf(old).receiveResult(displayIntent, shadowOf(display).getResultCode(), shadowOf(display).getResultIntent());
        Screens.settle(300);
        assertEquals(old.getString(R.string.visit_plan_already_hint), ((android.widget.TextView) old.findViewById(R.id.desplay_is_complete_tv)).getText().toString());
        // The first local list row keeps the step's saved data as JSON text, and that text holds
        // the stacked count.
        String kept = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll().get(0).getDisplayActivityBackData();
        assertTrue(kept, kept.contains("\"myNum\":2"));
    }

    /**
     * Collects the text of each given view in the order the ids are passed; each id must name a
     * TextView on the screen, or the cast or the read fails.
     */
    private static List<String> rule(Activity screen, int... ids) {
        List<String> out = new java.util.ArrayList<>();
        for (int id : ids) {
            out.add(((android.widget.TextView) screen.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Prints the view tree to standard output, indenting two spaces per level; views without a
     * positive id print "-" in place of a resource name.
     */
    private static void dump(View v, String indent) {
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-";
        System.out.println(indent + v.getClass().getSimpleName() + " " + name + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /**
     * getDeclaredField searches only the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException; setAccessible lets private fields be read.
     */
    private static Object field(Object o, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Writes a 64 by 48 single-colour JPEG at quality 90 to the given path, replacing any existing
     * file.
     */
    private static void writePicture(String path) throws java.io.IOException {
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (java.io.OutputStream o = new java.io.FileOutputStream(path)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /** Plays the camera: answers the screen's capture request with a picture written where it asked. */
    static void takePicture(Activity screen) throws Exception {
        // The screen must already have asked for a capture; the request's action is checked to be
        // the image-capture intent.
        assertTrue(Screens.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null, WAIT));
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        // The file goes to the path held in the screen's private mPicturePath, which must be
        // declared on the screen's own class.
        java.lang.reflect.Field path = screen.getClass().getDeclaredField("mPicturePath");
        path.setAccessible(true);
        try (java.io.OutputStream o = new java.io.FileOutputStream((String) path.get(screen))) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        // RESULT_OK is delivered with no data intent, so the screen reads the picture from its
        // path.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** The old visit screen a plan row starts; it hands the client on to the AI version. */
    private org.robolectric.android.controller.ActivityController<Activity> starter;

    /**
     * Intent that started the newer visit screen, kept so olderVisit can pass that screen's result
     * back to starter.
     */
    private Intent aiIntent;

    /** The AI screen switches back to the older visit screen, which its starter then shows. */
    private Activity olderVisit() {
        // Starts from the newer screen after sign-in; its switch finishes it, and its result code
        // goes to the starter with no data.
        Activity ai = signedIn();
        ai.findViewById(R.id.switch_visit_version_tv).performClick();
        assertTrue(Screens.waitUntil(ai::isFinishing, WAIT));
        shadowOf(starter.get()).receiveResult(aiIntent, shadowOf(ai).getResultCode(), null);
        // Gives the older screen time to act on the result before it is returned.
        Screens.settle(800);
        return starter.get();
    }

    /** What a cell of the home page's card titled so (今日拜访, 今日订单, 今日客户情况) shows, its banner turned to it. */
    private String visitCard(String title, int id) {
        // The banner's first child is the ViewPager that holds the card pages.
        androidx.viewpager.widget.ViewPager pages = (androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.home_fragment_visit_banner)).getChildAt(0);
        for (int page = 0; page < pages.getAdapter().getCount(); page++) {
            // A ViewPager holds views only for the current page and its neighbours, so each page
            // is made current without animation and its children searched; the result is "" when
            // no page shows the title.
            pages.setCurrentItem(page, false);
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (Screens.texts(pages.getChildAt(i)).contains(title)) return ((android.widget.TextView) pages.getChildAt(i).findViewById(id)).getText().toString();
            }
        }
        return "";
    }

    private Activity signedIn() {
        ((MainActivity) main).onItemClick("", 45);
        Activity plan = Screens.start(Screens.waitForStart(VisitPlanActivity.class.getName(), WAIT)).get();
        ListView list = plan.findViewById(R.id.visit_plan_list_view);
        // Waits for more than two entries beyond the header views, after which the first entry
        // past the headers is clicked.
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 2, WAIT));
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        // The plan row starts the older visit screen, which in turn starts the newer one; the
        // older one is kept in starter for olderVisit.
        starter = Screens.start(Screens.waitForStart(StartVisitActivity.class.getName(), WAIT));
        Intent ai = Screens.waitForStart(StartVisitNewActivity.class.getName(), WAIT);
        assertNotNull(ai);
        aiIntent = ai;
        Activity visit = Screens.start(ai).get();
        // Waits after the newer screen is built, before its sign-in view is clicked.
        Screens.settle(500);
        visit.findViewById(R.id.sign_tv).performClick();
        // Sign-in counts as done only once the 已签到 toast shows.
        assertTrue(Screens.waitUntil(() -> "已签到".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        return visit;
    }
}
