/*
 * Runs as an Android service that keeps one BLE link to a wristband alive and turns the values it
 * notifies into stored data and phone actions. A background reconnect thread posts messages to
 * mHandler on the main thread, which connects to the saved address or its DFU counterpart, or
 * scans until one of them advertises. mGattCallback takes each link through service discovery and
 * notification setup, broadcasts every notified value as an uppercase hex string and, unless
 * isFirstInstall is set, passes it to checkUpgrade and then parseDataResults. Those two methods
 * drive a request-reply chain: many replies are saved through DBManager and answered with the next
 * order through DataManager, while orderCount and the shared isSynchronized flag track a full sync
 * until its finish frame or a three-minute timeout. Connection state, mode and sync flags live in
 * static fields shared with BleHelper and DataManager, and in SharedUtil preferences.
 */
package com.renvedor.iflywatch.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.tencent.open.utils.SystemUtils;
import com.renvedor.iflywatch.BroadCast.BluetoothReceiver;
import com.renvedor.iflywatch.BroadCast.EmsReceiver;
import com.renvedor.iflywatch.BroadCast.PhoneStateReceiver;
import com.renvedor.iflywatch.bean.HeartRateAllDayInfo;
import com.renvedor.iflywatch.ble.parse.ParseHeartRate24;
import com.renvedor.iflywatch.ble.parse.ParseSleepRegion;
import com.renvedor.iflywatch.ble.parse.SynchronizeDate;
import com.renvedor.iflywatch.db.gen.DaoSession;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.manager.DataManager;
import com.renvedor.iflywatch.utils.DBUtil;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.wristband.NotificationServices;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.UUID;

import static com.renvedor.iflywatch.ble.BleHelper.bleHelper;
import static com.renvedor.iflywatch.ble.BleHelper.mConnectionState;
import static com.renvedor.iflywatch.ble.BleHelper.mScanning;
import static com.renvedor.iflywatch.manager.DataManager.isSynchronized;

public class BLEService extends Service {
    private final String TAG = "mBLEService";
    /**
     * 60 × 1000 × 3 gives 180 000 ms, that is 3 minutes, the delay syncTimeoutRunnable waits
     * before forcing a running full sync to finish.
     */
    private int TIME_OUT = 60 * 1000 * 3;
    private int DURATION = 5000;

    /**
     * Assigned in onCreate, so getInstance returns null before the service has been created;
     * handler cases and GATT callbacks use it as their Context.
     */
    private static BLEService instance;
    /**
     * Read in onServicesDiscovered, where only the value 1 selects RX_SERVICE_UUID; the same value
     * is passed on to enableTXNotification.
     */
    public static int CONNECT_MODE = 1;
    /**
     * These codes serve as Message.what values in mHandler and as the stored ble_mode preference.
     * Since they share one switch with the BluetoothReceiver state codes, and case labels must be
     * distinct, those codes cannot be 0, 2 or 4.
     */
    public static final int DFU = 1, DFUING = 2, NORMAL = 0, CONNECT = 3, SCANING = 4;
    /**
     * Kept across calls of toEnd: manager is fetched once and reused, while mITelephony is
     * replaced on every call.
     */
    private static ITelephony mITelephony;
    private static TelephonyManager manager;
    private WeakReference<Context> mApp;
    /**
     * Built up across the four 24-hour heart rate frames: a new object is created on BBC70E00 and
     * saved on BBC70E03; it stays null until the first BBC70E00 frame arrives.
     */
    private HeartRateAllDayInfo allDayInfo;
    public static int count = 0;
    /**
     * Derived from the saved address by MacAdressChange.macAdressAdd in startReconnection; DFUING
     * messages connect to it, and a scan result with this address selects DFUING.
     */
    private String dfuAddress;
    /**
     * Holds a BBB705 frame until its BBB710 partner arrives; only the BBB701 case clears it.
     */
    private String detail_data = "";
    /**
     * Counts BB8309 retries; once two have been made, the next BB8309 resets it to 0 and moves on
     * instead of retrying.
     */
    private int repeatNum = 0;
    /**
     * Set from outside while a sport or heart rate pull refresh is pending; if no full sync runs,
     * the flag decides which pull a BBD901AA reply starts, and the BBD90155 finish frame clears
     * it.
     */
    private boolean isPullRefreshSport;
    private boolean isPullRefreshHeart;
    /**
     * Static copy of the ble_mode preference, reread on every reconnect cycle, connection and
     * descriptor write, so the stored preference decides and this field only mirrors it.
     */
    public static int mode = NORMAL;
    /**
     * Reconnect cycles since the loop was last started or stopped; every 720th cycle that still
     * has no link restarts the Bluetooth adapter.
     */
    public static int reconnectionCount = 0;
    /**
     * Progress counter for a full sync: addProgress raises it and synchronizeFinish puts it back
     * to 0.
     */
    public static int orderCount;
    private AudioManager audioManager;

    public void setPullRefreshSport(boolean pullRefreshSport) {
        isPullRefreshSport = pullRefreshSport;
    }

    public void setPullRefreshHeart(boolean pullRefreshHeart) {
        isPullRefreshHeart = pullRefreshHeart;
    }

    /**
     * Created while the service is constructed on the main thread, so runnablePullSport runs on
     * the main looper.
     */
    Handler handlerSport = new Handler();


    /**
     * Fallback for a pull refresh: posted 60 000 ms after a BBD901AA reply starts the pull, it
     * sends BB590155, the same order the sport detail stage sends when it ends a sport pull. The
     * BBD90155 branch removes it once the pull has finished.
     */
    Runnable runnablePullSport = new Runnable() {
        @Override
        public void run() {
            DataManager.sendOrder(BLEService.this, "BB590155");
        }
    };

    public static BLEService getInstance() {
        return instance;
    }


    /**
     * Runs before parseDataResults on each parsed frame and handles the two frames around a
     * version check: BBF304 marks a full sync as running, stores the firmware version and calls
     * getElectrcity, and BBF101 chooses between offering an upgrade and continuing the sync.
     */
    private void checkUpgrade(String result) {
        String startCode;
        // Each byte gives two hex characters, so the length is always even and any string longer
        // than 6 holds at least 8 characters.
        if (result.length() > 6) {
            startCode = result.substring(0, 6);
            switch (startCode) {
                case "BBF304":
                    // Setting the flag here makes addProgress count later replies and lets the
                    // BBF101 case resume the sync.
                    isSynchronized = true;
                    firmwareVersion = DBManager.saveVersion(this, result);
                    // Both pull refresh flags are cleared, so once this full sync ends a BBD901AA
                    // reply starts no pull unless a setter is called again.
                    setPullRefreshSport(false);
                    setPullRefreshHeart(false);
                    DataManager.getElectrcity(this);
                    break;
                case "BBF101":
                    // saveElectricity stores the level from this frame and returns it. An upgrade
                    // is offered only when compareVersion is positive and the level is at least
                    // 50; a level of 49 falls through to resuming the sync.
                    int electricity = DBManager.saveElectricity(this, result);
                    String serverVersion = (String) SharedUtil.getParam(this, "check_version", "");
                    int compareResult = SystemUtils.compareVersion(serverVersion, firmwareVersion);
                    if (compareResult > 0 && electricity >= 50) {
                        // This branch skips startSynchronize, so no further order is sent from
                        // here.
                        DataManager.broadcastUpdate(this, "action.reciver.firmware_upgrade_f5");
                    } else if (isSynchronized) {//检查版本之后恢复同步线程
                        DataManager.startSynchronize(this);
                    }
                    break;
            }
        }
    }

    /**
     * Disabling and then re-enabling the NotificationServices component, with DONT_KILL_APP so the
     * app process keeps running, makes the system see the listener component switched off and on
     * again.
     */
    private void toggleNotificationListenerService() {
        ComponentName thisComponent = new ComponentName(this, NotificationServices.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Counts a reply only while a full sync runs and broadcasts the new count as text, so the
     * fifth counted reply broadcasts "5"; replies during a pull refresh leave orderCount
     * unchanged.
     */
    private void addProgress() {
        if (isSynchronized) {
            orderCount++;
            DataManager.broadcastUpdate(instance, "action.reciver.progress_f5", String.valueOf(orderCount));
        }
    }

    /**
     * Tests each frame against five independent checks: the BBD901AA start, a 6-character switch,
     * an 8-character switch, the BBD90155 finish and BB6202. Many cases store the reply and send
     * the next order, so the sync moves one reply at a time, and a reply that never comes stalls
     * the chain until syncTimeoutRunnable fires.
     */
    private void parseDataResults(String result) {
        L.e("mBLEService", result);
        // BBD901AA starts one of three flows, tried in this order: a full sync if isSynchronized
        // is set, else a sport pull, else a heart rate pull; with no flag set this block does
        // nothing.
        if (result.startsWith("BBD901AA")) {
            if (isSynchronized) {
                DataManager.broadcastUpdate(this, "action.data.Synchronization_start_f5");//通知开始同步
                L.e("mBLEService", "orderCount--" + orderCount);
                addProgress();
                // The full sync opens with the order built by SynchronizeDate.getDate(), and
                // synchronizeTimeOut then gives the whole sync 3 minutes from this point unless it
                // is armed again.
                DataManager.sendOrder(this, SynchronizeDate.getDate());
                synchronizeTimeOut();
            } else if (isPullRefreshSport) {
                // Both pulls arm the same 60 000 ms fallback before sending their first order.
                handlerSport.postDelayed(runnablePullSport, 60000);
                DataManager.startSportTotal(this);
            } else if (isPullRefreshHeart) {
                handlerSport.postDelayed(runnablePullSport, 60000);
                DataManager.sendHeartRateOrder(this);
            }
        }
        String startCode;
        if (result.length() > 6) {
            startCode = result.substring(0, 6);
            switch (startCode) {
                // Each case below that calls addProgress and sendOrder answers one reply with the
                // next order: BBA107 leads to BB1200, BB920E to BB2300, BBA30D to BB4500, BBC506
                // to BB2700, BBA708 to BB2B00, BBAB09 to BB2900, BBA904 to BB2E00 and BBB509 to
                // BB2500.
                case "BBA107":
                    addProgress();
                    L.e("mBLEService", "orderCount-设置时间-" + orderCount);
                    DataManager.sendOrder(this, "BB1200");
                    break;
                case "BB920E":
                    addProgress();
                    L.e("mBLEService", "orderCount-获取用户信息-" + orderCount);
                    // The next order goes out before the reply is saved; the cases below keep the
                    // same order of steps.
                    DataManager.sendOrder(this, "BB2300");
                    L.e("mBLEService", "user_info-" + result);
                    DBManager.saveUserInfo(this, result);
                    break;
                case "BBA30D":
                    addProgress();
                    L.e("mBLEService", "orderCount-获取闹钟-" + orderCount);
                    DataManager.sendOrder(this, "BB4500");
                    DBManager.saveAlarmClock(result);
                    break;
                case "BBC506":
                    addProgress();
                    L.e("mBLEService", "orderCount-获取心率开关-" + orderCount);
                    DataManager.sendOrder(this, "BB2700");
                    DBManager.saveHeartRateSwitch(result);
                    break;
                // Unlike BBC506, BBC406 only stores the switch state and neither counts progress
                // nor sends an order, so the chain does not advance.
                case "BBC406":
                    DBManager.saveHeartRateSwitch(result);
                    break;
                case "BBA708"://提醒功能
                    addProgress();
                    L.e("mBLEService", "orderCount-获取提醒开关-" + orderCount);
                    DataManager.sendOrder(this, "BB2B00");
                    DBManager.saveWarnSwitch(result);
                    break;
                case "BBAB09"://久坐提醒
                    addProgress();
                    L.e("mBLEService", "orderCount-获取久坐提醒-" + orderCount);
                    DataManager.sendOrder(this, "BB2900");
                    DBManager.saveSedentaryWarn(result);
                    break;
                case "BBA904"://单位
                    addProgress();
                    L.e("mBLEService", "orderCount-获取单位-" + orderCount);
                    DataManager.sendOrder(this, "BB2E00");//喝水提醒
                    DBManager.saveUnit(result);
                    break;
                case "BBAE0D"://喝水提醒
                    addProgress();
                    L.e("mBLEService", "orderCount-获取喝水提醒-" + orderCount);
                    // Characters 6 to 8 are the fourth byte; with any value other than 02 the
                    // frame is still stored, but no next order is sent.
                    if (result.substring(6, 8).equals("02")) {//02：获取喝水提醒目标
                        DataManager.sendOrder(this, "BB3500");
                    }
                    DBManager.saveDrinkWarnInfo(result);
                    break;
                case "BBB509"://运动目标
                    addProgress();
                    L.e("mBLEService", "orderCount-获取运动目标-" + orderCount);
                    DataManager.sendOrder(this, "BB2500");
                    break;
                case "BBA505"://睡眠区间
                    // After ParseSleepRegion handles this frame, startSportTotal begins the sport
                    // total stage, which the BBB110 and BBB104 cases carry from day to day.
                    ParseSleepRegion.getSleepData(result, this);
                    addProgress();
                    L.e("mBLEService", "orderCount-获取睡眠区间-" + orderCount);
                    DataManager.startSportTotal(this);//开始拉取运动总记录
                    break;
                case "BBB110"://获取运动总量
                    // While DataManager.sendDay is above 0, every frame is saved, and only one
                    // whose seventh byte (characters 12 to 14) is 02 counts progress and calls
                    // sendNextSportTotal. At 0, a 40-character (20-byte) frame is saved, and 02
                    // there starts the sport detail stage; a frame of any other length raises
                    // sendDay and calls sendNextSportTotal without being saved.
                    if (DataManager.sendDay > 0) {
                        dbManager.saveSportTotal(this, result);
                        //最后一包结束
                        if (result.substring(12, 14).equals("02")) {
                            DataManager.sendNextSportTotal(this);
                            addProgress();
                        }
                    } else if (DataManager.sendDay == 0) {
                        //接收到最后一包数据
                        if (result.length() == 40) {
                            addProgress();
                            dbManager.saveSportTotal(this, result);
                            if (result.substring(12, 14).equals("02")) {
                                DataManager.startSportDetail(this);
                                // The data_f5 action also carries every raw frame, so receivers
                                // see this as if the device had sent a BBB131 frame.
                                DataManager.broadcastUpdate(this, "action.reciver.data_f5", "BBB131");
                            }
                        } else {
                            DataManager.sendDay++;//当一天有两包数据时候
                            DataManager.sendNextSportTotal(this);
                        }
                    }
                    break;
                case "BBB104"://没有数据
                    L.e("GET_ACTUAL_NO_DATA", result);
                    // Mirrors the end of the BBB110 case without saving anything: above 0 it moves
                    // to the next day, at 0 it starts the sport detail stage.
                    if (DataManager.sendDay > 0) {
                        addProgress();
                        L.e("mBLEService", "orderCount--" + orderCount);
                        DataManager.sendNextSportTotal(this);
                    } else if (DataManager.sendDay == 0) {
                        addProgress();
                        L.e("mBLEService", "orderCount--" + orderCount);
                        DataManager.startSportDetail(this);
                        DataManager.broadcastUpdate(this, "action.reciver.data_f5", "BBB131");
                    }
                    break;
                case "BBB705"://运动明细第一包，等待第二包
                    L.e("DetailRunning", result);
                    // Nothing is saved and no progress is counted until the second packet arrives.
                    detail_data = result;
                    break;
                case "BBB710"://运动明细第二包，与第一包一起保存
                    L.e("DetailRunning", result);
                    // A BBB710 with no held first packet is dropped, since saveSportDetail takes
                    // both packets together with the device name.
                    if (!TextUtils.isEmpty(detail_data)) {
                        dbManager.saveSportDetail(this, detail_data, result, deviceName);
                    }
                    break;
                case "BBB701":
                    addProgress();
                    // BBB701 and BBB704 end a detail day the same way, and only BBB701 clears the
                    // held packet. At sendDetailDay 0 the stage ends: outside a full sync with a
                    // sport pull pending BB590155 is sent, otherwise the heart rate stage starts.
                    detail_data = "";
                    if (DataManager.sendDetailDay > 0) {
                        DataManager.sendNextSportDetail(this);
                    } else if (DataManager.sendDetailDay == 0) {
                        if (!isSynchronized && isPullRefreshSport) {
                            DataManager.sendOrder(this, "BB590155");
                        } else {
                            DataManager.sendHeartRateOrder(this);
                        }
                    }
                    break;
                case "BBB704":
                    addProgress();
                    L.e("mBLEService", "orderCount--" + orderCount);
                    L.e("mBLEService", "BBB704");
                    if (DataManager.sendDetailDay > 0) {
                        DataManager.sendNextSportDetail(this);
                    } else if (DataManager.sendDetailDay == 0) {
                        if (!isSynchronized && isPullRefreshSport) {
                            DataManager.sendOrder(this, "BB590155");
                        } else {
                            DataManager.sendHeartRateOrder(this);
                        }
                    }
                    break;
                case "BBD101":
                    addProgress();
                    L.e("mBLEService", "orderCount--" + orderCount);
                    L.e("uv历史---", "GET_UV_HISTORY_DATA");
                    DataManager.sendOrder(this, "BB57020000");
                    break;
                case "BB8309"://重试最多两次，之后跳到下一天
                    // With sendDetailDay above 0, the first two BB8309 replies raise sendDetailDay
                    // and repeatNum (0 to 1, then 1 to 2) before sendNextSportDetail, and the
                    // third resets repeatNum to 0 without raising it. At 0 or below, the first two
                    // resend the heart rate order and the third resets repeatNum and calls
                    // nextDay; this case counts no progress.
                    if (DataManager.sendDetailDay > 0) {
                        if (repeatNum >= 2) {
                            repeatNum = 0;
                            L.e("mBLEService", "nextDay-sendDetailDay-" + repeatNum);
                        } else {
                            DataManager.sendDetailDay++;
                            repeatNum++;
                            L.e("mBLEService", "repeatNum-sendDetailDay-" + repeatNum);
                        }
                        DataManager.sendNextSportDetail(this);
                    } else if (repeatNum >= 2) {
                        repeatNum = 0;
                        DataManager.nextDay(this);
                        L.e("mBLEService", "nextDay-sendHeartRateOrder-" + repeatNum);
                    } else {
                        repeatNum++;
                        L.e("mBLEService", "repeatNum-sendHeartRateOrder-" + repeatNum);
                        DataManager.sendHeartRateOrder(this);
                    }
                    break;
            }
        }
        // A length above 8 means at least 10 characters, enough to cut the 8-character prefix.
        if (result.length() > 8) {
            startCode = result.substring(0, 8);
            switch (startCode) {
                // BBC205F0 and BBC20FF2 only store data; BBC201F3 and BBC204FF end the current day
                // by counting progress and calling nextDay.
                case "BBC205F0":
                    DBManager.saveHeartRateValueDate(instance, result);
                    break;
                case "BBC20FF2"://动态心率明细
                    L.e("mBLEService", "详情--" + result);
                    DBManager.saveHeartRateValue(this, result);
                    break;
                case "BBC201F3"://动态心率当天同步完成
                    L.e("mBLEService", "今天同步完成--");
                    DBManager.saveHeartLevelInfo();
                    addProgress();
                    L.e("mBLEService", "orderCount-动态心率-" + orderCount);
                    DataManager.nextDay(this);
                    break;
                case "BBC204FF"://当天无动态心率数据
                    DBManager.saveHeartRateValueDate(instance, result);
                    addProgress();
                    L.e("mBLEService", "orderCount-动态心率-" + orderCount);
                    L.e("mBLEService", "今天没数据--");
                    DataManager.nextDay(this);
                    break;
                // The four BBC70E frames rely on arriving in order: only 00 creates a new object,
                // 01 and 02 fill whichever object is current, and 03 completes it, saves it and
                // calls allDayNextDay.
                case "BBC70E00"://24小时心率第一条
                    L.e("mBLEService", "24hours--" + result);
                    allDayInfo = new HeartRateAllDayInfo();
                    ParseHeartRate24.parseOrder0(result, allDayInfo);
                    break;
                case "BBC70E01"://24小时心率第二条
                    L.e("mBLEService", "24hours--" + result);
                    ParseHeartRate24.parseOrder1(result, allDayInfo);
                    break;
                case "BBC70E02"://24小时心率第三条
                    L.e("mBLEService", "24hours--" + result);
                    ParseHeartRate24.parseOrder2(result, allDayInfo);
                    break;
                case "BBC70E03"://24小时心率第四条
                    L.e("mBLEService", "24hours--" + result);
                    addProgress();
                    L.e("mBLEService", "orderCount-24小时心率-" + orderCount);
                    ParseHeartRate24.parseOrder3(result, allDayInfo);
                    L.e("mBLEService", "今天全天候同步完成--");
                    DBManager.save24HoursHeartRate(this, allDayInfo);
                    DataManager.allDayNextDay(this);
                    break;
            }
        }

        if (result.startsWith("BBD90155")) {
            // The timeout is cancelled and synchronizeFinish runs for every flow, so the finish
            // broadcast and message_push also follow a pull refresh.
            mHandler.removeCallbacks(syncTimeoutRunnable);
            // synchronizeFinish clears isSynchronized, so whether this was a full sync is read first.
            boolean fullSync = isSynchronized;
            synchronizeFinish();
            if (fullSync) {
                mHandler.removeCallbacks(syncTimeoutRunnable);
                Util.deleteFile(Util.MYLOGFILEName);
            } else if (isPullRefreshSport) {
                // Cancelling the pending fallback keeps BB590155 from being sent after the pull
                // has already ended.
                if (runnablePullSport != null) {
                    handlerSport.removeCallbacks(runnablePullSport);
                }
                setPullRefreshSport(false);
            } else if (isPullRefreshHeart) {
                if (runnablePullSport != null) {
                    handlerSport.removeCallbacks(runnablePullSport);
                }
                setPullRefreshHeart(false);
            }

        }

        // The fourth byte picks a media or call action; 06 and any value not listed do nothing.
        if (result.length() > 6 && result.startsWith("BB6202")) {
            L.e("mBLEService", result);
            switch (result.substring(6, 8)) {
                case "01"://播放\暂停
                    // Play and pause share code 01, so the current music state picks the key:
                    // PAUSE while music is active, PLAY otherwise.
                    if (audioManager.isMusicActive()) {
                        Util.broadcastMediaKeyIntents(this, KeyEvent.KEYCODE_MEDIA_PAUSE);
                    } else {
                        Util.broadcastMediaKeyIntents(this, KeyEvent.KEYCODE_MEDIA_PLAY);
                    }
                    break;
                case "02"://上一首
                    Util.broadcastMediaKeyIntents(this, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    break;
                case "03"://下一首
                    Util.broadcastMediaKeyIntents(this, KeyEvent.KEYCODE_MEDIA_NEXT);
                    break;
                case "04"://音量增加
                    // FLAG_SHOW_UI shows the system volume panel on each step.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    break;
                case "05"://音量减小
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    break;
                case "06":
                    break;
                case "07":
                    toEnd();
                    break;
            }
        }
    }

    /**
     * Ends the current call through TelephonyManager's hidden getITelephony method, reached by
     * reflection because it is not part of the public API; any exception, for example when the
     * method is missing or endCall throws, is only printed, so the call goes on.
     */
    void toEnd() {
        // A new weak reference to the service is taken on each call; it is only used to fetch the
        // TelephonyManager the first time.
        mApp = new WeakReference<Context>(this);
        // get the telephony manager
        try {
            // 初始化变量
            if (manager == null) {
                manager = (TelephonyManager) mApp.get().getSystemService(Context.TELEPHONY_SERVICE);
            }

            // Java 反射
            // 获取方法，根据方法名得到方法
            Method getITelephonyMethod = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            // 设置私有的可访问
            getITelephonyMethod.setAccessible(true);
            // 取出 ITelephony 对象
            mITelephony = (ITelephony) getITelephonyMethod.invoke(manager, (Object[]) null);
            // 结束通话
            mITelephony.endCall();
            L.i("mBLEService", "============endCall============");
        } catch (Exception e) {
            // java.lang.reflect.Method.invoke 可能抛出异常：IllegalAccessException
            // IllegalArgumentException , InvocationTargetException
            e.printStackTrace();
        }
    }


    /**
     * Resets sync state step by step: progress back to 0, isSynchronized cleared so addProgress
     * stops counting, the finish broadcast, message_push set true again after onDescriptorWrite
     * set it false, and finally the database copy.
     */
    private void synchronizeFinish() {
        orderCount = 0;
        isSynchronized = false;
        DataManager.broadcastUpdate(instance, "action.data.Synchronization_finish_f5");
        SharedUtil.setParam(this, "message_push", true);
        L.e("mBLEService", "同步结束!");
        DBUtil.copyDBToSDcrad();
    }

    /**
     * Runs on mHandler once TIME_OUT has passed: a sync still marked as running is forced to
     * finish, and if the finish frame already cleared the flag nothing happens.
     */
    Runnable syncTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            L.e("mBLEService", "synchronizeTimeOut--" + isSynchronized);
            if (isSynchronized) {
                synchronizeFinish();
                mHandler.removeCallbacks(syncTimeoutRunnable);
            }
        }
    };

    /**
     * Each call cancels the pending timeout before posting a new one, so the 3-minute deadline
     * counts from the latest call.
     */
    public void synchronizeTimeOut() {
        mHandler.removeCallbacks(syncTimeoutRunnable);
        mHandler.postDelayed(syncTimeoutRunnable, TIME_OUT);
    }

    public DaoSession daoSession;
    /**
     * Instance used for the sport total and sport detail saves; the other saves go through static
     * DBManager methods.
     */
    private DBManager dbManager = DBManager.getInstance(this);

    private final IBinder mBinder = new LocalBinder();


    /**
     * Lets a client in the same process that binds to the service reach its methods directly
     * through getService.
     */
    public class LocalBinder extends Binder {
        public BLEService getService() {
            return BLEService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * An empty address is ignored; otherwise BleHelper connects with mGattCallback, so every GATT
     * event for this link comes back to this service.
     */
    public void connect(String address) {
        if (!TextUtils.isEmpty(address)) {
            bleHelper.connect(address, mGattCallback);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, because the handler cases and the GATT callbacks use instance as their
        // Context.
        instance = this;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Starting at STATE_DISCONNECTED makes initData and the reconnect loop treat the link as
        // down.
        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;//最开始状态处于断开
        // BluetoothReceiver is given mHandler, whose BLUETOOTH_STATE_ON and BLUETOOTH_STATE_OFF
        // cases start and stop the reconnect loop.
        bluetoothReceiver = new BluetoothReceiver(this, mHandler);
        L.e("mBLEService", "onCreate()");
        registerReceiver(bluetoothReceiver, BluetoothReceiver.makeFilter());
        registerPhoneReceiver();
        toggleNotificationListenerService();
    }

    PhoneStateReceiver phoneStateReceiver;
    EmsReceiver emsReceiver;

    /**
     * Both receivers are kept in fields so that onDestroy can unregister them.
     */
    private void registerPhoneReceiver() {
        emsReceiver = new EmsReceiver();
        phoneStateReceiver = new PhoneStateReceiver();
        registerReceiver(phoneStateReceiver, phoneStateReceiver.makIntentFilter());
        registerReceiver(emsReceiver, emsReceiver.makIntentFilter());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void initData() {
        // Starts the reconnect loop only while the state is below STATE_CONNECTED; the values 3
        // and 4 set by the GATT callbacks count as connected.
        mode = (int) SharedUtil.getParam(this, "ble_mode", NORMAL);
        L.e("mBLEService", "initData--mode--" + mode);
        L.e("mBLEService", "mConnectionState--" + mConnectionState);
        //未连接时启动重连
        if (mConnectionState < BluetoothProfile.STATE_CONNECTED) {
            startReconnection();
        }
    }

    /**
     * 停止重连线程
     */
    public void stopReconnection() {
        // Clearing isReconnection ends the loop at its next check, and interrupt wakes the thread
        // from Thread.sleep, whose InterruptedException handler returns at once; dropping mThread
        // lets the next startReconnection create a new thread.
        reconnectionCount = 0;
        isReconnection = false;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        L.e("mBLEService", "stopReconnection()--" + isReconnection);
    }

    private boolean isReconnection;
    private Thread mThread;

    public void startReconnection() {
        // Resets the counter and turns the loop flag on, then starts a thread only if
        // reserve_address holds an address and no thread is kept. An empty address starts nothing,
        // and a call while the thread runs only restarts its cycle count.
        reconnectionCount = 0;
        isReconnection = true;
        L.e("mBLEService", "startReconnection()--" + isReconnection);
        mBluetoothDeviceAddress = (String) SharedUtil.getParam(instance, "reserve_address", "");
        if (mBluetoothDeviceAddress != null && !TextUtils.isEmpty(mBluetoothDeviceAddress)) {
            dfuAddress = MacAdressChange.macAdressAdd(mBluetoothDeviceAddress);
            if (mThread == null) {
                mThread = new Thread(reconnectionRunnable);
                mThread.start();
            }
        }
    }


    /**
     * 重连线程：未连接时连接已配对地址，然后扫描设备
     */
    Runnable reconnectionRunnable = new Runnable() {
        @Override
        public void run() {
            // Each cycle lasts about 11 seconds (5 000 ms plus 6 000 ms of sleep): it asks
            // mHandler to connect, waits, then asks it to scan if there is still no link. Except
            // for removePairDevice and disable, Bluetooth calls are made on the main thread
            // through messages.
            while (isReconnection) {
                reconnectionCount++;
                L.e("mBLEService", "reconnectionCount--" + reconnectionCount);
                mode = (int) SharedUtil.getParam(instance, "ble_mode", NORMAL);
                if (mConnectionState < BluetoothProfile.STATE_CONNECTED) {
                    bleHelper.removePairDevice(mBluetoothDeviceAddress);
                    Message msg = Message.obtain();
                    // Any stored mode other than NORMAL, DFU included, posts DFUING, so the
                    // handler connects to dfuAddress and stores DFUING as the mode.
                    if (mode == NORMAL) {//正常模式扫描正常MAC
                        msg.what = NORMAL;
                    } else {//dfu模式
                        msg.what = DFUING;
                    }
                    mHandler.sendMessage(msg);
                }
                L.e("mBLEService", "connect--before");
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                L.e("mBLEService", "connect--after");
                if (mConnectionState < BluetoothProfile.STATE_CONNECTED) {
                    Message msg = Message.obtain();
                    msg.what = SCANING;
                    mHandler.sendMessage(msg);
                    L.e("mBLEService", "connect--after1");
                }
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }

                //每重连720次仍未连接则重启一次蓝牙
                if (mConnectionState < BluetoothProfile.STATE_CONNECTED && reconnectionCount != 0 && reconnectionCount % 720 == 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleHelper.mBluetoothAdapter.enable();
                            L.e("mBLEService", "mBluetoothAdapter-status--" + bleHelper.mBluetoothAdapter.isEnabled());
                        }
                    }, 30000);
                    bleHelper.mBluetoothAdapter.disable();
                    L.e("mBLEService", "mBluetoothAdapter-status--" + bleHelper.mBluetoothAdapter.isEnabled());
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        // Teardown runs in order: receivers are unregistered, the GATT is closed and the state
        // forced to disconnected, and then the loop and mHandler's queue are emptied, which also
        // drops a pending syncTimeoutRunnable or adapter enable.
        super.onDestroy();
        if (bluetoothReceiver != null)
            unregisterReceiver(bluetoothReceiver);
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
        }
        if (emsReceiver != null) {
            unregisterReceiver(emsReceiver);
        }
        //停止连接
        bleHelper.close();
        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        // The reconnect loop and the messages and callbacks it posted end with the service.
        stopReconnection();
        mHandler.removeCallbacksAndMessages(null);
        L.e("bleService", "onDestroyService");
    }

    /**
     * Created on the main thread while the service is constructed, so every case runs there; the
     * reconnect thread and the scan callback reach the connect and scan code only through
     * messages.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NORMAL:
                    // NORMAL and DFUING store the chosen mode before connecting, so the GATT
                    // callbacks read back which address was tried.
                    SharedUtil.setParam(instance, "ble_mode", NORMAL);
                    L.e("TAG--normal address--" + mBluetoothDeviceAddress);
                    connect(mBluetoothDeviceAddress);
                    break;
                case DFUING:
                    L.e("TAG--dfu address--" + dfuAddress);
                    SharedUtil.setParam(instance, "ble_mode", DFUING);
                    connect(dfuAddress);
                    break;
                case SCANING:
                    // A scan starts only when Bluetooth is on and no scan is running, so repeated
                    // SCANING messages do not start overlapping scans.
                    if (bleHelper.bletoothIsOpen() && !mScanning) {
                        L.e("mBLEService", "startScanLeDevice--");
                        bleHelper.startScanLeDevice(leScanCallback);
                    }
                    break;
                case BluetoothReceiver.BLUETOOTH_STATE_ON://蓝牙打开
                    L.e("mBLEService", "BLUETOOTH_STATE_ON--");
                    // bluetooth_state is what onConnectionStateChange checks before restarting the
                    // loop after a disconnect.
                    bluetooth_state = BluetoothReceiver.BLUETOOTH_STATE_ON;
                    startReconnection();
                    break;
                case BluetoothReceiver.BLUETOOTH_STATE_OFF://蓝牙关闭
                    L.e("mBLEService", "BLUETOOTH_STATE_OFF--");
                    bluetooth_state = BluetoothReceiver.BLUETOOTH_STATE_OFF;
                    stopReconnection();
                    break;
            }
        }
    };

    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        // Stops the scan as soon as either target appears and posts the matching message, so the
        // address that is advertising decides whether the next connect uses NORMAL or DFUING;
        // results are ignored while no address is saved.
        public void onLeScan(BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            if ((mBluetoothDeviceAddress == null
                    || TextUtils.isEmpty(mBluetoothDeviceAddress)))
                return;
            if (device.getAddress().equals(mBluetoothDeviceAddress)) {
                bleHelper.stopScanLeDevice(leScanCallback);
                Message msg = Message.obtain();
                msg.what = NORMAL;
                mHandler.sendMessage(msg);
            } else if (device.getAddress().equals(dfuAddress)) {
                bleHelper.stopScanLeDevice(leScanCallback);
                Message msg = Message.obtain();
                msg.what = DFUING;
                mHandler.sendMessage(msg);
            }

        }
    };
    private BluetoothReceiver bluetoothReceiver;

    /**
     * Starts as ON, so a disconnect that comes before any adapter message still restarts the
     * reconnect loop.
     */
    private int bluetooth_state = BluetoothReceiver.BLUETOOTH_STATE_ON;
    private String mBluetoothDeviceAddress;
    /**
     * While true, notified frames are only broadcast and never parsed; onDescriptorWrite reloads
     * it from first_install_one, default true, on each new link.
     */
    public boolean isFirstInstall;
    /**
     * Loaded from reserve_name in onDescriptorWrite; saved with each sport detail and used to
     * choose the DFU order argument.
     */
    String deviceName;
    /**
     * Set by the BBF304 frame and compared with check_version when BBF101 arrives.
     */
    String firmwareVersion = "";
    // 实现BluetoothGattCallback from Gatt回调函数
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            L.e("mBLEService", "status" + status + "newState" + newState);
            // Only GATT_SUCCESS together with STATE_CONNECTED counts as a link; any other pair, a
            // failed connect included, takes the disconnect branch, closes the GATT and restarts
            // the loop if Bluetooth is on.
            if (status == BluetoothGatt.GATT_SUCCESS
                    && newState == BluetoothProfile.STATE_CONNECTED) {//连接成功
                mConnectionState = BluetoothProfile.STATE_CONNECTED;
                stopReconnection();//连接成功停止重连
                DataManager.broadcastUpdate(instance, "action.service.connected_f5");
                mode = (int) SharedUtil.getParam(instance, "ble_mode", NORMAL);
                L.e("mBLEService", "mode" + mode);
                // In any mode but NORMAL the dfu start action is broadcast and services are not
                // discovered.
                if (mode != NORMAL) {
                    DataManager.broadcastUpdate(instance, "action.dfu.start_f5");
                } else {
                    //发现服务
                    L.e("mBLEServicediscoverServices");
                    try {
                        // The 1 000 ms wait blocks this callback's thread before discoverServices.
                        Thread.sleep(1000);
                        bleHelper.mBluetoothGatt.discoverServices();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mConnectionState = BluetoothProfile.STATE_DISCONNECTED;//断开
                DataManager.broadcastUpdate(instance, "action.service.disconnected_f5");
                L.e("mBLEService", "bleHelper.close()--");
                bleHelper.close();//连接失败后调用
                //断开后启动连接
                L.e("mBLEService", "Reconnection()--" + isReconnection);
                // The !isReconnection check keeps a repeated disconnect from resetting the cycle
                // count of a loop that is already running.
                if (bluetooth_state == BluetoothReceiver.BLUETOOTH_STATE_ON && !isReconnection) {//蓝牙状态处于开，重新连接
                    startReconnection();
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            L.e("mBLEService", "" + status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            L.e("mBLEService", "" + status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            L.e("mBLEService", "" + status);
            // 查找 rx/tx 服务
            if (status == BluetoothGatt.GATT_SUCCESS) {
                DataManager.broadcastUpdate(instance, "action.service.discovered_f5");
                // 3 here and 4 in onDescriptorWrite are both above STATE_CONNECTED, so the
                // reconnect checks treat the link as up during these steps.
                mConnectionState = 3;
                UUID SERVICE_UUID = null;
                // Only CONNECT_MODE 1 sets SERVICE_UUID; any other value leaves it null.
                if (CONNECT_MODE == 1) {
                    SERVICE_UUID = BleHelper.RX_SERVICE_UUID;
                }
                if (bleHelper.mBluetoothGatt != null) {
                    BluetoothGattService mService = bleHelper.mBluetoothGatt.getService(SERVICE_UUID);
                    L.e("mBLEService", "---" + mService);
                    if (mService != null) {
                        String uuid = mService.getUuid().toString();
                        if (uuid.equals(BleHelper.RX_SERVICE_UUID.toString())) {
                            L.e("mBLEService", "---" + uuid);
                            // Link setup then goes on in onDescriptorWrite once a descriptor write
                            // completes.
                            BleHelper.enableTXNotification(bleHelper.mBluetoothGatt, CONNECT_MODE);
                        } else {
                            bleHelper.disconnect();
                        }
                    } else {
                        bleHelper.disconnect();
                    }
                } else {
                    bleHelper.disconnect();
                }

            } else {
                bleHelper.disconnect();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            final byte[] data = characteristic.getValue();
            // A zero-length value carries no frame and is dropped.
            if (data != null && data.length > 0) {
                StringBuilder stringBuilder = null;
                if (data != null && data.length > 0) {
                    stringBuilder = new StringBuilder(data.length);
                    // Each byte becomes two uppercase hex digits, negative bytes included, so the
                    // bytes 0xBB 0xD9 0x01 0xAA become BBD901AA and a 20-byte value gives the 40
                    // characters the BBB110 case tests for.
                    for (byte byteChar : data)
                        stringBuilder.append(String.format("%02X", byteChar));
                }
                String result = stringBuilder.toString();
                L.e("mBLEService", "change--" + result);
                // The hex string is broadcast before any parsing, so listeners get every frame,
                // even during a first install.
                DataManager.broadcastUpdate(instance, "action.reciver.data_f5", result);
                if (!isFirstInstall) {
                    // checkUpgrade runs first, so a BBF304 frame has already set isSynchronized by
                    // the time parseDataResults sees it.
                    checkUpgrade(result);
                    parseDataResults(result);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.e("state_desWrite", "" + status);
            // Runs whatever the status is: it sets the final state, reloads settings from
            // preferences and turns message_push off until synchronizeFinish turns it on again.
            mConnectionState = 4;
            isFirstInstall = (boolean) SharedUtil.getParam(BLEService.this, "first_install_one", true);
            mode = (int) SharedUtil.getParam(instance, "ble_mode", NORMAL);
            deviceName = (String) SharedUtil.getParam(BLEService.this, "reserve_name", "");
            SharedUtil.setParam(BLEService.this, "message_push", false);
            // In NORMAL mode the service is announced as available and, unless this is a first
            // install, firstSynOrder starts the request chain that parseDataResults follows.
            if (mode == NORMAL) {
                L.e("mBLEService", "" + isFirstInstall);
                DataManager.broadcastUpdate(instance, "action.service.available_f5");
                if (!isFirstInstall) {
                    DataManager.firstSynOrder(instance);
                }
            } else if (mode == DFU) {//dfu模式
                L.e("mBLEService", "-------DFUSTART");
                if (deviceName.equals("CUBOT V9")) {
                    DataManager.sendDFUorder(1);
                } else {
                    DataManager.sendDFUorder(2);
                }
                SharedUtil.setParam(instance, "ble_mode", DFUING);
            }
        }

        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            // Only logs the status; no other code here uses reliable writes.
            super.onReliableWriteCompleted(gatt, status);
            Log.e("state_writeComplete", "" + status);
        }

    };
}
