/*
 * Drives the GPS run screen and the list of stored runs under Robolectric. It feeds simulated
 * location fixes and advances the paused main looper clock, so run time and distance come out
 * exact. Each test either starts from MainActivity through CameraHelpTest's startMain or builds
 * SportRunStartActivity directly. It then checks the single stored RunData row through onlyRun, or
 * the totals shown on the my tab. The shared fixes a, b and c and the ten-second step in feed fix
 * every expected number, and tearDown reuses CameraHelpTest's to stop any BLE service startMain
 * started.
 */
package com.renvedor.iflywatch.ui;

import static com.renvedor.iflywatch.ui.menu.CameraHelpTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.*;
import android.os.SystemClock;
import android.widget.*;

import com.renvedor.iflywatch.*;
import com.renvedor.iflywatch.bean.RunData;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.ui.gps1.SportRunStartActivity;
import com.renvedor.iflywatch.ui.menu.CameraHelpTest;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The GPS run from the "sport" tab and the runs in the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
    private App app;
    /**
     * b differs from a only in latitude and c from b only in longitude, so the path turns a
     * corner; the sum of their distanceTo legs is the expected run length.
     */
    private final Location a = fix(22.5431, 114.0579), b = fix(22.5441, 114.0579), c = fix(22.5441, 114.0589);

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // The DAO layer reads this static session, so it is pointed at this application's session
        // before any screen stores a run.
        DBManager.daoSession = app.getDaoSession();
        // Fine location is granted and the GPS provider enabled so the run screen can start; the
        // second test turns GPS off itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true);
    }

    @After
    public void tearDown() { new CameraHelpTest().tearDown(); }

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    private void gps(boolean on) {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** A fix ten seconds after the last. */
    private void feed(Location l) {
        idle(10000);
        // Stamps the fix with the emulated clock after the ten-second advance, so every fix
        // carries a fresh time.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
        // Runs whatever handling the simulated fix queued on the main looper before the test goes
        // on.
        idle(0);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The only stored run, checked for the distance a-b-c and over. */
    private RunData onlyRun() {
        List<RunData> rows = app.getDaoSession().getRunDataDao().loadAll();
        assertEquals(1, rows.size());
        // distanceTo gives metres, divided by 1000 to compare with the stored kilometres within
        // 1e-5.
        assertEquals((a.distanceTo(b) + b.distanceTo(c)) / 1000f, rows.get(0).getRunDistance(), 1e-5);
        assertTrue(rows.get(0).getOver());
        return rows.get(0);
    }

    @Test
    public void runFromSportTabIsStoredWithDistanceTimeAndOver() {
        MainActivity main = startMain();
        click(main, R.id.tab_sport);
        SportRunStartActivity run = next(main, SportRunStartActivity.class);
        click(run, R.id.run_start_btn);
        // Timeline: fixes at 10, 20 and 30 s after start, then 5 s more before stop, so the stored
        // time is 35 s and the screen shows 00:00:35.
        feed(a);
        feed(b);
        feed(c);
        idle(5000);
        click(run, R.id.run_stop_btn);
        assertEquals(35, onlyRun().getRunTimespend());
        assertEquals("00:00:35", text(run, R.id.run_time_txt));
    }

    @Test
    public void gpsOffShowsDialogAndUnfinishedRunResumes() {
        gps(false);
        ActivityController<SportRunStartActivity> first = Robolectric.buildActivity(SportRunStartActivity.class).setup();
        click(first.get(), R.id.run_start_btn);
        // With GPS off, the start press only shows a dialog and stores no run.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(app.getDaoSession().getRunDataDao().loadAll().isEmpty());

        gps(true);
        click(first.get(), R.id.run_start_btn);
        feed(a);
        feed(b);
        // The first screen is destroyed after a and b, and a new one is built; c must still add
        // its leg. The time is the three ten-second steps, 30 s, since stop follows c at once.
        first.pause().stop().destroy();
        SportRunStartActivity run = Robolectric.buildActivity(SportRunStartActivity.class).setup().get();
        feed(c);
        click(run, R.id.run_stop_btn);
        assertEquals(30, onlyRun().getRunTimespend());
    }

    @Test
    public void myTabShowsTotalsAndListNewestFirstAndDeletes() {
        MainActivity main = startMain();
        // Two finished runs stored directly: 600 s over 1.5 km and 900 s over 2.25 km.
        DBManager.addOrUpdate(new RunData(null, "2024-05-01 07:00:00", 600, 1.5f, "9", 0f, "[]", true));
        DBManager.addOrUpdate(new RunData(null, "2024-05-02 07:00:00", 900, 2.25f, "9", 0f, "[]", true));
        click(main, R.id.tab_my);
        // Totals: 1.5 + 2.25 = 3.75 km, 600 + 900 = 1500 s = 00:25:00, two runs.
        assertEquals("3.75 00:25:00 2", totals(main));
        ListView list = main.findViewById(R.id.my_run_list);
        // The ListView has no child rows until populateItems creates them, so getChildAt would
        // return null before this.
        shadowOf(list).populateItems();
        assertEquals("2024-05-02 07:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.run_time_txt)).getText());
        assertEquals("2024-05-01 07:00:00", ((TextView) list.getChildAt(1).findViewById(R.id.run_time_txt)).getText());
        // Deleting the first row, the later-dated 900 s run, leaves 1.50 km, 00:10:00 and one run,
        // and the adapter shrinks to one item.
        list.getChildAt(0).findViewById(R.id.run_delete_txt).performClick();
        assertEquals("1.50 00:10:00 1", totals(main));
        assertEquals(1, list.getAdapter().getCount());
    }

    private static String totals(Activity m) {
        return text(m, R.id.my_distance_txt) + " " + text(m, R.id.my_time_txt) + " " + text(m, R.id.my_count_txt);
    }
}
