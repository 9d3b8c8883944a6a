/*
 * Reads the sleep time window and sleep switch from the watch's byte string and keeps them in the
 * app. sleepRegion splits the string into five named entries. getSleepData copies these into the
 * object returned by SleepRegion.getSleepRegion(), stores each value in shared preferences under
 * the same key names, and logs them.
 */
package com.renvedor.iflywatch.ble.parse;

import android.content.Context;

import com.renvedor.iflywatch.bean.SleepRegion;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.utils.UtilAnalysis;

import java.util.HashMap;
import java.util.Map;

public class ParseSleepRegion {
    private static String TAG = "AnalysisSleep0x2425";

   /**
    * The entries map in order: start hour, start minute, end hour, end minute, then switch. Fewer
    * than five entries throws.
    */
   public static Map<String, String> sleepRegion(String sleepregion) {
        String[] getStr = UtilAnalysis.getStr(sleepregion);
        Map<String, String> map = new HashMap<String, String>();
        map.put("start_region_hour", getStr[0]);
        map.put("start_region_minute", getStr[1]);
        map.put("end_region_hour", getStr[2]);
        map.put("end_region_minute", getStr[3]);
        map.put("sleep_switch", getStr[4]);
        return map;
    }

    /**
     * The map keys are reused as the preference keys, so renaming one changes what is stored and
     * read back elsewhere.
     */
    public static SleepRegion getSleepData(String str, Context context) {
        Map<String, String> map = sleepRegion(str);
        SleepRegion sleepRegion = SleepRegion.getSleepRegion();
        sleepRegion.setStart_hour_region(map.get("start_region_hour"));
        sleepRegion.setStart_minute_region(map.get("start_region_minute"));
        sleepRegion.setEnd_hour_region(map.get("end_region_hour"));
        sleepRegion.setEnd_minute_region(map.get("end_region_minute"));
        sleepRegion.setSleep_switch(map.get("sleep_switch"));
        // Values are persisted as raw strings from the split, with no hex-to-number conversion.
        SharedUtil.setParam(context, "start_region_hour", sleepRegion.getStart_hour_region());
        SharedUtil.setParam(context, "start_region_minute", sleepRegion.getStart_minute_region());
        SharedUtil.setParam(context, "end_region_hour", sleepRegion.getEnd_hour_region());
        SharedUtil.setParam(context, "end_region_minute", sleepRegion.getEnd_minute_region());
        SharedUtil.setParam(context, "sleep_switch", sleepRegion.getSleep_switch());
        L.e(TAG, sleepRegion.getStart_hour_region() + "");
        L.e(TAG, sleepRegion.getStart_minute_region() + "");
        L.e(TAG, sleepRegion.getEnd_hour_region() + "");
        L.e(TAG, sleepRegion.getEnd_minute_region() + "");
        L.e(TAG, sleepRegion.getSleep_switch() + "");
        return sleepRegion;
    }
}
