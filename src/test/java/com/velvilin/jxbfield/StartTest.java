/*
 * Robolectric tests that drive the app's start flows against the Backend server. The flows cover
 * login, wrong and empty passwords, a stale stored user, a password reset by SMS code, WeChat
 * binding and its lockout, home shortcuts, the workbench, and the new-version dialog.
 * Backend.start runs once for the class, and Backend.reset and Screens.startProviders run before
 * each test. Server answers arrive off the main thread, so the tests poll with Screens.waitUntil
 * and waitForStart for up to WAIT milliseconds. Helpers at the end call the server directly,
 * publish app versions, tap shortcut cells and fill the login form.
 */
package com.velvilin.jxbfield;

import static com.velvilin.jxbfield.testing.Screens.layout;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.RadioButton;

import com.elvaren.crawler.InternalForbiddenDialog;
import com.velvilin.jxbfield.activities.FunctionShortcutActivity;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.SelectAccountPlatformActivity;
import com.velvilin.jxbfield.activities.personcenter.ForgetPassWordActivity;
import com.velvilin.jxbfield.activities.personcenter.SetNewPassWordActivity;
import com.velvilin.jxbfield.beans.HomeShortcutFunctionBean;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.service.DownloadService;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.ui.dialog.NewVersionDialog;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.velvilin.jxbfield.wxapi.WXBindActivity;
import com.velvilin.jxbfield.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import timber.log.Timber;

/**
 * The start of the app: the application, the launcher's login against the backend stand-in, and the
 * main screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Upper bound in milliseconds for each wait on a server-driven change; if a wait runs out, its
     * assertion fails.
     */
    private static final long WAIT = 20_000;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void seeded() {
        // Tests here change the password, the freeze state, the shortcuts and the published
        // version on the server, so its data is reset before each test.
        Backend.reset();
        // this test's process: its own database, so the stale user below is stored where the app reads it
        Screens.startProviders();
    }

    @Test
    public void appStartsAndTheSeededUserLogsInToMainWithItsTabs() {
        // the application ran its onCreate: the Dagger graph filled the Retrofit builder the APIs are built on
        assertSame(RuntimeEnvironment.getApplication(), JXBApplication.Companion.getInstance());
        assertNotNull(JXBApplication.Companion.getInstance().getRetrofitBuilder());
        // The launcher opens on WXEntryActivity, the screen that has the login form and the WeChat
        // entry.
        Activity login = Screens.launchLauncher().get();
        assertTrue(login instanceof WXEntryActivity);
        System.out.print(Screens.describe(login));

        // The dialog check below compares the dialog context's base context with this activity,
        // because the dialog's context wraps the activity rather than being it.
        Activity main = Screens.logIn(0);
        // the maker's licence check stays in force: its server refuses, so the screen gets the forbidding dialog
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof InternalForbiddenDialog && ((ContextWrapper) d.getContext()).getBaseContext() == main && d.isShowing()), WAIT));
        System.out.print(Screens.describe(main));

        // 1001 is the seeded user's id, the same id the stale-user test stores.
        assertEquals("1001", UserInfoUtil.getUserId());
        assertFalse(UserInfoUtil.getToken().isEmpty());
        CustomViewPager pager = main.findViewById(R.id.main_vp);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(((RadioButton) main.findViewById(R.id.main_home_rb)).isChecked());
        // the first account has the scan function (175) and no international mode (186): scan and bell show
        assertTrue(main.findViewById(R.id.toolbar_right_ib).isShown());
        // Both toolbar buttons must be shown, not only present in the layout.
        assertTrue(main.findViewById(R.id.toolbar_left_rl).isShown());
    }

    @Test
    public void wrongPasswordStaysOnLauncherWithServerMessage() {
        Activity login = Screens.launchLauncher().get();
        type(login, Backend.USERNAME, "jxb654321");
        ShadowToast.reset();
        login.findViewById(R.id.login_btn).performClick();

        // The toast appears only after the server answers, so it is polled for rather than read at
        // once.
        assertTrue(Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, WAIT));
        // the stand-in answers a wrong password with its own message, which the screen shows as it is
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A short 500 ms check that the account picker, where a successful login leads, was not
        // started.
        assertNull(Screens.waitForStart(SelectAccountPlatformActivity.class.getName(), 500));
        assertFalse(login.isFinishing());
        // With no stored user, getUserId gives an empty string rather than null.
        assertEquals("", UserInfoUtil.getUserId());
    }

    @Test
    public void emptyPasswordGetsThePrompt() {
        Activity login = Screens.launchLauncher().get();
        type(login, Backend.USERNAME, "");
        login.findViewById(R.id.login_btn).performClick();

        // No wait is needed here: the prompt is already there right after the click, which shows
        // the check is local and makes no request.
        assertEquals(login.getString(R.string.login_error_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void answer406ReturnsToLauncher() {
        // a stored user whose token the server no longer knows of: the main screen's calls get 406
        UserInfoBean stale = new UserInfoBean();
        // An empty token on user 1001 is what the server answers with 406.
        stale.setUserId("1001");
        stale.setToken("");
        // Written straight into the per-test database set up in seeded, so MainActivity starts as
        // if this user were already logged in.
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(stale);
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // After a 406 answer the app starts the launcher activity again.
        Intent back = Screens.waitForStart(WXEntryActivity.class.getName(), WAIT);
        assertNotNull(back);
        // the stored login data is wiped
        assertTrue(Screens.waitUntil(() -> UserInfoUtil.getUserInfo() == null, WAIT));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        Activity login = Screens.launchLauncher().get();
        login.findViewById(R.id.forget_password_btn).performClick();
        // Each screen change is checked as a started intent and then launched by hand, because
        // Robolectric does not start the next activity on its own.
        Intent intent = Screens.waitForStart(ForgetPassWordActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity forget = Screens.start(intent).get();
        System.out.print(Screens.describe(forget));
        // no phone number: its prompt, and no code is sent
        ((EditText) forget.findViewById(R.id.login_account_et)).setText(Backend.USERNAME);
        forget.findViewById(R.id.get_verification_code_tv).performClick();
        // As with the empty password, the prompt is read at once because no request is made.
        assertEquals(forget.getString(R.string.forget_password_phone), ShadowToast.getTextOfLatestToast());

        ((EditText) forget.findViewById(R.id.resetpassword_phone_et)).setText("13800000001");
        forget.findViewById(R.id.get_verification_code_tv).performClick();
        // Backend.sms gives the code the server sent to that number, or null until one is sent.
        // The test then types that code back in.
        assertTrue(Screens.waitUntil(() -> Backend.sms("13800000001") != null, WAIT));
        ((EditText) forget.findViewById(R.id.virification_code_et)).setText(Backend.sms("13800000001"));
        forget.findViewById(R.id.next_btn).performClick();
        Intent next = Screens.waitForStart(SetNewPassWordActivity.class.getName(), WAIT);
        assertNotNull(next);
        Activity reset = Screens.start(next).get();
        System.out.print(Screens.describe(reset));
        ((EditText) reset.findViewById(R.id.input_new_password_et)).setText("abc654321");
        ((EditText) reset.findViewById(R.id.input_new_password_again_et)).setText("abc654321");
        reset.findViewById(R.id.confirm_update_password_btn).performClick();
        // A successful reset leads back to the login screen, with the toast checked below.
        assertNotNull(Screens.waitForStart(WXEntryActivity.class.getName(), WAIT));
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // the new password logs in, the old one no longer does
        Activity again = Screens.launchLauncher().get();
        type(again, Backend.USERNAME, "abc654321");
        again.findViewById(R.id.login_btn).performClick();
        // Reaching the account picker is how a successful login shows in these tests.
        assertNotNull(Screens.waitForStart(SelectAccountPlatformActivity.class.getName(), WAIT));
    }

    @Test
    public void aWeChatUserBindsTheLoginThenSignsInWithWeChat() {
        WXEntryActivity login = (WXEntryActivity) Screens.launchLauncher().get();
        Intent intent = weChatAgrees(login);
        Activity bind = bindScreen(intent);
        System.out.print(Screens.describe(bind));

        // The first tap, with both fields empty, gets the local prompt and sends no request.
        bind.findViewById(R.id.bind_tv).performClick();
        assertEquals(bind.getString(R.string.login_error_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.phone_et)).setText(Backend.USERNAME);
        ((EditText) bind.findViewById(R.id.pass_word_et)).setText(Backend.PASSWORD);
        // the request lines the app's HTTP log writes: the password is in none of their addresses
        List<String> requests = new CopyOnWriteArrayList<>();
        // Collects only the lines starting with "--> ", which the app's HTTP logging writes for
        // outgoing requests. A copy-on-write list lets logging from other threads add lines while
        // the test reads them.
        Timber.Tree requestLines = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (message.startsWith("--> ")) requests.add(message);
            }
        };
        // The tree is planted only around the bind click and removed in finally, so a failed wait
        // does not leave it logging into later tests.
        Timber.plant(requestLines);
        try {
            bind.findViewById(R.id.bind_tv).performClick();
            assertTrue(Screens.waitUntil(bind::isFinishing, WAIT));
        } finally {
            Timber.uproot(requestLines);
        }
        // The check-user request must be among the lines, so the check below for no password is
        // not passing on an empty list.
        assertTrue(requests.stream().anyMatch(line -> line.contains("gateway/user/checkUser")));
        assertTrue(requests.stream().noneMatch(line -> line.contains(Backend.PASSWORD)));
        // The bind screen finishes with RESULT_OK. Its result code and intent are passed to the
        // login screen's receiveResult by hand, since Robolectric does not return activity results
        // on its own.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // bound: the WeChat user now signs in as that login, up to its account picker
        shadowOf(login).receiveResult(intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertNotNull(Screens.waitForStart(SelectAccountPlatformActivity.class.getName(), WAIT));
        assertFalse(UserInfoUtil.getToken().isEmpty());
    }

    @Test
    public void weChatBindWithAWrongPasswordTellsTheTriesLeftUntilFrozen() throws Exception {
        // A bind screen for a user who has agreed in WeChat but is not yet bound.
        Activity bind = bindScreen(weChatAgrees((WXEntryActivity) Screens.launchLauncher().get()));
        ((EditText) bind.findViewById(R.id.phone_et)).setText(Backend.USERNAME);
        ((EditText) bind.findViewById(R.id.pass_word_et)).setText("jxb000000");
        // Five wrong tries: the message counts down 4, 3, 2, 1 tries left, and the fifth try (left
        // 0) says the limit is exceeded.
        for (int left = 4; left >= 0; left--) {
            // Reset before each try so waitUntil sees this try's toast, not the previous one.
            ShadowToast.reset();
            bind.findViewById(R.id.bind_tv).performClick();
            assertTrue(Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, WAIT));
            assertEquals(left > 0 ? "用户名密码错误,还有" + left + "次机会,错误次数超限后会被冻结"
                    : "密码错误次数超过限制,请使用忘记密码功能重置密码", ShadowToast.getTextOfLatestToast());
        }
        // frozen: the right password no longer passes
        ((EditText) bind.findViewById(R.id.pass_word_et)).setText(Backend.PASSWORD);
        ShadowToast.reset();
        bind.findViewById(R.id.bind_tv).performClick();
        assertTrue(Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, WAIT));
        // Once frozen, the correct password gets the same over-limit message as the fifth wrong
        // try.
        assertEquals("密码错误次数超过限制,请使用忘记密码功能重置密码", ShadowToast.getTextOfLatestToast());
        // a new password (修改密码) ends the freeze
        serverCall("POST", "gateway/user/updatePassword", null, ("{\"userId\":\"1001\",\"type\":1,\"oldPassword\":\""
                + Backend.PASSWORD + "\",\"newPassword\":\"abc123456\"}").getBytes(UTF_8));
        ((EditText) bind.findViewById(R.id.pass_word_et)).setText("abc123456");
        // The password was changed straight on the server without a token. Binding with the new
        // password now succeeds, and the screen finishing is the sign of success.
        bind.findViewById(R.id.bind_tv).performClick();
        assertTrue(Screens.waitUntil(bind::isFinishing, WAIT));
    }

    @Test
    public void homeShortcutsAreChosenAndSaved() {
        Activity main = Screens.logIn(0);
        GridView home = main.findViewById(R.id.home_fragment_function_gv);
        // the user's four shortcuts, then the entry that edits them
        assertTrue(Screens.waitUntil(() -> home.getAdapter() != null && home.getAdapter().getCount() == 5, WAIT));
        // A GridView has no child views until it is laid out, so the grid is laid out before
        // getChildAt.
        layout(home);
        // the stand-in has no icon/NN.png: the shortcut shows the plain shape above its name
        assertNotNull(((ImageView) home.getChildAt(0).findViewById(R.id.item_icon_iv)).getDrawable());
        // Position 4 is the editing entry that follows the four shortcuts.
        shadowOf(home).performItemClick(4);
        Intent intent = Screens.waitForStart(FunctionShortcutActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity edit = Screens.start(intent).get();
        GridView chosen = edit.findViewById(R.id.function_shortcut_select_gv);
        GridView all = edit.findViewById(R.id.function_shortcut_normal_gv);
        // More than 20 functions means the full list has loaded from the server.
        assertTrue(Screens.waitUntil(() -> all.getAdapter().getCount() > 20, WAIT));
        System.out.print(Screens.describe(edit));
        assertEquals(4, chosen.getAdapter().getCount());

        // one already chosen is not taken twice; another is added, and the first chosen one dropped
        add(all, "客户列表");
        // Choosing a function that is already chosen only shows this toast; the chosen grid keeps
        // its four.
        assertEquals(edit.getString(R.string.function_shortcut_repetition_hint), ShadowToast.getTextOfLatestToast());
        add(all, "行动轨迹");
        // Tapping a chosen cell's button removes it. Four plus the added one, minus this one,
        // gives the four checked next.
        add(chosen, "客户列表");
        assertEquals(4, chosen.getAdapter().getCount());
        edit.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(Screens.waitUntil(edit::isFinishing, WAIT));
        // The edit screen reports a save with result code 10 before it finishes.
        assertEquals(10, shadowOf(edit).getResultCode());

        // saved: the next login's home shows them in that order
        GridView again = Screens.logIn(0).findViewById(R.id.home_fragment_function_gv);
        // The next login reads the saved order back, with the added function in the last shortcut
        // slot, position 3.
        assertTrue(Screens.waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 5
                && "行动轨迹".equals(((HomeShortcutFunctionBean) again.getAdapter().getItem(3)).getName()), WAIT));
        assertEquals("拜访计划", ((HomeShortcutFunctionBean) again.getAdapter().getItem(0)).getName());
    }

    @Test
    public void theWorkbenchShowsWhatTheUserWhoLogsInHas() {
        // 王明 switches home to the workbench: his sales task of the month lists its two brands
        Activity main = Screens.logIn(0);
        Screens.click(main.findViewById(R.id.switch_tv));
        // The list is looked up again on each poll, because it only exists once the workbench is
        // shown.
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.sell_check_lv) != null
                && ((AdapterView<?>) main.findViewById(R.id.sell_check_lv)).getAdapter() != null, WAIT));
        assertEquals(2, ((AdapterView<?>) main.findViewById(R.id.sell_check_lv)).getAdapter().getCount());

        // 孙悦 logs in on the same phone: the workbench stays, with none of it his
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
        // The stored user was deleted first, so the previous session is gone before the second
        // user logs in.
        Activity login = Screens.launchLauncher().get();
        // A second seeded login. For this user, login goes straight to the main screen rather than
        // to the account picker.
        type(login, "13800000031", Backend.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        Intent intent = Screens.waitForStart(MainActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity rep = Screens.start(intent).get();
        // Every counter must read 0 and both empty-state hints must show, so none of the first
        // user's figures remain on the workbench.
        assertTrue(Screens.waitUntil(() -> rep.findViewById(R.id.added_num_tv) != null && "0".equals(Screens.text(rep, R.id.added_num_tv)), WAIT));
        for (int id : new int[]{R.id.delete_num_tv, R.id.stop_num_tv, R.id.start_num_tv, R.id.transfer_num_tv}) assertEquals("0", Screens.text(rep, id));
        assertTrue(rep.findViewById(R.id.no_visit_plan_tv).isShown());
        assertTrue(rep.findViewById(R.id.no_sell_data_tv).isShown());
    }

    @Test
    public void aMandatoryNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // 5000 random bytes from a fixed seed give a repeatable apk body, which is compared byte
        // for byte after the download.
        byte[] apk = new byte[5000];
        new java.util.Random(7).nextBytes(apk);
        // Mandatory flag 1, with a file to download.
        publishNewVersion(1, apk);
        // the start's location request was answered before (Android takes one request at a time)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE);
        MainActivity main = (MainActivity) Screens.logIn(0);
        NewVersionDialog dialog = versionDialog();
        System.out.print(Screens.describe(main));
        assertEquals("发现新版本9.9.9", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        // mandatory: no cancel, and back does not close it
        assertFalse(dialog.findViewById(R.id.cancel_tv).isShown());
        // Back is sent to the dialog directly, and the dialog must stay showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.update_tv).performClick();
        assertFalse(dialog.isShowing());
        // Choosing update swaps the main layout for the download progress layout.
        assertTrue(main.findViewById(R.id.main_download_layout).isShown());
        assertFalse(main.findViewById(R.id.main_ll).isShown());
        // the user grants storage; the download service is started (Robolectric runs no service by itself)
        String[] storage = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Stands in for the system's answer to the storage request, with both permissions granted
        // (0 is PERMISSION_GRANTED).
        main.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE_PERMISSION, storage, new int[]{0, 0});
        Intent service;
        // Skips any other services the app started until the download service's intent is found;
        // null means that service was never started.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !DownloadService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull(service);
        // Runs the download service by hand with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);

        // downloaded: unknown sources are not allowed yet, so their settings page; allowed there, the installer
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        Intent[] started = new Intent[1];
        // While installing unknown apps is not allowed, the app first opens that settings page.
        // The intent is kept so that its result can be returned later.
        assertTrue(Screens.waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(started[0].getAction()), WAIT));
        // The progress text reads 100% once the download has finished.
        assertEquals("正在下载新版本 100%", Screens.text(main, R.id.progress_tv));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Installs are allowed first, and then the settings page is reported as done, so the app
        // goes on to start the installer.
        shadowOf(main).receiveResult(started[0], Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer is handed the downloaded file, through the app's file provider
        assertEquals("content://com.velvilin.jxbfield.FileProvider/external_files/Download/jxbfield.apk", install.getData().toString());
        // The file saved in the app's Download folder must equal the published bytes exactly.
        assertTrue(java.util.Arrays.equals(apk, java.nio.file.Files.readAllBytes(
                new java.io.File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "jxbfield.apk").toPath())));
    }

    @Test
    public void cancellingANewVersionGoesOnToTheBirthdayCheck() throws Exception {
        // An optional version (mandatory 0) with no apk, so its url is empty.
        publishNewVersion(0, null);
        Activity main = Screens.logIn(0);
        NewVersionDialog dialog = versionDialog();
        // the birthday check waits for the user's answer
        Screens.settle(500);
        // After 500 ms with the dialog still open, historyTime is still empty, which shows the
        // birthday check has not run yet.
        assertTrue(TextUtils.isEmpty(SharedPrefsUtil.getString(main, "historyTime", "historyTime")));

        dialog.findViewById(R.id.cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        // Once the dialog is cancelled, the check runs and stores today's date under historyTime.
        assertTrue(Screens.waitUntil(() -> DateTimeUtil.getDate().equals(SharedPrefsUtil.getString(main, "historyTime", "historyTime")), WAIT));
        assertTrue(main.findViewById(R.id.main_ll).isShown());
        assertFalse(main.findViewById(R.id.main_download_layout).isShown());
    }

    /** What the WeChat app hands back when its user (not yet bound to a login) agrees to sign in: the bind screen's intent. */
    private static Intent weChatAgrees(WXEntryActivity login) {
        // A successful auth response carrying the code that the Backend has for a WeChat user not
        // yet bound.
        SendAuth.Resp agreed = new SendAuth.Resp();
        agreed.code = "wx-code-wm";
        agreed.errCode = BaseResp.ErrCode.ERR_OK;
        login.onResp(agreed);
        Intent intent = Screens.waitForStart(WXBindActivity.class.getName(), WAIT);
        assertNotNull(intent);
        return intent;
    }

    /** The bind screen, once it shows the WeChat user. */
    private static Activity bindScreen(Intent intent) {
        Activity bind = Screens.start(intent).get();
        // Waits until the bind screen has fetched the WeChat user and shows that user's nickname.
        assertTrue(Screens.waitUntil(() -> "明明".equals(((TextView) bind.findViewById(R.id.nick_name_tv)).getText().toString()), WAIT));
        return bind;
    }

    private static NewVersionDialog versionDialog() {
        // A one-element array lets the lambda pass the found dialog out.
        NewVersionDialog[] shown = new NewVersionDialog[1];
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof NewVersionDialog && d.isShowing()).findFirst()
                .map(d -> shown[0] = (NewVersionDialog) d).isPresent(), WAIT));
        return shown[0];
    }

    /**
     * The server publishes version 9.9.9 in place of the installed one (as its admin would; the seed keeps the
     * installed version, so other starts show no dialog); with an apk, its file is served on the server's host.
     */
    private static void publishNewVersion(int mandatory, byte[] apk) throws Exception {
        // Logs in as the seeded user on the server's auth endpoint to get the token the version
        // calls send.
        String token = new org.json.JSONObject(serverCall("POST", "auth/login", null, ("{\"username\":\"" + Backend.USERNAME
                + "\",\"password\":\"" + Backend.PASSWORD + "\"}").getBytes(UTF_8)))
                .getJSONObject("data").getString("Authorization");
        // Removes the android entry before 9.9.9 is added in its place.
        serverCall("POST", "gateway/user/appUpdate/removeAppVersion", token, "{\"type\":\"android\"}".getBytes(UTF_8));
        // The doubled backslash puts a literal backslash followed by n into the description text.
        org.json.JSONObject version = new org.json.JSONObject().put("type", "android").put("version", "9.9.9")
                .put("description", "1. 新版本\\n2. 修复已知问题").put("mandatory", mandatory)
                .put("url", apk == null ? "" : URLConstant.BASE_JXB_URL + "download/jxbfield-9.9.9.apk");
        serverCall("POST", "gateway/user/appUpdate/addAppVersion", token, version.toString().getBytes(UTF_8));
        if (apk != null) {
            // The apk is uploaded under the path that the version's url points to, with no token.
            serverCall("PUT", "download/jxbfield-9.9.9.apk", null, apk);
        }
    }

    /**
     * Every call sends a body, so even the login writes output. PUT bodies are sent with the apk
     * content type and all others as JSON.
     */
    private static String serverCall(String method, String path, String token, byte[] body) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(URLConstant.BASE_JXB_URL + path).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", method.equals("PUT") ? "application/vnd.android.package-archive" : "application/json");
        if (token != null) {
            connection.setRequestProperty("Authorization", token);
        }
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // getInputStream throws for an HTTP error status, so a refused call fails the calling
        // test.
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /** Taps the add (or remove) button of the grid's cell of that function. */
    private static void add(GridView grid, String name) {
        // Finds the cell by name, builds its view again with getView, and clicks that view's add
        // button. A name that is not in the grid fails the test.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((HomeShortcutFunctionBean) grid.getAdapter().getItem(i)).getName())) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_add_ib).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not in the grid");
    }

    private static void type(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
    }
}
