/*
 * Reads and writes the band's heart-rate switch settings as hex text. getHeartRateSwitch maps the
 * first six fields onto a HeartRateSwitch with id 1 and converts only the warning value from hex
 * to decimal text. setHeartRateSwitch writes the fields back in the same order after a fixed
 * prefix, converting the warning value back to two hex digits.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.HeartRateSwitch;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.StringUtil;

public class ParseHeartRateSwitch {
    public static HeartRateSwitch getHeartRateSwitch(String heart){
        L.e("ssss","heartRateSwitch--"+heart);
        // There is no null check, so heart must be non-null, and the split must give at least six
        // entries or indexing throws.
        String  [] array=StringUtil.string2StringArray(heart);
        for(int i=0;i<array.length;i++){
            L.e("datas",array[i]);
        }
        HeartRateSwitch heartRateSwitch=new HeartRateSwitch();
        L.e("ssss",""+array.length);
        heartRateSwitch.setId(1L);
        // For example, "78" becomes "120". The other five fields are stored as received.
        heartRateSwitch.setWarningValue(String.valueOf(Integer.parseInt(array[0],16)));
        heartRateSwitch.setWarningSwitch(array[1]);
        heartRateSwitch.setAllDaySwitch(array[2]);
        heartRateSwitch.setMearsureSwitch(array[3]);
        heartRateSwitch.setReserved1(array[4]);
        heartRateSwitch.setReserved2(array[5]);
        return heartRateSwitch;
    }
    public static String setHeartRateSwitch(HeartRateSwitch heartRateSwitch){
        StringBuffer sb=new StringBuffer();
        sb.append("BB4406");
        // For example, "120" gives "78" and "9" gives "0" + "9" = "09". A value above 255 produces
        // three or more digits and lengthens the command, and non-numeric text throws
        // NumberFormatException.
        String warnValue= Integer.toHexString(Integer.parseInt(heartRateSwitch.getWarningValue()));
        if(warnValue.length()==1){
            sb.append("0"+warnValue);
        }else {
            sb.append(warnValue);
        }
        sb.append(heartRateSwitch.getWarningSwitch());
        sb.append(heartRateSwitch.getAllDaySwitch());
        sb.append(heartRateSwitch.getMearsureSwitch());

        sb.append(heartRateSwitch.getReserved1());
        sb.append(heartRateSwitch.getReserved2());
        return sb.toString();
    }
}
