/*
 * Shows a fixed list of three device models, which is rebuilt on every resume, and sends a tap on
 * one of them to SearchBandActivity. If preferences hold the address of a current device, a
 * confirm dialog comes first. Confirming clears the stored name and address, calls
 * bleHelper.disconnect, then switches. The tapped index is kept in mPosition so that uiSwitch can
 * pass it, with that entry's UUID, to the next screen. A result code of 100 for request 0 closes
 * this screen as well.
 */
package com.renvedor.iflywatch.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.adapter.MyDevicesAdapter;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.MyDevice;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.ui.SearchBandActivity;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备管理
 */
public class SelectDeviceActivity extends BaseActivity {

    private static final String TAG = SearchBandActivity.class.getSimpleName();
    @InjectView(R.id.devices_recycleview)
    RecyclerView devicesRecycleview;
    private Context context;
    private List<MyDevice> myDeviceList;
    private MyDevicesAdapter adapter;
    /**
     * Index into myDeviceList of the last tapped item; uiSwitch reads this field and not a
     * parameter. It starts at 0, so a uiSwitch from onActivityResult before any tap uses the first
     * entry.
     */
    private int mPosition;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_my_devices);
        ButterKnife.inject(this);
        setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the list and adapter are replaced every time the screen comes
        // back to the foreground, for example on return from SearchBandActivity.
        initData();
    }

    private void initData() {
        // Kept for the SharedUtil calls in isConnected and in the dialog's ok listener, where this
        // refers to the listener.
        context = this;
        myDeviceList = new ArrayList<>();
        MyDevice device = new MyDevice();
        MyDevice device1 = new MyDevice();
        MyDevice device2 = new MyDevice();
        device.setName("CUBOT S1");
        device.setIconId(R.mipmap.hand_f3);
        device1.setName("F1");
        device1.setIconId(R.mipmap.hand_f1);
        device2.setName("CUBOT V9");
        device2.setIconId(R.mipmap.hiband_v9);
        // Every entry starts with an empty MAC and a false bind status; only name and icon tell
        // them apart.
        device.setDeviceMac("");
        device1.setDeviceMac("");
        device2.setDeviceMac("");
        device.setBindStatus(false);
        device1.setBindStatus(false);
        device2.setBindStatus(false);
        myDeviceList.add(device);
        myDeviceList.add(device1);
        myDeviceList.add(device2);
        // Built after the list is filled; setupView has already attached the layout manager in
        // onCreate.
        adapter = new MyDevicesAdapter(this, myDeviceList);
        devicesRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyDevicesAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(boolean bindstatus, int position, String deviceName) {
                // Stored before isConnected because both branches end in uiSwitch, which reads
                // mPosition.
                mPosition = position;
                isConnected(bindstatus, deviceName);
            }
        });
    }



    private void setupView() {
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(getResources().getString(R.string.device_management));
        devicesRecycleview.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * 是否已经连接设备
     *
     * @param isBandState
     */
    public void isConnected(final boolean isBandState, String deviceName) {
        // The default is an empty string, so a missing key takes the direct uiSwitch branch just
        // like a cleared one.
        String currentMac = (String) SharedUtil.getParam(context, "reserve_address", "");
        //如果当前没有已连接的设备
        if (TextUtils.isEmpty(currentMac)) {
            uiSwitch();
        } else {
            showConfirmDilog(isBandState, deviceName);
        }
    }

    public void showConfirmDilog(boolean isBandState, String deviceName) {
        String macName = (String) SharedUtil.getParam(this, "reserve_name", "");
        // If isBandState is true, the message is the plain unbind text; otherwise it is unisbind +
        // stored device name + binddevice.
        final ConfirmDialog comfirmDialog = new ConfirmDialog(this,
                isBandState ? getResources().getString(R.string.unbinddevice) :
                        getResources().getString(R.string.unisbind) + macName
                                + getResources().getString(R.string.binddevice),
                "ok", "cancel", "ok");

        comfirmDialog.setCancellistener(new ConfirmDialog.ICancelListener() {
            @Override
            public void doCancel() {
                comfirmDialog.dismiss();
            }
        });

        comfirmDialog.setOkListener(new ConfirmDialog.IOkListener() {
            @Override
            public void doOk() {
                // Both keys are cleared before uiSwitch, so the next tap finds an empty address in
                // isConnected and switches without asking.
                SharedUtil.setParam(context, "reserve_name", "");
                SharedUtil.setParam(context, "reserve_address", "");
                bleHelper.disconnect();
                comfirmDialog.dismiss();
                uiSwitch();
            }
        });
        comfirmDialog.show();
    }

    private void uiSwitch() {
        Map<String, Object> map = new HashMap<>();
        map.put("position", mPosition);
        map.put("UUID", myDeviceList.get(mPosition).getMyUUID());
        // Request code 0 is the one onActivityResult checks for result 100.
        UiManager.switcher(this, map, SearchBandActivity.class, 0);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e("SelectDeviceActivity", "onActivityResult---");
        // When the Bluetooth enable request returns OK, the switch is retried for the current
        // mPosition.
        if (requestCode == BleHelper.REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            uiSwitch();
        }
        // Request 0 comes from uiSwitch; a result of 100 from that screen closes this one too.
        if (requestCode == 0 && resultCode==100){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
