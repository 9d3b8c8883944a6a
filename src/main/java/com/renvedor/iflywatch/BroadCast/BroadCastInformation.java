/*
 * Holds the action strings the app uses to broadcast and filter device-link, sync, upload and
 * phone events, as public constants with no behavior. Sender and receiver must use the same
 * constant, since intent actions match by exact string. Most device-link actions end in _f5, and
 * BleIntentFilter.makeGattUpdateIntentFilter adds most of those to one filter.
 * ACTION_FILTER_MESSAGE is instead the platform's SMS-received action and matches system
 * broadcasts. BROAD_SERVICE_STOP_PUT and BROAD_SET_TIME_PUT carry the same string, so a receiver
 * listening for one also gets anything sent as the other.
 */
package com.renvedor.iflywatch.BroadCast;

/**
 * 广播类型
 */
public class BroadCastInformation {


    /* 统一获取到的时间，同步给后台服务然后处理历史日期数据
     * */
    public final static String BROAD_SET_TIME = "broadcast_set_time";


    /**
     * 停止历史数据
     **/
    public final static String BROAD_SERVICE_STOP_PUT = "broadcast_set_time_put";


    /**
     * 统一获取到的时间，同步给后台服务然后停止历史日期数据传输
     ***/
    public final static String BROAD_SET_TIME_PUT = "broadcast_set_time_put";

    /**
     * 实时手表上传数据实时显示在手机界面上
     ***/
    public final static String ACTION_RECIVER_DATA = "action.reciver.data_f5";


    /**
     * 数据同步开始，历史数据存储完毕
     **/
    public final static String ACTION_DATA_COMPLETE = "action.data.complete";

    /**
     * 收到手机信息通知
     **/
    public final static String ACTION_FILTER_MESSAGE = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * 摄像头控制
     **/
    public final static String ACTION_CAMERA_CONTROL = "action.camera.control";

    /**
     * 翻腕亮屏
     **/
    public final static String ACTION_TRUN_WRIST = "action.turn.wrist";


    /**
     * 更新手机端的总的最新运动数据
     **/
    public final static String ACTION_UPDATE_TOTAL = "android.upload.total";

    /**
     * 手机电量获取
     **/
    public final static String ACTION_ELECTRICTITY = "action.electricity";


    /**
     * 手环与手机连接成功
     ***/
    public final static String ACTION_GATT_CONNECTED = "action.service.connected_f5";

    /**
     * 手机与手环的连接断开
     **/
    public final static String ACTION_GATT_DISCONNECTED = "action.service.disconnected_f5";

    /**
     * 手机与手环连接并且服务写入成功，具备读写条件
     ***/
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "action.service.discovered_f5";


    /**
     * 手机与手环连接并且服务失败
     **/
    public final static String ACTION_GATT_SERVICES_FAILD = "action.service.discovered.failed_f5";

    /**
     * 手机收到可以传输的广播
     ***/
    public final static String ACTION_DATA_AVAILABLE = "action.service.available_f5";

    /**
     * 手机向手环发送数据通知手环同步数据开始
     ***/
    public final static String ACTION_DATA_SYNCHRONIZATION_START = "action.data.Synchronization_start_f5";

    /**
     * 手环与手机之间数据同步完毕
     **/
    public final static String ACTION_DATA_SYNCHRONIZATION_FINISH = "action.data.Synchronization_finish_f5";

    /**
     * 手机端推送数据
     ***/
    public final static String ACTION_PUSH_DATA = "action.push.data_f5";

    /**
     * 手机端开始DFU升级
     ***/
    public final static String ACTION_DFU_START = "action.dfu.start_f5";


    /**
     * 手机端心率通知
     **/
    public final static String SYNCHRONIZE_HEARTRATE_SUCCESS = "synchronize_heartRate_success_f5";


    /**
     * 手机端紫外线数据
     **/

    public final static String SYNCHRONIZE_UV_SUCCESS = "synchronize_uv_success_f5";
    /**
     * 手机心率手动测量失败
     **/
    public final static String SYNCHRONIZE_HEARTRATE_FAULT = "synchronize_heartRate_fault_f5";

    /**
     * 手机DFU升级成功
     ***/
    public final static String ACTION_RECIVER_PROGRESS = "action.reciver.progress_f5";


    /**
     * GPS上传手机成功
     **/
    public final static String ACTION_UPLOAD_SUCCESS = "android.upload.success_f5";


    /**
     * GPS上传手机失败
     **/
    public final static String ACTION_UPLOAD_FAIL = "android.upload.fail_f5";

    /**
     * Included in the filter built by BleIntentFilter.makeGattUpdateIntentFilter, so receivers
     * registered with that filter get firmware-upgrade broadcasts along with the link and sync
     * actions.
     */
    public final static String FIRMWARE_UPGRADE = "action.reciver.firmware_upgrade_f5";

    /**
     * 數據清除
     ***/
    public final static String ACTION_ClEAR_DATA = "android.action.clear.data_f5";


}
