/*
 * Converts between hex text and the band's three alarm slots. getAlarmClock splits a reply into
 * fields and maps them by fixed position onto three AlarmClock objects with ids 1 to 3.
 * saveAlarmClock writes the slots back after a fixed prefix and adds four "A5" pairs at the end.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.AlarmClock;
import com.renvedor.iflywatch.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ParseAlarmClock {
    public static List<AlarmClock> getAlarmClock(String  clockText){
        List<AlarmClock> alarmClockList=null;
        // Null input returns null rather than an empty list. The split array must hold at least
        // nine entries, or indexing throws ArrayIndexOutOfBoundsException.
        if(clockText==null)return null;
        String [] clockText_arrry= StringUtil.string2StringArray(clockText);
        alarmClockList=new ArrayList<>();
        AlarmClock alarmClock1=new AlarmClock();
        AlarmClock alarmClock2=new AlarmClock();
        AlarmClock alarmClock3=new AlarmClock();
        // Entries 0-2, 3-5 and 6-8 give hour, minute and period for slots 1, 2 and 3. Any further
        // entries are ignored.
        alarmClock1.setId(1L);
        alarmClock1.setHour(clockText_arrry[0]);
        alarmClock1.setMin(clockText_arrry[1]);
        alarmClock1.setPeriod(clockText_arrry[2]);

        alarmClock2.setId(2L);
        alarmClock2.setHour(clockText_arrry[3]);
        alarmClock2.setMin(clockText_arrry[4]);
        alarmClock2.setPeriod(clockText_arrry[5]);


        alarmClock3.setId(3L);
        alarmClock3.setHour(clockText_arrry[6]);
        alarmClock3.setMin(clockText_arrry[7]);
        alarmClock3.setPeriod(clockText_arrry[8]);
        alarmClockList.add(alarmClock1);
        alarmClockList.add(alarmClock2);
        alarmClockList.add(alarmClock3);
        return alarmClockList;
    }

    public static String saveAlarmClock(List<AlarmClock> alarmClocks){
        StringBuffer sb=new StringBuffer();
        sb.append("BB220D");
        // Appends hour, minute and period for each clock in list order, with no padding or hex
        // conversion, so each value must already be formatted text. An empty list yields only the
        // prefix and the filler.
        for(AlarmClock alarmClock:alarmClocks){
            sb.append(alarmClock.getHour());
            sb.append(alarmClock.getMin());
            sb.append(alarmClock.getPeriod());
        }
        sb.append("A5");
        sb.append("A5");
        sb.append("A5");
        sb.append("A5");
        return sb.toString();
    }
}
