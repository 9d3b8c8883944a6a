/*
 * Shows the device management screen: a menu list built from resource arrays, three checkboxes
 * (all-day heart rate, indicator light, sleep interval), and rows for the sleep area and the
 * version. Toggling a checkbox or confirming a reset sends a hex-string frame to the band through
 * bleHelper. Replies come back as broadcasts with action "action.reciver.data_f5" and are
 * dispatched by parseResult on their first six characters. heartRateSwitch is shared state:
 * initData loads it, onCheckedChanged edits and sends it, and parseResult may replace it. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.renvedor.iflywatch.ui.menu;

import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tencent.open.utils.SystemUtils;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.adapter.ItemAdapter;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.HeartRateSwitch;
import com.renvedor.iflywatch.bean.ItemInfo;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.ble.parse.ParseHeartRateSwitch;
import com.renvedor.iflywatch.db.gen.HeartRateSwitchDao;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.ui.MainActivity;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.utils.T;
import com.renvedor.iflywatch.widget.ResDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceManagerActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAG = "DeviceManagerActivity";
    @InjectView(R.id.manager_recycle)
    RecyclerView managerRecycle;
    @InjectView(R.id.heart_rate_layout)
    RelativeLayout heartRateLayout;
    @InjectView(R.id.all_day_heart_box)
    CheckBox allDayHeartBox;
    @InjectView(R.id.indicate_light_box)
    CheckBox indicateLightBox;
    @InjectView(R.id.sleep_area_layout)
    RelativeLayout sleepAreaLayout;
    @InjectView(R.id.sleep_Interval_box)
    CheckBox sleepIntervalBox;
    @InjectView(R.id.version_layout)
    RelativeLayout versionLayout;

    @InjectView(R.id.version_dot)
    TextView versiondot;


    /**
     * Menu entries in the order of the manager_name array. The click handler in setupView relies
     * on that order for positions 0 to 5.
     */
    private List<ItemInfo> managerInfoList;
    public Context mContext;
    private String deviceName;
    /**
     * Row 1 of the heart rate switch table, or the state last parsed from a "BBC406" reply. While
     * it is null, the heart and indicator toggles change only the checkbox and send nothing.
     */
    private HeartRateSwitch heartRateSwitch;
    private HeartRateSwitchDao switchDao;
    /**
     * Sleep interval switch as "AA" (on) or "55" (off). setupView sets it from preferences and
     * setSleepSwitch sets it just before sending. parseResult persists it only when the band
     * acknowledges.
     */
    String sleepSwitch;

    /**
     * Static, so the value is shared across instances. initData and setupView both reread it from
     * preferences.
     */
    private static String myVersion = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with the unregisterReceiver call in onDestroy. Band replies for this screen reach
        // parseResult only while it is registered.
        this.registerReceiver(myreceiver);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        ButterKnife.inject(this);
        // Must be set before initData, which loads the switch row through it.
        switchDao = app.getDaoSession().getHeartRateSwitchDao();
        initData();
        setupView();
    }

    private void initData() {
        myVersion = (String) SharedUtil.getParam(this, "my_version", "");
        deviceName = (String) SharedUtil.getParam(this, "reserve_name", "");
        // Hides the heart rate row only when a device name is stored and is none of the three
        // listed. For example, "IFLY F5" shows it, "F3" hides it, and an empty name (nothing
        // saved) shows it.
        if (!TextUtils.isEmpty(deviceName) && !(deviceName.equals("F1") || deviceName.equals("F1 DFU") || deviceName.equals("IFLY F5"))) {
            heartRateLayout.setVisibility(View.GONE);
        } else {
            heartRateLayout.setVisibility(View.VISIBLE);
        }
        mContext = this;
        managerInfoList = new ArrayList<>();
        // Icons and names are paired by index, and the loop runs over the names. If the icon array
        // is shorter, getResourceId returns the default 0 for the missing icons.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.manager_icon);
        String[] managerNames = getResources().getStringArray(R.array.manager_name);
        for (int i = 0; i < managerNames.length; i++) {
            ItemInfo info = new ItemInfo();
            info.setIcon(typedArray.getResourceId(i, 0));
            info.setTxt(managerNames[i]);
            managerInfoList.add(info);

        }
        // A TypedArray must be recycled after use, so it is released once every icon id has been
        // read.
        typedArray.recycle();
        // Only "AA" counts as on. These setChecked calls run before setupView attaches the
        // listeners, so restoring state sends no frames.
        heartRateSwitch = switchDao.loadByRowId(1L);
        if (heartRateSwitch != null) {
            allDayHeartBox.setChecked(heartRateSwitch.getAllDaySwitch().equals("AA"));
            indicateLightBox.setChecked(heartRateSwitch.getReserved1().equals("AA"));
        }
    }

    private void setupView() {
        myVersion = (String) SharedUtil.getParam(this, "my_version", "");
        // A positive comparison means the checked version is newer than the installed one. The dot
        // is only ever made visible here; otherwise it keeps its layout visibility.
        String newVersion = (String) SharedUtil.getParam(ct, "check_version", "");
        int compareResult = SystemUtils.compareVersion(newVersion, myVersion);
        if (compareResult > 0) {
            versiondot.setVisibility(View.VISIBLE);
        }

        sleepSwitch = (String) SharedUtil.getParam(this, "sleep_switch", "");
        sleepIntervalBox.setChecked(sleepSwitch.equals("AA"));

        sleepAreaLayout.setOnClickListener(this);
        allDayHeartBox.setOnCheckedChangeListener(this);
        sleepIntervalBox.setOnCheckedChangeListener(this);
        indicateLightBox.setOnCheckedChangeListener(this);
        versionLayout.setOnClickListener(this);

        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(rs.getString(R.string.equipment_management));
        managerRecycle.setLayoutManager(new LinearLayoutManager(this));

        ItemAdapter adapter = new ItemAdapter(this, managerInfoList);
        managerRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow the menu order. 0 opens MyDeviceActivity when a device address
                // is saved, else SelectDeviceActivity. 1 is alarms, 2 is units, 3 is time, 4 is
                // the reset dialog, and 5 is the system notification-listener settings. Other
                // positions do nothing.
                switch (position) {
                    case 0:
                        String macAddress = (String) SharedUtil.getParam(mContext, "reserve_address", "");
                        if (!TextUtils.isEmpty(macAddress)) {
                            UiManager.switcher(DeviceManagerActivity.this, MyDeviceActivity.class);
                        } else {
                            UiManager.switcher(DeviceManagerActivity.this, SelectDeviceActivity.class);
                        }
                        break;
                    case 1:
                        UiManager.switcher(DeviceManagerActivity.this, AlarmClockListActivity.class);
                        break;
                    case 2:
                        UiManager.switcher(DeviceManagerActivity.this, UnitActivity.class);
                        break;
                    case 3:
                        UiManager.switcher(DeviceManagerActivity.this, TimeActivity.class);
                        break;
                    case 4:
                        showRestDialog();
                        break;
                    case 5:
                        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    /**
     * 恢复出厂
     */
    private void showRestDialog() {
        // Confirmation for the factory reset. The reset frame is sent only from the dialog's
        // click.
        final ResDialog dialog = new ResDialog(ct);
        dialog.setTitle(getResources().getString(R.string.reset));
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The band's reply begins "BBF602", and parseResult handles it by clearing local
                // data.
                bleHelper.sendData(ct, "BB7602AA55");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both heart toggles edit the same heartRateSwitch and send its whole state. A frame for
        // one toggle therefore also carries the other's current value ("AA" on, "55" off).
        switch (buttonView.getId()) {
            case R.id.indicate_light_box:
                if (heartRateSwitch != null) {
                    heartRateSwitch.setReserved1(isChecked ? "AA" : "55");
                    String requestData = ParseHeartRateSwitch.setHeartRateSwitch(heartRateSwitch);
                    bleHelper.sendData(this, requestData);
                }

                break;
            case R.id.all_day_heart_box:
                if (heartRateSwitch != null) {
                    heartRateSwitch.setAllDaySwitch(isChecked ? "AA" : "55");
                    String requestData = ParseHeartRateSwitch.setHeartRateSwitch(heartRateSwitch);
                    L.e("mearsue-data-", requestData);
                    bleHelper.sendData(this, requestData);
                }

                break;
            case R.id.sleep_Interval_box:
                setSleepSwitch(isChecked);
                break;

        }
    }

    /**
     * Dispatches on the first six characters. Data shorter than six characters makes substring
     * throw StringIndexOutOfBoundsException, and unknown prefixes are ignored.
     */
    private void parseResult(String data) {
        String result = data.substring(0, 6);
        switch (result) {
            // Reset acknowledged: the local tables are deleted, the app returns to MainActivity,
            // and a clear-data broadcast is sent for other listeners.
            case "BBF602":
                L.e(TAG, result);
                DBManager dbManager = DBManager.getInstance(mContext);
                dbManager.deleteTable();
                UiManager.switcher(ct, MainActivity.class);
                //清除表里的所有数据
                Intent intent = new Intent("android.action.clear.data_f5");
                sendBroadcast(intent);
                break;
            // Replaces the shared switch state with the band's reply, so later toggles build
            // frames from it. The checkboxes are not refreshed from it.
            case "BBC406":
                L.e(TAG, "isMearsure--" + data);
                heartRateSwitch = ParseHeartRateSwitch.getHeartRateSwitch(data);
                break;
            // Stores the value setSleepSwitch last chose. The preference changes only after the
            // band confirms the frame.
            case "BBA405":
                L.e(TAG, "set--ok" + result);
                SharedUtil.setParam(this, "sleep_switch", sleepSwitch);
                break;
        }

    }

    /**
     * Builds the frame as "BB2405" + start hour + start minute + end hour + end minute + "AA" or
     * "55", each field taken as stored. With the times never saved nothing is sent, as the frame
     * would lack fields. The switch is stored when the band acknowledges it.
     */
    public void setSleepSwitch(boolean isOn) {
        String sStartRegionH = (String) SharedUtil.getParam(this, "start_region_hour", "");
        String sStartRegionM = (String) SharedUtil.getParam(this, "start_region_minute", "");
        String sEndRegionH = (String) SharedUtil.getParam(this, "end_region_hour", "");
        String sEndRegionM = (String) SharedUtil.getParam(this, "end_region_minute", "");
        // Only the two hour values are checked. An empty minute adds nothing to the frame. For
        // example, 22, 00, 07, 30 with the switch on gives "BB240522000730AA".
        if (TextUtils.isEmpty(sStartRegionH) || TextUtils.isEmpty(sEndRegionH)) {
            return;
        }
        // On the early return above, sleepSwitch and the band keep the old value even though the
        // checkbox has already changed.
        sleepSwitch = isOn ? "AA" : "55";
        String requestData = "BB2405" + sStartRegionH + sStartRegionM + sEndRegionH + sEndRegionM + sleepSwitch;
        L.e(TAG, "set--sleep" + requestData);
        bleHelper.sendData(this, requestData);

    }

    private BroadcastReceiver myreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the band-data action is handled. Its "data_reciver" extra is passed to
            // parseResult unchanged.
            switch (action) {
                case "action.reciver.data_f5":
                    String data = intent.getStringExtra("data_reciver");
                    parseResult(data);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myreceiver != null) unregisterReceiver(myreceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sleep_area_layout:
                Map<String , Object> map = new HashMap<>();
                // Passes the current checkbox state as "switch" to the sleep preference screen.
                map.put("switch",sleepIntervalBox.isChecked() ? "AA" : "55");
                // Any state other than STATE_DISCONNECTED, connecting included, lets the screen
                // open. Otherwise a disconnect message is shown.
                if(BleHelper.mConnectionState!= BluetoothGatt.STATE_DISCONNECTED) {
                    UiManager.switcher(this, map, SleepPreferenceActivity.class);
                }else{
                    T.showCenter(ct,rs.getString(R.string.ble_disconnect));
                }
                break;
            case R.id.version_layout:
                UiManager.switcher(this, VersionActivity.class);
                break;
        }
    }
}
