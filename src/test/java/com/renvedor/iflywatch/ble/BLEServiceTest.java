/*
 * Drives BLEService against FakeBand, which records the orders it receives and replies through a
 * responder. The tests cover the connect and reconnect loop, the sync chain that fills the
 * greenDAO tables, the push of notifications, calls and SMS to the band, and the band's media
 * keys. setUp resets static state in BleHelper, DataManager and BLEService that survives between
 * tests, and it saves the band's address and name as the reserved band. connect() binds the
 * service and waits until the connection state is 4. Time-driven steps are polled with await,
 * which sleeps in real time and drains the main looper between checks.
 */
package com.renvedor.iflywatch.ble;

import static android.telephony.TelephonyManager.*;
import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.bluetooth.*;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.view.KeyEvent;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.BroadCast.EmsReceiver;
import com.renvedor.iflywatch.FakeBand;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.manager.DataManager;
import com.renvedor.iflywatch.utils.DataUtil;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.wristband.NotificationServices;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.greenrobot.greendao.AbstractDao;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

/** BLEService bound as MainActivity binds it (then initData); FakeBand plays the band. */
@RunWith(RobolectricTestRunner.class)
public class BLEServiceTest {
    private static final String ADDRESS = "C0:11:22:33:44:55";
    private App app;
    private FakeBand band;
    private ServiceController<BLEService> controller;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // These statics outlive a test in the same JVM, so each one is reset; a connection state
        // or scan flag left over from an earlier test would otherwise satisfy a wait at once.
        BleHelper.bleHelper = null;
        BleHelper.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        BleHelper.mScanning = false;
        band = new FakeBand("IFLY F5", ADDRESS);
        // Points DataManager's private static helper at the app's helper and shares one DAO
        // session between both managers, so the sync orders and the stored rows use the same
        // objects as the service.
        ReflectionHelpers.setStaticField(DataManager.class, "bleHelper", app.getBleHelper());
        DataManager.daoSession = DBManager.daoSession = app.getDaoSession();
        DataManager.isSynchronized = false;
        BLEService.orderCount = 0;
        // The reserved address and name give initData a band to connect to.
        SharedUtil.setParam(app, "reserve_address", ADDRESS);
        SharedUtil.setParam(app, "reserve_name", "IFLY F5");
        SharedUtil.setParam(app, "first_install_one", false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The reconnect loop is stopped before destroy so no pending retry runs into the next
            // test.
            controller.get().stopReconnection();
            controller.destroy();
        }
    }

    private void connect() throws InterruptedException {
        band.setAutoAccept(true);
        // The service is bound rather than started, the way the screens bind it; initData then
        // begins connecting to the reserved address.
        controller = Robolectric.buildService(BLEService.class).create().bind();
        controller.get().initData();
        // 4 is the connection state that every test here treats as the end of connecting.
        await(() -> BleHelper.mConnectionState == 4);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms for at most 60 s of wall-clock time and drains the main looper after
        // each sleep so that callbacks posted there run; the final assert fails the test if the
        // condition never held.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private List<String> sent(String prefix) {
        List<String> list = new ArrayList<>();
        // Every broadcast sent since the test began is scanned, and each match becomes "action
        // extra". For example, a progress broadcast whose data_reciver is 36 reads
        // "action.reciver.progress_f5 36", and a broadcast without that extra ends in "null".
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.getAction().startsWith(prefix)) list.add(i.getAction() + " " + i.getStringExtra("data_reciver"));
        }
        return list;
    }

    private void bluetooth(int state) {
        // Only EXTRA_STATE is set. The looper is drained so that receivers of the adapter-state
        // broadcast have run before the caller checks any state.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        idle();
    }

    /** The band's notifications are 20 bytes (40 hex digits), as BLEService's length checks expect. */
    private static String[] pad(String... frames) {
        // Right-pads each frame with '0' to 40 characters, in place; "BBF10106" becomes those 8
        // characters plus 32 zeros. A frame of 40 or more characters is left as is, and null input
        // is returned unchanged.
        for (int i = 0; frames != null && i < frames.length; i++) frames[i] = String.format("%-40s", frames[i]).replace(' ', '0');
        return frames;
    }

    /** yyMMdd of the day an order asks for (its fourth byte: days before today). */
    private static String day(String order) {
        // Characters 6 and 7 of the order are read as a hex day count and subtracted as whole days
        // from now; "BB310105" gives the date five days ago, and "0A" would give ten.
        return new SimpleDateFormat("yyMMdd", Locale.US).format(
                new Date(System.currentTimeMillis() - Integer.parseInt(order.substring(6, 8), 16) * 86400000L));
    }

    /** The band's answer to each order of the sync, laid out as the parsers read it. */
    private static String[] answer(String o) {
        // Twelve bytes of heart-rate data are shared by the heart replies. In the first BB4701
        // frame, substring(4) drops two bytes so that, with the 6-digit date, it ends at 34 digits
        // like the next two frames.
        String hr = "484848484848484848484848";
        // The reply is chosen by the order's first three bytes. An order not listed here gets
        // null, which the timeout test also uses to keep the band silent.
        switch (o.substring(0, 6)) {
            case "BB7300": return pad("BBF30400010500");
            case "BB7100": return pad("BBF10106");
            // BB5901AA is answered with AA and every other BB5901 order with 55; the sync test
            // expects BB590155 as the last order sent.
            case "BB5901": return pad(o.equals("BB5901AA") ? "BBD901AA" : "BBD90155");
            // Echoes everything after the order's third byte, so the reply carries what was asked.
            case "BB2107": return pad("BBA107" + o.substring(6));
            case "BB1200": return pad("BB920EAA3C1E010102030405060708090A");
            case "BB2300": return pad("BBA30D073081083002120003A5A5A5A5");
            case "BB4500": return pad("BBC50650AA55AAA5A5");
            case "BB2700": return pad("BBA708AA0501020304AA05");
            case "BB2B00": return pad("BBAB09AA03E8081612001E7F");
            case "BB2900": return pad("BBA90400010001");
            case "BB2E00": return pad("BBAE0D01093081113082143083163084", "BBAE0D02093081113082143083163084");
            case "BB3500": return pad("BBB5090027100001F4A5A5A5");
            case "BB2500": return pad("BBA5051600070001");
            case "BB3101": return pad("BBB110" + day(o) + "02010001F40027100005DC0E10");
            // The detail and heart orders get a header frame carrying day(o), then data frames,
            // and for BB3702 and BB4202 a closing frame, so each reply names the day its order
            // requested.
            case "BB3702": return pad("BBB70500" + day(o) + "01", "BBB71000005001006403E80320000500C802A5", "BBB70100");
            case "BB4202": return pad("BBC205F0" + day(o) + "01", "BBC20FF20000" + hr, "BBC201F3");
            case "BB4701": return pad("BBC70E00" + day(o) + hr.substring(4), "BBC70E01" + hr + "48", "BBC70E02" + hr + "48", "BBC70E03" + hr);
        }
        return null;
    }

    @Test
    public void reconnectsAfterADropAndFollowsBluetoothOffAndOn() throws InterruptedException {
        // The band is marked bonded and listed among the adapter's bonded devices. After connect()
        // the bond state must read BOND_NONE.
        shadowOf(band.device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(band.device).setCreatedBond(true);
        shadowOf(app.getBleHelper().mBluetoothAdapter).setBondedDevices(Collections.singleton(band.device));
        connect();
        assertEquals(BluetoothDevice.BOND_NONE, band.device.getBondState());
        // The three service broadcasts come in this order. With no responder set, BB7300 is the
        // single order the band has received.
        assertEquals(Arrays.asList("action.service.connected_f5 null", "action.service.discovered_f5 null",
                "action.service.available_f5 null"), sent("action.service"));
        assertEquals(Collections.singletonList("BB7300"), band.orders());

        BluetoothGatt first = band.gatt();
        band.drop();
        // Comparing against the first GATT object shows that a new connection was made after the
        // drop, rather than state 4 simply being left from before.
        await(() -> BleHelper.mConnectionState == 4 && band.gatt() != first);

        // While the adapter is turning off, a further drop is not retried: 300 ms later the state
        // is disconnected and the helper holds no GATT.
        bluetooth(BluetoothAdapter.STATE_TURNING_OFF);
        band.drop();
        Thread.sleep(300);
        idle();
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, BleHelper.mConnectionState);
        assertNull(BleHelper.bleHelper.mBluetoothGatt);

        // on again: the direct connect goes unanswered, so the loop scans and finds the band
        band.setAutoAccept(false);
        bluetooth(BluetoothAdapter.STATE_ON);
        await(() -> BleHelper.mScanning);
        band.setAutoAccept(true);
        band.advertise(-60);
        await(() -> BleHelper.mConnectionState == 4);
        // Once connected, no LE scan callback is left registered, so the scan was stopped.
        assertTrue(shadowOf(BleHelper.bleHelper.mBluetoothAdapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void destroyingTheServiceEndsTheReconnectLoop() throws InterruptedException {
        ServiceController<BLEService> gone = Robolectric.buildService(BLEService.class).create().bind();
        gone.get().initData(); // the band does not answer: the loop connects, then scans after 5 s
        idle();
        gone.destroy();
        // Waiting past the 5 s mark after destroy and still finding no scan shows that destroying
        // the service cancelled the loop's pending step.
        Thread.sleep(5500);
        idle();
        assertFalse(BleHelper.mScanning);
    }

    @Test
    public void syncChainStoresEveryReplyAndBroadcastsProgress() throws InterruptedException {
        // Every order is answered by answer(), so the whole chain runs until the finish broadcast.
        band.setResponder(BLEServiceTest::answer);
        connect();
        await(() -> !sent("action.data.Synchronization_finish").isEmpty());

        List<String> orders = band.orders();
        assertEquals("BB590155", orders.get(orders.size() - 1));
        TreeMap<String, Long> rows = new TreeMap<>();
        // Counts rows in every DAO and keeps only the non-empty tables; the TreeMap sorts them by
        // table name, so the string below compares in a fixed order.
        for (AbstractDao<?, ?> dao : app.getDaoSession().getAllDaos()) {
            if (dao.count() > 0) rows.put(dao.getTablename(), dao.count());
        }
        // Day-based tables hold six rows, matching the six days, five days ago through today, that
        // the sync requests (see the order list in the next test).
        assertEquals("{ALARM_CLOCK=3, DRINK_WARN=2, HEART_LEVEL_INFO=6, HEART_RATE_ALL_DAY_INFO=6, HEART_RATE_SWITCH=1, "
                + "HEART_RATE_VALUES_INFO=6, SEDENTARY_WARN=1, SPORT_DETAIL=6, SPORT_TOTAL=6, UNIT=1, USER_INFO=1, WARN_SWITCH=1}",
                rows.toString());
        // Values from the fixed replies end up in shared preferences, and message_push is on again
        // after the sync has finished.
        assertEquals("1.05", SharedUtil.getParam(app, "my_version", ""));
        assertEquals("16", SharedUtil.getParam(app, "start_region_hour", ""));
        assertEquals(true, SharedUtil.getParam(app, "message_push", false));
        assertEquals(Arrays.asList("action.data.Synchronization_start_f5 null",
                "action.data.Synchronization_finish_f5 null"), sent("action.data.Synchronization"));
        List<String> progress = sent("action.reciver.progress");
        // 36 progress broadcasts, and the last one carries 36, so the step count and the final
        // value agree.
        assertEquals(36, progress.size());
        assertEquals("action.reciver.progress_f5 36", progress.get(35));
    }

    @Test
    public void syncSkipsEmptyDaysRetriesAFailedDetailTwiceAndTimesOutOnASilentBand() throws InterruptedException {
        int[] fails = {0};
        SharedUtil.setParam(app, "heart_rate_value", 99L); // a saved heart-rate row that is gone
        // BB3101 and BB4202 get empty days. The first three BB3702 orders get BB8309 and later
        // ones an empty day, with fails counting the BB3702 replies. Every other order goes
        // through answer().
        band.setResponder(o -> o.startsWith("BB3101") ? pad("BBB10400000000")
                : o.startsWith("BB3702") ? pad(fails[0]++ < 3 ? "BB8309" : "BBB70400000000")
                : o.startsWith("BB4202") ? pad("BBC204FF" + day(o)) : answer(o));
        connect();
        await(() -> !sent("action.data.Synchronization_finish").isEmpty());
        List<String> want = new ArrayList<>(), got = new ArrayList<>();
        // Expected detail orders: one BB3101 per day from day 5 down to 0. BB37020501 comes three
        // times, the first send and two retries, all answered with BB8309; the loop then moves on
        // to day 4 rather than retrying again. Last come the remaining BB3702 days and one BB4202
        // per day.
        for (int d = 5; d >= 0; d--) want.add("BB31010" + d);
        want.addAll(Arrays.asList("BB37020501", "BB37020501"));
        for (int d = 5; d >= 0; d--) want.add("BB37020" + d + "01");
        for (int d = 5; d >= 0; d--) want.add("BB42020" + d + "01");
        for (String o : band.orders()) if (o.matches("BB(31|37|42).*")) got.add(o);
        assertEquals(want, got);
        assertEquals(6, app.getDaoSession().getHeartRateValuesInfoDao().count());

        // The second sync gets no answer to BB2107. It starts, turns message_push off and stalls.
        band.setResponder(o -> o.startsWith("BB2107") ? null : answer(o));
        DataManager.firstSynOrder(app);
        idle();
        assertEquals(2, sent("action.data.Synchronization_start").size());
        assertEquals(false, SharedUtil.getParam(app, "message_push", true));
        // Only after three minutes of looper time does the stalled sync send its finish broadcast
        // and turn message_push back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(2, sent("action.data.Synchronization_finish").size());
        assertEquals(true, SharedUtil.getParam(app, "message_push", false));
    }

    @Test
    public void notificationCallAndSmsPushFramesOnlyWhenMessagePushIsOn() throws InterruptedException {
        connect();
        // READ_PHONE_STATE is granted and the phone is set ringing with a number, so the ring
        // broadcast below has a caller to report.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(CALL_STATE_RINGING, "10086");
        NotificationServices listener = Robolectric.buildService(NotificationServices.class).create().get();
        Notification n = new Notification();
        n.extras.putCharSequence(Notification.EXTRA_TITLE, new SpannableString("Tom")); // styled text
        n.extras.putString(Notification.EXTRA_TEXT, "hi");
        shadowOf(listener).addActiveNotification("com.tencent.mm", 1, n);
        // An SMS_RECEIVED intent carrying one 3gpp PDU built from fixed hex, so the SMS receiver
        // has a message to parse.
        Intent sms = new Intent(EmsReceiver.SMS_RECEIVED).putExtra("format", "3gpp")
                .putExtra("pdus", new Object[]{DataUtil.hexStringToBytes("00040B915155214365F700009930925161958002E834")});
        // The same notification, ring and SMS are replayed with message_push off, then on; off
        // must send no order, and on must send exactly the four BB61 frames listed.
        for (boolean push : new boolean[]{false, true}) {
            SharedUtil.setParam(app, "message_push", push);
            band.clearOrders();
            listener.onNotificationPosted(listener.getActiveNotifications()[0]);
            app.sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "10086"));
            app.sendBroadcast(sms);
            idle();
            // In both passes the SMS receiver starts IntentEmsService. Robolectric only records
            // started services, so the intent is handled by hand here.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(IntentEmsService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildIntentService(IntentEmsService.class, started).handleIntent();
            assertEquals(push ? Arrays.asList(
                    "BB611000010101546F6D3A6869000000000000",
                    "BB611001000101313030383600000000000000",
                    "BB6110020002012B3135353531323334353637",
                    "BB6110020002023A6869000000000000000000") : Collections.emptyList(), band.orders());
        }
        band.clearOrders();
        // Answering and then ending the call sends one BB62 frame each, with message_push still on
        // from the last pass of the loop.
        for (int state : new int[]{CALL_STATE_OFFHOOK, CALL_STATE_IDLE}) {
            phone.setCallState(state);
            app.sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED));
            idle();
        }
        assertEquals(Arrays.asList("BB620206A5", "BB620207A5"), band.orders());
    }

    @Test
    public void bandKeysPlayPauseSkipToNextTrackAndRaiseMusicVolume() throws InterruptedException {
        connect();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 5 so that the raise key can be checked as 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        band.tx.setValue(new byte[0]); // an empty notification is dropped
        shadowOf(band.gatt()).getGattCallback().onCharacteristicChanged(band.gatt(), band.tx);
        // With music idle, BB620201 dispatches play. Once music is active the same key pauses,
        // BB620203 skips to the next track, and BB620204 raises the volume instead of dispatching
        // a key.
        band.reply(pad("BB620201")[0]);
        shadowOf(audio).setIsMusicActive(true);
        for (String key : new String[]{"BB620201", "BB620203", "BB620204"}) band.reply(pad(key)[0]);
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent k : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            // Key-up events are stored negated, so each press shows as a down/up pair in the
            // expected list.
            keys.add(k.getAction() == ACTION_DOWN ? k.getKeyCode() : -k.getKeyCode());
        }
        assertEquals(Arrays.asList(KEYCODE_MEDIA_PLAY, -KEYCODE_MEDIA_PLAY, KEYCODE_MEDIA_PAUSE, -KEYCODE_MEDIA_PAUSE,
                KEYCODE_MEDIA_NEXT, -KEYCODE_MEDIA_NEXT), keys);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
