/*
 * Drives the shop exchange screens end to end under Robolectric. Each test logs in afresh and
 * opens a function from the main screen's menu. It ticks a terminal row and starts the scan screen
 * with a code supplied through the "scanner.code" system property. It then follows each started
 * intent by hand to the result, record and detail screens. Along the way it checks toasts, view
 * text and the rows the backend holds afterwards. The backend starts once for the class and is
 * reset before every test, so each test begins from the same seeded counts. The property is
 * cleared after every test.
 */
package com.velvilin.jxbfield.shop;

import static com.velvilin.jxbfield.testing.Screens.click;
import static com.velvilin.jxbfield.testing.Screens.count;
import static com.velvilin.jxbfield.testing.Screens.get;
import static com.velvilin.jxbfield.testing.Screens.next;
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.conversion.ConversionClientActivity;
import com.velvilin.jxbfield.activities.conversion.ConversionDetailActivity;
import com.velvilin.jxbfield.activities.conversion.ConversionQrCodeActivity;
import com.velvilin.jxbfield.activities.conversion.ConversionScanActivity;
import com.velvilin.jxbfield.activities.shop.ConversionRecordActivity;
import com.velvilin.jxbfield.activities.shop.ConversionTerminalActivity;
import com.velvilin.jxbfield.activities.shop.QrCodeActivity;
import com.velvilin.jxbfield.activities.shop.ScanActivity;
import com.velvilin.jxbfield.beans.shop.ConversionCustomerBean;
import com.velvilin.jxbfield.fragments.conversion.ConversionDetailFragment;
import com.velvilin.jxbfield.fragments.conversion.WaitConversionDetailFragment;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import org.json.JSONArray;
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

/**
 * The exchange shop: the two-yuan exchange (menu 481: terminal, scan, result, exchange, the exchange record and a
 * terminal's pending and exchanged codes) and the cap exchange (menu 560: terminal, scan, result, the terminal's
 * monthly detail), each started from the main screen's function menu as the program does, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Timeout handed to every waitUntil and waitForStart that waits for an asynchronous answer;
     * the bare 500 passed in the negative checks is in the same unit and kept short because those
     * waits are expected to run out.
     */
    private static final long WAIT = 20_000;
    /**
     * Matched against each row's item_client_name_tv by row(), and expected on the result and
     * detail screens; the row it names carries merchant id "3001", which the scan intent is
     * checked for.
     */
    private static final String TERMINAL = "浦东好邻居便利店"; // merchant 3001, supplied by dealer 501

    private Activity main;

    /**
     * Static and class-wide, so the backend is started once and shared by every test in the class.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void loggedIn() {
        // Tests change backend state (codes exchanged, caps counted), so the reset is what keeps
        // the seeded counts every test asserts (one exchanged, two pending, two caps this month)
        // independent of test order.
        Backend.reset();
        Screens.grantPermissions();
        // The returned main activity is where every openFunction call starts, so it is replaced
        // before each test along with the login.
        main = Screens.logIn(0);
    }

    @After
    public void noCode() {
        // scanWith sets this property just before a scan screen starts; clearing it keeps a code
        // from one test out of the next test's scan screen.
        System.clearProperty("scanner.code");
    }

    // ---- two-yuan exchange (481) ----

    @Test
    public void twoYuanExchangeScansACodeAndExchangesIt() {
        Activity terminals = openFunction(main, 481, ConversionTerminalActivity.class);
        RecyclerView list = rows(terminals);
        // More than one row means the terminal list has arrived; picking earlier would find no row
        // to tick.
        assertTrue(Screens.waitUntil(() -> count(list) > 1, WAIT));

        Intent scanIntent = pick(terminals, list, TERMINAL, ScanActivity.class);
        // The scan screen receives the chosen terminal as a serialized ConversionCustomerBean, so
        // its merchant id confirms the ticked row was the named one.
        assertEquals("3001", ((ConversionCustomerBean) scanIntent.getSerializableExtra("conversionCustomerBean")).getMerchantId());
        Activity scan = scanWith(scanIntent, "EX70010111");
        // A code seen for the first time is counted at once: the toast appears and the unread
        // counter shows 1.
        assertTrue(Screens.waitUntil(() -> "首次扫码，已计入终端待兑换".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals("1", text(scan, R.id.item_unread_count_hint_tv));

        scan.findViewById(R.id.commit_conversion_record_ll).performClick();
        // waitForStart only hands back the intent the scan screen fired; the result screen is
        // started by hand, and the intent is kept to deliver the result back to the scan screen at
        // the end.
        Intent resultIntent = Screens.waitForStart(QrCodeActivity.class.getName(), WAIT);
        Activity result = Screens.start(resultIntent).get();
        assertEquals("金樽 52度 500ml", text(result, R.id.product_name_tv));
        assertEquals("首次扫码，已计入终端待兑换", text(result, R.id.product_result_tv));
        assertTrue(Screens.waitUntil(() -> TERMINAL.equals(text(result, R.id.client_name_tv)), WAIT));
        ListView tally = result.findViewById(R.id.scan_result_lv);
        // The tally has one row per product, here the single scanned bottle shown with its count.
        assertEquals(1, tally.getAdapter().getCount());
        View row = tally.getAdapter().getView(0, null, tally);
        assertEquals("金樽52度", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("1瓶", ((TextView) row.findViewById(R.id.num_tv)).getText().toString());

        result.findViewById(R.id.commit_already_conversion_btn).performClick();
        assertTrue(Screens.waitUntil(result::isFinishing, WAIT));
        // The exchanged button finishes the result screen with RESULT_OK, which is what the scan
        // screen reacts to below.
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // The first seven characters of DateTimeUtil.getDate() are taken as the year-month the
        // query expects; status 2 is read here as the exchanged codes.
        JSONArray exchanged = detail("3001", DateTimeUtil.getDate().substring(0, 7), 2);
        assertEquals(2, exchanged.length()); // the seeded one and this one
        // the result's RESULT_OK closes the scan screen too
        shadowOf(scan).receiveResult(resultIntent, Activity.RESULT_OK, null);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void twoYuanExchangeNeedsATerminal() {
        Activity terminals = openFunction(main, 481, ConversionTerminalActivity.class);
        RecyclerView list = rows(terminals);
        assertTrue(Screens.waitUntil(() -> count(list) > 1, WAIT));

        // No row is ticked, so the scan button only shows the choose-a-terminal toast.
        terminals.findViewById(R.id.conversion_scan_btn).performClick();
        assertEquals("请选择终端", ShadowToast.getTextOfLatestToast());
        // A null after the short wait shows no scan screen was started.
        assertNull(Screens.waitForStart(ScanActivity.class.getName(), 500));
    }

    @Test
    public void twoYuanScanRefusesRepeatedForeignAndUnknownCodes() {
        Activity terminals = openFunction(main, 481, ConversionTerminalActivity.class);
        RecyclerView list = rows(terminals);
        assertTrue(Screens.waitUntil(() -> count(list) > 1, WAIT));
        Intent scanIntent = pick(terminals, list, TERMINAL, ScanActivity.class);

        // a code scanned before (seeded, pending at this terminal)
        Activity result = resultOf(scanWith(scanIntent, "EX70010211"), QrCodeActivity.class);
        // A seeded code already pending at this terminal is refused, and the repeat hint names the
        // terminal it was counted at.
        assertEquals("多次扫码，不予兑换", text(result, R.id.product_result_tv));
        assertTrue(text(result, R.id.product_repeat_result_tv).contains(TERMINAL));
        // nothing scanned for exchange: "已兑换" refuses, "暂未兑换" just closes
        result.findViewById(R.id.commit_already_conversion_btn).performClick();
        assertEquals("没有待兑换瓶盖", ShadowToast.getTextOfLatestToast());
        assertFalse(result.isFinishing());
        result.findViewById(R.id.commit_wait_conversion_btn).performClick();
        assertTrue(result.isFinishing());

        // a product outside the campaign, and a code no case holds
        assertEquals("非换购产品，不予兑换", text(resultOf(scanWith(scanIntent, "EX70030111"), QrCodeActivity.class), R.id.product_result_tv));
        assertEquals("未知产品", text(resultOf(scanWith(scanIntent, "NOSUCHCODE"), QrCodeActivity.class), R.id.product_result_tv));
    }

    @Test
    public void singleScanModeOpensTheResultAfterEachCode() {
        Activity terminals = openFunction(main, 481, ConversionTerminalActivity.class);
        RecyclerView list = rows(terminals);
        assertTrue(Screens.waitUntil(() -> count(list) > 1, WAIT));
        Intent scanIntent = pick(terminals, list, TERMINAL, ScanActivity.class);
        // The property is set directly, not through scanWith, because the controller is needed
        // later to pause and resume the same scan screen.
        System.setProperty("scanner.code", "EX70010111");
        ActivityController<Activity> scan = Screens.start(scanIntent);
        assertTrue(Screens.waitUntil(() -> "1".equals(text(scan.get(), R.id.item_unread_count_hint_tv)), WAIT));
        // continuous scanning (the default): the code is only counted
        assertNull(Screens.waitForStart(QrCodeActivity.class.getName(), 500));

        // switch to single scanning on the result screen, then come back to the camera
        scan.get().findViewById(R.id.commit_conversion_record_ll).performClick();
        Activity result = Screens.start(Screens.waitForStart(QrCodeActivity.class.getName(), WAIT)).get();
        // Switching to single scanning happens on the result screen and takes effect when the scan
        // screen reads its next code.
        result.findViewById(R.id.change_scan_ll).performClick();
        // the camera takes results again two seconds after a scan
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        System.setProperty("scanner.code", "EX70010121");
        // Pausing and resuming makes the scan screen read the property again, now the second code.
        scan.pause().resume();
        Activity next = resultOf(scan.get(), QrCodeActivity.class);
        assertEquals("首次扫码，已计入终端待兑换", text(next, R.id.product_result_tv));
        // In single mode the code is still counted, so the counter goes from 1 to 2 as well as
        // opening the result.
        assertEquals("2", text(scan.get(), R.id.item_unread_count_hint_tv));
    }

    @Test
    public void exchangeRecordListsTerminalsAndExchangesTheirPendingCodes() {
        Activity terminals = openFunction(main, 481, ConversionTerminalActivity.class);
        terminals.findViewById(R.id.toolbar_right_tv).performClick();
        Activity record = Screens.start(Screens.waitForStart(ConversionRecordActivity.class.getName(), WAIT)).get();
        RecyclerView list = rows(record);
        // The record lists the two seeded terminals, each with its exchanged and pending counts.
        assertTrue(Screens.waitUntil(() -> count(list) == 2, WAIT));
        View row = row(list, TERMINAL);
        assertEquals("已兑换：1瓶", ((TextView) row.findViewById(R.id.item_conversion_count_tv)).getText().toString());
        assertEquals("待兑换：2瓶", ((TextView) row.findViewById(R.id.item_wait_conversion_count_tv)).getText().toString());

        // the name search keeps one terminal
        EditText search = record.findViewById(R.id.search_input_et);
        search.setText("徐汇");
        // The search runs on the IME search action, not on each keystroke; clearing the field
        // below brings both terminals back without another action.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitUntil(() -> count(list) == 1, WAIT));
        search.setText("");
        assertTrue(Screens.waitUntil(() -> count(list) == 2, WAIT));

        // the pending count opens the detail on its pending tab
        row(list, TERMINAL).findViewById(R.id.item_wait_conversion_count_tv).performClick();
        // The shop package's ConversionDetailActivity is named in full because the conversion
        // package's class of the same simple name is the one imported.
        Intent detailIntent = Screens.waitForStart(com.velvilin.jxbfield.activities.shop.ConversionDetailActivity.class.getName(), WAIT);
        // Tapping the pending count asks the detail to open on its second tab, position 1.
        assertEquals(1, detailIntent.getIntExtra("position", -1));
        FragmentActivity detail = (FragmentActivity) Screens.start(detailIntent).get();
        WaitConversionDetailFragment pending = fragment(detail, WaitConversionDetailFragment.class);
        RecyclerView codes = ((CustomRecyclerView) pending.getView().findViewById(R.id.custom_recycler_view)).getRecyclerView();
        assertTrue(Screens.waitUntil(() -> count(codes) == 2, WAIT));

        // confirming with nothing chosen does nothing
        Dialog before = ShadowDialog.getLatestDialog();
        click(pending.getView().findViewById(R.id.confirm_btn));
        // The latest dialog is still the one from before, so confirming with nothing chosen showed
        // no dialog.
        assertTrue(ShadowDialog.getLatestDialog() == before);

        click(pending.getView().findViewById(R.id.all_choose_cb));
        // Select-all ticks both pending codes and the total shows their count.
        assertEquals("共计2项", ((TextView) pending.getView().findViewById(R.id.total_count_tv)).getText().toString());
        click(pending.getView().findViewById(R.id.confirm_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("确认兑换吗?"));
        confirm.findViewById(R.id.hint_confirm_btn).performClick();
        assertTrue(Screens.waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // The exchanged codes leave the pending list once the success toast has shown.
        assertTrue(Screens.waitUntil(() -> count(codes) == 0, WAIT));
        // the exchanged codes are no longer counted: confirming again sends nothing
        assertEquals("共计0项", ((TextView) pending.getView().findViewById(R.id.total_count_tv)).getText().toString());
        assertFalse(((CheckBox) pending.getView().findViewById(R.id.all_choose_cb)).isChecked());
        Dialog last = ShadowDialog.getLatestDialog();
        click(pending.getView().findViewById(R.id.confirm_btn));
        assertTrue(ShadowDialog.getLatestDialog() == last);
        // The fragment records that the list behind it needs refreshing on return.
        assertTrue(pending.isBackRefresh());
        // The seeded exchanged code plus the two just exchanged make three for this month.
        assertEquals(3, detail("3001", DateTimeUtil.getDate().substring(0, 7), 2).length());

        // the exchanged tab: this month's group lists the three codes
        ConversionDetailFragment done = fragment(detail, ConversionDetailFragment.class);
        ExpandableListView months = done.getView().findViewById(R.id.tree_view);
        // A click on group 0, this month, loads its codes; the child count is read from the
        // adapter once they arrive.
        months.performItemClick(months, 0, 0);
        assertTrue(Screens.waitUntil(() -> months.getExpandableListAdapter().getChildrenCount(0) == 3, WAIT));
    }

    // ---- cap exchange (560) ----

    @Test
    public void capExchangeCountsACapAndShowsTheTerminalsDetail() {
        // Menu 560 opens the cap exchange's terminal list, a different screen from the one used
        // for 481.
        Activity terminals = openFunction(main, 560, ConversionClientActivity.class);
        RecyclerView list = rows(terminals);
        assertTrue(Screens.waitUntil(() -> count(list) > 1, WAIT));

        Intent scanIntent = pick(terminals, list, TERMINAL, ConversionScanActivity.class);
        Activity scan = scanWith(scanIntent, "EX70010111");
        // Cap exchange has its own first-scan toast, and the counter rises as in the two-yuan
        // flow.
        assertTrue(Screens.waitUntil(() -> "首次扫码，已计入终端兑换明细".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals("1", text(scan, R.id.item_unread_count_hint_tv));

        scan.findViewById(R.id.commit_conversion_record_ll).performClick();
        Activity result = Screens.start(Screens.waitForStart(ConversionQrCodeActivity.class.getName(), WAIT)).get();
        assertEquals("首次扫码，已计入终端兑换明细", text(result, R.id.product_result_tv));
        assertEquals(1, ((ListView) result.findViewById(R.id.scan_result_lv)).getAdapter().getCount());

        // "兑换明细": this month's caps of the terminal, the seeded two and this one
        result.findViewById(R.id.commit_already_conversion_btn).performClick();
        Activity detail = Screens.start(Screens.waitForStart(ConversionDetailActivity.class.getName(), WAIT)).get();
        RecyclerView caps = rows(detail);
        // Two seeded caps plus the one just scanned.
        assertTrue(Screens.waitUntil(() -> count(caps) == 3, WAIT));
        assertEquals(TERMINAL, text(detail, R.id.client_name_tv));

        // the row's record link opens the same detail
        row(list, TERMINAL).findViewById(R.id.check_record_ll).performClick();
        assertNotNull(Screens.waitForStart(ConversionDetailActivity.class.getName(), WAIT));
    }

    @Test
    public void capScanRefusesRepeatedDivertedAndUnknownCaps() {
        Activity terminals = openFunction(main, 560, ConversionClientActivity.class);
        RecyclerView list = rows(terminals);
        assertTrue(Screens.waitUntil(() -> count(list) > 1, WAIT));
        Intent scanIntent = pick(terminals, list, TERMINAL, ConversionScanActivity.class);

        // This code is seeded as already counted at this terminal, so it is refused as a repeat.
        Activity repeat = resultOf(scanWith(scanIntent, "EX70010121"), ConversionQrCodeActivity.class);
        assertEquals("多次扫码，不予兑换", text(repeat, R.id.product_result_tv));
        assertTrue(text(repeat, R.id.product_repeat_result_tv).contains(TERMINAL));
        // a cap from a case the distillery still holds: not from this terminal's dealer
        Activity diverted = resultOf(scanWith(scanIntent, "EX70010411"), ConversionQrCodeActivity.class);
        assertEquals("疑似串货，不予兑换", text(diverted, R.id.product_result_tv));
        // The hint names who holds the cap's case, in place of the terminal.
        assertTrue(text(diverted, R.id.product_repeat_result_tv).contains("名酒坊酒厂"));
        assertEquals("未知产品", text(resultOf(scanWith(scanIntent, "NOSUCHCODE"), ConversionQrCodeActivity.class), R.id.product_result_tv));
        // none of them was counted: the terminal still has the two seeded caps this month
        assertEquals(2, get("customerAd/capRedeem/listFieldScan?merchantId=3001&month=" + DateTimeUtil.getDate().substring(0, 7)
                + "&pageNo=1&pageSize=100").optJSONObject("data").optJSONArray("rows").length());
    }

    @Test
    public void capDetailTakesPastMonthsOnly() {
        Activity terminals = openFunction(main, 560, ConversionClientActivity.class);
        RecyclerView list = rows(terminals);
        assertTrue(Screens.waitUntil(() -> count(list) > 1, WAIT));
        row(list, TERMINAL).findViewById(R.id.check_record_ll).performClick();
        Activity detail = Screens.start(Screens.waitForStart(ConversionDetailActivity.class.getName(), WAIT)).get();
        RecyclerView caps = rows(detail);
        String month = DateTimeUtil.getDate().substring(0, 7);
        // The detail opens on the current month, shown in the same year-month form used for the
        // queries.
        assertEquals(month, text(detail, R.id.date_tv));
        assertTrue(Screens.waitUntil(() -> count(caps) == 2, WAIT));

        java.util.Calendar next = java.util.Calendar.getInstance();
        next.add(java.util.Calendar.MONTH, 1);
        pickMonth(detail, next);
        // A future month is refused with a toast, and the shown month stays unchanged.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("选择日期不能超过当前"));
        assertEquals(month, text(detail, R.id.date_tv));

        java.util.Calendar last = java.util.Calendar.getInstance();
        last.add(java.util.Calendar.MONTH, -1);
        pickMonth(detail, last);
        // A past month is accepted and shown as four-digit year, dash, two-digit month, which
        // %tY-%<tm produces from the calendar.
        assertEquals(String.format(java.util.Locale.ROOT, "%tY-%<tm", last), text(detail, R.id.date_tv));
        // No caps are held for the previous month, so the list empties.
        assertTrue(Screens.waitUntil(() -> count(caps) == 0, WAIT));
    }

    // ---- helpers ----

    /** Ticks the terminal's row and presses "开始扫码"; returns the scan screen's intent. */
    private static Intent pick(Activity terminals, RecyclerView list, String name, Class<? extends Activity> scan) {
        // Clicking the row is what ticks its checkbox.
        View row = row(list, name);
        row.performClick();
        // The row is looked up again after the click, since the layout done by row() may rebind
        // the list's views.
        assertTrue(((CheckBox) row(list, name).findViewById(R.id.item_multitude_check_box)).isChecked());
        terminals.findViewById(R.id.conversion_scan_btn).performClick();
        Intent intent = Screens.waitForStart(scan.getName(), WAIT);
        assertNotNull(scan.getSimpleName() + " started", intent);
        return intent;
    }

    /** The scan screen, its camera (the stand-in) reading the code once. */
    private static Activity scanWith(Intent scanIntent, String code) {
        // The property must be set before the screen starts, as the scan screen reads the code
        // once when it comes up.
        System.setProperty("scanner.code", code);
        return Screens.start(scanIntent).get();
    }

    private static Activity resultOf(Activity scan, Class<? extends Activity> result) {
        return next(result);
    }

    /** Opens the month picker of the detail screen, turns it to the calendar's month and confirms. */
    private static void pickMonth(Activity detail, java.util.Calendar month) {
        detail.findViewById(R.id.date_ll).performClick();
        // The picker is a PopupWindow, found through the application's shadow and not through the
        // activity.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.DatePicker picker = popup.getContentView().findViewById(R.id.date_picker);
        // Day 1 is valid in every month; the month index is the Calendar's zero-based one, which
        // DatePicker also takes.
        picker.updateDate(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH), 1);
        popup.getContentView().findViewById(R.id.btn_datetime_sure).performClick();
        // The popup closes on confirm whether or not the month is accepted.
        assertFalse(popup.isShowing());
    }

    /** The laid-out row whose name view shows the name. */
    private static View row(RecyclerView list, String name) {
        // A RecyclerView in a test creates no child views until measured and laid out; the fixed
        // 480 by 4000 area makes children for every row that fits within that height.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = list.getChildAt(i).findViewById(R.id.item_client_name_tv);
            if (nameView != null && name.equals(nameView.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not listed");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, so when two instances of a type are
        // attached only the first is seen.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** A terminal's codes of one status as the stand-in holds them (the record screens' query). */
    private static JSONArray detail(String customerId, String yearMonth, int status) {
        // pageSize 100 brings all of a terminal's codes in one page; the tests pass 2 to read the
        // exchanged ones.
        return get("customerAd/redeem/customerExchangeDetail?customerId=" + customerId + "&yearMonth=" + yearMonth
                + "&exchangeStatus=" + status + "&pageNo=1&pageSize=100").optJSONObject("data").optJSONArray("rows");
    }
}
