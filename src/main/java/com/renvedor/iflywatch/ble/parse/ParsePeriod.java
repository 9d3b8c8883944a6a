/*
 * Converts a one-byte weekday mask between its hex form and a Week object. parsePeriod reads the
 * binary digits into days, and formatPeriod writes them back in the same order, so the two methods
 * mirror each other.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.Week;
import com.renvedor.iflywatch.utils.StringUtil;

public class ParsePeriod {

    /**
     * 解析周期
     */
    public static Week parsePeriod(String hex) {
        // The binary string needs at least eight chars. For an eight-char string, the last char is
        // Monday and the first is the reserved bit.
        String binary = StringUtil.hexString2binaryString(hex);
        char[] chars = binary.toCharArray();
        Week period = new Week();
        period.setMon(chars[7]);
        period.setTue(chars[6]);
        period.setWed(chars[5]);
        period.setThu(chars[4]);
        period.setFri(chars[3]);
        period.setSat(chars[2]);
        period.setSun(chars[1]);
        period.setReserved(chars[0]);
        return period;
    }

    /**
     * 将period格式化为二进制格式再形成16进制格式
     */
    public static String formatPeriod(Week period) {
        // The append order, reserved first and Monday last, is the reverse of the indexes read in
        // parsePeriod, so a parsed period formats back to the same bits.
        StringBuffer buffer = new StringBuffer();
        buffer.append(period.getReserved());
        buffer.append(period.getSun());
        buffer.append(period.getSat());
        buffer.append(period.getFri());
        buffer.append(period.getThu());
        buffer.append(period.getWed());
        buffer.append(period.getTue());
        buffer.append(period.getMon());
        return StringUtil.binaryString2hexString(buffer.toString());
    }
}
