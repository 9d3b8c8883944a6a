/*
 * Converts between hex text and a DrinkWarn made of a group code plus four hour/minute/period
 * reminder slots. getDrinkWarn reads the fields by fixed position, and setDrinkWarn writes them
 * back in the same order after a fixed prefix.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.DrinkWarn;
import com.renvedor.iflywatch.utils.StringUtil;

public class ParseDrinkWarn {
    public static DrinkWarn getDrinkWarn(String drinkWarnText){
        DrinkWarn drinkWarn=null;
        // Null input returns null. A non-null reply must split into at least 13 entries, or
        // indexing throws ArrayIndexOutOfBoundsException.
        if(drinkWarnText==null)return null;
        String [] drinkWarn_arrry=StringUtil.string2StringArray(drinkWarnText);
        drinkWarn=new DrinkWarn();
        // Entry 0 is the group code. Entries 1-3, 4-6, 7-9 and 10-12 fill slots 1 to 4 as hour,
        // minute, period.
        drinkWarn.setGroupCode(drinkWarn_arrry[0]);
        drinkWarn.setHour1(drinkWarn_arrry[1]);
        drinkWarn.setMin1(drinkWarn_arrry[2]);
        drinkWarn.setPeriod1(drinkWarn_arrry[3]);

        drinkWarn.setHour2(drinkWarn_arrry[4]);
        drinkWarn.setMin2(drinkWarn_arrry[5]);
        drinkWarn.setPeriod2(drinkWarn_arrry[6]);

        drinkWarn.setHour3(drinkWarn_arrry[7]);
        drinkWarn.setMin3(drinkWarn_arrry[8]);
        drinkWarn.setPeriod3(drinkWarn_arrry[9]);

        drinkWarn.setHour4(drinkWarn_arrry[10]);
        drinkWarn.setMin4(drinkWarn_arrry[11]);
        drinkWarn.setPeriod4(drinkWarn_arrry[12]);

        return drinkWarn;
    }

    public static String setDrinkWarn(DrinkWarn drinkWarn){
        StringBuffer sb=new StringBuffer();
        sb.append("BB2D0D");
        // Mirrors the read order exactly, so a parsed DrinkWarn written back reproduces its fields
        // in sequence. Unlike saveAlarmClock, no trailing filler is added.
        sb.append(drinkWarn.getGroupCode());

        sb.append(drinkWarn.getHour1());
        sb.append(drinkWarn.getMin1());
        sb.append(drinkWarn.getPeriod1());

        sb.append(drinkWarn.getHour2());
        sb.append(drinkWarn.getMin2());
        sb.append(drinkWarn.getPeriod2());

        sb.append(drinkWarn.getHour3());
        sb.append(drinkWarn.getMin3());
        sb.append(drinkWarn.getPeriod3());

        sb.append(drinkWarn.getHour4());
        sb.append(drinkWarn.getMin4());
        sb.append(drinkWarn.getPeriod4());
        return sb.toString();
    }
}
