/*
 * Robolectric tests drive the Me tab and every screen reached from it, each starting from a main
 * screen that Screens.logIn has already logged in. The Backend server is started once for the
 * class and reset before each test, and the stored user records are wiped as well. Most work
 * finishes on later looper tasks or network replies, so the tests poll with Screens.waitUntil and
 * Screens.waitForStart, bounded by WAIT. Robolectric does not hand results back between
 * activities, so a test that starts a screen for a result forwards it with
 * shadowOf(...).receiveResult. The helpers at the end find the MeFragment view, click its menu
 * rows by adapter item id rather than by position, and start the screen a row opens.
 */
package com.velvilin.jxbfield.me;

import static com.velvilin.jxbfield.testing.Screens.layout;
import static com.velvilin.jxbfield.testing.Screens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.SelectAccountPlatformActivity;
import com.velvilin.jxbfield.activities.WebActivity;
import com.velvilin.jxbfield.activities.badge.AnniversaryActivity;
import com.velvilin.jxbfield.activities.badge.BirthDayActivity;
import com.velvilin.jxbfield.activities.badge.EarlyBirdBadgeActivity;
import com.velvilin.jxbfield.activities.badge.TrinketWallActivity;
import com.velvilin.jxbfield.activities.companydynamic.CompanyDynamicActivity;
import com.velvilin.jxbfield.activities.personcenter.AboutMeActivity;
import com.velvilin.jxbfield.activities.personcenter.EditHeadImgActivity;
import com.velvilin.jxbfield.activities.personcenter.ScanSettingActivity;
import com.velvilin.jxbfield.activities.personcenter.UpdateBindPhoneActivity;
import com.velvilin.jxbfield.activities.personcenter.UpdateBindPhoneSecondActivity;
import com.velvilin.jxbfield.activities.personcenter.UpdateGroupNameActivity;
import com.velvilin.jxbfield.activities.personcenter.UpdatePasswordActivity;
import com.velvilin.jxbfield.activities.personcenter.VersionInfoActivity;
import com.velvilin.jxbfield.fragments.main.MeFragment;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.txpush.NotificationService;
import com.velvilin.jxbfield.txpush.PushMessageActivity;
import com.velvilin.jxbfield.txpush.PushMessageClassifyActivity;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.velvilin.jxbfield.wxapi.WXEntryActivity;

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
 * The Me tab and what it leads to (account settings, messages and push, badges, company news), each
 * reached from the launcher's login the way the program opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Upper bound in milliseconds for every poll in this class; a condition still unmet after
     * 20,000 ms makes waitUntil's assertTrue fail or leaves waitForStart's intent for
     * assertNotNull to reject.
     */
    private static final long WAIT = 20_000;

    /**
     * Runs once before any test, so all tests in the class share one Backend instance.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void seeded() {
        // Called before every test so each one starts from the same backend data, whatever an
        // earlier test changed, such as the password, the bound phone or a group name.
        Backend.reset();
        // the database helper outlives a test: no login of an earlier test (and its dropped token) is kept
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
        // The JSON user records are cleared along with the user rows, so UserInfoUtil cannot pick
        // up the previous account's data.
        DaoHelper.getInstance().getDaoSession().getUserInfoJsonBeansDao().deleteAll();
    }

    /**
     * The settle also lets late network callbacks of the finished test run out before the next
     * test resets the backend.
     */
    @After
    public void idle() {
        // ButterKnife's click debouncer re-enables clicks from a posted task: it has to run before the test ends, or
        // every bound click of the tests after this one is ignored
        Screens.settle(50);
    }

    /**
     * Account 0's profile, badge and points rows, and the nine-row menu the rest of the class
     * depends on.
     */
    @Test
    public void meTabShowsTheUserHisPointsBadgesAndMenu() {
        View me = meTab(logIn(0));

        // The menu adapter filling up shows the tab has its data, so the single texts snapshot
        // below is not read too early.
        assertTrue(Screens.waitUntil(() -> ((ListView) me.findViewById(R.id.menu_lv)).getAdapter().getCount() > 0, WAIT));
        // Snapshot of every visible TextView under the tab; the badge and points rows appear later
        // and are read directly after their own wait.
        List<String> texts = Screens.texts(me);
        assertTrue(texts.toString(), texts.contains("王明"));
        assertTrue(texts.contains("ID:JX1001"));
        assertTrue(texts.contains("华东大区-上海办  业务代表"));
        // function 580 and a grade: the badge and points rows show, and the grid drops its badge wall entry
        assertTrue(Screens.waitUntil(() -> me.findViewById(R.id.badge_rl).isShown(), WAIT));
        assertEquals("4枚", text(me, R.id.badge_num_tv));
        assertEquals("当前积分  86", text(me, R.id.ic_integral_current_tv));
        // With the badge wall entry dropped, the grid holds two entries, and entry 0 is the one
        // the company news tests click.
        assertEquals(2, ((GridView) me.findViewById(R.id.menu_gv)).getAdapter().getCount());
        // no group on the salary answer: every row but the salary one (ids 1 to 9)
        ListView menu = me.findViewById(R.id.menu_lv);
        // Nine rows with ids 1 to 9, item 0 having id 1. The ids used across this class are 1
        // password, 2 bound phone, 3 push switches, 4 group names, 6 about, 7 function settings
        // and 9 logout.
        assertEquals(9, menu.getAdapter().getCount());
        assertEquals(1, menu.getAdapter().getItemId(0));
        assertTrue(texts(menu).contains("修改密码"));
        assertTrue(texts(menu).contains("退出登录"));
    }

    /**
     * Runs the full path from the avatar click through the photo picker's result to the account's
     * stored avatar path.
     */
    @Test
    public void headImageIsPickedUploadedAndSaved() throws Exception {
        Activity main = logIn(0);
        View me = meTab(main);
        me.findViewById(R.id.avator_iv).performClick();
        Intent intent = Screens.waitForStart(EditHeadImgActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity edit = Screens.start(intent).get();
        // The read permission is granted before the album click, so the album button can go
        // straight on to start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.edit_album_iv).performClick();
        // The picker intent is kept because receiveResult needs the request it answers.
        Intent pick = Screens.waitForStart(XBPhotoPickerActivity.class.getName(), WAIT);
        assertNotNull(pick);

        // the album hands back one picture
        java.io.File photo = new java.io.File(edit.getCacheDir(), "me.png");
        // A real 64x64 PNG is written to the cache dir so the edit screen has an actual file to
        // decode and compress.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>();
        chosen.add(photo.getPath());
        // The result intent is built with the picker's own IntentBuilder, so its extras match what
        // the edit screen reads.
        Intent result = new XBPhotoPickerActivity.IntentBuilder(edit).selectedPhotos(chosen).build();
        // Cleared so any toast the upload raises belongs to this step.
        ShadowToast.reset();
        // The picked photo is delivered as RESULT_OK. Success shows up only as the avatar path on
        // the stored user info taking the prefix the test waits for.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, result);

        // compressed, stored in the image store, and named on the account
        assertTrue(Screens.waitUntil(() -> UserInfoUtil.getUserInfo().getAvatar().startsWith("employeeAvatar/"), WAIT));
    }

    /**
     * Switching to the second account must replace the user id, the function set and the position
     * text, and the push screen must still open for that account.
     */
    @Test
    public void switchAccountTakesTheOtherAccountsFunctions() {
        Activity main = logIn(0);
        View me = meTab(main);
        // 王明's gender as the tab reads it
        assertEquals(R.mipmap.ic_sex_man, shadowOf(((android.widget.ImageView) me.findViewById(R.id.sex_iv)).getDrawable()).getCreatedFromResId());
        assertTrue(me.findViewById(R.id.switch_iv).isShown());
        me.findViewById(R.id.switch_iv).performClick();
        Intent pick = Screens.waitForStart(SelectAccountPlatformActivity.class.getName(), WAIT);
        // The picker is told through the stemfrom extra that it was opened from the person center.
        assertEquals("personcenter", pick.getStringExtra("stemfrom"));
        Activity picker = Screens.start(pick).get();
        // Item 1 is the second account in the picker's list.
        shadowOf((ListView) picker.findViewById(R.id.account_lv)).performItemClick(1);
        // The picker's result goes to main, the activity that started it, because the Me tab is a
        // fragment inside main.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Both checks in one condition: user id 2001 is stored, and function 186, which account 0
        // lacks, is now held.
        assertTrue(Screens.waitUntil(() -> "2001".equals(UserInfoUtil.getUserId()) && UserInfoUtil.isHaveFunction(186), WAIT));
        assertTrue(text(me, R.id.position_tv).endsWith("海外业务经理"));
        // the push switches are read from this account's own record
        assertFalse(openRow(main, 3, com.velvilin.jxbfield.activities.personcenter.PushMessageActivity.class).isFinishing());
        // the main screen reloads its menus for the new account: let those calls end inside this test
        Screens.settle(1500);
    }

    /**
     * Changing the bound phone takes two steps. The old phone's code unlocks the second screen,
     * and the new phone's code confirms the change.
     */
    @Test
    public void bindPhoneIsChangedWithTheOldAndTheNewPhonesCodes() {
        Activity main = logIn(0);
        Activity first = openRow(main, 2, UpdateBindPhoneActivity.class);
        assertEquals("获取验证码", Screens.text(first, R.id.get_verification_code_tv));
        first.findViewById(R.id.get_verification_code_tv).performClick();
        // Backend.sms returns the last code sent to a number, or null until a code request has
        // reached the server.
        assertTrue(Screens.waitUntil(() -> Backend.sms(Backend.USERNAME) != null, WAIT));
        // The code typed is the one the server actually sent, so the first step passes.
        type(first, R.id.input_verify_et, Backend.sms(Backend.USERNAME));
        first.findViewById(R.id.next_step_btn).performClick();
        Intent next = Screens.waitForStart(UpdateBindPhoneSecondActivity.class.getName(), WAIT);
        assertNotNull(next);
        Activity second = Screens.start(next).get();
        // The new number must be typed before requesting its code, since the code goes to the
        // number in this field.
        type(second, R.id.input_phone_num_et, "13900000009");
        assertEquals("获取验证码", Screens.text(second, R.id.get_verification_code_again));
        second.findViewById(R.id.get_verification_code_again).performClick();
        assertTrue(Screens.waitUntil(() -> Backend.sms("13900000009") != null, WAIT));

        // a wrong code is refused
        type(second, R.id.input_verify_et, "wrong");
        ShadowToast.reset();
        second.findViewById(R.id.next_step_btn).performClick();
        assertTrue(Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(second.isFinishing());

        type(second, R.id.input_verify_et, Backend.sms("13900000009"));
        second.findViewById(R.id.next_step_btn).performClick();
        // On success the second screen finishes itself. Its result code and intent are then
        // forwarded to the first screen, which closes in turn.
        assertTrue(Screens.waitUntil(second::isFinishing, WAIT));
        shadowOf(first).receiveResult(next, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        assertTrue(first.isFinishing());
        // the user data read next shows the new phone
        Activity again = Screens.start(new Intent(main, UpdateBindPhoneActivity.class)).get();
        assertTrue(Screens.waitUntil(() -> "13900000009".equals(Screens.text(again, R.id.input_phone_num_et)), WAIT));
    }

    /**
     * Empty and mismatched fields are checked locally and toast at once without waiting. The old
     * password is checked by the server, and success logs the user out.
     */
    @Test
    public void changePasswordChecksTheFieldsAndTheOldPasswordThenLogsOut() {
        Activity main = logIn(0);
        Activity update = openRow(main, 1, UpdatePasswordActivity.class);

        // All fields are empty, so the first check, for the old password, fires synchronously.
        update.findViewById(R.id.confirm_update_password_btn).performClick();
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());

        type(update, R.id.input_original_password_et, "jxb000000");
        type(update, R.id.input_new_password_et, "abc123456");
        // The repeat differs from the new password in its last digit only, which trips the
        // mismatch check before anything is sent.
        type(update, R.id.input_new_password_again_et, "abc123457");
        update.findViewById(R.id.confirm_update_password_btn).performClick();
        assertEquals(update.getString(R.string.input_new_password_different), ShadowToast.getTextOfLatestToast());

        type(update, R.id.input_new_password_again_et, "abc123456");
        // Reset so that the wait below only sees a toast raised by the server reply.
        ShadowToast.reset();
        update.findViewById(R.id.confirm_update_password_btn).performClick();
        assertTrue(Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, WAIT));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        // With the right old password the change succeeds, and the app returns to the
        // WXEntryActivity entry screen with the re-login toast.
        type(update, R.id.input_original_password_et, Backend.PASSWORD);
        update.findViewById(R.id.confirm_update_password_btn).performClick();
        assertNotNull(Screens.waitForStart(WXEntryActivity.class.getName(), WAIT));
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // the new password now logs in
        Activity login = Screens.launchLauncher().get();
        type(login, R.id.login_account_et, Backend.USERNAME);
        type(login, R.id.login_password_et, "abc123456");
        login.findViewById(R.id.login_btn).performClick();
        assertNotNull(Screens.waitForStart(SelectAccountPlatformActivity.class.getName(), WAIT));
    }

    /**
     * Group names are edited inline in a RecyclerView row, which is enabled by its edit area and
     * saved by its save button.
     */
    @Test
    public void groupNameIsEditedAndSaved() {
        Activity groups = openRow(logIn(0), 4, UpdateGroupNameActivity.class);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        // The account has two groups.
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getItemCount() == 2, WAIT));
        // A RecyclerView has no child views until it is laid out, so each read of getChildAt
        // follows a layout.
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("浦东片区", ((TextView) row.findViewById(R.id.user_group_num_tv)).getText().toString());

        // The edit area switches the row to edit mode; the row is laid out and fetched again
        // because rebinding may give position 0 a different child view.
        row.findViewById(R.id.user_group_update_ll).performClick();
        layout(list);
        row = list.getChildAt(0);
        EditText name = row.findViewById(R.id.user_group_name_et);
        assertTrue(name.isEnabled());
        name.setText("浦东一组");
        ShadowToast.reset();
        row.findViewById(R.id.user_group_name_save_tv).performClick();
        assertTrue(Screens.waitUntil(() -> "组名修改成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));

        // a blank name only closes the row again, nothing is sent
        layout(list);
        row = list.getChildAt(1);
        row.findViewById(R.id.user_group_update_ll).performClick();
        layout(list);
        row = list.getChildAt(1);
        ((EditText) row.findViewById(R.id.user_group_name_et)).setText("  ");
        row.findViewById(R.id.user_group_name_save_tv).performClick();
        // Closing means the text field is disabled again and the save button is gone.
        assertFalse(row.findViewById(R.id.user_group_name_et).isEnabled());
        assertEquals(View.GONE, row.findViewById(R.id.user_group_name_save_tv).getVisibility());

        // opened again, the group shows the saved name
        Activity again = Screens.start(new Intent(groups, UpdateGroupNameActivity.class)).get();
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        assertTrue(Screens.waitUntil(() -> list2.getAdapter().getItemCount() == 2, WAIT));
        layout(list2);
        assertEquals("浦东一组", ((EditText) list2.getChildAt(0).findViewById(R.id.user_group_name_et)).getText().toString());
    }

    /**
     * The about screen's version row leads to the version record, whose fields are shown as the
     * server sends them.
     */
    @Test
    public void aboutLeadsToTheVersionRecord() {
        Activity about = openRow(logIn(0), 6, AboutMeActivity.class);
        about.findViewById(R.id.version_info_ll).performClick();
        Intent intent = Screens.waitForStart(VersionInfoActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity version = Screens.start(intent).get();
        assertTrue(Screens.waitUntil(() -> "5.5.6".equals(Screens.text(version, R.id.about_me_version_tv)), WAIT));
        assertEquals("2024-05-20 10:00:00", Screens.text(version, R.id.update_time_tv));
        // the record's literal \n marks become line breaks
        assertEquals("1. 新增勋章墙\n2. 修复已知问题", Screens.text(version, R.id.version_update_description));
    }

    /**
     * The settings list holds one row for each function the account has, so account 0, which has
     * neither, gets an empty list.
     */
    @Test
    public void functionSettingsFollowTheAccountsFunctions() {
        // the first account has neither the scan check (174) nor the language switch (186)
        Activity first = openRow(logIn(0), 7, ScanSettingActivity.class);
        assertEquals(0, ((ListView) first.findViewById(R.id.function_setting_lv)).getAdapter().getCount());
    }

    @Test
    public void scanCheckIsStoredAndALanguageChangeAsksTheMeTabToReload() {
        // Account 1 holds both functions, so the list has two rows: the scan check first and the
        // language switch second.
        clickRow(meTab(logIn(1)), 7);
        // The controller is kept because the language switch rebuilds the activity, and the
        // rebuilt one is read from it later.
        ActivityController<Activity> controller = Screens.start(Screens.waitForStart(ScanSettingActivity.class.getName(), WAIT));
        Activity settings = controller.get();
        ListView list = settings.findViewById(R.id.function_setting_lv);
        assertEquals(2, list.getAdapter().getCount());
        layout(list);

        ((CheckBox) list.getChildAt(0).findViewById(R.id.function_switch_cb)).performClick();
        assertTrue(SharedPrefsUtil.getBoolean(settings, "person_center", "scan_verify"));

        ((CheckBox) list.getChildAt(1).findViewById(R.id.function_switch_cb)).performClick();
        assertEquals("en", SharedPrefsUtil.getString(settings, "language", "language"));
        // the screen is rebuilt in the new language; leaving it tells the Me tab to rebuild too
        Screens.settle(200);
        // The activity is taken from the controller again after the settle rather than reusing
        // settings, which the rebuild replaced.
        Activity rebuilt = controller.get();
        rebuilt.findViewById(R.id.toolbar_back_ib).performClick();
        // Leaving through the toolbar back button sets result code 88, which the Me tab receives
        // when it is told to reload.
        assertEquals(88, shadowOf(rebuilt).getResultCode());
    }

    /**
     * The push switch state is saved on the server with the account, so a fresh push screen shows
     * it again.
     */
    @Test
    public void pushSwitchIsSavedOnTheAccount() {
        Activity main = logIn(0);
        Activity push = openRow(main, 3, com.velvilin.jxbfield.activities.personcenter.PushMessageActivity.class);
        // function 219: the comment reminder shows
        assertTrue(push.findViewById(R.id.comment_remind_ll).isShown());
        // The settle lets the screen finish loading the current switch state, so the click toggles
        // the loaded value.
        Screens.settle(500);
        push.findViewById(R.id.comment_remind_sb).performClick();
        // Time for the save request to complete before a new screen reads the state back.
        Screens.settle(1500);

        Activity again = Screens.start(new Intent(main, com.velvilin.jxbfield.activities.personcenter.PushMessageActivity.class)).get();
        TextView comment = again.findViewById(R.id.comment_remind_sb);
        // The switch is a TextView whose background drawable shows its state; the open drawable
        // means the saved value came back on.
        assertTrue(Screens.waitUntil(() -> shadowOf(comment.getBackground()).getCreatedFromResId()
                == R.drawable.ic_person_center_switch_open, WAIT));
    }

    /**
     * Row 9 shows a confirm dialog, and confirming leaves for the WXEntryActivity entry screen.
     */
    @Test
    public void logoutAsksAndReturnsToTheLauncher() {
        Activity main = logIn(0);
        View me = meTab(main);
        clickRow(me, 9);
        // The dialog is shown synchronously by the row click, so the latest dialog is the logout
        // prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.hint_confirm_btn).performClick();
        assertNotNull(Screens.waitForStart(WXEntryActivity.class.getName(), WAIT));
    }

    /**
     * The toolbar's left area opens the message classes, which list only classes with messages
     * together with their unread counts. Messages in a class open the badge card screens.
     */
    @Test
    public void bellListsMessageClassesAndOpensTheirMessages() {
        Activity main = logIn(0);
        // The toolbar's left area is the bell that opens the message classes.
        main.findViewById(R.id.toolbar_left_rl).performClick();
        Intent intent = Screens.waitForStart(PushMessageClassifyActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity classes = Screens.start(intent).get();
        ListView list = classes.findViewById(R.id.message_classify_lv);
        // the class with no message is left out
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 2, WAIT));
        layout(list);
        assertTrue(texts(list).toString(), texts(list).contains("系统通知"));
        // "2" is the unread count shown on the notice class's row.
        assertTrue(texts(list).contains("2"));

        // Row 0 starts the message list with messageTypeId "1" as a String extra.
        shadowOf(list).performItemClick(0);
        Intent open = Screens.waitForStart(PushMessageActivity.class.getName(), WAIT);
        assertEquals("1", open.getStringExtra("messageTypeId"));
        // the class is marked read on the server: back from its messages, the unread count is gone
        Screens.settle(1500);
        // A cancelled result with no data is what the list receives when the user presses back.
        shadowOf(classes).receiveResult(open, Activity.RESULT_CANCELED, null);
        // Each poll lays the list out again, since the reload rebinds the rows.
        assertTrue(Screens.waitUntil(() -> {
            layout(list);
            return !texts(list).contains("2");
        }, WAIT));

        // The same intent opens the message list; it needs at least three messages, among them the
        // birthday and anniversary cards.
        Activity messages = Screens.start(open).get();
        RecyclerView rows = ((CustomRecyclerView) messages.findViewById(R.id.custom_recycler_view)).getRecyclerView();
        assertTrue(Screens.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 3, WAIT));
        layout(rows);
        // a birthday card message opens the birthday screen, which adds the birthday points (580)
        View birthday = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("生日快乐！")) birthday = rows.getChildAt(i);
        }
        assertNotNull(birthday);
        birthday.findViewById(R.id.check_detail_ll).performClick();
        Intent card = Screens.waitForStart(BirthDayActivity.class.getName(), WAIT);
        assertNotNull(card);
        Activity cardScreen = Screens.start(card).get();
        // The birthday screen adds the points, and its detail text confirms it.
        assertTrue(Screens.waitUntil(() -> Screens.text(cardScreen, R.id.user_detail_tv).contains("特奉上积分+20"), WAIT));
        View me = meTab(main);
        // 86 points before plus 20 from the birthday card gives 106 on the Me tab.
        assertTrue(Screens.waitUntil(() -> "当前积分  106".equals(text(me, R.id.ic_integral_current_tv)), WAIT));

        // an anniversary card message opens the anniversary screen, which counts the years since the entry year
        View anniversary = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("入职周年快乐！")) anniversary = rows.getChildAt(i);
        }
        assertNotNull(anniversary);
        anniversary.findViewById(R.id.check_detail_ll).performClick();
        Intent years = Screens.waitForStart(AnniversaryActivity.class.getName(), WAIT);
        assertNotNull(years);
        Activity yearsScreen = Screens.start(years).get();
        // The expected years are the clock's current year minus 2018, so the expected text follows
        // the calendar and the test needs no fixed date.
        int count = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2018;
        assertTrue(Screens.waitUntil(() -> Screens.text(yearsScreen, R.id.user_detail_tv).startsWith("入职 " + count + " 周年快乐！"), WAIT));
    }

    /**
     * A sticky push posted before the message screen registers on EventBus makes it reload. The
     * reload must still list only the messages of the class it was opened for.
     */
    @Test
    public void messagesOpenedWithAPushWaitingListOnlyTheirClass() {
        Activity main = logIn(0);
        main.findViewById(R.id.toolbar_left_rl).performClick();
        Activity classes = Screens.start(Screens.waitForStart(PushMessageClassifyActivity.class.getName(), WAIT)).get();
        ListView list = classes.findViewById(R.id.message_classify_lv);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 2, WAIT));
        shadowOf(list).performItemClick(0);
        Intent open = Screens.waitForStart(PushMessageActivity.class.getName(), WAIT);
        assertEquals("1", open.getStringExtra("messageTypeId"));
        // a push came in meanwhile: the screen gets it as it opens, and reloads its messages on it
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.velvilin.jxbfield.txpush.PushMessageBean());
        // Built by hand rather than through Screens.start, so the observer can be attached after
        // create but before start, when the loads begin.
        ActivityController<PushMessageActivity> screen = org.robolectric.Robolectric.buildActivity(PushMessageActivity.class, open).create();
        RecyclerView rows = ((CustomRecyclerView) screen.get().findViewById(R.id.custom_recycler_view)).getRecyclerView();
        // The list's adapter wraps the message adapter to add a header and footer; the observer
        // goes on the inner one, whose getDatas holds the messages.
        RecyclerView.Adapter<?> messages = ((com.velvilin.jxbfield.utils.recyclerutil.HeaderAndFooterRecyclerViewAdapter) rows.getAdapter()).getInnerAdapter();
        java.util.Set<String> shown = new java.util.HashSet<>();
        // Every onChanged adds the current contents to one set, so the set collects everything the
        // screen listed during the reload.
        messages.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                for (Object m : ((com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter<?>) messages).getDatas()) {
                    shown.add(((com.velvilin.jxbfield.txpush.PushMessageBean) m).getContent());
                }
            }
        });
        screen.start().resume().visible();
        // Waits until the screen's network calls have all returned.
        Screens.callsSettled();
        assertTrue(shown.toString(), shown.contains("生日快乐！"));
        // This message belongs to class 2, so it appearing would mean the reload ignored the class
        // filter.
        assertFalse(shown.toString(), shown.contains("恭喜你获得拜访积分+5")); // class 2's, never listed here
        // The screen is taken through its whole teardown before the test ends.
        screen.pause().stop().destroy(); // the push is dropped with the screen
    }

    /**
     * The badge row opens the wall, and a foot badge opens its levels in a pager that starts on
     * the last level reached.
     */
    @Test
    public void badgeWallOpensABadgesLevels() {
        View me = meTab(logIn(0));
        assertTrue(Screens.waitUntil(() -> me.findViewById(R.id.badge_rl).isShown(), WAIT));
        me.findViewById(R.id.badge_rl).performClick();
        Intent intent = Screens.waitForStart(TrinketWallActivity.class.getName(), WAIT);
        Activity wall = Screens.start(intent).get();
        GridView foot = wall.findViewById(R.id.foot_badge_gv);
        // The foot badge grid holds three badges once the wall's data arrives.
        assertTrue(Screens.waitUntil(() -> foot.getAdapter().getCount() == 3, WAIT));
        assertTrue(wall.findViewById(R.id.victory_badge_ll).getVisibility() == View.VISIBLE);

        // Grid item 0 opens the badge with badgeId 1; -1 is just the default if the extra is
        // missing.
        shadowOf(foot).performItemClick(0);
        Intent open = Screens.waitForStart(EarlyBirdBadgeActivity.class.getName(), WAIT);
        assertEquals(1, open.getIntExtra("badgeId", -1));
        Activity badge = Screens.start(open).get();
        ViewPager pager = badge.findViewById(R.id.badge_vp);
        assertTrue(Screens.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, WAIT));
        // it opens on the last achieved level, which can be shared
        assertEquals(1, pager.getCurrentItem());
        assertTrue(badge.findViewById(R.id.save_and_share_tv).getVisibility() == View.VISIBLE);
        // Index 2 is a level not yet reached, so the share button hides.
        pager.setCurrentItem(2);
        assertTrue(badge.findViewById(R.id.save_and_share_tv).getVisibility() == View.GONE);
    }

    /**
     * The company news screen has one pager page per news class, and its search box filters the
     * shown list by keyword.
     */
    @Test
    public void companyNewsListsByClassAndSearches() {
        View me = meTab(logIn(0));
        // Grid entry 0 on the Me tab opens company news.
        shadowOf((GridView) me.findViewById(R.id.menu_gv)).performItemClick(0);
        Intent intent = Screens.waitForStart(CompanyDynamicActivity.class.getName(), WAIT);
        assertNotNull(intent);
        FragmentActivity news = (FragmentActivity) Screens.start(intent).get();
        ViewPager pager = news.findViewById(R.id.common_view_pager);
        assertTrue(Screens.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, WAIT));
        assertEquals("公司新闻", pager.getAdapter().getPageTitle(0).toString());
        // The list of class 1, found through its fragment's classifyId argument.
        RecyclerView first = firstList(news);
        assertTrue(Screens.waitUntil(() -> texts(first).contains("金樽新品发布会圆满举行"), WAIT));
        assertTrue(texts(first).contains("华东大区五月销售冠军揭晓"));
        // the other class's news stays on its own page
        assertFalse(texts(first).contains("白酒行业一季度市场分析"));

        EditText search = news.findViewById(R.id.search_input_et);
        search.setText("冠军");
        // Calling onEditorAction with IME_ACTION_SEARCH works like the keyboard's search key,
        // which runs the search with the typed keyword.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Only the item whose title contains the keyword remains.
        assertTrue(Screens.waitUntil(() -> !texts(first).contains("金樽新品发布会圆满举行"), WAIT));
        assertTrue(texts(first).contains("华东大区五月销售冠军揭晓"));
    }

    /**
     * Opening an article counts a view. A like made in the article is shown on the refreshed list,
     * and the page's JavaScript share call sends a WeChat link.
     */
    @Test
    public void newsDetailCountsTheViewAndKeepsTheLikeForTheList() throws Exception {
        View me = meTab(logIn(0));
        shadowOf((GridView) me.findViewById(R.id.menu_gv)).performItemClick(0);
        FragmentActivity news = (FragmentActivity) Screens.start(Screens.waitForStart(CompanyDynamicActivity.class.getName(), WAIT)).get();
        RecyclerView first = firstList(news);
        assertTrue(Screens.waitUntil(() -> texts(first).contains("金樽新品发布会圆满举行"), WAIT));
        // Child 0 is the first article, which opens in the WebActivity detail screen.
        first.getChildAt(0).performClick();
        Intent open = Screens.waitForStart(WebActivity.class.getName(), WAIT);
        Activity detail = Screens.start(open).get();
        // the record's 12 likes, not yet the user's; its 128 views (129 with this one, when counted first)
        assertTrue(Screens.waitUntil(() -> "12".equals(Screens.text(detail, R.id.dynamic_detail_praise_cb)), WAIT));
        // The count is 128 or 129, depending on whether the server counted this view before the
        // detail loaded.
        assertTrue(Screens.text(detail, R.id.dynamic_detail_read_tv).matches("12[89]"));
        CheckBox like = detail.findViewById(R.id.dynamic_detail_praise_cb);
        assertFalse(like.isChecked());
        Screens.click(like);
        // The like updates the count at once, from 12 to 13.
        assertEquals("13", like.getText().toString());

        // the page shares itself to a WeChat chat: with no picture that loads, the link goes without its thumbnail
        Object page = shadowOf((android.webkit.WebView) ((com.velvilin.jxbfield.widget.tsbwebview.TBSWebView) detail
                .findViewById(R.id.tbs_web_view)).getView()).getJavascriptInterface("Android");
        // Called through reflection, since the test only holds the bridge as an Object; the JSON
        // carries the link and title the page would pass.
        java.lang.reflect.Method shareBanner = page.getClass().getMethod("shareBanner", String.class);
        shareBanner.setAccessible(true);
        shareBanner.invoke(page, "{\"link\":\"https://app.fieldsales.example/#/news/1\",\"title\":\"金樽新品发布会圆满举行\"}");
        android.widget.PopupWindow share = Screens.latestPopup();
        // A thread-safe list, in case the send happens off the test thread.
        List<Object> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The popup's api field holds the WeChat SDK handle and is swapped for a dynamic proxy.
        // The proxy records the first argument of every call and returns a boolean.
        java.lang.reflect.Field api = share.getClass().getDeclaredField("api");
        api.setAccessible(true);
        api.set(share, java.lang.reflect.Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> sent.add(args[0])));
        share.getContentView().findViewById(R.id.share_wechat_ll).performClick();
        assertTrue(Screens.waitUntil(() -> !sent.isEmpty(), WAIT));
        // The first recorded call carries the send request, whose message wraps the web page
        // object.
        WXMediaMessage message = ((SendMessageToWX.Req) sent.get(0)).message;
        assertEquals("https://app.fieldsales.example/#/news/1", ((WXWebpageObject) message.mediaObject).webpageUrl);

        // back on the list, refreshed: the view and the like are kept
        Screens.settle(1500);
        shadowOf(news).receiveResult(open, Activity.RESULT_CANCELED, null);
        // Each poll lays the list out again. The first row must show 13 likes, checked, and 129
        // views.
        assertTrue(Screens.waitUntil(() -> {
            layout(first);
            View row = first.getChildAt(0);
            return "13".equals(text(row, R.id.item_praise_cb)) && ((CheckBox) row.findViewById(R.id.item_praise_cb)).isChecked()
                    && "129".equals(text(row, R.id.item_read_tv));
        }, WAIT));
    }

    /**
     * A text message broadcast by the push SDK is stored in NotificationService, and a
     * notification-click broadcast opens the message classes.
     */
    @Test
    public void pushReceiverKeepsMessagesAndAClickOpensTheClasses() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The count is taken first because other tests may have stored messages already; only the
        // increase of one is asserted.
        int before = NotificationService.getInstance(app).getCount();
        // The broadcast is limited to the app's package, so it reaches the app's own push
        // receiver.
        Intent message = new Intent(XGPushBaseReceiver.ACTION).setPackage(app.getPackageName());
        message.putExtra(XGPushBaseReceiver.EXTRA_EVENT, XGPushBaseReceiver.EVENT_TEXT_MESSAGE);
        message.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "系统通知");
        message.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "今晚系统维护");
        app.sendBroadcast(message);
        // The settle lets the receiver handle the broadcast before the store is read.
        Screens.settle(200);
        assertEquals(before + 1, NotificationService.getInstance(app).getCount());
        // Page 1 of 10 with no filter; its first entry is the message just received.
        assertEquals("今晚系统维护", NotificationService.getInstance(app).getScrollData(1, 10, null).get(0).getContent());

        Intent click = new Intent(XGPushBaseReceiver.ACTION).setPackage(app.getPackageName());
        click.putExtra(XGPushBaseReceiver.EXTRA_EVENT, XGPushBaseReceiver.EVENT_CLICKED);
        // The action type marks a plain notification click.
        click.putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, com.tencent.android.tpush.NotificationAction.clicked.getType());
        app.sendBroadcast(click);
        assertNotNull(Screens.waitForStart(PushMessageClassifyActivity.class.getName(), WAIT));
    }

    // ---- helpers ----

    /** The Me tab's view, after its bottom button is pressed. */
    private static View meTab(Activity main) {
        // The bottom button shows the Me tab; its fragment may be added or get its view later, so
        // it is polled for.
        main.findViewById(R.id.main_company_we_chat_rb).performClick();
        // A one-element array, because the lambda can only capture effectively final locals.
        MeFragment[] me = new MeFragment[1];
        assertTrue(Screens.waitUntil(() -> {
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof MeFragment && f.getView() != null) me[0] = (MeFragment) f;
            }
            return me[0] != null;
        }, WAIT));
        View view = me[0].getView();
        // Returned only once the menu list is filled, so callers can click rows by id straight
        // away.
        assertTrue(Screens.waitUntil(() -> ((ListView) view.findViewById(R.id.menu_lv)).getAdapter().getCount() > 0, WAIT));
        return view;
    }

    /** Clicks the Me tab's menu row whose id is given, as a finger would. */
    private static void clickRow(View me, long id) {
        // Rows are found by adapter item id, so a row dropped for a missing function does not
        // shift the ids the tests use.
        ListView menu = me.findViewById(R.id.menu_lv);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItemId(i) == id) {
                shadowOf(menu).performItemClick(i);
                return;
            }
        }
        // Thrown when no row carries the id, for example when the account lacks that row.
        throw new AssertionError("no menu row " + id);
    }

    /** Opens the screen the Me tab's row starts, and returns it. */
    private static Activity openRow(Activity main, long id, Class<? extends Activity> screen) {
        // The Me tab is shown first, so this works from any tab of the main screen.
        clickRow(meTab(main), id);
        Intent intent = Screens.waitForStart(screen.getName(), WAIT);
        assertNotNull("row " + id + " opens " + screen.getSimpleName(), intent);
        return Screens.start(intent).get();
    }

    /**
     * Returns the RecyclerView of the news page whose fragment has classifyId 1, polling until
     * that fragment has a view. The last match in the fragment list wins.
     */
    private static RecyclerView firstList(FragmentActivity activity) {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(Screens.waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getArguments() != null && f.getArguments().getInt("classifyId") == 1) {
                    found[0] = ((CustomRecyclerView) f.getView().findViewById(R.id.custom_recycler_view)).getRecyclerView();
                }
            }
            return found[0] != null;
        }, WAIT));
        return found[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Casts to TextView, so the id must name a TextView or subclass, such as a CheckBox.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Lays the tree out first so RecyclerView and ListView children exist before their texts are
     * collected.
     */
    private static List<String> texts(View root) {
        layout(root);
        return Screens.texts(root);
    }
}
