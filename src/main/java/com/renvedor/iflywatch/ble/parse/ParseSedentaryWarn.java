/*
 * Maps the sedentary-reminder reply onto a SedentaryWarn entity and builds the set command from
 * one. The nine fields are read and written in the same order, so parsing a reply and formatting
 * it again reproduces the field bytes behind a fixed prefix.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.SedentaryWarn;
import com.renvedor.iflywatch.utils.StringUtil;

public class ParseSedentaryWarn {

    /**
     * 解析久坐提醒
     */
    public static SedentaryWarn getSedentaryWarn(String result) {
        // At least nine entries are needed, or the indexing below throws.
        String[] datas = StringUtil.string2StringArray(result);
        SedentaryWarn sedentaryWarn = new SedentaryWarn();
        // The id is always 1, so each parse yields the same record key.
        sedentaryWarn.setId(1L);
        sedentaryWarn.setMswitch(datas[0]);
        sedentaryWarn.setTargetStepH(datas[1]);
        sedentaryWarn.setTargetStepL(datas[2]);
        sedentaryWarn.setStartTimeHour(datas[3]);
        sedentaryWarn.setStartTimeMin(datas[4]);
        sedentaryWarn.setEndTimeHour(datas[5]);
        sedentaryWarn.setEndTimeMin(datas[6]);
        sedentaryWarn.setTimeInterval(datas[7]);
        sedentaryWarn.setPeriod(datas[8]);
        return sedentaryWarn;
    }

    /**
     * 设置久坐提醒
     */
    public static String setSedentaryWarn(SedentaryWarn sedentaryWarn) {
        // The fields must be appended in the same order they are read in getSedentaryWarn.
        StringBuffer buffer = new StringBuffer();
        buffer.append("BB2A09");
        buffer.append(sedentaryWarn.getMswitch());
        buffer.append(sedentaryWarn.getTargetStepH());
        buffer.append(sedentaryWarn.getTargetStepL());
        buffer.append(sedentaryWarn.getStartTimeHour());
        buffer.append(sedentaryWarn.getStartTimeMin());
        buffer.append(sedentaryWarn.getEndTimeHour());
        buffer.append(sedentaryWarn.getEndTimeMin());
        buffer.append(sedentaryWarn.getTimeInterval());
        buffer.append(sedentaryWarn.getPeriod());
        return buffer.toString();
    }
}
