/*
 * Exercises the band settings screens end to end. setUp connects a FakeBand through a freshly
 * created BLEService, clears the orders the connection sent, and seeds the heart-rate switch,
 * units, alarm clock and sleep region from band frames. Tests tap through DeviceManagerActivity
 * and the screens it starts, compare the frames the band received through band.orders(), and check
 * storage only after reply feeds the band's answer back. The second DAO session, disk, loads rows
 * from the database, so an entity changed in memory but not saved does not look stored. tearDown
 * undoes the static BleHelper state setUp relies on.
 */
package com.renvedor.iflywatch.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.FakeBand;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.ble.parse.ParseHeartRateSwitch;
import com.renvedor.iflywatch.ble.parse.ParseSleepRegion;
import com.renvedor.iflywatch.ble.parse.ParseUnit;
import com.renvedor.iflywatch.db.gen.DaoMaster;
import com.renvedor.iflywatch.db.gen.DaoSession;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.ui.MainActivity;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.widget.PickerViewPrimi;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Band settings screens, the band (FakeBand) connected through BLEService as the app connects it. */
@RunWith(RobolectricTestRunner.class)
public class BandSettingsTest {
    /**
     * SharedUtil keys for the sleep start and end times, read back in this order in
     * sleepAreaStoredOnReplyAndClosed.
     */
    private static final String[] REGION_KEYS = {"start_region_hour", "start_region_minute", "end_region_hour", "end_region_minute"};
    private App app;
    private DaoSession db, disk; // disk: no identity scope, reads what is stored
    private FakeBand band;
    private ServiceController<BLEService> service;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // BleHelper keeps a static instance and connection state; both are reset so each test
        // starts disconnected with a new helper.
        BleHelper.bleHelper = null;
        BleHelper.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        db = DBManager.daoSession = app.getDaoSession();
        // With IdentityScopeType.None, greenDAO builds a new entity on every load instead of
        // returning the one the app session has cached.
        disk = new DaoMaster(db.getDatabase()).newSession(IdentityScopeType.None);
        band = new FakeBand("IFLY F5", "C0:11:22:33:44:88");
        band.setAutoAccept(true);
        app.getBleHelper();
        SharedUtil.setParam(app, "first_install_one", false); // a bound band: BLEService parses replies
        service = Robolectric.buildService(BLEService.class).create();
        service.get().connect(band.address);
        // Runs the connection's queued work; clearOrders then drops whatever connecting sent, so
        // assertions see only frames the tests trigger.
        idle();
        band.clearOrders();
        // Stored settings parsed from band frames give the screens a heart-rate switch, unit row,
        // alarm list and sleep region to start from.
        db.getHeartRateSwitchDao().insertOrReplace(ParseHeartRateSwitch.getHeartRateSwitch("BBC50678AA555555A5"));
        db.getUnitDao().insertOrReplace(ParseUnit.getUnit("BBA90400000000"));
        DBManager.saveAlarmClock("BBA30D060000070000080000A5A5A5A5");
        ParseSleepRegion.getSleepData("BBA50523000600AA", app);
    }

    @After
    public void tearDown() {
        // The service is destroyed and its reconnection stopped, then the static helper is cleared
        // so the next setUp builds a new one.
        service.destroy();
        service.get().stopReconnection();
        BleHelper.bleHelper = null;
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private DeviceManagerActivity manager() {
        DeviceManagerActivity m = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        idle();
        return m;
    }

    /** Taps row position of the list with that id (laid out first). */
    private static View row(Activity a, int id, int position) {
        RecyclerView list = a.findViewById(id);
        // A RecyclerView creates view holders only once laid out, so the list is measured and laid
        // out in a 1080 by 4000 box first. The tests reach row 5 this way; a row with no holder
        // would make findViewHolderForAdapterPosition return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View v = list.findViewHolderForAdapterPosition(position).itemView;
        v.performClick();
        idle();
        return v;
    }

    /** Picks hour and minute on the latest wheel dialog and confirms. */
    private static void wheel(int hour, int min) {
        // Wheel indexes are taken as the hour and minute shown, so wheel(7, 30) gives 07:30 in the
        // alarm test.
        Dialog d = ShadowDialog.getLatestDialog();
        ((PickerViewPrimi) d.findViewById(R.id.left_wheelView)).setSelected(hour);
        ((PickerViewPrimi) d.findViewById(R.id.mid_wheelView)).setSelected(min);
        d.findViewById(R.id.confirm_btn).performClick();
        idle();
    }

    /**
     * Feeds a band frame to the service and runs what it queues, so storage can be checked right
     * after.
     */
    private void reply(String frame) { band.reply(frame); idle(); }

    /**
     * Loads unit row 1 through disk and turns it back into a frame string for comparison.
     */
    private String storedUnit() { return ParseUnit.setUnit(disk.getUnitDao().load(1L)); }

    @Test
    public void switchesSendTheStoredSwitch() {
        DeviceManagerActivity m = manager();
        click(m, R.id.all_day_heart_box);
        click(m, R.id.indicate_light_box);
        click(m, R.id.sleep_Interval_box);
        // The sleep setting is stored only after the band acknowledges it.
        reply("BBA40500"); // stored once the band acknowledges it
        assertEquals("55", SharedUtil.getParam(app, "sleep_switch", ""));
        reply("BBC4065055AAAAAAA5"); // the band's switch is stored and sent next
        assertEquals("BB44065055AAAAAAA5", ParseHeartRateSwitch.setHeartRateSwitch(disk.getHeartRateSwitchDao().load(1L)));
        // Four orders in click order: two heart-rate switch frames, the sleep frame, and one built
        // from the switch the band just reported rather than the one seeded in setUp.
        click(m, R.id.all_day_heart_box);
        assertEquals(Arrays.asList("BB440678AAAA5555A5", "BB440678AAAA55AAA5", "BB24052300060055",
                "BB4406505555AAAAA5"), band.orders());
    }

    @Test
    public void alarmTwoSetTo0730OnWeekdays() {
        DeviceManagerActivity m = manager();
        // Manager row 1 opens the alarm list, and its row 1 opens the second alarm, stored under
        // key 2.
        row(m, R.id.manager_recycle, 1);
        AlarmClockListActivity list = follow(m, AlarmClockListActivity.class);
        row(list, R.id.alarm_clock_recyclerview, 1);
        AlarmClockASetctivity set = follow(list, AlarmClockASetctivity.class);
        click(set, R.id.time_txt);
        wheel(7, 30);
        // Taps the first five day buttons of the week layout.
        for (int i = 0; i < 5; i++) ((ViewGroup) set.findViewById(R.id.week_layout)).getChildAt(i).performClick();
        click(set, R.id.alarm_switch_box);
        click(set, R.id.confirm_btn);
        assertTrue(set.isFinishing());
        // Activities built separately are not linked, so the set screen's result is handed to the
        // list by hand, with the intent the list started for a result.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        idle();
        assertEquals(Collections.singletonList("BB220D06000007309F080000A5A5A5A5"), band.orders());
        View shown = row(list, R.id.alarm_clock_recyclerview, 1);
        assertEquals("07:30", ((TextView) shown.findViewById(R.id.clock_time_txt)).getText().toString());
        assertTrue(shown.findViewById(R.id.alert_status_img).isSelected());
        // The stored period keeps its old value after the send and changes only once the band's
        // reply is handled.
        assertEquals("00", disk.getAlarmClockDao().load(2L).getPeriod());
        reply("BBA20D00");
        assertEquals("9F", disk.getAlarmClockDao().load(2L).getPeriod());
    }

    @Test
    public void unitsAndTimeFormatStoredAfterReply() {
        DeviceManagerActivity m = manager();
        row(m, R.id.manager_recycle, 2);
        UnitActivity unit = follow(m, UnitActivity.class);
        click(unit, R.id.dis_unit_2_txt);
        click(unit, R.id.weight_unit_2_txt);
        // Two unit clicks send two frames, yet nothing is stored before a reply, and the reply
        // stores the last frame sent.
        assertEquals("BB280400000000", storedUnit());
        reply("BBA80400");
        assertEquals("BB280400010001", storedUnit());
        unit.finish();
        row(m, R.id.manager_recycle, 3);
        // The time screen builds on the stored units, so its frame keeps the distance and weight
        // choices, and the next reply stores it as well.
        click(follow(m, TimeActivity.class), R.id.time_unit_2_txt);
        assertEquals("BB280400010001", storedUnit());
        reply("BBA80400");
        assertEquals("BB280401010001", storedUnit());
        assertEquals(Arrays.asList("BB280400010000", "BB280400010001", "BB280401010001"), band.orders());
    }

    /** The time screen, opened and closed before any units were stored, hears no later reply. */
    @Test
    public void closedTimeScreenLeavesLaterUnitRepliesAlone() {
        // With no unit row, a time screen is created and destroyed. The later reply must store the
        // unit screen's frame, the same one the first unit click sends in
        // unitsAndTimeFormatStoredAfterReply.
        db.getUnitDao().deleteAll();
        Robolectric.buildActivity(TimeActivity.class).setup().destroy();
        db.getUnitDao().insertOrReplace(ParseUnit.getUnit("BBA90400000000"));
        UnitActivity unit = Robolectric.buildActivity(UnitActivity.class).setup().get();
        click(unit, R.id.dis_unit_2_txt);
        reply("BBA80400");
        assertEquals("BB280400010000", storedUnit());
    }

    @Test
    public void sleepAreaStoredOnReplyAndClosed() {
        DeviceManagerActivity m = manager();
        click(m, R.id.sleep_area_layout);
        SleepPreferenceActivity s = follow(m, SleepPreferenceActivity.class);
        click(s, R.id.sleep_Interval_layout);
        wheel(22, 30);
        click(s, R.id.awake_Interval_layout);
        wheel(7, 0);
        click(s, R.id.confirm_btn);
        // Both times go out in one frame, sent on confirm.
        assertEquals(Collections.singletonList("BB240522300700AA"), band.orders());
        // Before the reply, the start hour still holds the value setUp's sleep region stored.
        assertEquals("23", SharedUtil.getParam(app, "start_region_hour", ""));
        reply("BBA40500");
        assertTrue(s.isFinishing());
        StringBuilder stored = new StringBuilder();
        for (String k : REGION_KEYS) stored.append(SharedUtil.getParam(app, k, ""));
        // Start hour 22, start minute 30, end hour 07 and end minute 00, concatenated in
        // REGION_KEYS order.
        assertEquals("22300700", stored.toString());
    }

    /** No times stored yet: the wheel opens, and the band's acknowledgement stores the one time set. */
    @Test
    public void sleepAreaWithNoStoredTimes() {
        // Every sleep-region key is set to the empty string before the screen opens.
        for (String k : REGION_KEYS) SharedUtil.setParam(app, k, "");
        DeviceManagerActivity m = manager();
        click(m, R.id.sleep_area_layout);
        SleepPreferenceActivity s = follow(m, SleepPreferenceActivity.class);
        click(s, R.id.sleep_Interval_layout);
        wheel(22, 30);
        // No confirm tap here: the band's reply alone finishes the screen and stores the start
        // time picked on the wheel.
        reply("BBA40500");
        assertTrue(s.isFinishing());
        assertEquals("2230", SharedUtil.getParam(app, "start_region_hour", "") + "" + SharedUtil.getParam(app, "start_region_minute", ""));
    }

    @Test
    public void factoryResetClearsTablesAndReturnsToMain() {
        DeviceManagerActivity m = manager();
        row(m, R.id.manager_recycle, 4);
        // Confirming the reset dialog sends one frame. After the reply every table is empty,
        // counted through disk so cached entities cannot hide rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.res_confirm_btn).performClick();
        assertEquals(Collections.singletonList("BB7602AA55"), band.orders());
        reply("BBF60201");
        long rows = 0;
        for (AbstractDao<?, ?> dao : disk.getAllDaos()) rows += dao.count();
        assertEquals(0, rows);
        assertEquals(MainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    /** Other band: no heart-rate section, temperature unit shown; rows 0 and 5; sleep area needs the link. */
    @Test
    public void rowsAndGuards() {
        // A band name other than IFLY F5 hides the heart-rate section and shows the temperature
        // unit.
        SharedUtil.setParam(app, "reserve_name", "CUBOT S1");
        db.getHeartRateSwitchDao().deleteAll();
        DeviceManagerActivity m = manager();
        assertEquals(View.GONE, m.findViewById(R.id.heart_rate_layout).getVisibility());
        click(m, R.id.all_day_heart_box); // no stored switch: nothing sent
        row(m, R.id.manager_recycle, 0);
        assertEquals(SelectDeviceActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        row(m, R.id.manager_recycle, 5);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(m).getNextStartedActivity().getAction());
        row(m, R.id.manager_recycle, 2);
        UnitActivity unit = follow(m, UnitActivity.class);
        assertEquals(View.VISIBLE, unit.findViewById(R.id.temp_group).getVisibility());
        click(unit, R.id.temp_unit_2_txt);
        // Only the temperature frame was sent, which also shows the heart box click above sent
        // nothing.
        assertEquals(Collections.singletonList("BB280400000100"), band.orders());
        // Once the link drops, the sleep area row starts no screen and shows the disconnect toast
        // instead.
        band.drop();
        click(m, R.id.sleep_area_layout);
        assertNull(shadowOf(m).getNextStartedActivity());
        assertEquals(app.getString(R.string.ble_disconnect), ShadowToast.getTextOfLatestToast());
    }
}
