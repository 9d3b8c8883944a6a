package com.renvedor.iflywatch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.utils.DataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The band in tests, played by Robolectric's Bluetooth shadows. Every GATT the app opens to this
 * address gets the UART service (RX write, TX notify + CCCD) and both DFU characteristics as
 * discoverable services; its callback is wrapped so each order written to RX is kept, in order.
 * Replies are pushed as TX notifications through the app's callback. Main-looper work (auto
 * accept, responder replies) runs when the test idles the main looper.
 */
public class FakeBand {
    /** Answers an order (hex text) with zero or more reply frames (hex text). */
    public interface Responder { String[] answer(String order); }

    public final String address;
    public final BluetoothDevice device;
    public final BluetoothGattCharacteristic rx, tx, legacyDfu, buttonlessDfu;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private Responder responder;
    private boolean autoAccept;

    public FakeBand(String name, String address) {
        this.address = address;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        rx = service(BleHelper.RX_SERVICE_UUID, BleHelper.RX_CHAR_UUID, write, false);
        tx = service(null, BleHelper.TX_CHAR_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, true);
        legacyDfu = service(BleHelper.LEGACY_DFU_SERVICE_UUID, BleHelper.LEGACY_DFU_CONTROL_POINT_UUID,
                write | BluetoothGattCharacteristic.PROPERTY_NOTIFY, true);
        buttonlessDfu = service(BleHelper.SECURE_DFU_SERVICE_UUID, BleHelper.BUTTONLESS_DFU_UUID,
                write | BluetoothGattCharacteristic.PROPERTY_INDICATE, true);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
    }

    /** Adds a characteristic to a new service (serviceUuid given) or to the last one. */
    private BluetoothGattCharacteristic service(UUID serviceUuid, UUID uuid, int properties, boolean cccd) {
        if (serviceUuid != null) {
            services.add(new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY));
        }
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (cccd) {
            c.addDescriptor(new BluetoothGattDescriptor(BleHelper.CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        services.get(services.size() - 1).addCharacteristic(c);
        return c;
    }

    private void onNewGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        for (BluetoothGattService s : services) shadowOf(newGatt).addDiscoverableService(s);
        for (BluetoothGattCharacteristic c : Arrays.asList(tx, legacyDfu, buttonlessDfu)) shadowOf(newGatt).allowCharacteristicNotification(c);
        shadowOf(newGatt).setGattCallback(new Recorder(shadowOf(newGatt).getGattCallback()));
        if (autoAccept) main.post(this::accept);
    }

    /** When on, every connect of the app is accepted on the main looper. */
    public void setAutoAccept(boolean autoAccept) { this.autoAccept = autoAccept; }

    /** Answers each order written to RX; the replies are pushed on the main looper. */
    public void setResponder(Responder responder) { this.responder = responder; }

    /** The latest GATT the app opened to this band (null before any connect). */
    public BluetoothGatt gatt() { return gatt; }

    /** The link comes up: onConnectionStateChange(GATT_SUCCESS, STATE_CONNECTED). */
    public void accept() { shadowOf(gatt).notifyConnection(address); }

    /** The band goes away: onConnectionStateChange(GATT_SUCCESS, STATE_DISCONNECTED). */
    public void drop() { shadowOf(gatt).notifyDisconnection(address); }

    /** Reports this band to every running LE scan. */
    public void advertise(int rssi) {
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            cb.onLeScan(device, rssi, new byte[0]);
        }
    }

    /** Pushes one frame (hex text) as a TX notification to the app. */
    public void reply(String hex) {
        tx.setValue(DataUtil.hexStringToBytes(hex));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx);
    }

    /** Every order written to RX so far, upper-case hex text. */
    public List<String> orders() { return new ArrayList<>(orders); }

    public void clearOrders() { orders.clear(); }
    /** The latest bytes written to any characteristic or descriptor, as hex text. */
    public String latestWritten() { return hex(shadowOf(gatt).getLatestWrittenBytes()); }

    public static String hex(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    /** Passes every callback to the app's, keeping the orders written to RX. */
    private class Recorder extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Recorder(BluetoothGattCallback app) { this.app = app; }
        @Override public void onConnectionStateChange(BluetoothGatt g, int status, int newState) { app.onConnectionStateChange(g, status, newState); }
        @Override public void onServicesDiscovered(BluetoothGatt g, int status) { app.onServicesDiscovered(g, status); }
        @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) { app.onCharacteristicRead(g, c, status); }
        @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { app.onCharacteristicChanged(g, c); }
        @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { app.onDescriptorWrite(g, d, status); }
        @Override public void onReliableWriteCompleted(BluetoothGatt g, int status) { app.onReliableWriteCompleted(g, status); }
        @Override public void onMtuChanged(BluetoothGatt g, int mtu, int status) { app.onMtuChanged(g, mtu, status); }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            String order = c == rx ? hex(c.getValue()) : null;
            if (order != null) orders.add(order);
            app.onCharacteristicWrite(g, c, status);
            if (order != null && responder != null) {
                String[] replies = responder.answer(order);
                if (replies != null) for (String r : replies) main.post(() -> reply(r));
            }
        }
    }
}
