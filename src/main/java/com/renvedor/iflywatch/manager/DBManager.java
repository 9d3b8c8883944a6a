/*
 * Stores data parsed from device result strings into a greenDAO database and reads it back for
 * charts and summaries, using one static DaoSession taken from App when the class loads. A few
 * scalar readings are also written to SharedUtil preferences. The static save methods each parse
 * one result string and write it with insertOrReplace, reusing the id of an existing row when a
 * natural key (date, group code, packet index) matches. Heart-rate saving is stateful and
 * order-dependent: a date header sets static date and packet fields, value packets are filed under
 * that date and counted into static zone counters, and saveHeartLevelInfo then adds those counters
 * to the day's totals. Instance methods store sport totals and detail rows, and rebuild a night's
 * sleep from yesterday-evening and this-morning detail rows as merged 6-minute segments.
 */
package com.renvedor.iflywatch.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.bean.AlarmClock;
import com.renvedor.iflywatch.bean.CommendManager;
import com.renvedor.iflywatch.bean.CurrentSport;
import com.renvedor.iflywatch.bean.CurrentSportData;
import com.renvedor.iflywatch.bean.DetailSportBean;
import com.renvedor.iflywatch.bean.DrinkWarn;
import com.renvedor.iflywatch.bean.HeartLevelInfo;
import com.renvedor.iflywatch.bean.HeartRateAllDayInfo;
import com.renvedor.iflywatch.bean.HeartRateSwitch;
import com.renvedor.iflywatch.bean.HeartRateValuesInfo;
import com.renvedor.iflywatch.bean.RunData;
import com.renvedor.iflywatch.bean.SedentaryWarn;
import com.renvedor.iflywatch.bean.SleepLevelInfo;
import com.renvedor.iflywatch.bean.SmartbandData;
import com.renvedor.iflywatch.bean.SportDetail;
import com.renvedor.iflywatch.bean.SportTotal;
import com.renvedor.iflywatch.bean.TotalSportBean;
import com.renvedor.iflywatch.bean.Unit;
import com.renvedor.iflywatch.bean.UserInfo;
import com.renvedor.iflywatch.bean.UvInfo;
import com.renvedor.iflywatch.bean.WarnSwitch;
import com.renvedor.iflywatch.ble.parse.ParseAlarmClock;
import com.renvedor.iflywatch.ble.parse.ParseDrinkWarn;
import com.renvedor.iflywatch.ble.parse.ParseHeartRateSwitch;
import com.renvedor.iflywatch.ble.parse.ParseSedentaryWarn;
import com.renvedor.iflywatch.ble.parse.ParseUnit;
import com.renvedor.iflywatch.ble.parse.ParseUser;
import com.renvedor.iflywatch.ble.parse.ParseUv;
import com.renvedor.iflywatch.ble.parse.ParseWarnSwitch;
import com.renvedor.iflywatch.db.gen.AlarmClockDao;
import com.renvedor.iflywatch.db.gen.CurrentSportDataDao;
import com.renvedor.iflywatch.db.gen.DaoMaster;
import com.renvedor.iflywatch.db.gen.DaoSession;
import com.renvedor.iflywatch.db.gen.DeviceDao;
import com.renvedor.iflywatch.db.gen.DrinkWarnDao;
import com.renvedor.iflywatch.db.gen.HeartLevelInfoDao;
import com.renvedor.iflywatch.db.gen.HeartRateAllDayInfoDao;
import com.renvedor.iflywatch.db.gen.HeartRateSwitchDao;
import com.renvedor.iflywatch.db.gen.HeartRateValuesInfoDao;
import com.renvedor.iflywatch.db.gen.RunDataDao;
import com.renvedor.iflywatch.db.gen.SedentaryWarnDao;
import com.renvedor.iflywatch.db.gen.SportDetailDao;
import com.renvedor.iflywatch.db.gen.SportTotalDao;
import com.renvedor.iflywatch.db.gen.SprotTargetDao;
import com.renvedor.iflywatch.db.gen.UnitDao;
import com.renvedor.iflywatch.db.gen.UserInfoDao;
import com.renvedor.iflywatch.db.gen.UvInfoDao;
import com.renvedor.iflywatch.db.gen.WarnDao;
import com.renvedor.iflywatch.db.gen.WarnSwitchDao;
import com.renvedor.iflywatch.utils.BcdParseInt;
import com.renvedor.iflywatch.utils.CalendarUtil;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.utils.StringUtil;
import com.renvedor.iflywatch.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Lazily created singleton through getInstance, although both constructors are public; instance
 * methods reach the database only through the static daoSession, and the instance context is used
 * only by deleteTable and getWritableDatabase.
 */
public class DBManager {
    /**
     * Keeps the context of whichever call created the instance; contexts passed to later
     * getInstance calls are not stored.
     */
    private Context context;
    private static DBManager mInstance;
    private static final String TAG = DBManager.class.getSimpleName();


    /**
     * Shared by every static and instance method; it is assigned only in the static initializer
     * below, so the App must already hold its DaoSession when this class is first touched.
     */
    public static DaoSession daoSession;
    /**
     * Created lazily by getWritableDatabase and reused on later calls; the DAO methods in this
     * class do not go through it.
     */
    private DaoMaster.DevOpenHelper openHelper;

    static {
        // Runs once, on first use of DBManager, so the session captured here is the one used for
        // the lifetime of the class.
        App app = App.getInstance();
        daoSession = app.getDaoSession();
    }

    /**
     * Stores the context only; no DAO or database is opened here.
     */
    public DBManager(Context context) {
        this.context = context;
    }

    public DBManager(Context context, String dbName) {
        this.context = context;
    }

    //保存电量
    public static int saveElectricity(Context context, String result) {
        // Takes the first token of the split result and parses it as a decimal float, not hex;
        // StringUtil.getPercent is called with that value and 8, and the text before the "%" in
        // its output must be a plain integer or parseInt throws NumberFormatException.
        String power = StringUtil.string2StringArray(result)[0];
        int powerNum = Integer.parseInt(StringUtil.getPercent(Float.parseFloat(power), 8).split("%")[0]);
        // The computed level goes into the "electricity" preference as an int; deleteTable resets
        // this key to 0.
        SharedUtil.setParam(context, "electricity", powerNum);
        return powerNum;
    }

    /**
     * 保存版本
     *
     * @param context
     * @param result
     */
    public static String saveVersion(Context context, String result) {
        // Tokens 1 and 2 of the result hold the two version parts; fewer than three tokens makes
        // the indexing throw.
        String[] datas = StringUtil.string2StringArray(result);
        L.e(TAG, datas[1] + datas[2]);
        // Both parts are hex: tokens "01" and "0A" give 1 and 10, so the version becomes "1.10",
        // while "02" and "05" give "2.05" through the zero-padding branch below.
        int hight = Integer.parseInt(datas[1], 16);
        int low = Integer.parseInt(datas[2], 16);
        String version;
        // Pads minor values 0–9 with a leading zero so "x.5" and "x.50" cannot be confused; minor
        // values of 100 or more are written unpadded.
        if (low < 10) {
            version = hight + ".0" + low;
        } else {
            version = hight + "." + low;
        }
        L.e(TAG, "hight--" + hight);
        L.e(TAG, "low--" + low);
        // The formatted version string is kept under "my_version", which deleteTable does not
        // clear.
        SharedUtil.setParam(context, "my_version", version);
        return version;
    }

    public static void saveHeartRateSwitch(String result) {
        // A null result is ignored, and so is a result the parser cannot turn into a switch
        // object, so nothing is written in either case.
        if (null != result) {
            HeartRateSwitchDao dao = daoSession.getHeartRateSwitchDao();
            HeartRateSwitch heartRateSwitch = ParseHeartRateSwitch.getHeartRateSwitch(result);
            if (dao != null && heartRateSwitch != null) {
                //插入或替换一条数据
                long num = dao.insertOrReplace(heartRateSwitch);
                L.e("saveHeartRateSwitch--insert-- ", num + "");
            }
        }

    }


    /**
     * 保存UV
     *
     * @param ct
     * @param result
     */
    public static void saveUV(Context ct, String result) {
        if (null != result) {
            // Only the first token is used; it is read as hex and scaled down by ten.
            String[] datas = StringUtil.string2StringArray(result);
            L.e("uv--insert--", datas[0]);
            //取整
            SharedUtil.setParam(ct, "uv", Math.round(Integer.parseInt(datas[0], 16) / 10.0f));
        }
    }

    /**
     * 保存手环的用户信息
     *
     * @param context
     * @param result
     */
    public static void saveUserInfo(Context context, String result) {
        UserInfoDao userDao;
        userDao = daoSession.getUserInfoDao();
        // The parsed user is dereferenced for logging and for its age before any check, so this
        // method expects ParseUser to return an object for every result passed in.
        UserInfo userInfo = ParseUser.parseUserInfo(result);
        L.e("startCode-- ", userInfo.toString());
        if (userDao != null) {
            // Keeps only the month of the stored "birthday_key" value, split on "-"; when nothing
            // is stored the default gives month "01".
            String month = ((String) SharedUtil.getParam(context, "birthday_key", "1992-01")).split("-")[1];
            // The device reports age as hex and the birth year is rebuilt from it: age "1E" is 30,
            // so the year becomes the current year minus 30 while the month read above is kept.
            int birthYear = CalendarUtil.getYear() - Integer.parseInt(userInfo.getAge(), 16);
            //保存生日
            SharedUtil.setParam(context, "birthday_key", birthYear + "-" + month);
            //插入或替换一条数据
            long num = userDao.insertOrReplace(userInfo);
            L.e("userNum--insert-- ", num + "");
        }

    }

    /**
     * 保存 -get status-
     *
     * @param result
     */
    public static void saveWarnSwitch(String result) {
        // Only the DAO is checked for null here; the parsed status is passed to insertOrReplace as
        // returned by ParseWarnSwitch.
        WarnSwitch warnSwitch;
        WarnSwitchDao warnSwitchDao;
        warnSwitchDao = daoSession.getWarnSwitchDao();
        warnSwitch = ParseWarnSwitch.getWarnStatus(result);
        if (warnSwitchDao != null) {
            //插入一条数据
            L.e("warnSwitch --insert-- ", String.valueOf(warnSwitchDao.insertOrReplace(warnSwitch)));
        }
    }

    /**
     * 保存 -get sedentary-
     *
     * @param result
     */
    public static void saveSedentaryWarn(String result) {
        SedentaryWarnDao sedentaryWarnDao;
        SedentaryWarn sedentaryWarn;
        sedentaryWarnDao = daoSession.getSedentaryWarnDao();
        sedentaryWarn = ParseSedentaryWarn.getSedentaryWarn(result);
        // Guards on the parsed object rather than the DAO, so a result the parser rejects writes
        // nothing.
        if (sedentaryWarn != null) {
            //插入或替换一条数据
            L.e("sedentaryWarn --insert-- ", String.valueOf(sedentaryWarnDao.insertOrReplace(sedentaryWarn)));
        }
    }

    /**
     * 保存 - get alarmclock -
     *
     * @param result
     */
    public static void saveAlarmClock(String result) {
        AlarmClockDao alarmClockDao;
        List<AlarmClock> alarmClockList;
        // One result can carry several alarms; each is written separately below.
        alarmClockList = ParseAlarmClock.getAlarmClock(result);
        alarmClockDao = daoSession.getAlarmClockDao();
        if (alarmClockDao != null) {
            // Each alarm is inserted or replaced by its own key; alarms stored from earlier
            // results that are absent from this one are not deleted.
            for (AlarmClock alarmClock : alarmClockList) {
                //插入多条数据
                L.e("alarmClock --insert-- ", String.valueOf(alarmClockDao.insertOrReplace(alarmClock)));
            }
        }
    }

    /**
     * 保存 - get unit -
     *
     * @param result
     */
    public static void saveUnit(String result) {
        UnitDao unitDao;
        Unit unit;
        unitDao = daoSession.getUnitDao();
        // A null parse result is skipped; otherwise the unit row is replaced by its primary key.
        unit = ParseUnit.getUnit(result);
        if (unit != null) {
            //插入或替换一条数据
            L.e("unit --insert-- ", String.valueOf(unitDao.insertOrReplace(unit)));
        }
    }

    /**
     * 保存喝水警报数据
     *
     * @param result
     */
    public static void saveDrinkWarnInfo(String result) {
        DrinkWarnDao drinkWarnDao;
        DrinkWarn drinkWarn;
        drinkWarnDao = daoSession.getDrinkWarnDao();
        // The parser builds a fresh object, so without the id copied below each save would add a
        // new row instead of updating the group's row.
        drinkWarn = ParseDrinkWarn.getDrinkWarn(result);
        // The result text selects the group: a result containing "BBAE0D01" updates the first
        // stored row with group code "01", and one containing "BBAE0D02" updates group "02"; the
        // first marker is tested first.
        if (result.contains("BBAE0D01")) {
            QueryBuilder<DrinkWarn> qb1 = drinkWarnDao.queryBuilder();
            List<DrinkWarn> drinkWarnList1 = qb1.where(DrinkWarnDao.Properties.GroupCode.eq("01")).list();
            if (drinkWarnList1 != null && drinkWarnList1.size() > 0) {
                DrinkWarn existing = drinkWarnList1.get(0);
                if (existing != null) {
                    // Copying the stored id makes insertOrReplace overwrite that row; when no row
                    // with this group exists yet the parsed id is kept and a new row is added.
                    drinkWarn.setId(existing.getId());
                }
            }
        } else if (result.contains("BBAE0D02")) {
            QueryBuilder<DrinkWarn> qb2 = drinkWarnDao.queryBuilder();
            List<DrinkWarn> drinkWarnList2 = qb2.where(DrinkWarnDao.Properties.GroupCode.eq("02")).list();
            if (drinkWarnList2 != null && drinkWarnList2.size() > 0) {
                DrinkWarn existing = drinkWarnList2.get(0);
                if (existing != null) {
                    drinkWarn.setId(existing.getId());
                }
            }
        }
        // Also reached when neither marker is present, in which case the warning is written with
        // whatever id the parser set.
        L.e("DrinkWarnInfo --insert-- ", String.valueOf(drinkWarnDao.insertOrReplace(drinkWarn)));
    }

    /**
     * Date of the heart-rate batch being received; set only by a "BBC205F0" header in
     * saveHeartRateValueDate and read by saveHeartRateValue and saveHeartLevelInfo, so value
     * packets arriving before any header are filed under "00-00-00".
     */
    private static String date = "00-00-00";
    /**
     * Packet count announced by the last header, copied unchanged into every value row saved after
     * it.
     */
    private static int packetTotal = 0;

    //心率区间计数：静息、热身、燃脂、有氧、极限
    public static int meditation = 0, warmUp = 0, fatBurning = 0, heartExercise = 0, extremeSport = 0;

    /**
     * 保存心率日期
     *
     * @param context
     * @param result  result
     */
    public static void saveHeartRateValueDate(Context context, String result) {
        // Splits with string2StringArray1, the same splitter saveHeartRateValue uses; tokens 0–2
        // make up the date key here.
        String[] results = StringUtil.string2StringArray1(result);
        // The counters are cleared before the prefix is checked, so any call, whatever header it
        // carries, starts a new counting batch.
        meditation = 0;
        warmUp = 0;
        fatBurning = 0;
        heartExercise = 0;
        extremeSport = 0;
        if (result.startsWith("BBC205F0")) {
            //获取日期存入DB中
            date = results[0] + "-" + results[1] + "-" + results[2];
            // The packet count is hex: token "0C" gives 12.
            packetTotal = Integer.parseInt(results[3], 16);

            L.e(TAG, "心率日期-" + date);
        } else if (result.startsWith("BBC204FF")) {
            //一天日期
            String dayDate = results[0] + "-" + results[1] + "-" + results[2];

            HeartRateValuesInfo heartRateValuesInfo = new HeartRateValuesInfo();
            heartRateValuesInfo.setDate(dayDate);
            HeartRateValuesInfoDao dao = daoSession.getHeartRateValuesInfoDao();
            // Looks for any row already filed under this day, including value rows written by
            // saveHeartRateValue under the same text.
            QueryBuilder<HeartRateValuesInfo> queryBuilder = dao.queryBuilder().where(HeartRateValuesInfoDao.Properties.Date.eq(dayDate));
            List<HeartRateValuesInfo> list = queryBuilder.list();
            // A placeholder row holding only the date is written only when the day has no rows at
            // all, so repeated headers do not add duplicates.
            if (list.size() == 0) {
                long num = dao.insertOrReplace(heartRateValuesInfo);
                L.e("saveHeartMearsureValue --insert-- ", String.valueOf(num));
                // The preference receives the long row id; deleteTable resets it with a long 0 so
                // the stored type stays the same.
                SharedUtil.setParam(context, "heart_rate_value", num);
            }
            L.e(TAG, "心率日期-" + dayDate);
        }
    }

    /**
     * 保存心率值
     * BBC20506 4E 00 15 48 5F 5A 03 02 00 00 32 00 00 8F 00 00 A5 00 00 6B 00 00 66 00
     *
     * @param context
     * @param result
     */
    public static void saveHeartRateValue(Context context, String result) {
        String[] results = StringUtil.string2StringArray1(result);
        // Token 0 is the packet index and token 1 the time index, both hex; tokens 2–13 are the
        // twelve heart values, so a packet with fewer than fourteen tokens throws in the parsing
        // below.
        int packetIndex = Integer.parseInt(results[0], 16);
        int timeIndex = Integer.parseInt(results[1], 16);

        HeartRateValuesInfoDao dao = daoSession.getHeartRateValuesInfoDao();
        // A packet is identified by the current batch date plus its packet index.
        QueryBuilder<HeartRateValuesInfo> queryBuilder = dao.queryBuilder().
                where(HeartRateValuesInfoDao.Properties.Date.eq(date),
                        HeartRateValuesInfoDao.Properties.PacketIndex.eq(packetIndex));
        List<HeartRateValuesInfo> list = queryBuilder.list();
        // A resent packet for the same date and index is skipped entirely, including zone
        // counting, so duplicates do not inflate the totals saveHeartLevelInfo adds.
        if (list.size() == 0) {
            int value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12;
            // Each value is a hex byte: "5A" gives 90 and "00" gives 0, and zero is later left out
            // of every zone.
            value1 = Integer.parseInt(results[2], 16);
            value2 = Integer.parseInt(results[3], 16);
            value3 = Integer.parseInt(results[4], 16);
            value4 = Integer.parseInt(results[5], 16);
            value5 = Integer.parseInt(results[6], 16);
            value6 = Integer.parseInt(results[7], 16);
            value7 = Integer.parseInt(results[8], 16);
            value8 = Integer.parseInt(results[9], 16);
            value9 = Integer.parseInt(results[10], 16);
            value10 = Integer.parseInt(results[11], 16);
            value11 = Integer.parseInt(results[12], 16);
            value12 = Integer.parseInt(results[13], 16);
            HeartRateValuesInfo heartRateValuesInfo = new HeartRateValuesInfo();
            heartRateValuesInfo.setDate(date);
            heartRateValuesInfo.setPacketTotal(packetTotal);
            heartRateValuesInfo.setPacketIndex(packetIndex);
            heartRateValuesInfo.setTimeIndex(timeIndex);
            heartRateValuesInfo.setRateValue1(value1);
            heartRateValuesInfo.setRateValue2(value2);
            heartRateValuesInfo.setRateValue3(value3);
            heartRateValuesInfo.setRateValue4(value4);
            heartRateValuesInfo.setRateValue5(value5);
            heartRateValuesInfo.setRateValue6(value6);
            heartRateValuesInfo.setRateValue7(value7);
            heartRateValuesInfo.setRateValue8(value8);
            heartRateValuesInfo.setRateValue9(value9);
            heartRateValuesInfo.setRateValue10(value10);
            heartRateValuesInfo.setRateValue11(value11);
            heartRateValuesInfo.setRateValue12(value12);
            //插入或替换一条数据
            long num = dao.insertOrReplace(heartRateValuesInfo);
            L.e("saveHeartMearsureValue --insert-- ", String.valueOf(num));
            // Holds the id of the most recently inserted value row.
            SharedUtil.setParam(context, "heart_rate_value", num);
            // Counting happens only after a successful insert of a new packet, once for each of
            // the twelve values.
            setDynamicLevel(value1);
            setDynamicLevel(value2);
            setDynamicLevel(value3);
            setDynamicLevel(value4);
            setDynamicLevel(value5);
            setDynamicLevel(value6);
            setDynamicLevel(value7);
            setDynamicLevel(value8);
            setDynamicLevel(value9);
            setDynamicLevel(value10);
            setDynamicLevel(value11);
            setDynamicLevel(value12);
        }
    }

    /**
     * Zones by value: 1–83 meditation, 84–104 warmUp, 105–146 fatBurning, 147–178 heartExercise
     * and 179 or more extremeSport; since value is an int, the 178.5 bound splits between 178 and
     * 179. Zero or negative values fall through and are counted nowhere, so 90 counts as warmUp
     * and 0 is ignored.
     */
    private static void setDynamicLevel(int value) {
        if (value > 0 && value < 84) {
            meditation++;
        } else if (value >= 84 && value < 105) {
            warmUp++;
        } else if (value >= 105 && value < 147) {
            fatBurning++;
        } else if (value >= 147 && value < 178.5) {
            heartExercise++;
        } else if (value >= 178.5) {
            extremeSport++;
        }
    }

    // 保存心率范围图表数据
    public static void saveHeartLevelInfo() {
        // Adds the current counters to the level row of the static batch date, so it must run
        // after that batch's value packets and before the next saveHeartRateValueDate call clears
        // them.
        HeartLevelInfoDao levelInfoDao = daoSession.getHeartLevelInfoDao();
        QueryBuilder<HeartLevelInfo> queryBuilder = levelInfoDao.queryBuilder();
        queryBuilder.where(HeartLevelInfoDao.Properties.Date.eq(date));
        List<HeartLevelInfo> list = queryBuilder.list();
        HeartLevelInfo levelInfo;
        // Calling this twice without a reset in between adds the same counts twice, because
        // nothing here clears the counters.
        if (list.size() > 0) {
            levelInfo = list.get(0);
            // Every counted value contributes 30 to its zone: with warmUp at 4 and a stored warmUp
            // of 60, the new warmUp is 4 * 30 + 60 = 180.
            levelInfo.setExtremeSport(extremeSport * 30 + levelInfo.getExtremeSport());
            levelInfo.setHeartExercise(heartExercise * 30 + levelInfo.getHeartExercise());
            levelInfo.setFatBurning(fatBurning * 30 + levelInfo.getFatBurning());
            levelInfo.setWarmUp(warmUp * 30 + levelInfo.getWarmUp());
            levelInfo.setMeditation(meditation * 30 + levelInfo.getMeditation());
            // countTime is the sum of the five zone counts, so values counted nowhere (zero
            // readings) add nothing to it.
            int countTime = extremeSport + heartExercise + fatBurning + warmUp + meditation;
            levelInfo.setCountTime(countTime * 30 + levelInfo.getCountTime());
        } else {
            // First batch for the date: the row starts from this batch's counts alone.
            levelInfo = new HeartLevelInfo();
            levelInfo.setExtremeSport(extremeSport * 30);
            levelInfo.setHeartExercise(heartExercise * 30);
            levelInfo.setFatBurning(fatBurning * 30);
            levelInfo.setWarmUp(warmUp * 30);
            levelInfo.setMeditation(meditation * 30);
            int countTime = extremeSport + heartExercise + fatBurning + warmUp + meditation;
            levelInfo.setCountTime(countTime * 30);
        }

        // Set in both branches; the existing row gets the same date it was found by, and the new
        // row gets its key here.
        levelInfo.setDate(date);
        // For a found row its primary key is kept, so insertOrReplace updates it instead of adding
        // a second row for the day.
        long levelNum = levelInfoDao.insertOrReplace(levelInfo);
        L.e("saveHeartLevelInfo", "今天levelNum--" + levelNum);
    }

    /**
     * 保存 24小时心率
     *
     * @param context
     * @param heartRateAllDayInfo
     */
    public static void save24HoursHeartRate(Context context, HeartRateAllDayInfo heartRateAllDayInfo) {
        HeartRateAllDayInfoDao dao = daoSession.getHeartRateAllDayInfoDao();
        String dayDate = heartRateAllDayInfo.getDate();
        // A null or empty date writes nothing, and the preference is left unchanged.
        if (dayDate != null && !dayDate.isEmpty()) {
            QueryBuilder<HeartRateAllDayInfo> queryBuilder = dao.queryBuilder();
            List<HeartRateAllDayInfo> list = queryBuilder.where(HeartRateAllDayInfoDao.Properties.Date.eq(dayDate)).list();
            // When the day already has a row, its id is copied so the new whole-day data replaces
            // the old instead of adding a second row.
            if (list.size() > 0) {
                HeartRateAllDayInfo existing = list.get(0);
                heartRateAllDayInfo.setId(existing.getId());
            }
            //插入或替换一条数据
            long num = dao.insertOrReplace(heartRateAllDayInfo);
            L.e("save24HoursHeartRate", "24hours--" + num);
            // Stores the long row id; deleteTable resets this key with a long 0.
            SharedUtil.setParam(context, "allday_heart_rate_value", num);
        }
    }

    /**
     * 保存紫外线历史数据
     *
     * @param result
     */
    public static void saveUvHistoryData(String result) {
        // Fetches the session from App on each call rather than using the static daoSession field.
        UvInfoDao dao = App.getInstance().getDaoSession().getUvInfoDao();
        UvInfo uvInfo = ParseUv.getUvInfo(result);
        // The reading's time string is the duplicate key.
        String time = uvInfo.getTime();
        QueryBuilder<UvInfo> builder = dao.queryBuilder().where(UvInfoDao.Properties.Time.eq(time));
        List<UvInfo> list = builder.list();
        // First write wins: a reading whose time is already stored is dropped, not updated, unlike
        // save24HoursHeartRate, which replaces the day's row.
        if (list.size() <= 0) {
            dao.insertOrReplace(uvInfo);
        }
    }

    /**
     * Double-checked creation: the instance is built once under the class lock and later calls
     * return it without taking the lock, whatever context they pass.
     */
    public static DBManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Same lazy creation as the one-argument form; once an instance exists, the context and name
     * passed here have no effect.
     */
    public static DBManager getInstance(Context context, String dbName) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager(context, dbName);
                }
            }
        }
        return mInstance;
    }

    /**
     * The helper is built for the name given on the first call and reused afterwards, so a later
     * call with another name still opens the first database.
     */
    private SQLiteDatabase getWritableDatabase(String dbName) {
        //开启连接
        if (openHelper == null) {
            /**
             * helper内部继承于SQLiteOpenHelper类
             * 第三个参数的Factory默认为null
             */
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        //获取连接
        return openHelper.getWritableDatabase();
    }

    /**
     * 实时数据 -插入单条数据-
     */
    public void insertCurrentSport(CurrentSportData sportData) {
        //获取DAO类
        CurrentSportDataDao dao;
        // Uses insert, not insertOrReplace, so each call appends a new row; curseCurrentData later
        // reads the last row stored for the date.
        dao = daoSession.getCurrentSportDataDao();
        //插入一条数据
        dao.insert(sportData);
    }

    /**
     * 详细数据 -插入单条数据-
     *
     * @param detail
     */
    public void insertSportDetail(SportDetail detail) {
        SportDetailDao dao = daoSession.getSportDetailDao();
        // A detail row is keyed by date and package index; when one exists its id is copied so
        // insertOrReplace overwrites it.
        SportDetail sportDetail = curseDetailIndex(detail.getNDates(), detail.getNPackageIndex());
        if (sportDetail != null) {
            long id = sportDetail.getId();
            detail.setId(id);
        }
        //插入或替换一条数据
        dao.insertOrReplace(detail);
    }

    /**
     * 详细数据 -按日期和包序号查询单条数据-
     *
     * @param dates
     * @param packageIndex
     */
    public SportDetail curseDetailIndex(String dates, String packageIndex) {
        SportDetailDao dao;

        dao = daoSession.getSportDetailDao();
        QueryBuilder<SportDetail> qb = dao.queryBuilder();
        // Returns null when nothing matches; greenDAO's unique() throws if more than one row
        // matches, so the pair must stay unique, which insertSportDetail maintains.
        return qb.where(SportDetailDao.Properties.NDates.eq(dates), SportDetailDao.Properties.NPackageIndex.eq(packageIndex)).build().unique();
    }


    /**
     * 时段汇总 -插入单条数据-
     */
    public void insertSportTotal(SportTotal total) {
        SportTotalDao dao;
        dao = daoSession.getSportTotalDao();
        // Totals are keyed by date and type, so one row per type per day is kept and later results
        // for that pair replace it.
        SportTotal sportTotal = curseTotalIndex(total.getNDates(), total.getNType());
        if (sportTotal != null) {
            long id = sportTotal.getId();
            total.setId(id);
        }
        //插入或替换一条数据
        dao.insertOrReplace(total);
    }

    /**
     * 时段汇总 -按日期和类型查询单条数据-
     *
     * @param dates
     */
    public SportTotal curseTotalIndex(String dates, String type) {
        SportTotalDao dao;
        dao = daoSession.getSportTotalDao();
        QueryBuilder<SportTotal> qb = dao.queryBuilder();
        // Null when no row matches; more than one match makes unique() throw.
        return qb.where(SportTotalDao.Properties.NDates.eq(dates), SportTotalDao.Properties.NType.eq(type)).build().unique();
    }


    /**
     * 时段汇总 -查询多条数据-
     *
     * @return
     */
    public List<SportTotal> querySportTotal() {
        SportTotalDao dao;
        dao = daoSession.getSportTotalDao();
        // No ordering is requested; curseTotalData treats the last element of this list as the
        // newest.
        QueryBuilder<SportTotal> qb = dao.queryBuilder();
        //查询用户所有的数据。
        return qb.list();
    }

    /**
     * 详细数据 -查询多条数据-
     *
     * @return
     */
    public List<SportDetail> querySportDetail() {
        SportDetailDao dao;
        dao = daoSession.getSportDetailDao();
        // Unordered like querySportTotal; curseDetailData reads the last element of this list.
        QueryBuilder<SportDetail> qb = dao.queryBuilder();
        //查询用户所有的数据。
        return qb.list();
    }

    /**
     * 实时数据 -查询多条数据-
     *
     * @return
     */
    public List<CurrentSportData> queryCurrentSport() {
        CurrentSportDataDao currentSportDataDao;
        currentSportDataDao = daoSession.getCurrentSportDataDao();
        QueryBuilder<CurrentSportData> qb = currentSportDataDao.queryBuilder();
        //查询用户所有的数据。
        return qb.list();
    }

    /**
     * 实时数据 -查询多条数据-
     *
     * @return
     */
    public List<CurrentSportData> queryCurrentSport(String currendates) {
        CurrentSportDataDao dao;
        Query<CurrentSportData> qb;
        dao = daoSession.getCurrentSportDataDao();
        // Returns every snapshot appended for the date; insertCurrentSport never replaces, so the
        // list grows with each save.
        qb = dao.queryBuilder().where(CurrentSportDataDao.Properties.CurrentDate.eq(currendates)).build();
        return qb.list();
    }


    /**
     * 时段汇总 -查询多条数据-
     *
     * @return
     */
    public List<SportTotal> querySportTotal(String currendates) {
        SportTotalDao dao;
        dao = daoSession.getSportTotalDao();
        Query<SportTotal> qb = dao.queryBuilder().where(SportTotalDao.Properties.NDates.eq(currendates)).build();
        return qb.list();
    }

    /**
     * 详细数据 -睡眠数据-
     *
     * @return
     */
    public List<SportDetail> querySleepData(String dates, int ntime, int type) {
        // Type 1 keeps rows of the date with time index at or above ntime, type 2 rows at or below
        // it; any other type adds no condition, so list() returns every stored detail row of every
        // date.
        SportDetailDao dao = daoSession.getSportDetailDao();
        QueryBuilder<SportDetail> qb = dao.queryBuilder();
        switch (type) {
            case 1:
                L.e("QUERY", "" + ntime);
                // The Query built here is discarded; the call still matters because where() has
                // already added both conditions to qb, which list() below uses.
                qb.where(SportDetailDao.Properties.NDates.eq(dates), SportDetailDao.Properties.NTimeIndex.ge(ntime)).build();
                break;
            case 2:
                L.e("QUERY", "" + ntime);
                qb.where(SportDetailDao.Properties.NDates.eq(dates), SportDetailDao.Properties.NTimeIndex.le(ntime)).build();
                break;
        }
        return qb.list();
    }

    /**
     * 详细数据 -查询多条数据-
     *
     * @return
     */
    public List<SportDetail> queryDetailDayList(String currendates) {
        SportDetailDao dao;
        Query<SportDetail> qb;
        dao = daoSession.getSportDetailDao();
        // All detail rows of one date, of every type; callers filter by type themselves.
        qb = dao.queryBuilder().where(SportDetailDao.Properties.NDates.eq(currendates)).build();
        return qb.list();
    }

    /**
     * 实时数据 -删除单条数据-
     *
     * @param sportData
     */
    public void deleteSportCurrent(CurrentSportData sportData) {
        //获取DAO类
        CurrentSportDataDao dao;
        dao = daoSession.getCurrentSportDataDao();
        //删除一条数据
        dao.delete(sportData);
    }

    public static RunData get(Long runId) {
        RunDataDao runDataDao = daoSession.getRunDataDao();
        // Looks up by RunId; null when there is none, and greenDAO's unique() throws if several
        // rows share the id.
        return runDataDao.queryBuilder().where(RunDataDao.Properties.RunId.eq(runId)).build().unique();
    }

    public static RunData getLatestRun(String uId) {
        RunDataDao runDataDao = daoSession.getRunDataDao();
        // Newest run by RunTime ordering, limited to one row; null when the table is empty.
        return runDataDao.queryBuilder().orderDesc(RunDataDao.Properties.RunTime).limit(1).unique();
    }

    public static Map<String, String> getSportTotal() {
        Map<String, String> map = new HashMap<>();
        // Aggregates over every run row; with an empty table SQLite returns one row where count is
        // 0 and both sums are NULL.
        String sql = "select sum(RUN_DISTANCE) as disTotal,sum(RUN_TIMESPEND) as timeTotal,count(_id) as times from RUN_DATA";
        Cursor c = daoSession.getDatabase().rawQuery(sql, null);
        // An aggregate query yields exactly one row, so moveToFirst succeeds even on an empty
        // table; the map then holds null for disTotal and timeTotal and "0" for times.
        c.moveToFirst();
        map.put("disTotal", c.getString(c.getColumnIndex("disTotal")));
        map.put("timeTotal", c.getString(c.getColumnIndex("timeTotal")));
        map.put("times", c.getString(c.getColumnIndex("times")));
        c.close();
        return map;
    }

    public static List<RunData> getList(String uid, int pageCurrent, int pageSize) {
        List<RunData> data = new ArrayList<RunData>();
        // Pages are 1-based: pageCurrent 3 with pageSize 10 gives "limit 20,10", rows 21–30 in
        // newest-first order; pageCurrent 0 would produce a negative offset.
        String sql = "select * from RUN_DATA order by RUN_TIME desc limit " + ((pageCurrent - 1) * pageSize) + "," + pageSize;
        Cursor c = daoSession.getDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            RunData runData = new RunData();
            // The table's _id column becomes the run id; calorie and OVER columns are not copied
            // in this list form, unlike getLast.
            runData.setRunId(Long.parseLong(c.getString(c.getColumnIndex("_id"))));
            runData.setRunTime(c.getString(c.getColumnIndex("RUN_TIME")));
            runData.setRunTimespend(c.getLong(c.getColumnIndex("RUN_TIMESPEND")));
            runData.setRunDistance(c.getFloat(c.getColumnIndex("RUN_DISTANCE")));
            runData.setRunSpeed(c.getString(c.getColumnIndex("RUN_SPEED")));
            runData.setRunLatLngsJson(c.getString(c.getColumnIndex("RUN_LAT_LNGS_JSON")));
            data.add(runData);
        }
        c.close();
        return data;
    }

    public static RunData getLast(String uid) {
        RunData runData = null;
        // Same newest-first ordering as getList, limited to the first row.
        String sql = "select * from RUN_DATA order by RUN_TIME desc limit 0,1";
        Cursor c = daoSession.getDatabase().rawQuery(sql, null);
        // An empty table leaves runData null, and the cursor is still closed below.
        if (c.moveToFirst()) {
            runData = new RunData();
            runData.setRunId(Long.parseLong(c.getString(c.getColumnIndex("_id"))));
            runData.setRunTime(c.getString(c.getColumnIndex("RUN_TIME")));
            runData.setRunTimespend(c.getLong(c.getColumnIndex("RUN_TIMESPEND")));
            runData.setRunDistance(c.getFloat(c.getColumnIndex("RUN_DISTANCE")));
            runData.setRunCal(c.getFloat(c.getColumnIndex("RUN_CAL")));
            runData.setRunSpeed(c.getString(c.getColumnIndex("RUN_SPEED")));
            runData.setRunLatLngsJson(c.getString(c.getColumnIndex("RUN_LAT_LNGS_JSON")));
            // The OVER column is stored as an integer and any nonzero value reads as true.
            runData.setOver(c.getInt(c.getColumnIndex("OVER")) != 0);
        }
        c.close();
        return runData;
    }

    public static void addOrUpdate(RunData runData) {
        RunDataDao runDataDao = daoSession.getRunDataDao();
        // Replaces the run with the same primary key, or adds it when the key is new.
        runDataDao.insertOrReplace(runData);
    }

    public static void deleteRunData(Long runId) {
        RunDataDao runDataDao = daoSession.getRunDataDao();
        runDataDao.deleteByKey(runId);
    }

    /**
     * 时段汇总记录查询
     *
     * @param context
     * @return
     */
    public int curseTotalData(String currentDate, Context context) {
        // Goes through getInstance, so it uses the shared instance even when called on another
        // DBManager.
        List<SportTotal> list = DBManager.getInstance(context).querySportTotal();
        // Result is a day gap clamped to 0–5; with fewer than three stored totals it stays at the
        // maximum 5.
        int date_cha = 5;
        if (list.size() >= 3) {
            String date1 = list.get(list.size() - 1).getNDates();
            // The gap comes from CalendarUtil.compareDate on the last listed row's date and
            // currentDate: a result of 9 is cut to 5 and -2 is raised to 0.
            date_cha = CalendarUtil.compareDate(date1, currentDate);
            if (date_cha > 5) {
                date_cha = 5;
            }
            if (date_cha < 0) {
                date_cha = 0;
            }
        }
        return date_cha;
    }

    public CurrentSport curseCurrentData(String currentDate, Context context) {
        CurrentSportData mCSD;
        List<CurrentSportData> list = DBManager.getInstance(context).queryCurrentSport(currentDate);
        // Fills and returns the shared CurrentSport object, so every caller sees the values from
        // the latest call.
        CurrentSport mCs = CurrentSport.getCurrentInstance();
        if (list.size() > 0) {
            // Several snapshots can exist for a day because insertCurrentSport appends; the last
            // one in the list is copied.
            mCSD = list.get(list.size() - 1);
            if (mCSD != null) {
                mCs.setCurrentTotalStep(mCSD.getCurrentTotalStep());
                mCs.setCurrentTotalCal(mCSD.getCurrentTotalCal());
                mCs.setCurrentTotalDis(mCSD.getCurrentTotalDis());
                mCs.setCurrentTotalMin(mCSD.getCurrentTotalMin());
                mCs.setCurrentWalkStep(mCSD.getCurrentWalkStep());
                mCs.setCurrentWalkCal(mCSD.getCurrentWalkCal());
                mCs.setCurrentWalkDis(mCSD.getCurrentWalkDis());
                mCs.setCurrentWalkMin(mCSD.getCurrentWalkMin());
                mCs.setCurrentRunStep(mCSD.getCurrentRunStep());
                mCs.setCurrentRunCal(mCSD.getCurrentRunCal());
                mCs.setCurrentRunDis(mCSD.getCurrentRunDis());
                mCs.setCurrentRunMin(mCSD.getCurrentRunMin());
                mCs.setCurrentCycleStep(mCSD.getCurrentCycleStep());
                mCs.setCurrentCycleCal(mCSD.getCurrentCycleCal());
                mCs.setCurrentCycleDis(mCSD.getCurrentCycleDis());
                mCs.setCurrentCycleMin(mCSD.getCurrentCycleMin());
            }
        }  else {
            // With no snapshot for the date, every field is zeroed so values from a previously
            // shown day do not remain in the shared object.
            mCs.setCurrentTotalStep(0);
            mCs.setCurrentTotalCal(0);
            mCs.setCurrentTotalDis(0);
            mCs.setCurrentTotalMin(0);
            mCs.setCurrentWalkStep(0);
            mCs.setCurrentWalkCal(0);
            mCs.setCurrentWalkDis(0);
            mCs.setCurrentWalkMin(0);
            mCs.setCurrentRunStep(0);
            mCs.setCurrentRunCal(0);
            mCs.setCurrentRunDis(0);
            mCs.setCurrentRunMin(0);
            mCs.setCurrentCycleStep(0);
            mCs.setCurrentCycleCal(0);
            mCs.setCurrentCycleDis(0);
            mCs.setCurrentCycleMin(0);
        }
        return mCs;
    }

    /**
     * 详细记录查询
     *
     * @param context
     * @return
     */
    public Map<String, String> curseDetailData(String currentDates, Context context) {
        // Reads every detail row and uses only the last one in list order as the resume point.
        List<SportDetail> list = DBManager.getInstance(context).querySportDetail();
        int date_cha = 5;
        String packageIndex = "00";
        int timeIndex = 0;
        String date1 = "";
        if (list.size() > 0) {
            packageIndex = list.get(list.size() - 1).getNPackageIndex();
            timeIndex = list.get(list.size() - 1).getNTimeIndex();
            date1 = list.get(list.size() - 1).getNDates();
            // Clamped the same way as curseTotalData: compareDate results above 5 become 5 and
            // below 0 become 0.
            date_cha = CalendarUtil.compareDate(date1, currentDates);
            if (date_cha > 5) {
                date_cha = 5;
            }
            if (date_cha < 0) {
                date_cha = 0;
            }
        } else {
            // With no rows the defaults are gap 5, package "00", time index 0 and an empty date.
            date_cha = 5;
            packageIndex = "00";
            timeIndex = 0;
        }
        Map<String, String> map = new HashMap<>();
        // If the last row has a null package index, the returned map is empty, so callers must
        // handle missing keys.
        if (packageIndex != null) {
            map.put("date_cha", String.valueOf(date_cha));
            map.put("packageIndex", packageIndex);
            map.put("timeIndex", String.valueOf(timeIndex));
            map.put("curseDates", date1);
        }
        return map;
    }

    /**
     * 查询每小时step
     *
     * @param hour
     * @return
     */
    public int curseChartHour(int hour, List<DetailSportBean> listData) {
        // Entries need not be sorted, and the result is 0 when the list is empty or no entry falls
        // in the requested hour.
        int hourSteps = 0;
        for (int n = 0; n < listData.size(); n++) {
            // timeIndex / 10 is the hour, so indices 80–89 are summed for hour 8.
            if ((listData.get(n).getnTimeIndex()) / 10 == hour) {
                hourSteps += listData.get(n).getnSteps();
            }
        }
        return hourSteps;
    }


    /**
     * 详细数据
     * 查询 某一天指定类型的详细数据
     *
     * @param context
     * @param currentDate
     * @param sport_type
     * @return
     */
    public List<DetailSportBean> curseSportDetailChart(String currentDate, Context context, String sport_type) {
        List<DetailSportBean> list_data = new ArrayList<>();

        // All rows of the date are loaded and filtered here by exact type text.
        List<SportDetail> list = DBManager.getInstance(context).queryDetailDayList(currentDate);
        for (int i = 0; i < list.size(); i++) {
            SportDetail mSportDetail = list.get(i);
            String date1 = mSportDetail.getNDates();
            int timeIndex = mSportDetail.getNTimeIndex();
            String sport_types = mSportDetail.getNType();
            DetailSportBean mDetail = new DetailSportBean();
            if (sport_types.equals(sport_type)) {
                mDetail.setnTimeIndex(timeIndex);
                mDetail.setCurrentDates(date1);
                // Type "01" rows carry steps and any other requested type carries the sleep code,
                // so each bean has only one of the two set.
                if (sport_type.equals("01")) {
                    int day_steps = mSportDetail.getNSteps();
                    mDetail.setnSteps(day_steps);
                } else {
                    String day_sleeps = mSportDetail.getNSleeps();
                    mDetail.setnSleeps(day_sleeps);
                }
                list_data.add(mDetail);
            }
        }
        return list_data;
    }

    /**
     * 详细数据
     * 查询 睡眠数据
     *
     * @param context
     * @param currentDate
     * @return
     */
    public List<Map<String, Object>> curseSleepToday(Context context, String currentDate, int nTime, int type, boolean ishave) {
        List<Map<String, Object>> list_data = new ArrayList<>();
        // Rows of the date up to time index nTime (type 2) or from it (type 1), as querySleepData
        // filters them.
        List<SportDetail> list = DBManager.getInstance(context).querySleepData(currentDate, nTime, type);

        // When yesterday's window produced no rows, leading type "01" (step) rows are dropped up
        // to the first sleep row; when it did, they are kept so this morning continues yesterday's
        // segments.
        if (!ishave) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getNType().equals("01")) {
                    // remove(i--) steps back one so the loop's i++ lands on the element that
                    // shifted into the removed slot.
                    list.remove(i--);
                } else if (list.get(i).getNType().equals("02")) {
                    break;
                }
            }
        }
        // Trailing step rows are always stripped back to the last sleep row; i stops at 1, so the
        // first row is never removed here. For types [01,01,02,01,02,01,01] with ishave false the
        // result is [02,01,02].
        for (int i = list.size() - 1; i > 0; i--) {
            if (list.get(i).getNType().equals("01")) {
                list.remove(i);
            } else if (list.get(i).getNType().equals("02")) {
                break;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            SportDetail mSportDetail = list.get(i);
            String date1 = mSportDetail.getNDates();
            int timeIndex = mSportDetail.getNTimeIndex();
            String day_sleeps = mSportDetail.getNSleeps();
            String sport_types = mSportDetail.getNType();
            Map<String, Object> map = new HashMap<>();
            // Every value goes into the map as a String, and the showSleepModel methods parse them
            // back with Integer.parseInt.
            map.put("timeIndex", String.valueOf(timeIndex));
            map.put("hourSleep", day_sleeps);
            map.put("currentdates", date1);
            map.put("sport_types", sport_types);
            list_data.add(map);
        }
        return list_data;
    }

    /**
     * 详细数据
     * 查询 睡眠数据 昨日
     *
     * @param context
     * @param currentDate
     * @return
     */
    public List<Map<String, Object>> curseSleepYesterday(Context context, String currentDate, int nTime, int type) {
        List<Map<String, Object>> list_data = new ArrayList<>();
        List<SportDetail> list;
        list = DBManager.getInstance(context).querySleepData(currentDate, nTime, type);
        // Only leading step rows are removed for the evening window; trailing rows are kept
        // because this morning's rows follow them.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNType().equals("01")) {
                list.remove(i--);
            } else if (list.get(i).getNType().equals("02")) {
                break;
            }
        }

        for (int i = 0; i < list.size(); i++) {
            SportDetail mSportDetail = list.get(i);
            String date1 = mSportDetail.getNDates();
            int timeIndex = mSportDetail.getNTimeIndex();
            String day_sleeps = mSportDetail.getNSleeps();
            String sport_types = mSportDetail.getNType();
            Map<String, Object> map = new HashMap<>();
            map.put("timeIndex", String.valueOf(timeIndex));
            map.put("hourSleep", day_sleeps);
            map.put("currentdates", date1);
            map.put("sport_types", sport_types);
            list_data.add(map);
        }
        return list_data;
    }


    /**
     * 按设备型号计算睡眠数据
     *
     * @return
     */
    public SmartbandData showSleepModel(String currentDate, Context context, String model) {
        SmartbandData dataToday = null;
        // Only this exact model string selects showSleepModel01; every other model, including an
        // empty one, uses showSleepModel02, which can return null.
        if (model.equals("CUBOT V9")) {
            dataToday = showSleepModel01(currentDate, context);
        } else {
            dataToday = showSleepModel02(currentDate, context);
        }
        return dataToday;
    }


    /**
     * 详细数据 -睡眠数据Model01-
     *
     * @return
     */
    public SmartbandData showSleepModel01(String currentDate, Context context) {
        List<Map<String, Object>> list_data, list_last_data;
        Calendar sleepStartTime = null;
        Calendar sleepEndTime = null;
        int sleepMinutes;
        int sleepDeepMinutes = 0;
        int sleepLightMinutes = 0;
        int sleepWakeMinures = 0;

        SleepLevelInfo calitem_temp;
        int timeStart = -1, timeEnd = -1;//睡眠开始 结束

        List<SleepLevelInfo> list_cals = new ArrayList<SleepLevelInfo>();
        calitem_temp = null;
        // Evening rows come from the day before currentDate and morning rows from currentDate
        // itself.
        String lastDate = CalendarUtil.getPreDay(currentDate);
        //昨日睡眠数据
        list_last_data = curseSleepYesterday(context, lastDate, 210, 1);//>=21:00
        //今日睡眠数据
        list_data = curseSleepToday(context, currentDate, 79, 2, list_last_data.size() > 0);//<=07:54
        if (list_last_data.size() > 0) {
            for (int i = 0; i < list_last_data.size(); i++) {
                Map<String, Object> map = list_last_data.get(i);
                int sport_types = Integer.parseInt((String) map.get("sport_types"));
                int quality = Integer.parseInt((String) map.get("hourSleep"));
                // Sleep code 5, also the code insertSportDetail writes for step rows, is treated
                // as awake (1) from here on.
                if (quality == 5) {
                    quality = 1;
                }
                int timeIndex = Integer.parseInt((String) map.get("timeIndex"));

                // A time index is hour * 10 plus a 6-minute slot: index 213 becomes 21:18 on
                // lastDate, and each slot covers 6 minutes.
                Calendar timeT = TimeUtil.prease(lastDate, "yy-MM-dd");
                timeT.set(Calendar.HOUR_OF_DAY, timeIndex / 10);
                timeT.set(Calendar.MINUTE, (timeIndex % 10) * 6);

                // The first row opens a segment spanning its own 6 minutes.
                if (calitem_temp == null) {// 第一条数据
                    timeStart = timeIndex;
                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                } else if (timeIndex - timeEnd > 1) {//数据间隔大于6分钟，分成两条睡眠数据
                    addList(list_cals, calitem_temp);
                    timeStart = timeIndex;
                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                } else if (calitem_temp.getSleepQualityAvg() == quality) {//同质，扩展结束时间
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                } else if (calitem_temp.getSleepQualityAvg() != quality) {//质不同，加入list 睡眠数据
                    addList(list_cals, calitem_temp);

                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                }
                // The last index seen drives the gap test for the next row.
                timeEnd = timeIndex;
            }
        }

        if (list_data.size() > 0) {
            if (calitem_temp != null) {
                // Shifts the evening index down by a day so it lines up with the morning indices:
                // 239 (23:54) becomes -1, and a first morning index of 0 gives a difference of 1,
                // keeping a segment open across midnight.
                timeStart -= 240;
                timeEnd -= 240;
            }
            for (int i = 0; i < list_data.size(); i++) {
                Map<String, Object> map = list_data.get(i);
                int sport_types = Integer.parseInt((String) map.get("sport_types"));
                int quality = Integer.parseInt((String) map.get("hourSleep"));
                if (quality == 5) {
                    quality = 1;
                }
                int timeIndex = Integer.parseInt((String) map.get("timeIndex"));
                Calendar timeT = TimeUtil.prease(currentDate, "yy-MM-dd");
                timeT.set(Calendar.HOUR_OF_DAY, timeIndex / 10);
                timeT.set(Calendar.MINUTE, (timeIndex % 10) * 6);
                if (calitem_temp == null) {// 第一条数据
                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                } else if (timeIndex - timeEnd > 1) {//数据 间隔大于6分钟，分成两条睡眠数据
                    addList(list_cals, calitem_temp);
                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                } else if (calitem_temp.getSleepQualityAvg() == quality) {//同质，扩展结束时间
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                } else if (calitem_temp.getSleepQualityAvg() != quality) {//质不同，加入list 睡眠数据
                    addList(list_cals, calitem_temp);
                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                }
                timeEnd = timeIndex;
            }
        }
        // The still-open segment has not yet been added by any branch, so it is appended here
        // through addList.
        if (calitem_temp != null) {
            addList(list_cals, calitem_temp);
        }
        if (list_cals.size() > 0) {
            for (int i = 0; i < list_cals.size(); i++) {
                SleepLevelInfo item = list_cals.get(i);
                // Segment length in minutes; quality 2 counts as deep, 3 as light and 1 as awake,
                // and any other quality is left out of every total.
                int time = TimeUtil.compareMinutes(item.getTimeEnd(), item.getTimeStart());
                if (item.getSleepQualityAvg() == 2) {//深睡
                    sleepDeepMinutes += time;
                } else if (item.getSleepQualityAvg() == 3) {//浅睡
                    sleepLightMinutes += time;
                } else if (item.getSleepQualityAvg() == 1) {
                    sleepWakeMinures += time;
                }

            }
            // Overall start and end come from the first and last segments in list order.
            sleepStartTime = TimeUtil.prease(list_cals.get(0).getTimeStart());
            sleepEndTime = TimeUtil.prease(list_cals.get(list_cals.size() - 1).getTimeEnd());
        }

        // Awake minutes are reported separately and are not part of the total sleep time.
        sleepMinutes = sleepDeepMinutes + sleepLightMinutes;
        // Unlike showSleepModel02 this returns an object even with no segments, holding zeros and
        // no start or end time.
        SmartbandData dataToday = new SmartbandData();
        dataToday.setSleepMinutes(sleepMinutes);
        dataToday.setSleepDeepMinutes(sleepDeepMinutes);
        dataToday.setSleepLightMinutes(sleepLightMinutes);
        dataToday.setSleepWakeMinures(sleepWakeMinures);
        if (sleepStartTime != null) {
            dataToday.setSleepStartTime(TimeUtil.format(sleepStartTime));
        }
        if (sleepEndTime != null) {
            dataToday.setSleepEndTime(TimeUtil.format(sleepEndTime));
        }
        dataToday.setSleepCalJsonArray(list_cals);
        return dataToday;
    }


    /**
     * 详细数据 -睡眠数据Model02-
     *
     * @return
     */
    public SmartbandData showSleepModel02(String currentDate, Context context) {
        List<Map<String, Object>> list_data, list_last_data;
        Calendar sleepStartTime = null;
        Calendar sleepEndTime = null;
        int sleepMinutes;
        int sleepDeepMinutes = 0;
        int sleepLightMinutes = 0;
        int sleepWakeMinures = 0;

        SleepLevelInfo calitem_temp;
        int timeStart = -1, timeEnd = -1;//睡眠开始 结束

        List<SleepLevelInfo> list_cals = new ArrayList<SleepLevelInfo>();
        calitem_temp = null;
        String lastDate = CalendarUtil.getPreDay(currentDate);
        //昨日睡眠数据
        list_last_data = curseSleepYesterday(context, lastDate, 180, 1);//>=18:00
        //今日睡眠数据
        list_data = curseSleepToday(context, currentDate, 179, 2, list_last_data.size() > 0);//<=17:54

        if (list_last_data.size() > 0) {
            for (int i = 0; i < list_last_data.size(); i++) {
                Map<String, Object> map = list_last_data.get(i);
                int sport_types = Integer.parseInt((String) map.get("sport_types"));
                int quality = Integer.parseInt((String) map.get("hourSleep"));
                if (quality == 5) {
                    quality = 1;
                }
                int timeIndex = Integer.parseInt((String) map.get("timeIndex"));
                Calendar timeT = TimeUtil.prease(lastDate, "yy-MM-dd");

                timeT.set(Calendar.HOUR_OF_DAY, timeIndex / 10);
                timeT.set(Calendar.MINUTE, (timeIndex % 10) * 6);

                if (calitem_temp == null) {// 第一条数据
                    timeStart = timeIndex;
                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                } else if (timeIndex - timeEnd > 1) {//数据间隔大于6分钟，分成两条睡眠数据
                    addList(list_cals, calitem_temp);
                    timeStart = timeIndex;
                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                } else if (calitem_temp.getSleepQualityAvg() == quality) {//同质，扩展结束时间
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                    // While a segment is extended, one type-1 row marks the whole segment type 1,
                    // and later rows of other types do not clear the mark.
                    if (sport_types == 1) {
                        calitem_temp.setSport_types(sport_types);
                    }
                } else if (calitem_temp.getSleepQualityAvg() != quality) {//质不同，加入list 睡眠数据
                    addList(list_cals, calitem_temp);

                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                }
                timeEnd = timeIndex;
            }

        }

        if (list_data.size() > 0) {
            if (calitem_temp != null) {
                // Same one-day shift as in model 01, so 239 followed by morning index 0 stays one
                // segment.
                timeStart -= 240;
                timeEnd -= 240;
            }
            for (int i = 0; i < list_data.size(); i++) {
                Map<String, Object> map = list_data.get(i);
                int sport_types = Integer.parseInt((String) map.get("sport_types"));
                int quality = Integer.parseInt((String) map.get("hourSleep"));
                if (quality == 5) {
                    quality = 1;
                }
                int timeIndex = Integer.parseInt((String) map.get("timeIndex"));
                Calendar timeT = TimeUtil.prease(currentDate, "yy-MM-dd");
                timeT.set(Calendar.HOUR_OF_DAY, timeIndex / 10);
                timeT.set(Calendar.MINUTE, (timeIndex % 10) * 6);
                if (calitem_temp == null) {// 第一条数据
                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                } else if (timeIndex - timeEnd > 1) {//数据 间隔大于6分钟，分成两条睡眠数据
                    addList(list_cals, calitem_temp);
                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                } else if (calitem_temp.getSleepQualityAvg() == quality) {//同质，扩展结束时间
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                    if (sport_types == 1) {
                        calitem_temp.setSport_types(sport_types);
                    }
                } else if (calitem_temp.getSleepQualityAvg() != quality) {//质不同，加入list 睡眠数据
                    addList(list_cals, calitem_temp);
                    calitem_temp = new SleepLevelInfo();
                    calitem_temp.setSport_types(sport_types);
                    calitem_temp.setSleepQualityAvg(quality);
                    calitem_temp.setTimeStart(TimeUtil.format(timeT));
                    Calendar slotEnd = (Calendar) timeT.clone();
                    slotEnd.add(Calendar.MINUTE, 6);
                    calitem_temp.setTimeEnd(TimeUtil.format(slotEnd));
                }
                timeEnd = timeIndex;
            }
        }
        if (calitem_temp != null) {
            addList(list_cals, calitem_temp);
        }
        int minutes;

        //相邻数据间隔18分钟以内时补为浅睡（任一侧为清醒类型时补为清醒），18分钟以上补为清醒
        for (int i = 1; i < list_cals.size(); i++) {
            SleepLevelInfo current = list_cals.get(i);
            SleepLevelInfo previous = list_cals.get(i - 1);
            minutes = TimeUtil.compareMinutes(current.getTimeStart(), previous.getTimeEnd());

            if (minutes > 0 && minutes <= 18) {
                SleepLevelInfo calitem = new SleepLevelInfo();
                if (current.getSport_types() == 1 || previous.getSport_types() == 1) {
                    calitem.setSleepQualityAvg(1);
                } else {
                    calitem.setSleepQualityAvg(3);
                }
                calitem.setTimeStart(previous.getTimeEnd());
                calitem.setTimeEnd(current.getTimeStart());
                // The returned index points at the filler or, after a double merge, one before the
                // current segment, so the loop's i++ moves on to the segment after the gap without
                // skipping one.
                i = addList(list_cals, calitem, i);

            } else if (minutes > 18) {
                SleepLevelInfo calitem = new SleepLevelInfo();
                calitem.setSleepQualityAvg(1);
                calitem.setTimeStart(previous.getTimeEnd());
                calitem.setTimeEnd(current.getTimeStart());
                calitem.setSport_types(1);
                i = addList(list_cals, calitem, i);
            }

        }
        // Trims awake periods near the start. cutDone records that a long-awake cut already
        // happened, and nearHeadCheckPending allows one softer check of an awake segment close to
        // the head.
        boolean cutDone = false, nearHeadCheckPending = true;
        for (int i = 1; i < list_cals.size(); i++) {
            SleepLevelInfo sleepLevelInfo = list_cals.get(i);
            int j;
            if (sleepLevelInfo.getSleepQualityAvg() == 1) {
                // True when the time from the night's first start to this awake start is no longer
                // than the awake segment itself: light 22:00–22:30 then awake 22:30–23:10 gives 30
                // ≤ 40, so both are removed.
                boolean awakeOutlastsLead = TimeUtil.compareMinutes(sleepLevelInfo.getTimeStart(), list_cals.get(0).getTimeStart())
                        <= TimeUtil.compareMinutes(sleepLevelInfo.getTimeEnd(), sleepLevelInfo.getTimeStart());
                // Type-1 awake segment starting within 120 minutes of the first segment's start.
                boolean type1AwakeNearHead = sleepLevelInfo.getSport_types() == 1 && TimeUtil.compareMinutes(sleepLevelInfo.getTimeStart(), list_cals.get(0).getTimeStart()) <= 120;
                if (awakeOutlastsLead) {
                    cutDone = true;
                    j = i;
                    // Removes the first i + 1 elements, this awake segment and everything before
                    // it.
                    while (j >= 0) {
                        list_cals.remove(0);
                        j--;
                    }
                    // Resetting to 0 makes the loop resume at index 1 of the shortened list, so
                    // the new first segment is never itself tested.
                    i = 0;
                } else if (!nearHeadCheckPending) {
                    break;
                } else {
                    if (cutDone) {
                        if (type1AwakeNearHead) {
                            j = i;
                            while (j >= 0) {
                                list_cals.remove(0);
                                j--;
                            }
                            i = 0;
                        }
                    } else {
                        // Before any long-awake cut, any awake segment starting within 120 minutes
                        // of the head is trimmed along with everything before it, whatever its
                        // type.
                        minutes = TimeUtil.compareMinutes(sleepLevelInfo.getTimeStart(), list_cals.get(0).getTimeStart());
                        if (minutes <= 120) {
                            j = i;
                            while (j >= 0) {
                                list_cals.remove(0);
                                j--;
                            }
                            i = 0;
                        }
                    }
                    // After this first non-cutting awake segment, the next awake segment that does
                    // not satisfy awakeOutlastsLead ends the scan.
                    nearHeadCheckPending = false;
                }
            }
        }

        // Trims awake periods near the end, scanning backwards; cutDone now limits the near-end
        // cut to one use.
        cutDone = false;
        int j;
        for (int i = list_cals.size() - 1; i > 0; i--) {
            if (list_cals.get(i).getSleepQualityAvg() == 1) {
                // The awake segment ends within 18 minutes of the night's end: an awake ending
                // 06:48 with the last segment ending 07:00 gives 12, so this awake and all after
                // it are removed.
                boolean nearTailEnd = TimeUtil.compareMinutes(list_cals.get(list_cals.size() - 1).getTimeEnd(), list_cals.get(i).getTimeEnd()) <= 18;
                // Also cut when the awake segment lasts longer than all the time left after it.
                boolean awakeOutlastsTail = TimeUtil.compareMinutes(list_cals.get(i).getTimeEnd(), list_cals.get(i).getTimeStart())
                        > TimeUtil.compareMinutes(list_cals.get(list_cals.size() - 1).getTimeEnd(), list_cals.get(i).getTimeEnd());
                if (nearTailEnd && !cutDone) {
                    cutDone = true;
                    // Removes elements i..end from the back; the list then has i elements and the
                    // loop continues at the new last element.
                    for (j = list_cals.size() - 1; j >= i; j--) {
                        list_cals.remove(list_cals.size() - 1);
                    }
                } else if (awakeOutlastsTail) {
                    for (j = list_cals.size() - 1; j >= i; j--) {
                        list_cals.remove(list_cals.size() - 1);
                    }
                } else {
                    // The first awake segment that meets neither rule stops the tail scan.
                    break;
                }
            }
        }

        for (int i = 0; i < list_cals.size(); i++) {
            // Remaining awake segments not marked type 1 are absorbed into light sleep: light
            // 01:00–01:30, awake 01:30–01:36 and light 01:36–02:00 become one light 01:00–02:00,
            // and an awake with no light neighbour is relabelled light.
            if (list_cals.get(i).getSleepQualityAvg() == 1 && !(list_cals.get(i).getSport_types() == 1)) {
                if (i > 0 && list_cals.get(i - 1).getSleepQualityAvg() == 3) {
                    list_cals.get(i - 1).setTimeEnd(list_cals.get(i).getTimeEnd());
                    j = i - 1;
                    list_cals.remove(i);
                    if (j < list_cals.size() - 1 && list_cals.get(j + 1).getSleepQualityAvg() == 3) {
                        list_cals.get(j).setTimeEnd(list_cals.get(j + 1).getTimeEnd());
                        list_cals.remove(j + 1);
                    }
                    // j is the merged segment's index, so after i++ the scan resumes just past it.
                    i = j;
                } else if (i < list_cals.size() - 1 && list_cals.get(i + 1).getSleepQualityAvg() == 3) {
                    list_cals.get(i + 1).setTimeStart(list_cals.get(i).getTimeStart());
                    // After removal the next light segment sits at i, and i = i - 1 plus the
                    // loop's i++ revisits it.
                    j = i - 1;
                    list_cals.remove(i);
                    i = j;
                } else {
                    list_cals.get(i).setSleepQualityAvg(3);
                }
            }
        }

        if (list_cals.size() > 0) {
            for (int i = 0; i < list_cals.size(); i++) {
                SleepLevelInfo item = list_cals.get(i);
                int time = TimeUtil.compareMinutes(item.getTimeEnd(), item.getTimeStart());
                if (item.getSleepQualityAvg() == 2) {//深睡
                    // A deep segment over 180 minutes rejects the whole night: the method returns
                    // null and no partial result is built.
                    if (time <= 180) {
                        sleepDeepMinutes += time;
                    } else {
                        return null;
                    }
                } else if (item.getSleepQualityAvg() == 3) {//浅睡
                    // A light segment over 420 minutes also rejects the night with null.
                    if (time <= 420) {
                        sleepLightMinutes += time;
                    } else {
                        return null;
                    }
                } else if (item.getSleepQualityAvg() == 1) {
                    sleepWakeMinures += time;
                }

            }
            sleepStartTime = TimeUtil.prease(list_cals.get(0).getTimeStart());
            sleepEndTime = TimeUtil.prease(list_cals.get(list_cals.size() - 1).getTimeEnd());

        }
        SmartbandData dataToday = null;
        sleepMinutes = sleepDeepMinutes + sleepLightMinutes;
        // Nights of 120 minutes or less of deep plus light sleep return null: 60 deep plus 50
        // light gives 110, so no data is produced.
        if (sleepMinutes <= 120) {
            return dataToday;
        } else {
            dataToday = new SmartbandData();
        }
        dataToday.setSleepMinutes(sleepMinutes);
        dataToday.setSleepDeepMinutes(sleepDeepMinutes);
        dataToday.setSleepLightMinutes(sleepLightMinutes);
        dataToday.setSleepWakeMinures(sleepWakeMinures);
        if (sleepStartTime != null) {
            dataToday.setSleepStartTime(TimeUtil.format(sleepStartTime));
        }
        if (sleepEndTime != null) {
            dataToday.setSleepEndTime(TimeUtil.format(sleepEndTime));
        }
        dataToday.setSleepCalJsonArray(list_cals);

        return dataToday;
    }


    /**
     * Adds a finished segment after two normalisations: deep segments shorter than 18 minutes
     * become light, so deep 02:00–02:12 is stored as light.
     */
    private void addList(List<SleepLevelInfo> list_cals, SleepLevelInfo calitem_temp) {
        if (calitem_temp.getSleepQualityAvg() == 2) {
            if (TimeUtil.compareMinutes(calitem_temp.getTimeEnd(), calitem_temp.getTimeStart()) < 18) {
                calitem_temp.setSleepQualityAvg(3);
            }
        }

        // A light segment that starts exactly where a stored light segment ends extends that
        // segment instead of being added.
        if (calitem_temp.getSleepQualityAvg() == 3 && list_cals.size() > 0) {
            if (list_cals.get(list_cals.size() - 1).getSleepQualityAvg() == 3) {
                if (TimeUtil.compareMinutes(list_cals.get(list_cals.size() - 1).getTimeEnd(), calitem_temp.getTimeStart()) == 0) {
                    list_cals.get(list_cals.size() - 1).setTimeEnd(calitem_temp.getTimeEnd());
                    return;
                }
            }
        }
        list_cals.add(calitem_temp);
    }

    /**
     * Inserts a gap filler at index, merging it into the previous segment and/or the segment at
     * index when qualities match and ends touch; index must be below the list size because
     * list_cals.get(index) is read unguarded.
     */
    private int addList(List<SleepLevelInfo> list_cals, SleepLevelInfo calitem_temp, int index) {
        boolean isAdd = false;
        if (list_cals.size() > 0) {

            if (index > 0) {
                if (calitem_temp.getSleepQualityAvg() == list_cals.get(index - 1).getSleepQualityAvg()) {
                    // 与前一段同质且首尾相接时并入前一段
                    if (TimeUtil.compareMinutes(list_cals.get(index - 1).getTimeEnd(), calitem_temp.getTimeStart()) == 0) {
                        // A merged type-1 filler passes its type to the segment it joins, so the
                        // awake mark survives the merge.
                        list_cals.get(index - 1).setTimeEnd(calitem_temp.getTimeEnd());
                        if (calitem_temp.getSport_types() == 1) {
                            list_cals.get(index - 1).setSport_types(calitem_temp.getSport_types());
                        }
                        isAdd = true;
                    }
                }
            }
            // 与后一段同质且首尾相接时并入后一段
            if (calitem_temp.getSleepQualityAvg() == list_cals.get(index).getSleepQualityAvg()
                    && TimeUtil.compareMinutes(list_cals.get(index).getTimeStart(), calitem_temp.getTimeEnd()) == 0) {
                if (isAdd) {
                    // The filler joined both neighbours: the previous segment now runs to the next
                    // one's end, the next segment is removed and the returned index drops by one.
                    list_cals.get(index - 1).setTimeEnd(list_cals.get(index).getTimeEnd());
                    list_cals.remove(index--);
                } else {
                    // Merges into the following segment only by moving its start back to the
                    // filler's start.
                    list_cals.get(index).setTimeStart(calitem_temp.getTimeStart());
                    if (calitem_temp.getSport_types() == 1) {
                        list_cals.get(index).setSport_types(calitem_temp.getSport_types());
                    }
                }
            } else if (!isAdd) {
                // No merge at all: the filler is inserted before the segment at index and index
                // now points at it.
                list_cals.add(index, calitem_temp);
            }
        } else {
            list_cals.add(index, calitem_temp);
        }
        return index;
    }

    /**
     * 日总结 reset方法
     * 日汇总数据
     *
     * @param listSport
     */
    public TotalSportBean showSportTotal(List<SportTotal> listSport) {
        // Sums the given totals per type into the shared TotalSportBean, which is overwritten on
        // every call.
        int walk_steps_data = 0, run_steps_data = 0, cycle_steps_data = 0, totals_steps_data = 0;
        int walk_calories_data = 0, run_calories_data = 0, cycle_calories_data = 0, totals_calories_data = 0;
        float walk_distance_data = 0, run_distance_data = 0, cycle_distance_data = 0, totals_distance_data = 0;
        int run_minutes_data = 0, walk_minutes_data = 0, cycle_minutes_data = 0, totals_minutes_data = 0;

        for (int j = 0; j < listSport.size(); j++) {
            SportTotal sportTotal = listSport.get(j);
            String types = sportTotal.getNType();
            int steps_data = sportTotal.getNSteps();
            float distance_data = sportTotal.getNDistance();
            int calories_data = sportTotal.getNCalories();
            int minutes_data = sportTotal.getNTime();
            // Type "04" is left out of the overall steps, distance and calories but its minutes
            // still count: walk 1000 steps for 30 minutes and cycle 500 steps for 20 minutes give
            // 1000 total steps and 50 total minutes.
            if (!types.equals("04")) {
                totals_steps_data += steps_data;
                totals_distance_data += distance_data;
                totals_calories_data += calories_data;
            }
            totals_minutes_data += minutes_data;
            // Types other than "01", "02" and "04" count toward the overall totals without
            // appearing in any category.
            switch (types) {
                case "01":
                    walk_steps_data += steps_data;
                    walk_distance_data += distance_data;
                    walk_calories_data += calories_data;
                    walk_minutes_data += minutes_data;
                    break;
                case "02":
                    run_steps_data += steps_data;
                    run_distance_data += distance_data;
                    run_calories_data += calories_data;
                    run_minutes_data += minutes_data;
                    break;
                case "04":
                    cycle_steps_data += steps_data;
                    cycle_distance_data += distance_data;
                    cycle_calories_data += calories_data;
                    cycle_minutes_data += minutes_data;
                    break;
            }
        }
        // Walk, run and overall distances pass through BcdParseInt.getDecimal; the cycle distance
        // is stored without it.
        walk_distance_data = BcdParseInt.getDecimal(walk_distance_data);
        run_distance_data = BcdParseInt.getDecimal(run_distance_data);
        totals_distance_data = BcdParseInt.getDecimal(totals_distance_data);
        TotalSportBean actualRunning = TotalSportBean.getActualInstance();
        actualRunning.setShowTotalStep(totals_steps_data);
        actualRunning.setShowTotalCal(totals_calories_data);
        actualRunning.setShowTotalDis(totals_distance_data);
        actualRunning.setShowTotalTime(totals_minutes_data);
        actualRunning.setShowWalkStep(walk_steps_data);
        actualRunning.setShowWalkCal(walk_calories_data);
        actualRunning.setShowWalkDis(walk_distance_data);
        actualRunning.setShowWalkTime(walk_minutes_data);
        actualRunning.setShowRunStep(run_steps_data);
        actualRunning.setShowRunCal(run_calories_data);
        actualRunning.setShowRunDis(run_distance_data);
        actualRunning.setShowRunTime(run_minutes_data);
        actualRunning.setShowCycStep(cycle_steps_data);
        actualRunning.setShowCycCal(cycle_calories_data);
        actualRunning.setShowCycDis(cycle_distance_data);
        actualRunning.setShowCycTime(cycle_minutes_data);
        return actualRunning;
    }

    /**
     * 保存实时运动数据
     *
     * @param context
     * @param cs
     * @param currentDates
     */
    public void saveSportCurrent(Context context, CurrentSport cs, String currentDates) {
        CurrentSportData csData = new CurrentSportData();
        // setCurrentSport copies the fields and appends a new row, so each call adds one snapshot
        // for the date.
        setCurrentSport(csData, cs, currentDates);
    }


    /**
     * 保存汇总运动数据
     *
     * @param context
     * @param result
     */
    public void saveSportTotal(Context context, String result) {
        CommendManager cM = CommendManager.getManager();
        TotalSportBean ar = cM.getActualRunning(result);
        // The parsed record is stored only when CalendarUtil.compareDate of its date and today's
        // date is not negative; otherwise it is dropped.
        if (CalendarUtil.compareDate(ar.getnDates(), CalendarUtil.getTodayDate()) >= 0) {
            SportTotal total = new SportTotal();
            setData(total, ar);
        }
    }

    public void setCurrentSport(CurrentSportData sportData, CurrentSport currentSport, String currentDate) {
        sportData.setCurrentDate(currentDate);
        sportData.setCurrentTotalMin(currentSport.getCurrentTotalMin());
        sportData.setCurrentTotalStep(currentSport.getCurrentTotalStep());
        sportData.setCurrentTotalCal(currentSport.getCurrentTotalCal());
        sportData.setCurrentTotalDis(currentSport.getCurrentTotalDis());
        sportData.setCurrentWalkStep(currentSport.getCurrentWalkStep());
        sportData.setCurrentWalkCal(currentSport.getCurrentWalkCal());
        sportData.setCurrentWalkDis(currentSport.getCurrentWalkDis());
        sportData.setCurrentWalkMin(currentSport.getCurrentWalkMin());
        sportData.setCurrentRunStep(currentSport.getCurrentRunStep());
        sportData.setCurrentRunCal(currentSport.getCurrentRunCal());
        sportData.setCurrentRunDis(currentSport.getCurrentRunDis());
        sportData.setCurrentRunMin(currentSport.getCurrentRunMin());
        sportData.setCurrentCycleStep(currentSport.getCurrentCycleStep());
        sportData.setCurrentCycleCal(currentSport.getCurrentCycleCal());
        sportData.setCurrentCycleDis(currentSport.getCurrentCycleDis());
        sportData.setCurrentCycleMin(currentSport.getCurrentCycleMin());
        // Ends in an append, never an update, so calling this repeatedly for one date adds rows.
        insertCurrentSport(sportData);
    }


    public void setData(SportTotal total, TotalSportBean ar) {
        total.setNID(ar.getnID());
        total.setNType(ar.getnType());
        total.setNYear(ar.getnYear());
        total.setNDates(ar.getnDates());
        total.setNMonth(ar.getnMonth());
        total.setNDay(ar.getnDay());
        total.setNSteps(ar.getnSteps());
        total.setNCalories(ar.getnCalories());
        total.setNDistance(ar.getnDistance());
        total.setNTime(ar.getnTime());
        // Goes through insertSportTotal, which replaces the row already stored for the same date
        // and type.
        insertSportTotal(total);
    }

    public static int getStringCount(String parent, String child) {
        // child is compiled as a case-insensitive regular expression, so any regex characters in
        // it act as pattern syntax.
        Pattern p = Pattern.compile(child, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(parent);
        int count = 0;
        // Counts non-overlapping matches anywhere in the text, not aligned to two-character
        // tokens: "0120" contains "12" once, across its two tokens.
        while (m.find()) {
            count++;
        }
        return count;
    }

    /**
     * 保存详细运动数据
     *
     * @param context
     * @param str_dates
     * @param result
     * @param model
     */
    public void saveSportDetail(Context context, String str_dates, String result, String model) {
        SportDetail detail = new SportDetail();
        CommendManager cM = CommendManager.getManager();
        DetailSportBean dr = cM.getDetailRunning(str_dates, result);
        // Same date rule as saveSportTotal: a record whose compareDate with today is negative is
        // not stored.
        if (CalendarUtil.compareDate(dr.getnDates(), CalendarUtil.getTodayDate()) >= 0) {
            insertSportDetail(detail, dr, model);
        }
    }

    public void insertSportDetail(SportDetail detail, DetailSportBean dr, String model) {
        // Only types "01" and "02" are stored; any other type writes nothing.
        if (dr.getnType().equals("01")) {//steps
            insertDetailData(detail, dr);
            detail.setNSteps(dr.getnSteps());
            detail.setNCalories(dr.getnCalories());
            detail.setNDistance(dr.getnDistance());
            detail.setNClimb(dr.getnClimb());
            detail.setNCycleTime(dr.getnCycling());
            // Step rows get sleep code "05", which the sleep builders read as awake.
            detail.setNSleeps("05");
            insertSportDetail(detail);
        } else if (dr.getnType().equals("02")) {//sleep
            insertDetailData(detail, dr);
            // For the model string also tested in showSleepModel: two or more "02" matches mark
            // the slot deep, otherwise two or more "01" matches mark it awake, otherwise light.
            if (model.equals("CUBOT V9")) {
                int deepCount = DBManager.getStringCount(dr.getnSleeps(), "02");
                int wakeCount = DBManager.getStringCount(dr.getnSleeps(), "01");
                if (deepCount >= 2) {
                    detail.setNSleeps("02");//深睡
                } else if (wakeCount >= 2) {
                    detail.setNSleeps("01");//苏醒
                } else {
                    detail.setNSleeps("03");//浅睡
                }
            } else {
                // Other models need more than three "02" matches for deep: for "020203050503"
                // there are two, so it is not deep.
                if (DBManager.getStringCount(dr.getnSleeps(), "02") > 3) {
                    detail.setNSleeps("02");//深睡
                } else {
                    int wakeCount = DBManager.getStringCount(dr.getnSleeps(), "05");
                    // With neither "03" nor "02" in the text, six "05" matches keep a sleep row
                    // coded "05", and anything else retypes the row as "01" so the sleep queries
                    // treat it like a step row.
                    if (!dr.getnSleeps().contains("03") && !dr.getnSleeps().contains("02")) {
                        if (wakeCount == 6) detail.setNSleeps("05");
                        else {
                            detail.setNType("01");//设为苏醒 不参与睡眠数据统计
                            detail.setNSleeps("05");//无数据
                        }
                    } else {
                        // With some "03" or "02" present, four or more "05" matches code the slot
                        // "05"; otherwise it is light, so "020203050503", with two "05" matches,
                        // is stored as "03".
                        if (wakeCount >= 4) {
                            detail.setNSleeps("05");//无数据
                        } else detail.setNSleeps("03");//轻睡
                    }
                }
            }
            insertSportDetail(detail);
        }
    }

    public void insertDetailData(SportDetail detail, DetailSportBean dr) {
        // Copies the shared key fields; date and package index are what insertSportDetail uses to
        // find an existing row to replace.
        detail.setNType(dr.getnType());
        detail.setNYear(dr.getnYear());
        detail.setNMonth(dr.getnMonth());
        detail.setNDay(dr.getnDay());
        detail.setNDates(dr.getnDates());
        detail.setNPackageIndex(dr.getnPackageIndex());
        detail.setNTimeIndex(dr.getnTimeIndex());
    }

    /**
     * 删除数据库所有表中的所有数据
     */
    public void deleteTable() {
        // Every DAO listed here is emptied; the preferences reset below are cleared alongside,
        // while "my_version" and "birthday_key" are left unchanged.
        RunDataDao runDataDao = daoSession.getRunDataDao();
        AlarmClockDao alarmClockDao = daoSession.getAlarmClockDao();
        DeviceDao deviceDao = daoSession.getDeviceDao();
        DrinkWarnDao drinkWarnDao = daoSession.getDrinkWarnDao();
        HeartLevelInfoDao heartLevelInfoDao = daoSession.getHeartLevelInfoDao();
        HeartRateAllDayInfoDao heartRateAllDayInfoDao = daoSession.getHeartRateAllDayInfoDao();
        HeartRateValuesInfoDao heartRateValuesInfoDao = daoSession.getHeartRateValuesInfoDao();
        HeartRateSwitchDao heartRateSwitchDao = daoSession.getHeartRateSwitchDao();
        SedentaryWarnDao sedentaryWarnDao = daoSession.getSedentaryWarnDao();
        SportTotalDao sportActualDao = daoSession.getSportTotalDao();
        SportDetailDao sportDetailDao = daoSession.getSportDetailDao();
        SprotTargetDao sprotTargetDao = daoSession.getSprotTargetDao();
        UnitDao unitDao = daoSession.getUnitDao();
        UserInfoDao userInfoDao = daoSession.getUserInfoDao();
        UvInfoDao uvInfoDao = daoSession.getUvInfoDao();
        WarnDao warnDao = daoSession.getWarnDao();
        WarnSwitchDao warnSwitchDao = daoSession.getWarnSwitchDao();
        CurrentSportDataDao currentSportDataDao = daoSession.getCurrentSportDataDao();
        runDataDao.deleteAll();
        alarmClockDao.deleteAll();
        deviceDao.deleteAll();
        drinkWarnDao.deleteAll();
        heartLevelInfoDao.deleteAll();
        heartRateAllDayInfoDao.deleteAll();
        heartRateValuesInfoDao.deleteAll();
        heartRateSwitchDao.deleteAll();
        sedentaryWarnDao.deleteAll();
        sportActualDao.deleteAll();
        sportDetailDao.deleteAll();
        sprotTargetDao.deleteAll();
        unitDao.deleteAll();
        userInfoDao.deleteAll();
        uvInfoDao.deleteAll();
        warnDao.deleteAll();
        warnSwitchDao.deleteAll();
        currentSportDataDao.deleteAll();
        // Uses the instance context, so this must run on an instance created with a usable
        // context.
        SharedUtil.setParam(context, "uv", 0);
        SharedUtil.setParam(context, "electricity", 0);
        // Reset with long zeros because these two keys are written with long row ids elsewhere in
        // the class, which keeps the stored type the same.
        SharedUtil.setParam(context, "heart_rate_value", 0l);
        SharedUtil.setParam(context, "allday_heart_rate_value", 0l);
    }
}
