/*
 * Checks the sleep history screen's day, week and month charts against nights written through the
 * same sport-detail save path the band data uses. It also checks that the heart card on the home
 * page opens the heart-rate details screen. night writes one night's records, and select moves the
 * date gallery and lets the next 100 ms of looper work run. shown and field read back the totals
 * text and the chart views' private arrays. The nights are pinned to last week's Monday to
 * Wednesday, so the day, week and month gallery positions can be derived from today's date.
 */
package com.renvedor.iflywatch.ui.home;

import static com.renvedor.iflywatch.ui.HomePagesTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;

import com.renvedor.iflywatch.*;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.ui.*;
import com.renvedor.iflywatch.ui.home.Activity.*;
import com.renvedor.iflywatch.utils.CalendarUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** SleepHistoryActivity's day, week and month views; the heart-rate details screen. */
@RunWith(RobolectricTestRunner.class)
public class SleepHistoryTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DBManager.daoSession = app.getDaoSession();
    }

    /** The night before date: light 22-23 h, deep 23-24 h, then light for the given hours. */
    public static void night(Context app, String date, int hours) {
        // Records before midnight are filed under the day before date, the rest under date itself.
        String prev = CalendarUtil.getPreDay(date);
        // t counts tenths of an hour from 22:00, so t / 10 is the hour: 220-229 fall in hour 22,
        // 230-239 in hour 23, and 240 onward pass midnight, where t % 240 restarts the count. For
        // hours = 2 the loop writes 40 records, 20 of them after midnight.
        for (int t = 220; t < 240 + hours * 10; t++) {
            // q takes the deep-sleep value only while t / 10 is 23, giving the light, deep, light
            // order the method's comment describes.
            String h = String.format("%02X", t % 240), q = t / 10 == 23 ? "02" : "03";
            DBManager.getInstance(app).saveSportDetail(app, "BBB70500" + (t < 240 ? prev : date).replace("-", "") + "01",
                    "BBB71000" + h + h + "02" + q + q + q + q + q + q + "A5A5A5A5A5A5", "IFLY F5");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses, and
        // setAccessible lets the private field be read.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** hour_txt min_txt, then hours and minutes of total, deep, light. */
    private static String shown(SleepHistoryActivity a) {
        String s = texts(a, R.id.hour_txt, R.id.min_txt);
        for (int id : new int[]{R.id.total_sleep_view, R.id.deep_sleep_view, R.id.light_sleep_view}) {
            s += " " + texts(a.findViewById(id), R.id.sleep_type_hour, R.id.sleep_type_min);
        }
        return s;
    }

    private static void select(SleepHistoryActivity a, int position) {
        ((Gallery) a.findViewById(R.id.gallery)).setSelection(position);
        // Advancing the clock 100 ms runs the work the selection queues on the main looper within
        // that time, before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void dayWeekAndMonthViewsShowTheStoredNights() throws Exception {
        // Monday of last week is six days before last week's Sunday. nights[i] is Monday plus i
        // days with i + 1 hours after midnight, so the nights total 3, 4 and 5 hours, each with
        // one deep hour.
        Date monday = CalendarUtil.getDateBefore(CalendarUtil.getPreviousWeekSunday(), 6);
        String[] nights = new String[3];
        for (int i = 0; i < 3; i++) {
            nights[i] = CalendarUtil.convertDates(CalendarUtil.getDateBefore(monday, -i));
            night(app, nights[i], i + 1);
        }
        SleepHistoryActivity a = Robolectric.buildActivity(SleepHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Object dayChart = a.findViewById(R.id.sleep_day_chart_view), chart = a.findViewById(R.id.sleep_week_month_chart_view);
        assertEquals("0 0 0 0 0 0 0 0", shown(a));               // today: no night
        assertTrue(((List<?>) field(dayChart, "segments")).isEmpty());

        // Counts back from gallery position 29 by the day difference compareDate reports between
        // Tuesday's night and today.
        select(a, 29 - CalendarUtil.compareDate(nights[1], CalendarUtil.getTodayDate()));
        // Tuesday: 1 h light + 1 h deep + 2 h light = 4 h in all, 1 h deep, 3 h light.
        assertEquals("4 0 4 0 1 0 3 0", shown(a));
        List<long[]> segments = field(dayChart, "segments");
        // Three segments, light, deep and light, with type values 3, 2, 3. Index 0 is a start and
        // 1 an end, so the last segment ends 1 + 2 = 3 h after the deep one starts.
        assertEquals("3 3 2 3", segments.size() + " " + segments.get(0)[2] + " " + segments.get(1)[2] + " " + segments.get(2)[2]);
        assertEquals(3 * 3600000L, segments.get(2)[1] - segments.get(1)[0]);

        a.findViewById(R.id.week_radio_btn).performClick();
        select(a, 10);                                             // last week
        // The week sums to 3 + 4 + 5 = 12 h, with 3 h deep and 9 h light; per-day totals in
        // minutes are 180, 240 and 300, with zeros for the four empty days.
        assertEquals("12 0 12 0 3 0 9 0", shown(a));
        assertArrayEquals(new int[]{180, 240, 300, 0, 0, 0, 0}, (int[]) field(chart, "total"));
        assertArrayEquals(new int[]{60, 60, 60, 0, 0, 0, 0}, (int[]) field(chart, "deep"));
        String[] labels = field(chart, "labels"), dates = field(chart, "dates");
        assertEquals("Mon Sun " + nights[0], labels[0] + " " + labels[6] + " " + dates[0]);

        a.findViewById(R.id.month_radio_btn).performClick();
        Calendar now = Calendar.getInstance(), c = Calendar.getInstance();
        c.setTime(monday);
        // Counts back from month position 11 by the months between now and Monday. The same month
        // gives 11 and the previous month 10. Now in January with Monday in the previous December
        // gives 11 - 12 - 0 + 11 = 10, since Calendar months start at 0.
        select(a, 11 - (now.get(Calendar.YEAR) - c.get(Calendar.YEAR)) * 12 - now.get(Calendar.MONTH) + c.get(Calendar.MONTH));
        int[] total = field(chart, "total");
        // The month array has one entry per day of Monday's month, and Monday's 180 minutes sit at
        // its day of month minus one.
        assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), total.length);
        assertEquals(180, total[c.get(Calendar.DAY_OF_MONTH) - 1]);
    }

    @Test
    public void heartRateDetailsOpensFromTheHeartPageAndClosesOnTheRightButton() {
        // The service is created by hand, and the finally block stops its reconnection and
        // destroys it even when an assertion fails.
        BLEService service = Robolectric.buildService(BLEService.class).create().get();
        try {
            MainActivity main = HomePagesTest.start(app, service);
            main.findViewById(R.id.heart_root).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(HeartRateDetailsActivity.class.getName(), intent.getComponent().getClassName());
            HeartRateDetailsActivity details = Robolectric.buildActivity(HeartRateDetailsActivity.class, intent).setup().get();
            assertEquals("动态心率", texts(details, R.id.title_txt));
            details.findViewById(R.id.right_layout).performClick();
            assertTrue(details.isFinishing());
        } finally {
            service.stopReconnection();
            service.onDestroy();
        }
    }
}
