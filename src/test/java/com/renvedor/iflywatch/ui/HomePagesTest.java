/*
 * Checks what MainActivity's home pages show once DBManager already holds records for today, and
 * what the share button does. Each test saves its rows, then start binds a freshly created
 * BLEService and builds the activity, so the pages load from the database at creation. texts and
 * bars read values back from TextViews and from chart children's content descriptions. start and
 * texts are public static and take the app and service as arguments.
 */
package com.renvedor.iflywatch.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.renvedor.iflywatch.*;
import com.renvedor.iflywatch.bean.HeartRateAllDayInfo;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.manager.*;
import com.renvedor.iflywatch.ui.home.Activity.SleepHistoryActivity;
import com.renvedor.iflywatch.ui.home.SleepHistoryTest;
import com.renvedor.iflywatch.utils.CalendarUtil;

import java.io.File;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** The home pages as MainActivity shows them, over rows stored through DBManager. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
    private App app;
    private DBManager db;
    private String today, todayDigits;
    private BLEService service;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // The DBManager singleton reads and writes through the application's DAO session.
        DBManager.daoSession = app.getDaoSession();
        db = DBManager.getInstance(app);
        today = CalendarUtil.getTodayDate();
        // Today's date without dashes, as it is spliced into the record strings below.
        todayDigits = today.replace("-", "");
        // A new service per test; tearDown stops its reconnection and destroys it.
        service = Robolectric.buildService(BLEService.class).create().get();
    }

    @After
    public void tearDown() {
        service.stopReconnection();
        service.onDestroy();
    }

    public static MainActivity start(App app, BLEService service) {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEService.class), service.onBind(null));
        // Activity creation binds to the service registered just above.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets work posted during creation finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The texts (or values) of the views with these ids. */
    public static String texts(Object root, int... ids) {
        // An Activity is searched from its decor view so views in any of its fragments are found.
        View v = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            View x = v.findViewById(id);
            // Values are joined with single spaces; a view that is not a TextView contributes its
            // content description, which is how the charts expose bar values.
            s.append(s.length() > 0 ? " " : "").append(x instanceof TextView ? ((TextView) x).getText() : x.getContentDescription());
        }
        return s.toString();
    }

    private static String bars(Activity a, int id, int from, int to) {
        LinearLayout chart = a.findViewById(id);
        // The result starts with the chart's child count, followed by the descriptions of children
        // from through to, both ends included.
        StringBuilder s = new StringBuilder().append(chart.getChildCount());
        for (int i = from; i <= to; i++) s.append(' ').append(chart.getChildAt(i).getContentDescription());
        return s.toString();
    }

    @Test
    public void sportPageShowsTodaysSumsHourlyBarsAndUploads() {
        db.saveSportTotal(app, "BBB110" + todayDigits + "0201" + "000064" + "0003E8" + "000320" + "0384");
        db.saveSportTotal(app, "BBB110" + todayDigits + "0202" + "000096" + "0007D0" + "0009C4" + "0258");
        // The two detail records carry the same date prefix and feed the hourly chart.
        db.saveSportDetail(app, "BBB70500" + todayDigits + "01", "BBB710000050010064019003200000000002A5", "IFLY F5");
        db.saveSportDetail(app, "BBB70500" + todayDigits + "01", "BBB71000015A010064012C03200000006402A5", "IFLY F5");
        MainActivity a = start(app, service);
        assertEquals("3000 250 50", texts(a, R.id.sport_steps_txt, R.id.sport_cal_txt, R.id.sport_time_txt));
        // The hour chart has 24 bars; children 7 to 10 give four values after the count.
        assertEquals("24 0 400 400 0", bars(a, R.id.sport_hour_chart, 7, 10));

        // A data broadcast on this action updates the page in place, without rebuilding the
        // activity.
        DataManager.broadcastUpdate(a, "action.reciver.data_f5", "BBB91001000064000FA00007D0001388038400");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5000 100 30", texts(a, R.id.sport_steps_txt, R.id.sport_cal_txt, R.id.sport_time_txt));
    }

    @Test
    public void sleepPageShowsLastNightAndOpensHistory() {
        // Stores a night that ends today, which the page treats as last night.
        SleepHistoryTest.night(app, today, 1);
        MainActivity a = start(app, service);
        assertEquals("3 h 0 min 1 h 0 min 2 h 0 min 22:00 01:00", texts(a, R.id.sleep_total_txt,
                R.id.sleep_deep_txt, R.id.sleep_light_txt, R.id.sleep_start_txt, R.id.sleep_end_txt));
        a.findViewById(R.id.sleep_root).performClick();
        assertEquals(SleepHistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heartPageShowsTodaysValuesAndZones() {
        DBManager.saveHeartRateValueDate(app, "BBC205F0" + todayDigits + "01");
        DBManager.saveHeartRateValue(app, "BBC20FF20000485469" + "93B2B3000000000000");
        // Level info is saved after the date and value records it is computed from.
        DBManager.saveHeartLevelInfo();
        HeartRateAllDayInfo info = new HeartRateAllDayInfo();
        info.setDate(today);
        // Only value3 is set on the all-day record; it shows as the bar at index 2 of 48.
        info.setValue3(66);
        DBManager.save24HoursHeartRate(app, info);
        MainActivity a = start(app, service);
        assertEquals("179 127 179 72", texts(a, R.id.heart_latest_txt, R.id.heart_avg_txt, R.id.heart_max_txt, R.id.heart_min_txt));
        assertEquals("Resting: 30 min Aerobic: 60 min Extreme: 30 min",
                texts(a, R.id.heart_zone_rest_txt, R.id.heart_zone_aerobic_txt, R.id.heart_zone_extreme_txt));
        assertEquals("48 0 66", bars(a, R.id.heart_allday_chart, 1, 2));
    }

    @Test
    public void shareToWechatHandsTheScreenshotOnOrSaysNotInstalled() {
        MainActivity a = start(app, service);
        // A bare PackageInfo with the share target's package name is enough for the app to see it
        // as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        share(a);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " com.tencent.mm", sent.getAction() + " " + sent.getPackage());
        Uri file = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a screenshot written under ShareManager.CACHE_DIR, and it must not
        // be empty.
        assertEquals(new File(ShareManager.CACHE_DIR, "share_screenshot.jpg").getPath(), file.getPath());
        assertTrue(new File(file.getPath()).length() > 0);

        shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
        share(a);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(a.getString(R.string.not_install), ShadowToast.getTextOfLatestToast());
    }

    private void share(MainActivity a) {
        // Clearing started activities first means the assertNull after the second share sees only
        // that click.
        shadowOf(app).clearNextStartedActivities();
        a.findViewById(R.id.tab1_root).findViewById(R.id.right_layout).performClick();
        // The header's right button opens a popup holding the share targets.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
