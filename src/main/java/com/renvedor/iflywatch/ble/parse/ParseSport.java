/*
 * Decodes activity and sleep data from the watch and builds the request strings that ask for it.
 * Reply parsers split the hex string into byte strings with UtilAnalysis.getStr and combine
 * multi-byte fields either by concatenating them and parsing as hex, or with
 * StringUtil.stringToSum. They fill maps or the bean instances returned by each bean's static
 * getter. The send methods join a fixed command prefix with values taken from a bean.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.DetailSportBean;
import com.renvedor.iflywatch.bean.SportGoal;
import com.renvedor.iflywatch.bean.TotalSportBean;
import com.renvedor.iflywatch.bean.UploadSportBean;
import com.renvedor.iflywatch.manager.DataManager;
import com.renvedor.iflywatch.utils.BcdParseInt;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.StringUtil;
import com.renvedor.iflywatch.utils.UtilAnalysis;

import java.util.HashMap;
import java.util.Map;

public class ParseSport {
    private final static String TAG = "ParseSport";

    // 分析当天运动信息
    private static Map<String, Object> analySportFrame(String[] getStr) {
        String run_frame = "";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("The_index", getStr[0]);
        map.put("The_year", "20" + getStr[1]);
        map.put("The_month", getStr[2]);
        map.put("The_day", getStr[3]);
        // 获取每天的时间
        map.put("The_date", "20" + getStr[1] + getStr[2] + getStr[3]);
        run_frame = run_frame + getStr[4];
        // 获取当天的总帧数
        map.put("run_frame", "" + Integer.parseInt(run_frame, 16));
        map.put("Check_code_run_frame", getStr[3]);
        return map;
    }

    /**
     * Entry 1 is a zero-based package number stored plus one, and entry 3 picks the layout. "01"
     * is activity, "02" is sleep, and any other value leaves only the four common keys.
     */
    public static Map<String, Object> analysSportInfo(final String[] getStr) {
        String total_calories = "";
        String total_steps = "";
        String total_distances = "";
        String total_cycling = "";
        String total_runing = "";
        String total_climb = "";
        int total_allStep = 0;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("The_index", getStr[0]);
        // For example, "00" becomes "1" and "0F" becomes "16".
        map.put("package_index", "" + (Integer.parseInt(getStr[1], 16) + 1));
        map.put("time_index", "" + Integer.parseInt(getStr[2], 16));
        map.put("sport_model", getStr[3]);
        if (getStr[3].equals("01")) {
            total_calories = total_calories + getStr[4];
            total_calories = total_calories + getStr[5];
            // 卡路里放大100倍
            map.put("total_calories", "" + BcdParseInt.getDivid(Integer.parseInt(total_calories, 16), 100.0F));
            total_steps = total_steps + getStr[6];
            total_steps = total_steps + getStr[7];
            map.put("total_steps", "" + Integer.parseInt(total_steps, 16));
            total_distances = total_distances + getStr[8];
            // Unlike the other values, total_distance is stored as an Integer rather than a
            // String.
            map.put("total_distance", Integer.parseInt(total_distances + getStr[9], 16));
            total_cycling = total_cycling + getStr[10];
            total_cycling = total_cycling + getStr[11];
            map.put("total_cycle_time", "" + Integer.parseInt(total_cycling, 16));
            total_runing = total_runing + getStr[12];
            total_runing = total_runing + getStr[13];
            map.put("total_runing", "" + Integer.parseInt(total_runing, 16));
            // total_allStep is walking steps plus running steps; total_allStep starts at 0, so it
            // adds nothing here.
            total_allStep = Integer.parseInt(total_steps, 16) + total_allStep + Integer.parseInt(total_runing, 16);
            map.put("total_allStep", "" + total_allStep);
            total_climb = total_climb + getStr[14];
            map.put("total_climb", "" + Integer.parseInt(total_climb, 16));
        } else if (getStr[3].equals("02")) {
            // The six sleep bytes are kept as one raw hex string without decoding.
            String sleep_state = getStr[4] + getStr[5] + getStr[6] + getStr[7] + getStr[8] + getStr[9];
            map.put("sleep_state", sleep_state);
        }
        return map;
    }

    /**
     * @param detailRunning 发送精准锻炼
     */
    public static String sendDetailSport(DetailSportBean detailRunning) {
        // The request is the prefix followed by the bean's day and package-index strings as
        // stored.
        String detailHeader = "BB3702";
        String theDay = detailRunning.getnDay();
        String packageIndex = detailRunning.getnPackageIndex();
        String detail_order = detailHeader + theDay + packageIndex;
        L.e(DataManager.SEND_DATA, detail_order);
        return detail_order;
    }

    public static UploadSportBean getUploadSport(String data) {
        String[] getStr = UtilAnalysis.getStr(data);
        UploadSportBean uploadRuning = UploadSportBean.getUplaodInStance();
        uploadRuning.setnActualModel(getStr[0]);
        // Calories, mode steps, distance and total steps are each three-byte fields, and the
        // minute count is a two-byte field.
        uploadRuning.setnTotalColares(StringUtil.stringToSum(getStr[1], getStr[2], getStr[3]));
        uploadRuning.setnModelSteps(StringUtil.stringToSum(getStr[4], getStr[5], getStr[6]));
        uploadRuning.setnTotalDistance(BcdParseInt.getDividInt3(StringUtil.stringToSum(getStr[7], getStr[8], getStr[9])));
        uploadRuning.setnTotalSteps(StringUtil.stringToSum(getStr[10], getStr[11], getStr[12]));
        // The two-byte time value is integer-divided by 30, so 95 gives 3.
        uploadRuning.setnTotalMinutes(StringUtil.stringToSum(getStr[13], getStr[14]) / 30);
        uploadRuning.setnTotalClimbs(Integer.parseInt(getStr[15], 16));
        return uploadRuning;
    }

    /**
     * @param str   获取精准运动信息
     */
    public static DetailSportBean getDetailSport(String dates, String str) {
        String[] getStrDate = UtilAnalysis.getStr(dates);
        String[] getStrData = UtilAnalysis.getStr(str);
        DetailSportBean detailRunning = DetailSportBean.getDetailInstance();
        detailRunning.setnDates(getStrDate[1] + "-" + getStrDate[2] + "-" + getStrDate[3]);
        detailRunning.setnFrameNumer(getStrDate[4]);
        detailRunning.setnPackageIndex(String.valueOf(Integer.parseInt(getStrData[1], 16) + 1));
        detailRunning.setnTimeIndex(Integer.parseInt(getStrData[2], 16));
        detailRunning.setnType(getStrData[3]);
        switch (getStrData[3]) {
            case "01":
                detailRunning.setnCalories(StringUtil.stringToSum(getStrData[4], getStrData[5]));
                // The step count adds the running field (entries 12 and 13) to the walking field,
                // so running steps are counted both here and in setnRunning.
                detailRunning.setnSteps(StringUtil.stringToSum(getStrData[6], getStrData[7]) + StringUtil.stringToSum(getStrData[12], getStrData[13]));
                detailRunning.setnDistance(StringUtil.stringToSum(getStrData[8], getStrData[9]));
                detailRunning.setnCycling(StringUtil.stringToSum(getStrData[10], getStrData[11]));
                detailRunning.setnRunning(StringUtil.stringToSum(getStrData[12], getStrData[13]));
                detailRunning.setnClimb(Integer.parseInt(getStrData[14], 16));
                break;
            case "02":
                detailRunning.setnSleeps(getStrData[4] + getStrData[5] + getStrData[6] + getStrData[7] + getStrData[8] + getStrData[9]);
                break;
        }
        return detailRunning;
    }

    /**
     * @return 获取当天实时运动数据
     */
    public static TotalSportBean getTotalSport(String data) {
        // The date is built from the first three entries without a "20" prefix, unlike
        // analySportFrame.
        TotalSportBean actualRunning = TotalSportBean.getActualInstance();
        String[] getStr = UtilAnalysis.getStr(data);
        actualRunning.setnDates(getStr[0] + "-" + getStr[1] + "-" + getStr[2]);
        actualRunning.setnIndex(getStr[3]);
        actualRunning.setnType(getStr[4]);
        // 卡路里采用三个字节
        actualRunning.setnCalories(StringUtil.stringToSum(getStr[5], getStr[6], getStr[7]));
        // 整天运动步数
        actualRunning.setnSteps(StringUtil.stringToSum(getStr[8], getStr[9], getStr[10]));
        actualRunning.setnDistance(BcdParseInt.getDividInt3(StringUtil.stringToSum(getStr[11], getStr[12], getStr[13])));
        // 整天运动时间
        actualRunning.setnTime(StringUtil.stringToSum(getStr[14], getStr[15]) / 30);
        L.e(actualRunning.getnCalories() + "");
        L.e(actualRunning.getnSteps() + "");
        L.e(actualRunning.getnDistance() + "");
        L.e(actualRunning.getnTime() + "");
        return actualRunning;
    }

    /**
     * @param str 过去运动目标信息
     */
    public static SportGoal getSportTaget(String str) {
        String[] getStr = UtilAnalysis.getStr(str);
        SportGoal sportGoal = SportGoal.getInstance();
        sportGoal.setSteps(StringUtil.stringToSum(getStr[0], getStr[1], getStr[2]));
        return sportGoal;
    }

    /**
     * @param sportGoal 设置运动目标
     */
    public static String sendSportTaget(SportGoal sportGoal) {
        String send_goal = "BB3409";
        String steps_goals = BcdParseInt.toHex16Strings(sportGoal.getSteps());
        String calories_goals = BcdParseInt.toHex16Strings(Integer.parseInt(sportGoal.getClories()));
        String reserves_goals = "A5A5A5";
        return send_goal + steps_goals + calories_goals + reserves_goals;
    }

    /**
     * @param actualRunning 发送实时运动数据
     */
    public static String sendTotalSportOrder(TotalSportBean actualRunning) {
        String actual_header = "BB3101";
        String actual_day = actualRunning.getSendDay();
        String send_data = actual_header + actual_day;
        L.e(DataManager.SEND_DATA, send_data);
        return send_data;
    }
}
