package com.velvilin.jxbfield.scan;

import static com.velvilin.jxbfield.testing.Screens.count;
import static com.velvilin.jxbfield.testing.Screens.get;
import static com.velvilin.jxbfield.testing.Screens.logIn;
import static com.velvilin.jxbfield.testing.Screens.next;
import static com.velvilin.jxbfield.testing.Screens.openFunction;
import static com.velvilin.jxbfield.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.LunchScanCodeActivity;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.MenuMakeActivity;
import com.velvilin.jxbfield.activities.OpenScanQRActivity;
import com.velvilin.jxbfield.activities.distillery.DistilleryClientActivity;
import com.velvilin.jxbfield.activities.distillery.DistilleryGetOrderActivity;
import com.velvilin.jxbfield.activities.distillery.DistilleryNewOrderActivity;
import com.velvilin.jxbfield.activities.distillery.DistillerySelectProductActivity;
import com.velvilin.jxbfield.activities.logistics.AgencyScanCodeActivity;
import com.velvilin.jxbfield.activities.distillery.DistilleryOrderDetailActivity;
import com.velvilin.jxbfield.activities.distillery.DistilleryScanBarDetailActivity;
import com.velvilin.jxbfield.activities.distillery.DistilleryOutStorageActivity;
import com.velvilin.jxbfield.activities.distillery.DistillerySendGoodsWarehouseActivity;
import com.velvilin.jxbfield.activities.logistics.ScanCodeOutStorageActivity;
import com.velvilin.jxbfield.activities.logistics.ScanChooseActivity;
import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.activities.OrderScanCodeRecordActivity;
import com.velvilin.jxbfield.webinteraction.WebViewJavaScriptInteraction;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.salespromotion.TencentScanActivity;
import com.velvilin.jxbfield.constants.Constant;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.activities.lengzha.LenZhaDealActivity;
import com.velvilin.jxbfield.activities.logistics.PictureCutActivity;
import com.velvilin.jxbfield.activities.logistics.ScanDetailActivity;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.beans.SendGoodsProductBean;
import com.velvilin.jxbfield.model.ScanCodeOutStorageModel;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.repo.db.beandao.LogisticsScanCodeBeanDao;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.ui.dialog.DistilleryModifyBatchDialog;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;
import com.zltd.industry.ScannerManager;

import org.json.JSONArray;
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


/**
 * Scanning (the main screen's scan button, the menu maker's scan), the canteen (menu 192), LenZha (menu 258) and the
 * distillery's orders (menu 56), each started from the main screen as the program does, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private static final long WAIT = 20_000;
    /** The distillery statistician: one account, out-storage by the app (166, 433), factory F601. */
    private static final String STATISTICIAN = "13800000041";

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void seeded() {
        Backend.reset();
        Screens.grantPermissions();
        ShadowToast.reset();
    }

    @After
    public void noCode() {
        System.clearProperty("scanner.code");
    }

    // ---- the scan button: where a case went ----

    @Test
    public void scanButtonShowsWhereACaseWent() {
        Activity main = Screens.logIn(0);
        System.setProperty("scanner.code", "B70010000001");
        main.findViewById(R.id.toolbar_right_ib).performClick();
        next(OpenScanQRActivity.class);
        Activity detail = next(ScanDetailActivity.class);

        assertTrue(Screens.waitUntil(() -> "金樽 52度 500ml".equals(text(detail, R.id.product_name_tv)), WAIT));
        assertEquals("B70010000001", text(detail, R.id.box_code_tv));
        assertEquals("20240601", text(detail, R.id.pici_tv));
        ListView track = detail.findViewById(R.id.track_list_view);
        assertEquals(1, track.getAdapter().getCount());
        View row = track.getAdapter().getView(0, null, track);
        assertEquals("名酒坊酒厂", ((TextView) row.findViewById(R.id.from_name_tv)).getText().toString());
        assertEquals("上海酒业经销有限公司", ((TextView) row.findViewById(R.id.to_name_tv)).getText().toString());
    }

    @Test
    public void aBottleCodeTypedInShowsItsCase() {
        Screens.logIn(0).findViewById(R.id.toolbar_right_ib).performClick();
        Activity scan = next(OpenScanQRActivity.class);
        typeCode(scan, "a7003012").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity detail = next(ScanDetailActivity.class);
        assertTrue(Screens.waitUntil(() -> "清泉 38度 450ml".equals(text(detail, R.id.product_name_tv)), WAIT));
        // the typed code is taken in capitals; the bottle's case comes from the server
        assertEquals("A7003012", text(detail, R.id.outer_code_tv));
        assertEquals("B70030000001", text(detail, R.id.box_code_tv));
    }

    @Test
    public void aCodeOfTheWrongLengthIsRefused() {
        Activity scan = Screens.start(new Intent(RuntimeEnvironment.getApplication(), OpenScanQRActivity.class)).get();
        typeCode(scan, "B7001").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(scan.getString(R.string.open_scan_qr_input_correct_case_ping_code_hint), ShadowToast.getTextOfLatestToast());
        assertNull(Screens.waitForStart(ScanDetailActivity.class.getName(), 300));

        // twelve characters that are no case code: the detail finds nothing to ask for
        Activity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ScanDetailActivity.class)
                .putExtra("codedContent", "X70010000001").putExtra("codeType", "QR_CODE")).get();
        assertEquals("没有找到正确的码", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(detail, R.id.product_name_tv));
    }

    // ---- the scan button: a code read from a picture ----

    /**
     * The picture is cut from a capture of the window (what the clip frame covers) and the capture is decoded.
     * Robolectric's legacy graphics draws a bitmap unscaled at the canvas origin, ignoring the image view's matrix,
     * so a picture of a code never lands in the frame as on a device: only a picture with no code can be checked.
     */
    @Test
    public void aPictureWithNoCodeAsksForAnother() throws Exception {
        Screens.logIn(0).findViewById(R.id.toolbar_right_ib).performClick();
        Activity scan = next(OpenScanQRActivity.class);
        scan.findViewById(R.id.choose_picture_tv).performClick();
        Intent pick = Screens.waitForStart(XBPhotoPickerActivity.class.getName(), WAIT);
        assertNotNull(pick);

        // the album hands back one picture: a blank one
        File photo = new File(scan.getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new XBPhotoPickerActivity.IntentBuilder(scan).selectedPhotos(chosen).build());
        Intent cutIntent = Screens.waitForStart(PictureCutActivity.class.getName(), WAIT);
        assertNotNull(cutIntent);
        assertEquals(photo.getPath(), cutIntent.getStringExtra("photoPath"));
        Activity cut = Screens.start(cutIntent).get();
        assertEquals("图片编辑", text(cut, R.id.toolbar_title_tv));

        // the clip frame sizes itself and shows the picture when first drawn (Robolectric draws no frames itself)
        View window = cut.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        Drawable shown = ((ImageView) cut.findViewById(R.id.pic_original)).getDrawable();
        assertEquals(300, ((BitmapDrawable) shown).getBitmap().getWidth());

        cut.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(Screens.waitUntil(() -> "图片无法识别，请重新拍照".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertNull(Screens.waitForStart(ScanDetailActivity.class.getName(), 300));
    }

    // ---- the menu maker's scan (199) ----

    @Test
    public void menuMakerScanOpensTheScannedMenu() {
        Activity main = logIn(STATISTICIAN);
        ((MainActivity) main).onItemClick("", 199);
        System.setProperty("scanner.code", "https://cd.menumaker.example/menu/M1001");
        next(OpenScanQRActivity.class);
        Intent menu = Screens.waitForStart(MenuMakeActivity.class.getName(), WAIT);
        assertNotNull(menu);
        assertEquals("M1001", menu.getStringExtra("menuId"));
        Activity page = Screens.start(menu).get();
        assertEquals(page.getString(R.string.menu_make_detail_str), text(page, R.id.toolbar_title_tv));

        // the page's file input asks for a picture, as its web view does: the chooser menu, whose cancel answers no file
        android.webkit.WebView web = (android.webkit.WebView) ((TBSWebView) page.findViewById(R.id.tbs_web_view)).getView();
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        ListView chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chat_bottom_delete_lv);
        chooser.performItemClick(chooser.getAdapter().getView(2, null, chooser), 2, 0);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // asked again, the user refuses storage: no file either, so the input can ask once more
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        page.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE_PERMISSION, storage, new int[]{-1, -1});
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    // ---- the canteen (192) ----

    @Test
    public void canteenCountsTheMealsScanned() {
        Activity lunch = openFunction(Screens.logIn(0), 192, LunchScanCodeActivity.class);
        assertTrue(Screens.waitUntil(() -> "午餐：0".equals(text(lunch, R.id.lunch_count_tv)), WAIT));

        // the PDA scanner's read, and a job number typed into the field
        scanIntoCanteen(lunch, "20010002");
        assertTrue(Screens.waitUntil(() -> "午餐：1".equals(text(lunch, R.id.lunch_count_tv)), WAIT));
        assertEquals("扫码成功", ShadowToast.getTextOfLatestToast());
        ((EditText) lunch.findViewById(R.id.lunch_scan_code_input_et)).setText("2001000377");
        assertTrue(Screens.waitUntil(() -> "午餐：2".equals(text(lunch, R.id.lunch_count_tv)), WAIT));

        // dinner shows how many applied for it today
        lunch.findViewById(R.id.dinner_scan_code_eat_cb).performClick();
        assertTrue(Screens.waitUntil(() -> "报餐人数：3".equals(text(lunch, R.id.dinner_person_count_TV))
                && "晚餐：0".equals(text(lunch, R.id.dinner_count_TV)), WAIT));

        // coffee lists the days with their counts: today none yet, two and one on the seeded days
        lunch.findViewById(R.id.lunch_scan_code_coffee_cb).performClick();
        RecyclerView days = rows(lunch);
        assertTrue(Screens.waitUntil(() -> count(days) == 3, WAIT));
        scanIntoCanteen(lunch, "20010001");
        // today's row counts it, as the server does
        assertTrue(Screens.waitUntil(() -> Screens.texts(row(days, DateTimeUtil.getDate())).contains("1次"), WAIT));
        JSONArray coffee = get("user/canteen/getCoffeeList?type=2&day=1").optJSONArray("data");
        assertEquals(1, coffee.optJSONObject(0).optInt("count"));

        // the screen made anew (as on turning the phone) keeps the meal type: the next scan is coffee too
        lunch.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        scanIntoCanteen(lunch, "20010002");
        assertTrue(Screens.waitUntil(() -> get("user/canteen/getCoffeeList?type=2&day=1").optJSONArray("data").optJSONObject(0).optInt("count") == 2, WAIT));
    }

    @Test
    public void canteenRefusesAShortCode() {
        Activity lunch = openFunction(Screens.logIn(0), 192, LunchScanCodeActivity.class);
        assertTrue(Screens.waitUntil(() -> "午餐：0".equals(text(lunch, R.id.lunch_count_tv)), WAIT));
        scanIntoCanteen(lunch, "2001");
        assertEquals("该条码已过期或是错误，2001", ShadowToast.getTextOfLatestToast());
        Screens.settle(300);
        assertEquals("午餐：0", text(lunch, R.id.lunch_count_tv));
    }

    // ---- LenZha (258) ----

    @Test
    public void lenZhaReplacesABrokenBottle() {
        Activity lenZha = openFunction(logIn(STATISTICIAN), 258, LenZhaDealActivity.class);
        RecyclerView records = rows(lenZha);
        assertTrue(Screens.waitUntil(() -> count(records) == 2, WAIT));

        scanForLenZha(lenZha, "A7001011");
        assertTrue(Screens.waitUntil(() -> "金樽 52度 500ml".equals(text(lenZha, R.id.product_name_tv)), WAIT));
        assertEquals("B70010000001", text(lenZha, R.id.product_box_code_tv));
        // a code no case holds: the server refuses it, and nothing is added
        scanForLenZha(lenZha, "A7009999");
        Screens.callsSettled();
        assertEquals(1, ((ListView) lenZha.findViewById(R.id.ping_code_lv)).getAdapter().getCount());
        // a broken bottle with no replacement yet
        lenZha.findViewById(R.id.commit_tv).performClick();
        assertEquals("替换的瓶数和冷炸的瓶数不相等", ShadowToast.getTextOfLatestToast());

        lenZha.findViewById(R.id.lengzha_replace_rb).performClick();
        scanForLenZha(lenZha, "A7001012");
        ListView replaced = lenZha.findViewById(R.id.out_code_lv);
        assertTrue(Screens.waitUntil(() -> replaced.getAdapter() != null && replaced.getAdapter().getCount() == 1, WAIT));
        lenZha.findViewById(R.id.commit_tv).performClick();
        assertTrue(Screens.waitUntil(() -> "---".equals(text(lenZha, R.id.product_name_tv)), WAIT));

        // the record tab lists it first
        lenZha.findViewById(R.id.deal_record_tv).performClick();
        assertTrue(Screens.waitUntil(() -> count(records) == 3, WAIT));
        assertTrue(Screens.texts(row(records, "A7001012")).contains("A7001011"));
    }

    // ---- distillery: claiming an order (56) ----

    @Test
    public void distilleryClaimsAnOrderForOutStorage() {
        Activity outStorage = openFunction(logIn(STATISTICIAN), 56, DistilleryOutStorageActivity.class);
        RecyclerView claimed = rows(outStorage);
        assertTrue(Screens.waitUntil(() -> count(claimed) == 1, WAIT));

        outStorage.findViewById(R.id.toolbar_right_tv).performClick();
        Activity getOrder = next(DistilleryGetOrderActivity.class);
        RecyclerView orders = rows(getOrder);
        assertTrue(Screens.waitUntil(() -> count(orders) >= 1, WAIT));
        assertEquals(1, count(orders)); // the inbound order SO601000004 is 入库's to claim
        View row = row(orders, "订单号：SO601000001");
        row.performClick();
        Activity detail = next(DistilleryOrderDetailActivity.class);
        ListView lines = detail.findViewById(R.id.order_detail_order_product_lv);
        assertTrue(Screens.waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 2, WAIT));

        // the claim offers what is not out yet: the six cases
        assertEquals("6", ((EditText) firstChild(lines, R.id.item_jian_num_et)).getText().toString());
        detail.findViewById(R.id.affirm_btn).performClick();
        confirm(HintDialog.class);
        Intent back = Screens.waitForStart(DistilleryOutStorageActivity.class.getName(), WAIT);
        assertNotNull(back);
        // the claim is listed for out-storage
        JSONArray list = get("sc/v2/winery/outstore/list").optJSONArray("data");
        assertEquals(2, list.length());
        assertEquals("SO601000001", list.optJSONObject(0).optString("suborderId"));
        JSONObject order = get("sc/v2/winery/distribution?suborderId=SO601000001").optJSONObject("data");
        // the six cases (36 bottles) are claimed off the order line
        assertEquals(36, order.optJSONArray("goods").optJSONObject(0).optInt("hasClaimNum"));
    }

    @Test
    public void aClaimTakesTheCasesTypedAndNoMoreThanAreLeft() {
        Activity outStorage = openFunction(logIn(STATISTICIAN), 56, DistilleryOutStorageActivity.class);
        outStorage.findViewById(R.id.toolbar_right_tv).performClick();
        Activity getOrder = next(DistilleryGetOrderActivity.class);
        RecyclerView orders = rows(getOrder);
        assertTrue(Screens.waitUntil(() -> count(orders) >= 1, WAIT));
        row(orders, "订单号：SO601000001").performClick();
        Activity detail = next(DistilleryOrderDetailActivity.class);
        ListView lines = detail.findViewById(R.id.order_detail_order_product_lv);
        assertTrue(Screens.waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 2, WAIT));

        EditText cases = firstChild(lines, R.id.item_jian_num_et);
        cases.requestFocus();
        assertTrue("the count field takes focus", cases.hasFocus());
        // more than the order has left is cut back to what is left
        cases.setText("9");
        assertEquals(detail.getString(R.string.distillery_order_detail_not_greater_out_warehouse_count), ShadowToast.getTextOfLatestToast());
        assertEquals("6", cases.getText().toString());
        cases.setText("2");
        detail.findViewById(R.id.affirm_btn).performClick();
        confirm(HintDialog.class);
        assertNotNull(Screens.waitForStart(DistilleryOutStorageActivity.class.getName(), WAIT));
        JSONObject order = get("sc/v2/winery/distribution?suborderId=SO601000001").optJSONObject("data");
        // two cases of six bottles
        assertEquals(12, order.optJSONArray("goods").optJSONObject(0).optInt("hasClaimNum"));
    }

    // ---- distillery: scanning a claimed order out (56) ----

    @Test
    public void distilleryScansAClaimOutOfTheWarehouse() {
        // the warehouse and the carrier are picked from their lists
        Activity detail = claimFromWarehouse(codeCheckOn(logIn(STATISTICIAN)));
        detail.findViewById(R.id.order_detail_transport_merchant_tv).performClick();
        pick(detail, DistillerySendGoodsWarehouseActivity.class, "顺达物流");
        assertEquals("一号成品库", text(detail, R.id.order_detail_send_storage_tv));
        assertEquals("顺达物流", text(detail, R.id.order_detail_transport_merchant_tv));

        // the scan button: two cases of the factory's stock, checked on the server one by one
        scanTwoCases(detail, "B70010000004", "B70010000005");
        // the cases went to the shop
        JSONArray track = get("qr/logistics/checkLogistics?caseCode=B70010000005").optJSONObject("data").optJSONArray("logisticsList");
        assertEquals("静安酒家", track.optJSONObject(track.length() - 1).optString("toName"));

        // out-storage wants the lading number
        detail.findViewById(R.id.affirm_btn).performClick();
        assertEquals("请输入提货单号", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.order_detail_send_goods_order_code_et)).setText("TD601002");
        detail.findViewById(R.id.affirm_btn).performClick();
        confirm(HintDialog.class);
        assertTrue(Screens.waitUntil(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // back to the out-storage list
        assertNotNull(Screens.waitForStart(DistilleryOutStorageActivity.class.getName(), WAIT));
        // the claim has left: it is no longer waiting, and heads the out-storage history
        assertEquals(0, get("sc/v2/winery/outstore/list").optJSONArray("data").length());
        JSONArray history = get("sc/v2/winery/outstore/history/list").optJSONObject("data").optJSONArray("rows");
        assertEquals("SO601000002", history.optJSONObject(0).optString("suborderId"));
    }

    // ---- distillery: inbound storage (55), its orders of type 6 ----

    @Test
    public void inboundStorageClaimsAnOrderAndStoresItsScannedCases() {
        ((MainActivity) codeCheckOn(logIn(STATISTICIAN))).onItemClick("", 55);
        ActivityController<Activity> inboundScreen = Screens.start(Screens.waitForStart(DistilleryOutStorageActivity.class.getName(), WAIT));
        Activity inbound = inboundScreen.get();
        assertEquals(inbound.getString(R.string.distillery_storage_input_title), text(inbound, R.id.toolbar_title_tv));
        claimWhole(inbound, "SO601000004");

        // the list is single-task: the claim reaches it as a new intent, and it lists the claim; opened, two cases the
        // dealer holds are scanned in, back to the factory, and stored without carrier or lading number
        Intent back = Screens.waitForStart(DistilleryOutStorageActivity.class.getName(), WAIT);
        assertNotNull(back);
        inboundScreen.newIntent(back);
        assertEquals(1, get("sc/v2/winery/outstore/list").optJSONArray("data").length()); // 出库管理's lists leave it out
        Activity detail = openClaim(inbound, "SO601000004", "上海酒业经销有限公司");
        scanTwoCases(detail, "B70010000001", "B70010000002");
        JSONArray track = get("qr/logistics/checkLogistics?caseCode=B70010000001").optJSONObject("data").optJSONArray("logisticsList");
        assertEquals("上海酒业经销有限公司→名酒坊酒厂", track.optJSONObject(1).optString("fromName") + "→" + track.optJSONObject(1).optString("toName"));
        detail.findViewById(R.id.affirm_btn).performClick();
        confirm(HintDialog.class);
        assertTrue(Screens.waitUntil(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        JSONArray stored = get("sc/v2/winery/outstore/history/list?orderType=6").optJSONObject("data").optJSONArray("rows");
        assertEquals("SO601000004", stored.optJSONObject(0).optString("suborderId"));
        assertEquals("SO601000003", get("sc/v2/winery/outstore/history/list").optJSONObject("data").optJSONArray("rows").optJSONObject(0).optString("suborderId"));
    }

    // ---- distillery: a claimed line's batches typed by hand (56) ----

    @Test
    public void aClaimedLineTakesBatchesTheWarehouseHolds() {
        Activity detail = claimFromWarehouse(logIn(STATISTICIAN));
        ListView lines = detail.findViewById(R.id.order_detail_order_product_lv);
        // the order's head fills the screen: the line is scrolled to and tapped; its scan detail opens once the server
        // says the warehouse holds the product
        assertTrue(Screens.waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 1, WAIT));
        lines.setSelection(lines.getHeaderViewsCount());
        View[] line = new View[1];
        assertTrue(Screens.waitUntil(() -> (line[0] = rowWith(lines, R.id.item_product_name_tv)) != null, WAIT));
        line[0].performClick();
        Intent barIntent = Screens.waitForStart(DistilleryScanBarDetailActivity.class.getName(), WAIT);
        assertNotNull(barIntent);
        Activity bar = Screens.start(barIntent).get();
        assertEquals("金樽 52度 500ml", text(bar, R.id.distillery_scan_bar_detail_product_name_tv));
        assertEquals("认领数量：2箱0瓶", text(bar, R.id.distillery_scan_bar_detail_get_count_tv));
        assertTrue(Screens.waitUntil(() -> "出库数量：0箱0瓶".equals(text(bar, R.id.distillery_scan_bar_detail_out_count_tv)), WAIT));

        // more cases of a batch than the warehouse holds
        DistilleryModifyBatchDialog dialog = typeBatch(bar, "20240715", "200", "0");
        assertTrue(Screens.waitUntil(() -> "输入的数量大于sap数量".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // the dialog stays open for the count to be mended
        ((EditText) dialog.findViewById(R.id.dialog_modify_case_count_et)).setText("1");
        ((EditText) dialog.findViewById(R.id.dialog_modify_ping_count_et)).setText("2");
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertTrue(Screens.waitUntil(() -> "新增成功".equals(ShadowToast.getTextOfLatestToast()) && !dialog.isShowing(), WAIT));
        ShadowToast.reset();
        typeBatch(bar, "20240702", "1", "0");
        assertTrue(Screens.waitUntil(() -> "新增成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        RecyclerView batches = rows(bar);
        assertTrue(Screens.waitUntil(() -> count(batches) == 2, WAIT));
        assertTrue(Screens.texts(row(batches, "批次：20240702")).contains("1箱0瓶"));
        assertEquals("出库数量：2箱2瓶", text(bar, R.id.distillery_scan_bar_detail_out_count_tv));
        // a row's count changed: the bottles carry into a case (six to a case), and changed back
        for (String[] edit : new String[][]{{"0", "5", "2箱1瓶"}, {"1", "0", "2箱2瓶"}}) {
            row(batches, "批次：20240702").performClick();
            DistilleryModifyBatchDialog modify = shown(DistilleryModifyBatchDialog.class);
            ((EditText) modify.findViewById(R.id.dialog_modify_case_count_et)).setText(edit[0]);
            ((EditText) modify.findViewById(R.id.dialog_modify_ping_count_et)).setText(edit[1]);
            modify.findViewById(R.id.confirm_tv).performClick();
            assertTrue(Screens.waitUntil(() -> ("出库数量：" + edit[2]).equals(text(bar, R.id.distillery_scan_bar_detail_out_count_tv)), WAIT));
        }

        // the totals go back onto the order's line
        bar.findViewById(R.id.logistics_scan_code_confirm_btn).performClick();
        assertTrue(bar.isFinishing());
        shadowOf(detail).receiveResult(barIntent, shadowOf(bar).getResultCode(), shadowOf(bar).getResultIntent());
        assertTrue(Screens.waitUntil(() -> rowWith(lines, R.id.item_jian_num_et) != null, WAIT));
        View shown = rowWith(lines, R.id.item_jian_num_et);
        assertEquals("2", ((EditText) shown.findViewById(R.id.item_jian_num_et)).getText().toString());
        assertEquals("2", ((EditText) shown.findViewById(R.id.item_ping_num_et)).getText().toString());
    }

    @Test
    public void modifyingARowKeepsItsDates() {
        // the order is claimed whole; its gift line is kept in a store room (SY01) whose batches carry their dates
        claimWhole(openFunction(logIn(STATISTICIAN), 56, DistilleryOutStorageActivity.class), "SO601000001");
        RecyclerView claimed = rows(next(DistilleryOutStorageActivity.class));
        assertTrue(Screens.waitUntil(() -> count(claimed) == 2, WAIT));
        row(claimed, "SO601000001").performClick();
        Activity detail = next(DistilleryOrderDetailActivity.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(detail.getWindow().getDecorView()).toString().contains("上海酒业经销有限公司"), WAIT));
        detail.findViewById(R.id.order_detail_send_storage_tv).performClick();
        pick(detail, DistillerySendGoodsWarehouseActivity.class, "一号成品库", "一号");
        ListView lines = detail.findViewById(R.id.order_detail_order_product_lv);
        assertTrue(Screens.waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 2, WAIT));
        lines.setSelection(lines.getHeaderViewsCount() + 1);
        View[] line = new View[1];
        assertTrue(Screens.waitUntil(() -> (line[0] = rowShowing(lines, "清泉 38度 450ml")) != null, WAIT));
        line[0].performClick();
        Intent barIntent = Screens.waitForStart(DistilleryScanBarDetailActivity.class.getName(), WAIT);
        assertNotNull(barIntent);
        Activity bar = Screens.start(barIntent).get();
        assertTrue(Screens.waitUntil(() -> "出库数量：0箱0瓶".equals(text(bar, R.id.distillery_scan_bar_detail_out_count_tv)), WAIT));

        // a batch of two cases with its dates
        bar.findViewById(R.id.distillery_scan_bar_detail_input_batch_tv).performClick();
        DistilleryModifyBatchDialog added = shown(DistilleryModifyBatchDialog.class);
        ((EditText) added.findViewById(R.id.dialog_modify_batch_et)).setText("20240520");
        ((EditText) added.findViewById(R.id.dialog_modify_case_count_et)).setText("2");
        ((EditText) added.findViewById(R.id.dialog_modify_ping_count_et)).setText("0");
        pickDate(added, R.id.dialog_manufacture_date_tv, 2024, 4, 20);
        pickDate(added, R.id.dialog_expire_date_tv, 2026, 4, 19);
        added.findViewById(R.id.confirm_tv).performClick();
        assertTrue(Screens.waitUntil(() -> "新增成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        ShadowToast.reset();

        // the row, tapped, shows its dates; a case less, confirmed, keeps them
        RecyclerView batches = rows(bar);
        assertTrue(Screens.waitUntil(() -> count(batches) == 1, WAIT));
        row(batches, "批次：20240520").performClick();
        DistilleryModifyBatchDialog modify = shown(DistilleryModifyBatchDialog.class);
        assertEquals("2024-05-20", ((TextView) modify.findViewById(R.id.dialog_manufacture_date_tv)).getText().toString());
        assertEquals("2026-05-19", ((TextView) modify.findViewById(R.id.dialog_expire_date_tv)).getText().toString());
        ((EditText) modify.findViewById(R.id.dialog_modify_case_count_et)).setText("1");
        modify.findViewById(R.id.confirm_tv).performClick();
        assertTrue(Screens.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals("出库数量：1箱0瓶", text(bar, R.id.distillery_scan_bar_detail_out_count_tv));
        LogisticsScanCodeBean kept = DaoHelper.locBarcodeDao().queryBuilder()
                .where(LogisticsScanCodeBeanDao.Properties.Guid.eq("7003")).unique();
        assertEquals("2024-05-20", kept.getManufactureDate());
        assertEquals("2026-05-19", kept.getExpireDate());
    }

    /** A date field of the batch dialog: its picker set to the day (month from 0) and confirmed. */
    private static void pickDate(Dialog dialog, int field, int year, int month, int day) {
        dialog.findViewById(field).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) popup.getContentView().findViewById(R.id.date_picker)).updateDate(year, month, day);
        popup.getContentView().findViewById(R.id.btn_datetime_sure).performClick();
    }

    /** The shown row of the list that shows this text (null if none). */
    private static View rowShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).isShown() && Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The batch button's dialog, filled in and confirmed. */
    private static DistilleryModifyBatchDialog typeBatch(Activity bar, String batch, String cases, String bottles) {
        bar.findViewById(R.id.distillery_scan_bar_detail_input_batch_tv).performClick();
        DistilleryModifyBatchDialog dialog = shown(DistilleryModifyBatchDialog.class);
        ((EditText) dialog.findViewById(R.id.dialog_modify_batch_et)).setText(batch);
        ((EditText) dialog.findViewById(R.id.dialog_modify_case_count_et)).setText(cases);
        ((EditText) dialog.findViewById(R.id.dialog_modify_ping_count_et)).setText(bottles);
        dialog.findViewById(R.id.confirm_tv).performClick();
        return dialog;
    }

    /** The statistician opens the claimed order from the out-storage list (56) and picks its warehouse. */
    private static Activity claimFromWarehouse(Activity main) {
        return openClaim(openFunction(main, 56, DistilleryOutStorageActivity.class), "SO601000002", "静安酒家");
    }

    /** From a storage list (56 out, 55 in), 认领 lists the orders to claim; this one is opened and claimed whole. */
    private static void claimWhole(Activity list, String order) {
        list.findViewById(R.id.toolbar_right_tv).performClick();
        RecyclerView orders = rows(next(DistilleryGetOrderActivity.class));
        assertTrue(Screens.waitUntil(() -> count(orders) >= 1, WAIT));
        row(orders, "订单号：" + order).performClick();
        Activity claim = next(DistilleryOrderDetailActivity.class);
        ListView claimLines = claim.findViewById(R.id.order_detail_order_product_lv);
        assertTrue(Screens.waitUntil(() -> claimLines.getAdapter() != null && claimLines.getAdapter().getCount() > 2, WAIT));
        claim.findViewById(R.id.affirm_btn).performClick();
        confirm(HintDialog.class);
    }

    /** The one claim a storage list (56 out, 55 in) shows is opened, and its warehouse picked. */
    private static Activity openClaim(Activity list, String order, String client) {
        RecyclerView claimed = rows(list);
        assertTrue(Screens.waitUntil(() -> count(claimed) == 1, WAIT));
        row(claimed, order).performClick();
        Activity detail = next(DistilleryOrderDetailActivity.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(detail.getWindow().getDecorView()).toString().contains(client), WAIT));
        detail.findViewById(R.id.order_detail_send_storage_tv).performClick();
        pick(detail, DistillerySendGoodsWarehouseActivity.class, "一号成品库");
        return detail;
    }

    /** Me → 扫码设置: the code check (174) is switched on, as the distillery's scans need it. */
    private static Activity codeCheckOn(Activity main) {
        main.findViewById(R.id.main_company_we_chat_rb).performClick();
        ListView[] menu = new ListView[1];
        assertTrue(Screens.waitUntil(() -> {
            for (androidx.fragment.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof com.velvilin.jxbfield.fragments.main.MeFragment && f.getView() != null) menu[0] = f.getView().findViewById(R.id.menu_lv);
            }
            return menu[0] != null && menu[0].getAdapter().getCount() > 0;
        }, WAIT));
        for (int i = 0; i < menu[0].getAdapter().getCount(); i++) {
            if (menu[0].getAdapter().getItemId(i) == 7) shadowOf(menu[0]).performItemClick(i);
        }
        ListView settings = next(com.velvilin.jxbfield.activities.personcenter.ScanSettingActivity.class).findViewById(R.id.function_setting_lv);
        Screens.layout(settings);
        settings.getChildAt(0).findViewById(R.id.function_switch_cb).performClick();
        assertTrue(SharedPrefsUtil.getBoolean(main, "person_center", "scan_verify"));
        return main;
    }

    /** The claim's scan button: the two cases, checked on the server one by one. */
    private static void scanTwoCases(Activity detail, String first, String second) {
        detail.findViewById(R.id.toolbar_right_ib).performClick();
        Intent scanIntent = Screens.waitForStart(ScanCodeOutStorageActivity.class.getName(), WAIT);
        assertNotNull(scanIntent);
        Activity scan = Screens.start(scanIntent).get();
        EditText input = scan.findViewById(R.id.logistics_scan_code_input_et);
        RecyclerView scanned = rows(scan);
        input.setText(first);
        assertTrue(Screens.waitUntil(() -> count(scanned) == 1, WAIT));
        input.setText(second);
        assertTrue(Screens.waitUntil(() -> count(scanned) == 2, WAIT));
        scan.findViewById(R.id.logistics_scan_code_confirm_btn).performClick();
        confirm(HintDialog.class);
        assertTrue(Screens.waitUntil(scan::isFinishing, WAIT));
        shadowOf(detail).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    /**
     * A picker list opened for a result: the row that shows this text is tapped and its answer handed back. Given a
     * search key, a name no row holds lists none first, then the key lists that row alone.
     */
    private static void pick(Activity caller, Class<? extends Activity> picker, String text, String... key) {
        Intent intent = Screens.waitForStart(picker.getName(), WAIT);
        assertNotNull(intent);
        Activity list = Screens.start(intent).get();
        RecyclerView rows = rows(list);
        assertTrue(Screens.waitUntil(() -> count(rows) > 1, WAIT));
        EditText input = list.findViewById(R.id.search_input_et);
        for (String k : key) {
            input.setText("无此仓库");
            input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            assertTrue(Screens.waitUntil(() -> count(rows) == 0, WAIT));
            input.setText(k);
            input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            assertTrue(Screens.waitUntil(() -> count(rows) == 1, WAIT));
        }
        row(rows, text).performClick();
        assertTrue(list.isFinishing());
        shadowOf(caller).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    // ---- distillery: a send order of its own (56) ----

    @Test
    public void aSelfBuiltOrderGivesEachLineTheSpecOfItsOwnProduct() {
        Activity outStorage = openFunction(logIn(STATISTICIAN), 56, DistilleryOutStorageActivity.class);
        outStorage.findViewById(R.id.distillery_add_send_order_ib).performClick();
        RecyclerView clients = rows(next(DistilleryClientActivity.class));
        assertTrue(Screens.waitUntil(() -> count(clients) > 1, WAIT));
        row(clients, "静安酒家").performClick();
        Activity order = next(DistilleryNewOrderActivity.class);
        // 金樽原浆 and 清泉品鉴装 come with no change info; 金樽 52度 goes six to the case
        chooseACaseOf(order, R.id.item_distillery_add_product, "金樽原浆 2.5L", "金樽 52度 500ml");
        chooseACaseOf(order, R.id.item_distillery_add_donation, "清泉品鉴装 100ml");
        ((EditText) order.findViewById(R.id.distillery_donation_remack_et)).setText("送货上门");
        order.findViewById(R.id.distillery_new_order_comfirm).performClick();
        Intent scan = Screens.waitForStart(DistilleryOutStorageActivity.class.getName(), WAIT);
        assertNotNull(scan);
        Map<String, Integer> specs = new TreeMap<>();
        for (SendGoodsProductBean line : ScanCodeOutStorageModel.productList(scan.getStringExtra("waiQinOrderId"))) {
            specs.put(line.getGuid(), line.getSpecCount());
        }
        assertEquals("{7001=6, 7010=0, 7011=0}", specs.toString());
    }

    /** An add button of the new order: the shop's supplier, then one case of each product named, handed back. */
    private static void chooseACaseOf(Activity order, int add, String... names) {
        PopupWindow[] wheel = new PopupWindow[1];
        assertTrue(Screens.waitUntil(() -> {
            order.findViewById(add).performClick();
            wheel[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return wheel[0] != null && wheel[0].isShowing();
        }, WAIT));
        wheel[0].getContentView().findViewById(R.id.confirm_btn).performClick();
        Intent selectIntent = Screens.waitForStart(DistillerySelectProductActivity.class.getName(), WAIT);
        assertNotNull(selectIntent);
        Activity select = Screens.start(selectIntent).get();
        ListView products = select.findViewById(R.id.distillery_product_select_lv);
        for (String name : names) {
            View[] row = new View[1];
            assertTrue(name, Screens.waitUntil(() -> {
                Screens.layout(products);
                return (row[0] = rowShowing(products, name)) != null;
            }, WAIT));
            row[0].findViewById(R.id.distillery_max_spec_add_tv).performClick();
        }
        select.findViewById(R.id.distillery_product_select_complete).performClick();
        shadowOf(order).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    // ---- the order page's bridge: scanning a send order, its scan records ----

    @Test
    public void theOrderPageHasASendOrderScannedOut() {
        WebViewJavaScriptInteraction page = orderPage();
        page.sweepCode("{\"order_sn\": \"WQ1001\", \"to_code\": \"3003\", \"to_name\": \"静安酒家\", "
                + "\"to_address\": \"上海市静安区南京西路300号\", \"remark\": \"\", "
                + "\"products\": [{\"productId\": \"7001\", \"productName\": \"金樽 52度 500ml\", \"count\": 2, \"scanStatus\": \"1\"}]}");
        Activity choose = next(ScanChooseActivity.class);
        choose.findViewById(R.id.order_scan_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose.findViewById(R.id.next_btn).performClick();
        Intent scanIntent = Screens.waitForStart(ScanCodeOutStorageActivity.class.getName(), WAIT);
        assertNotNull(scanIntent);
        Activity scan = Screens.start(scanIntent).get();
        assertEquals("静安酒家", text(scan, R.id.toolbar_title_tv));

        // nothing scanned yet
        scan.findViewById(R.id.logistics_scan_code_confirm_btn).performClick();
        assertTrue(Screens.waitUntil(() -> "没有找到需要提交的条码，请扫码后再提交".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        EditText input = scan.findViewById(R.id.logistics_scan_code_input_et);
        RecyclerView scanned = rows(scan);
        input.setText("B70010000001");
        // one case of two: a short count needs a remark before it is sent
        assertTrue(Screens.waitUntil(() -> count(scanned) == 1, WAIT));
        scan.findViewById(R.id.logistics_scan_code_confirm_btn).performClick();
        assertTrue(Screens.waitUntil(() -> "扫码异常，请填写备注".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        input.setText("B70010000002");
        assertTrue(Screens.waitUntil(() -> count(scanned) == 2, WAIT));
        scan.findViewById(R.id.logistics_scan_code_confirm_btn).performClick();
        confirm(HintDialog.class);
        assertTrue(Screens.waitUntil(scan::isFinishing, WAIT));
        JSONArray track = get("qr/logistics/checkLogistics?caseCode=B70010000002").optJSONObject("data").optJSONArray("logisticsList");
        assertEquals("静安酒家", track.optJSONObject(track.length() - 1).optString("toName"));
        assertEquals(1, get("qr/logistics/getLogisticsLogs?orderSn=WQ1001").optJSONObject("data").optJSONArray("content").length());
    }

    @Test
    public void theOrderPageShowsAnOrdersScanRecords() {
        orderPage().scanRecord("SO601000003");
        Activity records = next(OrderScanCodeRecordActivity.class);
        android.widget.ExpandableListView tree = records.findViewById(R.id.tree_view);
        assertTrue(Screens.waitUntil(() -> tree.getExpandableListAdapter() != null
                && tree.getExpandableListAdapter().getGroupCount() == 1, WAIT));
        assertEquals(3, tree.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(Screens.texts(records.getWindow().getDecorView()).contains("金樽 52度 500ml"));
    }

    /** A claim's code scanned from the main screen opens the order page; its script reaches the app through this bridge. */
    private static WebViewJavaScriptInteraction orderPage() {
        Screens.logIn(0).findViewById(R.id.toolbar_right_ib).performClick();
        System.setProperty("scanner.code", "claim--C1001");
        next(OpenScanQRActivity.class);
        Activity page = next(OrderManageActivity.class);
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.tbs_web_view);
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("Android");
        assertNotNull(bridge);
        return (WebViewJavaScriptInteraction) bridge;
    }

    // ---- the scan-exchange page (589): a gift's code scanned for the Flutter page ----

    @Test
    public void theExchangePageGetsTheProductOfAScannedGift() throws Exception {
        ((MainActivity) Screens.logIn(0)).onItemClick("", 589);
        FlutterChannelActivity flutter = (FlutterChannelActivity) next(FlutterChannelActivity.class);
        assertEquals("sweep_code_promotion", flutter.getInitialRoute());
        io.flutter.plugin.common.BinaryMessenger dart = flutter.getFlutterEngine().getDartExecutor().getDartSide();
        List<Object> messages = new ArrayList<>();
        new BasicMessageChannel<>(dart, Constant.FLUTTER_MESSAGE_CHANNEL, StandardMessageCodec.INSTANCE)
                .setMessageHandler((message, reply) -> messages.add(message));
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("type", "0");
        arguments.put("isPush", "1");
        new MethodChannel(dart, Constant.FLUTTER_METHOD_CHANNEL).invokeMethod("addGiftToScanCodePage", arguments, null);

        System.setProperty("scanner.code", "A7001012");
        Activity scan = next(TencentScanActivity.class);
        assertTrue(Screens.waitUntil(scan::isFinishing, WAIT));
        assertTrue(Screens.waitUntil(() -> !messages.isEmpty(), WAIT));
        JSONObject found = new JSONObject(messages.get(0).toString()).optJSONObject("scanRes");
        assertEquals("金樽 52度 500ml", found.optString("productName"));
        assertEquals("A7001012", found.optString("outCode"));
        assertEquals("EX70010121", found.optString("inCode"));
    }

    // ---- the dealer's send orders (304) ----

    @Test
    public void dealerMakesASendOrderForAShop() {
        ((MainActivity) Screens.logIn(0)).onItemClick("", 304);
        ActivityController<Activity> agencyScreen = Screens.start(Screens.waitForStart(AgencyScanCodeActivity.class.getName(), WAIT));
        Activity agency = agencyScreen.get();
        agency.findViewById(R.id.toolbar_right_tv).performClick();
        Activity clients = next(DistilleryClientActivity.class);
        RecyclerView list = rows(clients);
        assertTrue(Screens.waitUntil(() -> count(list) > 1, WAIT));
        row(list, "静安酒家").performClick();
        Activity order = next(DistilleryNewOrderActivity.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(order.getWindow().getDecorView()).contains("陈静"), WAIT));

        // nothing chosen yet
        order.findViewById(R.id.distillery_new_order_comfirm).performClick();
        assertEquals("请先选择商品或者赠品", ShadowToast.getTextOfLatestToast());

        // the shop's suppliers come in a call of their own: until it answers, adding says the shop has none
        android.widget.PopupWindow[] wheel = new android.widget.PopupWindow[1];
        assertTrue(Screens.waitUntil(() -> {
            order.findViewById(R.id.item_distillery_add_product).performClick();
            wheel[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return wheel[0] != null && wheel[0].isShowing();
        }, WAIT));
        wheel[0].getContentView().findViewById(R.id.confirm_btn).performClick();
        Intent selectIntent = Screens.waitForStart(DistillerySelectProductActivity.class.getName(), WAIT);
        Activity select = Screens.start(selectIntent).get();
        ListView products = select.findViewById(R.id.distillery_product_select_lv);
        // the supplier's products: as many rows are laid out as fit the screen
        assertTrue(Screens.waitUntil(() -> products.getAdapter().getCount() > 2 && rowWith(products, R.id.distillery_max_spec_add_tv) != null, WAIT));
        rowWith(products, R.id.distillery_max_spec_add_tv).findViewById(R.id.distillery_max_spec_add_tv).performClick();
        select.findViewById(R.id.distillery_product_select_complete).performClick();
        shadowOf(order).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // one case of the first product
        ListView chosen = order.findViewById(R.id.distillery_product_lv);
        assertTrue(Screens.waitUntil(() -> rowWith(chosen, R.id.distillery_max_spec_num_et) != null, WAIT));
        assertEquals("1", ((EditText) firstChild(chosen, R.id.distillery_max_spec_num_et)).getText().toString());
        order.findViewById(R.id.distillery_new_order_comfirm).performClick();
        assertEquals("请先填写备注", ShadowToast.getTextOfLatestToast());
        // the case field reached by the keyboard, not by a touch, takes the count typed into it
        EditText cases = firstChild(chosen, R.id.distillery_max_spec_num_et);
        cases.requestFocus();
        cases.setText("3");

        ((EditText) order.findViewById(R.id.distillery_donation_remack_et)).setText("送货上门");
        order.findViewById(R.id.distillery_new_order_comfirm).performClick();
        Intent back = Screens.waitForStart(AgencyScanCodeActivity.class.getName(), WAIT);
        assertNotNull(back);
        assertEquals(3, ScanCodeOutStorageModel.productList(back.getStringExtra("waiQinOrderId")).get(0).getProductCount());
        // the send-order list is single-task: the new order reaches it as a new intent, and it lists the order
        agencyScreen.newIntent(back);
        RecyclerView orders = rows(agency);
        assertTrue(Screens.waitUntil(() -> count(orders) == 1, WAIT));
        assertTrue(Screens.texts(orders).toString(), Screens.texts(orders).stream().anyMatch(t -> t.contains("静安酒家")));
    }

    // ---- helpers ----

    /** The scan screen's "input" button, the code typed into its dialog. */
    private static AlertDialog typeCode(Activity scan, String code) {
        scan.findViewById(R.id.toolbar_right_tv).performClick();
        AlertDialog dialog = shown(AlertDialog.class);
        ((EditText) dialog.findViewById(R.id.input_order_id_editTxt)).setText(code);
        return dialog;
    }

    /** The PDA scanner reads a code while the canteen screen is in front. */
    private static void scanIntoCanteen(Activity lunch, String code) {
        ScannerManager.getInstance().deliverScan(code.getBytes());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** LenZha's scan button opens the camera (the stand-in reads the code) and hands its result back. */
    private static void scanForLenZha(Activity lenZha, String code) {
        // the button takes one click a second (by the wall clock)
        Screens.settle(1100);
        lenZha.findViewById(R.id.scan_code_rl).performClick();
        Intent scanIntent = Screens.waitForStart(OpenScanQRActivity.class.getName(), WAIT);
        assertNotNull(scanIntent);
        System.setProperty("scanner.code", code);
        Activity scan = Screens.start(scanIntent).get();
        assertTrue(Screens.waitUntil(scan::isFinishing, WAIT));
        shadowOf(lenZha).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> type) {
        Dialog[] found = new Dialog[1];
        assertTrue(type.getSimpleName() + " shown", Screens.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, WAIT));
        return (T) found[0];
    }

    private static void confirm(Class<? extends Dialog> type) {
        shown(type).findViewById(R.id.hint_confirm_btn).performClick();
    }

    private static RecyclerView rows(Activity activity) {
        CustomRecyclerView list = find(activity.getWindow().getDecorView(), CustomRecyclerView.class);
        return list.getRecyclerView();
    }

    /** The shown row of the list that shows this text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + Screens.texts(list));
    }

    /** The shown row of the list that holds a shown view of that id (null if none). */
    private static View rowWith(ViewGroup list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static <T extends View> T firstChild(ViewGroup list, int id) {
        for (int p = 0; ; p++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(id);
                if (v != null && v.isShown()) {
                    @SuppressWarnings("unchecked") T t = (T) v;
                    return t;
                }
            }
            if (!(list instanceof ListView) || p >= ((ListView) list).getCount()) break;
            // as a user scrolls down to the rows below the screen
            ((ListView) list).setSelection(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        throw new AssertionError("no row has the view");
    }

    /** The first visible view of that type, breadth first (the shown page of a pager before the next). */
    private static <T extends View> T find(View root, Class<T> type) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (type.isInstance(v) && v.isShown()) {
                return type.cast(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    queue.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
