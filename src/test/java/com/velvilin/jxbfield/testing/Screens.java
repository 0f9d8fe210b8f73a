package com.velvilin.jxbfield.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.recyclerutil.HeaderAndFooterRecyclerViewAdapter;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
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
            calls().cancelAll();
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

    /** The dispatcher of the app's HTTP client: the calls it has in flight. */
    private static Dispatcher calls() {
        try {
            Field client = OkHttpHelper.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(OkHttpHelper.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the calls of the screens already open come back and their answers run, as they have by the time a user logs
     * out: a login empties the stored login, which an answer still to run would read, and a call still to go would be
     * sent without a token (its refusal clears the new login's data).
     */
    public static void callsSettled() {
        Dispatcher calls = calls();
        waitUntil(() -> {
            int pending = calls.runningCallsCount() + calls.queuedCallsCount();
            // a call counts until its answer is posted: the answers posted run here, and may send more calls
            shadowOf(Looper.getMainLooper()).idle();
            return pending == 0 && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        }, WAIT);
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
        callsSettled();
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

    /** Logs in with a login that has one account: the launcher goes on to the main screen without the account picker. */
    public static Activity logIn(String username) {
        startProviders();
        callsSettled();
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
        Activity login = launchLauncher().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(username);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(Backend.PASSWORD);
        click(login.findViewById(R.id.login_btn));
        return next(MainActivity.class);
    }

    private static final long WAIT = 20_000;

    /** Waits for the app to start an activity of that class and starts it. */
    public static Activity next(Class<? extends Activity> screen) {
        Intent intent = waitForStart(screen.getName(), WAIT);
        if (intent == null) {
            throw new AssertionError(screen.getSimpleName() + " started");
        }
        return start(intent).get();
    }

    /** Opens a menu function the way the function page does and returns the screen it starts. */
    public static Activity openFunction(Activity main, int id, Class<? extends Activity> screen) {
        ((MainActivity) main).onItemClick("", id);
        return next(screen);
    }

    /** A click as a user makes it: after the main looper has run (ButterKnife drops a second click in one frame). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // a user taps only what the screen shows: the view and every view above it
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                throw new AssertionError("tapped a view that is not shown: " + v);
            }
        }
        view.performClick();
    }

    /** Runs the main looper's clock 2 s on: a pull-to-refresh starts its automatic refresh after its animation. */
    public static void advance() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Grants what the app asks for as it starts (location, phone state, storage, camera), and any more given. */
    public static void grantPermissions(String... more) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        if (more.length > 0) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(more);
    }

    /** Lays a view out at a phone's size (1080 wide, up to 4000 high), so a list's rows exist as views. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The text a text view of the screen shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of the screen's CustomRecyclerView (R.id.custom_recycler_view). */
    public static RecyclerView rows(Activity activity) {
        return ((CustomRecyclerView) activity.findViewById(R.id.custom_recycler_view)).getRecyclerView();
    }

    /** The rows a list holds, without the header and footer its wrapper adds (0 while it has no adapter). */
    public static int count(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            adapter = ((HeaderAndFooterRecyclerViewAdapter) adapter).getInnerAdapter();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The client names a list's rows show (R.id.item_client_name_tv), its headers and footers left out. */
    public static List<String> clientNames(ListView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null) {
            return out;
        }
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.item_client_name_tv)).getText().toString());
        }
        return out;
    }

    /** The popup window shown last (null before any). */
    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The texts of the dialog shown last, joined by '|' ("" when it is not showing). */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? String.join("|", texts(dialog.getWindow().getDecorView())) : "";
    }

    /** Presses the confirm button of the hint dialog shown last. */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_confirm_btn).performClick();
    }

    private static final Map<Activity, Intent> steps = new HashMap<>();

    /** Taps a row of a visit's or an inspection's menu and starts the step screen it opens. */
    public static Activity step(Activity caller, ListView menu, int row, Class<? extends Activity> screen) {
        shadowOf(menu).performItemClick(row);
        Intent intent = waitForStart(screen.getName(), WAIT);
        if (intent == null) {
            throw new AssertionError(screen.getSimpleName() + " opens: " + ShadowToast.getTextOfLatestToast());
        }
        Activity step = start(intent).get();
        steps.put(step, intent);
        return step;
    }

    /** Hands a finished step's result back to the screen that opened it, as the system does. */
    public static void finishStep(Activity caller, Activity step) {
        if (!waitUntil(step::isFinishing, WAIT)) {
            throw new AssertionError(step.getClass().getSimpleName() + " finished");
        }
        shadowOf(caller).receiveResult(steps.remove(step), shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        settle(200);
    }

    /** What the backend stand-in answers the logged-in user's GET of a gateway path. */
    public static JSONObject get(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL("https://api.fieldsales.example/gateway/" + path).openConnection();
            connection.setRequestProperty("Authorization", UserInfoUtil.getToken());
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    /** Today's own visit plan (user 1001) as the backend stand-in answers it. */
    public static JSONArray dayPlan() {
        return get("channel/schedule/v2/getScheduleByDay?userId=1001&type=1&pageNo=1&pageSize=50&day="
                + DateTimeUtil.getDate()).optJSONObject("data").optJSONObject("detail").optJSONArray("rows");
    }

    /** Opens the client list (menu 43), taps the client of that name and returns its detail once it has loaded. */
    public static Activity clientDetail(Activity main, String name) {
        RecyclerView clients = rows(openFunction(main, 43, com.velvilin.jxbfield.activities.ClientListActivity.class));
        if (!waitUntil(() -> count(clients) > 0, WAIT)) {
            throw new AssertionError("the client list shows no client");
        }
        layout(clients);
        for (int i = 0; i < clients.getChildCount(); i++) {
            if (texts(clients.getChildAt(i)).contains(name)) click(clients.getChildAt(i));
        }
        Activity detail = next(com.velvilin.jxbfield.activities.TerminalClientDetailActivity.class);
        if (!waitUntil(() -> texts(detail.getWindow().getDecorView()).contains(name), WAIT)) {
            throw new AssertionError("the detail of " + name + " loads");
        }
        return detail;
    }
}
