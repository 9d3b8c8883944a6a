/*
 * Holds the command codes exchanged with the band as upper-case hex strings, with two characters
 * per byte, and has no state or methods. Most entries are six to ten characters long, and a group
 * of two-character codes covers music, phone, sport-type and sleep-state values. Several names
 * hold exactly the same string. Code that compares a received value with equals() can match more
 * than one of those names, so the meaning has to come from where the value was read.
 */
package com.renvedor.iflywatch.ble;

/**
 * 定制命令集
 */

public class Header {
    /**
     * The single-byte codes that follow, MUSIC_PLAY through PHONE_OFF, run "01" to "07". How they
     * combine with this code is not set in this class.
     */
    public final static String MUSIC_CONTROL = "BB6202";

    /**
     * Same string as GET_SLEEP_REGION, so the two are interchangeable in any comparison.
     */
    public static final String GET_SLEEP_SECTION="BBA505";   //睡眠时间段

    public static final String MUSIC_PLAY="01";

    public static final String MUSIC_PRE="02";

    public static final String MUSIC_NEXT="03";

    public static final String VOICE_ADD="04";

    public static final String VOICE_LESS="05";

    public static final String PHONE_ON="06";

    public static final String PHONE_OFF="07";

    /**
     * CALL_SUSESS and CALL_FAID differ in more than their last byte, so a prefix test on one will
     * not match the other.
     */
    public static final String CALL_SUSESS="BBE101";

    public static final String CALL_FAID="BB6100";

    public static final String CAMERA_CLOSE="BB520255A5";  //拍照断开

    public static final String TAKE_PHOTO="BBD202";  //拍照开关设置

    public static final String SET_SLEEP_SECTION="BBA405";

    public static final String find_band="BB2C02AA5A";   //找手环

    /**
     * "02" is also the value of RUN_TYPE, SLEEP_TYPE and DEEP_SLEEP, so a lone "02" cannot name a
     * mode without context.
     */
    public static final String MODEL_SPORT_RUN="02";  //运动模式 跑步

    /**
     * SETGETRUNNINGGOAL and SETSETRUNNINGGOAL carry the same Chinese label, but their strings
     * differ, including the final byte.
     */
    public static final String SETGETRUNNINGGOAL= "BB3500";// 设置目标步数

    public static final String SETSETRUNNINGGOAL= "BB3409";// 设置目标步数 2

    public static final String GETSETRUNNINGGOAL="BBB409";

    /**
     * RUN_TYPE, CYCLE_TYPE, WALK_TYPE and TOTAL_TYPE repeat the values of MODEL_SPORT_RUN,
     * MODEL_SPORT_CYCLE, MODEL_SPORT_WALK and MODEL_SPORT_TOTAL.
     */
    public static final String RUN_TYPE="02";

    public static final String CYCLE_TYPE="04";

    public static final String WALK_TYPE="01";

    public static final String TOTAL_TYPE="80";

    public static final String NULL_SPORT="10";

    public static final String MODEL_SPORT_CYCLE="04";

    /**
     * SPORT_TYPE has the same value as WALK_TYPE and MODEL_SPORT_WALK ("01").
     */
    public static final String SPORT_TYPE="01";

    public static final String MODEL_SPORT_WALK ="01";

    public static final String MODEL_SPORT_TOTAL="80";

    /**
     * Three repetitions of "A5". ParseAlarmClock.saveAlarmClock ends its command with four such
     * pairs in the same style.
     */
    public static final String SPORT_GOAL_RESERVE="A5A5A5";

    public static final String ALARM_COLOK="BBA20D";  //设置定时闹钟

    public static final String GET_ALARM_CLOCK="BBA30D";

    public static final String GET_ABSENCE_HEARTRATE="BBC204FF";    //实时的心率开启命令

    public static final String GET_COMPLETE_HEARTRATE="BBC201F3";   //请求完整心率

    public static final String GET_TIMES_HEARTRATE="BBC205F0";

    public static final String GET_FRAME_HEARTRATE="BBC209F1";

    public static final String GET_DETAIL_HEARTRATE="BBC20FF2";

    public static final String GET_HEART_SWITCH="BBC506";   //获取心率开关

    /**
     * SET_HEART_SWITCH and END_CURRENT_HEART are the same string "BBC406".
     */
    public static final String SET_HEART_SWITCH="BBC406";

    public static final String START_CURRENT_HEART="BBC301";  //单次心率

    public static final String END_CURRENT_HEART="BBC406";

    /**
     * The four 24-hour heart-rate requests differ only in their last two characters, "00" to "03".
     * ParseHeartRate24 likewise fills its 48 values in four parts.
     */
    public static final String GET_24_HOURS_HEARTR_RATE1="BBC70E00"; //获取24小时心率

    public static final String GET_24_HOURS_HEARTR_RATE2="BBC70E01"; //获取24小时心率

    public static final String GET_24_HOURS_HEARTR_RATE3="BBC70E02"; //获取24小时心率

    public static final String GET_24_HOURS_HEARTR_RATE4="BBC70E03"; //获取24小时心率

    public static final String GET_UV_SWITCH="BBD801";    //紫外线信号设置

    public static final String GETDATAUV="BBD101";

    /**
     * GET_UV_HISTORY_DATA1, GET_UV_HISTORY_DATA_END and NO_UV_HISTORY_DATA differ only in their
     * last byte.
     */
    public static final String GET_UV_HISTORY_DATA1="BBD702F0";   //获取历史紫外线强度

    public static final String GET_UV_HISTORY_DATA2="BBD709F1";

    public static final String GET_UV_HISTORY_DATA_END="BBD702F2";

    public static final String NO_UV_HISTORY_DATA="BBD702FF";

    public static final String GET_USER_INFO="BB920E";

    public static final String SETTING_USER_INFO="BB910E";    //设置个人基本信息

    public static final String SLEEP_TYPE="02";

    public static final String UPDATE_ACTUAL="BBB131";  //软件上传

    public static final String GET_DETAIL_END="BBB701";  //步数详细数据结束

    public static final String GET_DETAIL_NO_DATA="BBB704";

    public static final String GET_ACTUAL_NO_DATA="BBB104";   //没有历史步数数据。

    public static final String GET_UNIT="BBA904";  //获取单位

    public static final String SET_UNIT="BBA804";   //设置单位

    /**
     * Same string as SET_WARN_SWITCH ("BBA608").
     */
    public static final String SET_GETSWITCH="BBA608";

    public static final String SET_TIME="BBA107";

    public static final String SET_DRINK_WATER="BBAD0D";

    public static final String GET_DRINK_ALARM="BBAE0D";

    public static final String ELECTRCITY="BBF101";

    public static final String DEVICE_VERSION="BBF304";  //设备版本号

    public static final String ACTIVE_UPLOAD_ACTUALING="BBB910";  //实时步数主动上传

    public static final String GETPHOTOGRAPH="BBD301";

    public static final String SYNCHRONOUS="BBD901";

    /**
     * SYNCHRONOUS_OPEN and SYNCHRONOUS_OFF are SYNCHRONOUS with one more byte appended, so a
     * startsWith(SYNCHRONOUS) test matches both.
     */
    public static final String SYNCHRONOUS_OPEN="BBD901AA";   //同步开启

    public static final String SYNCHRONOUS_OFF="BBD90155";     //同步关闭

    public static final String GETRESTORY_FACTORY="BBF602";    //查询是否能恢复出厂设置

    public static final String SETRESTORY_FACTORY="BB7602AA55";    //恢复出厂设置

    public static final String GET_ABSENCE_HEARTRATE_FAULT="BB4200";

    /**
     * SET_SETSWITCH and GET_SWITCH are the same string, so a send and a query here cannot be told
     * apart by value.
     */
    public static final String SET_SETSWITCH="BB2608";

    public static final String GET_SWITCH="BB2608";

    public static final String GET_WARN_SWITCH="BBA708";  //获取设置警告开关

    public static final String SET_WARN_SWITCH="BBA608";

    public static final String GET_ODER_FAIL="BB8309";   //升级失败

    public static final String GET_SEDENTARY_WARN="BBAB09";   //获取久坐闹钟

    public static final String SET_SEDENTARY="BBAA09";

    public final static String SEND_DETAIL_RUNNING="BB3702";   //实时步数连续上传

    /**
     * GET_DETAIL_RUNNING and GET_DETAIL_RUNNING_DATA both hold "BBB710".
     */
    public final static String GET_DETAIL_RUNNING="BBB710";

    public final static String SETRUNNINGMODEL="BBB201";     //设置跑步的模式

    public final static String RUNNINGMODEL="BBB301";        //查询当前的实时步数模式

    public final static String GET_ACTUAL_RUNNING="BBB110";   //单次上传的实时步数

    public final static String SET_ACTUAL_RUNNING="BB3101";   //设置单次上传的实时步数

    public final static String GET_DETAIL_RUNNING_FRAME="BBB705";   //历史步数详细数据的分包总数

    public final static String GET_DETAIL_RUNNING_DATA="BBB710";   //历史步数详细数据的数据帧

    public final static String GET_SLEEP_REGION="BBA505";  //获取睡眠时间段

    public final static String GET_SPORT_TARGET="BBB509";   //获取运动目标

    /**
     * The sleep-state codes are single bytes. DEEP_SLEEP shares "02" with the sport and sleep type
     * codes above.
     */
    public static final String DEEP_SLEEP="02";  //深睡眠

    public static final String LIGHT_SLEEP="03";   //浅睡眠

    public static final String WAKE_SLEEP="05";   //清醒

    public static final String WAITE_SLEEP="00";   //等待入睡

}
