/*
 * Scans for Bluetooth LE watches, lists only those whose advertised names match the model chosen
 * by the "position" intent extra, and connects to the one the user taps. onResume checks that
 * Bluetooth and location are on, asking for each through activity results, before startSearch
 * clears the list and starts a scan. Each scan callback is passed through mHandler to showDevice,
 * which drops repeated addresses and keeps the list sorted. A tap stores the chosen name, address
 * and mode in shared preferences and asks the bound BLEService to connect. The broadcast receiver
 * then reacts to service events by saving the binding and opening the user-info, main or
 * firmware-update screen.
 */
package com.renvedor.iflywatch.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.BroadCast.BleIntentFilter;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.adapter.DeviceScanAdpter;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.BlueDeviceInfo;
import com.renvedor.iflywatch.bean.DeviceComparator;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.ble.MacAdressChange;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.ui.my.UserInfoActivity;
import com.renvedor.iflywatch.utils.FileUtils;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.widget.GpsDialog;
import com.renvedor.iflywatch.widget.LoadDataDialog;
import com.renvedor.iflywatch.widget.RadarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能描述:搜索设备界面
 */

public class SearchBandActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SearchBandActivity";
    /**
     * Request code for the location settings screen; onActivityResult matches it to continue
     * toward scanning once location is on.
     */
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 2;

    @InjectView(R.id.pre_step_btn)
    Button preStepBtn;
    @InjectView(R.id.again_fresh_btn)
    Button againFreshBtn;
    @InjectView(R.id.search_txt)
    TextView searchTxt;
    @InjectView(R.id.radar_view)
    RadarView radarView;
    @InjectView(R.id.band_recycleview)
    ListView bandRecycleview;
    private DeviceScanAdpter adapter;

    /**
     * Backing list of the adapter, so an index from the ListView click maps straight into it.
     */
    private List<BlueDeviceInfo> bluetoothDeviceList;
    /**
     * Addresses added since the last startSearch; a device advertises many times per scan, and
     * this list keeps it to one row.
     */
    private List<String> addressList;

    private boolean isShowDevice;
    private LoadDataDialog loadDataDialog;
    private Context mContext;
    /**
     * Chooses which name set the scan handler accepts (cases 0, 1 and 2); any other value lists
     * nothing, and a missing extra gives 1.
     */
    private int devicePosition;

    /**
     * Name and address of the row last tapped; the receiver reads both, so they must be set before
     * the service broadcasts its connection events.
     */
    private String deviceName;
    private String deviceAddress;

    /**
     * Once bound, the service's own reconnection is stopped; row taps check bleService for null,
     * so a tap before binding completes only shows the dialog and stops the scan.
     */
    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            bleService = ((BLEService.LocalBinder) service).getService();
            bleService.stopReconnection();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public boolean isShowDevice() {
        return isShowDevice;
    }

    public void setShowDevice(boolean showDevice) {
        isShowDevice = showDevice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_band);
        ButterKnife.inject(this);
        mContext = this;
        // Without the "position" extra the F1/F5 name set of case 1 is used.
        devicePosition = getIntent().getIntExtra("position", 1);
        setupView();
        bindService();
        // Registered once here and unregistered in onDestroy.
        registerReceiver(receiver, BleIntentFilter.makeGattUpdateIntentFilter());
    }

    protected void bindService() {
        Intent gattServiceIntent = new Intent(this, BLEService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running, so bleService can be
        // set even on first launch.
        bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 初始化数据
     */
    private void setupView() {
        setShowDevice(false);
        loadDataDialog = new LoadDataDialog(mContext);
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(getResources().getString(R.string.find_device));
        preStepBtn.setOnClickListener(this);
        againFreshBtn.setOnClickListener(this);

        loadDataDialog = new LoadDataDialog(this);

        bluetoothDeviceList = new ArrayList<BlueDeviceInfo>();
        addressList = new ArrayList<String>();
        adapter = new DeviceScanAdpter(this, bluetoothDeviceList);
        bandRecycleview.setAdapter(adapter);

        bandRecycleview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadDataDialog.setMsg(getResources().getString(R.string.binding));
                loadDataDialog.show();
                // The scan is stopped before connecting, which also re-enables the refresh button.
                stopSearch();
                BlueDeviceInfo deviceInfo = bluetoothDeviceList.get(position);
                if (null != deviceInfo) {
                    deviceAddress = deviceInfo.getAddress();
                    deviceName = deviceInfo.getName();
                    // If any of the three is null nothing connects and no timeout is posted, so
                    // the dialog stays until a disconnect broadcast or onDestroy dismisses it.
                    if (deviceName != null && deviceAddress != null && bleService != null) {
                        // These four names store ble_mode 0 with the raw address; any other name,
                        // such as a DFU name, stores ble_mode 2 with the address passed through
                        // MacAdressChange.macAdressReduce. The receiver's connected case reads
                        // this mode back.
                        if (deviceName.equals("IFLY F5") || deviceName.equals("F1") || deviceName.equals("CUBOT S1") || deviceName.equals("CUBOT V9")) {
                            SharedUtil.setParam(mContext, "ble_mode", 0);
                            SharedUtil.setParam(mContext, "reserve_address", deviceAddress);
                        } else {
                            SharedUtil.setParam(mContext, "ble_mode", 2);
                            SharedUtil.setParam(mContext, "reserve_address", MacAdressChange.macAdressReduce(deviceAddress));
                        }
                        SharedUtil.setParam(mContext, "reserve_name", deviceName);
                        // The helper is closed before the service connects to the chosen address.
                        bleHelper.close();
                        bleService.connect(deviceAddress);
                        // 20000 ms is 20 seconds; if no broadcast dismisses the dialog first,
                        // runnable does, and onDestroy removes it if still pending.
                        mHandler.postDelayed(runnable, 20000);
                    }
                }
            }
        });
    }

    /**
     * 显示设备
     *
     * @param name
     * @param address
     * @param rssi
     */
    public void showDevice(final String name, final String address, final int rssi) {
        // The lists and views are touched only on the UI thread; from mHandler this runs at once
        // because that handler already lives on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A second advertisement from the same address is ignored, so its RSSI stays at
                // the first value seen.
                if (!addressList.contains(address)) {
                    addressList.add(address);
                    BlueDeviceInfo bluetoothDeviceinfo = new BlueDeviceInfo();
                    bluetoothDeviceinfo.setName(name);
                    bluetoothDeviceinfo.setAddress(address);
                    bluetoothDeviceinfo.setRssi(rssi);
                    bluetoothDeviceList.add(bluetoothDeviceinfo);
                    radarView.addPoint();
                    //对设备进行排序
                    Collections.sort(bluetoothDeviceList, new DeviceComparator());
                    adapter.notifyDataSetChanged();
                    setShowDevice(false);
                }
            }
        });
    }

    /**
     * 开始搜索
     */
    private void startSearch() {
        // Old results are cleared before the new scan so addressList and the rows start empty
        // together.
        radarView.clearPoint();
        addressList.clear();
        bluetoothDeviceList.clear();
        // stopSearch re-enables the refresh button, but the last step disables it again for the
        // length of the scan.
        stopSearch();
        radarView.setSearching(true);
        bleHelper.initialize();
        bleHelper.startScanLeDevice(true, leScanCallback);
        adapter.notifyDataSetChanged();
        if (null != againFreshBtn) {
            againFreshBtn.setEnabled(false);
        }
    }

    /**
     * 停止搜索
     */
    private void stopSearch() {
        if (null != againFreshBtn) {
            againFreshBtn.setEnabled(true);
        }
        radarView.setSearching(false);
        // Removing the callback from the helper ends the scan started in startSearch.
        if (leScanCallback != null) {
            bleHelper.stopScanLeDevice(leScanCallback);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bluetooth is checked first, then location; only when both are on does scanning start
        // here, otherwise onActivityResult resumes the chain after the user answers.
        if (bleHelper.bletoothIsOpen()) {
            if (!isLocationEnable(this)) {
                openLocation();
            } else {
                startSearch();
            }
        } else {
            bleHelper.openBbletooth(this);
        }
        // The helper reports the end of a scan through this listener; the flag is not read, and
        // the button and radar are reset on the UI thread.
        bleHelper.setScanListener(new BleHelper.ScanListener() {
            @Override
            public void onScanListener(boolean isScaning) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != againFreshBtn) {
                            againFreshBtn.setEnabled(true);
                        }
                        radarView.setSearching(false);
                    }
                });
            }
        });
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //开启蓝牙返回码
        if (requestCode == BleHelper.REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            if (!isLocationEnable(this)) {
                openLocation();
            } else {
                startSearch();
            }
        }
        //开启位置
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS && resultCode == Activity.RESULT_OK) {
            boolean openBle = bleHelper.bletoothIsOpen();
            if (!openBle) {
                bleHelper.openBbletooth(this);
            } else {
                startSearch();
            }
        }
    }

    /**
     * 扫描结果的回调
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            Message msg = Message.obtain();
            msg.what = 66;
            msg.obj = device;
            msg.arg1 = rssi;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Created without a Looper argument, this handler is tied to the looper of the thread that
     * builds the activity, the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 66) {
                final BluetoothDevice device = (BluetoothDevice) msg.obj;
                int rssi = msg.arg1;
                String deviceName = device.getName();
                String deviceAddress = device.getAddress();
                // Devices without an advertised name are skipped.
                if (deviceName != null) {
                    // For example, with devicePosition 1, "F1" and "F5 DFU" are listed while a
                    // "CUBOT V9" seen in the same scan is ignored.
                    switch (devicePosition) {
                        case 0:
                            if (deviceName.equals("CUBOT S1") || deviceName.equals("CUBOT S1 DFU")) {
                                showDevice(deviceName, deviceAddress, rssi);
                            }
                            break;
                        case 1:
                            if (deviceName.equals("F1") || deviceName.equals("IFLY F5") || deviceName.equals("F1 DFU") || deviceName.equals("F5 DFU")) {
                                showDevice(deviceName, deviceAddress, rssi);
                            }
                            break;
                        case 2:
                            if (deviceName.equals("CUBOT V9") || deviceName.equals("CUBOT DFU F2")) {
                                showDevice(deviceName, deviceAddress, rssi);
                            }
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Back finishes the screen; refresh restarts the scan from an empty list.
        switch (v.getId()) {
            case R.id.pre_step_btn:
                finish();
                break;
            case R.id.again_fresh_btn:
                startSearch();
                break;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; every case except the DFU log reads or
     * clears state tied to the tapped device.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.service.available_f5":
                    String exist_Mac = (String) SharedUtil.getParam(mContext, "db_address", "");
                    String exist_Name = (String) SharedUtil.getParam(mContext, "db_name", "");
                    if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(deviceAddress)) {
                        // A new address clears the DBManager table; if the name differs as well,
                        // the stored firmware-update file path and version fields are reset too.
                        // For example, a second watch of the same model loses table data but keeps
                        // update info.
                        if (!exist_Mac.equals(deviceAddress)) {
                            DBManager dbManager = DBManager.getInstance(mContext);
                            dbManager.deleteTable();
                            if (!exist_Name.equals(deviceName)) {
                                FileUtils.deleteFile((String) SharedUtil.getParam(context, "dfu_path", ""));
                                SharedUtil.setParam(context, "check_version", "");
                                SharedUtil.setParam(context, "verDescription", "");
                                SharedUtil.setParam(context, "version_size", "");
                                SharedUtil.setParam(context, "dfu_path", "");
                                SharedUtil.setParam(context, "show_update", false);
                            }
                        }
                        // The tapped name and address become the stored binding used by later
                        // screens.
                        SharedUtil.setParam(mContext, "reserve_name", deviceName);//重置闲置名字
                        SharedUtil.setParam(mContext, "db_name", deviceName);  // 设备连接的名字
                        SharedUtil.setParam(mContext, "db_address", deviceAddress);
                    }
                    // When "first_install_one" is absent it defaults to true, so a fresh install
                    // goes to UserInfoActivity.
                    boolean isFirstInstall = (boolean) SharedUtil.getParam(ct, "first_install_one", true);
                    L.e(TAG, "isFirstInstall--" + isFirstInstall);
                    // 需要设置, 还要看是否是第一次
                    UiManager.switcher(context, isFirstInstall ? UserInfoActivity.class : MainActivity.class);
                    finish();
                    break;
                case "action.service.connected_f5":
                    // Only ble_mode 2, stored for names outside the four listed ones, acts here;
                    // ble_mode 0 waits for the available event instead.
                    int bleMode = (int) SharedUtil.getParam(mContext, "ble_mode", 0);
                    if (deviceName != null) {
                        if (bleMode == 2) {
                            if (deviceName != null && !TextUtils.isEmpty(deviceName))
                                SharedUtil.setParam(mContext, "reserve_name", deviceName);//设置保留名字
                            if (deviceAddress != null && !TextUtils.isEmpty(deviceAddress))
                                SharedUtil.setParam(mContext, "db_address", MacAdressChange.macAdressReduce(deviceAddress));
                            UiManager.switcher(context, FirmUpdateActivity.class);
                            finish();
                        }
                    }
                    break;
                case "action.dfu.start_f5":
                    // Only logged; the screen stays open.
                    L.e(TAG, "进入DFU模式");
                    break;
                case "action.service.disconnected_f5":
                    // A disconnect dismisses the binding dialog so the user can tap another row;
                    // the list is kept.
                    if (null != loadDataDialog) {
                        loadDataDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Posted 20 seconds after a connect request so the binding dialog never stays up indefinitely.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (null != loadDataDialog) {
                loadDataDialog.dismiss();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != loadDataDialog) {
            loadDataDialog.dismiss();
        }
        if (receiver != null) {
            // Matches the registration in onCreate; without it the receiver would outlive the
            // activity.
            unregisterReceiver(receiver);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        // Drops a pending timeout so it does not run after the activity is gone.
        mHandler.removeCallbacks(runnable);
    }

    /**
     * 定位是否打开
     *
     * @param context
     * @return true 表示开启
     */
    public static final boolean isLocationEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsProvider || networkProvider) return true;
        return false;
    }

    /**
     * 开启位置的服务
     */
    private void openLocation() {
        // OK opens the system location settings for a result handled in onActivityResult; cancel
        // does nothing, so no scan starts until onResume runs again.
        if (!isLocationEnable(this)) {
            final GpsDialog dialog = new GpsDialog();
            dialog.showGpsDialog(this);
            dialog.setOkListener(new GpsDialog.ConfirmListener() {
                @Override
                public void doOk() {
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
                }
            });
            dialog.setCancellistener(new GpsDialog.CancelListener() {
                @Override
                public void doCancel() {
                }
            });
        }
    }

}
