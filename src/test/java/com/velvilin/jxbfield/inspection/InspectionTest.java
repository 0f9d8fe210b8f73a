/*
 * Drives the app's inspection screens under Robolectric the way a user would, and checks what they
 * show and what the backend holds afterwards through Screens.get. Before each test, loggedIn
 * resets the backend, sets a location through system properties, logs in into main and clears the
 * inspection draft kept on the device; noFix removes the properties afterwards. The helpers build
 * on each other: openList opens the map by menu code 616 and then its outlet list, startInspection
 * opens the first row's inspection, and signedIn also signs in. takePicture answers a screen's
 * camera request, so it may only be called once that screen has asked for a capture. Each
 * asynchronous answer is awaited with Screens.waitUntil bounded by WAIT rather than assumed to
 * have arrived.
 */
package com.velvilin.jxbfield.inspection;

import static com.velvilin.jxbfield.testing.Screens.finishStep;
import static com.velvilin.jxbfield.testing.Screens.get;
import static com.velvilin.jxbfield.testing.Screens.openFunction;
import static com.velvilin.jxbfield.testing.Screens.step;
import static com.velvilin.jxbfield.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.inspection.Checklist0fOutletsActivity;
import com.velvilin.jxbfield.activities.inspection.DataStatisticsActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionAtmosphereActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionDisplayAiActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionLabelActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionMapActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionRecordDetailActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionSummaryActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionStorefrontTakePhotoActivity;
import com.velvilin.jxbfield.activities.visitingplan.AddConditionActivity;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/**
 * Inspections: the inspection map and its outlet list (menu 616), an inspection of one outlet (sign-in, the label step
 * with its comparison) and an inspection record's detail, each started the way the program starts it, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {
    /**
     * Timeout given to every Screens.waitUntil and Screens.waitForStart call here; the fixed
     * pauses use Screens.settle with their own smaller values.
     */
    private static final long WAIT = 20_000;
    /** Next to the seeded outlet 浦东好邻居便利店 (3001). */
    private static final String LAT = "31.2302", LNG = "121.5270";

    /**
     * The activity Screens.logIn(0) returns in loggedIn; openList and the map test start menu 616
     * from it. The temporary inspection test logs in again by phone number and does not use it.
     */
    private Activity main;

    /**
     * Started once for the whole class, while loggedIn calls Backend.reset() before every test.
     */
    @BeforeClass
    public static void backend() {
        // Must run before any test's loggedIn, which resets and logs in against it.
        Backend.start();
    }

    @Before
    public void loggedIn() {
        // Runs first so the login and the draft clearing below work on freshly reset backend data.
        Backend.reset();
        // The location properties are set before logging in; the temporary inspection test
        // overwrites the latitude and longitude with another spot before its own login.
        System.setProperty("location.lat", LAT);
        System.setProperty("location.lng", LNG);
        System.setProperty("location.address", "上海市浦东新区张杨路100号");
        // Granted before logIn so the screens opened afterwards find the permission already held.
        Screens.grantPermissions(Manifest.permission.CALL_PHONE);
        // The index 0 is passed as it stands; the other login in this class uses a phone number
        // instead.
        main = Screens.logIn(0);
        // the inspection draft is kept on the device; start each case without one
        DataManagerUtil.clearInspectionData();
    }

    /**
     * Runs after every test, including those that replaced the coordinates, so the properties do
     * not outlive this class in the same JVM.
     */
    @After
    public void noFix() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.address");
    }

    // ---- the map and the outlet list ----

    @Test
    public void mapShowsTheNearestOutletAndTheAbnormalOnes() {
        // Menu code 616 opens the inspection map from the logged-in main screen.
        Activity map = openFunction(main, 616, InspectionMapActivity.class);
        View card = map.findViewById(R.id.layout_map_inspection);
        // The outlet card fills in asynchronously, so the assertions below wait until it is shown.
        assertTrue(Screens.waitUntil(card::isShown, WAIT));
        assertEquals("浦东好邻居便利店", text(map, R.id.item_client_name_tv));
        assertEquals("王明-华东大区-上海办", text(map, R.id.item_client_belong_tv));
        // The nearest outlet has nothing abnormal, so the abnormal prompt row stays hidden.
        assertFalse(map.findViewById(R.id.client_abnormal_prompt_ll).isShown());

        // only the outlets with something abnormal: the nearest of them is shown with its tags
        map.findViewById(R.id.exception_btn).performClick();
        // The switch to the abnormal outlets arrives asynchronously; waiting on the card's name
        // avoids reading the old outlet's tags.
        assertTrue(Screens.waitUntil(() -> "徐汇名酒行".equals(text(map, R.id.item_client_name_tv)), WAIT));
        assertEquals("陈列下降", text(map, R.id.item_client_abnormal_tv_1));
        assertEquals("库存不足", text(map, R.id.item_client_abnormal_tv_2));
        assertEquals("近两次巡检陈列面减少", text(map, R.id.client_abnormal_prompt_tv));
        // Prints the map's description to the test output only; nothing is asserted on it.
        System.out.println(Screens.describe(map));
    }

    @Test
    public void listButtonOpensTheOutletsByDistance() {
        // openList has already waited for at least one row.
        Activity list = openList();
        List<?> rows = rows(list);
        // The row list's toString is the failure message, so a short list shows which outlets
        // arrived.
        assertTrue(rows.toString(), rows.size() > 3);
        // nearest first
        assertEquals("浦东好邻居便利店", name(rows.get(0)));

        // searching narrows the list to the matching outlets
        EditText search = list.findViewById(R.id.search_input_et);
        // Setting the text does not search on its own; the editor action below triggers the search
        // as the keyboard's search key would.
        search.setText("酒");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // allContain is true for an empty list, so the size check keeps an empty answer from
        // passing.
        assertTrue(Screens.waitUntil(() -> rows(list).size() > 0 && allContain(rows(list), "酒"), WAIT));

        // the abnormal ones only (both hold 酒; emptying the box would reload the list twice, and a late answer
        // of those would overwrite this one)
        list.findViewById(R.id.item_abnormal_rb).performClick();
        // The abnormal filter applies on top of the 酒 search, which is still in the box, so two
        // outlets remain, nearest first.
        assertTrue(Screens.waitUntil(() -> rows(list).size() == 2, WAIT));
        assertEquals("徐汇名酒行", name(rows(list).get(0)));
        assertEquals("闵行烟酒店", name(rows(list).get(1)));
    }

    @Test
    public void ownerFilterKeepsTheOutletsOfTheColleaguePicked() {
        // Starts from the loaded outlet list, nearest first.
        Activity list = openList();
        Screens.click(list.findViewById(R.id.filter_bt));
        // The owner row starts the organisation picker; waitForStart only returns its intent, so
        // the test starts the activity itself.
        Screens.click(list.findViewById(R.id.client_list_choose_client_belogner_ll));
        Intent orgIntent = Screens.waitForStart(OrgFrameworkActivity.class.getName(), WAIT);
        Activity org = Screens.start(orgIntent).get();
        // 孙悦 (1301), the rep who owns 长宁品酒坊 and 普陀社区超市, from the office's people
        View[] sun = new View[1];
        // The one-element array lets the lambda hand back the row it found, since a lambda may
        // only capture effectively final locals; the wait also covers the recycler view not
        // existing yet.
        assertTrue(Screens.waitUntil(() -> org.findViewById(R.id.custom_recycler_view) != null && (sun[0] = rowShowing(Screens.rows(org), "孙悦")) != null, WAIT));
        // Counts the texts of the laid-out rows, so a name listed twice in the picker would fail
        // here.
        assertEquals(1, Collections.frequency(Screens.texts(Screens.rows(org)), "王明")); // once, though the office's tree holds him too
        Screens.click(sun[0]);
        // Robolectric does not deliver results between activities started by hand, so the picker's
        // result code and intent are passed back to the list explicitly.
        shadowOf(list).receiveResult(orgIntent, shadowOf(org).getResultCode(), shadowOf(org).getResultIntent());
        // The filter applies only after its confirm button; the rows then reload asynchronously.
        Screens.click(list.findViewById(R.id.client_list_filtrate_btn));
        // nearest first
        assertTrue(Screens.waitUntil(() -> rows(list).size() == 2 && "普陀社区超市".equals(name(rows(list).get(0))) && "长宁品酒坊".equals(name(rows(list).get(1))), WAIT));
    }

    // ---- an inspection ----

    @Test
    public void stepsWaitForTheSignIn() {
        // Opens the inspection without signing in.
        Activity inspection = startInspection();
        ListView menu = inspection.findViewById(R.id.visit_menu_lv);
        // Row 0 is the first step; before sign-in the screen refuses it with a toast instead of
        // starting the step.
        shadowOf(menu).performItemClick(0);
        assertEquals("请先签到", ShadowToast.getTextOfLatestToast());
        // The sign button stays enabled, as the refused step did not sign in.
        assertTrue(inspection.findViewById(R.id.sign_tv).isEnabled());
    }

    @Test
    public void theInspectionUnderWayIsKeptOnTheDeviceUntilSubmitted() throws Exception {
        // Opens the nearest outlet's inspection, waiting until its detail and loading have
        // finished.
        Activity inspection = startInspection();
        // the header names the outlet's last inspection
        assertEquals("上次巡检: 2024-05-07 14:00:00", text(inspection, R.id.client_last_inspection_time_tv));
        // A successful sign-in disables the sign button, so the wait below ends only once the
        // backend has answered.
        TextView sign = inspection.findViewById(R.id.sign_tv);
        sign.performClick();
        assertTrue(Screens.waitUntil(() -> !sign.isEnabled(), WAIT));
        // step opens the menu row at index 0 and returns the screen it starts, here the storefront
        // photo step.
        Activity door = step(inspection, inspection.findViewById(R.id.visit_menu_lv), 0, InspectionStorefrontTakePhotoActivity.class);
        ListView slots = door.findViewById(R.id.store_front_photo_lv);
        // The adapter builds the second photo slot's view detached from the list; clicking its
        // image starts the camera request that takePicture answers.
        slots.getAdapter().getView(1, null, slots).findViewById(R.id.photo_iv).performClick();
        takePicture(door);
        // The photo is uploaded asynchronously; the success toast marks the end of the upload.
        assertTrue(Screens.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        door.findViewById(R.id.confirm_btn).performClick();
        // finishStep hands the step's result back to the inspection screen.
        finishStep(inspection, door);

        // left, and the same outlet opened again: still signed in, the storefront step still done, the others not
        inspection.onBackPressed();
        // Leaving keeps the draft and still reports RESULT_OK to whoever started the inspection.
        assertEquals(Activity.RESULT_OK, shadowOf(inspection).getResultCode());
        assertTrue(Screens.waitUntil(inspection::isFinishing, WAIT));
        // A short pause before reopening the outlet's inspection from the map and the list.
        Screens.settle(500);
        Activity again = startInspection();
        assertFalse(again.findViewById(R.id.sign_tv).isEnabled());
        List<String> steps = Screens.texts(again.findViewById(R.id.visit_menu_lv));
        // Screens.texts flattens the menu into one list in which each step's status text follows
        // its name, so the entry after the name is that step's status.
        assertEquals(steps.toString(), "已", steps.get(steps.indexOf("门头拍照") + 1));
        assertEquals(steps.toString(), "未", steps.get(steps.indexOf("陈列库存") + 1));
        // Sign-out stays disabled while steps remain undone; in the full inspection it enables
        // only after the summary, the fifth step.
        assertFalse(again.findViewById(R.id.sign_out_tv).isEnabled());
    }

    @Test
    public void aWholeInspectionIsComparedWithTheLastOneAndKeptAsARecord() throws Exception {
        // The full inspection walks menu rows 0 to 4 in order and then signs out.
        Activity inspection = startInspection();
        TextView sign = inspection.findViewById(R.id.sign_tv);
        TextView signOut = inspection.findViewById(R.id.sign_out_tv);
        // Sign-out is disabled before sign-in.
        assertFalse(signOut.isEnabled());
        sign.performClick();
        assertTrue(Screens.waitUntil(() -> !sign.isEnabled(), WAIT));
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
        // After sign-in the button's text changes; the check only requires it to contain 日.
        assertTrue(sign.getText().toString(), sign.getText().toString().contains("日"));
        // The backend's sign-in record for user 1001 names outlet 3001, the one beside the test
        // location.
        assertEquals("3001", get("channel/visit/inspect/sign/in/detail?userId=1001").optJSONObject("data").optString("merchantId"));
        ListView menu = inspection.findViewById(R.id.visit_menu_lv);

        // 门头: a photo of the storefront
        Activity door = step(inspection, menu, 0, InspectionStorefrontTakePhotoActivity.class);
        ListView slots = door.findViewById(R.id.store_front_photo_lv);
        slots.getAdapter().getView(1, null, slots).findViewById(R.id.photo_iv).performClick();
        takePicture(door);
        assertTrue(Screens.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        door.findViewById(R.id.confirm_btn).performClick();
        finishStep(inspection, door);

        // 陈列库存: a photo of the shelf, recognised, then compared with the last inspection's display and stock
        Activity display = step(inspection, menu, 1, InspectionDisplayAiActivity.class);
        android.widget.AdapterView<?> strip = display.findViewById(R.id.horizontal_lv);
        // The recognition step's photo strip loads asynchronously; it must hold exactly one item
        // before the first item is clicked.
        assertTrue(Screens.waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 1, WAIT));
        // Confirm stays disabled until a shelf photo has been recognised.
        assertFalse(display.findViewById(R.id.confirm_btn).isEnabled());
        shadowOf(strip).performItemClick(0);
        takePicture(display);
        View recognised = display.findViewById(R.id.original_module_ll);
        // The recognised section appears only after the photo's recognition answer arrives.
        assertTrue(Screens.waitUntil(recognised::isShown, WAIT));
        assertTrue(display.findViewById(R.id.confirm_btn).isEnabled());
        display.findViewById(R.id.confirm_btn).performClick();
        // popup waits for the comparison popup window and returns its content view.
        View compare = popup();
        ListView displayRows = compare.findViewById(R.id.list_view_one);
        // More than three rows means the display comparison has loaded, not just its headers.
        assertTrue(Screens.waitUntil(() -> displayRows.getAdapter() != null && displayRows.getAdapter().getCount() > 3, WAIT));
        // this outlet's last inspection recorded no display, so every count is new
        assertTrue(rowsText(displayRows).toString(), rowsText(displayRows).contains("金樽陈列面 2面 2 2面 2"));
        // The stock comparison lists one product, marked new, with the same count on both sides.
        assertEquals("[金樽52度 新增 2箱0瓶 2箱0瓶]", rowsText(compare.findViewById(R.id.list_view_two)).toString());
        // Confirming the comparison lets the step finish and return to the inspection.
        compare.findViewById(R.id.confirm_tv).performClick();
        finishStep(inspection, display);

        // 氛围营造: a photo and the materials seen; without a photo it is refused
        Activity atmosphere = step(inspection, menu, 2, InspectionAtmosphereActivity.class);
        android.widget.ExpandableListView materials = atmosphere.findViewById(R.id.atmosphere_lv);
        // The materials list fills in asynchronously; the refusal below is checked only after it
        // has groups.
        assertTrue(Screens.waitUntil(() -> materials.getExpandableListAdapter() != null
                && materials.getExpandableListAdapter().getGroupCount() > 0, WAIT));
        // Confirm with no photo is refused with a toast and the step stays open.
        atmosphere.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请至少上传一张照片并保存", ShadowToast.getTextOfLatestToast());
        // Each group's child is itself an expandable list of materials, so its adapter is asked
        // again for the first material's row.
        android.widget.ExpandableListView brand = (android.widget.ExpandableListView)
                materials.getExpandableListAdapter().getChildView(0, 0, true, null, materials);
        // a typed count too long for a number gets the limit prompt
        brand.getExpandableListAdapter().getChildView(0, 0, true, null, brand).findViewById(R.id.item_atmosphere_num).performClick();
        android.app.AlertDialog typed = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) typed.findViewById(R.id.input_order_id_editTxt)).setText("12345678901");
        typed.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(200);
        // The expected prompt is two string resources joined, read from the screen so the check
        // follows the app's own text.
        assertEquals(atmosphere.getString(R.string.visit_plan_single_integra_quantity) + atmosphere.getString(R.string.visit_plan_choice_zero_or_one),
                ShadowToast.getTextOfLatestToast());
        // One press of plus sets the first material's count to one, the 1块 in the comparison
        // below.
        brand.getExpandableListAdapter().getChildView(0, 0, true, null, brand).findViewById(R.id.item_atmosphere_plus).performClick();
        // The nested photo strip can only be found once the materials list has been measured and
        // laid out.
        layout(materials);
        android.widget.AdapterView<?> photos = materials.findViewById(R.id.horizontal_lv);
        shadowOf(photos).performItemClick(0);
        takePicture(atmosphere);
        // After the photo the strip holds two items; the wait also covers the upload.
        assertTrue(Screens.waitUntil(() -> photos.getAdapter().getCount() == 2, WAIT));
        atmosphere.findViewById(R.id.confirm_btn).performClick();
        View materialCompare = popup();
        ListView materialRows = materialCompare.findViewById(R.id.list_view_three);
        assertTrue(Screens.waitUntil(() -> materialRows.getAdapter() != null && materialRows.getAdapter().getCount() > 0, WAIT));
        // The sign material appears as new with a count of one, matching the single plus press.
        assertEquals("[门头招牌 新增 1块 1]", rowsText(materialRows).toString());
        materialCompare.findViewById(R.id.confirm_tv).performClick();
        finishStep(inspection, atmosphere);

        // 网点标签: the outlet carries 重点客户; adding 新开户 shows it as new beside the kept one
        Activity labels = step(inspection, menu, 3, InspectionLabelActivity.class);
        CustomRecyclerView recycler = labels.findViewById(R.id.custom_recycler_view);
        // More than one row means the label list has loaded.
        assertTrue(Screens.waitUntil(() -> adapterSize(recycler) > 1, WAIT));
        RecyclerView rv = recycler.getRecyclerView();
        boolean added = false;
        // Stops at the first 新开户 row; the view holder is looked up after a fresh layout on each
        // pass.
        for (int i = 0; i < adapterSize(recycler) && !added; i++) {
            layout(rv);
            // A position whose row is not laid out has no view holder, so null holders are
            // skipped.
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && "新开户".equals(((TextView) holder.itemView.findViewById(R.id.item_grouping_supplier_name_tv)).getText().toString())) {
                holder.itemView.performClick();
                added = true;
            }
        }
        assertTrue("新开户 listed", added);
        labels.findViewById(R.id.filtrate_grouping_supplier_confirm_btn).performClick();
        // dialogWith looks for the dialog holding that button, as another dialog may be showing
        // beside it.
        assertTrue(Screens.waitUntil(() -> dialogWith(R.id.determine_label_bt) != null, WAIT));
        android.app.Dialog compareLabels = dialogWith(R.id.determine_label_bt);
        // Reads every text in the label comparison dialog to find both the kept label and the new
        // one.
        List<String> chosen = Screens.texts(compareLabels.getWindow().getDecorView());
        assertTrue(chosen.toString(), chosen.contains("重点客户") && chosen.contains("新开户"));
        compareLabels.findViewById(R.id.determine_label_bt).performClick();
        finishStep(inspection, labels);

        // 离店总结: an empty summary gets its prompt
        Activity summary = step(inspection, menu, 4, InspectionSummaryActivity.class);
        // Confirming an empty summary is refused with a toast.
        summary.findViewById(R.id.inspection_summary_confirm_bt).performClick();
        assertEquals("请输入总结", ShadowToast.getTextOfLatestToast());
        ((EditText) summary.findViewById(R.id.inspection_plan_summary_content_et)).setText("陈列整齐，门头招牌已更新");
        summary.findViewById(R.id.inspection_summary_confirm_bt).performClick();
        finishStep(inspection, summary);
        // Sign-out becomes enabled only after all five steps are finished.
        assertTrue(signOut.isEnabled());

        // 巡检完成: the whole inspection against the last one, then kept
        signOut.performClick();
        // Signing out first shows the whole inspection's comparison popup.
        View compare2 = popup();
        ListView all = compare2.findViewById(R.id.list_view_one);
        // More than three rows means the whole comparison has loaded.
        assertTrue(Screens.waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() > 3, WAIT));
        List<String> whole = Screens.texts(compare2);
        // The popup gathers every step's result together with the rep's score change.
        assertTrue(whole.toString(), whole.containsAll(List.of("金樽52度", "门头招牌", "重点客户", "新开户", "业务代表: 王明本月绩效分数", "+1分")));
        // Confirming submits the inspection, and the screen finishes with RESULT_OK.
        compare2.findViewById(R.id.confirm_tv).performClick();
        assertTrue(Screens.waitUntil(inspection::isFinishing, WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(inspection).getResultCode());
        // The texts seen before submitting are printed for the test log only.
        System.out.println("compared before submitting: " + String.join(" | ", whole));
        // kept as the outlet's newest record, which now carries both labels
        org.json.JSONArray records = get("channel/visit/inspect/list?merchantId=3001").optJSONArray("data");
        // The last entry in the outlet's list is taken as the newest record.
        JSONObject kept = records.optJSONObject(records.length() - 1);
        assertEquals("陈列整齐，门头招牌已更新", kept.optString("summary"));
        // A sumScore of 1.0 matches the +1分 shown in the comparison.
        assertEquals(1.0, kept.optJSONObject("result").optDouble("sumScore"), 0.001);
        // Two labels: the outlet's existing 重点客户 and the added 新开户.
        assertEquals(2, kept.optJSONArray("label").length());
        assertEquals(1, kept.optJSONArray("doorPhoto").length());
        // After the submit, the user's sign-in record no longer names an outlet.
        assertEquals("", get("channel/visit/inspect/sign/in/detail?userId=1001").optJSONObject("data").optString("merchantId"));
    }

    @Test
    public void aProductAddedByHandAfterTheShelfPhotoJoinsItsBrand() throws Exception {
        // signedIn returns the nearest outlet's inspection already signed in, so the shelf step
        // can open at once.
        Activity inspection = signedIn();
        Activity display = step(inspection, inspection.findViewById(R.id.visit_menu_lv), 1, InspectionDisplayAiActivity.class);
        android.widget.AdapterView<?> strip = display.findViewById(R.id.horizontal_lv);
        assertTrue(Screens.waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 1, WAIT));
        shadowOf(strip).performItemClick(0);
        takePicture(display);
        assertTrue(Screens.waitUntil(display.findViewById(R.id.original_module_ll)::isShown, WAIT));
        // The edit toggle is clicked again further down to end editing, at which point the counts
        // are recalculated.
        display.findViewById(R.id.product_is_edit_tv).performClick();
        display.findViewById(R.id.add_condition_tv).performClick();
        // The add screen is started only as an intent; the test starts it itself and later returns
        // its result.
        Intent addIntent = Screens.waitForStart(AddConditionActivity.class.getName(), WAIT);
        assertNotNull(addIntent);
        Activity add = Screens.start(addIntent).get();

        // the two products the photo recognised are not offered again
        List<?> offered = (List<?>) field(add, "mVisitPlanAwardBeans");
        // One product is left to offer once the two recognised from the photo are excluded.
        assertTrue(Screens.waitUntil(() -> offered.size() == 1, WAIT));
        add.findViewById(R.id.select_product_ll).performClick();
        // Picks the first product in the chooser popup.
        shadowOf((ListView) Screens.latestPopup().getContentView()).performItemClick(0);
        assertEquals("金樽42度", text(add, R.id.product_name_tv));
        ((EditText) add.findViewById(R.id.side_num_et)).setText("3");
        ((EditText) add.findViewById(R.id.product_num_et)).setText("8");
        add.findViewById(R.id.confirm_btn).performClick();
        // Confirm closes the add screen at once.
        assertTrue(add.isFinishing());

        // listed after the recognised ones; its brand 金樽 now counts its faces with the recognised 2
        shadowOf(display).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Screens.settle(200);
        ListView products = display.findViewById(R.id.recognition_footer_lv);
        List<String> rows = rowsText(products);
        assertEquals(rows.toString(), 3, rows.size());
        // The added product is the third row, after the two recognised ones.
        assertTrue(rows.toString(), rows.get(2).startsWith("金樽42度 [3] [8]"));
        ListView brands = display.findViewById(R.id.recognition_lv);
        View jinzun = brands.getAdapter().getView(0, null, brands);
        assertEquals("金樽", ((TextView) jinzun.findViewById(R.id.brand_name_tv)).getText().toString());
        // Two kinds: the recognised product and the added one.
        assertEquals("2", ((TextView) jinzun.findViewById(R.id.kind_num_reality_et)).getText().toString());
        // Five faces: the recognised product's 2 plus the added product's 3.
        assertEquals("5", ((TextView) jinzun.findViewById(R.id.face_num_reality_et)).getText().toString());

        // its faces emptied mean none: done adjusting, 金樽 counts the recognised product alone
        ((EditText) products.getAdapter().getView(2, null, products).findViewById(R.id.side_number_et)).setText("");
        // Ending edit recalculates the brand totals from the rows.
        display.findViewById(R.id.product_is_edit_tv).performClick();
        jinzun = brands.getAdapter().getView(0, null, brands);
        // With no faces the added product no longer counts, leaving one kind with the recognised 2
        // faces.
        assertEquals("1", ((TextView) jinzun.findViewById(R.id.kind_num_reality_et)).getText().toString());
        assertEquals("2", ((TextView) jinzun.findViewById(R.id.face_num_reality_et)).getText().toString());
    }

    // ---- a temporary inspection from the client list (617) ----

    @Test
    public void theRepInspectsHerClientAtOnceFromItsDetail() {
        // 孙悦 at the door of 长宁品酒坊, her client; with 617 its detail offers the temporary inspection
        System.setProperty("location.lat", "31.2141");
        // A new location for this test; noFix clears it afterwards.
        System.setProperty("location.lng", "121.4021");
        // Logs in by phone number and opens the named client's detail, not the main screen from
        // loggedIn.
        Activity detail = Screens.clientDetail(Screens.logIn("13800000031"), "长宁品酒坊");
        View button = detail.findViewById(R.id.terminal_client_detail_temp_inspection_btn);
        assertTrue(button.isShown());
        Screens.click(button);
        Activity inspection = Screens.next(InspectionActivity.class);
        // Waits for the inspection screen's loading dialog to be gone before signing in.
        assertTrue(Screens.waitUntil(() -> ((com.velvilin.jxbfield.activities.BaseAppCompatActivity) inspection).mLoadingDialog == null, WAIT));
        TextView sign = inspection.findViewById(R.id.sign_tv);
        sign.performClick();
        assertTrue(Screens.waitUntil(() -> !sign.isEnabled(), WAIT));
        // The sign-in record now belongs to user 1301 and outlet 3101, not to the default login's
        // outlet.
        assertEquals("3101", get("channel/visit/inspect/sign/in/detail?userId=1301").optJSONObject("data").optString("merchantId"));

        // the inspection's client opens its detail again; with 626 it offers nothing but the inspection
        inspection.findViewById(R.id.content_ll).performClick();
        Activity again = Screens.next(com.velvilin.jxbfield.activities.TerminalClientDetailActivity.class);
        // From inside the inspection, only the temporary inspection button is shown; assist visit
        // and order reporting are hidden.
        assertTrue(again.findViewById(R.id.terminal_client_detail_temp_inspection_btn).isShown());
        assertFalse(again.findViewById(R.id.terminal_client_detail_temp_assist_visit_btn).isShown());
        assertFalse(again.findViewById(R.id.terminal_client_detail_order_reported_btn).isShown());
    }

    // ---- a record ----

    @Test
    public void recordDetailShowsTheInspectionAndItsScore() {
        // as the client detail's inspection records list opens a row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectionRecordDetailActivity.class);
        intent.putExtra("id", "62");
        Activity detail = Screens.start(intent).get();
        TextView name = detail.findViewById(R.id.inspection_record_name_tv);
        // The name text is filled once the record arrives; the wait keys on its 巡检人 prefix.
        assertTrue(Screens.waitUntil(() -> name.getText().toString().startsWith("巡检人"), WAIT));
        assertEquals("巡检人: 王明 华东大区-上海办", name.getText().toString());
        // The duration reads 0 hours 40 minutes.
        assertEquals("0小时40分钟", text(detail, R.id.inspection_record_long_tv));
        assertEquals("+1分", text(detail, R.id.result_fraction_tv));
        assertEquals("陈列面不足，已提醒补货", text(detail, R.id.visit_record_summary_tv));
        List<String> shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("新开户"));
        // The screen's description is printed for the test log only.
        System.out.println(Screens.describe(detail));
    }

    @Test
    public void unknownRecordOnlySaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectionRecordDetailActivity.class);
        // An id the backend does not hold.
        intent.putExtra("id", "999");
        Screens.start(intent).get();
        // The only check is the toast; the screen is not asserted to close.
        assertTrue(Screens.waitUntil(() -> "未获取到相应巡检记录".equals(ShadowToast.getTextOfLatestToast()), WAIT));
    }

    // ---- a client's data statistics ----

    @Test
    public void dataStatisticsShowTheClientsOrders() {
        // as the client detail's menu opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataStatisticsActivity.class);
        // Starts the statistics directly with the client id extra.
        intent.putExtra("clientId", "3001");
        Activity statistics = Screens.start(intent).get();
        assertEquals("数据统计", text(statistics, R.id.toolbar_title_tv));
        View screen = statistics.getWindow().getDecorView();
        // Each poll lays the screen out first, so rows bound since the last poll are measured
        // before their texts are read.
        assertTrue(Screens.waitUntil(() -> {
            layout(screen);
            return Screens.texts(screen).contains("6876.00");
        }, WAIT));
        List<String> shown = Screens.texts(screen);
        // The screen must also show the counts 3 and 12.
        assertTrue(shown.toString(), shown.contains("3") && shown.contains("12"));
    }

    // ---- helpers ----

    private static Object field(Object o, String name) {
        // Reads a private field by reflection. On failure it returns the caught exception object
        // rather than throwing, so a caller casting the result gets a ClassCastException instead.
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            return e;
        }
    }

    /** The showing dialog that holds that view (the licence check's refusal may show beside it). */
    private static android.app.Dialog dialogWith(int id) {
        // Only a dialog still showing counts, even if Robolectric has recorded it as shown.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        // Null when no showing dialog holds the view; callers wait on that before using the
        // dialog.
        return null;
    }

    /** The popup window the screen shows last (its content view), once it shows. */
    private static View popup() {
        // Robolectric's application shadow records the latest popup window shown in the app.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The popup must exist and still be showing.
        assertTrue(Screens.waitUntil(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing(), WAIT));
        return app.getLatestPopupWindow().getContentView();
    }

    /** The texts of a list's rows (headers included), row by row. */
    private static List<String> rowsText(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        // Each row view is built by the adapter without being attached, so rows scrolled out of
        // sight are read as well.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row's texts are joined with single spaces, which is the form of the expected
            // strings above.
            out.add(String.join(" ", Screens.texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** Plays the camera: answers the screen's capture request with a picture written where it asked. */
    private static void takePicture(Activity screen) throws Exception {
        // Waits until the screen has started an activity for a result, then takes that request off
        // the queue.
        assertTrue(Screens.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null, WAIT));
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        // The request must be an image capture, whose answer this helper imitates.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The output uri must be present, though the picture itself is written through the
        // screen's mPicturePath field.
        android.net.Uri out = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // A small 64 by 48 bitmap filled with a single colour stands in for the photo's pixels.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        assertNotNull(out);
        // the file behind the output uri is the path the screen asked the camera to write
        java.lang.reflect.Field path = screen.getClass().getDeclaredField("mPicturePath");
        path.setAccessible(true);
        // The field must hold the file path the screen gave the camera; the picture is written
        // there as JPEG at quality 90.
        try (java.io.OutputStream o = new java.io.FileOutputStream((String) path.get(screen))) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        // A capture that writes to an output uri returns no data intent, so only RESULT_OK is
        // delivered.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** An inspection of the nearest outlet, signed in. */
    private Activity signedIn() {
        // Signs in the way the user would and waits until the button is disabled, so the sign-in
        // has been answered before the inspection is returned.
        Activity inspection = startInspection();
        TextView sign = inspection.findViewById(R.id.sign_tv);
        sign.performClick();
        assertTrue(Screens.waitUntil(() -> !sign.isEnabled(), WAIT));
        return inspection;
    }

    private Activity openList() {
        // The list is reached through the map: menu 616, then the map's list button.
        Activity map = openFunction(main, 616, InspectionMapActivity.class);
        // The map's card must be shown before the list button is clicked.
        assertTrue(Screens.waitUntil(map.findViewById(R.id.layout_map_inspection)::isShown, WAIT));
        map.findViewById(R.id.client_list_btn).performClick();
        // waitForStart returns only the intent the map started; the list activity is started from
        // it by hand.
        Intent intent = Screens.waitForStart(Checklist0fOutletsActivity.class.getName(), WAIT);
        assertNotNull("the list opens", intent);
        Activity list = Screens.start(intent).get();
        // The list is returned only once it holds at least one outlet.
        assertTrue(Screens.waitUntil(() -> rows(list).size() > 0, WAIT));
        return list;
    }

    /** Opens the list and starts the inspection of its first (nearest) outlet from the row's button. */
    private Activity startInspection() {
        Activity list = openList();
        // The first row is taken as the nearest outlet, since the list is sorted by distance.
        CustomRecyclerView recycler = list.findViewById(R.id.client_patrol_client_recycler_view);
        RecyclerView rv = recycler.getRecyclerView();
        // Without a layout the recycler view has no view holder for position 0.
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        assertNotNull(holder);
        // The row's own inspection button starts the inspection; the map and the list stay open
        // behind it.
        holder.itemView.findViewById(R.id.go_to_inspection_1_bt).performClick();
        Intent intent = Screens.waitForStart(InspectionActivity.class.getName(), WAIT);
        assertNotNull("the inspection opens", intent);
        Activity inspection = Screens.start(intent).get();
        // Waits for the outlet's name in the inspection header.
        assertTrue(Screens.waitUntil(() -> "浦东好邻居便利店".equals(text(inspection, R.id.client_name_tv)), WAIT));
        // the outlet's detail, whose place the sign-in needs, has come once the screen's loading dialog is gone
        assertTrue(Screens.waitUntil(() -> ((com.velvilin.jxbfield.activities.BaseAppCompatActivity) inspection).mLoadingDialog == null, WAIT));
        return inspection;
    }

    private static List<?> rows(Activity list) {
        CustomRecyclerView recycler = list.findViewById(R.id.client_patrol_client_recycler_view);
        RecyclerView.Adapter<?> adapter = recycler.getRecyclerView().getAdapter();
        // Reads the data behind the list's adapter, which may be wrapped, rather than the visible
        // rows, so off-screen outlets count too.
        return ((com.velvilin.jxbfield.adapter.inspectionadapter.CheckListOfOutletAdapter) unwrap(adapter)).getData();
    }

    private static Object unwrap(RecyclerView.Adapter<?> adapter) {
        // the list may wrap the app's adapter to add its header and footer
        try {
            // A wrapping adapter has a public getInnerAdapter method; calling it returns the app's
            // own adapter.
            return adapter.getClass().getMethod("getInnerAdapter").invoke(adapter);
        } catch (ReflectiveOperationException notWrapped) {
            // An adapter without that method is used as it is.
            return adapter;
        }
    }

    private static int adapterSize(CustomRecyclerView recycler) {
        RecyclerView.Adapter<?> adapter = recycler.getRecyclerView().getAdapter();
        // Zero while no adapter is set yet, so waits can poll before the list loads.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String name(Object row) {
        // Rows from the outlet list's data are expected to be ClientListBean; the cast fails
        // otherwise.
        return ((com.velvilin.jxbfield.beans.ClientListBean) row).getName();
    }

    private static boolean allContain(List<?> rows, String part) {
        // True for an empty list, so callers check the size separately.
        for (Object row : rows) if (!name(row).contains(part)) return false;
        return true;
    }

    /** The laid-out row of a list that shows the text, or null. */
    private static View rowShowing(RecyclerView list, String text) {
        layout(list);
        // Only rows the layout has bound are searched, not the adapter's whole data.
        for (int i = 0; i < list.getChildCount(); i++) if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    private static void layout(View view) {
        // Fixed exact sizes of 1080 by 4000 pixels make a view with no window still measure and
        // bind enough rows to be read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }
}
