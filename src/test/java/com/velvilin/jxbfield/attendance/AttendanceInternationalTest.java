/*
 * Runs the international account's clock-in and track screens under Robolectric against a backend
 * that starts once per class and is reset before each test, which then logs in as account index 1.
 * The Bangkok location properties are seeded before login. PlayedGeocoder replaces the platform
 * Geocoder, so every reverse lookup returns one Thai address whose street is read from the
 * location.address property when the lookup is made. fix() pushes a network location through the
 * shadow LocationManager after a screen is open, and it also switches that street. The tests check
 * the scope hint, the punches the backend records, and which map container the track screen shows.
 */
package com.velvilin.jxbfield.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilin.jxbfield.R;

import com.velvilin.jxbfield.activities.ActionTrackInternationalActivity;
import com.velvilin.jxbfield.activities.WorkClockInActivity;
import com.velvilin.jxbfield.testing.Backend;
import com.velvilin.jxbfield.testing.Screens;
import com.velvilin.jxbfield.utils.DateTimeUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The international account's clock-in and track (account row 1), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = AttendanceInternationalTest.PlayedGeocoder.class)
public class AttendanceInternationalTest {
    /**
     * Timeout in milliseconds handed to every Screens.waitUntil poll in this class.
     */
    private static final long WAIT = 20_000;
    /**
     * Main screen left by the login in loggedIn; open() starts each function screen from it.
     */
    private Activity main;

    @BeforeClass
    public static void backend() {
        // Started once for the whole class; each test then only resets it in loggedIn.
        Backend.start();
    }

    @Before
    public void loggedIn() {
        // Reset comes before login, so each test logs in against the backend's reset state.
        Backend.reset();
        // These three properties are process-wide; noFix clears them after each test so they
        // cannot carry into later tests in the same JVM.
        System.setProperty("location.lat", "13.7563");
        System.setProperty("location.lng", "100.5018");
        // PlayedGeocoder reads this value as the street of every address it returns.
        System.setProperty("location.address", "Bangkok");
        Screens.grantPermissions();
        // Account index 1 is the international account, as the class comment says.
        main = Screens.logIn(1);
    }

    @After
    public void noFix() {
        // Only the three properties set in loggedIn are cleared; fix() rewrites location.address
        // during a test, and clearing it here removes that value too.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.address");
    }

    /** The device's geocoder: the address a setting gives, as the location stand-ins do. */
    @org.robolectric.annotation.Implements(android.location.Geocoder.class)
    public static class PlayedGeocoder {
        /**
         * Answers getFromLocation for every Geocoder while this class runs. It ignores max and
         * always returns a one-element list. Country, area and locality are fixed, and the
         * coordinates are echoed back unchanged.
         */
        @org.robolectric.annotation.Implementation
        protected java.util.List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
            android.location.Address address = new android.location.Address(java.util.Locale.getDefault());
            address.setCountryName("Thailand");
            address.setAdminArea("Bangkok");
            address.setLocality("Bangkok");
            // Read at call time, so after fix() has run the street is "Hennessy Road"; if the
            // property is cleared, the street becomes null.
            address.setThoroughfare(System.getProperty("location.address"));
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            // List.of returns an immutable list, so callers cannot add to or remove from the
            // answer.
            return java.util.List.of(address);
        }
    }

    @Test
    public void internationalClockInTakesTheDevicesFixAndItsAddress() {
        // Opens the clock-in screen from the main menu; open() lets the main looper run for a
        // second before any fix is sent.
        Activity clockIn = open(22, WorkClockInActivity.class);
        TextView scope = clockIn.findViewById(R.id.work_clock_in_scope_hint_tv);
        // inside the Hong Kong office's scope
        fix(22.28, 114.17);
        // The current hint text is the failure message, so a timeout shows what the screen
        // actually said.
        assertTrue(scope.getText().toString(), Screens.waitUntil(() -> scope.getText().toString().startsWith("已进入考勤范围"), WAIT));
        assertEquals("上班打卡", ((TextView) clockIn.findViewById(R.id.work_clock_in_current_type_tv)).getText().toString());
        // The confirm click sends the morning punch; the am row appearing and the type label
        // switching to off-duty show the punch was accepted.
        clockIn.findViewById(R.id.work_clock_in_confirm_ll).performClick();
        assertTrue(Screens.waitUntil(() -> clockIn.findViewById(R.id.work_clock_in_am_ll).isShown(), WAIT));
        assertEquals("下班打卡", ((TextView) clockIn.findViewById(R.id.work_clock_in_current_type_tv)).getText().toString());
    }

    @Test
    public void internationalClockInOutsideTheScopeIsSaidSo() {
        Activity clockIn = open(22, WorkClockInActivity.class);
        TextView scope = clockIn.findViewById(R.id.work_clock_in_scope_hint_tv);
        // Bangkok lies outside the office scope, so the hint settles on the out-of-scope text
        // instead of the in-scope prefix.
        fix(13.7563, 100.5018);
        assertTrue(Screens.waitUntil(() -> "当前不在考勤范围内".equals(scope.getText().toString()), WAIT));

        // a reason for the morning punch, then the update from the office: the reason is not sent again
        clockIn.findViewById(R.id.work_clock_in_confirm_ll).performClick();
        // The out-of-scope confirm opens a reason dialog, taken here as the most recently shown
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_clock_in_exception_info_et)).setText("拜访客户途中");
        // Confirming with a reason sends the morning punch as a location exception; waiting for
        // the am row confirms it landed.
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        assertTrue(Screens.waitUntil(() -> clockIn.findViewById(R.id.work_clock_in_am_ll).isShown(), WAIT));
        // The update is pressed before the new fix is sent, so the screen locates again and the
        // in-scope fix produces the evening punch.
        clockIn.findViewById(R.id.work_clock_in_update_tv).performClick();
        fix(22.28, 114.17);
        assertTrue(Screens.waitUntil(() -> clockIn.findViewById(R.id.work_clock_in_pm_ll).isShown(), WAIT));
        // Queries user 2001's punches for today's date; index 1 is the second punch, the one sent
        // by the update.
        JSONObject end = Screens.get("user/attendance/v2/getUserPunch?userId=2001&day=" + DateTimeUtil.getDate())
                .optJSONArray("data").optJSONObject(1);
        // Only the "local" status fails this check, so any other status the backend records for an
        // in-scope punch passes.
        assertFalse("local".equals(end.optString("punchStatus")));
        // An empty punchDesc shows the morning reason was not attached to the second punch.
        assertEquals("", end.optString("punchDesc"));
    }

    @Test
    public void internationalTrackShowsTheDayOnTheGoogleMap() {
        Activity track = open(27, ActionTrackInternationalActivity.class);
        // Runs a second of posted main-looper work so the map container is laid out before its
        // visibility is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(track.findViewById(R.id.google_map_fl).isShown());
        // The international track shows google_map_fl while the action_track_map_view used by the
        // domestic track stays hidden.
        assertFalse(track.findViewById(R.id.action_track_map_view).isShown());
        // Texts are gathered from the whole decor view and must include the title, the seeded
        // user's name, and the tab labels.
        assertTrue(Screens.texts(track.getWindow().getDecorView()).containsAll(java.util.List.of("行动轨迹", "王明", "全部", "考勤打卡", "拜访签到")));
    }

    private Activity open(int function, Class<? extends Activity> screen) {
        // Starts the screen through the main screen's function menu entry, checking that it is of
        // the given class.
        Activity activity = Screens.openFunction(main, function, screen);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The extra 500 ms settle follows the looper idle, giving asynchronous answers time to
        // arrive before the test reads views.
        Screens.settle(500);
        return activity;
    }

    /** The device reports a network fix. */
    private static void fix(double lat, double lng) {
        // Besides moving the device, this changes the street that PlayedGeocoder returns for every
        // later lookup in the test.
        System.setProperty("location.address", "Hennessy Road");
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The network provider is enabled before the location is simulated.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamps the fix with the current wall-clock time instead of leaving its time at zero.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }
}
