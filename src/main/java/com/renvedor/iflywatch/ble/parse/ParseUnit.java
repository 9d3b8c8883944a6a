/*
 * Converts the watch's unit settings (time, distance, temperature, weight) between the reply
 * string and a Unit entity.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.Unit;
import com.renvedor.iflywatch.utils.StringUtil;

public class ParseUnit {

    /**
     * 解析单位
     */
    public static Unit getUnit(String result) {
        Unit unit = new Unit();
        // At least four entries are needed; each is stored as its raw string and the id is fixed
        // at 1.
        String[] units = StringUtil.string2StringArray(result);
        unit.setId(1L);
        unit.setTimeUnit(units[0]);
        unit.setDisUnit(units[1]);
        unit.setTempUnit(units[2]);
        unit.setWeightUnit(units[3]);
        return unit;
    }

    /**
     * 设置单位信息(BB 28)
     */
    public static String setUnit(Unit unit) {
        StringBuffer buffer = new StringBuffer();
        // Fields are appended in the same order getUnit reads them, so a parsed Unit formats back
        // to the same bytes.
        buffer.append("BB2804");
        buffer.append(unit.getTimeUnit());
        buffer.append(unit.getDisUnit());
        buffer.append(unit.getTempUnit());
        buffer.append(unit.getWeightUnit());
        return buffer.toString();
    }
}
