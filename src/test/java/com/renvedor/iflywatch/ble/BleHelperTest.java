package com.renvedor.iflywatch.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.renvedor.iflywatch.BroadCast.EmsReceiver;
import com.renvedor.iflywatch.FakeBand;
import com.renvedor.iflywatch.utils.DataUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** BleHelper against FakeBand: connect, discover, notify, write orders, receive replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleHelperTest {
    private static final String ADDRESS = "C0:11:22:33:44:55";

    private final List<String> events = new ArrayList<>();
    private final List<String> frames = new ArrayList<>();
    private Application app;

    /** Plays BLEService's part: discover on connect, notifications on after discovery. */
    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            events.add("state" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                BleHelper.bleHelper.mBluetoothGatt.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            events.add("discovered");
            BleHelper.enableTXNotification(BleHelper.bleHelper.mBluetoothGatt, 1);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            events.add("cccd " + descriptor.getCharacteristic().getUuid() + " " + FakeBand.hex(descriptor.getValue()));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            frames.add(FakeBand.hex(characteristic.getValue()));
        }
    };

    @Before
    public void setUp() {
        BleHelper.bleHelper = null;
        BleHelper.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        BleHelper.mScanning = false;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        BleHelper.bleHelper = null;
    }

    @Test
    public void connectDiscoverNotifyWriteAndReply() {
        FakeBand band = new FakeBand("IFLY F5", ADDRESS);
        BleHelper helper = BleHelper.inistance(app);
        assertSame(helper, BleHelper.bleHelper);
        assertTrue(helper.bletoothIsOpen());

        assertTrue(helper.connect(ADDRESS, callback));
        assertEquals(BluetoothProfile.STATE_CONNECTING, BleHelper.mConnectionState);
        assertSame(band.gatt(), helper.mBluetoothGatt);

        band.accept();
        assertEquals(Arrays.asList("state2", "discovered",
                "cccd " + BleHelper.TX_CHAR_UUID + " 0100"), events);
        assertEquals("0100", band.latestWritten());

        helper.sendData(app, "BB7300");
        helper.sendData(app, "bb520255a5");
        assertEquals(Arrays.asList("BB7300", "BB520255A5"), band.orders());
        assertEquals("BB520255A5", band.latestWritten());

        band.reply("BBF30401020304");
        assertEquals(Collections.singletonList("BBF30401020304"), frames);

        // a responder answers on the main looper
        band.setResponder(order -> order.equals("BB7100") ? new String[]{"BBF10164", "BBF10165"} : null);
        helper.sendData(app, "BB7100");
        assertEquals(1, frames.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("BBF30401020304", "BBF10164", "BBF10165"), frames);

        // DFU: mode 3 indications on the buttonless characteristic, then model 2 writes 01 to it
        events.clear();
        helper.enableTXNotification(3);
        assertEquals(Collections.singletonList("cccd " + BleHelper.BUTTONLESS_DFU_UUID + " 0200"), events);
        assertTrue(helper.writeDFUCharacteristic(new byte[]{1}, 2));
        assertEquals("01", band.latestWritten());
        helper.enableTXNotification(2);
        assertTrue(helper.writeDFUCharacteristic(new byte[]{1}, 1));
        assertEquals("01", FakeBand.hex(band.legacyDfu.getValue()));
        assertEquals(Arrays.asList("BB7300", "BB520255A5", "BB7100"), band.orders());

        events.clear();
        band.drop();
        assertEquals(Collections.singletonList("state0"), events);
        helper.close();
        assertEquals(null, helper.mBluetoothGatt);
    }

    @Test
    public void autoAcceptAndScan() {
        FakeBand band = new FakeBand("IFLY F5", ADDRESS);
        band.setAutoAccept(true);
        BleHelper helper = BleHelper.inistance(app);

        final List<String> seen = new ArrayList<>();
        final boolean[] ended = {false};
        BluetoothAdapter.LeScanCallback scan = (device, rssi, record) -> seen.add(device.getName() + "/" + device.getAddress() + "/" + rssi);
        helper.setScanListener(isScaning -> ended[0] = true);
        helper.startScanLeDevice(true, scan);
        assertTrue(BleHelper.mScanning);
        band.advertise(-60);
        assertEquals(Collections.singletonList("IFLY F5/" + ADDRESS + "/-60"), seen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(ended[0]);
        assertFalse(BleHelper.mScanning);
        assertTrue(shadowOf(helper.mBluetoothAdapter).getLeScanCallbacks().isEmpty());

        helper.connect(ADDRESS, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cccd " + BleHelper.TX_CHAR_UUID + " 0100", events.get(events.size() - 1));
        helper.sendData(app, "BB5901AA");
        assertEquals(Collections.singletonList("BB5901AA"), band.orders());
    }

    @Test
    public void removePairDeviceRemovesTheBond() {
        FakeBand band = new FakeBand("IFLY F5", ADDRESS);
        BleHelper helper = BleHelper.inistance(app);
        shadowOf(band.device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(band.device).setCreatedBond(true);
        shadowOf(helper.mBluetoothAdapter).setBondedDevices(Collections.singleton(band.device));
        helper.removePairDevice(ADDRESS);
        assertEquals(BluetoothDevice.BOND_NONE, band.device.getBondState());
    }

    @Test
    public void mediaKeyIsSentDownAndUp() {
        Util.broadcastMediaKeyIntents(app, KeyEvent.KEYCODE_MEDIA_NEXT);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(1).getKeyCode());
        assertNotNull(Util.MYLOGFILEName);
    }

    @Test
    public void smsStartsIntentEmsServiceWithSenderAndText() {
        // SMS-DELIVER from +15551234567, GSM 7-bit "hi"
        byte[] pdu = DataUtil.hexStringToBytes(
                "00040B915155214365F700009930925161958002E834");
        Intent sms = new Intent(EmsReceiver.SMS_RECEIVED);
        sms.putExtra("pdus", new Object[]{pdu});
        sms.putExtra("format", "3gpp");
        assertTrue(EmsReceiver.makIntentFilter().hasAction(sms.getAction()));
        new EmsReceiver().onReceive(app, sms);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.renvedor.iflywatch.ble.IntentEmsService", started.getComponent().getClassName());
        assertEquals("+15551234567:hi", started.getStringExtra("displayAction"));
    }
}
