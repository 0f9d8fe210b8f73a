package com.velvilin.jxbfield.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.AbstractDao;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric the way a user would: starts activities from the intents the app
 * itself sends, lets the main looper run while the app's network calls (answered by the backend
 * stand-in) come back, and reads what a screen shows.
 */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds; false when it does not within the time. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets the main looper run for a while, for calls whose end shows nothing to wait on. */
    public static void settle(long millis) {
        waitUntil(() -> false, millis);
    }

    private static Application providersStarted;

    /**
     * Creates the content providers the manifest declares, as the system does when the app's process starts (Robolectric
     * creates one only when it is first asked for): the maker's licence check installs itself from one.
     */
    public static void startProviders() {
        Application app = RuntimeEnvironment.getApplication();
        if (providersStarted == app) {
            return;
        }
        providersStarted = app;
        try {
            // a new process has no FileProvider roots cached yet: the JVM would keep an earlier test's directories
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            // a new process has no calls of an earlier test's app in flight: their answers would land in this test
            Field client = OkHttpHelper.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            ((OkHttpClient) client.get(OkHttpHelper.getInstance())).dispatcher().cancelAll();
            // a new install starts with an empty database: DaoHelper's static session (which the app's objects hold
            // from its start on) would keep an earlier test's rows (its stored login JSON fills the account picker)
            for (AbstractDao<?, ?> dao : DaoHelper.getInstance().getDaoSession().getAllDaos()) {
                dao.deleteAll();
            }
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife takes one click at a time: a click turns its static switch off until the main looper runs the message
     * that turns it on again. A test that ended right after a click left it off, since the looper's queue does not
     * outlive a test.
     */
    private static void clicksOn() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher the manifest names (MAIN/LAUNCHER), started and shown. */
    public static ActivityController<Activity> launchLauncher() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent of the app names, as the system would. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> start(Intent intent) {
        startProviders();
        clicksOn();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity((Class<Activity>) cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity of that class and returns its intent (null if it did not). */
    public static Intent waitForStart(String className, long millis) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            while ((next = app.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    /** The texts the screen shows: visible text views (inputs with their hint), top to bottom. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText() == null ? "" : tv.getText().toString().trim();
            if (view instanceof EditText) {
                String hint = tv.getHint() == null ? "" : tv.getHint().toString();
                out.add("[" + (text.isEmpty() ? hint : text) + "]");
            } else if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** One screen as text: the activity, what it shows, a dialog on top of it and the last toast. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(activity.getClass().getSimpleName()).append('\n');
        sb.append("   ").append(String.join(" | ", texts(activity.getWindow().getDecorView()))).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            sb.append("   dialog: ").append(String.join(" | ", texts(dialog.getWindow().getDecorView()))).append('\n');
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            sb.append("   toast: ").append(toast).append('\n');
        }
        return sb.toString();
    }

    /** The seeded user logs in through the launcher, picks the account in that row of the picker, and gets the main screen. */
    public static Activity logIn(int accountRow) {
        startProviders();
        // a user stored earlier in the same test would skip the login
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
        Activity login = launchLauncher().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(Backend.USERNAME);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(Backend.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        Intent pick = waitForStart("com.velvilin.jxbfield.activities.SelectAccountPlatformActivity", 20_000);
        if (pick == null) {
            throw new AssertionError("the login did not lead to the account picker");
        }
        Activity picker = start(pick).get();
        shadowOf((ListView) picker.findViewById(R.id.account_lv)).performItemClick(accountRow);
        shadowOf(login).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent main = waitForStart("com.velvilin.jxbfield.activities.MainActivity", 20_000);
        if (main == null) {
            throw new AssertionError("the login did not lead to the main screen");
        }
        return start(main).get();
    }
}
