/*
 * Walks the band-binding screens with FakeBand devices: choosing a model, scanning, picking a
 * band, entering the profile, unbinding, and passing the location and Bluetooth prompts. The tests
 * check saved preferences, orders sent to the band, cleared tables and which activity starts next.
 * setUp resets BleHelper's statics, then creates BLEService and registers its binder, so every
 * screen's bindService reaches that one instance; tearDown stops its reconnect loop and destroys
 * it. Navigation is followed by reading the next recorded activity start and opening that activity
 * with the same intent.
 */
package com.renvedor.iflywatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.FakeBand;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.bean.BlueDeviceInfo;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.ble.MacAdressChange;
import com.renvedor.iflywatch.ble.parse.ParseUnit;
import com.renvedor.iflywatch.db.gen.UnitDao;
import com.renvedor.iflywatch.db.gen.UserInfoDao;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.ui.menu.DeviceManagerActivity;
import com.renvedor.iflywatch.ui.menu.MyDeviceActivity;
import com.renvedor.iflywatch.ui.menu.SelectDeviceActivity;
import com.renvedor.iflywatch.ui.my.UserInfoActivity;
import com.renvedor.iflywatch.utils.SharedUtil;

import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Binding and unbinding a band played by FakeBand, with BLEService bound as the screens bind it. */
@RunWith(RobolectricTestRunner.class)
public class BindBandTest {
    private static final String A = "C0:11:22:33:44:01", B = "C0:11:22:33:44:02", C = "C0:11:22:33:44:03";
    private App app;
    private ServiceController<BLEService> service;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        BleHelper.bleHelper = null;
        BleHelper.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        DBManager.daoSession = app.getDaoSession();
        // Builds the app's BLE helper again after the static was cleared above, so it exists
        // before the service is created.
        app.getBleHelper();
        service = Robolectric.buildService(BLEService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        service.get().stopReconnection();
        service.destroy();
        BleHelper.bleHelper = null;
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private Intent next(Class<?> cls) {
        // Takes the oldest activity start not yet read and fails if it is a different activity;
        // the intent is returned so the caller can open the activity with its extras.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent i) {
        // setup() runs the activity up to resumed, and the looper is drained so the work it posted
        // has run before the caller looks.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        idle();
        return c;
    }

    private static void tapRow(Activity a, int id, int row) {
        RecyclerView list = a.findViewById(id);
        // A RecyclerView makes no view holders until it is laid out. Laying it out at 1080x4000 px
        // creates the tapped row; a row that was not laid out would give null and throw here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    private static String listed(Activity s) {
        ListView list = s.findViewById(R.id.band_recycleview);
        String out = "";
        // Joins the scan rows as "name/address" in list order, for example "F1/C0:…:02
        // F1/C0:…:01".
        for (int i = 0; i < list.getCount(); i++) {
            BlueDeviceInfo d = (BlueDeviceInfo) list.getItemAtPosition(i);
            out += d.getName() + "/" + d.getAddress() + " ";
        }
        return out.trim();
    }

    private Object pref(String key, Object def) { return SharedUtil.getParam(app, key, def); }

    private void set(String key, Object value) { SharedUtil.setParam(app, key, value); }

    private ActivityController<SearchBandActivity> bind(Intent i, FakeBand band) {
        ActivityController<SearchBandActivity> c = open(SearchBandActivity.class, i);
        // One band advertises, and the first row is tapped, which is that band when it is the only
        // match on screen.
        band.advertise(-60);
        idle();
        tapFirst(c.get());
        return c;
    }

    private static void autoAccept(FakeBand... bands) { for (FakeBand b : bands) b.setAutoAccept(true); }

    private static void tapFirst(Activity s) {
        ((ListView) s.findViewById(R.id.band_recycleview)).performItemClick(null, 0, 0);
        idle();
    }

    @Test
    public void bindF1ShowsProfileSendsUserInfoAndRebindClearsTables() {
        FakeBand weak = new FakeBand("F1", A), strong = new FakeBand("F1", B);
        FakeBand v9 = new FakeBand("CUBOT V9", C), nameless = new FakeBand(null, "C0:11:22:33:44:04");
        autoAccept(weak, strong);
        tapRow(open(DeviceManagerActivity.class, null).get(), R.id.manager_recycle, 0);
        // Row 1 of the model list opens the scan with position 1 in the intent.
        tapRow(open(SelectDeviceActivity.class, next(SelectDeviceActivity.class)).get(), R.id.devices_recycleview, 1);
        Intent intent = next(SearchBandActivity.class);
        assertEquals(1, intent.getIntExtra("position", -1));
        ActivityController<SearchBandActivity> c = open(SearchBandActivity.class, intent);
        weak.advertise(-80);
        v9.advertise(-40);
        nameless.advertise(-30);
        strong.advertise(-50);
        idle();
        // Only the F1 bands are listed, the -50 one before the -80 one; the CUBOT V9 and the
        // nameless band stay out despite their stronger signals.
        assertEquals("F1/" + B + " F1/" + A, listed(c.get()));
        tapFirst(c.get());
        // Tapping the first row saves address B, name F1 and ble_mode 0.
        assertEquals(B + "F1" + 0, pref("reserve_address", "") + "" + pref("reserve_name", "") + pref("ble_mode", -1));
        c.destroy();

        UserInfoActivity u = open(UserInfoActivity.class, next(UserInfoActivity.class)).get();
        u.findViewById(R.id.confirm_btn).performClick();
        // Confirming with empty fields shows the empty-profile toast and sends nothing to the
        // band.
        assertEquals(app.getString(R.string.user_info_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(strong.orders().isEmpty());
        ((TextView) u.findViewById(R.id.height_edit)).setText("300");
        ((TextView) u.findViewById(R.id.weight_edit)).setText("70");
        ((TextView) u.findViewById(R.id.birthday_txt)).setText((Calendar.getInstance().get(Calendar.YEAR) - 30) + "-05");
        u.findViewById(R.id.male_txt).performClick();
        u.findViewById(R.id.confirm_btn).performClick();
        assertTrue(strong.orders().isEmpty()); // a height the one-byte field can't hold
        ((TextView) u.findViewById(R.id.height_edit)).setText("175");
        u.findViewById(R.id.confirm_btn).performClick();
        // After the valid height, a single user-info order reaches the band, so the 300 attempt
        // sent nothing.
        assertEquals(Collections.singletonList("BB110EAF461E00000000495FA5A5A5A5A5"), strong.orders());
        next(MainActivity.class);
        UserInfoDao users = app.getDaoSession().getUserInfoDao();
        assertEquals(1, users.count());

        // Binding the other F1 band changes db_address and clears the user table, so the new band
        // starts without the saved profile.
        bind(intent, weak);
        assertEquals(A, pref("db_address", ""));
        assertEquals(0, users.count());
    }

    @Test
    public void unbindFromMyDeviceClearsBandDisconnectsAndOpensSelect() {
        FakeBand band = new FakeBand("F1", A);
        autoAccept(band);
        set("reserve_name", "F1");
        set("reserve_address", A);
        set("first_install_one", false);
        // Connects first so that unbinding has a live GATT to close.
        service.get().connect(A);
        idle();
        MainActivity main = open(MainActivity.class, null).get();
        ((ListView) main.findViewById(R.id.lv_left_menu)).performItemClick(null, 4, 4);
        tapRow(open(DeviceManagerActivity.class, next(DeviceManagerActivity.class)).get(), R.id.manager_recycle, 0);
        MyDeviceActivity my = open(MyDeviceActivity.class, next(MyDeviceActivity.class)).get();
        tapRow(my, R.id.devices_recycleview, 0);
        // Cancel keeps the binding: same address, still connected, and no screen starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel_btn).performClick();
        assertEquals(A, pref("reserve_address", ""));
        assertTrue(shadowOf(band.gatt()).isConnected());
        assertNull(shadowOf(app).getNextStartedActivity());

        tapRow(my, R.id.devices_recycleview, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok_btn).performClick();
        idle();
        // Both values read back as empty strings rather than the "x" defaults.
        assertEquals("", pref("reserve_address", "x") + "" + pref("reserve_name", "x"));
        assertFalse(shadowOf(band.gatt()).isConnected());
        next(SelectDeviceActivity.class);
        // Confirming also disconnects, opens model selection and finishes the device screen.
        assertTrue(my.isFinishing());
    }

    @Test
    public void locationThenBluetoothPromptsLeadToTheScan() {
        new FakeBand("F1", A);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With both location providers off, the scan screen first asks for location, and accepting
        // opens the location settings.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SearchBandActivity s = open(SearchBandActivity.class, new Intent()).get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(false);
        // Returning with GPS on but the adapter off leads to the Bluetooth enable request;
        // returning again with Bluetooth on starts the scan.
        shadowOf(s).receiveResult(settings, Activity.RESULT_OK, null);
        Intent enable = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        adapter.setEnabled(true);
        shadowOf(s).receiveResult(enable, Activity.RESULT_OK, null);
        assertTrue(BleHelper.mScanning);
    }

    @Test
    public void sameBandKeepsDataAndOpensMainDfuNameOpensUpdate() {
        FakeBand f1 = new FakeBand("F1", A), dfu = new FakeBand("F1 DFU", B);
        autoAccept(f1, dfu);
        set("db_address", A);
        set("db_name", "F1");
        set("first_install_one", false);
        UnitDao units = app.getDaoSession().getUnitDao();
        // The saved address matches db_address, so binding the same band keeps its tables and the
        // unit row inserted here survives, unlike the rebind in the first test.
        units.insertOrReplace(ParseUnit.getUnit("BBA90400000000"));
        bind(new Intent(), f1).destroy();
        assertEquals(1, units.count());
        next(MainActivity.class);
        // A band named F1 DFU sets ble_mode 2, stores its address as macAdressReduce gives it, and
        // opens the firmware update screen instead of the main screen.
        bind(new Intent(), dfu);
        assertEquals(2, pref("ble_mode", -1));
        assertEquals(MacAdressChange.macAdressReduce(B), pref("reserve_address", ""));
        next(FirmUpdateActivity.class);
    }

    @Test
    public void bindingAfterReturningToTheScanOpensMainOnce() {
        FakeBand f1 = new FakeBand("F1", A);
        autoAccept(f1);
        set("first_install_one", false);
        ActivityController<SearchBandActivity> c = open(SearchBandActivity.class, new Intent());
        c.pause().resume(); // back from the settings or the Bluetooth prompt
        f1.advertise(-60);
        idle();
        tapFirst(c.get());
        // Exactly one main screen start; the pause and resume must not add a second path that
        // opens it again.
        next(MainActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void selectAnotherModelUnbindsAndSearchesOnlyThatModel() {
        FakeBand f1 = new FakeBand("F1", A), v9 = new FakeBand("CUBOT V9", C);
        set("reserve_name", "F1");
        set("reserve_address", A);
        // Picking row 2 while an F1 is bound asks first to unbind F1, with the message built from
        // the two strings around the bound name.
        tapRow(open(SelectDeviceActivity.class, null).get(), R.id.devices_recycleview, 2);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.unisbind) + "F1" + app.getString(R.string.binddevice),
                ((TextView) d.findViewById(R.id.confirm_msg_txt)).getText().toString());
        d.findViewById(R.id.confirm_ok_btn).performClick();
        assertEquals("", pref("reserve_address", "x"));
        SearchBandActivity s = open(SearchBandActivity.class, next(SearchBandActivity.class)).get();
        f1.advertise(-40);
        v9.advertise(-70);
        idle();
        // The scan lists only the model picked, the CUBOT V9, although the F1 advertises with a
        // stronger signal.
        assertEquals("CUBOT V9/" + C, listed(s));
    }
}
