/*
 * Exercises the firmware update path end to end under Robolectric, with a FakeBand standing in for
 * the watch and a LocalOtaServer serving files from a temporary folder. A sync start makes the app
 * check the server and download a newer image, storing its details in SharedUtil. The version
 * screen and the update dialog then open FirmUpdateActivity, which either prepares the band's DFU
 * characteristic or starts DFUService at the bootloader address and turns its broadcasts into
 * screen text. Static state in BleHelper and DataManager, plus the OTA server system property, is
 * reset in setUp and restored in tearDown so tests do not leak into each other.
 */
package com.renvedor.iflywatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.redstone.ota.main.RsOtaAgent;
import com.redstone.ota.server.LocalOtaServer;
import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.FakeBand;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.dfu.DFUService;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.manager.DataManager;
import com.renvedor.iflywatch.ui.menu.VersionActivity;
import com.renvedor.iflywatch.utils.SharedUtil;

import no.nordicsemi.android.dfu.DfuBaseService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Firmware: OTA check and download on a sync start, the version screen, DFU upgrade. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {
    // the bootloader's address is the band's plus one, carried across bytes
    private static final String ADDRESS = "C0:11:FF:FF:FF:FF", DFU_ADDRESS = "C0:12:00:00:00:00";
    /**
     * Gives each test a fresh directory: folder is the one the OTA server serves, and tmp.newFile
     * creates the zips handed to the upgrade screen.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private App app;
    private File folder;
    private LocalOtaServer server;
    private FakeBand band;
    private BLEService service;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        // Drops the shared helper and marks the link disconnected before a new helper is built, so
        // DataManager below receives a fresh instance and not one left connected by an earlier
        // test.
        BleHelper.bleHelper = null;
        BleHelper.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        DataManager.isSynchronized = false;
        // The sync code and DBManager both write through the application's single DAO session.
        DataManager.daoSession = DBManager.daoSession = app.getDaoSession();
        band = new FakeBand("IFLY F5", ADDRESS);
        // DataManager's static helper is set through reflection so it uses the same BleHelper
        // singleton that inistance returns to the rest of the app.
        ReflectionHelpers.setStaticField(DataManager.class, "bleHelper", BleHelper.inistance(app));
        folder = tmp.newFolder();
        server = new LocalOtaServer(folder);
        // Keeps the run's value before it is overwritten; an unset property is saved as the empty
        // string.
        savedServer = System.getProperty(RsOtaAgent.SERVER_PROPERTY, "");
        // RsOtaAgent reads its server from this property, so every check, download and report in
        // the test goes to the local server.
        System.setProperty(RsOtaAgent.SERVER_PROPERTY, server.start());
        // The reserved address and name make the app treat the FakeBand at ADDRESS as its own
        // band.
        SharedUtil.setParam(app, "reserve_address", ADDRESS);
        SharedUtil.setParam(app, "reserve_name", "IFLY F5");
    }

    /** The run's own setting (pom.xml), back after each test. */
    private String savedServer = "";

    @After
    public void tearDown() {
        // The property is restored even when the test never touched the OTA flow; the service
        // exists only if startMain ran.
        System.setProperty(RsOtaAgent.SERVER_PROPERTY, savedServer);
        server.stop();
        if (service != null) service.stopReconnection();
        BleHelper.bleHelper = null;
    }

    private static void idle() {
        // Runs every task already posted to the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String next(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next start and null once none are left.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round so results posted
     * back from other threads are applied; the final assert fails the test on timeout.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private String param(String key) {
        // The "" default makes a missing key compare equal to an empty value.
        return (String) SharedUtil.getParam(app, key, "");
    }

    private void offer(String version) throws Exception {
        // The image body "firmware-zip" is 12 bytes, which is where the later "12B" size text and
        // 12-byte download come from.
        Files.write(new File(folder, "fw.zip").toPath(), "firmware-zip".getBytes());
        Files.write(new File(folder, "fw.properties").toPath(),
                ("manufacturer=F5\nversion=" + version + "\ndescription=Fixes\nfile=fw.zip\n").getBytes());
    }

    private ActivityController<MainActivity> startMain() {
        // The service is kept in a field so tearDown can stop its reconnection loop.
        service = Robolectric.buildService(BLEService.class).create().get();
        // Registering the service's binder makes MainActivity's bindService connect to this same
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEService.class), service.onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void syncStartChecksDownloadsAndOffersUpgrade() throws Exception {
        SharedUtil.setParam(app, "first_install_one", false);
        offer("1.06");
        // With auto-accept the app's connect succeeds on its own; the responder answers the three
        // orders with canned replies and sends nothing for any other order.
        band.setAutoAccept(true);
        band.setResponder(o -> o.equals("BB7300") ? new String[]{"BBF30400010600"}
                : o.equals("BB7100") ? new String[]{"BBF10104"}
                : o.equals("BB5901AA") ? new String[]{"BBD901AA"} : null);
        ActivityController<MainActivity> main = startMain();
        // band 1.06, server 1.06: the check answers "no update" and nothing is stored
        await(() -> ShadowLog.getLogsForTag("RsOtaAgent").size() > 0);
        Thread.sleep(100);
        idle();
        // The check request carries the version the band reported in its reply.
        assertTrue(server.getCheckRequests().get(0).contains("\"firmwareVersion\":\"1.06\""));
        assertEquals("", param("check_version") + param("dfu_path"));

        offer("1.07");
        // Replying with the sync-start message begins another sync, and with it another check, now
        // against version 1.07.
        band.reply("BBD901AA");
        // dfu_path is written once the download is done, so waiting on it also covers the version,
        // description and size written with it.
        await(() -> !param("dfu_path").isEmpty());
        assertEquals("1.07", param("check_version"));
        assertEquals("Fixes", param("verDescription"));
        assertEquals("12B", param("version_size"));
        assertEquals(12, new File(param("dfu_path")).length());

        // battery under 50 %: no prompt, the sync resumes; 50 % and more: the update dialog
        band.setResponder(null);
        // Without a responder the remaining replies are sent by hand, and clearing the orders
        // leaves only what the next reply causes.
        band.clearOrders();
        band.reply("BBF10103");
        idle();
        assertEquals(Arrays.asList("BB5901AA"), band.orders());
        band.reply("BBF10104");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.rs_version_name_txt)).getText().toString().contains("1.07"));
        // Confirming the dialog goes straight to the upgrade screen.
        dialog.findViewById(R.id.redstone_tv_dialog_confirm).performClick();
        assertEquals(FirmUpdateActivity.class.getName(), next(main.get()));

        // an upgrade's success is reported under the check's key
        app.sendBroadcast(new Intent("android.upload.success_f5"));
        await(() -> server.getReports().size() > 0);
        // knownKey shows the report was filed under the key the earlier check returned.
        assertEquals(1600, server.getReports().get(0).code);
        assertTrue(server.getReports().get(0).knownKey);
    }

    private VersionActivity version(String offeredVersion, int state) {
        // The offered version and link state are set before the screen is built because it reads
        // them while being created.
        SharedUtil.setParam(app, "check_version", offeredVersion);
        BleHelper.mConnectionState = state;
        return Robolectric.buildActivity(VersionActivity.class).setup().get();
    }

    @Test
    public void versionScreenOffersOnlyANewerVersionToAConnectedBand() throws Exception {
        // The app version text is built from the package's versionName, giving "V2.0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        SharedUtil.setParam(app, "my_version", "1.06");
        // Android's STATE_CONNECTED is 2, while the connected state this app uses is 4, so the
        // first screen keeps the button disabled; the second has state 4 but no newer version.
        assertFalse(version("1.07", BluetoothProfile.STATE_CONNECTED).findViewById(R.id.update_button).isEnabled());
        assertFalse(version("1.06", 4).findViewById(R.id.update_button).isEnabled());
        VersionActivity a = version("1.07", 4);
        assertEquals("V2.0", text(a, R.id.appversion));
        assertEquals("1.06", text(a, R.id.version_txt));
        assertEquals("1.07", text(a, R.id.newversionsize));
        View update = a.findViewById(R.id.update_button);
        assertTrue(update.isEnabled());
        // With the file present the click opens the upgrade screen; with it gone the click shows a
        // toast, clears both stored keys and starts nothing.
        SharedUtil.setParam(app, "dfu_path", tmp.newFile("fw.zip").getPath());
        update.performClick();
        assertEquals(FirmUpdateActivity.class.getName(), next(a));
        SharedUtil.setParam(app, "dfu_path", new File(folder, "gone.zip").getPath());
        update.performClick();
        assertEquals(app.getString(R.string.dfu_not_file), ShadowToast.getTextOfLatestToast());
        assertEquals("", param("check_version") + param("dfu_path"));
        assertEquals(null, next(a));
    }

    /** Runs the upgrade screen in DFU mode on the file and hands its start to the real DFUService. */
    private FirmUpdateActivity upgrade(byte[] file) throws Exception {
        // ble_mode 2 selects DFU mode, in which the screen starts the DFU service at once.
        SharedUtil.setParam(app, "ble_mode", 2);
        File zip = tmp.newFile("fw.zip");
        Files.write(zip.toPath(), file);
        SharedUtil.setParam(app, "dfu_path", zip.getPath());
        // Clears earlier starts so the next started service is the one this screen requests.
        shadowOf(app).clearStartedServices();
        FirmUpdateActivity a = Robolectric.buildActivity(FirmUpdateActivity.class).setup().get();
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DFU_ADDRESS, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The shadow only records the start request, so the real DFUService is created and started
        // here with the same intent.
        Robolectric.buildService(DFUService.class, dfu).create().startCommand(0, 1);
        return a;
    }

    /** An nrfutil-style package: manifest.json naming the init packet and the image. */
    private static byte[] dfuZip() throws Exception {
        // The zip is built in memory; the manifest names app.bin as the image and app.dat as the
        // init packet, both present as entries.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            String[][] entries = {{"manifest.json", "{\"manifest\":{\"application\":{\"bin_file\":\"app.bin\",\"dat_file\":\"app.dat\"}}}"},
                    {"app.dat", "init-packet"}, {"app.bin", "firmware-image16"}};
            for (String[] e : entries) {
                zip.putNextEntry(new ZipEntry(e[0]));
                zip.write(e[1].getBytes());
            }
        }
        return out.toByteArray();
    }

    @Test
    public void theDfuLibraryOpensTheZipAndStartsTheUpgrade() throws Exception {
        // A second band answers at the bootloader address so the DFU library has a device to
        // connect to.
        new FakeBand("IFLY F5 DFU", DFU_ADDRESS).setAutoAccept(true);
        FirmUpdateActivity a = upgrade(dfuZip());
        await(() -> text(a, R.id.upgrade_status_txt).equals(app.getString(R.string.dfu_status_starting)));
        // An abort request is sent the same way the DFU library broadcasts its actions, and the
        // screen is expected to show the aborted status.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(DfuBaseService.BROADCAST_ACTION)
                .putExtra(DfuBaseService.EXTRA_ACTION, DfuBaseService.ACTION_ABORT));
        await(() -> text(a, R.id.txt_des).equals(app.getString(R.string.dfu_status_aborted)));
    }

    @Test
    public void aBrokenFileIsReportedAsAFailedUpgrade() throws Exception {
        startMain();
        // A 12-byte non-zip file makes the upgrade fail, and the failure reaches the server with
        // code 1608.
        upgrade("firmware-zip".getBytes());
        await(() -> server.getReports().size() > 0);
        assertEquals(1608, server.getReports().get(0).code);
    }

    private void progress(int value) {
        // Progress is tagged with the bootloader address and the looper is idled so the screen's
        // receiver applies it before the caller asserts.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DATA, value).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, DFU_ADDRESS));
        idle();
    }

    @Test
    public void dfuModeUploadsTheZipAndReturnsToMain() throws Exception {
        // The DFU service is only inspected here, never run: its target class, device address and
        // file path come from the stored settings.
        SharedUtil.setParam(app, "ble_mode", 2);
        String zip = tmp.newFile("fw.zip").getPath();
        SharedUtil.setParam(app, "dfu_path", zip);
        FirmUpdateActivity a = Robolectric.buildActivity(FirmUpdateActivity.class).setup().get();
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DFUService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(DFU_ADDRESS, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(zip, dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));

        progress(42);
        // The progress bar's value is read through reflection.
        assertEquals(42, (int) ReflectionHelpers.getField(a.findViewById(R.id.roundProgressBar), "progress"));
        assertEquals("42%", text(a, R.id.txt_des));
        assertEquals(app.getString(R.string.dfu_status_uploading), text(a, R.id.upgrade_status_txt));
        progress(DfuBaseService.PROGRESS_COMPLETED);
        // The clock is advanced 300 ms so posts delayed up to that point run, which is when the
        // screen returns to main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // After success main gets the "ota_sucess" flag, the screen finishes and ble_mode goes
        // back to 0.
        assertTrue(back.getBooleanExtra("ota_sucess", false));
        assertTrue(a.isFinishing());
        assertEquals(0, (int) SharedUtil.getParam(app, "ble_mode", -1));
    }

    private String cccd(BluetoothGattCharacteristic c) {
        // Hex of the value written to the characteristic's client configuration descriptor.
        return FakeBand.hex(c.getDescriptor(BleHelper.CCCD).getValue());
    }

    @Test
    public void normalModeEnablesTheDfuCharacteristicAndAMissingFileIsCleared() throws Exception {
        BleHelper helper = BleHelper.inistance(app);
        // A direct connect with an empty callback, the band's accept and service discovery give
        // the helper the band's DFU characteristics before the screen opens.
        helper.connect(ADDRESS, new BluetoothGattCallback() { });
        band.accept();
        helper.mBluetoothGatt.discoverServices();
        SharedUtil.setParam(app, "ble_mode", 0);
        // In normal mode the screen writes to the buttonless characteristic for this band name and
        // moves ble_mode to 1.
        FirmUpdateActivity a = Robolectric.buildActivity(FirmUpdateActivity.class).setup().get();
        assertEquals("0200", cccd(band.buttonlessDfu));
        assertEquals(1, (int) SharedUtil.getParam(app, "ble_mode", -1));
        // Over a minute of looper time passes, after which the screen has finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(a.isFinishing());

        SharedUtil.setParam(app, "ble_mode", 0);
        // A different reserved name makes the screen write to the legacy characteristic instead.
        SharedUtil.setParam(app, "reserve_name", "CUBOT V9");
        Robolectric.buildActivity(FirmUpdateActivity.class).setup();
        assertEquals("0100", cccd(band.legacyDfu));

        // DFU mode without the file: the stored update is dropped and nothing starts
        SharedUtil.setParam(app, "check_version", "1.07");
        // The path names a file that was never created.
        SharedUtil.setParam(app, "dfu_path", new File(folder, "gone.zip").getPath());
        Robolectric.buildActivity(FirmUpdateActivity.class).setup();
        assertEquals(app.getString(R.string.dfu_not_file), ShadowToast.getTextOfLatestToast());
        assertEquals("", param("check_version") + param("dfu_path"));
        // No service start is recorded once the stored update is cleared.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
