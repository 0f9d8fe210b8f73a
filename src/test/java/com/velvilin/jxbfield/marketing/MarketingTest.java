/*
 * Drives the marketing, charge-off, supervision, terminal-advert and pay-record screens end to end
 * under Robolectric. Each screen is entered through MainActivity's function menu or a direct
 * intent, and each test checks both what the screens show and what the test backend holds
 * afterwards. Every test starts from a backend reset, a fixed location given through system
 * properties, and a fresh login as REP; the After step drains the main looper and clears those
 * properties. The Screens helpers do the navigation: openFunction and next return the started
 * screen, and waitUntil polls asynchronous loads for up to WAIT. Local helpers walk the usual
 * paths to an agreement, and backend queries through get and draftCount confirm server-side
 * effects.
 */
package com.velvilin.jxbfield.marketing;

import static com.velvilin.jxbfield.testing.Screens.advance;
import static com.velvilin.jxbfield.testing.Screens.click;
import static com.velvilin.jxbfield.testing.Screens.count;
import static com.velvilin.jxbfield.testing.Screens.get;
import static com.velvilin.jxbfield.testing.Screens.latestPopup;
import static com.velvilin.jxbfield.testing.Screens.next;
import static com.velvilin.jxbfield.testing.Screens.openFunction;
import static com.velvilin.jxbfield.testing.Screens.rows;
import static com.velvilin.jxbfield.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.active.ActiveDescriptionActivity;
import com.velvilin.jxbfield.activities.active.AddActiveActivity;
import com.velvilin.jxbfield.activities.active.AddChargeOffRecordActivity;
import com.velvilin.jxbfield.activities.active.AddChargeOffSuperviseRecordActivity;
import com.velvilin.jxbfield.activities.active.AddSuperviseRecordActivity;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.active.AgreementListActivity;
import com.velvilin.jxbfield.activities.active.ChargeOffRecordDatailActivity;
import com.velvilin.jxbfield.activities.active.MarketingActiveActivity;
import com.velvilin.jxbfield.activities.active.MarketingActiveClientListActivity;
import com.velvilin.jxbfield.activities.active.MarketingCampaignDetailActivity;
import com.velvilin.jxbfield.activities.active.SupplierActiveListActivity;
import com.velvilin.jxbfield.activities.adverts.ChargeRecordDetailActivity;
import com.velvilin.jxbfield.activities.adverts.ChargeRecordDetailEditActivity;
import com.velvilin.jxbfield.activities.adverts.ChargeRecordDetailActivity;
import com.velvilin.jxbfield.activities.adverts.ChargeRecordDetailEditActivity;
import com.velvilin.jxbfield.activities.adverts.ClientAllAdvertsListActivity;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsClientListActivity;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsDetailActivity;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsListActivity;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsMakeActivity;
import com.velvilin.jxbfield.activities.salary.ChargeOffListActivity;
import com.velvilin.jxbfield.activities.salary.MergencyListActivity;
import com.velvilin.jxbfield.activities.salary.SalaryListActivity;
import com.velvilin.jxbfield.activities.supervise.SuperviseChooseClientActivity;
import com.velvilin.jxbfield.activities.supervise.SupervisePlanParamActivity;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Marketing activities, charge-offs, supervision, terminal adverts and the supervision records for pay, each started
 * from the main screen's function menu (255, 391, 440) as the program does, against the backend stand-in. The seeded
 * marketing rep (孙悦) has agreements with 长宁品酒坊 and 浦东好邻居便利店.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingTest {
    /**
     * Upper bound in milliseconds for each waitUntil or waitForStart poll; a condition still false
     * after it makes the surrounding assertTrue or assertNotNull fail.
     */
    private static final long WAIT = 20_000;
    /**
     * Login accounts passed to Screens.logIn; REP is logged in before every test, INSPECTOR only
     * in the tests that switch to it.
     */
    private static final String REP = "13800000031";
    private static final String INSPECTOR = "13800000032";
    /**
     * Also used as the row text that row(...) searches for in client lists.
     */
    private static final String CLIENT = "长宁品酒坊"; // merchant 3101: agreements 1 and 2, advert GG0001

    /**
     * MainActivity of the current login; tests that log in as INSPECTOR reassign it, so
     * campaignDetail and the plan helpers then open from that account's menu.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void loggedIn() {
        // Reset comes first so each test sees only the seeded data, not the agreements, drafts or
        // supervisions that an earlier test submitted.
        Backend.reset();
        // Fixed coordinates and address set before login, so screens that need a location fix get
        // the same one in every run; the plan test's 20 km count depends on this position.
        System.setProperty("location.lat", "31.2");
        System.setProperty("location.lng", "121.4");
        System.setProperty("location.address", "上海市长宁区天山路300号");
        // Permissions are granted before the login, so every screen opened afterwards already has
        // them.
        Screens.grantPermissions();
        // The rep is the default user; tests needing the inspector log in again and overwrite
        // main.
        main = logIn(REP);
    }

    @After
    public void noLocation() {
        // ButterKnife takes clicks again only once the main looper has run after one; a click left pending would drop
        // the next test's first click
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.address");
    }

    // ---- marketing activities (255) ----

    @Test
    public void marketingActivityShowsClientsAgreementsAndTheCampaign() {
        // openFunction taps function 255 on the main screen and returns the started screen; the
        // rep's list holds exactly two clients.
        Activity active = openFunction(main, 255, MarketingActiveActivity.class);
        RecyclerView clients = rows(active);
        assertTrue(Screens.waitUntil(() -> count(clients) == 2, WAIT));

        // row lays the list out and returns the child whose texts contain CLIENT; clicking it
        // starts the agreement list.
        row(clients, CLIENT).performClick();
        Activity agreements = next(AgreementListActivity.class);
        RecyclerView list = rows(agreements);
        assertTrue(Screens.waitUntil(() -> count(list) == 2, WAIT));
        // Calling row with no click serves as an assertion, since it throws AssertionError when
        // the text isn't listed.
        row(list, "夏季冰柜陈列活动");
        row(list, "中秋品鉴会");

        // The agreement titled 便利店冰柜陈列 opens its campaign detail, which is recognised by the
        // sub-activity code ZHD101.
        row(list, "便利店冰柜陈列").performClick();
        Activity detail = next(MarketingCampaignDetailActivity.class);
        assertTrue(Screens.waitUntil(() -> shows(detail, "ZHD101"), WAIT));
        assertTrue(shows(detail, "冰柜第一层陈列协议"));

        // The sample link starts the description screen, whose text loads asynchronously, so the
        // check polls.
        click(detail.findViewById(R.id.check_active_sample_tv));
        Activity description = next(ActiveDescriptionActivity.class);
        assertTrue(Screens.waitUntil(() -> shows(description, "冰柜第一层陈列本品不少于12瓶，价签清晰"), WAIT));
    }

    @Test
    public void aUserWhoIsNoManagerSeesTheListOfHisClients() {
        // no tab bar without function 248: the list stays shown, here with its no-data note (the inspector has no clients)
        Activity active = openFunction(logIn(INSPECTOR), 255, MarketingActiveActivity.class);
        // The no-data note is only a View here; its visibility is polled because it appears once
        // the empty load returns.
        View note = active.findViewById(R.id.load_no_data_tv);
        assertTrue(Screens.waitUntil(note::isShown, WAIT));
        assertEquals("暂无数据", ((android.widget.TextView) note).getText().toString());
    }

    @Test
    public void addActivityAsksForTheActivityThenItsPhotos() {
        Activity active = openFunction(main, 255, MarketingActiveActivity.class);
        click(active.findViewById(R.id.add_active_btn));
        Activity clients = next(MarketingActiveClientListActivity.class);
        RecyclerView list = rows(clients);
        assertTrue(Screens.waitUntil(() -> count(list) > 1, WAIT));
        row(list, CLIENT).performClick();
        Activity add = next(AddActiveActivity.class);

        // Clearing the recorded toasts means the next getTextOfLatestToast can only return a toast
        // raised by this click.
        ShadowToast.reset();
        click(add.findViewById(R.id.add_active_confirm_btn));
        assertEquals(add.getString(R.string.add_active_choose_active_name_hint), ShadowToast.getTextOfLatestToast());

        // the first campaign: the client has an agreement to its first sub-activity already, so the second is offered,
        // which asks for photos
        // the campaigns come with the screen's first call
        assertTrue(Screens.waitUntil(() -> {
            // The click is repeated until a popup exists, because the campaign list arrives
            // asynchronously and a click made before it arrives opens nothing.
            click(add.findViewById(R.id.add_active_name_tv));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }, WAIT));
        // Confirming without moving the picker takes its preselected entry; this yields
        // sub-activity ZHD102, because the client already holds the first one.
        latestPopup().getContentView().findViewById(R.id.confirm_btn).performClick();
        assertEquals("ZHD102", text(add, R.id.add_active_sub_code_tv));
        click(add.findViewById(R.id.add_active_confirm_btn));
        // The photo requirement blocks the submit, and the screen stays open rather than
        // finishing.
        assertEquals(add.getString(R.string.add_active_no_photo_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void addActivityWithItsPhotoMakesAnAgreement() throws Exception {
        Activity active = openFunction(main, 255, MarketingActiveActivity.class);
        click(active.findViewById(R.id.add_active_btn));
        Activity clients = next(MarketingActiveClientListActivity.class);
        RecyclerView list = rows(clients);
        assertTrue(Screens.waitUntil(() -> count(list) > 1, WAIT));
        row(list, CLIENT).performClick();
        Activity add = next(AddActiveActivity.class);
        assertTrue(Screens.waitUntil(() -> {
            click(add.findViewById(R.id.add_active_name_tv));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }, WAIT));
        latestPopup().getContentView().findViewById(R.id.confirm_btn).performClick(); // ZHD102, asks for a photo

        // the photo slot: the camera (its result written where the app asked), then the compressed, uploaded photo
        GridView photos = add.findViewById(R.id.add_active_photo_gv);
        // Entry 1 of the photo menu is the camera, which the app starts for a result.
        pickFromPhotoMenu(photos, 1);
        // Robolectric records the started intent instead of launching a camera; the recorded
        // intent is kept so a result can be delivered to it later.
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the file behind the camera's output uri (the presenter's photo path)
        java.lang.reflect.Field presenterField = AddActiveActivity.class.getDeclaredField("mPresenter");
        presenterField.setAccessible(true);
        Object presenter = presenterField.get(add);
        java.lang.reflect.Field pathField = presenter.getClass().getDeclaredField("mPhotoPath");
        pathField.setAccessible(true);
        // A solid-colour 64×48 bitmap is enough to produce a decodable JPEG at quality 90.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (java.io.OutputStream out = new java.io.FileOutputStream((String) pathField.get(presenter))) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with null data mimics a camera that wrote its output to the requested file,
        // and triggers the screen's photo handling.
        shadowOf(add).receiveResult(capture.intent, Activity.RESULT_OK, null);

        // Each try clicks confirm and waits 200 ms for the list screen to start; while the photo
        // upload is still pending, a click starts nothing, so the loop repeats until WAIT runs
        // out.
        assertTrue(Screens.waitUntil(() -> {
            click(add.findViewById(R.id.add_active_confirm_btn));
            return Screens.waitForStart(MarketingActiveActivity.class.getName(), 200) != null;
        }, WAIT));
        assertEquals(add.getString(R.string.add_active_submit_success_hint), ShadowToast.getTextOfLatestToast());
        // Merchant 3101 had two seeded agreements, so three rows prove the submit created exactly
        // one more.
        assertEquals(3, get("campaign/campaign/query/agreementList?merchantId=3101&pageNo=1&pageSize=100")
                .optJSONObject("data").optJSONArray("rows").length());
    }

    // ---- charge-off ----

    @Test
    public void chargeOffRecordsListOpenAndANewOneIsCheckedThenSaved() {
        // Opens the first agreement of CLIENT through the marketing list, as a user would.
        Activity detail = campaignDetail();
        click(detail.findViewById(R.id.charge_off_record_tv));
        ListView records = detail.findViewById(R.id.charge_off_record_list_lv);
        // The adapter is null until the records load, so the poll checks for it before counting
        // the two seeded records.
        assertTrue(Screens.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2, WAIT));

        // an existing record opens its detail
        shadowOf(records).performItemClick(1);
        Activity recordDetail = next(ChargeOffRecordDatailActivity.class);
        assertTrue(Screens.waitUntil(() -> shows(recordDetail, "HX0002"), WAIT));

        // a new one: the sub-activity asks for product counts, so an empty record is refused
        click(detail.findViewById(R.id.add_charge_off_record_new_tv));
        Activity add = next(AddChargeOffRecordActivity.class);
        assertTrue(Screens.waitUntil(() -> shows(add, "金樽 52度 500ml"), WAIT));
        ShadowToast.reset();
        click(add.findViewById(R.id.confirm_create_charge_off_record_btn));
        // The sub-activity requires product counts, so submitting with none shows this prompt and
        // the screen stays open.
        assertEquals("请添加核销商品数量", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());

        // saving keeps it as a draft (status -1) for the agreement
        advance();
        // Save stores the record as a draft without submitting it, so the same empty record that
        // submit refused is accepted here.
        click(add.findViewById(R.id.save_record_btn));
        // Relation 1 is the agreement opened above; the latest toast is the failure message, which
        // shows why the draft count never reached one.
        assertTrue(ShadowToast.getTextOfLatestToast(), Screens.waitUntil(() -> draftCount(1) == 1, WAIT));
    }

    @Test
    public void aChargeOffPhotoFromTheAlbumThatCannotBeReadIsRefused() throws Exception {
        Activity detail = campaignDetail();
        click(detail.findViewById(R.id.charge_off_record_tv));
        click(detail.findViewById(R.id.add_charge_off_record_new_tv));
        Activity add = next(AddChargeOffRecordActivity.class);
        assertTrue(Screens.waitUntil(() -> shows(add, "陈列照片"), WAIT));
        GridView photos = add.findViewById(R.id.add_active_photo_gv);
        // the first photo slot, from the album (the menu opens once the device has its fix)
        pickFromPhotoMenu(photos, 0);
        // The started intent is kept so the album's result can be delivered against it below.
        Intent album = Screens.waitForStart(com.velvilin.jxbfield.photos.XBPhotoPickerActivity.class.getName(), WAIT);
        assertNotNull(album);
        // an empty picture file: it can't be compressed, and the screen says so
        java.io.File empty = java.io.File.createTempFile("album", ".jpg");
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.Collections.singletonList(empty.getPath()));
        ShadowToast.reset();
        // The result is built with the picker's own IntentBuilder, so its extras carry the
        // selected paths in the form the screen reads.
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new com.velvilin.jxbfield.photos.XBPhotoPickerActivity.IntentBuilder(add).selectedPhotos(picked).build());
        // The screen reports the failed compression with the upload-again hint and stays open.
        assertTrue(Screens.waitUntil(() -> add.getString(R.string.new_add_client_afresh_upload_hint).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(!add.isFinishing());
    }

    @Test
    public void aChargeOffSignedBySmsNeedsTheCodeSentToTheSigner() {
        // The other client has a single agreement, to 酒行堆头陈列, whose detail shows ZHD102; this
        // sub-activity asks for a signer and an SMS code.
        Activity detail = campaignDetail("普陀社区超市", 1, "酒行堆头陈列", "ZHD102");
        click(detail.findViewById(R.id.charge_off_record_tv));
        click(detail.findViewById(R.id.add_charge_off_record_new_tv));
        Activity add = next(AddChargeOffRecordActivity.class);
        ListView options = add.findViewById(R.id.charge_off_out_option_lv);
        assertTrue(Screens.waitUntil(() -> shows(add, "金樽 52度 500ml"), WAIT));
        // the options laid out again at a phone's size, then again in the window (from the rows they recycle)
        Screens.layout(options);
        options.requestLayout();
        assertTrue(Screens.waitUntil(() -> options.getWidth() != 1080, WAIT));
        // one of the first product to charge off
        ListView products = options.findViewById(R.id.charge_off_product_list_lv);
        // The add button on the first product row raises its count, so the rows below now have a
        // product to edit.
        click(products.getChildAt(0).findViewById(R.id.product_add_tv));
        // a typed count over the limit is kept at the limit, in the box and in the row
        EditText count = products.getChildAt(0).findViewById(R.id.product_num_et);
        // A touch-up and focus precede the edit, so the field is handled as one being typed into;
        // 12000 then comes back as 10000, the cap.
        count.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        count.requestFocus();
        count.setText("12000");
        assertEquals("10000", count.getText().toString());
        // The cap holds in the adapter's model too, not only in the box shown.
        assertEquals(10000, ((com.velvilin.jxbfield.adapter.AddChargeOffProductListAdapter) products.getAdapter()).getProductList().get(0).getProductNum());
        // Set back to 1 so the later submit is judged on the code alone and not on the count.
        count.setText("1");

        ((EditText) add.findViewById(R.id.signInName_et)).setText("刘芳");
        ((EditText) add.findViewById(R.id.telephone_number_et)).setText("13900000102");
        // The backend records the code it sends against the phone number, and Backend.sms returns
        // it once the request has arrived.
        click(add.findViewById(R.id.get_verification_code_btn));
        assertTrue(Screens.waitUntil(() -> Backend.sms("13900000102") != null, WAIT));
        ((EditText) add.findViewById(R.id.code_et)).setText("0" + Backend.sms("13900000102"));
        click(add.findViewById(R.id.confirm_create_charge_off_record_btn));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), Screens.waitUntil(() -> "签收人验证码错误".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(!add.isFinishing());

        ((EditText) add.findViewById(R.id.code_et)).setText(Backend.sms("13900000102"));
        // The submit button ignores a second tap within about a second, so the retry waits before
        // clicking.
        Screens.settle(1100); // the button takes one tap a second
        click(add.findViewById(R.id.confirm_create_charge_off_record_btn));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), Screens.waitUntil(add::isFinishing, WAIT));
    }

    @Test
    public void agreementsSupervisionsListAndAChargeOffSupervisionOpens() {
        // the supervision tab shows with 464: the inspector's second planned client, 长宁品酒坊 (agreements and adverts)
        Activity detail = plannedAgreement(1, 2);
        click(detail.findViewById(R.id.supervise_record_tv));
        ListView supervisions = detail.findViewById(R.id.supervise_detail_lv);
        // the header's first button lists the supervisions of the activity, the second those of its charge-offs
        assertTrue(Screens.waitUntil(() -> supervisions.getAdapter() != null
                && supervisions.getAdapter().getCount() - supervisions.getHeaderViewsCount() == 1, WAIT));
        // Switching to charge-off supervisions reloads the same list; the poll rebinds the first
        // data row until DC0002 appears.
        click(detail.findViewById(R.id.charge_off_supervise_record_btn));
        assertTrue(Screens.waitUntil(() -> {
            View row = supervisionRow(supervisions);
            return row != null && Screens.texts(row).contains("DC0002");
        }, WAIT));
        // The row's root layout handles the click, not the ListView item, so performClick goes to
        // root_ll.
        supervisionRow(supervisions).findViewById(R.id.root_ll).performClick();
        Activity chargeOff = next(com.velvilin.jxbfield.activities.supervise.SuperviseChargeOffRecordADetailActivity.class);
        assertTrue(Screens.waitUntil(() -> shows(chargeOff, "核销数量偏多"), WAIT));
    }

    @Test
    public void aTerminatedAgreementShowsItsStatusOnBothTabs() {
        Activity detail = campaignDetail();
        // Termination asks for confirmation in a dialog; the loop clicks the confirm button of
        // whichever shown dialog has one.
        click(detail.findViewById(R.id.protocol_termination_tv));
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.hint_confirm_btn) != null) d.findViewById(R.id.hint_confirm_btn).performClick();
        }
        // The detail finishes after the termination goes through, so a fresh detail is opened to
        // read the status as the server now reports it.
        assertTrue(Screens.waitUntil(detail::isFinishing, WAIT));
        Activity again = campaignDetail();
        // Both status views, one per tab, must show the terminated state.
        assertEquals("协议终止", text(again, R.id.active_status_tv));
        assertEquals("协议终止", text(again, R.id.active_status_tv_two));
    }

    // ---- supervision (256, the inspector) ----

    @Test
    public void inspectorSupervisesAPlannedClientsAgreement() {
        // Row 0 of the plan is the client with one agreement, which opens without a dialog.
        Activity detail = plannedAgreement();
        click(detail.findViewById(R.id.add_supervise_record_tv));
        Activity add = next(AddSuperviseRecordActivity.class);
        ShadowToast.reset();
        // Submitting before a status is chosen shows the prompt and keeps the screen open.
        click(add.findViewById(R.id.submit_supervise_result_btn));
        assertEquals("请先选择督察状态", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.active_inspectorStatus_update_tv));
        // The status picker's first entry is taken without moving it.
        latestPopup().getContentView().findViewById(R.id.confirm_btn).performClick(); // 合格
        assertEquals("合格", text(add, R.id.active_inspectorStatus_update_tv));
        Screens.settle(1100); // the button takes one tap a second
        click(add.findViewById(R.id.submit_supervise_result_btn));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), Screens.waitUntil(add::isFinishing, WAIT));
        // Relation 4 is the agreement just supervised; exactly one row proves a single record
        // reached the backend, stored under user 1302.
        JSONArray records = get("campaign/inspector/query/inspector?relationId=4&pageNo=1&pageSize=100")
                .optJSONObject("data").optJSONArray("rows");
        assertEquals(1, records.length());
        assertEquals("1302", records.optJSONObject(0).optString("userId"));
    }

    @Test
    public void inspectorSupervisesACharge_off() {
        Activity detail = plannedAgreement();
        click(detail.findViewById(R.id.charge_off_record_tv));
        ListView records = detail.findViewById(R.id.charge_off_record_list_lv);
        // This agreement has one charge-off record, HX0003, at position 0.
        assertTrue(Screens.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1, WAIT));
        shadowOf(records).performItemClick(0);
        Activity record = next(ChargeOffRecordDatailActivity.class);
        assertTrue(Screens.waitUntil(() -> shows(record, "HX0003"), WAIT));

        // The charge-off detail's termination button opens the charge-off supervision form.
        click(record.findViewById(R.id.charge_off_termination_btn));
        Activity add = next(AddChargeOffSuperviseRecordActivity.class);
        // the charged-off product to deduct from shows its unit beside the count
        assertTrue(Screens.waitUntil(() -> add.findViewById(R.id.product_unit_tv) != null
                && "瓶".equals(text(add, R.id.product_unit_tv)), WAIT));
        ShadowToast.reset();
        click(add.findViewById(R.id.commit_charge_record_btn));
        // Without a result the form refuses to submit.
        assertEquals("请选择督察结果", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.supervise_result_ll));
        latestPopup().getContentView().findViewById(R.id.confirm_btn).performClick(); // 合格
        click(add.findViewById(R.id.commit_charge_record_btn));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), Screens.waitUntil(add::isFinishing, WAIT));
        JSONArray supervisions = get("campaign/inspector/query/inspector?relationId=4&pageNo=1&pageSize=100")
                .optJSONObject("data").optJSONArray("rows");
        assertEquals(1, supervisions.length());
        // A charge-off supervision comes back with type 2 and carries the charge-off's id 3 in
        // writtenOffId.
        assertEquals(2, supervisions.optJSONObject(0).optInt("type"));
        assertEquals("3", supervisions.optJSONObject(0).optString("writtenOffId"));
    }

    @Test
    public void aChargeOffSupervisionTakesCountsTooLongForANumber() {
        Activity detail = plannedAgreement(1, 2);
        click(detail.findViewById(R.id.charge_off_record_tv));
        ListView records = detail.findViewById(R.id.charge_off_record_list_lv);
        assertTrue(Screens.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2, WAIT));
        // Position 0 is HX0001, the record with a gift, which fills the donate list below.
        shadowOf(records).performItemClick(0); // HX0001, with a gift
        click(next(ChargeOffRecordDatailActivity.class).findViewById(R.id.charge_off_termination_btn));
        Activity add = next(AddChargeOffSuperviseRecordActivity.class);

        // counts typed past what a whole number holds: a product's is over its limit, a gift's keeps the last, and the
        // screen stays and still submits
        ListView products = add.findViewById(R.id.charge_product_lv);
        ListView gifts = add.findViewById(R.id.donate_product_lv);
        // The gift list loads asynchronously; both lists are edited only after it has its one row.
        assertTrue(Screens.waitUntil(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 1, WAIT));
        ((EditText) products.getAdapter().getView(0, null, products).findViewById(R.id.product_num_et)).setText("12345678901");
        assertEquals("数量不能超过可扣除数量", ShadowToast.getTextOfLatestToast());
        ((EditText) gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.gifts_price_et)).setText("12345678901");
        click(add.findViewById(R.id.supervise_result_ll));
        latestPopup().getContentView().findViewById(R.id.confirm_btn).performClick(); // 合格
        click(add.findViewById(R.id.commit_charge_record_btn));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), Screens.waitUntil(add::isFinishing, WAIT));
    }

    @Test
    public void supervisePlanFindsTheClientsOfTheOfficeSupplierAndStatus() {
        main = logIn(INSPECTOR);
        // Function 256 opens the visit plan, from which the supervise-plan parameters are started.
        main.onItemClick("", 256);
        Activity plan = next(com.velvilin.jxbfield.activities.VisitPlanActivity.class);
        click(plan.findViewById(R.id.visit_plan_edit_tv)); // the add button shows in edit mode
        click(plan.findViewById(R.id.visit_plan_new_add_btn));
        Intent paramIntent = Screens.waitForStart(SupervisePlanParamActivity.class.getName(), WAIT);
        assertNotNull(paramIntent);
        // The controller is kept so that the intent the dealer list sends back later can reach
        // this running instance through newIntent.
        ActivityController<Activity> param = Screens.start(paramIntent);
        Activity screen = param.get();

        // nothing chosen: the office is asked for first, also before the dealers
        ShadowToast.reset();
        // With nothing chosen, the office is checked first.
        click(screen.findViewById(R.id.filtrate_confirm_btn));
        assertEquals("请选择省办", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.supplier_name_rl));
        // Tapping dealers before an office starts nothing within 300 ms, so waitForStart returns
        // null.
        assertNull(Screens.waitForStart(SupplierActiveListActivity.class.getName(), 300));

        // the office, from the organisation picker
        click(screen.findViewById(R.id.province_name_rl));
        // The picker's result is fed back to the screen, which then shows the office.
        pickOffice(screen, "华东大区-上海办");
        advance();
        assertTrue(shows(screen, "华东大区-上海办"));

        // the dealer
        click(screen.findViewById(R.id.supplier_name_rl));
        Activity dealers = next(SupplierActiveListActivity.class);
        RecyclerView dealerRows = rows(dealers);
        assertTrue(Screens.waitUntil(() -> count(dealerRows) > 0, WAIT));
        row(dealerRows, "上海酒业经销有限公司").performClick();
        // The dealer list returns by starting the parameter screen again; newIntent hands that
        // intent to the existing screen, keeping the office already chosen.
        Intent back = Screens.waitForStart(SupervisePlanParamActivity.class.getName(), WAIT);
        assertNotNull(back);
        param.newIntent(back);
        advance();
        assertTrue(shows(screen, "上海酒业经销有限公司"));

        // an activity status is required; with one, the clients with such agreements go to the map chooser
        click(screen.findViewById(R.id.filtrate_confirm_btn));
        assertEquals("请选择活动状态", ShadowToast.getTextOfLatestToast());
        GridView statuses = screen.findViewById(R.id.filtrate_active_status_gv);
        // The checkbox in the first status cell is the status the test picks; getView builds that
        // cell to click it.
        statuses.getAdapter().getView(0, null, statuses).findViewById(R.id.client_list_filtrate_grade_a_cb).performClick(); // 进行中
        click(screen.findViewById(R.id.filtrate_confirm_btn));
        // The confirm starts the map chooser only once office, dealer and status are all set.
        Intent chooser = Screens.waitForStart(SuperviseChooseClientActivity.class.getName(), WAIT);
        assertNotNull(chooser);
        List<String> names = new java.util.ArrayList<>();
        // mFiltrateClientList is static, so the clients sent to the chooser can be read here
        // without going through the started screen.
        for (com.velvilin.jxbfield.beans.SupervisePlanParamBean bean : SupervisePlanParamActivity.mFiltrateClientList) {
            names.add(bean.getName());
        }
        // Sorting removes any dependence on the order in which the backend returns the clients.
        java.util.Collections.sort(names);
        assertEquals(java.util.Arrays.asList("普陀社区超市", "浦东好邻居便利店", "长宁品酒坊"), names);
        // the map counts those within 20 km of the inspector: all three
        assertTrue(shows(Screens.start(chooser).get(), "20公里内客户3家"));
    }

    @Test
    public void supervisePlanAdvertsTabFindsTheOfficesClientsWithAdverts() {
        main = logIn(INSPECTOR);
        main.onItemClick("", 256);
        Activity plan = next(com.velvilin.jxbfield.activities.VisitPlanActivity.class);
        click(plan.findViewById(R.id.visit_plan_edit_tv)); // the add button shows in edit mode
        click(plan.findViewById(R.id.visit_plan_new_add_btn));
        ActivityController<Activity> param = Screens.start(Screens.waitForStart(SupervisePlanParamActivity.class.getName(), WAIT));
        androidx.fragment.app.FragmentActivity screen = (androidx.fragment.app.FragmentActivity) param.get();
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.common_tab_layout)).getTabAt(1).select();
        advance();
        View tab = null;
        // The tab's controls live in the fragment's view, found by its type among the attached
        // fragments.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.velvilin.jxbfield.fragments.superviseparam.SupervisePlanAdvertsParamFragment) tab = f.getView();
        }
        assertNotNull(tab);

        // no office: the prompt
        ShadowToast.reset();
        click(tab.findViewById(R.id.filtrate_confirm_btn));
        assertEquals("请选择省办", ShadowToast.getTextOfLatestToast());

        click(tab.findViewById(R.id.province_name_rl));
        pickOffice(screen, "华东大区-上海办");
        advance();
        // The office name must appear inside the tab's own view.
        assertTrue(Screens.texts(tab).contains("华东大区-上海办"));

        // the clients with advert applications go to the map chooser
        click(tab.findViewById(R.id.filtrate_confirm_btn));
        assertNotNull(Screens.waitForStart(SuperviseChooseClientActivity.class.getName(), WAIT));
        List<String> names = new java.util.ArrayList<>();
        for (com.velvilin.jxbfield.beans.SupervisePlanParamBean bean : SupervisePlanParamActivity.mFiltrateClientList) {
            names.add(bean.getName());
        }
        java.util.Collections.sort(names);
        // Only the two clients with advert applications pass this filter, while the agreements tab
        // above found three.
        assertEquals(java.util.Arrays.asList("普陀社区超市", "长宁品酒坊"), names);
    }

    /** The inspector's plan for today (menu 256) lists 浦东好邻居便利店, whose one agreement opens from it. */
    private Activity plannedAgreement() {
        // Row 0 with one agreement, so no choice dialog appears and the list holds a single entry.
        return plannedAgreement(0, 1);
    }

    /** The 便利店冰柜陈列 agreement of the client in that row of the inspector's plan for today, of its number of agreements. */
    private Activity plannedAgreement(int row, int agreementCount) {
        // The helper logs in again and reassigns main, so any later menu taps in the same test
        // come from the inspector.
        main = logIn(INSPECTOR);
        main.onItemClick("", 256);
        Activity plan = next(com.velvilin.jxbfield.activities.VisitPlanActivity.class);
        ListView planned = plan.findViewById(R.id.visit_plan_list_view);
        // The adapter must exist and reach past its headers to the wanted row; this covers the
        // asynchronous load of the plan.
        assertTrue(Screens.waitUntil(() -> planned.getAdapter() != null && planned.getAdapter().getCount() > planned.getHeaderViewsCount() + row, WAIT));
        // a client with agreements and no adverts: the row opens its agreements; with both, a dialog asks which
        shadowOf(planned).performItemClick(planned.getHeaderViewsCount() + row);
        // When a client has both agreements and adverts, a dialog appears, and the agreements
        // button is chosen; with no dialog shown, the loop does nothing.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_active_btn) != null) {
                click(d.findViewById(R.id.dialog_active_btn));
            }
        }
        Activity agreements = next(AgreementListActivity.class);
        RecyclerView list = rows(agreements);
        // The expected count both waits for the load and checks that the planned client has that
        // many agreements.
        assertTrue(Screens.waitUntil(() -> count(list) == agreementCount, WAIT));
        row(list, "便利店冰柜陈列").performClick();
        Activity detail = next(MarketingCampaignDetailActivity.class);
        assertTrue(Screens.waitUntil(() -> shows(detail, "ZHD101"), WAIT));
        return detail;
    }

    // ---- terminal adverts (391) ----

    @Test
    public void terminalAdvertsListOpensTheDetailAndTheClientsAdverts() {
        // The rep's advert list loads at least the two seeded adverts before a row is chosen.
        Activity adverts = openFunction(main, 391, TerminalAdvertsListActivity.class);
        RecyclerView list = rows(adverts);
        assertTrue(Screens.waitUntil(() -> count(list) >= 2, WAIT));

        row(list, "GG0001").performClick();
        Activity detail = next(TerminalAdvertsDetailActivity.class);
        assertTrue(Screens.waitUntil(() -> shows(detail, "上海印象广告有限公司"), WAIT));
        // The detail shows the advert company and the advert's content once loaded.
        assertTrue(shows(detail, "门头翻新"));

        // all adverts of the client
        click(detail.findViewById(R.id.check_client_all_advertisement_tv));
        // Only the adverts of this advert's client are listed, two of them.
        RecyclerView all = rows(next(ClientAllAdvertsListActivity.class));
        assertTrue(Screens.waitUntil(() -> count(all) == 2, WAIT));
        row(all, "冰柜贴");
    }

    @Test
    public void terminalAdvertsFilterByTheChosenOffice() {
        main = logIn(INSPECTOR);
        Activity adverts = openFunction(main, 391, TerminalAdvertsListActivity.class);
        // The summary line counts the adverts in the current status; the inspector starts with
        // two.
        assertTrue(Screens.waitUntil(() -> shows(adverts, "当前状态合计2条"), WAIT));
        // the OA number keeps the advert that has it
        click(adverts.findViewById(R.id.search_filtrate_tv));
        ((EditText) adverts.findViewById(R.id.filtrate_adverts_oa_code_et)).setText("GG_HX_0002");
        click(adverts.findViewById(R.id.filtrate_confirm_btn));
        assertTrue(Screens.waitUntil(() -> shows(adverts, "当前状态合计1条"), WAIT));
        click(adverts.findViewById(R.id.search_filtrate_tv));
        click(adverts.findViewById(R.id.filtrate_task_provence_ll));
        // Choosing an office whose clients have no adverts empties the list, showing the filter
        // acts on the office.
        pickOffice(adverts, "国际业务部");
        click(adverts.findViewById(R.id.filtrate_confirm_btn));
        // the adverts are the Shanghai office's clients'
        assertTrue(Screens.waitUntil(() -> shows(adverts, "暂无数据"), WAIT));
    }

    @Test
    public void theWorkbenchsMonthOfLastYearListsThatMonthsAdverts() {
        java.util.Calendar month = java.util.Calendar.getInstance();
        // For a test run in some March, month becomes last year's March; the format uses Locale.US
        // so the digits are ASCII.
        month.add(java.util.Calendar.YEAR, -1);
        String workMonth = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(month.getTime());
        // The workBeanTime extra makes the list start with that month as its date filter.
        Activity adverts = Screens.start(new Intent(main, TerminalAdvertsListActivity.class).putExtra("workBeanTime", workMonth)).get();
        assertEquals(workMonth + "-01", text(adverts, R.id.filtrate_start_time_tv));
        // getActualMaximum gives the month's last day, such as 31 for March or 28 for a non-leap
        // February, which becomes the end date.
        assertEquals(workMonth + "-" + month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH), text(adverts, R.id.filtrate_end_time_tv));
    }

    @Test
    public void theWorkbenchShowsTheSalesFiguresOfItsLatestLoad() {
        // 王明's workbench: his month's sales task by brand, 金樽 46 of 80
        // (the account picker lists the accounts of the phone's first stored login: 孙悦's, logged out, are dropped)
        com.velvilin.jxbfield.repo.db.DaoHelper.getInstance().getDaoSession().getUserInfoJsonBeansDao().deleteAll();
        MainActivity wang = (MainActivity) Screens.logIn(0);
        // the home tab shows the switch once his functions have come
        assertTrue(Screens.waitUntil(() -> {
            click(wang.findViewById(R.id.main_home_rb));
            return wang.findViewById(R.id.switch_tv).isShown();
        }, WAIT));
        click(wang.findViewById(R.id.switch_tv));
        android.widget.AdapterView<?> sales = wang.findViewById(R.id.sell_check_lv);
        // The sales list has one row per brand, two in all; the first is the brand checked below.
        assertTrue(Screens.waitUntil(() -> sales.getAdapter() != null && sales.getAdapter().getCount() == 2, WAIT));
        assertTrue(Screens.texts(sales.getAdapter().getView(0, null, sales)).contains("46件/80件"));

        // 4 more of 金樽 added by hand on the task's progress, then the home tab again reloads the workbench
        Activity progress = Screens.start(new Intent(wang, com.velvilin.jxbfield.activities.task.TaskLookDetailActivity.class)
                .putExtra("taskId", "501").putExtra("executePersonId", "1001").putExtra("isCanAdjust", true)).get();
        RecyclerView brands = rows(progress);
        assertTrue(Screens.waitUntil(() -> count(brands) == 2, WAIT));
        View jz = row(brands, "金樽");
        // Manual adjust must be ticked and the plus direction chosen before the count and reason
        // fields take effect.
        click(jz.findViewById(R.id.item_manual_adjust_cb));
        click(jz.findViewById(R.id.item_plus_rb));
        String[] typed = {"4", "补录门店自提"};
        int[] fields = {R.id.item_adjust_count_et, R.id.item_adjust_reason_et};
        // Each field is focused before its text is set, so it is handled as typed input.
        for (int i = 0; i < fields.length; i++) {
            jz.findViewById(fields[i]).requestFocus();
            ((EditText) jz.findViewById(fields[i])).setText(typed[i]);
        }
        click(jz.findViewById(R.id.item_submit_btn));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), Screens.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        click(wang.findViewById(R.id.main_home_rb));
        // 46 plus the 4 added gives 50 of the 80-unit task once the home tab reloads the
        // workbench.
        assertTrue(Screens.waitUntil(() -> Screens.texts(sales.getAdapter().getView(0, null, sales)).contains("50件/80件"), WAIT));
    }

    @Test
    public void inspectorEditsAnAdvertsSupervision() {
        main = logIn(INSPECTOR);
        Activity adverts = openFunction(main, 391, TerminalAdvertsListActivity.class);
        RecyclerView list = rows(adverts);
        assertTrue(Screens.waitUntil(() -> count(list) >= 2, WAIT));
        row(list, "GG0002").performClick();
        Activity detail = next(TerminalAdvertsDetailActivity.class);
        // The second advert's detail is recognised by its content, loaded asynchronously.
        assertTrue(Screens.waitUntil(() -> shows(detail, "店内海报"), WAIT));

        // a new supervision is refused without its status
        click(detail.findViewById(R.id.ad_record_tv));
        click(detail.findViewById(R.id.add_charge_record_tv));
        Activity added = next(ChargeRecordDetailEditActivity.class);
        ShadowToast.reset();
        click(added.findViewById(R.id.commit_charge_record_btn));
        // The new-supervision form refuses to submit without a status.
        assertEquals("请先选择督查状态", ShadowToast.getTextOfLatestToast());

        // the supervision on record opens, and its edit is saved
        ListView records = detail.findViewById(R.id.charge_off_record_lv);
        assertTrue(Screens.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1, WAIT));
        shadowOf(records).performItemClick(0);
        Activity record = next(ChargeRecordDetailActivity.class);
        assertTrue(Screens.waitUntil(() -> shows(record, "外勤督查"), WAIT));
        click(record.findViewById(R.id.edit_btn));
        // The edit form opens prefilled from the record, so it can be submitted unchanged once
        // advance has let it bind.
        Activity edit = next(ChargeRecordDetailEditActivity.class);
        advance();
        click(edit.findViewById(R.id.commit_charge_record_btn));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), Screens.waitUntil(edit::isFinishing, WAIT));
        // the stand-in knew the record and took the edit
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // The edit screen also reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void newAdvertIsCheckedThenSubmittedForTheClient() {
        Activity adverts = openFunction(main, 391, TerminalAdvertsListActivity.class);
        // Making a new advert starts with the client list, from which CLIENT is taken.
        click(adverts.findViewById(R.id.terminal_adverts_start_manufacture_btn));
        Activity clients = next(TerminalAdvertsClientListActivity.class);
        RecyclerView clientRows = rows(clients);
        assertTrue(Screens.waitUntil(() -> count(clientRows) > 1, WAIT));
        row(clientRows, CLIENT).performClick();
        Activity make = next(TerminalAdvertsMakeActivity.class);
        // the company picker asks to be chosen, as the material's pickers do
        assertEquals("请选择", String.valueOf(((TextView) make.findViewById(R.id.company_tv)).getHint()));

        ShadowToast.reset();
        click(make.findViewById(R.id.commit_make_info_btn));
        // The company is the first thing checked on submit.
        assertEquals("请先选择广告公司", ShadowToast.getTextOfLatestToast());
        // the advert companies come with the screen's first calls
        assertTrue(Screens.waitUntil(() -> {
            ShadowToast.reset();
            click(make.findViewById(R.id.company_ll));
            return !"没有可选择广告公司".equals(ShadowToast.getTextOfLatestToast());
        }, WAIT));
        // The company picker's first entry is taken without moving it.
        latestPopup().getContentView().findViewById(R.id.confirm_btn).performClick();
        assertEquals("上海印象广告有限公司", text(make, R.id.company_tv));
        // Repeated for up to three seconds until the prompt moves on to the first material row,
        // proving the company is accepted.
        assertTrue(Screens.waitUntil(() -> {
            click(make.findViewById(R.id.commit_make_info_btn));
            return "请选择第1条物料制作内容".equals(ShadowToast.getTextOfLatestToast());
        }, 3000));

        // the material row: content, channel, brand, count, not to be installed
        ListView materials = make.findViewById(R.id.material_lv);
        // materialRow is fetched again before each tap, because the form rebuilds the row after
        // each choice.
        click(materialRow(materials).findViewById(R.id.make_content_ll));
        // The content popup appears only once its options are ready; its confirm button's text
        // marks it as shown.
        assertTrue(Screens.waitUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && Screens.texts(popup.getContentView()).contains("确定");
        }, WAIT));
        latestPopup().getContentView().findViewById(R.id.confirm_btn).performClick();
        click(materialRow(materials).findViewById(R.id.channel_ll));
        latestPopup().getContentView().findViewById(R.id.confirm_btn).performClick();
        click(materialRow(materials).findViewById(R.id.brand_ll));
        latestPopup().getContentView().findViewById(R.id.confirm_btn).performClick();
        ((EditText) materialRow(materials).findViewById(R.id.material_num_et)).setText("2");
        // Marking the material as not to be installed completes the row, so the submit succeeds.
        click(materialRow(materials).findViewById(R.id.not_install_ll));
        advance();
        click(make.findViewById(R.id.commit_make_info_btn));
        // A successful submit starts the list again and finishes the form; the toast is the
        // failure message if nothing starts.
        Intent back = Screens.waitForStart(TerminalAdvertsListActivity.class.getName(), WAIT);
        assertNotNull(String.valueOf(ShadowToast.getTextOfLatestToast()), back);
        assertTrue(make.isFinishing());
        RecyclerView list = rows(Screens.start(back).get());
        // Three adverts: the two seeded ones plus the new one.
        assertTrue(Screens.waitUntil(() -> count(list) == 3, WAIT));
        row(list, "门头招牌"); // the first advert product, now asked for 长宁品酒坊 twice
    }

    // ---- supervision records for pay (440) ----

    @Test
    public void salaryListsTheUsersSupervisionsAndTheDealersMonthlyChargeOffs() {
        // Function 440 lists the user's supervisions, one row, for CLIENT.
        Activity records = openFunction(main, 440, SalaryListActivity.class);
        RecyclerView list = rows(records);
        assertTrue(Screens.waitUntil(() -> count(list) == 1, WAIT));
        assertTrue(shows(records, CLIENT));

        click(records.findViewById(R.id.add_supervise_record_btn));
        Activity dealers = next(MergencyListActivity.class);
        RecyclerView dealerRows = rows(dealers);
        EditText search = dealers.findViewById(R.id.search_input_et);
        search.setText("上海酒业");
        // onEditorAction with the search action triggers the search, as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitUntil(() -> count(dealerRows) == 1, WAIT));

        // a dealer without a month gets the prompt
        ShadowToast.reset();
        row(dealerRows, "上海酒业经销有限公司").performClick();
        // A dealer cannot be opened before a month is chosen.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

        // last month (the seeded charge-off month of dealer 501)
        java.util.Calendar last = java.util.Calendar.getInstance();
        last.add(java.util.Calendar.MONTH, -1);
        click(dealers.findViewById(R.id.search_filtrate_tv));
        PopupWindow months = latestPopup();
        // In January, last month falls in the previous year, so the picker first steps back one
        // year before choosing December.
        if (last.get(java.util.Calendar.YEAR) < java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)) {
            months.getContentView().findViewById(R.id.reduce_iv).performClick();
        }
        GridView grid = months.getContentView().findViewById(R.id.date_gv);
        // Calendar.MONTH is 0-based, which the test uses as the grid position; December is
        // position 11.
        grid.performItemClick(null, last.get(java.util.Calendar.MONTH), 0);
        months.getContentView().findViewById(R.id.confirm_tv).performClick();

        // With a month chosen, the same dealer now opens its charge-off list for that month.
        row(dealerRows, "上海酒业经销有限公司").performClick();
        Activity chargeOffs = next(ChargeOffListActivity.class);
        RecyclerView chargeRows = rows(chargeOffs);
        assertTrue(Screens.waitUntil(() -> count(chargeRows) == 1, WAIT));
        assertTrue(shows(chargeOffs, "RZ_BT_0001"));
    }

    // ---- helpers ----

    /** The first agreement of 长宁品酒坊, opened from the marketing list as the program does. */
    private Activity campaignDetail() {
        // CLIENT has two agreements; the first, 便利店冰柜陈列, shows code ZHD101.
        return campaignDetail(CLIENT, 2, "便利店冰柜陈列", "ZHD101");
    }

    /** The agreement of the client's (of its number of agreements) to that sub-activity, opened from the activity list. */
    private Activity campaignDetail(String client, int agreementCount, String agreement, String code) {
        // Opened from main's menu, so it acts for whichever user main currently belongs to.
        Activity active = openFunction(main, 255, MarketingActiveActivity.class);
        RecyclerView clients = rows(active);
        assertTrue(Screens.waitUntil(() -> count(clients) == 2, WAIT));
        row(clients, client).performClick();
        Activity agreements = next(AgreementListActivity.class);
        RecyclerView list = rows(agreements);
        // Waiting for the full count ensures the wanted agreement's row exists before row looks
        // for it.
        assertTrue(Screens.waitUntil(() -> count(list) == agreementCount, WAIT));
        row(list, agreement).performClick();
        Activity detail = next(MarketingCampaignDetailActivity.class);
        assertTrue(Screens.waitUntil(() -> shows(detail, code), WAIT));
        return detail;
    }

    /** Taps a photo slot's first cell and picks an entry (0 album, 1 camera) of the menu that pops up. */
    private static void pickFromPhotoMenu(GridView photos, int entry) {
        // Position 0 is the slot's first cell; the menu then opens asynchronously.
        photos.performItemClick(null, 0, 0);
        assertTrue(Screens.waitUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The photo menu is recognised by its list id, so an unrelated popup left over from
            // earlier does not count.
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.chat_bottom_delete_lv) != null;
        }, WAIT));
        shadowOf((ListView) latestPopup().getContentView().findViewById(R.id.chat_bottom_delete_lv)).performItemClick(entry);
    }

    /** The office ticked in the organisation picker the screen opened, handed back to the screen. */
    private static void pickOffice(Activity screen, String office) {
        // Robolectric records started activities without running them, so the picker is started by
        // hand from the recorded intent.
        Intent orgIntent = Screens.waitForStart(OrgFrameworkActivity.class.getName(), WAIT);
        Activity org = Screens.start(orgIntent).get();
        // its list is the fragment it adds once the organisation has loaded
        assertTrue(Screens.waitUntil(() -> org.findViewById(R.id.custom_recycler_view) != null && count(rows(org)) == 2, WAIT));
        row(rows(org), office).findViewById(R.id.select_person_cb).performClick();
        click(org.findViewById(R.id.confirm_btn));
        // The picker's result code and intent are delivered to the opening screen as its
        // onActivityResult.
        shadowOf(screen).receiveResult(orgIntent, shadowOf(org).getResultCode(), shadowOf(org).getResultIntent());
    }

    /** The laid-out row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // measure(0, 0) is unspecified in both directions; the 480×6000 layout then makes the
        // RecyclerView create children for every row that fits in that height.
        list.measure(0, 0);
        list.layout(0, 0, 480, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure message lists every text found, to show what was loaded instead.
        throw new AssertionError(text + " not listed: " + Screens.texts(list));
    }

    /** The first supervision row under the list's header, as the list binds it. */
    private static View supervisionRow(ListView list) {
        int first = list.getHeaderViewsCount();
        // Adapter positions include the headers, so the first data row is at the header count;
        // null while no data row exists keeps waitUntil polling.
        return list.getAdapter().getCount() > first ? list.getAdapter().getView(first, null, list) : null;
    }

    /** The first material row of the advert form, laid out afresh (the form rebuilds it on each choice). */
    private static View materialRow(ListView materials) {
        // Idling first applies any pending rebuild of the rows; the width is exactly 480 and the
        // height at most 6000, then row 0 is taken.
        shadowOf(Looper.getMainLooper()).idle();
        materials.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        materials.layout(0, 0, 480, 6000);
        return materials.getChildAt(0);
    }

    private static boolean shows(Activity activity, String text) {
        // Searches every text under the decor view, so dialogs or popups in their own windows are
        // not included.
        return Screens.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The saved, unsubmitted charge-offs (status -1) the stand-in holds for an agreement. */
    private static int draftCount(int relationId) {
        // For example, rows with statuses -1, 1 and -1 give 2; only the loaded first page of up to
        // 100 rows is counted.
        JSONArray rows = get("campaign/campaign/query/writtenOff?relationId=" + relationId + "&pageNo=1&pageSize=100")
                .optJSONObject("data").optJSONArray("rows");
        int drafts = 0;
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optInt("status") == -1) drafts++;
        }
        return drafts;
    }

    private static MainActivity logIn(String user) {
        // Screens.logIn returns the activity that follows the login, cast here to MainActivity so
        // its menu can be driven.
        return (MainActivity) Screens.logIn(user);
    }
}
