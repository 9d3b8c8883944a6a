/*
 * Feeds DBManager hand-built band frames through its save methods and checks what its queries and
 * summaries return from the app's greenDAO session. It covers a night's sleep split into deep,
 * light and awake minutes per band model, daily sport totals per type, one detail row per packet,
 * heart-rate zone time, and one all-day heart-rate row per date. sleep() and total() assemble
 * frames from dates and numbers, so each test reads as a timeline.
 */
package com.renvedor.iflywatch.manager;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.bean.HeartLevelInfo;
import com.renvedor.iflywatch.bean.HeartRateAllDayInfo;
import com.renvedor.iflywatch.bean.SmartbandData;
import com.renvedor.iflywatch.bean.SportDetail;
import com.renvedor.iflywatch.bean.TotalSportBean;
import com.renvedor.iflywatch.utils.CalendarUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** DBManager over the app's real greenDAO database, fed with frames built by hand. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    /**
     * Six sleep bytes per packet; the tests expect 02 to count as deep and 03 as light.
     */
    private static final String DEEP = "020202020202", LIGHT = "030303030303";
    private App app;
    private DBManager db;
    private String today, yesterday;
    /**
     * Running packet number written into each sleep frame. JUnit makes a new instance per test, so
     * it restarts at 0 and no two packets in a test share a number.
     */
    private int packet;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        DBManager.daoSession = app.getDaoSession(); // the static session of an earlier test is closed
        db = new DBManager(app);
        today = CalendarUtil.getTodayDate();
        yesterday = CalendarUtil.getPreDay(today);
    }

    private static String hex(int value, int digits) {
        // Uppercase hex zero-padded to the given width; hex(236, 2) is "EC" and hex(900, 4) is
        // "0384".
        return String.format("%0" + digits + "X", value);
    }

    /** One sleep detail packet per 6-minute slot from..to (index = hour * 10 + slot). */
    private void sleep(String date, int from, int to, String bytes, String model) {
        // Both ends are inclusive, so t = 230..235 gives six 6-minute packets, 23:00 to 23:36. The
        // header frame carries the date without dashes.
        for (int t = from; t <= to; t++) {
            db.saveSportDetail(app, "BBB70500" + date.replace("-", "") + "01",
                    "BBB71000" + hex(packet++, 2) + hex(t, 2) + "02" + bytes + "A5A5A5A5A5A5", model);
        }
    }

    private void total(String date, String type, int cal, int steps, int meters, int minutes) {
        // minutes is written multiplied by 30 in four hex digits, so 30 minutes becomes 900,
        // "0384".
        db.saveSportTotal(app, "BBB110" + date.replace("-", "") + "02" + type
                + hex(cal, 6) + hex(steps, 6) + hex(meters, 6) + hex(minutes * 30, 4));
    }

    @Test
    public void cubotV9NightSpansMidnightAndDemotesShortDeep() {
        String m = "CUBOT V9";
        sleep(yesterday, 230, 235, DEEP, m);          // 23:00-23:36
        sleep(yesterday, 236, 237, LIGHT, m);         // 23:36-23:48, then no data till midnight
        sleep(today, 0, 4, LIGHT, m);                 // 00:00-00:30
        sleep(today, 5, 6, "010101010101", m);        // awake 00:30-00:42
        sleep(today, 7, 8, DEEP, m);                  // 12 min deep counts as light
        SmartbandData d = db.showSleepModel(today, app, m);
        // Traced: deep 23:00-23:36 is 36 minutes. Light is 12 before midnight, 30 after it, and
        // the 12 minutes of short deep demoted to light, which makes 54. Awake is 12, and total
        // sleep is 36 + 54 = 90 with awake left out.
        assertEquals(36, d.getSleepDeepMinutes());
        assertEquals(54, d.getSleepLightMinutes());
        assertEquals(12, d.getSleepWakeMinures());
        assertEquals(90, d.getSleepMinutes());
    }

    @Test
    public void otherModelFoldsShortAwakeIntoLightSleep() {
        String m = "IFLY F5";
        sleep(yesterday, 220, 229, LIGHT, m);         // 22:00-23:00
        sleep(yesterday, 230, 239, DEEP, m);          // 23:00-00:00
        sleep(today, 0, 9, LIGHT, m);                 // 00:00-01:00
        sleep(today, 10, 14, "050505050505", m);      // awake without movement 01:00-01:30
        sleep(today, 15, 29, LIGHT, m);               // 01:30-03:00
        SmartbandData d = db.showSleepModel(today, app, m);
        // Traced: deep 23:00-00:00 is 60 minutes. Light is 60 + 60 + 90 plus the 30 awake minutes
        // folded in, which makes 240, so nothing is left as awake.
        assertEquals(60, d.getSleepDeepMinutes());
        assertEquals(240, d.getSleepLightMinutes());
        assertEquals(0, d.getSleepWakeMinures());
    }

    @Test
    public void sportTotalsKeepOneRowPerTypeAndLeaveCyclingOutOfTotals() {
        total(today, "01", 40, 1000, 800, 30);
        total(today, "01", 50, 1500, 800, 30);        // same day and type: replaces
        total(today, "02", 150, 2000, 2500, 20);
        total(today, "04", 100, 300, 5000, 40);
        // A row dated on another day; only today's three type rows come back from the query.
        total(CalendarUtil.convertDates(CalendarUtil.getDateBefore(new java.util.Date(), -1)), "01", 1, 1, 1, 1);
        List<com.renvedor.iflywatch.bean.SportTotal> rows = db.querySportTotal();
        assertEquals(3, rows.size());
        TotalSportBean t = db.showSportTotal(rows);
        // Steps 1500 + 2000, calories 50 + 150 and distance 800 + 2500 m = 3.3 km leave the 04 row
        // out, while time 30 + 20 + 40 = 90 includes it; its 300 steps show separately as cycling
        // steps, and walking keeps only the replacing 1500.
        assertEquals(3500, t.getShowTotalStep());
        assertEquals(200, t.getShowTotalCal());
        assertEquals(3.3f, t.getShowTotalDis(), 0.001f);
        assertEquals(90, t.getShowTotalTime());
        assertEquals(1500, t.getShowWalkStep());
        assertEquals(300, t.getShowCycStep());
    }

    @Test
    public void sportDetailKeepsOneRowPerPackage() {
        String dates = "BBB70500" + today.replace("-", "") + "01";
        db.saveSportDetail(app, dates, "BBB710" + "000050" + "01" + "0064" + "03E8" + "0320" + "0005" + "0000" + "02" + "A5", "IFLY F5");
        db.saveSportDetail(app, dates, "BBB710" + "000050" + "01" + "0064" + "07D0" + "0320" + "0005" + "00C8" + "02" + "A5", "IFLY F5");
        List<SportDetail> rows = db.queryDetailDayList(today);
        // Both frames carry the same packet number, so the second replaces the first: one row,
        // with the second frame's values and not a sum of the two.
        assertEquals(1, rows.size());
        assertEquals(2200, rows.get(0).getNSteps());
        assertEquals("05", rows.get(0).getNSleeps());
    }

    @Test
    public void heartZonesCountEachPacketOnce() {
        String frame = "BBC20FF2" + "0000" + "485469" + "93B2B3" + "000000" + "000000";
        // The same header and value frame are saved twice. Zone time stays at one packet's worth,
        // 30 + 30 + 30 + 60 + 30 = 180.
        for (int i = 0; i < 2; i++) {                 // the resent packet is skipped
            DBManager.saveHeartRateValueDate(app, "BBC205F0" + "181005" + "01");
            DBManager.saveHeartRateValue(app, frame);
            DBManager.saveHeartLevelInfo();
        }
        List<HeartLevelInfo> rows = DBManager.daoSession.getHeartLevelInfoDao().loadAll();
        assertEquals(1, rows.size());
        HeartLevelInfo l = rows.get(0);
        // The header's 181005 is stored as the dashed date 18-10-05.
        assertEquals("18-10-05", l.getDate());
        assertEquals("30 30 30 60 30 180", l.getMeditation() + " " + l.getWarmUp() + " " + l.getFatBurning()
                + " " + l.getHeartExercise() + " " + l.getExtremeSport() + " " + l.getCountTime());
    }

    @Test
    public void allDayHeartRateKeepsOneRowPerDate() {
        for (int value : new int[]{70, 80}) {
            HeartRateAllDayInfo info = new HeartRateAllDayInfo();
            info.setDate("18-10-05");
            info.setValue1(value);
            DBManager.save24HoursHeartRate(app, info);
        }
        List<HeartRateAllDayInfo> rows = DBManager.daoSession.getHeartRateAllDayInfoDao().loadAll();
        // The second save for the same date replaces the first, so the later value 80 remains.
        assertEquals(1, rows.size());
        assertEquals(80, rows.get(0).getValue1());
    }
}
