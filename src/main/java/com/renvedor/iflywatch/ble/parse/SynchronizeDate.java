/*
 * Builds the time-sync order from the phone's local time: seven two-digit decimal fields after the
 * BB2107 header.
 */
package com.renvedor.iflywatch.ble.parse;

import java.util.Calendar;
import java.util.Locale;

/**
 * 同步时间(BB2107, 回复 BBA107)
 */
public class SynchronizeDate {

    /**
     * 手机当前时间: 年(两位)、月、日、时、分、秒、星期(01 周一 ... 07 周日), 每个字节是十进制的两位数字,
     * 与手环上传的日期(yy-MM-dd)同一写法
     */
    public static String getDate() {
        Calendar c = Calendar.getInstance();
        // Calendar counts Sunday 1 to Saturday 7. (d+5)%7+1 turns Monday 2 into 1 and Sunday 1
        // into 7.
        int week = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return String.format(Locale.US, "BB2107%02d%02d%02d%02d%02d%02d%02d",
                c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), week);
    }
}
