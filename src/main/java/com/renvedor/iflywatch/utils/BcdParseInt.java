/*
 * Converts ints to the fixed-width uppercase hex strings used in band frames, and scales raw
 * counts into display values: division by a factor, metres to kilometres, and rounding to two
 * decimals through BigDecimal.
 */
package com.renvedor.iflywatch.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值和手环字节之间的换算
 */
public class BcdParseInt {

    /**
     * 一个字节的十六进制(大写两位): 10 -> "0A"
     */
    public static String toHex16String(int value) {
        return String.format("%02X", value);
    }

    /**
     * 三个字节的十六进制(大写六位): 10000 -> "002710"
     */
    public static String toHex16Strings(int value) {
        return String.format("%06X", value);
    }

    /**
     * value / divisor, 例如卡路里放大了 100 倍
     */
    public static float getDivid(int value, float divisor) {
        return value / divisor;
    }

    /**
     * 米转公里: 1500 -> 1.5
     */
    public static float getDividInt3(int value) {
        return value / 1000f;
    }

    /**
     * 保留两位小数(四舍五入): 1.236 -> 1.24
     */
    public static float getDecimal(float value) {
        // Going through Float.toString keeps the shown digits, so 1.005f rounds to 1.01 instead of
        // using its binary value just below 1.005.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }
}
