/*
 * Drives the watch sync over BLE as a chain of hex commands sent through the shared BleHelper,
 * with progress kept in static counters. startSynchronize opens the session; sendHeartRateOrder
 * seeds dayBefore and nextDay counts it down, then hands over to synchronize24HoursHeartRate,
 * whose counter allDayNextDay walks below zero before the closing command goes out. Sport totals
 * and details follow the same countdown pattern with sendDay and sendDetailDay. getCountOrder
 * predicts how many commands a whole run sends, using the same saved row ids, day gaps and
 * database queries as the senders. Nothing here waits for replies: each next-step method sends one
 * command per call and advances its counter.
 */
package com.renvedor.iflywatch.manager;

import android.content.Context;
import android.content.Intent;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.bean.HeartRateAllDayInfo;
import com.renvedor.iflywatch.bean.HeartRateValuesInfo;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.db.gen.DaoSession;
import com.renvedor.iflywatch.db.gen.HeartRateAllDayInfoDao;
import com.renvedor.iflywatch.db.gen.HeartRateValuesInfoDao;
import com.renvedor.iflywatch.utils.BcdParseInt;
import com.renvedor.iflywatch.utils.CalendarUtil;
import com.renvedor.iflywatch.utils.DataUtil;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;

import java.util.Date;
import java.util.Map;

public class DataManager {

    /**
     * Oldest day offset ever requested. The heart-rate commands append the offset as a single
     * decimal digit, so it must stay at most 9. Offsets 5 down to 0 are six days, which is where
     * getCountOrder's +6 comes from.
     */
    private static final int HEATE_MAX_DAY = 5;
    private static BleHelper bleHelper;
    /**
     * Per-instance mode, unlike the static sync state around it; it is changed only through the
     * three setters below.
     */
    public Mode mode = Mode.NORMAL;
    public static final String TAG = "DataManager";
    public static Boolean isSynchronized = false;

    /**
     * Day offset of the current dynamic heart-rate request. nextDay counts it down, and once it
     * drops below 0 the 24-hour sync starts.
     */
    public static int dayBefore = 0;
    /**
     * Day offset for the 24-hour heart-rate requests. allDayNextDay counts it down, and it ends
     * the session after offset 0.
     */
    public static int dayBefore_24hours = 0;
    /**
     * Starting offsets for sport totals and details; the sendNext methods decrement them before
     * each send.
     */
    public static int sendDay = 0;
    public static int sendDetailDay = 0;
    public static String packageIndex = "";

    public static String SEND_DATA = "send_order";

    public enum Mode {
        NORMAL, DFU, DFUING
    }

    public void setModeNormal() {
        this.mode = Mode.NORMAL;
    }

    public void setModeDFU() {
        this.mode = Mode.DFU;
    }

    public void setModeDFUing() {
        this.mode = Mode.DFUING;
    }

    static {
        // Runs at class load, so App.getInstance() must already hold its DaoSession and BleHelper
        // before any DataManager member is touched. The static methods use both without null
        // checks.
        App app = App.getInstance();
        daoSession = app.getDaoSession();
        bleHelper = app.getBleHelper();
    }

    public DataManager() {
    }

    /**
     * Writes one byte to the DFU characteristic directly rather than going through sendData; model
     * is passed through unchanged.
     */
    public static void sendDFUorder(int model) {
        bleHelper.writeDFUCharacteristic(DataUtil.hexStringToBytes("01"), model);
    }

    /**
     * Assigned in the static block above; Java allows assigning a field declared later in a static
     * initializer, and since there is no initializer here the value is kept.
     */
    public static DaoSession daoSession;

    public static void getElectrcity(Context context){
        sendOrder(context, "BB7100");
    }

    public static void firstSynOrder(Context context) {
        sendOrder(context, "BB7300");
    }

    /**
     * Predicts how many commands a full sync sends by mirroring each sender on top of a fixed base
     * of 11. The heart-rate and 24-hour parts each add gap+1 (offsets gap down to 0), or 6 when no
     * usable saved row exists. Sport totals add curseTotalData+1 and details add date_cha+1.
     * Example: heart rate last saved two days ago adds 1+2=3, matching sendHeartRateOrder
     * requesting offsets 2, 1 and 0.
     */
    public static int getCountOrder(Context context){
        int countOrder = 10+1;
        long heartRateRowId = (long) SharedUtil.getParam(context, "heart_rate_value", 0L);
        HeartRateValuesInfoDao valueDao = daoSession.getHeartRateValuesInfoDao();
        // No saved id means the sync walks offsets 5 down to 0, which is six commands.
        if (heartRateRowId == 0){
            countOrder = countOrder + 6;
        }else{
            HeartRateValuesInfo valuesInfo =  valueDao.loadByRowId(heartRateRowId);
            if (valuesInfo != null){
                String date = valuesInfo.getDate();
                // A row dated "00-00-00" counts as never synced.
                if (date.equals("00-00-00")){
                    countOrder = countOrder + 6;
                }else{
                    String today = CalendarUtil.convertDateToString(new Date());
                    int  intervalDay = (int) CalendarUtil.getTwoDay(today, date);
                    // Out-of-range gaps are capped, as sendHeartRateOrder starts at day HEATE_MAX_DAY.
                    if (intervalDay > HEATE_MAX_DAY || intervalDay < 0) {
                        intervalDay = HEATE_MAX_DAY;
                    }
                    countOrder = countOrder + 1 + intervalDay;
                    L.e(TAG, "intervalDay--" + intervalDay);
                }
            } else {
                // A saved id whose row is gone is synced as if none were saved.
                countOrder = countOrder + 6;
            }
        }
        long allDayRowId = (long) SharedUtil.getParam(context, "allday_heart_rate_value", 0L);
        // Same counting as above, applied to the 24-hour heart-rate row.
        if (allDayRowId == 0){
            countOrder = countOrder + 6;
        }else{
            HeartRateAllDayInfoDao dao = daoSession.getHeartRateAllDayInfoDao();
            HeartRateAllDayInfo info = dao.loadByRowId(allDayRowId);
            if (info != null){
                String date = info.getDate();
                if (date.equals("00-00-00")){
                    countOrder = countOrder + 6;
                }else{
                    String today = CalendarUtil.convertDateToString(new Date());
                    int intervalDay = (int) CalendarUtil.getTwoDay(today, date);
                    if (intervalDay < 0 || intervalDay > HEATE_MAX_DAY) {
                        intervalDay = HEATE_MAX_DAY;
                    }
                    countOrder = countOrder + 1 + intervalDay;
                    L.e(TAG, "AllDayNumintervalDay--" + (intervalDay + 1));
                }
            } else {
                // synchronize24HoursHeartRate fetches all six days when the saved row is gone.
                countOrder = countOrder + 6;
            }
        }
        // The plus one counts the first request at offset curseTotalData along with one per offset
        // below it down to 0; for example, 3 gives 4.
        int totalDays = DBManager.getInstance(context).curseTotalData(CalendarUtil.getTodayDate(),context) + 1;
        countOrder = countOrder + totalDays;
        Map<String, String> dates = DBManager.getInstance(context).curseDetailData(CalendarUtil.getTodayDate(),context);
        // date_cha must hold a decimal integer. parseInt throws NumberFormatException otherwise,
        // including when the key is missing and the value is null.
        int pendingDetailDays = Integer.parseInt(dates.get("date_cha"));
        L.e(TAG,"day31--"+totalDays);
        int detailDays = pendingDetailDays + 1;
        countOrder = countOrder + detailDays;
        L.e(TAG,"day37--"+detailDays);
        L.e(TAG, "countOrder--" + countOrder );
        return countOrder;
    }

    public static void startSportTotal(Context context) {
        // Stores the starting offset in sendDay so sendNextSportTotal can continue from it; the
        // offset is appended via BcdParseInt.toHex16String.
        sendDay = DBManager.getInstance(context).curseTotalData(CalendarUtil.getTodayDate(),context);
        sendOrder(context, "BB3101" + BcdParseInt.toHex16String(sendDay));
    }

    public static void startSportDetail(Context context) {
        Map<String, String> dates = DBManager.getInstance(context).curseDetailData(CalendarUtil.getTodayDate(),context);
        sendDetailDay = Integer.parseInt(dates.get("date_cha"));
        int packageIndex = Integer.parseInt(dates.get("packageIndex"));
        String sendPackage = "01";
        // Resumes the first detail day at the packet after the saved one, so a saved index of 3
        // requests packet 4. An index of 0 or less starts at packet "01".
        if (packageIndex > 0){
            sendPackage = BcdParseInt.toHex16String(packageIndex + 1);
        }

        sendOrder(context, "BB3702"+ BcdParseInt.toHex16String(sendDetailDay)+ sendPackage);

    }

    public static void sendNextSportTotal(Context context) {
        sendDay--;
        sendOrder(context, "BB3101" + BcdParseInt.toHex16String(sendDay));
    }

    /**
     * Later detail days always start at packet 01; only the first day can resume mid-way.
     */
    public static void sendNextSportDetail(Context context) {
        sendDetailDay--;
        sendOrder(context, "BB3702" + BcdParseInt.toHex16String(sendDetailDay) + "01");
    }

    /**
     * Every command in this class goes out through here, handing the context and hex string
     * straight to BleHelper.sendData.
     */
    public static void sendOrder(Context context, String order) {
        bleHelper.sendData(context, order);
    }

    /**
     * 开始同步,BB5901AA
     */
    public static void startSynchronize(Context context) {
        // Resets the message_push preference before sending the start command.
        SharedUtil.setParam(context, "message_push", false);
        sendOrder(context, "BB5901AA");
    }

    public static void sendHeartRateOrder(Context context) {
        //同步动态心率
        long heartRateRowId = (long) SharedUtil.getParam(context, "heart_rate_value", 0L);
        if (heartRateRowId != 0) {
            HeartRateValuesInfoDao dao = daoSession.getHeartRateValuesInfoDao();
            HeartRateValuesInfo info = dao.loadByRowId(heartRateRowId);
            if (info != null) {
                String date = info.getDate();
                String today = CalendarUtil.convertDateToString(new Date());
                //计算两个日期的天数的差
                int intervalDay = (int) CalendarUtil.getTwoDay(today, date);
                // Out-of-range gaps, including a saved date in the future (negative gap), restart
                // from offset 5 at packet 01.
                if (intervalDay > HEATE_MAX_DAY || intervalDay < 0) {
                    dayBefore = HEATE_MAX_DAY;
                    // dayBefore is between 0 and 5 here, so the concatenation adds exactly one
                    // digit and the command length stays fixed.
                    sendOrder(context, "BB42020" + dayBefore + "01");
                    L.e(SEND_DATA, "heart--write-1-" + "BB42020" + dayBefore + "01");
                }
                else {
                    dayBefore = intervalDay;

                    // Resumes the latest saved day mid-way. The requested packet is the stored
                    // index plus 2, written as two-digit hex: a stored 9 gives "0b", and 14 gives
                    // "10".
                    int packetIndex = info.getPacketIndex();
                    String index = Integer.toHexString(packetIndex + 2);
                    if (index.length() < 2) {
                        index = "0" + index;
                    }
                    sendOrder(context, "BB42020" + dayBefore + index);
                    L.e(SEND_DATA, "heart--write-3-" + "BB42020" + dayBefore + index);
                }
            } else {
                // The saved row is gone: all days are fetched, as when none was saved.
                dayBefore = HEATE_MAX_DAY;
                sendOrder(context, "BB42020" + dayBefore + "01");
            }
        } else {
            dayBefore = HEATE_MAX_DAY;
            sendOrder(context, "BB42020" + dayBefore + "01");
            L.e(SEND_DATA, "heart--write-同步心率-0-" + "BB42020" + dayBefore + "01");
        }
    }

    /**
     * 同步上一天的
     *
     * @param context
     */
    public static void nextDay(Context context) {
        // Decrements first. Called after offset N was handled, it requests N-1, and only after
        // offset 0 does control move on to the 24-hour sync.
        dayBefore--;
        if (dayBefore >= 0) {
            sendOrder(context, "BB42020" + dayBefore + "01");
            L.e(SEND_DATA, "heart--write-同步心率-dayBefore-" + dayBefore + "--" + "BB42020" + dayBefore + "01");
        } else {
            L.e(TAG, "动态心率同步完成");
            synchronize24HoursHeartRate(context);
        }
    }

    public static void synchronize24HoursHeartRate(Context context) {
        HeartRateAllDayInfoDao dao = daoSession.getHeartRateAllDayInfoDao();
        // With no saved id this loads row 1; if that row is missing, the code below falls back to
        // offset 5.
        long allDayRowId = (long) SharedUtil.getParam(context, "allday_heart_rate_value", 1L);
        HeartRateAllDayInfo info = dao.loadByRowId(allDayRowId);
        if (info != null) {
            String date = info.getDate();
            String today = CalendarUtil.convertDateToString(new Date());
            int intervalDay = (int) CalendarUtil.getTwoDay(today, date);
            if (intervalDay > HEATE_MAX_DAY || intervalDay < 0) {
                dayBefore_24hours = HEATE_MAX_DAY;
            } else {
                dayBefore_24hours = intervalDay;
            }
        }else {
            dayBefore_24hours = HEATE_MAX_DAY;
        }
        // Unlike the dynamic heart-rate command, no packet index is appended; one command is sent
        // per day offset.
        sendOrder(context, "BB47010" + dayBefore_24hours);
        L.e(SEND_DATA, "write-24小时-" + "BB47010" + dayBefore_24hours);
    }

    public static void allDayNextDay(Context context) {
        // Same countdown as nextDay. After offset 0 it sends the closing command that pairs with
        // the opening one from startSynchronize.
        dayBefore_24hours--;

        if (dayBefore_24hours >= 0) {
            sendOrder(context, "BB47010" + dayBefore_24hours);
            L.e(SEND_DATA, "write-24小时-" + "BB47010" + dayBefore_24hours);
        } else {
            L.e(SEND_DATA, "24同步完成-dayBefore-" + dayBefore_24hours);
            sendOrder(context, "BB590155");
            L.e(SEND_DATA, "同步结束命令--" + "BB590155");
        }
    }

    public static void broadcastUpdate(Context context, String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * Puts the same result under two extra keys, so receivers reading either name get it.
     */
    public static void broadcastUpdate(Context context, String action, String result) {
        Intent intent = new Intent(action);
        intent.putExtra("bluetooth.le.EXTRA_DATA", result);
        intent.putExtra("data_reciver", result);
        context.sendBroadcast(intent);
    }
}
