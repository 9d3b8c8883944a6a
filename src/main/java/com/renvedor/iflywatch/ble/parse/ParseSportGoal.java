/*
 * Reads the step goal from the watch and builds the command that sets the step and calorie goals.
 * analysisGoal decodes the three-byte step and calorie fields into a map, and getGoal copies only
 * the steps into the SportGoal instance. sendGoal converts the goal values back to hex behind a
 * fixed prefix and a fixed trailing filler.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.SportGoal;
import com.renvedor.iflywatch.utils.BcdParseInt;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.UtilAnalysis;

import java.util.HashMap;
import java.util.Map;

public class ParseSportGoal {
    private static String TAG = "ParseSportGoal";

    /**
     * Needs at least ten entries, because check_code is read from entry 9. Steps come from entries
     * 0 to 2, read as one big-endian hex number; for example, "00" "27" "10" gives 10000.
     */
    public static Map<String, Object> analysisGoal(String[] getStr) {
        String all_steps = "";
        String all_calories = "";
        Map<String, Object> map = new HashMap<String, Object>();
        all_steps = all_steps + getStr[0];
        all_steps = all_steps + getStr[1];
        all_steps = all_steps + getStr[2];
        L.e(TAG, all_steps);
        // total_steps is stored as an Integer, which the cast in getGoal depends on;
        // total_calories is stored as a String.
        map.put("total_steps", Integer.parseInt(all_steps, 16));
        all_calories = all_calories + getStr[3];
        all_calories = all_calories + getStr[4];
        all_calories = all_calories + getStr[5];
        map.put("total_calories", "" + Integer.parseInt(all_calories, 16));
        map.put("check_code", getStr[9]);
        return map;
    }

    /**
     * @param str 获取手环运动目标数据
     */
    public static SportGoal getGoal(String str) {
        Map<String, Object> map = analysisGoal(UtilAnalysis.getStr(str));
        SportGoal sportGoal = SportGoal.getInstance();
        sportGoal.setSteps((Integer) map.get("total_steps"));
        return sportGoal;
    }

    /**
     * @param sportGoal 设置运动目标
     */
    public static String sendGoal(SportGoal sportGoal) {
        String send_goal = "BB3409";
        // getSteps is a number while getClories is parsed from a decimal string, and both go
        // through toHex16Strings before the fixed filler "A5A5A5" is added.
        String steps_goals = BcdParseInt.toHex16Strings(sportGoal.getSteps());
        String calories_goals = BcdParseInt.toHex16Strings(Integer.parseInt(sportGoal.getClories()));
        String reserves_goals = "A5A5A5";
        String sport_goals = send_goal + steps_goals + calories_goals + reserves_goals;
        L.e(TAG, sport_goals);
        return sport_goals;
    }
}
