/*
 * Shows the bound band and lets the user unbind it. initData reads the saved reserve_name and
 * reserve_address, fills one MyDevice when the name matches a known model, and puts that single
 * entry in the adapter. Tapping the entry records its position and opens a confirm dialog; OK
 * clears both saved values, disconnects bleHelper, opens SelectDeviceActivity and finishes. The
 * GATT receiver only logs disconnects and is unregistered in onDestroy; onActivityResult closes
 * the screen when request 0 returns result 100.
 */
package com.renvedor.iflywatch.ui.menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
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
 * Description: 我的设备界面
 */
public class MyDeviceActivity extends BaseActivity {

    private static final String TAG = MyDeviceActivity.class.getSimpleName();
    @InjectView(R.id.devices_recycleview)
    RecyclerView devicesRecycleview;
    private Context context;
    private MyDevicesAdapter adapter;
    private List<MyDevice> myDeviceList;
    /**
     * Set by the item click and read by uiSwitch to pick the device and build the extras.
     */
    private int mPosition;
    /**
     * A disconnect is only logged and data-available broadcasts are ignored, so this receiver
     * changes nothing on screen.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "bluetooth.le.ACTION_GATT_DISCONNECTED":
                    L.e(TAG, "dis--bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
                    break;
                case "bluetooth.le.ACTION_DATA_AVAILABLE":
                    break;

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        registerReceiver(mGattUpdateReceiver);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_my_devices);
        ButterKnife.inject(this);
        setupView();
        initData();
    }

    private void initData() {
        context = this;
        myDeviceList = new ArrayList<>();
        // The device is created and added whatever the saved values are: with an empty name or
        // address, or an unmatched name, an unset MyDevice is still shown, so the list holds
        // exactly one entry.
        MyDevice myDevice = new MyDevice();
        String reserve_name = (String) SharedUtil.getParam(this,"reserve_name","");
        String reserve_address = (String) SharedUtil.getParam(this,"reserve_address","");
        if(!TextUtils.isEmpty(reserve_name) && !TextUtils.isEmpty(reserve_address)){

            // Names are compared exactly and case-sensitively: "CUBOT S1", "CUBOT S1 DFU", "CUBOT
            // V9" and "CUBOT DFU F2" get hand_f3, while "F1", "IFLY F5", "F1 DFU" and "F5 DFU" get
            // hand_f1.
            if(reserve_name.equals("CUBOT S1") || reserve_name.equals("CUBOT S1 DFU")){
                myDevice.setName(reserve_name);
                myDevice.setIconId(R.mipmap.hand_f3);
                myDevice.setBindStatus(true);
                myDevice.setDeviceMac(reserve_address);
            }else if(reserve_name.equals("F1") || reserve_name.equals("IFLY F5") || reserve_name.equals("F1 DFU") || reserve_name.equals("F5 DFU")){
                myDevice.setName(reserve_name);
                myDevice.setIconId(R.mipmap.hand_f1);
                myDevice.setBindStatus(true);
                myDevice.setDeviceMac(reserve_address);
            }else if(reserve_name.equals("CUBOT V9") || reserve_name.equals("CUBOT DFU F2")){
                myDevice.setName(reserve_name);
                myDevice.setIconId(R.mipmap.hand_f3);
                myDevice.setBindStatus(true);
                myDevice.setDeviceMac(reserve_address);
            }
        }
        myDeviceList.add(myDevice);
        adapter = new MyDevicesAdapter(this, myDeviceList);
        devicesRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyDevicesAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(boolean isBandState, int position, String deviceName) {
                    // isBandState and deviceName are not used; every tap stores the position and
                    // asks for unbind confirmation.
                    mPosition = position;
                    showConfirmDilog();
            }
        });
    }

    public void showConfirmDilog(){
        final ConfirmDialog comfirmDialog = new ConfirmDialog(this, getResources().getString(R.string.unbinddevice), "ok", "cancel", "ok");
        comfirmDialog.setCancellistener(new ConfirmDialog.ICancelListener() {
            @Override
            public void doCancel() {
                comfirmDialog.dismiss();
            }
        });
        comfirmDialog.setOkListener(new ConfirmDialog.IOkListener() {
            @Override
            public void doOk() {
                // Clearing both saved values means the next initData finds empty strings and shows
                // an unset device.
                SharedUtil.setParam(context,"reserve_name", "");
                SharedUtil.setParam(context,"reserve_address","");
                bleHelper.disconnect();
                comfirmDialog.dismiss();
                // Switching first and then calling finish drops this screen from the back stack,
                // so back does not return to the unbound device.
                UiManager.switcher(context,SelectDeviceActivity.class);
                finish();
            }
        });
        comfirmDialog.show();
    }

    /**
     * Passes the selected position as a string and that device's UUID to SearchBandActivity under
     * request code 0, the code onActivityResult checks.
     */
    private void uiSwitch(){
        Map<String,Object> map = new HashMap<>();
        map.put("position",""+mPosition);
        map.put("UUID",myDeviceList.get(mPosition).getMyUUID());
        UiManager.switcher((Activity) ct,map,SearchBandActivity.class,0);
    }

    private void setupView() {
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(getResources().getString(R.string.device_management));
        devicesRecycleview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with result 100 closes this screen; other results leave it open.
        if (requestCode == 0 && resultCode == 100) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mGattUpdateReceiver);
    }
}
