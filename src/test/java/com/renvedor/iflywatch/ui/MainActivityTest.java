/*
 * Launches the activity the package's launch intent names, with a BLEService bound, and checks the
 * home page, the drawer menu and the band header when no band is connected. A second test connects
 * a FakeBand through the service and checks that two menu rows write orders to it. Static
 * BleHelper state is cleared before and after each test so a connection does not carry over.
 */
package com.renvedor.iflywatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.FakeBand;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.utils.SharedUtil;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher activity with its service, home page, drawer and header. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private App app;
    private BLEService service;
    private MainActivity main;
    private ListView menu;

    @Before
    public void setUp() throws Exception {
        // Clears the shared helper and link state so the header starts in its no-band form.
        BleHelper.bleHelper = null;
        BleHelper.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        app = (App) RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(BLEService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEService.class), service.onBind(null));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Building from the launch intent, and casting the result, checks that the manifest
        // launches MainActivity.
        main = (MainActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup().get();
        idle();
        menu = main.findViewById(R.id.lv_left_menu);
    }

    @After
    public void tearDown() {
        service.stopReconnection();
        service.onDestroy();
        BleHelper.bleHelper = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void row(int position) {
        // Positions count the list's header view, so row 1 is the first menu entry.
        menu.performItemClick(null, position, 0);
        idle();
    }

    @Test
    public void startsOnHomeWithDrawerAndNoBand() {
        // Exactly one service connection is bound during start.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertFalse((Boolean) SharedUtil.getParam(app, "first_install_one", true)); // onServiceConnected ran
        View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        assertEquals(app.getString(R.string.sport), ((TextView) home.findViewById(R.id.title_txt)).getText().toString());
        assertEquals(1, menu.getHeaderViewsCount());
        // Seven menu entries plus the single header view.
        assertEquals(7, menu.getAdapter().getCount() - 1);

        assertEquals("---", ((TextView) main.findViewById(R.id.device_name_txt)).getText().toString());
        // With no band the header shows "---" and the Bluetooth-off icon.
        assertEquals(R.mipmap.bluetooth_off, shadowOf(main.findViewById(R.id.blue_status_img).getBackground()).getCreatedFromResId());

        shadowOf(main).clearNextStartedActivities();
        // Reminders need a connected band: without one only a toast appears and no screen opens.
        row(3); // reminders
        assertEquals(app.getString(R.string.ble_disconnect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The web-page row hands an http URL to the system viewer.
        row(7); // web page
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("http"));
    }

    @Test
    public void findBandAndBrightScreenWriteToTheBand() {
        FakeBand band = new FakeBand("IFLY F5", "C0:11:22:33:44:55");
        // After the band accepts and the looper is idled, the helper reports the app's connected
        // state 4.
        service.connect(band.address);
        band.accept();
        idle();
        assertEquals(4, BleHelper.mConnectionState);
        // Drops the orders sent while connecting so each check below sees only what its click
        // sends.
        band.clearOrders();

        row(2); // find band
        assertEquals(Collections.singletonList("BB2C02AA5A"), band.orders());

        band.reply("BBA608AA55000000005500"); // warn switches, bright screen off
        idle();
        View bright = main.findViewById(R.id.bright_switch);
        // The switch takes its state from the band's reply, and one click sends exactly one order.
        assertFalse(bright.isSelected());
        band.clearOrders();
        bright.performClick();
        assertEquals(Collections.singletonList("BB2608AA5500000000AA00"), band.orders());
    }
}
