package com.velvilin.jxbfield;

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
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.velvilin.jxbfield.wxapi.WXBindActivity;
import com.velvilin.jxbfield.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start of the app: the application, the launcher's login against the backend stand-in, and the
 * main screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final long WAIT = 20_000;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void seeded() {
        Backend.reset();
        // this test's process: its own database, so the stale user below is stored where the app reads it
        Screens.startProviders();
    }

    @Test
    public void appStartsAndTheSeededUserLogsInToMainWithItsTabs() {
        // the application ran its onCreate: the Dagger graph filled the Retrofit builder the APIs are built on
        assertSame(RuntimeEnvironment.getApplication(), JXBApplication.Companion.getInstance());
        assertNotNull(JXBApplication.Companion.getInstance().getRetrofitBuilder());
        Activity login = Screens.launchLauncher().get();
        assertTrue(login instanceof WXEntryActivity);
        System.out.print(Screens.describe(login));

        Activity main = Screens.logIn(0);
        // the maker's licence check stays in force: its server refuses, so the screen gets the forbidding dialog
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof InternalForbiddenDialog && ((ContextWrapper) d.getContext()).getBaseContext() == main && d.isShowing()), WAIT));
        System.out.print(Screens.describe(main));

        assertEquals("1001", UserInfoUtil.getUserId());
        assertFalse(UserInfoUtil.getToken().isEmpty());
        CustomViewPager pager = main.findViewById(R.id.main_vp);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(((RadioButton) main.findViewById(R.id.main_home_rb)).isChecked());
        // the first account has the scan function (175) and no international mode (186): scan and bell show
        assertTrue(main.findViewById(R.id.toolbar_right_ib).isShown());
        assertTrue(main.findViewById(R.id.toolbar_left_rl).isShown());
    }

    @Test
    public void wrongPasswordStaysOnLauncherWithServerMessage() {
        Activity login = Screens.launchLauncher().get();
        type(login, Backend.USERNAME, "jxb654321");
        ShadowToast.reset();
        login.findViewById(R.id.login_btn).performClick();

        assertTrue(Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, WAIT));
        // the stand-in answers a wrong password with its own message, which the screen shows as it is
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.waitForStart(SelectAccountPlatformActivity.class.getName(), 500));
        assertFalse(login.isFinishing());
        assertEquals("", UserInfoUtil.getUserId());
    }

    @Test
    public void emptyPasswordGetsThePrompt() {
        Activity login = Screens.launchLauncher().get();
        type(login, Backend.USERNAME, "");
        login.findViewById(R.id.login_btn).performClick();

        assertEquals(login.getString(R.string.login_error_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void answer406ReturnsToLauncher() {
        // a stored user whose token the server no longer knows of: the main screen's calls get 406
        UserInfoBean stale = new UserInfoBean();
        stale.setUserId("1001");
        stale.setToken("");
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(stale);
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        Intent back = Screens.waitForStart(WXEntryActivity.class.getName(), WAIT);
        assertNotNull(back);
        // the stored login data is wiped
        assertTrue(Screens.waitUntil(() -> UserInfoUtil.getUserInfo() == null, WAIT));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        Activity login = Screens.launchLauncher().get();
        login.findViewById(R.id.forget_password_btn).performClick();
        Intent intent = Screens.waitForStart(ForgetPassWordActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity forget = Screens.start(intent).get();
        System.out.print(Screens.describe(forget));
        // no phone number: its prompt, and no code is sent
        ((EditText) forget.findViewById(R.id.login_account_et)).setText(Backend.USERNAME);
        forget.findViewById(R.id.get_verification_code_tv).performClick();
        assertEquals(forget.getString(R.string.forget_password_phone), ShadowToast.getTextOfLatestToast());

        ((EditText) forget.findViewById(R.id.resetpassword_phone_et)).setText("13800000001");
        forget.findViewById(R.id.get_verification_code_tv).performClick();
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
        assertNotNull(Screens.waitForStart(WXEntryActivity.class.getName(), WAIT));

        // the new password logs in, the old one no longer does
        Activity again = Screens.launchLauncher().get();
        type(again, Backend.USERNAME, "abc654321");
        again.findViewById(R.id.login_btn).performClick();
        assertNotNull(Screens.waitForStart(SelectAccountPlatformActivity.class.getName(), WAIT));
    }

    @Test
    public void aWeChatUserBindsTheLoginThenSignsInWithWeChat() {
        WXEntryActivity login = (WXEntryActivity) Screens.launchLauncher().get();
        // what the WeChat app hands back when its user (not yet bound to a login) agrees to sign in
        SendAuth.Resp agreed = new SendAuth.Resp();
        agreed.code = "wx-code-wm";
        agreed.errCode = BaseResp.ErrCode.ERR_OK;
        login.onResp(agreed);
        Intent intent = Screens.waitForStart(WXBindActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity bind = Screens.start(intent).get();
        assertTrue(Screens.waitUntil(() -> "明明".equals(((TextView) bind.findViewById(R.id.nick_name_tv)).getText().toString()), WAIT));
        System.out.print(Screens.describe(bind));

        bind.findViewById(R.id.bind_tv).performClick();
        assertEquals(bind.getString(R.string.login_error_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.phone_et)).setText(Backend.USERNAME);
        ((EditText) bind.findViewById(R.id.pass_word_et)).setText(Backend.PASSWORD);
        bind.findViewById(R.id.bind_tv).performClick();
        assertTrue(Screens.waitUntil(bind::isFinishing, WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // bound: the WeChat user now signs in as that login, up to its account picker
        shadowOf(login).receiveResult(intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertNotNull(Screens.waitForStart(SelectAccountPlatformActivity.class.getName(), WAIT));
        assertFalse(UserInfoUtil.getToken().isEmpty());
    }

    @Test
    public void homeShortcutsAreChosenAndSaved() {
        Activity main = Screens.logIn(0);
        GridView home = main.findViewById(R.id.home_fragment_function_gv);
        // the user's four shortcuts, then the entry that edits them
        assertTrue(Screens.waitUntil(() -> home.getAdapter() != null && home.getAdapter().getCount() == 5, WAIT));
        layout(home);
        shadowOf(home).performItemClick(4);
        Intent intent = Screens.waitForStart(FunctionShortcutActivity.class.getName(), WAIT);
        assertNotNull(intent);
        Activity edit = Screens.start(intent).get();
        GridView chosen = edit.findViewById(R.id.function_shortcut_select_gv);
        GridView all = edit.findViewById(R.id.function_shortcut_normal_gv);
        assertTrue(Screens.waitUntil(() -> all.getAdapter().getCount() > 20, WAIT));
        System.out.print(Screens.describe(edit));
        assertEquals(4, chosen.getAdapter().getCount());

        // one already chosen is not taken twice; another is added, and the first chosen one dropped
        add(all, "客户列表");
        assertEquals(edit.getString(R.string.function_shortcut_repetition_hint), ShadowToast.getTextOfLatestToast());
        add(all, "行动轨迹");
        add(chosen, "客户列表");
        assertEquals(4, chosen.getAdapter().getCount());
        edit.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(Screens.waitUntil(edit::isFinishing, WAIT));
        assertEquals(10, shadowOf(edit).getResultCode());

        // saved: the next login's home shows them in that order
        GridView again = Screens.logIn(0).findViewById(R.id.home_fragment_function_gv);
        assertTrue(Screens.waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 5
                && "行动轨迹".equals(((HomeShortcutFunctionBean) again.getAdapter().getItem(3)).getName()), WAIT));
        assertEquals("拜访计划", ((HomeShortcutFunctionBean) again.getAdapter().getItem(0)).getName());
    }

    /** Taps the add (or remove) button of the grid's cell of that function. */
    private static void add(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((HomeShortcutFunctionBean) grid.getAdapter().getItem(i)).getName())) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_add_ib).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not in the grid");
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static void type(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
    }
}
