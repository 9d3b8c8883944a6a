/*
 * Works on the band's frames as hex text. It splits off the header and cuts the rest into
 * two-character bytes, converts between hex and binary digit strings, and joins bytes into one
 * number. It also renders percentages and repeat-day text. Every method is static and keeps no
 * state.
 */
package com.renvedor.iflywatch.utils;

import android.content.Context;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.bean.Week;
import com.renvedor.iflywatch.ble.parse.ParsePeriod;

/**
 * 手环十六进制文本帧的字符串工具
 */
public class StringUtil {

    /**
     * 去掉 6 位帧头(BB、命令、长度), 其余每两位一个字节: "BBA90400010001" -> [00, 01, 00, 01]
     */
    public static String[] string2StringArray(String result) {
        return splitBytes(result, 6);
    }

    /**
     * 去掉 8 位帧头(BB、命令、长度、子命令), 其余每两位一个字节
     */
    public static String[] string2StringArray1(String result) {
        return splitBytes(result, 8);
    }

    /**
     * Text shorter than headerLength throws StringIndexOutOfBoundsException, and an odd trailing
     * character after the header is dropped.
     */
    private static String[] splitBytes(String result, int headerLength) {
        String data = result.substring(headerLength);
        String[] bytes = new String[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.substring(i * 2, i * 2 + 2);
        }
        return bytes;
    }

    /**
     * 十六进制转二进制, 每位四个字符: "83" -> "10000011"
     */
    public static String hexString2binaryString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            String bits = Integer.toBinaryString(Integer.parseInt(hex.substring(i, i + 1), 16));
            // Pads each digit to four bits, so "3" gives "11", which is padded to "0011".
            sb.append("0000".substring(bits.length())).append(bits);
        }
        return sb.toString();
    }

    /**
     * 二进制转十六进制(大写), 每四个字符一位: "10000011" -> "83"
     */
    public static String binaryString2hexString(String binary) {
        StringBuilder sb = new StringBuilder();
        // Leftover bits fewer than four are ignored, so "100000111" gives "83".
        for (int i = 0; i + 4 <= binary.length(); i += 4) {
            sb.append(Integer.toHexString(Integer.parseInt(binary.substring(i, i + 4), 2)).toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 多个字节按高位在前拼成一个数: ("01", "F4") -> 500
     */
    public static int stringToSum(String... bytes) {
        StringBuilder sb = new StringBuilder();
        for (String b : bytes) {
            sb.append(b);
        }
        // Up to eight hex digits fit only while the result stays at or below 0x7FFFFFFF;
        // "FFFFFFFF" throws NumberFormatException.
        return Integer.parseInt(sb.toString(), 16);
    }

    /**
     * 百分比取整: (5, 8) -> "63%"
     */
    public static String getPercent(float num, int total) {
        return Math.round(num * 100 / total) + "%";
    }

    /**
     * 周期字节转成重复日期的文字, 例如 "周一 周三"; 七天全选为每天, 一天都没有为仅一次
     */
    public static String parseWeeks(Context context, String period) {
        Week week = ParsePeriod.parsePeriod(period);
        // Monday comes first, so the names array must list seven day names in the same
        // Monday-to-Sunday order.
        char[] days = {week.getMon(), week.getTue(), week.getWed(), week.getThu(), week.getFri(), week.getSat(), week.getSun()};
        String[] names = context.getResources().getStringArray(R.array.period_week_names);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < days.length; i++) {
            if (days[i] == '1') {
                // A space goes only between names, never before the first one.
                if (count > 0) {
                    sb.append(' ');
                }
                sb.append(names[i]);
                count++;
            }
        }
        // This is checked after the loop, so when all seven days are selected the every-day text
        // is returned instead of seven names.
        if (count == days.length) {
            return context.getString(R.string.period_every_day);
        }
        if (count == 0) {
            return context.getString(R.string.period_once);
        }
        return sb.toString();
    }
}
