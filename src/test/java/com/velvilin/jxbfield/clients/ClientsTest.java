/*
 * Robolectric tests that drive the client screens of the app the way a user does, against the
 * local backend that Backend.start() runs for the whole class. Before each test the backend is
 * reset and an account is logged in, so the field main holds a fresh main screen. Tests open
 * functions by their menu id, move from screen to screen with startedBy, and send each finished
 * screen's result back with answer. Those two helpers share the static lastIntent, so an answer
 * must follow the startedBy that opened the screen it answers. Most tests end by reading the
 * stored records back from the backend through get, post or merchantNamed.
 */
package com.velvilin.jxbfield.clients;

import static com.velvilin.jxbfield.testing.Screens.click;
import static com.velvilin.jxbfield.testing.Screens.count;
import static com.velvilin.jxbfield.testing.Screens.get;
import static com.velvilin.jxbfield.testing.Screens.openFunction;
import static com.velvilin.jxbfield.testing.Screens.rows;
import static com.velvilin.jxbfield.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AddReceiveAddressActivity;
import com.velvilin.jxbfield.activities.AgencyDetailInternationalActivity;
import com.velvilin.jxbfield.activities.AgencyNewDetailActivity;
import com.velvilin.jxbfield.activities.BatchModifyClientActivity;
import com.velvilin.jxbfield.activities.ClientTypeActivity;
import com.velvilin.jxbfield.activities.WebsiteApplyClientActivity;
import com.velvilin.jxbfield.activities.WebsiteApplyGroupActivity;
import com.velvilin.jxbfield.ui.flow.branch.ApplyActivity;
import com.velvilin.jxbfield.activities.CompeteProductActivity;
import com.velvilin.jxbfield.activities.ModifyAgencyInternationalActivity;
import com.velvilin.jxbfield.activities.TerminalSupplierProductActivity;
import com.velvilin.jxbfield.beans.SupplierBean;
import com.velvilin.jxbfield.activities.BankShowActivity;
import com.velvilin.jxbfield.activities.ClientPatrolActivity;
import com.velvilin.jxbfield.activities.fake.CheckClientActivity;
import com.velvilin.jxbfield.activities.fake.FakeReportCompleteActivity;
import com.velvilin.jxbfield.activities.fake.FakeReportCompleteDealActivity;
import com.velvilin.jxbfield.activities.fake.FakeReportedActivity;
import com.velvilin.jxbfield.activities.fake.FakeReportedProductActivity;
import com.velvilin.jxbfield.activities.BatchModifyActivity;
import com.velvilin.jxbfield.activities.BindRepetitionClientActivity;
import com.velvilin.jxbfield.activities.ClientLocationInternationalActivity;
import com.velvilin.jxbfield.activities.ModifyAgencyInfoActivity;
import com.velvilin.jxbfield.activities.inspection.Checklist0fOutletsActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionMapActivity;
import com.velvilin.jxbfield.activities.inventoryreport.NewRepertoryActivity;
import com.velvilin.jxbfield.activities.SupplierRelationActivity;
import com.velvilin.jxbfield.activities.BatchModifySubmitActivity;
import com.velvilin.jxbfield.service.FakeUploadPicureService;
import com.velvilin.jxbfield.ui.client.tag.TagsActivity;
import com.velvilin.jxbfield.activities.inventoryreport.RepertoryActivity;
import com.velvilin.jxbfield.activities.personcenter.ScanSettingActivity;
import com.velvilin.jxbfield.activities.ClientListActivity;
import com.velvilin.jxbfield.activities.ClientLocationActivity;
import com.velvilin.jxbfield.activities.FiltrateGroupingSupplierActivity;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.MyAddressActivity;
import com.velvilin.jxbfield.activities.NewAddClientActivity;
import com.velvilin.jxbfield.activities.ProductActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDataStatisticsFragment;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Clients (area 02): the client list with its search and filters, a terminal's and a dealer's detail, a new client
 * with its pickers, the outlets map and the client patrol, each started from the main screen's function menu as the
 * program does, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {
    /**
     * Timeout in milliseconds, 20 seconds, that this class passes to Screens.waitUntil and
     * Screens.waitForStart.
     */
    private static final long WAIT = 20_000;
    /**
     * Pairs of system property names and values that form a location fix, set for the whole class.
     * The location tests expect the fix's street to appear, and expect the address field to read
     * the country, province, city and district values joined with no separators. The domestic
     * address test expects the stored district code to equal the adcode entry.
     */
    private static final String[][] FIX = {{"location.lat", "31.2301"}, {"location.lng", "121.5273"},
            {"location.country", "中国"}, {"location.province", "上海市"}, {"location.city", "上海市"},
            {"location.district", "浦东新区"}, {"location.street", "张杨路"}, {"location.streetNumber", "800号"},
            {"location.adcode", "310115"}};
    /** The client manager 周敏 (1201): the dealers 501 and 601, the counterfeit functions and reports. */
    private static final String MANAGER = "13800000021";
    /** The marketing rep 孙悦 (1301): her terminals in the group 长宁普陀片区, without the supplier-only functions 170 and 182. */
    private static final String REP = "13800000031";

    /**
     * Main screen of the account logged in last; Screens.openFunction and openController start
     * from it, and logInAs or Screens.logIn(1) replace it within a test.
     */
    private Activity main;

    @BeforeClass
    public static void backend() {
        // Started once for the class; loggedIn resets its data before each test instead of
        // starting it again.
        Backend.start();
        // The properties are set before any test logs in, so every screen in the class sees the
        // same fix.
        for (String[] p : FIX) System.setProperty(p[0], p[1]);
    }

    @AfterClass
    public static void noFix() {
        // Removes the fix again, so later test classes in the same JVM do not inherit these
        // properties.
        for (String[] p : FIX) System.clearProperty(p[0]);
    }

    @Before
    public void loggedIn() {
        // Reset first, so records stored by an earlier test (renamed clients, new relations, dealt
        // reports) cannot change what this test lists or counts.
        Backend.reset();
        // Permissions are granted before login, so the screens opened later do not stop at a
        // permission request.
        Screens.grantPermissions();
        // Account 0 is the default login; tests that need another role or the international
        // account call logInAs or Screens.logIn(1) again.
        main = Screens.logIn(0);
    }

    @After
    public void clicksEnabledAgain() {
        // ButterKnife turns clicks off app-wide until the main looper runs once more after a click; the main screen's
        // calls end inside the case that sent them, so no late answer reaches the next one's login
        Screens.callsSettled();
    }

    // ---- new client (44) ----

    @Test
    public void newClientIsAddedThroughItsPickersAndListed() throws Exception {
        logInAs(MANAGER); // 王明's 170 hides the save button
        // Opened through a controller rather than openFunction, because the product picker later
        // returns to this screen with a new intent that only the controller can deliver.
        ActivityController<Activity> addScreen = openController(44, NewAddClientActivity.class);
        Activity add = addScreen.get();

        // address: the location screen takes the fix and hands it back
        Activity location = startedBy(add, R.id.new_add_client_address_tv, ClientLocationActivity.class);
        // The location screen fills its address from the class's fix; the test waits for the
        // street value before confirming it.
        assertTrue(Screens.waitUntil(() -> text(location, R.id.client_location_address_tv).contains("张杨路800号"), WAIT));
        // Clicking the address row picks that address and finishes the location screen, which
        // answer then hands back.
        location.findViewById(R.id.client_location_address_ll).performClick();
        answer(add, location);
        // Worked example: country, province, city and district from FIX joined with nothing
        // between them give the expected text.
        assertEquals("中国上海市上海市浦东新区", text(add, R.id.new_add_client_address_tv));

        // shop photo from the album, compressed and uploaded
        File photo = File.createTempFile("shop", ".png");
        // A 40x30 ARGB bitmap written as a PNG gives the compression and upload steps a real image
        // file to read.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Paths of the picked photos, in the form the photo picker's IntentBuilder puts into its
        // result.
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Starts recorded so far are cleared, so waitForStart can only find the photo picker
        // opened by this menu.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(add.findViewById(R.id.new_add_client_shop_photo_rl));
        // The bottom menu is reached through its private field, because it is a PopupWindow and
        // not a view of the screen.
        PopupWindow menu = (PopupWindow) read(add, "mBottomMenu");
        shadowOf((ListView) menu.getContentView().findViewById(R.id.chat_bottom_delete_lv)).performItemClick(0); // 相册
        Intent album = Screens.waitForStart(XBPhotoPickerActivity.class.getName(), WAIT);
        assertNotNull(album);
        // The picker's result is built with its own IntentBuilder and delivered as RESULT_OK for
        // the intent that opened it.
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new XBPhotoPickerActivity.IntentBuilder(add).selectedPhotos(picked).build());
        // The photo counts as uploaded once the latest toast equals the screen's upload-success
        // string; the screen's description is the failure message.
        boolean up = Screens.waitUntil(() -> add.getString(R.string.new_add_client_upload_pic_success)
                .equals(ShadowToast.getTextOfLatestToast()), WAIT);
        // Screens.describe dumps the screen so a failed wait shows what was on it.
        assertTrue(Screens.describe(add), up);

        // The name, leader and mobile phone are typed directly into their fields; the save check
        // only reads their text.
        type(add, R.id.new_add_client_name_et, "陆家嘴酒行");
        type(add, R.id.new_add_client_leader_et, "周平");
        type(add, R.id.new_add_client_mobile_phone_et, "13912345678");

        // type, level and visit frequency from their wheels (first entries)
        click(add.findViewById(R.id.new_add_client_terminal_type_rl));
        // The type wheel sits in its own popup field, while level and visit frequency reuse
        // mWheelOnePopup; confirmPopup waits for that field to hold a popup that is showing before
        // it confirms.
        confirmPopup(add, "mClientTypeWheelOnePopup");
        click(add.findViewById(R.id.new_add_client_level_rl));
        // Confirming without turning the wheel takes its first entry.
        confirmPopup(add, "mWheelOnePopup");
        click(add.findViewById(R.id.new_add_client_visit_frequency_rl));
        confirmPopup(add, "mWheelOnePopup");

        // a group and a supplier from the picker
        pickFirst(add, R.id.new_add_client_grouping_tv);
        // the supplier picker leads to the supplier's products, which go back to the (single-task) new-client screen
        Activity suppliers = startedBy(add, R.id.new_add_client_add_supplier_tv, FiltrateGroupingSupplierActivity.class);
        // Ticks the first supplier in the list; its products are loaded by the next screen.
        tickFirst(suppliers);
        // Confirming the suppliers opens the product screen, not a result back to the new-client
        // screen.
        Activity products = startedBy(suppliers, R.id.filtrate_grouping_supplier_confirm_btn, ProductActivity.class);
        // The product tree must have at least one group before its confirm can hand anything back.
        assertTrue(Screens.waitUntil(() -> ((ExpandableListView) products.findViewById(R.id.tree_view)).getExpandableListAdapter().getGroupCount() > 0, WAIT));
        // Cleared, so the wait below only sees the start that the products' confirm sends.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(products.findViewById(R.id.toolbar_right_tv));
        // The product screen returns by starting the new-client screen again, not through an
        // activity result.
        Intent back = Screens.waitForStart(NewAddClientActivity.class.getName(), WAIT);
        assertNotNull(back);
        // Delivers that intent to the new-client screen already running, as a single-task screen
        // would receive it.
        addScreen.newIntent(back);
        // One supplier row means the ticked supplier and its products arrived through the new
        // intent.
        assertEquals(1, ((ListView) add.findViewById(R.id.new_add_client_add_supplier_list_view)).getAdapter().getCount());

        click(add.findViewById(R.id.new_add_client_save_btn));
        // Save first asks in a dialog; confirmDialog clicks its confirm button.
        confirmDialog();
        // The screen finishing means the backend accepted the client.
        assertTrue(Screens.waitUntil(add::isFinishing, WAIT));

        // Looked up by exact name in the backend's merchant list, so the values below are the ones
        // stored, not the ones shown.
        JSONObject added = merchantNamed("陆家嘴酒行");
        assertNotNull(added);
        assertEquals("周平", added.getString("owner"));
        assertEquals("13912345678", added.getString("mobilephone"));
        // The first group in the picker is stored as the first and only entry of groups.
        assertEquals("7", added.getJSONArray("groups").get(0).toString());
        // The first supplier ticked is stored as the client's supplierId.
        assertEquals("501", added.getString("supplierId")); // what the client list's supplier filter reads
        // A non-empty avatar means the uploaded shop photo's address was saved with the client.
        assertTrue(added.getString("avatar").length() > 0);
        // Latitude comes from the FIX value of location.lat, compared within 1e-6.
        assertEquals(31.2301, added.getDouble("latitude"), 1e-6);
        assertEquals("", added.optString("ownerGender")); // no sex chosen, none stored
    }

    @Test
    public void newClientWithEmptyFieldsGetsThePrompt() {
        // Only the name is typed below; every other required field stays empty.
        logInAs(MANAGER);
        Activity add = openFunction(main, 44, NewAddClientActivity.class);
        type(add, R.id.new_add_client_name_et, "陆家嘴酒行");
        // Reset, so a dialog shown earlier in the test cannot satisfy the null check below.
        ShadowDialog.reset();
        click(add.findViewById(R.id.new_add_client_save_btn));

        // The prompt comes as a toast and no confirm dialog is opened, so nothing reaches the
        // backend.
        assertEquals(add.getString(R.string.new_add_client_submit_error_hint), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The screen stays open with what was typed.
        assertFalse(add.isFinishing());
    }

    // ---- client list (43) and details ----

    @Test
    public void terminalIsEditedFromItsDetail() throws Exception {
        logInAs(REP); // 王明's 170 and 182 hide the edit and save buttons
        Activity list = openFunction(main, 43, ClientListActivity.class);
        // More than one row means the list has loaded past any placeholder.
        assertTrue(Screens.waitUntil(() -> count(rows(list)) > 1, WAIT));
        // clickRow finds the row by its text and starts the screen that row's click asks for.
        Activity terminal = clickRow(list, "长宁品酒坊", TerminalClientDetailActivity.class);
        // The client code appears only once the detail has loaded from the backend.
        assertTrue(Screens.waitUntil(() -> Screens.texts(terminal.getWindow().getDecorView()).contains("C3101"), WAIT));

        // The detail's toolbar button opens the same new-client screen, filled with this
        // terminal's values.
        Activity edit = startedBy(terminal, R.id.toolbar_right_tv, NewAddClientActivity.class);
        // The name field is filled from the record being edited.
        assertEquals("长宁品酒坊", text(edit, R.id.new_add_client_name_et));
        type(edit, R.id.new_add_client_name_et, "长宁品酒总坊");
        click(edit.findViewById(R.id.new_add_client_level_rl)); // its levels come by the class of the type it has
        // Confirming the wheel keeps its first level, so the save check finds a level for the
        // terminal's type.
        confirmPopup(edit, "mWheelOnePopup");
        click(edit.findViewById(R.id.new_add_client_save_btn));
        confirmDialog();
        // Save and confirm must end with the screen finishing.
        assertTrue(Screens.waitUntil(edit::isFinishing, WAIT));
        // Result code 1 is what the edit screen sets after a save; the test checks only that
        // value.
        assertEquals(1, shadowOf(edit).getResultCode());
        // The rename replaces the record: the new name is found and the old one no longer matches
        // any row exactly.
        assertNotNull(merchantNamed("长宁品酒总坊"));
        assertNull(merchantNamed("长宁品酒坊"));
    }

    @Test
    public void dealerAddressesShowFromItsDetail() {
        logInAs(MANAGER); // 王明's 170 and 182 hide the address button
        Activity list = openFunction(main, 43, ClientListActivity.class);
        // More than five rows, so the dealer row is already loaded and clickRow can find it.
        assertTrue(Screens.waitUntil(() -> count(rows(list)) > 5, WAIT));
        Activity dealer = clickRow(list, "上海酒业经销有限公司", AgencyNewDetailActivity.class);
        // The dealer's code appears once its detail has loaded.
        assertTrue(Screens.waitUntil(() -> Screens.texts(dealer.getWindow().getDecorView()).contains("C501"), WAIT));
        Activity addresses = startedBy(dealer, R.id.agency_detail_look_address_tv, MyAddressActivity.class);
        // The addresses are joined into one string because the address text sits inside a longer
        // label.
        assertTrue(Screens.waitUntil(() -> String.join("|", Screens.texts(addresses.getWindow().getDecorView()))
                .contains("中山西路1000号仓库"), WAIT));
    }

    @Test
    public void clientListSearchesAndOpensTerminalAndDealerDetails() {
        Activity list = openFunction(main, 43, ClientListActivity.class);
        RecyclerView rows = rows(list);
        // More than five rows means the first page has loaded.
        assertTrue(Screens.waitUntil(() -> count(rows) > 5, WAIT));
        // The total shown in the header matches the number of rows the adapter holds, with padding
        // spaces trimmed.
        assertEquals("客户总数   " + count(rows), text(list, R.id.client_list_total_count_tv).trim());
        // Rows are laid out by hand, since Robolectric does not lay them out on its own.
        layout(rows);
        // The supplier's own row is not among the clients listed for this account.
        assertFalse(Screens.texts(rows).contains("名酒坊酒厂")); // no supplier: not among those of the user's own (501)

        EditText search = list.findViewById(R.id.search_input_et);
        // Text alone does not search; the IME search action below sends the query.
        search.setText("酒行");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exactly one row matches the keyword.
        assertTrue(Screens.waitUntil(() -> count(rows) == 1, WAIT));
        // Laid out again, because the adapter's content changed after the search.
        layout(rows);
        assertTrue(Screens.texts(rows.getChildAt(0)).contains("徐汇名酒行"));

        search.setText(""); // clearing reloads everything
        // Emptying the search box reloads the full list without an IME action.
        assertTrue(Screens.waitUntil(() -> count(rows) > 5, WAIT));
        // The list stays open behind the detail, so later clicks in this test can still use it.
        Activity terminal = clickRow(list, "浦东好邻居便利店", TerminalClientDetailActivity.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(terminal.getWindow().getDecorView()).contains("C3001"), WAIT));
        // The detail shows both the client's code and its name.
        assertTrue(Screens.texts(terminal.getWindow().getDecorView()).contains("浦东好邻居便利店"));

        // The same list opens a different detail screen for a dealer row than for a terminal row.
        Activity dealer = clickRow(list, "上海酒业经销有限公司", AgencyNewDetailActivity.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(dealer.getWindow().getDecorView()).contains("C501"), WAIT));
        // The dealer detail lists the sales company it has a relation with.
        assertTrue(Screens.texts(dealer.getWindow().getDecorView()).contains("示例酒业销售公司"));
    }

    @Test
    public void clientListFilterNeedsBothDatesInOrder() {
        Activity list = openFunction(main, 43, ClientListActivity.class);
        // Clicking the filter tab shows the filter panel; setChecked below makes sure the button
        // is checked whatever the click did.
        click(list.findViewById(R.id.client_list_nearly_filtrate_rb));
        ((RadioButton) list.findViewById(R.id.client_list_nearly_filtrate_rb)).setChecked(true);
        // The panel must be visible before its date fields are filled.
        assertTrue(list.findViewById(R.id.client_list_filtrate_include).isShown());

        ((TextView) list.findViewById(R.id.client_list_filtrate_start_time_tv)).setText("2024-05-01");
        // Only a start date is set, so the filter refuses with the end-date prompt.
        click(list.findViewById(R.id.client_list_filtrate_btn));
        assertEquals(list.getString(R.string.client_list_filtrate_end_date_hint), ShadowToast.getTextOfLatestToast());

        ((TextView) list.findViewById(R.id.client_list_filtrate_end_time_tv)).setText("2024-04-01");
        // The end date is now earlier than the start date, so the filter refuses with the order
        // prompt.
        click(list.findViewById(R.id.client_list_filtrate_btn));
        assertEquals(list.getString(R.string.client_list_filtrate_begin_gt_end_data_hint), ShadowToast.getTextOfLatestToast());
        // After both refusals the panel stays open and no filtered load is started.
        assertTrue(list.findViewById(R.id.client_list_filtrate_include).isShown());
    }

    // ---- outlets (204) and patrol (196) ----

    @Test
    public void outletsMapShowsTheFirstGroupsClients() {
        // Function 204 opens the outlets map, which loads the first group of the account.
        Activity outlets = openFunction(main, 204, BankShowActivity.class);
        // The toolbar title takes the name of the group whose clients are shown.
        assertTrue(Screens.waitUntil(() -> text(outlets, R.id.toolbar_title_tv).contains("浦东片区"), WAIT));
    }

    @Test
    public void outletsMapAsksForAGroupOnceItsLocationIsKnown() {
        // the international account's map waits for the platform location, which gives no fix here
        main = Screens.logIn(1);
        // Started directly rather than from the menu, with the international account logged in
        // above.
        Activity outlets = Screens.start(new Intent(main, BankShowActivity.class)).get();
        click(outlets.findViewById(R.id.bank_show_select_group_tv));
        // Lets every pending call end, so the toast read below is the screen's final answer to the
        // click.
        Screens.callsSettled();
        // Without a location, picking a group is refused with the clock-in location prompt.
        assertEquals(outlets.getString(R.string.work_clock_in_location), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clientPatrolListsTheTeam() {
        // Function 196 opens the client patrol at the team's root level.
        Activity patrol = openFunction(main, 196, ClientPatrolActivity.class);
        // The team's member list shows once the organisation has loaded.
        assertTrue(Screens.waitUntil(() -> Screens.texts(patrol.getWindow().getDecorView()).contains("王明"), WAIT));
    }

    @Test
    public void clientPatrolMadeAnewKeepsItsLevelAndBackLeavesIt() {
        // A controller is kept so the screen can be recreated below.
        ActivityController<Activity> patrolScreen = openController(196, ClientPatrolActivity.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(patrolScreen.get().getWindow().getDecorView()).contains("王明"), WAIT));
        // the screen made anew (as on turning the phone) shows the same team under one crumb
        patrolScreen.recreate();
        // The recreated screen reloads its data; the wait lets those calls finish before reading.
        Screens.callsSettled();
        // recreate replaces the activity, so the controller must be asked for it again.
        Activity patrol = patrolScreen.get();
        assertTrue(Screens.texts(patrol.getWindow().getDecorView()).contains("王明"));
        // The breadcrumb list holds one entry, the root level, after the rebuild.
        assertEquals(1, ((RecyclerView) patrol.findViewById(R.id.client_patrol_org_recycler_view)).getAdapter().getItemCount());
        // back at the root level leaves the screen
        patrol.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // Back at the root finishes the screen instead of going up a level.
        assertTrue(patrol.isFinishing());
    }

    // ---- inventory report (207) ----

    @Test
    public void inventoryReportOfAClientIsStoredWithTheQuantityEntered() throws Exception {
        // Function 207 reuses the client list to pick the client whose stock is reported.
        Activity list = openFunction(main, 207, ClientListActivity.class);
        assertTrue(Screens.waitUntil(() -> count(rows(list)) > 5, WAIT));
        // A row click on this list starts the stock report instead of the client's detail.
        Activity report = clickRow(list, "浦东好邻居便利店", RepertoryActivity.class);
        // The title tells the stock report apart from other screens started from this list.
        assertEquals("库存上报", text(report, R.id.toolbar_title_tv));
        ExpandableListView products = report.findViewById(R.id.visit_plan_display_elv);
        // The adapter is set only after the products arrive, so both null and an empty tree are
        // waited out.
        assertTrue(Screens.waitUntil(() -> products.getExpandableListAdapter() != null
                && products.getExpandableListAdapter().getGroupCount() > 0, WAIT));
        // The first product's row, made by the adapter with no recycled view.
        View row = products.getExpandableListAdapter().getChildView(0, 0, false, null, products);
        // The row reads product, box unit, bottle unit, boxes and bottles; 2 boxes and 0 bottles
        // show the last report of 12 bottles, so a box holds 6 bottles.
        assertEquals("金樽52度|箱|瓶|2|0", String.join("|", Screens.texts(row))); // the last report: 12 bottles
        // Worked example: one more box makes 3 boxes of 6, which is stored as 18 bottles.
        click(row.findViewById(R.id.visit_plan_display_item_add)); // one box more

        // the changes are shown once more before they are sent
        click(report.findViewById(R.id.submit_btn));
        // The confirm popup lists the changes once more; its confirm sends them.
        click(Screens.latestPopup().getContentView().findViewById(R.id.confirm_tv));
        // The report screen finishes once the backend accepts the stock.
        assertTrue(Screens.waitUntil(report::isFinishing, WAIT));
        // The stored stock is read back for the same client through the last-inventory call.
        JSONObject stored = get("channel/visitLog/getLastInventory?merchantId=3001").getJSONObject("data")
                .getJSONArray("products").getJSONObject(0);
        assertEquals(7001, stored.getInt("id"));
        // 18 is the 12 bottles reported before plus one box of 6.
        assertEquals(18, stored.getInt("num"));
    }

    // ---- counterfeit reports (235) ----

    @Test
    public void counterfeitReportsListAndLeadToTheClientCheck() {
        // The manager account sees the counterfeit functions and their reports.
        logInAs(MANAGER);
        // Function 235 lists the counterfeit reports.
        Activity fakes = openFunction(main, 235, FakeReportedActivity.class);
        // Two reports are stored for this account when the test starts.
        assertTrue(Screens.waitUntil(() -> count(rows(fakes)) == 2, WAIT));
        click(fakes.findViewById(R.id.fake_reported_filtrate_tv)); // reported in May: the April report is left out
        ((TextView) fakes.findViewById(R.id.client_list_filtrate_start_time_tv)).setText("2024-05-01");
        ((TextView) fakes.findViewById(R.id.client_list_filtrate_end_time_tv)).setText("2024-05-31");
        // Confirming the date range reloads the list with one report left.
        click(fakes.findViewById(R.id.fake_reported_filtrate_confirm_btn));
        assertTrue(Screens.waitUntil(() -> count(rows(fakes)) == 1, WAIT));
        // Reporting a new counterfeit starts by picking the client from a client list.
        Activity clients = startedBy(fakes, R.id.fake_reported_btn, ClientListActivity.class);
        // More than one client row must be loaded before one is clicked.
        assertTrue(Screens.waitUntil(() -> count(rows(clients)) > 1, WAIT));
        Activity check = clickRow(clients, "徐汇名酒行", CheckClientActivity.class);
        // The check screen loads the client's name after a short wait instead of a condition.
        Screens.settle(500);
        // Its name must be shown for the report being made.
        assertTrue(Screens.describe(check), Screens.texts(check.getWindow().getDecorView()).contains("徐汇名酒行"));
    }

    @Test
    public void counterfeitReportWithTwoProductsIsReportedAndDealtWithProductByProduct() throws Exception {
        logInAs(MANAGER);
        // Kept as a controller, because the submitted report returns to this list as a new intent.
        ActivityController<Activity> fakesScreen = openController(235, FakeReportedActivity.class);
        Activity fakes = fakesScreen.get();
        // Two stored reports before the new one is submitted.
        assertTrue(Screens.waitUntil(() -> count(rows(fakes)) == 2, WAIT));
        Activity clients = startedBy(fakes, R.id.fake_reported_btn, ClientListActivity.class);
        assertTrue(Screens.waitUntil(() -> count(rows(clients)) > 1, WAIT));
        Activity check = clickRow(clients, "徐汇名酒行", CheckClientActivity.class);
        // The first row of the product tree is added with its own outer code and photos.
        addCounterfeit(check, 1, "WX70010009");
        // A second product in the same report, from the tree's second row.
        addCounterfeit(check, 2, "WX70020009");
        // Both products are in the report's list before submitting.
        assertEquals(2, ((android.widget.ListAdapter) read(check, "fakeProductAdapter")).getCount());

        // Cleared, so the wait below finds only the list started by the submit.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(check.findViewById(R.id.check_client_submit));
        // Submitting returns to the report list by starting it again.
        Intent back = Screens.waitForStart(FakeReportedActivity.class.getName(), WAIT);
        assertNotNull(back);
        // Delivered to the list already open, which then reloads.
        fakesScreen.newIntent(back);
        // The new report makes three.
        assertTrue(Screens.waitUntil(() -> count(rows(fakes)) == 3, WAIT));

        // dealt with: each product gets its own result
        Activity deals = openFunction(main, 236, FakeReportedActivity.class);
        // Function 236 lists the reports to deal with; the new report is among the three.
        assertTrue(Screens.waitUntil(() -> count(rows(deals)) == 3, WAIT));
        // Rows laid out so the third child exists.
        layout(rows(deals));
        // The third row is the report made above.
        Activity dealt = startedBy(deals, rows(deals).getChildAt(2), CheckClientActivity.class);
        // The check screen's product adapter is read through its field, since its rows are not
        // children yet.
        android.widget.BaseAdapter products = (android.widget.BaseAdapter) read(dealt, "fakeProductAdapter");
        // Both products of the report are listed before they are dealt with.
        assertTrue(Screens.waitUntil(() -> products.getCount() == 2, WAIT));
        String[] results = {"已收回并送检", "已下架销毁"};
        // Each product opens its own deal screen, gets its own result and hands it back before the
        // next.
        for (int i = 0; i < 2; i++) {
            // The row view comes from the adapter, and its function area starts the deal screen
            // for that product.
            Activity deal = startedBy(dealt, products.getView(i, null, dealt.findViewById(R.id.fake_product_lv))
                    .findViewById(R.id.common_product_function_ll), FakeReportCompleteDealActivity.class);
            type(deal, R.id.deal_result_et, results[i]);
            click(deal.findViewById(R.id.fake_report_complete_tv));
            // lastIntent here is the deal screen's intent, set by the startedBy just above.
            answer(dealt, deal);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Submitting the dealt report returns to the report list.
        click(dealt.findViewById(R.id.check_client_submit));
        assertNotNull(Screens.waitForStart(FakeReportedActivity.class.getName(), WAIT));
        // Report 3 is the one made by this test, read back from the backend.
        JSONObject report = get("channel/fake/getFakeDetail?fakeId=3").getJSONObject("data");
        // Status 2 is what a report reads after its products are dealt with and submitted.
        assertEquals(2, report.getInt("status"));
        JSONArray stored = report.getJSONArray("productList");
        // Products stay in the order they were added, so each result lines up with its outer code.
        assertEquals("WX70010009", stored.getJSONObject(0).getString("outerCode"));
        assertEquals(results[0], stored.getJSONObject(0).getString("dealResult"));
        assertEquals(results[1], stored.getJSONObject(1).getString("dealResult"));
    }

    @Test
    public void counterfeitReportIsDealtWith() throws Exception {
        logInAs(MANAGER);
        // Function 236 opened through a controller, with the list already holding two reports to
        // deal with.
        ActivityController<Activity> fakesScreen = openController(236, FakeReportedActivity.class);
        Activity fakes = fakesScreen.get();
        assertTrue(Screens.waitUntil(() -> count(rows(fakes)) == 2, WAIT));
        // The report for this client opens its check screen in dealing mode.
        Activity check = clickRow(fakes, "徐汇名酒行", CheckClientActivity.class);
        android.widget.BaseAdapter products = (android.widget.BaseAdapter) read(check, "fakeProductAdapter");
        // One product in this report.
        assertTrue(Screens.waitUntil(() -> products.getCount() == 1, WAIT));
        // The submit button's text shows that this screen finishes the dealing.
        assertEquals("处理完成", text(check, R.id.check_client_submit));

        ListView list = check.findViewById(R.id.fake_product_lv);
        // The product row's function area opens the deal screen for that product.
        Activity deal = startedBy(check, products.getView(0, null, list).findViewById(R.id.common_product_function_ll),
                FakeReportCompleteDealActivity.class);
        // The deal screen shows the outer code of the product being dealt with.
        assertEquals("WX7001-0001", text(deal, R.id.outcode_id_tv));
        click(deal.findViewById(R.id.fake_report_complete_tv));
        // An empty result is refused with a prompt and the screen stays open.
        assertEquals("请输入处理结果", ShadowToast.getTextOfLatestToast());
        type(deal, R.id.deal_result_et, "已收回并送检");
        click(deal.findViewById(R.id.fake_report_complete_tv));
        // lastIntent is the deal screen's, from the startedBy above.
        answer(check, deal);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(check.findViewById(R.id.check_client_submit));
        // Submitting the dealt report returns to the report list.
        Intent back = Screens.waitForStart(FakeReportedActivity.class.getName(), WAIT);
        assertNotNull(back);
        // Report 1 is read back: dealt status and the result typed above.
        JSONObject dealt = get("channel/fake/getFakeDetail?fakeId=1").getJSONObject("data");
        assertEquals(2, dealt.getInt("status"));
        assertEquals("已收回并送检", dealt.getJSONArray("productList").getJSONObject(0).getString("dealResult"));
        // A report already dealt with hides the finish button when it is opened.
        assertFalse(clickRow(fakes, "闵行烟酒店", CheckClientActivity.class).findViewById(R.id.check_client_submit).isShown()); // dealt: no finish
    }

    // ---- batch modify and tags (client list, top right menu) ----

    @Test
    public void batchModifyMovesAWholeGroup() throws Exception {
        // The rep account owns two groups of terminals, which the batch screens list.
        logInAs(REP);
        Activity list = openFunction(main, 43, ClientListActivity.class);
        // Top menu item 2 opens the group change.
        Activity batch = fromTopMenu(list, 2);
        click(batch.findViewById(R.id.batch_modify_confirm_btn));
        // Confirming with nothing ticked is refused with a prompt.
        assertEquals(batch.getString(R.string.batch_modify_no_client_error_hint), ShadowToast.getTextOfLatestToast());
        // Worked example: the first of the two groups is ticked, two target groups are offered,
        // and the second target is chosen.
        changeTheWholeFirstGroup(batch, 2, 1); // to 虹口片区
        // Every client of the ticked group now holds the target group's id.
        assertEquals("6", merchantNamed("长宁品酒坊").getJSONArray("groups").get(0).toString());
        assertEquals("6", merchantNamed("普陀社区超市").getJSONArray("groups").get(0).toString());
    }

    @Test
    public void batchModifySetsAWholeGroupsVisitFrequency() throws Exception {
        logInAs(REP);
        // Top menu item 1 opens the visit frequency; of the 31 frequencies offered, the seventh is
        // chosen.
        changeTheWholeFirstGroup(fromTopMenu(openFunction(main, 43, ClientListActivity.class), 1), 31, 6); // every 7 days
        // Both clients of the ticked group store 7 as their frequency.
        assertEquals(7, merchantNamed("长宁品酒坊").getInt("frequency"));
        assertEquals(7, merchantNamed("普陀社区超市").getInt("frequency"));
    }

    @Test
    public void tagsAreAddedToAWholeGroup() throws Exception {
        logInAs(REP);
        Activity list = openFunction(main, 43, ClientListActivity.class);
        // Top menu item 3 opens the tag change for groups.
        Activity batch = fromTopMenu(list, 3);
        RecyclerView groups = rows(batch);
        // Exactly two groups are offered.
        assertTrue(Screens.waitUntil(() -> count(groups) == 2, WAIT));
        layout(groups);
        // Only the first group's box is ticked.
        click(groups.getChildAt(0).findViewById(R.id.item_batch_modify_choose_cb));
        // Confirming with a group ticked opens the tag list.
        Activity tags = startedBy(batch, R.id.batch_modify_confirm_btn, TagsActivity.class);
        RecyclerView items = tags.findViewById(R.id.tags_list);
        // The tag list's first load waits behind a pull-to-refresh animation, so time is advanced
        // before waiting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the pull-to-refresh runs its animation first
        // More than one tag must be loaded before the third row is ticked.
        assertTrue(Screens.waitUntil(() -> items.getAdapter().getItemCount() > 1, WAIT));
        click(tags.findViewById(R.id.tv_batch_add));
        // Adding with no tag ticked is refused with a prompt.
        assertEquals("请勾选标签", ShadowToast.getTextOfLatestToast());

        layout(items);
        ((android.widget.CheckBox) items.getChildAt(2).findViewById(R.id.ck_tag)).setChecked(true);
        // Reset, so confirmDialog finds the dialog this click opens and not an older one.
        ShadowDialog.reset();
        click(tags.findViewById(R.id.tv_batch_add));
        confirmDialog();
        // Success is the latest toast; the message below shows the toast and the screen when it
        // never comes.
        boolean done = Screens.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        assertTrue(ShadowToast.getTextOfLatestToast() + " " + Screens.describe(tags), done);
        // The ticked tag is stored among the labels of a client of the ticked group.
        assertTrue(merchantNamed("普陀社区超市").getJSONArray("labels").toString().contains("陈列达标"));
    }


    // ---- dealer: modify, supplier relations ----

    @Test
    public void dealerIsModifiedFromItsDetail() throws Exception {
        logInAs(MANAGER);
        // dealerDetail waits until the dealer's relation and funds have both loaded.
        Activity dealer = dealerDetail();
        // The edit button is visible only to this dealer's owner.
        assertTrue(dealer.findViewById(R.id.toolbar_right_tv).isShown()); // its owner's edit
        Activity modify = startedBy(dealer, R.id.toolbar_right_tv, ModifyAgencyInfoActivity.class);
        // The edit screen fills the name after loading, so the test waits for it.
        assertTrue(Screens.waitUntil(() -> "上海酒业经销有限公司".equals(text(modify, R.id.modify_agency_client_name_et)), WAIT));
        // The save button is shown for this account.
        assertTrue(modify.findViewById(R.id.new_add_client_save_btn).isShown());
        // it supplies the sales company: its enterprise fields are locked, groups and frequency stay editable
        assertFalse(modify.findViewById(R.id.modify_agency_client_name_et).isEnabled());
        // The legal person field is an EditText, the input it would be if the fields were not
        // locked.
        assertTrue(modify.findViewById(R.id.modify_agency_legal_person_et) instanceof EditText); // an input where unlocked
        // Reset, so the null check below cannot be satisfied or broken by an earlier dialog.
        ShadowDialog.reset();
        click(modify.findViewById(R.id.new_add_client_save_btn)); // the dealer has no group yet
        // Saving without a group is refused with a prompt and no dialog.
        assertEquals(modify.getString(R.string.new_add_client_submit_error_hint), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The grouping field still shows its placeholder text.
        assertEquals(modify.getString(R.string.grouping), text(modify, R.id.new_add_client_grouping_tv));
        // pickFirst picks the first group, which makes the save acceptable.
        pickFirst(modify, R.id.new_add_client_grouping_tv);
        click(modify.findViewById(R.id.new_add_client_save_btn));
        confirmDialog();
        assertTrue(Screens.describe(modify), Screens.waitUntil(modify::isFinishing, WAIT));
        // A saved edit finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The dealer's stored group is the first one in the picker.
        assertEquals("7", merchantNamed("上海酒业经销有限公司").getJSONArray("groups").get(0).toString());
    }

    @Test
    public void dealerSupplyingTheSalesCompanyKeepsItsRelations() {
        // Opened with the default account.
        Activity dealer = dealerDetail();
        click(dealer.findViewById(R.id.add_relation_tv));
        // A dealer that supplies the sales company cannot take another relation; the toast gives
        // that reason.
        assertEquals("客户与销售公司存在供货关系,不能新增.", ShadowToast.getTextOfLatestToast());

        ListView relations = dealer.findViewById(R.id.agency_detail_supplier_relation_lv);
        // The first relation row, made by the adapter, holds the link to that relation's screen.
        View row = relations.getAdapter().getView(0, null, relations);
        Activity relation = startedBy(dealer, row.findViewById(R.id.agency_detail_look_more_tv), SupplierRelationActivity.class);
        assertEquals("示例酒业销售公司", text(relation, R.id.supplier_relation_supplier_name_tv));
        // The relation screen opened for an existing relation hides its add button.
        assertFalse(relation.findViewById(R.id.add_relation_btn).isShown());
        // It stays open, so it is viewing and not refusing.
        assertFalse(relation.isFinishing());
    }

    @Test
    public void dealerGetsANewSupplyRelationKeptInItsDetail() throws Exception {
        // millDetail opens a dealer with no relation to the sales company, as the manager.
        Activity dealer = millDetail();
        // The detail shows the dealer's visit frequency once it has loaded.
        assertEquals("2次/月", text(dealer, R.id.terminal_client_detail_visit_frequency_tv));
        // Cleared, so peek and waitForStart below see only the relation screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(dealer.findViewById(R.id.add_relation_tv));
        // The request code is peeked before waitForStart takes the start, so the relation's answer
        // can be delivered under the same code later.
        int asked = shadowOf(dealer).peekNextStartedActivityForResult().requestCode; // the code its answer comes back with
        // A controller, because the product screen returns to the relation screen with a new
        // intent.
        ActivityController<Activity> relationScreen = Screens.start(Screens.waitForStart(SupplierRelationActivity.class.getName(), WAIT));
        Activity relation = relationScreen.get();
        click(relation.findViewById(R.id.supplier_relation_client_type_ll));
        // The client type wheel sits in the screen's presenter, so the popup field is read from
        // there.
        confirmPopup(read(relation, "mPresenter"), "mWheelOnePopup");
        Activity suppliers = startedBy(relation, R.id.supplier_relation_supplier_name_ll, FiltrateGroupingSupplierActivity.class);
        // The supplier picker shows its search box with the dealer-search hint.
        assertTrue(Screens.texts(suppliers.getWindow().getDecorView()).contains("[搜索经销商名称]")); // its search box, with its word
        // The first supplier is ticked for the new relation.
        tickFirst(suppliers);
        Activity products = startedBy(suppliers, R.id.filtrate_grouping_supplier_confirm_btn, ProductActivity.class);
        ExpandableListView tree = products.findViewById(R.id.tree_view);
        // The tree's groups must load before a group can be expanded.
        assertTrue(Screens.waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() > 0, WAIT));
        // With group 0 expanded, flat position 0 is its own row and 1 and 2 are its first two
        // products.
        tree.expandGroup(0);
        tree.performItemClick(tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree), 1, 0); // its first product
        tree.performItemClick(tree.getExpandableListAdapter().getChildView(0, 1, false, null, tree), 2, 0); // and its second
        // Cleared, so the wait below sees the relation screen started again by the products'
        // confirm.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(products.findViewById(R.id.toolbar_right_tv));
        // Delivered to the relation screen already open, as a new intent carrying the two picked
        // products.
        relationScreen.newIntent(Screens.waitForStart(SupplierRelationActivity.class.getName(), WAIT));
        // The add button sends the relation after the confirm dialog.
        click(relation.findViewById(R.id.add_relation_btn));
        confirmDialog();
        assertTrue(Screens.describe(relation), Screens.waitUntil(relation::isFinishing, WAIT));
        // The relation is read back from the backend for the dealer's id.
        JSONArray kept = get("channel/supplier/v2/getSupplierDetail?merchantId=601").getJSONObject("data").getJSONArray("suppliers");
        assertEquals(1, kept.length());
        // The two ticked products are kept with the relation.
        assertEquals(2, kept.getJSONObject(0).getJSONArray("productIds").length());
        // The relation's result code reaches the detail under the peeked code, with no data; the
        // detail then reloads.
        shadowOf(dealer).callOnActivityResult(asked, shadowOf(relation).getResultCode(), null); // the detail reloads, with its client type
        ListView relations = dealer.findViewById(R.id.agency_detail_supplier_relation_lv);
        // The reloaded detail lists the new relation.
        assertTrue(Screens.waitUntil(() -> relations.getAdapter().getCount() == 1, WAIT));
        // Its client type is the one confirmed on the wheel.
        assertEquals("经销商", ((TextView) relations.getAdapter().getView(0, null, relations).findViewById(R.id.agency_detail_client_type_tv)).getText().toString());
        Activity again = startedBy(dealer, relations.getAdapter().getView(0, null, relations).findViewById(R.id.agency_detail_look_more_tv), SupplierRelationActivity.class);
        // Reopening the relation lists only the two products it holds.
        ListView ticked = again.findViewById(R.id.supplier_relation_product_lv); // reopened, it ticks the relation's two products only
        // The screen's description is the failure message if the count never reaches 2.
        assertTrue(Screens.describe(again), Screens.waitUntil(() -> ticked.getAdapter().getCount() == 2, WAIT));
    }

    @Test
    public void supplierWithAnOutOfProvinceProductTickedBeforeIsTickedWithAllItsOtherProducts() {
        // a full-mode user lists the out-of-province product (清泉, type 2) apart; it was ticked on an earlier pick
        com.velvilin.jxbfield.beans.UserInfoBean user = UserInfoUtil.getUserInfo();
        // Full mode on the logged-in user, persisted through the DAO so that the product screen
        // reads it.
        user.setFullJxb(true);
        com.velvilin.jxbfield.repo.db.DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().update(user);
        // An earlier pick for supplier 501 with one product checked, as the product screen
        // receives it in its extra.
        com.velvilin.jxbfield.beans.ProductBean earlier = new com.velvilin.jxbfield.beans.ProductBean();
        com.velvilin.jxbfield.beans.ProductBean.ProductInfoListBean outside = new com.velvilin.jxbfield.beans.ProductBean.ProductInfoListBean();
        // Product 7003 is the out-of-province product named in the comment above.
        outside.setId(7003);
        outside.setChecked(true);
        earlier.setCustId("501");
        // One product counted as checked, matching the one entry in the list.
        earlier.setCheckedCount(1);
        earlier.setProductInfoList(new ArrayList<>(java.util.Collections.singletonList(outside)));
        // Started directly with the supplier given as id and name joined by "==", and with the
        // earlier pick.
        Activity products = Screens.start(new Intent(main, ProductActivity.class).putExtra("isAllChooseSupplerProduct", true)
                .putStringArrayListExtra("supplierIdList", new ArrayList<>(java.util.Collections.singletonList("501==上海酒业经销有限公司")))
                .putExtra("supplierProductList", new ArrayList<>(java.util.Collections.singletonList(earlier)))).get();
        ExpandableListView tree = products.findViewById(R.id.tree_view);
        // The tree must have a group before it is expanded.
        assertTrue(Screens.waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() > 0, WAIT));
        tree.expandGroup(0);
        // Flat positions 1 and 2 are the first two products of the expanded group 0.
        tree.performItemClick(tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree), 1, 0);
        tree.performItemClick(tree.getExpandableListAdapter().getChildView(0, 1, false, null, tree), 2, 0);
        // Group views are made again from the adapter, so they show its current state.
        View group = tree.getExpandableListAdapter().getGroupView(0, true, null, tree);
        // Both products are counted as chosen and the supplier's box is ticked.
        assertEquals("2/2", ((TextView) group.findViewById(R.id.product_supplier_count_tv)).getText().toString());
        assertTrue(((android.widget.CheckBox) group.findViewById(R.id.product_supplier_all_choose_cb)).isChecked());
        // the same through the product's own box (off and on again), then through the supplier's box
        View second = tree.getExpandableListAdapter().getChildView(0, 1, false, null, tree).findViewById(R.id.item_multitude_check_box);
        // Unticking and ticking again must leave the count where it was.
        second.performClick();
        second.performClick();
        // The supplier's box is read from a freshly made group view, after the product toggles.
        View all = tree.getExpandableListAdapter().getGroupView(0, true, null, tree).findViewById(R.id.product_supplier_all_choose_cb);
        assertTrue(((android.widget.CheckBox) all).isChecked());
        // Unticking the supplier's box and ticking it again must give the same count.
        all.performClick();
        all.performClick();
        group = tree.getExpandableListAdapter().getGroupView(0, true, null, tree);
        // Still two of two, so the earlier out-of-province product is neither lost nor counted
        // twice.
        assertEquals("2/2", ((TextView) group.findViewById(R.id.product_supplier_count_tv)).getText().toString());
    }

    // ---- duplicate binding, international location ----

    @Test
    public void newClientBindsTheClientHoldingItsNumber() {
        // The default account opens the new-client screen.
        Activity add = openFunction(main, 44, NewAddClientActivity.class);
        // The bind hint is hidden until a number already held is entered.
        assertFalse(add.findViewById(R.id.new_add_client_bind_repetition_hint_tv).isShown());
        // Focus goes to the phone field first, so that moving it away counts as leaving that
        // field.
        add.findViewById(R.id.new_add_client_mobile_phone_et).requestFocus();
        type(add, R.id.new_add_client_mobile_phone_et, "13900000004");
        // The number is looked up on losing focus, not while typing.
        add.findViewById(R.id.new_add_client_name_et).requestFocus(); // leaving the field looks the number up
        // The hint shows once the lookup finds a client with that number.
        assertTrue(Screens.waitUntil(() -> add.findViewById(R.id.new_add_client_bind_repetition_hint_tv).isShown(), WAIT));
        Activity bind = startedBy(add, R.id.new_add_client_bind_repetition_hint_tv, BindRepetitionClientActivity.class);
        // One client holds the number.
        assertTrue(Screens.waitUntil(() -> count(rows(bind)) == 1, WAIT));
        layout(rows(bind));
        // Reset, so confirmDialog finds the bind dialog this click opens.
        ShadowDialog.reset();
        click(rows(bind).getChildAt(0));
        confirmDialog();
        // lastIntent is the bind screen's, set by the startedBy above.
        answer(add, bind);
        // Binding fills the new-client form with the bound client's name.
        assertEquals("闵行烟酒店", text(add, R.id.new_add_client_name_et));
    }

    @Test
    public void internationalAccountLocatesANewClientOnItsOwnScreen() {
        // The international account locates a new client on its own screen.
        main = Screens.logIn(1);
        Activity add = openFunction(main, 44, NewAddClientActivity.class);
        // The address field starts the international location screen for this account.
        Activity location = startedBy(add, R.id.new_add_client_address_tv, ClientLocationInternationalActivity.class);
        // It still shows the class's fix.
        assertTrue(Screens.waitUntil(() -> text(location, R.id.client_location_address_tv).contains("张杨路800号"), WAIT));
        location.findViewById(R.id.client_location_address_ll).performClick();
        // Confirming the address and handing it back fills the form like the domestic screen does.
        answer(add, location);
        // The area is again the four fix values joined together.
        assertEquals("中国上海市上海市浦东新区", text(add, R.id.new_add_client_address_tv));
    }

    @Test
    public void internationalTerminalShowsItsTypeInEnglishOnceTheAppIsSwitchedToEnglish() {
        // Logged in as the international account.
        main = Screens.logIn(1);
        // The settings list is reached through ScanSettingActivity directly; row 1's switch is the
        // language switch, per the comment below.
        ListView switches = Screens.start(new Intent(main, ScanSettingActivity.class)).get().findViewById(R.id.function_setting_lv); // the Me tab's settings
        ((android.widget.CheckBox) switches.getAdapter().getView(1, null, switches).findViewById(R.id.function_switch_cb)).performClick(); // English (186)
        // Screens.clientDetail opens the named client's detail, whose type then reads in English.
        assertEquals("Convenience store", text(Screens.clientDetail(main, "铜锣湾酒品店"), R.id.terminal_client_detail_type_tv));
    }

    // ---- dealer inventory (207) ----

    @Test
    public void dealerInventoryOpensAfterTheDateWindowHint() {
        // Function 207's client list also opens a dealer's stock report.
        Activity list = openFunction(main, 207, ClientListActivity.class);
        // The server time is a private field filled with the list, so both are waited for.
        assertTrue(Screens.waitUntil(() -> count(rows(list)) > 5 && read(list, "mServerTime") != null, WAIT));
        // rows is kept so the loop below reads the same view.
        RecyclerView rows = rows(list);
        layout(rows);
        ShadowDialog.reset();
        // Both dialogs and started activities are cleared, so the checks below see only what the
        // dealer row's click does.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only the dealer row is clicked; its position is found by its text.
            if (Screens.texts(rows.getChildAt(i)).contains("上海酒业经销有限公司")) click(rows.getChildAt(i));
        }
        // Worked example: a server time shaped like YYYY-MM-17 hh:mm:ss gives "YYYY-MM-17", then
        // "17", the day of the month.
        int day = Integer.parseInt(((String) read(list, "mServerTime")).split(" ")[0].split("-")[2]);
        // From day 6 to day 24 the click shows a date hint and starts nothing until its dialog is
        // confirmed; on other days the report is started at once.
        if (day > 5 && day < 25) {
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            confirmDialog();
        }
        // Either way, the dealer's new stock report is started.
        Intent intent = Screens.waitForStart(NewRepertoryActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity report = Screens.start(intent).get();
        // A short settle lets the report's start-up finish before checking that it stayed open.
        Screens.settle(300);
        assertFalse(report.isFinishing());
        // a typed count too long for a number gets the limit prompt, for the boxes and for the bottles
        ExpandableListView products = report.findViewById(R.id.visit_plan_display_elv);
        assertTrue(Screens.waitUntil(() -> products.getExpandableListAdapter().getGroupCount() > 0, WAIT));
        // The first product row, which holds the box and the bottle counts.
        View row = products.getExpandableListAdapter().getChildView(0, 0, false, null, products);
        // Each count opens its own input dialog, with the same limit.
        for (int count : new int[]{R.id.visit_plan_display_item_num, R.id.visit_plan_display_item_numtwo}) {
            click(row.findViewById(count));
            android.app.AlertDialog typed = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) typed.findViewById(R.id.input_order_id_editTxt)).setText("12345678901");
            // 11 digits are more than the 10 that Integer.MAX_VALUE has, so the typed count cannot
            // fit in an int.
            click(typed.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            Screens.settle(200);
            // Only the start of the toast is compared, since the limit prompt continues with more
            // text.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(report.getString(R.string.visit_plan_quantity_cannot_exceed)));
        }
    }

    // ---- international dealer (account 2001): detail, edit, supplier products, addresses ----

    @Test
    public void internationalDealerShowsItsContractAndSupplierProducts() {
        // The international dealer's detail, opened through the helper as the international
        // account.
        Activity dealer = internationalDealerDetail();
        // The contract code, contract kind and supplier all appear on the detail.
        assertTrue(Screens.texts(dealer.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("HT-2024-502", "两方合同", "上海酒业经销有限公司")));
        ListView suppliers = dealer.findViewById(R.id.agency_detail_supplier_lv);
        // The first supplier row's look link opens that supplier's products.
        Activity products = startedBy(dealer, suppliers.getAdapter().getView(0, null, suppliers).findViewById(R.id.item_supplier_look_tv),
                TerminalSupplierProductActivity.class);
        ExpandableListView tree = products.findViewById(R.id.tree_view);
        // One group for the one supplier.
        assertTrue(Screens.waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 1, WAIT));
        tree.expandGroup(0);
        // Expanding makes the child rows; the settle lets them be drawn.
        Screens.settle(100);
        // Both products of the supplier are listed.
        assertTrue(Screens.texts(tree).containsAll(java.util.Arrays.asList("金樽 52度 500ml", "金樽 42度 500ml")));
    }

    @Test
    public void internationalDealerIsEditedWithItsCompeteProducts() throws Exception {
        Activity dealer = internationalDealerDetail();
        // The toolbar button opens the international edit screen.
        Activity modify = startedBy(dealer, R.id.toolbar_right_tv, ModifyAgencyInternationalActivity.class);
        // Saved now, because the startedBy calls below overwrite lastIntent before this result is
        // delivered.
        Intent edit = lastIntent;
        // The edit screen shows the contract code.
        assertEquals("HT-2024-502", text(modify, R.id.modify_agency_contract_code_tv));
        // Reset, so the null check below is about this save only.
        ShadowDialog.reset();
        click(modify.findViewById(R.id.new_add_client_save_btn)); // no group yet
        // Saving without a group is refused with a prompt and no dialog.
        assertEquals(modify.getString(R.string.new_add_client_submit_error_hint), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // compete products: the series opens its products; the one already held stays ticked, a second is added
        Activity compete = startedBy(modify, R.id.new_add_client_compete_product_tv, CompeteProductActivity.class);
        ListView products = compete.findViewById(R.id.compete_product_list_view);
        // Four rows at first, with the series still collapsed.
        assertTrue(Screens.waitUntil(() -> products.getAdapter().getCount() == 4, WAIT));
        // Tapping a series row expands its products, making six rows.
        tap(products, 1); // 甲系列
        assertEquals(6, products.getAdapter().getCount());
        // Row 3 is a second product, added beside the one already held.
        tap(products, 3); // 250ml
        // The toolbar button confirms the ticks and finishes the screen.
        click(compete.findViewById(R.id.toolbar_right_tv));
        // lastIntent is the compete screen's intent, from the startedBy above.
        answer(modify, compete);
        // Two compete products: the one held before and the one added.
        assertEquals(2, ((ListView) modify.findViewById(R.id.new_add_client_compete_product_list_view)).getAdapter().getCount());

        // A group is picked, so saving is now accepted.
        pickFirst(modify, R.id.new_add_client_grouping_tv);
        click(modify.findViewById(R.id.new_add_client_save_btn));
        confirmDialog();
        assertTrue(Screens.describe(modify), Screens.waitUntil(modify::isFinishing, WAIT));
        // The edit's result is delivered with the intent saved earlier, which makes the detail
        // reload.
        shadowOf(dealer).receiveResult(edit, shadowOf(modify).getResultCode(), null);
        // The detail shows the group picked.
        assertTrue(Screens.waitUntil(() -> "香港片区".equals(text(dealer, R.id.terminal_client_detail_grouping_tv)), WAIT));
        // Compete products are joined by a line break, in the order held then added.
        assertEquals("甲系列  500ml\n甲系列  250ml", text(dealer, R.id.terminal_client_detail_complete_product_tv));
        // The supplier list keeps its supplier after the edit.
        assertEquals("上海酒业经销有限公司", ((SupplierBean) ((ListView) dealer.findViewById(R.id.agency_detail_supplier_lv))
                .getAdapter().getItem(0)).getSupplierName());
    }

    @Test
    public void internationalDealerGetsANewReceiveAddress() {
        Activity dealer = internationalDealerDetail();
        // The address manage link opens the dealer's address list.
        Activity addresses = startedBy(dealer, R.id.terminal_client_detail_address_manage_tv, MyAddressActivity.class);
        // addReceiveAddress uses the international location screen for this dealer.
        Activity add = addReceiveAddress(addresses, ClientLocationInternationalActivity.class, "林峰", "85230000009", "葵涌货柜码头3号仓");
        answer(addresses, add);
        // The address list refreshes behind a pull-to-refresh animation, so time is advanced
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the pull-to-refresh runs its animation first
        // The new address is listed behind its district.
        assertTrue(Screens.waitUntil(() -> Screens.describe(addresses).contains("浦东新区  葵涌货柜码头3号仓"), WAIT));
    }

    @Test
    public void domesticDealerGetsANewReceiveAddressWithTheAreaCodesOfItsDistrict() throws Exception {
        // The domestic dealer with no relation to the sales company.
        Activity dealer = millDetail();
        Activity addresses = startedBy(dealer, R.id.agency_detail_look_address_tv, MyAddressActivity.class);
        // The add button is visible on this dealer's list.
        assertTrue(addresses.findViewById(R.id.my_address_add_receive_address_btn).isShown());
        addReceiveAddress(addresses, ClientLocationActivity.class, "陈涛", "13800000041", "张杨路800号成品仓");
        // The stored address is read back from the backend's first row for the dealer.
        JSONObject stored = get("channel/address/getList?merchantId=601").getJSONObject("data")
                .getJSONObject("addressList").getJSONArray("rows").getJSONObject(0);
        // The detail typed is stored as the address.
        assertEquals("张杨路800号成品仓", stored.getString("address"));
        assertEquals("310000", stored.getString("provinceCode"));
        assertEquals("310100", stored.getString("cityCode"));
        // The district code equals the adcode entry of the class's fix; the province and city
        // codes come from the lookup made for that district.
        assertEquals("310115", stored.getString("districtCode"));
    }

    // ---- client type filter, clients of one group in the batch screen, outlets of a group for a branch application ----

    @Test
    public void clientListIsFilteredByAClientTypeButNotByATerminalAndADealerTypeAtOnce() {
        // Default account, client list function.
        Activity list = openFunction(main, 43, ClientListActivity.class);
        // The list loads before the filter is opened.
        assertTrue(Screens.waitUntil(() -> count(rows(list)) > 5, WAIT));
        // The filter panel is shown, and setChecked below makes sure the tab is checked.
        click(list.findViewById(R.id.client_list_nearly_filtrate_rb));
        ((RadioButton) list.findViewById(R.id.client_list_nearly_filtrate_rb)).setChecked(true);
        // The client type row opens the type picker.
        Activity types = startedBy(list, R.id.client_list_choose_client_type_ll, ClientTypeActivity.class);
        ListView rows = types.findViewById(R.id.list_view);
        // Two top rows, one for terminals and one for dealers.
        assertTrue(Screens.waitUntil(() -> rows.getAdapter().getCount() == 2, WAIT)); // terminal, dealer
        // Tapping a top row expands its groups, so the later rows shift down.
        tap(rows, 0); // the terminal groups
        tap(rows, 1); // 零售终端: 便利店, 烟酒店
        tap(rows, 2); // 便利店
        // After the expansions, row 5 is the dealer top row and row 6 is a dealer type.
        tap(rows, 5); // the dealer types
        tap(rows, 6); // 经销商
        // A terminal type and a dealer type picked together are refused with a toast.
        click(types.findViewById(R.id.toolbar_right_tv));
        assertEquals("经销商类型和终端类型不能同时选择。", ShadowToast.getTextOfLatestToast());
        // The picker stays open after the refusal.
        assertFalse(types.isFinishing());

        // Tapping the dealer type again unticks it, leaving only the terminal type.
        tap(rows, 6);
        click(types.findViewById(R.id.toolbar_right_tv));
        // lastIntent is the type picker's, from the startedBy above.
        answer(list, types);
        // Filtering now applies the one terminal type.
        click(list.findViewById(R.id.client_list_filtrate_btn));
        // Three clients of that type remain.
        assertTrue(Screens.waitUntil(() -> count(rows(list)) == 3, WAIT)); // the convenience stores of the user's supplier (501)
        // Rows laid out after the filtered load.
        layout(rows(list));
        // Each of the three rows shows the picked type.
        for (int i = 0; i < 3; i++) assertTrue(Screens.texts(rows(list).getChildAt(i)).contains("便利店"));
    }

    @Test
    public void batchModifyMovesTheClientsPickedInAGroup() throws Exception {
        // Rep account with its two groups.
        logInAs(REP);
        Activity list = openFunction(main, 43, ClientListActivity.class);
        // Item 2 is the group change.
        Activity batch = fromTopMenu(list, 2);
        RecyclerView groups = rows(batch);
        // Exactly two groups are offered.
        assertTrue(Screens.waitUntil(() -> count(groups) == 2, WAIT));
        layout(groups);
        // A row click, instead of ticking its box, opens the group's clients to pick from.
        Activity clients = startedBy(batch, groups.getChildAt(0), BatchModifyClientActivity.class); // 长宁普陀片区
        RecyclerView picks = rows(clients);
        // Two clients in that group.
        assertTrue(Screens.waitUntil(() -> count(picks) == 2, WAIT));
        layout(picks);
        // The client's row is found by text, because the order of the two rows is not fixed.
        int row = Screens.texts(picks.getChildAt(0)).contains("长宁品酒坊") ? 0 : 1;
        click(picks.getChildAt(row));
        // Confirming the one pick finishes the clients screen.
        click(clients.findViewById(R.id.batch_modify_confirm_btn));
        // lastIntent is the clients screen's, from the startedBy above.
        answer(batch, clients);

        // Confirming on the batch screen now opens the target groups.
        Activity submit = startedBy(batch, R.id.batch_modify_confirm_btn, BatchModifySubmitActivity.class);
        RecyclerView targets = rows(submit);
        // Two target groups are offered.
        assertTrue(Screens.waitUntil(() -> count(targets) == 2, WAIT));
        layout(targets);
        // Reset, so confirmDialog finds the dialog this row's click opens.
        ShadowDialog.reset();
        click(targets.getChildAt(1)); // 虹口片区
        // Cleared, so the wait below sees the client list started after the confirm.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        confirmDialog();
        // A finished change returns to the client list.
        assertNotNull(Screens.waitForStart(ClientListActivity.class.getName(), WAIT));
        // The picked client moved to the target group.
        assertEquals("6", merchantNamed("长宁品酒坊").getJSONArray("groups").get(0).toString());
        // The other client kept its group.
        assertEquals("3", merchantNamed("普陀社区超市").getJSONArray("groups").get(0).toString());
    }

    @Test
    public void batchModifyMovesTheClientsPickedOfASupplierToAnother() throws Exception {
        logInAs(REP);
        // Item 0 is the supplier change.
        Activity batch = fromTopMenu(openFunction(main, 43, ClientListActivity.class), 0);
        RecyclerView suppliers = rows(batch);
        // Three suppliers are offered.
        assertTrue(Screens.waitUntil(() -> count(suppliers) == 3, WAIT));
        // The supplier list shows its search box with the dealer-search hint.
        assertTrue(Screens.texts(batch.getWindow().getDecorView()).contains("[搜索经销商名称]")); // its search box, with its word
        layout(suppliers);
        // The first supplier's row opens its clients to pick from.
        Activity clients = startedBy(batch, suppliers.getChildAt(0), BatchModifyClientActivity.class); // 上海酒业经销有限公司
        RecyclerView picks = rows(clients);
        // Seven clients are listed for that supplier.
        assertTrue(Screens.waitUntil(() -> count(picks) == 7, WAIT)); // the stand-in lists every user's clients of 501
        click(clients.findViewById(R.id.batch_modify_confirm_btn));
        // Confirming with no client picked is refused with a prompt.
        assertEquals(clients.getString(R.string.batch_modify_no_client_error_hint), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 7; i++) {
            layout(picks); // the looper's own layout pass keeps only the rows the screen shows
            // Each row's texts are read after laying out again, so the child at index i exists.
            java.util.List<String> row = Screens.texts(picks.getChildAt(i));
            if (row.contains("长宁品酒坊") || row.contains("普陀社区超市")) click(picks.getChildAt(i));
        }
        // Confirming the picks opens the target suppliers and finishes the clients screen.
        Activity submit = startedBy(clients, R.id.batch_modify_confirm_btn, BatchModifySubmitActivity.class);
        assertTrue(clients.isFinishing());
        RecyclerView targets = rows(submit);
        // Three suppliers are offered as targets.
        assertTrue(Screens.waitUntil(() -> count(targets) == 3, WAIT));
        assertTrue(Screens.texts(submit.getWindow().getDecorView()).contains("[搜索经销商名称]"));
        layout(targets);
        // Reset, so confirmDialog finds the dialog this row's click opens.
        ShadowDialog.reset();
        // The third target supplier is chosen.
        click(targets.getChildAt(2)); // 浦东酒水批发部
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        confirmDialog();
        // The change returns to the client list.
        assertNotNull(Screens.waitForStart(ClientListActivity.class.getName(), WAIT));
        // A picked client now holds the target supplier's id.
        assertEquals("503", merchantNamed("普陀社区超市").getString("supplierId"));
        // A client of the same supplier that was not picked keeps the old one.
        assertEquals("501", merchantNamed("浦东好邻居便利店").getString("supplierId"));
        // The other picked client's detail lists the target supplier.
        ListView shown = Screens.clientDetail(main, "长宁品酒坊").findViewById(R.id.terminal_client_detail_supplier_lv);
        assertEquals("浦东酒水批发部", ((SupplierBean) shown.getAdapter().getItem(0)).getSupplierName());
    }

    @Test
    public void branchApplicationTakesTheOutletsPickedInAGroup() {
        // Function 226 opens the branch application.
        Activity apply = openFunction(main, 226, ApplyActivity.class);
        click(apply.findViewById(R.id.website_application_type_ll));
        // The type popup's confirm keeps its first entry, which the client picker below needs.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_btn).performClick();
        Activity groups = startedBy(apply, R.id.website_application_select_client_ll, WebsiteApplyGroupActivity.class);
        // Saved now, because the startedBy below overwrites lastIntent before this result is
        // delivered.
        Intent groupsIntent = lastIntent;
        // Two groups are offered.
        assertTrue(Screens.waitUntil(() -> count(rows(groups)) == 2, WAIT));
        layout(rows(groups));
        // A group row opens that group's outlets.
        Activity outlets = startedBy(groups, rows(groups).getChildAt(0), WebsiteApplyClientActivity.class);
        // The title names the picker and the group.
        assertEquals("选择客户 浦东片区", text(outlets, R.id.toolbar_title_tv));
        RecyclerView picks = rows(outlets);
        // Two outlets in the group.
        assertTrue(Screens.waitUntil(() -> count(picks) == 2, WAIT));
        layout(picks);
        // Only the first outlet is picked.
        click(picks.getChildAt(0));
        click(outlets.findViewById(R.id.batch_modify_confirm_btn));
        // lastIntent is the outlets screen's, from the startedBy above.
        answer(groups, outlets);
        // Confirming the groups screen finishes it with the picked outlets.
        click(groups.findViewById(R.id.confirm_btn));
        assertTrue(groups.isFinishing());
        // The groups screen's result reaches the application under the intent saved earlier.
        shadowOf(apply).receiveResult(groupsIntent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        // The application shows how many outlets were picked: one.
        assertEquals("1", text(apply, R.id.website_application_select_client_tv));
    }

    @Test
    public void outletsToInspectAreFilteredByAClientType() {
        // Function 616 opens the inspection map.
        Activity map = openFunction(main, 616, InspectionMapActivity.class);
        // The map layout must be shown before its list button is used.
        assertTrue(Screens.waitUntil(map.findViewById(R.id.layout_map_inspection)::isShown, WAIT));
        Activity outlets = startedBy(map, R.id.client_list_btn, Checklist0fOutletsActivity.class);
        // The outlets list is wrapped in a CustomRecyclerView; the inner RecyclerView holds the
        // rows.
        RecyclerView list = ((CustomRecyclerView) outlets.findViewById(R.id.client_patrol_client_recycler_view)).getRecyclerView();
        // More than three outlets before filtering.
        assertTrue(Screens.waitUntil(() -> count(list) > 3, WAIT));
        // The filter tab shows the filter panel; setChecked below makes sure it is checked.
        click(outlets.findViewById(R.id.filter_bt));
        ((RadioButton) outlets.findViewById(R.id.filter_bt)).setChecked(true);
        Activity types = startedBy(outlets, R.id.client_list_choose_client_type_ll, ClientTypeActivity.class);
        ListView rows = types.findViewById(R.id.list_view);
        // Two top rows: terminals and dealers.
        assertTrue(Screens.waitUntil(() -> rows.getAdapter().getCount() == 2, WAIT));
        tap(rows, 0); // the terminal groups: 零售终端, 餐饮终端
        // Expanding the second group shifts its type into row 3.
        tap(rows, 2); // 餐饮终端: 中餐馆
        // Row 3 is the one type picked.
        tap(rows, 3);
        click(types.findViewById(R.id.toolbar_right_tv));
        // lastIntent is the type picker's, from the startedBy above.
        answer(outlets, types);
        click(outlets.findViewById(R.id.client_list_filtrate_btn));
        // One outlet of that type remains.
        assertTrue(Screens.waitUntil(() -> count(list) == 1, WAIT));
        layout(list);
        // It is the outlet expected for that type.
        assertTrue(Screens.texts(list.getChildAt(0)).contains("静安酒家"));
    }

    // ---- the details' record and statistics tabs, the main screen's statement tab ----

    @Test
    public void terminalDetailListsTheClientsOrdersOnItsOrderTab() {
        // The terminal detail is reached from the client list.
        Activity list = Screens.openFunction(main, 43, ClientListActivity.class);
        RecyclerView rows = Screens.rows(list);
        assertTrue(Screens.waitUntil(() -> Screens.count(rows) > 1, WAIT));
        // Rows laid out so the loop below can find the terminal's row.
        Screens.layout(rows);
        // Only the terminal's row is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) if (Screens.texts(rows.getChildAt(i)).contains("浦东好邻居便利店")) Screens.click(rows.getChildAt(i));
        // Screens.next gives the detail started by that click.
        Activity detail = Screens.next(TerminalClientDetailActivity.class);
        ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.common_tab_layout)).getTabAt(1).select(); // 订单记录
        // The order list of tab 1.
        RecyclerView orders = Screens.rows(detail);
        // Two orders for this client.
        assertTrue(Screens.waitUntil(() -> Screens.count(orders) == 2, WAIT));
        Screens.layout(orders);
        // The newest order first, its fields joined in the row's order.
        assertEquals("待发货|待收款|未扫码|SO20240506002|1200.00元|王明|2024-05-06 15:40:00",
                String.join("|", Screens.texts(orders.getChildAt(0))));

        // filtered by state (已完成), then by date (May 6th) alone
        Screens.click(detail.findViewById(R.id.toolbar_right_tv)); // 筛选
        android.widget.GridView states = detail.findViewById(R.id.filtrate_statue_gv);
        // The state grid is laid out so its children exist.
        Screens.layout(states);
        // The sixth state's box is ticked.
        Screens.click(states.getChildAt(5).findViewById(R.id.client_list_filtrate_grade_a_cb));
        Screens.click(detail.findViewById(R.id.filtrate_confirm_btn));
        // One order remains, and it is the one in that state.
        assertTrue(Screens.waitUntil(() -> Screens.count(orders) == 1 && shows(orders, "SO20240501001"), WAIT));
        Screens.click(detail.findViewById(R.id.toolbar_right_tv));
        // Reset clears the state first, so the date filter below applies alone.
        Screens.click(detail.findViewById(R.id.filtrate_reset_btn));
        ((TextView) detail.findViewById(R.id.filtrate_start_time_tv)).setText("2024-05-06");
        ((TextView) detail.findViewById(R.id.filtrate_end_time_tv)).setText("2024-05-06");
        // The same start and end day keeps orders of that one day.
        Screens.click(detail.findViewById(R.id.filtrate_confirm_btn));
        // One order of that day remains.
        assertTrue(Screens.waitUntil(() -> Screens.count(orders) == 1 && shows(orders, "SO20240506002"), WAIT));
    }

    @Test
    public void terminalDetailOpenedFromAMarketingActivityTitlesItsVisitAndOrderTabs() {
        // 王明's order-only detail (182) keeps the visit record beside the orders for a marketing activity's client
        TerminalClientDetailActivity.startActivity(main, TerminalClientDetailActivity.MARKETING_ACTIVE_FLAG, "3001");
        Activity detail = Screens.next(TerminalClientDetailActivity.class);
        com.google.android.material.tabs.TabLayout tabs = detail.findViewById(R.id.common_tab_layout);
        // Three tabs for this flag.
        assertEquals(3, tabs.getTabCount());
        // The visit record tab is kept in second place.
        assertEquals(detail.getString(R.string.terminal_client_detail_tab_visit_record), tabs.getTabAt(1).getText().toString());
        // Order records come third.
        assertEquals(detail.getString(R.string.terminal_client_detail_tab_order_record), tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void terminalDetailOpenedFromAPushOrThePatrolShowsItsStatisticsTab() {
        // Both flags open the same client and must end their tabs with the statistics tab.
        for (int flag : new int[]{TerminalClientDetailActivity.MSG_PUSH_FLAG, TerminalClientDetailActivity.CLIENT_PATROL_FLAG}) {
            TerminalClientDetailActivity.startActivity(main, flag, "3001");
            Activity detail = Screens.next(TerminalClientDetailActivity.class);
            com.google.android.material.tabs.TabLayout tabs = detail.findViewById(R.id.common_tab_layout);
            // The last tab, whatever the count for that flag.
            com.google.android.material.tabs.TabLayout.Tab last = tabs.getTabAt(tabs.getTabCount() - 1);
            assertEquals(detail.getString(R.string.terminal_client_detail_tab_data_statistics), last.getText().toString());
            last.select();
            // The statistics page's list exists once its tab is selected.
            assertNotNull(detail.findViewById(R.id.order_lv)); // the statistics page under its title
        }
    }

    @Test
    public void terminalDetailListsTheClientsInspectionsOnItsInspectionTab() {
        // the account without the order-only detail (function 182) sees the visit and inspection tabs too
        main = Screens.logIn(1);
        // The international account's client list.
        Activity list = Screens.openFunction(main, 43, ClientListActivity.class);
        RecyclerView rows = Screens.rows(list);
        assertTrue(Screens.waitUntil(() -> Screens.count(rows) > 1, WAIT));
        // Rows laid out so the loop below can find the terminal's row.
        Screens.layout(rows);
        // Only that terminal's row is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) if (Screens.texts(rows.getChildAt(i)).contains("铜锣湾酒品店")) Screens.click(rows.getChildAt(i));
        Activity detail = Screens.next(TerminalClientDetailActivity.class);
        com.google.android.material.tabs.TabLayout tabs = detail.findViewById(R.id.common_tab_layout);
        // Four tabs for this account.
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(3).select(); // 巡检记录
        // The inspection list is wrapped in a CustomRecyclerView.
        RecyclerView inspections = ((CustomRecyclerView) detail.findViewById(R.id.inspection_record_rv)).getRecyclerView();
        // Two inspections for this client.
        assertTrue(Screens.waitUntil(() -> Screens.count(inspections) == 2, WAIT));
        Screens.layout(inspections);
        // The newest inspection first, its fields joined in the row's order.
        assertEquals("巡检人：林峰 国际业务部|1小时30分钟|2024-05-09 10:00:00|香港湾仔区轩尼诗道500号|何伟,该月绩效得分 +2",
                String.join("|", Screens.texts(inspections.getChildAt(0))));
    }

    @Test
    public void dealerDetailShowsItsOrderStatisticsOnItsStatisticsTab() {
        // The dealer detail is reached from the client list.
        Activity list = Screens.openFunction(main, 43, ClientListActivity.class);
        RecyclerView rows = Screens.rows(list);
        assertTrue(Screens.waitUntil(() -> Screens.count(rows) > 1, WAIT));
        // Rows laid out so the loop below can find the dealer's row.
        Screens.layout(rows);
        // Only the dealer row is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) if (Screens.texts(rows.getChildAt(i)).contains("上海酒业经销有限公司")) Screens.click(rows.getChildAt(i));
        Activity dealer = Screens.next(AgencyNewDetailActivity.class);
        ((com.google.android.material.tabs.TabLayout) dealer.findViewById(R.id.common_tab_layout)).getTabAt(2).select(); // 数据统计
        // The order count loads after the tab is selected; the screen's description is the failure
        // message.
        assertTrue(Screens.describe(dealer), Screens.waitUntil(() -> "8".equals(Screens.text(dealer, R.id.order_num_tv)), WAIT));
        // The total is shown in units of ten thousand, with two decimals.
        assertEquals("8.40万", Screens.text(dealer, R.id.total_tv));
        assertEquals("7", Screens.text(dealer, R.id.average_days_tv));
        // The statistics fragment's view is found among the fragments, because its list is not
        // reached through the activity's ids.
        View stats = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) dealer).getSupportFragmentManager().getFragments()) {
            if (f instanceof TerminalClientDetailDataStatisticsFragment) stats = f.getView();
        }
        ListView goods = stats.findViewById(R.id.order_lv); // the best sellers
        // Four items: the list's header, two products and its footer.
        assertEquals(4, goods.getAdapter().getCount()); // its header, two products, its footer
        // Item 1, the first product after the header, shows its name and bottle count.
        assertTrue(Screens.texts(goods.getAdapter().getView(1, null, goods)).containsAll(java.util.Arrays.asList("金樽 52度 500ml", "150瓶")));
    }

    @Test
    public void terminalStatisticsLeftAsTheirChartsComeBackCloseQuietly() throws Exception {
        Activity list = openFunction(main, 43, ClientListActivity.class);
        assertTrue(Screens.waitUntil(() -> count(rows(list)) > 5, WAIT));
        // The terminal's detail from the client list.
        Activity terminal = clickRow(list, "浦东好邻居便利店", TerminalClientDetailActivity.class);
        android.widget.GridView menu = terminal.findViewById(R.id.menu_gv);
        // The first menu entry starts the statistics screen.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0); // 数据统计
        // The start is taken without running the screen; the controller below runs it.
        Intent open = Screens.waitForStart(com.velvilin.jxbfield.activities.inspection.DataStatisticsActivity.class.getName(), WAIT);
        ActivityController<com.velvilin.jxbfield.activities.inspection.DataStatisticsActivity> statistics =
                org.robolectric.Robolectric.buildActivity(com.velvilin.jxbfield.activities.inspection.DataStatisticsActivity.class, open).create().start();
        // The statistics screen is only created and started, so its calls go out while it is still
        // in the started state.
        assertNotNull(statistics.get().findViewById(R.id.order_lv)); // its summary and charts are asked for
        // their answers come back while the user leaves: they run once the fragment is no longer attached
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) read(com.velvilin.jxbfield.http.OkHttpHelper.getInstance(), "mOkHttpClient")).dispatcher();
        // Polls every 20 ms until no call is running or WAIT has passed, so the answers are queued
        // before the screen goes away.
        for (long end = System.currentTimeMillis() + WAIT; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) Thread.sleep(20);
        // Stopping and destroying before the answers run leaves the fragment detached.
        statistics.stop().destroy();
        // The queued answers run now on the main looper, against the detached fragment.
        Screens.callsSettled();
        // The test passes when the answers ran without error and the screen ended destroyed.
        assertTrue(statistics.get().isDestroyed());
    }

    @Test
    public void statementTabRanksTheTeamsOrdersAndDistances() {
        // The statement tab of the main screen.
        Screens.click(main.findViewById(R.id.main_statement_rb));
        // The list exists only after the tab has loaded; more than two items means its header and
        // two rows.
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.order_list_lv) != null
                && ((ListView) main.findViewById(R.id.order_list_lv)).getAdapter().getCount() > 2, WAIT)); // the header and two rows
        // The list's parent holds the rankings beside the list, so its texts are read together.
        View board = (View) main.findViewById(R.id.order_list_lv).getParent();
        // Laid out so the rows' texts can be read.
        Screens.layout(board);
        // All texts joined, so one entry's columns read as one substring.
        String shown = String.join("|", Screens.texts(board));
        // One member's amount and order count, in the board's column order.
        assertTrue(shown, shown.contains("赵丽|28600|12"));
        // A member's distance, in metres.
        assertTrue(shown, shown.contains("王明|12600米"));
        // The third member is listed.
        assertTrue(shown, shown.contains("孙悦"));
    }

    // ---- helpers ----

    private Activity internationalDealerDetail() {
        // The international account, whose client list holds the international dealer.
        main = Screens.logIn(1);
        Activity list = openFunction(main, 43, ClientListActivity.class);
        // More than five rows, so the dealer row is loaded.
        assertTrue(Screens.waitUntil(() -> count(rows(list)) > 5, WAIT));
        Activity dealer = clickRow(list, "香港酒品贸易公司", AgencyDetailInternationalActivity.class);
        // The dealer's name field fills once its detail has loaded.
        assertTrue(Screens.waitUntil(() -> "香港酒品贸易公司".equals(text(dealer, R.id.agency_detail_name_tv)), WAIT));
        return dealer;
    }

    /**
     * Lays the list out again before reading, since its rows change after each filtered load.
     */
    private static boolean shows(RecyclerView list, String text) {
        Screens.layout(list);
        return Screens.texts(list).contains(text);
    }

    /** Taps a row of a list view as a user does (the row's view as the adapter makes it). */
    private static void tap(ListView list, int position) {
        // The main looper is run first, so any pending adapter change is applied before the row's
        // view is made.
        shadowOf(Looper.getMainLooper()).idle();
        // The position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The dealer 名酒坊酒厂 (601), without a supply relation to the sales company, opened by its manager. */
    private Activity millDetail() {
        // The manager account sees this dealer.
        logInAs(MANAGER);
        Activity list = openFunction(main, 43, ClientListActivity.class);
        // More than five rows, so the dealer row is loaded.
        assertTrue(Screens.waitUntil(() -> count(rows(list)) > 5, WAIT));
        Activity dealer = clickRow(list, "名酒坊酒厂", AgencyNewDetailActivity.class);
        // The dealer's code appears once its detail has loaded.
        assertTrue(Screens.waitUntil(() -> Screens.texts(dealer.getWindow().getDecorView()).contains("C601"), WAIT));
        return dealer;
    }

    /**
     * Opens the dealer that supplies the sales company, with the account logged in at the time.
     */
    private Activity dealerDetail() {
        Activity list = openFunction(main, 43, ClientListActivity.class);
        // More than five rows, so the dealer row is loaded.
        assertTrue(Screens.waitUntil(() -> count(rows(list)) > 5, WAIT));
        Activity dealer = clickRow(list, "上海酒业经销有限公司", AgencyNewDetailActivity.class);
        // its funds are asked for once its relation to the sales company is known
        assertTrue(Screens.waitUntil(() -> Screens.texts(dealer.getWindow().getDecorView()).contains("示例酒业销售公司")
                && "12000".equals(text(dealer, R.id.checkLendSum_tv)), WAIT));
        // Returned only after both the relation and the funds have loaded.
        return dealer;
    }

    /**
     * Adds the product of that row of the product tree to the report being made: a count and its outer code, no photo
     * yet (the first is asked for), then its four photos taken and uploaded.
     */
    private static void addCounterfeit(Activity check, int row, String outerCode) throws Exception {
        // The add link is a private field of the check screen, read by reflection.
        Activity products = startedBy(check, (View) read(check, "commonProductAddTv"), FakeReportedProductActivity.class);
        // Saved, because lastIntent must name the product screen when answer runs at the end.
        Intent productsIntent = lastIntent;
        // The product search box shows its hint.
        assertTrue(Screens.texts(products.getWindow().getDecorView()).contains("[商品名称]")); // its search box, with its word
        ExpandableListView tree = products.findViewById(R.id.tree_view);
        // The tree must have a group before it is expanded.
        assertTrue(Screens.waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() > 0, WAIT));
        // With group 0 expanded, flat position row is that group's child row.
        tree.expandGroup(0);
        // Cleared, so the wait below sees only the complete screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The row click is sent with no view, giving just the flat position.
        tree.performItemClick(null, row, 0);
        Intent completeIntent = Screens.waitForStart(FakeReportCompleteActivity.class.getName(), WAIT);
        assertNotNull(completeIntent);
        // The complete screen is started without startedBy, so lastIntent is left alone.
        Activity complete = Screens.start(completeIntent).get();
        // A count of 1 and the outer code are typed.
        type(complete, R.id.fake_max_spec_num_et, "1");
        type(complete, R.id.outcode_id_tv, outerCode);
        click(complete.findViewById(R.id.fake_report_complete_tv));
        // Without photos, completing is refused with the bottle-photo prompt.
        assertEquals("请拍摄瓶身照", ShadowToast.getTextOfLatestToast());

        // The four camera icons, in the order the photo paths and toasts below use.
        int[] cameras = {R.id.take_photo_isn_camera_iv, R.id.take_photo_outercode_camera_iv,
                R.id.take_photo_production_batch_camera_iv, R.id.take_photo_punt_camera_iv};
        String[] uploaded = {"内码图上传成功", "外码图上传成功", "生产批次图上传成功", "瓶底图上传成功"};
        // The presenter holds the paths where each photo must be written.
        Object presenter = read(complete, "mPresenter");
        // Field names matching cameras by index.
        String[] paths = {"mIsnPicturePath", "mOutcodePicturePath", "mProductionBatchPicturePath", "mPuntPicturePath"};
        // The upload services started for the four photos, run later.
        Intent[] uploads = new Intent[4];
        for (int i = 0; i < 4; i++) {
            // Cleared, so the next started activity is the camera for this icon.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            click(complete.findViewById(cameras[i]));
            // The camera is started for a result, and its intent is taken for the answer below.
            Intent camera = shadowOf(complete).getNextStartedActivityForResult().intent;
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The photo is written where the presenter expects it, standing in for the camera's
            // output.
            File shot = new File((String) read(presenter, paths[i]));
            // The directories are made first, since the path may not exist yet.
            shot.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Started services cleared, so the next one is this photo's upload.
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            // RESULT_OK with no data is enough, since the photo is already at the path.
            shadowOf(complete).receiveResult(camera, Activity.RESULT_OK, null);
            // Each photo's result starts one upload service.
            uploads[i] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(uploads[i]);
        }
        // the uploads end after the last photo is taken: each marks its own photo done
        int[] marks = {R.id.take_photo_isn_status_iv, R.id.take_photo_outercode_status_iv,
                R.id.take_photo_production_batch_status_iv, R.id.take_photo_punt_status_iv};
        // Each upload is run on its own, with start ids 1 to 4.
        for (int i = 0; i < 4; i++) {
            // buildService creates the service with the recorded intent and runs its command.
            org.robolectric.Robolectric.buildService(FakeUploadPicureService.class, uploads[i]).create().startCommand(0, i + 1);
            String done = uploaded[i];
            // Each upload ends with its own success toast.
            assertTrue(done, Screens.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), WAIT));
            // Each photo's status icon turns to the correct-mark drawable.
            assertEquals(R.mipmap.ic_input_correct, shadowOf(((android.widget.ImageView) complete.findViewById(marks[i])).getDrawable()).getCreatedFromResId());
        }
        // Completing now succeeds with all four photos done.
        click(complete.findViewById(R.id.fake_report_complete_tv));
        // The complete screen finishes with result code 88.
        assertEquals(88, shadowOf(complete).getResultCode());
        // The product screen gets code 88 and the result data under the intent that started the
        // complete screen.
        shadowOf(products).receiveResult(completeIntent, 88, shadowOf(complete).getResultIntent());
        // Restored, so the answer below uses the intent that started the product screen.
        lastIntent = productsIntent;
        // The product screen hands the product back to the check screen.
        answer(check, products);
    }

    /**
     * Adds a receive address from an address list: the consignee (alone it is refused), the phone, the area from the
     * location screen (the fix set for the class) and the detail; returns the finished screen.
     */
    private static Activity addReceiveAddress(Activity addresses, Class<? extends Activity> locating, String name,
                                              String phone, String detail) {
        // The add button on the address list opens the form.
        Activity add = startedBy(addresses, R.id.my_address_add_receive_address_btn, AddReceiveAddressActivity.class);
        type(add, R.id.add_receive_address_name_et, name);
        // The button shows the confirm label.
        assertEquals(add.getString(R.string.confirm), text(add, R.id.add_receive_address_confirm_btn));
        click(add.findViewById(R.id.add_receive_address_confirm_btn));
        // A consignee alone is refused with the address error prompt.
        assertEquals(add.getString(R.string.add_receive_address_error_hint), ShadowToast.getTextOfLatestToast());

        type(add, R.id.add_receive_address_mobile_phone_et, phone);
        // The area field opens the location screen given by the caller.
        Activity location = startedBy(add, R.id.add_receive_address_area_tv, locating);
        // The location screen shows the fix's street.
        assertTrue(Screens.waitUntil(() -> text(location, R.id.client_location_address_tv).contains("张杨路800号"), WAIT));
        location.findViewById(R.id.client_location_address_ll).performClick();
        // lastIntent is the location screen's, from the startedBy above.
        answer(add, location);
        // meanwhile a domestic dealer's area codes are looked up from the located district
        assertTrue(Screens.waitUntil(() -> read(add, "mLoadingDialog") == null || !((Dialog) read(add, "mLoadingDialog")).isShowing(), WAIT));
        type(add, R.id.add_receive_address_detail_et, detail);
        // Reset, so confirmDialog finds the dialog that confirm opens.
        ShadowDialog.reset();
        click(add.findViewById(R.id.add_receive_address_confirm_btn));
        confirmDialog();
        // The screen finishing means the backend accepted the address.
        assertTrue(Screens.waitUntil(add::isFinishing, WAIT));
        // Returned finished, so the caller can hand its result back.
        return add;
    }

    /** Logs in with another login. */
    private void logInAs(String username) {
        // Replaces main; openFunction and openController use the new screen afterwards.
        main = Screens.logIn(username);
    }

    /**
     * Clicks the main menu item by calling the main screen's handler directly, then starts the
     * screen it asked for and returns its controller.
     */
    private ActivityController<Activity> openController(int id, Class<? extends Activity> screen) {
        ((MainActivity) main).onItemClick("", id);
        // The start is matched by class name.
        Intent intent = Screens.waitForStart(screen.getName(), WAIT);
        assertNotNull(screen.getSimpleName() + " started", intent);
        // A controller, so callers can deliver new intents or recreate the screen.
        return Screens.start(intent);
    }

    /**
     * Starts the screen that a row's click asks for, choosing the row by text.
     */
    private static Activity clickRow(Activity list, String name, Class<? extends Activity> screen) {
        RecyclerView rows = rows(list);
        // Laid out so the rows exist as children.
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only rows laid out in the 8000-pixel layout are searched.
            if (Screens.texts(rows.getChildAt(i)).contains(name)) {
                // Cleared, so waitForStart sees the start from this click.
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
                click(rows.getChildAt(i));
                Intent intent = Screens.waitForStart(screen.getName(), WAIT);
                assertNotNull(screen.getSimpleName() + " started", intent);
                // Returns the first row that matches; lastIntent is not set here.
                return Screens.start(intent).get();
            }
        }
        // No row with that text leads to an assertion error naming the text.
        throw new AssertionError(name + " not listed");
    }

    /** Opens the batch screen from the client list's top right menu (0 supplier, 1 frequency, 2 group, 3 tags). */
    private static Activity fromTopMenu(Activity list, int item) {
        // The menu button must be visible to this account.
        assertTrue(list.findViewById(R.id.toolbar_right_tv).isShown());
        click(list.findViewById(R.id.toolbar_right_tv));
        // The menu is the latest popup shown by the app.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Cleared, so the wait below sees the batch screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The item's index picks the batch mode, as listed in the comment above.
        shadowOf((ListView) menu.getContentView().findViewById(R.id.popou_lsit_view)).performItemClick(item);
        Intent intent = Screens.waitForStart(BatchModifyActivity.class.getName(), WAIT);
        assertNotNull(intent);
        // lastIntent is not set here.
        return Screens.start(intent).get();
    }

    /** Ticks the first of the two groups of a batch screen and confirms that row of the (count) targets offered for it. */
    private static void changeTheWholeFirstGroup(Activity batch, int count, int target) {
        // Ticks the first group's box, confirms, and picks target row target out of count.
        RecyclerView groups = rows(batch);
        // Exactly two groups are expected.
        assertTrue(Screens.waitUntil(() -> count(groups) == 2, WAIT));
        layout(groups);
        // The box is ticked, not the row, so the whole group is changed.
        click(groups.getChildAt(0).findViewById(R.id.item_batch_modify_choose_cb));
        Activity submit = startedBy(batch, R.id.batch_modify_confirm_btn, BatchModifySubmitActivity.class);
        RecyclerView targets = rows(submit);
        // count is the number of targets offered for the mode.
        assertTrue(Screens.waitUntil(() -> count(targets) == count, WAIT));
        layout(targets);
        // Reset, so confirmDialog finds the dialog the target's click opens.
        ShadowDialog.reset();
        click(targets.getChildAt(target));
        // Cleared, so the wait below sees the client list started after the confirm.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        confirmDialog();
        // A finished change always returns to the client list.
        assertNotNull(Screens.waitForStart(ClientListActivity.class.getName(), WAIT));
    }

    /**
     * Looks up the view by id on from, then follows the view overload.
     */
    private static Activity startedBy(Activity from, int id, Class<? extends Activity> screen) {
        return startedBy(from, from.findViewById(id), screen);
    }

    /**
     * Clicks a view, waits for the given screen to be started, starts it and records its intent in
     * lastIntent.
     */
    private static Activity startedBy(Activity from, View view, Class<? extends Activity> screen) {
        // Cleared, so the wait finds the start from this click and not an older one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(view);
        Intent intent = Screens.waitForStart(screen.getName(), WAIT);
        // A click that starts nothing fails with the screen's simple name.
        assertNotNull(screen.getSimpleName() + " started", intent);
        Activity next = Screens.start(intent).get();
        // Recorded after the start, for the next answer call.
        lastIntent = intent;
        return next;
    }

    /**
     * Intent of the screen opened last by startedBy; answer uses it as the request that the result
     * answers, so it must still name that screen when answer runs.
     */
    private static Intent lastIntent;

    /** Hands the finished screen's result back to the screen that started it. */
    private static void answer(Activity caller, Activity finished) {
        // The screen must have finished, or there is no result to give.
        assertTrue(finished.isFinishing());
        // Robolectric matches the intent to the request code it was started with and delivers the
        // result under that code.
        shadowOf(caller).receiveResult(lastIntent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Opens a group/label/supplier picker, ticks its first row and confirms. */
    private static void pickFirst(Activity caller, int id) {
        // Opens the picker for the field with that id.
        Activity picker = startedBy(caller, id, FiltrateGroupingSupplierActivity.class);
        // Ticks the first row.
        tickFirst(picker);
        click(picker.findViewById(R.id.filtrate_grouping_supplier_confirm_btn));
        // lastIntent is the picker's, from the startedBy above.
        answer(caller, picker);
    }

    /**
     * Clicks the first row of a picker's list once it has loaded.
     */
    private static void tickFirst(Activity picker) {
        RecyclerView list = rows(picker);
        assertTrue(Screens.waitUntil(() -> count(list) > 0, WAIT));
        // Laid out so the first row exists.
        layout(list);
        click(list.getChildAt(0));
    }

    /**
     * Works on any object holding the popup field, an activity or a presenter.
     */
    private static void confirmPopup(Object activity, String field) {
        // One-element array, so the lambda can store the popup while its captured variables stay
        // effectively final.
        PopupWindow[] popup = new PopupWindow[1];
        // Waits until the field holds a popup that is showing, then confirms it.
        assertTrue(field, Screens.waitUntil(() -> (popup[0] = (PopupWindow) read(activity, field)) != null && popup[0].isShowing(), WAIT));
        popup[0].getContentView().findViewById(R.id.confirm_btn).performClick();
    }

    /**
     * Reads a private field by reflection.
     */
    private static Object read(Object target, String field) {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses; a
            // missing field throws.
            java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, failing the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the confirm button of the latest dialog; it fails if none was shown.
     */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.hint_confirm_btn).performClick();
    }

    /**
     * Sets text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Lays the list out 480 wide and 8000 tall, so rows beyond the screen also become children.
     */
    private static void layout(RecyclerView list) {
        // The zero measure specs make the list measure itself with no limit, since 0 is
        // MeasureSpec.UNSPECIFIED.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
    }

    /** The merchant of that name as the stand-in holds it (the list's own query), or null. */
    private static JSONObject merchantNamed(String name) throws Exception {
        // One page of up to 100 rows for the keyword, as the client list queries it.
        JSONArray rows = post("channel/merchant/getMerchantList",
                new JSONObject().put("userId", UserInfoUtil.getUserId()).put("pageNo", 1).put("pageSize", 100).put("keyword", name))
                .getJSONObject("data").getJSONArray("rows");
        // The keyword may match more than one name, so only an exact match is returned.
        for (int i = 0; i < rows.length(); i++) {
            if (name.equals(rows.getJSONObject(i).optString("name"))) return rows.getJSONObject(i);
        }
        // No exact match gives null.
        return null;
    }

    /**
     * Posts JSON to the backend with the app's token and returns the parsed answer.
     */
    private static JSONObject post(String path, JSONObject body) {
        try {
            // The path is joined to the backend's base address.
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                    new java.net.URL("https://api.fieldsales.example/gateway/" + path).openConnection();
            // The logged-in user's token, so the backend answers as that user.
            connection.setRequestProperty("Authorization", UserInfoUtil.getToken());
            if (body != null) {
                connection.setRequestProperty("Content-Type", "application/json");
                // Asking for output turns the request into a POST.
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            // Reads the whole answer as UTF-8 and parses it.
            try (java.io.InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any failure, HTTP or parsing, becomes an AssertionError naming the path.
            throw new AssertionError(path, e);
        }
    }
}
