/*
 * Runs a firmware update of the watch over Bluetooth and shows its progress. onCreate reads the
 * saved device name and address. If the stored ble_mode is 0, it calls enableTXNotification and
 * waits for the action.dfu.start_f5 broadcast; for any other value it starts the update at once
 * from the stored zip path. The DFU service reports back through mDfuProgressListener, which
 * updates the status text and progress ring and moves upgradestatus through its states. Two
 * timers, armed at 60 s and 300 s, read upgradestatus and close the screen if the update never
 * started or never succeeded, and ble_mode in shared preferences carries the outcome to the next
 * visit.
 */
package com.renvedor.iflywatch.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.ble.MacAdressChange;
import com.renvedor.iflywatch.dfu.DFUService;
import com.renvedor.iflywatch.dfu.DfuProgressListeners;
import com.renvedor.iflywatch.utils.FileUtils;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.utils.T;
import com.renvedor.iflywatch.widget.RoundProgressBar;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class FirmUpdateActivity extends BaseActivity {

    /**
     * Upgrade states held in upgradestatus: 3 not started, 4 DFU service launched, 5 progress
     * reported, 6 error reported, 7 completed; the two timeout runnables compare against them.
     */
    private static int START_UPGRAD = 3;
    private static int DFU_STARTING = 4;
    private static int UPGRADING = 5;
    private static int UPGRADE_FAULT = 6;
    private static int UPGRADE_SUCCESS = 7;
    @InjectView(R.id.upgrade_status_txt)
    TextView upgradeStatusTxt;
    private PowerManager pManager;
    /**
     * Held from checkUpdateMode until onDestroy so the screen stays bright for the whole update.
     */
    private PowerManager.WakeLock mWakeLock;
    private String path = "";
    /**
     * Saved watch address; updateVersion passes it through MacAdressChange.macAdressAdd before
     * giving it to the DFU initiator.
     */
    private String mDeviceAddress;
    private String mDeviceName;
    private String TAG = "FirmUpdateActivity";
    /**
     * Changed only by updateVersion, the progress listener, onDfuCompleted and onError, and read
     * by both timeouts.
     */
    private int upgradestatus = START_UPGRAD;
    /**
     * 判断是否更新成功
     */
    private boolean isUpload = false;
    /**
     * ble_mode as read at start: 0 takes the normal branch, while any other value, such as 1 left
     * by an earlier pass or 2 left by the 300 s timeout, goes straight to updateVersion.
     */
    private int mode;
    /**
     * Read from the same preference as mDeviceName; startTimeoutRunnable compares it with "CUBOT
     * S1".
     */
    private String deviceName;
    /**
     * Found by the same id as the injected upgradeStatusTxt, so both fields point at one view; the
     * listener writes through this one.
     */
    private TextView statusTxt;
    private RoundProgressBar progressBar;
    private TextView txt_des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before checkUpdateMode, so an action.dfu.start_f5 broadcast that arrives soon
        // after the enable call is already received.
        registerReceiver(receiver);
        setContentView(R.layout.activity_update);
        ButterKnife.inject(this);
        initView();
        checkUpdateMode();
        // Both timers count from creation, not from the start of the transfer, and onDestroy
        // removes them.
        mHandler.postDelayed(startTimeoutRunnable, 60 * 1000);
        mHandler.postDelayed(completionTimeoutRunnable, 300 * 1000);
    }

    public void initView() {
        deviceName =(String) SharedUtil.getParam(this, "reserve_name", "");

        statusTxt = (TextView) findViewById(R.id.upgrade_status_txt);
        txt_des = (TextView) findViewById(R.id.txt_des);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        mDeviceAddress = (String) SharedUtil.getParam(this, "reserve_address", "");
        mDeviceName = (String) SharedUtil.getParam(this, "reserve_name", "");
    }
    //检测升级模式
    private void checkUpdateMode(){
        // ble_mode links visits: this method sets 1, onProgressChanged at 100% and onDfuCompleted
        // set 0, and the 300 s timeout sets 2.
        mode = (int) SharedUtil.getParam(this, "ble_mode", 0);
        // In this branch updateVersion is not called directly; it runs once the receiver gets
        // action.dfu.start_f5.
        if (mode == 0) {//正常模式
            // Written first, so a second visit before the update ends reads 1 and skips straight
            // to updateVersion.
            SharedUtil.setParam(this, "ble_mode", 1);
            L.e(TAG, "使能开始");
            String deviceName = (String) SharedUtil.getParam(this, "reserve_name", "");
            if (deviceName.equals("CUBOT V9")) {
                bleHelper.enableTXNotification(2);
            } else {
                bleHelper.enableTXNotification(3);
            }
        } else { //Dfu模式
            updateVersion();
        }
        pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on, and ON_AFTER_RELEASE resets the
        // user-activity timer on release, so the screen does not go dark the moment onDestroy lets
        // go.
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mWakeLock.acquire();
    }
    //开始升级
    public void updateVersion() {
        path = (String) SharedUtil.getParam(this, "dfu_path", "");
        if (!TextUtils.isEmpty(path)) {
            L.e(TAG, "----" + FileUtils.fileIsExists(path));
        }
        // 判断文件路径是否存在
        if (!TextUtils.isEmpty(path) && FileUtils.fileIsExists(path)) {
            // DFU_STARTING is what keeps the 60 s check from closing the screen while the service
            // connects.
            upgradestatus = DFU_STARTING;
            L.e(TAG, "path--" + path);
            L.e(TAG, "mDeviceName--" + mDeviceName);
            L.e(TAG, "mode--" + mode);
            final String deviceAddress = MacAdressChange.macAdressAdd(mDeviceAddress);//升级用mac地址
            L.e(TAG, "deviceAddress--" + deviceAddress);
            // The initiator only collects settings; nothing happens until start hands them to
            // DFUService, which then reports through the registered progress listener.
            final DfuServiceInitiator starter = new DfuServiceInitiator(deviceAddress)
                    .setDeviceName(mDeviceName)
                    .setKeepBond(false)
                    .setForceDfu(false)
                    .setDisableNotification(true)
                    .setPacketsReceiptNotificationsEnabled(true)
                    .setPacketsReceiptNotificationsValue(0)
                    .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                    .setZip(path);
            starter.start(this, DFUService.class);
        } else {
            // With no file present, the cached update info is cleared so the update prompt is not
            // offered again, and a toast is shown. The status stays START_UPGRAD, so the 60 s
            // timeout closes the screen.
            SharedUtil.setParam(ct,"check_version","");
            SharedUtil.setParam(ct,"verDescription","");
            SharedUtil.setParam(ct,"version_size","");
            SharedUtil.setParam(ct, "dfu_path", "");
            SharedUtil.setParam(ct, "show_update", false);
            T.showCenter(this, this.getResources().getString(R.string.dfu_not_file));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed only in onDestroy, so progress keeps reaching
        // this screen while it is paused.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.e(TAG, "onPauseFirmUpdateActivity");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending timeouts keeps them from calling finish or writing ble_mode after
        // the screen is gone.
        mHandler.removeCallbacks(startTimeoutRunnable);
        mHandler.removeCallbacks(completionTimeoutRunnable);
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
        // The lock is acquired in checkUpdateMode; the check covers a screen destroyed before that
        // ran.
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Callbacks that touch views post their work with runOnUiThread; callbacks left empty ignore
     * that stage.
     */
    public DfuProgressListener mDfuProgressListener = new DfuProgressListeners() {

        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusTxt.setText(R.string.dfu_status_connecting);
                }
            });
        }

        @Override
        public void onDeviceConnected(final String deviceAddress) {
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusTxt.setText(R.string.dfu_status_starting);
                }
            });

        }

        @Override
        public void onDfuProcessStarted(final String deviceAddress) {
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusTxt.setText(R.string.dfu_status_switching_to_dfu);
                }
            });
        }

        // Any progress report marks UPGRADING, which the 60 s check treats as started. At 100%
        // ble_mode returns to 0 before onDfuCompleted, so the next visit takes the normal-mode
        // branch again.
        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusTxt.setText(getResources().getString(R.string.dfu_status_uploading));
                    progressBar.setProgress(percent);
                    // Example: percent 42 shows "42%" beside a ring set to 42.
                    txt_des.setText(percent + "%");
                    L.e(TAG, "onProgressChangedprogress:" + percent + "%");
                    upgradestatus = UPGRADING;
                    if (percent == 100) {
                        SharedUtil.setParam(ct, "ble_mode", 0);
                        L.e(TAG, "100---onDfuCompleted---");
                    }
                }
            });
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusTxt.setText(R.string.dfu_status_validating);
                }
            });
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusTxt.setText(R.string.dfu_status_disconnecting);
                }
            });
        }

        @Override
        public void onDeviceDisconnected(final String deviceAddress) {
        }

        // After 200 ms it sends the success broadcast, then opens MainActivity with ota_sucess
        // true and finishes. Because upgradestatus is already UPGRADE_SUCCESS, the 300 s check
        // would do nothing even if it fired first.
        @Override
        public void onDfuCompleted(final String deviceAddress) {
            L.e(TAG, "onDfuCompleted---");
            upgradestatus = UPGRADE_SUCCESS;
            statusTxt.setText(R.string.dfu_status_completed);
            SharedUtil.setParam(ct, "ble_mode", 0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    sendUploadBroadcast("android.upload.success_f5");
                    isUpload = true;// 判断升级成功
                    intentCompleted(isUpload);
                }
            }, 200);
        }

        // upgradestatus is not changed here and stays DFU_STARTING or UPGRADING, so only the 300 s
        // check closes the screen, setting ble_mode to 2.
        @Override
        public void onDfuAborted(final String deviceAddress) {
            Message msg = Message.obtain();
            msg.what = 17;
            mHandler.sendMessage(msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txt_des.setText(R.string.dfu_status_aborted);
                }
            });
            // wait a bit before cancelling the notification
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(DfuBaseService.NOTIFICATION_ID);
                }
            }, 200);


        }

        // The status is recorded and the failure broadcast, as the success path does. The 60 s
        // timeout reacts to it only if it fires afterwards, and otherwise the 300 s timeout
        // finishes the screen.
        @Override
        public void onError(final String deviceAddress, int error, int errorType, final String message) {
            upgradestatus = UPGRADE_FAULT;
            sendUploadBroadcast("android.upload.fail_f5");
        }
    };

    /**
     * Finishing runs onDestroy, which removes the timeouts and the progress listener and releases
     * the wake lock.
     */
    public void intentCompleted(boolean isUpload) {
        Intent intent_activity = new Intent(FirmUpdateActivity.this, MainActivity.class);
        intent_activity.putExtra("ota_sucess", isUpload);
        startActivity(intent_activity);
        finish();
    }

    /**
     * Created with the activity on the main thread; the two timeouts are scheduled on it.
     */
    Handler mHandler = new Handler();
    Runnable startTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            // Example: in normal mode with no start broadcast within 60 s, the status is still
            // START_UPGRAD and the screen closes. ble_mode stays 1, except for a device saved as
            // "CUBOT S1", where it goes back to 0. An error reported before 60 s also closes the
            // screen here.
            if (upgradestatus == START_UPGRAD || upgradestatus == UPGRADE_FAULT) {//未进入升级
                L.e(TAG, "未进入升级模式");
                if (deviceName.equals("CUBOT S1")){
                    SharedUtil.setParam(ct, "ble_mode", 0);
                }
                finish();
            }

        }

    };
    Runnable completionTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            // Any state but UPGRADE_SUCCESS leaves ble_mode at 2, including DFU_STARTING or
            // UPGRADING after an abort, so the next visit calls updateVersion straight away.
            if (upgradestatus != UPGRADE_SUCCESS) {//未升级成功
                L.e(TAG, "升级失败");
                SharedUtil.setParam(ct, "ble_mode", 2);
                finish();
            }

        }

    };

    public void sendUploadBroadcast(String action) {
        // The intent carries only the action string and no extras.
        Intent intent = new Intent(action);
        sendBroadcast(intent);

    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only action.dfu.start_f5 is handled, and it starts the transfer after the
            // normal-mode branch of checkUpdateMode; other actions are ignored.
            String action = intent.getAction();
            switch (action) {
                case "action.dfu.start_f5":
                    L.e(TAG, "进入DFU模式");
                    updateVersion();
                    break;

                default:
                    break;

            }

        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While BLEService.mode equals NORMAL the back key is consumed by returning true;
        // otherwise false is returned. In neither case is the key passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");
            return BLEService.mode == BLEService.NORMAL;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
