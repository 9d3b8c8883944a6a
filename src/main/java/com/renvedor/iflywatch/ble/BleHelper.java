package com.renvedor.iflywatch.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renvedor.iflywatch.utils.DataUtil;
import com.renvedor.iflywatch.utils.L;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 手环蓝牙通讯: 连接、扫描、发送指令、打开通知。
 * The band speaks through a UART-like GATT service: orders are written to RX, replies come as TX
 * notifications once the TX CCCD is written. Firmware update uses one of two DFU characteristics.
 */
public class BleHelper {
    private static final String TAG = "BleHelper";

    /** 手环串口服务 (UART over GATT) */
    public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /** 写指令 */
    public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    /** 接收通知 */
    public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /** Client Characteristic Configuration descriptor */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** DFU mode 2 / model 1: legacy DFU service and its control point (notify) */
    public static final UUID LEGACY_DFU_SERVICE_UUID = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    public static final UUID LEGACY_DFU_CONTROL_POINT_UUID = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    /** DFU mode 3 / model 2: secure DFU service and its buttonless characteristic (indicate) */
    public static final UUID SECURE_DFU_SERVICE_UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    public static final UUID BUTTONLESS_DFU_UUID = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50");

    /** 打开蓝牙的请求码 (SearchBandActivity.onActivityResult) */
    public static final int REQUEST_ENABLE_BT = 10010;
    /** 一次扫描的时长 */
    private static final long SCAN_PERIOD = 10000;

    public static BleHelper bleHelper;
    /**
     * BluetoothProfile states, plus 3 (services found) and 4 (notifications on, ready for orders),
     * which BLEService sets.
     */
    public static int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    public static boolean mScanning;

    public BluetoothAdapter mBluetoothAdapter;
    public BluetoothGatt mBluetoothGatt;
    private BluetoothManager mBluetoothManager;
    private Context mContext;
    private ScanListener scanListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface ScanListener {
        /** 扫描结束时回调 (false) */
        void onScanListener(boolean isScaning);
    }

    private BleHelper(Context context) {
        mContext = context.getApplicationContext();
        initialize();
    }

    public static synchronized BleHelper inistance(Context context) {
        if (bleHelper == null) {
            bleHelper = new BleHelper(context);
        }
        return bleHelper;
    }

    /**
     * 获取蓝牙适配器
     *
     * @return false when the phone has no Bluetooth
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                L.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            L.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public boolean bletoothIsOpen() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * 请求打开蓝牙, the answer comes to the activity's onActivityResult with REQUEST_ENABLE_BT.
     */
    public void openBbletooth(Activity activity) {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    }

    /**
     * 连接手环; the result comes to callback.onConnectionStateChange. Only one GATT is kept: a
     * previous one is closed first.
     */
    public boolean connect(String address, BluetoothGattCallback callback) {
        if (mBluetoothAdapter == null || address == null) {
            L.e(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        L.e(TAG, "connect--" + address);
        mConnectionState = BluetoothProfile.STATE_CONNECTING;
        mBluetoothGatt = device.connectGatt(mContext, false, callback);
        return true;
    }

    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            L.e(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.disconnect();
    }

    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * 发送指令: hex text ("BB7300") to bytes, written to the RX characteristic.
     */
    public boolean sendData(Context context, String hexOrder) {
        L.e(TAG, "send--" + hexOrder);
        BluetoothGattCharacteristic rxChar = getCharacteristic(mBluetoothGatt, RX_SERVICE_UUID, RX_CHAR_UUID);
        if (rxChar == null) {
            return false;
        }
        rxChar.setValue(DataUtil.hexStringToBytes(hexOrder));
        return mBluetoothGatt.writeCharacteristic(rxChar);
    }

    /**
     * 打开通知 on the connected GATT, see {@link #enableTXNotification(BluetoothGatt, int)}.
     */
    public void enableTXNotification(int mode) {
        enableTXNotification(mBluetoothGatt, mode);
    }

    /**
     * 打开通知: mode 1 the UART TX characteristic, 2 the legacy DFU control point, 3 the buttonless
     * secure DFU characteristic (indications). The CCCD write ends in onDescriptorWrite.
     */
    public static void enableTXNotification(BluetoothGatt gatt, int mode) {
        UUID serviceUuid;
        UUID charUuid;
        byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        switch (mode) {
            case 2:
                serviceUuid = LEGACY_DFU_SERVICE_UUID;
                charUuid = LEGACY_DFU_CONTROL_POINT_UUID;
                break;
            case 3:
                serviceUuid = SECURE_DFU_SERVICE_UUID;
                charUuid = BUTTONLESS_DFU_UUID;
                value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                break;
            default:
                serviceUuid = RX_SERVICE_UUID;
                charUuid = TX_CHAR_UUID;
                break;
        }
        BluetoothGattCharacteristic characteristic = getCharacteristic(gatt, serviceUuid, charUuid);
        if (characteristic == null) {
            return;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor == null) {
            L.e(TAG, "CCCD not found--" + charUuid);
            return;
        }
        descriptor.setValue(value);
        gatt.writeDescriptor(descriptor);
    }

    /**
     * 进入DFU模式: model 1 writes the legacy DFU control point, model 2 the buttonless DFU
     * characteristic (the ones enableTXNotification(2) and (3) turned on).
     */
    public boolean writeDFUCharacteristic(byte[] value, int model) {
        BluetoothGattCharacteristic dfuChar;
        if (model == 1) {
            dfuChar = getCharacteristic(mBluetoothGatt, LEGACY_DFU_SERVICE_UUID, LEGACY_DFU_CONTROL_POINT_UUID);
        } else {
            dfuChar = getCharacteristic(mBluetoothGatt, SECURE_DFU_SERVICE_UUID, BUTTONLESS_DFU_UUID);
        }
        if (dfuChar == null) {
            return false;
        }
        dfuChar.setValue(value);
        return mBluetoothGatt.writeCharacteristic(dfuChar);
    }

    private static BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, UUID serviceUuid, UUID charUuid) {
        if (gatt == null) {
            L.e(TAG, "BluetoothGatt not initialized");
            return null;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        if (service == null) {
            L.e(TAG, "service not found--" + serviceUuid);
            return null;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(charUuid);
        if (characteristic == null) {
            L.e(TAG, "characteristic not found--" + charUuid);
        }
        return characteristic;
    }

    /**
     * 解除配对: removes the system bond with the band (BluetoothDevice.removeBond is hidden).
     */
    public void removePairDevice(String address) {
        if (mBluetoothAdapter == null || TextUtils.isEmpty(address)) {
            return;
        }
        for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
            if (address.equals(device.getAddress())) {
                try {
                    Method removeBond = BluetoothDevice.class.getMethod("removeBond");
                    removeBond.invoke(device);
                    L.e(TAG, "removeBond--" + address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 重连时扫描: ends by itself after SCAN_PERIOD, without telling the scan listener.
     */
    public void startScanLeDevice(BluetoothAdapter.LeScanCallback callback) {
        scanLeDevice(callback, false);
    }

    /**
     * 搜索手环: true scans for SCAN_PERIOD and then reports the end to the scan listener, false
     * stops the scan.
     */
    public void startScanLeDevice(boolean enable, BluetoothAdapter.LeScanCallback callback) {
        if (enable) {
            scanLeDevice(callback, true);
        } else {
            stopScanLeDevice(callback);
        }
    }

    private void scanLeDevice(final BluetoothAdapter.LeScanCallback callback, final boolean report) {
        if (mBluetoothAdapter == null) {
            return;
        }
        // The callback is the token of its own timeout, so stopping one scan leaves the others.
        mHandler.removeCallbacksAndMessages(callback);
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                stopScanLeDevice(callback);
                if (report && scanListener != null) {
                    scanListener.onScanListener(false);
                }
            }
        }, callback, SystemClock.uptimeMillis() + SCAN_PERIOD);
        mScanning = mBluetoothAdapter.startLeScan(callback);
        L.e(TAG, "startLeScan--" + mScanning);
    }

    public void stopScanLeDevice(BluetoothAdapter.LeScanCallback callback) {
        mHandler.removeCallbacksAndMessages(callback);
        mScanning = false;
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(callback);
        }
    }
}
