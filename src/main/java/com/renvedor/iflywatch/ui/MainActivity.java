/*
 * Runs the app's main screen for a connected Bluetooth device: a two-tab fragment area, a sport
 * tab that opens another screen, and a left drawer. The drawer's header shows connection and
 * battery state, and its items send device commands or open settings screens. onCreate wires the
 * views, binds BLEService and registers a broadcast receiver. The receiver passes device messages
 * to parseResult, which updates stored settings and the header, and it drives the sync progress
 * dialog. The OTA agent's check and download callbacks store a found firmware's version,
 * description, size and path in shared preferences, and showUpgradeDialog later reads them back.
 */
package com.renvedor.iflywatch.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.ShareSDK;

import com.redstone.ota.callback.IConfigCallback;
import com.redstone.ota.callback.IDeviceInfoCallback;
import com.redstone.ota.callback.RsCheckRequestCallback;
import com.redstone.ota.callback.RsDownloadRequestCallback;
import com.redstone.ota.main.RsFwUpdatePackage;
import com.redstone.ota.main.RsOtaAgent;
import com.tencent.open.utils.SystemUtils;
import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.adapter.MenuAdapter;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.DrawerMenu;
import com.renvedor.iflywatch.bean.WarnSwitch;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.ble.parse.ParseWarnSwitch;
import com.renvedor.iflywatch.db.gen.WarnSwitchDao;
import com.renvedor.iflywatch.manager.DataManager;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.ui.gps1.SportRunStartActivity;
import com.renvedor.iflywatch.ui.menu.DeviceManagerActivity;
import com.renvedor.iflywatch.ui.menu.ManagegifActivity;
import com.renvedor.iflywatch.ui.menu.TakePhotoActivity;
import com.renvedor.iflywatch.ui.menu.WarnActivity;
import com.renvedor.iflywatch.ui.my.TargetActivity;
import com.renvedor.iflywatch.utils.CommonUtil;
import com.renvedor.iflywatch.utils.FileUtils;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.RsSystemProperties;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.utils.StringUtil;
import com.renvedor.iflywatch.utils.T;
import com.renvedor.iflywatch.widget.CircleImageView;
import com.renvedor.iflywatch.widget.LoadDataDialog1;
import com.renvedor.iflywatch.widget.RsUpdateDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = "MainActivity";

    /**
     * Filled by MainActivity$$ViewInjector during ButterKnife.inject and cleared in onDestroy;
     * they are package-private so the generated injector can assign them.
     */
    @InjectView(R.id.tab_home)
    ImageButton tabHome;
    @InjectView(R.id.tab_my)
    ImageButton tabMy;

    @InjectView(R.id.tab_sport)
    ImageButton tabSport;

    @InjectView(R.id.lv_left_menu)
    ListView lvLeftMenu;
    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @InjectView(R.id.frame_layout)
    FrameLayout frameLayout;


    /**
     * Created lazily by fragmentSwitch or recovered by tag in onCreate; a non-null value decides
     * whether a fragment is shown or newly added.
     */
    private HomeFragment homeFragment;
    private MyFragment myFragment;
    private FragmentManager fm;
    private List<DrawerMenu> datas;
    private MenuAdapter menuAdapter;

    /**
     * Views from the drawer header layout, found once in initMenuView and rewritten by
     * setLeftViewHead on each connection or battery change.
     */
    CircleImageView circleImageView;
    TextView deviceNameTxt;
    ImageView blueStatusImg;

    TextView electricityTxt;
    ImageView electricityImg;

    /**
     * Sync progress dialog; showDialog sets its maximum and resets it, and the progress broadcast
     * advances it.
     */
    public LoadDataDialog1 loadDataDialog = null;
    private RsUpdateDialog mUpdateDialog = null;
    /**
     * appContext is static because the static MyConfigInfo reads it for the download path. The
     * other static strings hold the last check result until the download callbacks copy it into
     * preferences.
     */
    private static Context appContext = null;
    private static String updata_path = "";
    private static String checkVersion = "";
    private static String verDescription = "";
    private static String versionSize = "";
    /**
     * Correlator of the last checked package. It is stored as upload_key by the download
     * callbacks, and the upload success and failure broadcasts report against it.
     */
    private String mkey = null;


    /**
     * Index 0 tags the home fragment and index 1 the my fragment; the same tags are used to add
     * and to find them, so the two uses must agree.
     */
    private String[] fragmentTags = new String[]{"home", "my"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fm = getSupportFragmentManager();
        // 从缓存中获取已有的Fragment实例
        if (savedInstanceState != null) {
            // After a recreation the fragments may already exist under their tags; keeping these
            // references lets fragmentSwitch show them instead of adding second copies.
            homeFragment = (HomeFragment) fm.findFragmentByTag(fragmentTags[0]);
            myFragment = (MyFragment) fm.findFragmentByTag(fragmentTags[1]);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, because injection finds the views in the inflated
        // layout, and before setupView, which uses them.
        ButterKnife.inject(this);


        setupView();
        // 显示首页
        fragmentSwitch(R.id.tab_home);
        ShareSDK.initSDK(this);
        // Unregistered again in onDestroy.
        registerReceiver(receiver);
        // Binding is asynchronous; the service is only ready once serviceConnection's
        // onServiceConnected runs.
        bindBleService();

        initOTA();
        mUpdateDialog = new RsUpdateDialog(this);
        loadDataDialog = new LoadDataDialog1(this);

    }
    /**
     * On connect it takes the BLEService from the local binder and initialises it. Only on the
     * first run, tracked by first_install_one (default true), it clears the flag in both the
     * preferences and the service and starts the first sync order through DataManager.
     */
    protected ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            bleService = ((BLEService.LocalBinder) rawBinder).getService();
            bleService.initData();
            boolean isFirstInstall = (boolean) SharedUtil.getParam(ct, "first_install_one", true);
            if (isFirstInstall) {
                SharedUtil.setParam(MainActivity.this,"first_install_one",false);
                bleService.isFirstInstall = false;
                DataManager.firstSynOrder(MainActivity.this);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    protected  void bindBleService() {
        Intent gattServiceIntent = new Intent(this, BLEService.class);
        bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Only a cancelled answer to initBluetooth's enable request finishes the activity; other
     * results that are not OK are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // User chose not to enable Bluetooth.
        if (requestCode == REQUEST_OPEN_BT_CODE && resultCode != Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // take_photo_status holds the two characters stored by a BBD202 message, default 55. If it
        // is AA when the user returns to this screen, a fixed command string is sent to the
        // device.
        String photo_status = (String) SharedUtil.getParam(this, "take_photo_status", "55");
        if (photo_status.equals("AA")){
            bleHelper.sendData(this, "BB520255A5");
            L.e(TAG, "关闭拍照");
        }
    }

    /**
     * 初始化view
     */
    private void setupView() {
        // Must run first: it creates menuAdapter and the header views, which setLeftViewHead and
        // onResume use.
        initMenuView();
        // 初始化控件状态
        appContext = getApplicationContext();
        tabHome.setOnClickListener(this);
        tabSport.setOnClickListener(this);
        tabMy.setOnClickListener(this);
        // Home starts selected to match the fragmentSwitch(R.id.tab_home) call that follows in
        // onCreate.
        tabHome.setSelected(true);
    }
    /**
     * Initialize OTA module
     */
    public void initOTA() {
        // Hands the OTA agent singleton its check and download callbacks, device description and
        // configuration. The check started later by forceUpdate reports back to mCheckListener.
        RsOtaAgent.getInstance().setCheckListener(mCheckListener);
        RsOtaAgent.getInstance().setDownloadRequestCallback(mDownloadListener);
        RsOtaAgent.getInstance().setDeviceInfo(new MyDeviceInfo(this));
        RsOtaAgent.getInstance().setUpdateStrategy(new MyConfigInfo());
    }

    /**
     * Hides every existing fragment, then either adds the chosen one on first use or shows it, all
     * in a single transaction. Any other id just hides everything. Example: home first adds home;
     * then my hides home and adds my; a second home hides my and shows the kept home fragment.
     */
    private void fragmentSwitch(int tab) {

        FragmentTransaction transaction = fm.beginTransaction();

        // 先隐藏掉所有Fragment
        hideFragment(transaction);
        switch (tab) {
            case R.id.tab_home:

                if (homeFragment == null) {

                    // 没有实例，则加入

                    homeFragment = new HomeFragment();
                    transaction.add(R.id.frame_layout, homeFragment, fragmentTags[0]);

                } else {
                    // 已有实例直接显示
                    transaction.show(homeFragment);
                }
                break;
            case R.id.tab_my:


                if (myFragment == null) {
                    myFragment = new MyFragment();

                    transaction.add(R.id.frame_layout, myFragment, fragmentTags[1]);

                } else {
                    // 已有实例直接显示
                    transaction.show(myFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 隐藏掉所有Fragment
     *
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);}

        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    /**
     * Clears the selected state of all three tab buttons before onClick marks one.
     */
    public void unSelected() {

        tabHome.setSelected(false);
        tabSport.setSelected(false);
        tabMy.setSelected(false);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tab_home:

                unSelected();

                tabHome.setSelected(true);
                fragmentSwitch(R.id.tab_home);

                break;
            // The sport tab opens a separate screen instead of a fragment and does not call
            // unSelected first, so the previous tab stays marked as well.
            case R.id.tab_sport:
                tabSport.setSelected(true);
                UiManager.switcher(this, SportRunStartActivity.class);
                break;
            case R.id.tab_my:

                unSelected();


                tabMy.setSelected(true);

                fragmentSwitch(R.id.tab_my);
                break;
        }

    }
    private static final int REQUEST_OPEN_BT_CODE = 0;
    /**
     * Takes the adapter from bleHelper and initialises the helper once if it has none yet. If
     * Bluetooth is off, it asks the user to turn it on; the answer arrives in onActivityResult
     * with REQUEST_OPEN_BT_CODE.
     */
    public void initBluetooth() {
        mBluetoothAdapter = bleHelper.mBluetoothAdapter;
        if (mBluetoothAdapter == null && bleHelper.initialize()) {
            mBluetoothAdapter = bleHelper.mBluetoothAdapter;
        }
        //打开蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_OPEN_BT_CODE);
        }
    }
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Every return to the screen redraws the drawer list and checks Bluetooth again, so the enable
     * request can appear again after Bluetooth is switched off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        menuAdapter.notifyDataSetChanged();
        initBluetooth();
        L.e(TAG, "onResumeMainActivity");
    }

    /**
     * Total number of sync orders reported by DataManager; progress updates are capped at this
     * value.
     */
    private int maxProgress;
    /**
     * Closes any open dialog, then resets the shared BLEService.orderCount to zero and restarts
     * the dialog at 0 of maxProgress.
     */
    public void showDialog(){
        if(loadDataDialog != null)
        {
            loadDataDialog.dismiss();
        }
        maxProgress = DataManager.getCountOrder(this);
        L.e("max--", "" + maxProgress);
        BLEService.orderCount = 0;
        loadDataDialog.setMaxProgress(maxProgress);
        loadDataDialog.setProgress(BLEService.orderCount);
        loadDataDialog.show();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clears the injected views, then unbinds the service and unregisters the receiver that
     * onCreate set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        L.e(TAG, "onDestroyMainActivity");
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Builds the menu data, then inflates the drawer header into the list without attaching it,
     * keeps its status views in fields, and adds it as the list's header. Because of that header,
     * click positions are shifted by one: position 0 is the header and the menu entries start at
     * 1.
     */
    private void initMenuView() {
        initMenuData();
        // init左边菜单头布局
        View headerView = inflater.inflate(R.layout.drawer_header, lvLeftMenu,
                false);
        //头像
        circleImageView = (CircleImageView) headerView.findViewById(R.id.user_name_img);
        //设备名称
        deviceNameTxt = (TextView) headerView.findViewById(R.id.device_name_txt);
        //蓝牙链接状态
        blueStatusImg = (ImageView) headerView.findViewById(R.id.blue_status_img);
        //电量百分比
        electricityTxt = (TextView) headerView.findViewById(R.id.electricity_txt);
        //电量显示图片
        electricityImg = (ImageView) headerView.findViewById(R.id.electricity_img);

        ImageView brightImg = (ImageView) headerView.findViewById(R.id.bright_img);
        TextView brightTxt = (TextView) headerView.findViewById(R.id.bright_title);
        brightImg.setImageResource(R.mipmap.menu_1);
        brightTxt.setText(getResources().getString(R.string.light_screen));

        // The switch's selected state stands for bright screen on. A tap flips it and sends it to
        // the device; BBA708 and BBA608 replies in parseResult later overwrite it with the
        // device's value.
        switchTxt = (TextView) headerView.findViewById(R.id.bright_switch);
        switchTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switchTxt.setSelected(!switchTxt.isSelected());
                setBrightScreen(switchTxt.isSelected());

            }
        });
        lvLeftMenu.addHeaderView(headerView);

        menuAdapter = new MenuAdapter(this, datas);
        lvLeftMenu.setAdapter(menuAdapter);
        // Placed after setAdapter because setLeftViewHead calls notifyDataSetChanged on
        // menuAdapter.
        setLeftViewHead();
        lvLeftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1 and 2 send fixed command strings. 3 and 5 open their screens only
                // when the connection state is not disconnected and otherwise show a centred
                // toast. 4 and 6 open their screens regardless. 7 opens a web page through
                // ACTION_VIEW.
                switch (position) {
                    case 1:
                        //拍照
                        bleHelper.sendData(ct,"BB5202AAA5");
                        break;
                    case 2:
                        bleHelper.sendData(ct, "BB2C02AA5A");
                        break;
                    case 3:
                        //提醒设置

                        if (BleHelper.mConnectionState != BluetoothProfile.STATE_DISCONNECTED) {
                            UiManager.switcher(ct,WarnActivity.class);
                        }else {
                            T.showCenter(ct, rs.getString(R.string.ble_disconnect));
                        }
                        break;
                    case 4:
                        //手环管理
                        UiManager.switcher(ct,DeviceManagerActivity.class);
                        break;
                    case 5:
                        //目标设置
                        if (BleHelper.mConnectionState != BluetoothProfile.STATE_DISCONNECTED) {
                            UiManager.switcher(ct,TargetActivity.class);
                        }else {
                            T.showCenter(ct, rs.getString(R.string.ble_disconnect));
                        }
                        break;
                    case 6:
                        UiManager.switcher(ct,ManagegifActivity.class);
                        break;
                    case 7:
                        Uri uri = Uri.parse("http://www.vendor.example/wearables/f1/");
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                        break;


                }
            }
        });
    }

    /**
     * init左边布局菜单列表
     */
    private void initMenuData() {
        // Pairs the icon array and the text array by index, so the text array's length sets the
        // entry count; a missing icon at an index gives resource id 0. The TypedArray is recycled
        // once it has been read.
        datas = new ArrayList<DrawerMenu>();

        TypedArray typedArray = getResources().obtainTypedArray(R.array.left_menu_icon);

        String[] leftMenuTxt = rs.getStringArray(R.array.left_menu_txt);

        for (int i = 0; i < leftMenuTxt.length; i++) {
            DrawerMenu menu = new DrawerMenu(typedArray.getResourceId(i, 0),
                    leftMenuTxt[i], false);
            datas.add(menu);
        }
        typedArray.recycle();
    }

    /**
     * switchTxt is the bright-screen switch in the drawer header. dao and warnSwitch are shared by
     * setBrightScreen and parseResult.
     */
    private TextView switchTxt;
    private WarnSwitchDao dao;
    private WarnSwitch warnSwitch;
    /**
     * Loads the stored warning-switch row with row id 1 and sets its bright-screen flag to AA for
     * on or 55 for off. It then sends the whole row, encoded by ParseWarnSwitch, to the device.
     * Without a stored row nothing is sent, and the toggle only changes the view.
     */
    private  void setBrightScreen(boolean flag){
        dao = App.getInstance().getDaoSession().getWarnSwitchDao();
        warnSwitch = dao.loadByRowId(1);
        if (warnSwitch != null){
            warnSwitch.setBrightScreen(flag?"AA":"55");
            String setData = ParseWarnSwitch.setWarnStatus(warnSwitch);
            bleHelper.sendData(this, setData);
            L.e(TAG, "setBrightScreen"+setData);
        }

    }
    /**
     * 收听广播
     */
     public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.reciver.data_f5":
                    // Raw device data arrives in this extra and goes to parseResult.
                    String re_data = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                    parseResult(re_data);
                    break;
                case "action.service.disconnected_f5":
                    // After a disconnect, both dialogs are closed so no sync or upgrade prompt
                    // stays open. The header is then redrawn in its disconnected state.
                    if(loadDataDialog != null)
                    {
                        loadDataDialog.dismiss();
                    }
                    if (mUpdateDialog !=null){
                        mUpdateDialog.dismiss();
                    }
                    //BLE服务断开
                    setLeftViewHead();
                    break;
                case "action.service.connected_f5":

                    setLeftViewHead();
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    break;
                case "action.reciver.progress_f5":
                    // The extra is a decimal count, parsed on the UI thread and capped at
                    // maxProgress. Example: 12 received during a 10-order sync shows 10.
                    final String receiveData = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                    L.e(TAG, "receiveData--" + receiveData);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int pro = Integer.parseInt(receiveData);
                            if(pro >= maxProgress)
                            {
                                pro = maxProgress;
                            }
                            if(loadDataDialog != null)
                            {
                                loadDataDialog.setProgress(pro);
                            }

                        }
                    });
                    break;
                case "action.data.Synchronization_start_f5"://开始同步数据
                {
                    // A sync start both opens the progress dialog and forces an OTA check, whose
                    // result reaches mCheckListener.
                    showDialog();
                    RsOtaAgent.getInstance().forceUpdate(context);
                }
                break;
                case "action.data.Synchronization_finish_f5":
                {
                    if(loadDataDialog != null)
                    {
                        loadDataDialog.dismiss();
                    }
                }
                break;
                case "action.reciver.firmware_upgrade_f5":
                {
                    // show_update is false by default and is stored as false by the download
                    // callbacks, which shows the upgrade prompt. Only true skips the prompt and
                    // goes straight to synchronising.
                    boolean show_flag = (boolean) SharedUtil.getParam(ct, "show_update", false);
                    if(!show_flag)
                    {
                        showUpgradeDialog();
                    }else{
                        DataManager.startSynchronize(ct);
                    }

                }
                break;
                case "action.dfu.start_f5"://固件升级
                {

                    UiManager.switcher(ct, FirmUpdateActivity.class);

                }
                break;
                case "android.upload.success_f5"://上传成功
                    // Both upload results report against the correlator saved as upload_key, with
                    // a different status code for success and for failure. If no key was stored,
                    // an empty string is reported.
                    String upload_key = (String) SharedUtil.getParam(ct, "upload_key", "");
                    L.e(TAG, "" + upload_key);
                    RsOtaAgent.getInstance().report(getApplicationContext(), upload_key, 1600);
                    break;
                case "android.upload.fail_f5"://上传失败
                    String upload_key1 = (String) SharedUtil.getParam(ct, "upload_key", "");
                    L.e(TAG, "" + upload_key1);
                    RsOtaAgent.getInstance().report(getApplicationContext(), upload_key1, 1608);
                    break;
                case "android.action.clear.data_f5":
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    break;
            }
        }
    };

    /**
     * 处理数据
     */

    private String percent;
    /**
     * Dispatches on the first six characters; messages of six characters or fewer are ignored.
     * BBF101 updates the stored battery level and the header. BBD202 stores the next two
     * characters as the photo status and opens TakePhotoActivity when they are AA. BBA708 reads
     * element 6 of the split message as the bright-screen flag. BBA608 decodes the warning-switch
     * settings, stores them and mirrors their bright-screen flag. Example: BBD202AA stores AA and
     * opens the photo screen.
     */
    public void parseResult(String result) {
        String[] datas;
        if (result.length() > 6) {
            switch (result.substring(0, 6)) {
                case "BBF101":
                    parseElectricity(result);
                    setLeftViewHead();
                    break;

                case "BBD202":
                    String photo_status = result.substring(6, 8);
                    SharedUtil.setParam(this, "take_photo_status", photo_status);
                    switch (result.substring(6, 8)) {

                        case "AA":
                            UiManager.switcher(this,TakePhotoActivity.class);
                            break;

                    }

                    break;
                case  "BBA708":
                    datas = StringUtil.string2StringArray(result);
                    String brightScreen = datas[6];
                    switchTxt.setSelected(brightScreen.equals("AA"));
                    break;
                case  "BBA608":
                    L.e(TAG, result);
                    dao = App.getInstance().getDaoSession().getWarnSwitchDao();
                    warnSwitch = ParseWarnSwitch.getWarnStatus(result);
                    // insertOrReplace stores the decoded settings; setBrightScreen later reads
                    // them back by row id 1 before re-encoding them.
                    dao.insertOrReplace(warnSwitch);
                    switchTxt.setSelected(warnSwitch.getBrightScreen().equals("AA"));
                    break;

            }
        }
    }

    /**
     * 解析电量
     */
    private void parseElectricity(String result){
        // Converts element 0 of the split message with StringUtil.getPercent and stores the
        // integer before the % sign under electricity, which setLeftViewHead reads. Example: a
        // result of "80%" stores 80.
        String[] datas = StringUtil.string2StringArray(result);
        percent = StringUtil.getPercent(Float.parseFloat(datas[0]), 10);
        SharedUtil.setParam(this, "electricity",Integer.parseInt(percent.split("%")[0]));
    }
    /**
     * 更新头部内容
     */
    public void setLeftViewHead() {
        // Below STATE_CONNECTED (disconnected or connecting), the header blanks the name, clears
        // the stored device_name and shows the Bluetooth-off icon. At or above it, which includes
        // disconnecting, the avatar is chosen from the stored reserve_name; an unrecognised name
        // keeps the current avatar. The stored battery percent is mapped to five icons in 20-point
        // bands, so 65 gives power_4 and 15 gives power_1.
        if(BleHelper.mConnectionState < BluetoothProfile.STATE_CONNECTED)
        {
            electricityTxt.setText("");

            deviceNameTxt.setText("---");
            SharedUtil.setParam(this, "device_name", "");
            electricityTxt.setText("");
            blueStatusImg.setBackgroundResource(R.mipmap.bluetooth_off);
            electricityImg.setVisibility(View.INVISIBLE);
            menuAdapter.notifyDataSetChanged();
        }else if(BleHelper.mConnectionState >= BluetoothProfile.STATE_CONNECTED){
            electricityImg.setVisibility(View.VISIBLE);

            String deviceName = (String) SharedUtil.getParam(this,"reserve_name","");

            if(deviceName.equals("IFLY F5") || deviceName.equals("F1") || deviceName.equals("F1 DFU"))
            {
                circleImageView.setImageResource(R.mipmap.hand_f1);
            }else if(deviceName.equals("CUBOT S1") || deviceName.equals("CUBOT S1 DFU"))
            {
                circleImageView.setImageResource(R.mipmap.hand_f3);
            }else if(deviceName.equals("CUBOT V9") || deviceName.equals("CUBOT DFU F2"))
            {
                circleImageView.setImageResource(R.mipmap.hiband_v9);
            }
            deviceNameTxt.setText(deviceName);
            int powerNum = (int) SharedUtil.getParam(this, "electricity",0);
            if (powerNum >= 80) {
                electricityImg.setBackgroundResource(R.mipmap.power_5);
            } else if (powerNum >= 60 && powerNum < 80) {
                electricityImg.setBackgroundResource(R.mipmap.power_4);
            } else if (powerNum >= 40 && powerNum < 60) {
                electricityImg.setBackgroundResource(R.mipmap.power_3);
            } else if (powerNum >= 20 && powerNum < 40) {
                electricityImg.setBackgroundResource(R.mipmap.power_2);
            } else {
                electricityImg.setBackgroundResource(R.mipmap.power_1);
            }
            blueStatusImg.setBackgroundResource(R.mipmap.bluetooth_on);
            menuAdapter.notifyDataSetChanged();

        }
    }
    /**
     * 监听back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, and the event is
        // reported as handled; other keys take the default path.
        boolean flag = true;
        L.e(TAG, "KeyEvent.KEYCODE_BACK  ");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
        super.onBackPressed();
    }

    /**
     * 弹出升级提示
     */
    private void showUpgradeDialog() {
        String serviceVersion = (String) SharedUtil.getParam(ct, "check_version", "");//服务器版本号
        String description = (String) SharedUtil.getParam(ct, "verDescription", "");//版本描述
        String versionSize = (String) SharedUtil.getParam(ct, "version_size", "");
        mUpdateDialog.setVersionName(serviceVersion);
        mUpdateDialog.setVersionBrief(description);
        mUpdateDialog.setVersionSize(versionSize);
        mUpdateDialog.setCheckBox(false);
        mUpdateDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (R.id.redstone_tv_dialog_confirm == v.getId()) {
                    String versionPath = (String) SharedUtil.getParam(ct, "dfu_path", "");
                    if(!TextUtils.isEmpty(versionPath))
                    {
                        L.e(TAG,"----"+FileUtils.fileIsExists(versionPath));
                    }
                    if (TextUtils.isEmpty(versionPath) || !FileUtils.fileIsExists(versionPath)) {
                        SharedUtil.setParam(ct, "check_version", "");
                        SharedUtil.setParam(ct, "verDescription","");
                        SharedUtil.setParam(ct, "version_size", "");
                        SharedUtil.setParam(ct, "dfu_path", "");
                        SharedUtil.setParam(ct, "show_update", false);

                        T.showCenter(appContext, appContext.getResources().getString(R.string.dfu_not_file));
                    }else{
                        UiManager.switcher(ct, FirmUpdateActivity.class);
                    }

                } else if (R.id.redstone_tv_dialog_cancel == v.getId()) {
                    DataManager.startSynchronize(ct);
                }
                mUpdateDialog.dismiss();
            }
        });
        mUpdateDialog.show();
    }

    /**
     * Fixed configuration given to the OTA agent: a check interval of 24 * 60 = 1440 in the
     * agent's unit, and downloads into the app cache directory. Storage, memory and battery checks
     * are all reported as available. The download path depends on appContext, which setupView
     * sets.
     */
    private static class MyConfigInfo implements IConfigCallback {

        @Override
        public int getCheckInterval() {
            return 24 * 60;
        }

        @Override
        public String getOTAServerUrl() {
            return "https://fota.redstone.net.cn:6100/service/request";
        }

        @Override
        public boolean isAutoDownloadUPOnlyWifi() {
            return true;
        }

        @Override
        public String getUPDownloadPath() {
            return appContext.getCacheDir().getAbsolutePath();
        }

        @Override
        public boolean isUPDownloadPathStorageAvailable() {
            return true;
        }

        @Override
        public boolean isDevMemoryAvailable() {
            return true;
        }

        @Override
        public boolean isDevBatteryAvailable() {
            return true;
        }

        @Override
        public String getReportServerUrl() {
            return "https://fota.redstone.net.cn:6100/service/report";
        }
    }
    /**
     * check listener
     */
    RsCheckRequestCallback mCheckListener = new RsCheckRequestCallback() {
        @Override
        public void onStart() {
            L.e("onStart()");
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onLoading() {
            L.e("mCheckListener--onLoading()");
        }

        @Override
        public void onSuccess(RsFwUpdatePackage updatePackage) {
            if (updatePackage != null) {
                mkey = updatePackage.getCorrelator();
                checkVersion = updatePackage.getVersion();
                versionSize = CommonUtil.getSizeDesc(updatePackage.getSize());
                L.e(TAG, "checkVersion--" + checkVersion);
                verDescription = updatePackage.getDescription();
                L.e(TAG, "verDescription--" + verDescription);
                String serverVersion = (String) SharedUtil.getParam(ct, "check_version", "");//服务器版本号
                L.e(TAG, "serverVersion--" + serverVersion);
                int compareResult = SystemUtils.compareVersion(checkVersion, serverVersion);
                L.e(TAG, "" + compareResult);
                if (compareResult > 0) {
                    RsOtaAgent.getInstance().download(ct,updatePackage);
                    updata_path = updatePackage.getFileSavePath();
                }
                L.e(TAG, "updatePackage path = " + updata_path);
            }
        }

        @Override
        public void onFailure(int errorCode) {
        }
    };

    /**
     * download listener
     */
    RsDownloadRequestCallback mDownloadListener = new RsDownloadRequestCallback() {
        @Override
        public void onStart() {
            L.e("onStart()--mDownloadListener");
        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onLoading(long total, long current) {
            L.e("onLoading()--mDownloadListener");
        }

        @Override
        public void onPause() {
            L.e("onPause()--mDownloadListener");
        }

        @Override
        public void onResume() {
            L.e("onResume()--mDownloadListener");
        }

        @Override
        public void onSuccess() {
            if (!TextUtils.isEmpty(updata_path)) {
                L.e(TAG, "" + FileUtils.fileIsExists(updata_path));
            }
            if (FileUtils.fileIsExists(updata_path)) {
                SharedUtil.setParam(ct, "upload_key", mkey);
                SharedUtil.setParam(ct, "check_version", checkVersion);
                SharedUtil.setParam(ct, "verDescription", verDescription);
                SharedUtil.setParam(ct, "version_size", versionSize);
                SharedUtil.setParam(ct, "dfu_path", updata_path);
                SharedUtil.setParam(ct, "show_update", false);
            }
        }

        @Override
        public void onFailure(int code) {
            if (!TextUtils.isEmpty(updata_path)) {
                L.e(TAG, "" + FileUtils.fileIsExists(updata_path));
            }
            if (!FileUtils.fileIsExists(updata_path)) {
                SharedUtil.setParam(ct, "upload_key", mkey);
                SharedUtil.setParam(ct, "check_version", "");
                SharedUtil.setParam(ct, "verDescription","");
                SharedUtil.setParam(ct, "version_size", "");
                SharedUtil.setParam(ct, "dfu_path", "");
                SharedUtil.setParam(ct, "show_update", false);
            }
        }
    };

    /**
     * 设备信息回调
     */
    private class MyDeviceInfo implements IDeviceInfoCallback {

        private static final String UNKNOWN = "unknown";

        private Context mContext;
        MyDeviceInfo(Context ctx) {
            mContext = ctx;
        }

        @Override
        public String getManufacturer() {
            // Maps the stored reserve_name to one of three manufacturer strings; an empty or
            // unrecognised name falls back to the initial value.
            String macName = (String) SharedUtil.getParam(ct,"reserve_name","");
            String manufacturer = "F5";
            if(!TextUtils.isEmpty(macName))
            {
                if(macName.equals("CUBOT S1") || macName.equals("CUBOT S1 DFU"))
                {
                    manufacturer = "CUBOT S1";
                }else if(macName.equals("F1") || macName.equals("IFLY F5") || macName.equals("F1 DFU"))
                {
                    manufacturer = "F5";
                }else if(macName.equals("CUBOT V9") || macName.equals("CUBOT DFU F2"))
                {
                    manufacturer = "CUBOT V9";
                }
            }
            return manufacturer;
        }

        @Override
        public String getModel() {
            return "A";
        }

        @Override
        public String getDeviceId() {
            // Prefixes the stored device address with MAC:; with no stored address only the prefix
            // is returned.
            String address = (String) SharedUtil.getParam(mContext,"reserve_address","");
            return "MAC:"+address;
        }

        @Override
        public String getCarrier() {
            // Returns the first five characters of the subscriber id, or unknown when the id is
            // empty or any exception occurs. Such exceptions include a refused permission or an id
            // shorter than five characters.
            String str = UNKNOWN;
            try {
                final TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String subscriberId = tm.getSubscriberId();
                if (!isEmpty(subscriberId)) {
                    str = subscriberId.substring(0, 5);
                }
            } catch (Exception e) {

            }
            return str;
        }

        @SuppressWarnings("deprecation")
        private String getWifiMacAddress() {
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            if (isEmpty(mac)) {
                mac = UNKNOWN;
            }
            return mac;
        }

        private String getString(String property) {
            return RsSystemProperties.get(property, UNKNOWN);
        }

        private boolean isEmpty(String str) {
            return str == null || str.length() == 0;
        }

        @Override
        public String getFirmwareVersion() {
            // Reports my_version, except when check_version is non-empty and my_version compares
            // above it; in that case check_version is reported instead.
            String version = (String) SharedUtil.getParam(ct, "my_version", "");
            String serverVersion = (String) SharedUtil.getParam(ct, "check_version", "");
            int compareResult = SystemUtils.compareVersion(version, serverVersion);
            if (compareResult > 0 && !TextUtils.isEmpty(serverVersion)) {
                version = serverVersion;
            }
            L.e("mVersion", version);
            return version;
        }

        @Override
        public String getSystemReleaseVersion() {
            return "V0.4";
        }
    }


}
