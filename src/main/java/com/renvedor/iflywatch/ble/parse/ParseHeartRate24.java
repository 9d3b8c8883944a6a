/*
 * Fills one HeartRateAllDayInfo from four text replies that together carry 48 heart-rate values.
 * parseOrder0 takes a date from its first three fields plus values 1-10. parseOrder1 sets values
 * 11-23, parseOrder2 sets 24-36, and parseOrder3 sets 37-48, so all four must be applied to the
 * same object for a complete set. Each method first replaces every "FF" field, in either case,
 * with "0" and then parses the values as hexadecimal.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.HeartRateAllDayInfo;
import com.renvedor.iflywatch.utils.StringUtil;

public class ParseHeartRate24 {
    public static void parseOrder0(String textOrder,HeartRateAllDayInfo heartRateAllDayInfo){
        // Null input leaves the object untouched. Otherwise at least 13 fields are required, since
        // index 12 is read.
        if(textOrder==null) return;
        String [] textOrder_array= StringUtil.string2StringArray1(textOrder);
        String [] result_array=new String[textOrder_array.length];
        // The copy keeps the input length, and only the leading fields are read. Any extra fields
        // are converted but unused.
        for(int i=0;i<textOrder_array.length;i++){
            // An "FF" field becomes "0", so it is stored as 0 rather than 255. The same
            // replacement applies to the date fields.
            if(textOrder_array[i].toUpperCase().equals("FF")){
                result_array[i]="0";
            }else {
                result_array[i]=textOrder_array[i];
            }
        }
        // The date fields are joined as text without hex conversion. For example, fields "18",
        // "05" and "0A" give "18-05-0A".
        heartRateAllDayInfo.setDate(result_array[0]+"-"+result_array[1]+"-"+result_array[2]);
        // Parsed in base 16: "48" becomes 72 and an "ff" field becomes 0. A field that is not hex
        // throws NumberFormatException.
        heartRateAllDayInfo.setValue1(Integer.parseInt(result_array[3],16));
        heartRateAllDayInfo.setValue2(Integer.parseInt(result_array[4],16));
        heartRateAllDayInfo.setValue3(Integer.parseInt(result_array[5],16));
        heartRateAllDayInfo.setValue4(Integer.parseInt(result_array[6],16));
        heartRateAllDayInfo.setValue5(Integer.parseInt(result_array[7],16));
        heartRateAllDayInfo.setValue6(Integer.parseInt(result_array[8],16));
        heartRateAllDayInfo.setValue7(Integer.parseInt(result_array[9],16));
        heartRateAllDayInfo.setValue8(Integer.parseInt(result_array[10],16));
        heartRateAllDayInfo.setValue9(Integer.parseInt(result_array[11],16));
        heartRateAllDayInfo.setValue10(Integer.parseInt(result_array[12],16));
    }

    public static void parseOrder1(String textOrder,HeartRateAllDayInfo heartRateAllDayInfo){
        // No date here. Fields 0-12 map to values 11-23, so at least 13 fields are needed.
        if(textOrder==null) return ;
        String [] textOrder_array= StringUtil.string2StringArray1(textOrder);
        String [] result_array=new String[textOrder_array.length];
        for(int i=0;i<textOrder_array.length;i++){
            if(textOrder_array[i].toUpperCase().equals("FF")){
                result_array[i]="0";
            }else {
                result_array[i]=textOrder_array[i];
            }
        }
        heartRateAllDayInfo.setValue11(Integer.parseInt(result_array[0],16));
        heartRateAllDayInfo.setValue12(Integer.parseInt(result_array[1],16));
        heartRateAllDayInfo.setValue13(Integer.parseInt(result_array[2],16));
        heartRateAllDayInfo.setValue14(Integer.parseInt(result_array[3],16));
        heartRateAllDayInfo.setValue15(Integer.parseInt(result_array[4],16));
        heartRateAllDayInfo.setValue16(Integer.parseInt(result_array[5],16));
        heartRateAllDayInfo.setValue17(Integer.parseInt(result_array[6],16));
        heartRateAllDayInfo.setValue18(Integer.parseInt(result_array[7],16));
        heartRateAllDayInfo.setValue19(Integer.parseInt(result_array[8],16));
        heartRateAllDayInfo.setValue20(Integer.parseInt(result_array[9],16));
        heartRateAllDayInfo.setValue21(Integer.parseInt(result_array[10],16));
        heartRateAllDayInfo.setValue22(Integer.parseInt(result_array[11],16));
        heartRateAllDayInfo.setValue23(Integer.parseInt(result_array[12],16));
    }

    public static void parseOrder2(String textOrder,HeartRateAllDayInfo heartRateAllDayInfo){
        // Same layout as parseOrder1 but for values 24-36, again needing 13 fields.
        if(textOrder==null) return ;
        String [] textOrder_array= StringUtil.string2StringArray1(textOrder);
        String [] result_array=new String[textOrder_array.length];
        for(int i=0;i<textOrder_array.length;i++){
            if(textOrder_array[i].toUpperCase().equals("FF")){
                result_array[i]="0";
            }else {
                result_array[i]=textOrder_array[i];
            }
        }
        heartRateAllDayInfo.setValue24(Integer.parseInt(result_array[0],16));
        heartRateAllDayInfo.setValue25(Integer.parseInt(result_array[1],16));
        heartRateAllDayInfo.setValue26(Integer.parseInt(result_array[2],16));
        heartRateAllDayInfo.setValue27(Integer.parseInt(result_array[3],16));
        heartRateAllDayInfo.setValue28(Integer.parseInt(result_array[4],16));
        heartRateAllDayInfo.setValue29(Integer.parseInt(result_array[5],16));
        heartRateAllDayInfo.setValue30(Integer.parseInt(result_array[6],16));
        heartRateAllDayInfo.setValue31(Integer.parseInt(result_array[7],16));
        heartRateAllDayInfo.setValue32(Integer.parseInt(result_array[8],16));
        heartRateAllDayInfo.setValue33(Integer.parseInt(result_array[9],16));
        heartRateAllDayInfo.setValue34(Integer.parseInt(result_array[10],16));
        heartRateAllDayInfo.setValue35(Integer.parseInt(result_array[11],16));
        heartRateAllDayInfo.setValue36(Integer.parseInt(result_array[12],16));
    }

    public static void parseOrder3(String textOrder,HeartRateAllDayInfo heartRateAllDayInfo){
        // Only 12 fields are read here, indices 0-11 for values 37-48. This completes the 48.
        if(textOrder==null) return ;
        String [] textOrder_array= StringUtil.string2StringArray1(textOrder);
        String [] result_array=new String[textOrder_array.length];
        for(int i=0;i<textOrder_array.length;i++){
            if(textOrder_array[i].toUpperCase().equals("FF")){
                result_array[i]="0";
            }else {
                result_array[i]=textOrder_array[i];
            }
        }
        heartRateAllDayInfo.setValue37(Integer.parseInt(result_array[0],16));
        heartRateAllDayInfo.setValue38(Integer.parseInt(result_array[1],16));
        heartRateAllDayInfo.setValue39(Integer.parseInt(result_array[2],16));
        heartRateAllDayInfo.setValue40(Integer.parseInt(result_array[3],16));
        heartRateAllDayInfo.setValue41(Integer.parseInt(result_array[4],16));
        heartRateAllDayInfo.setValue42(Integer.parseInt(result_array[5],16));
        heartRateAllDayInfo.setValue43(Integer.parseInt(result_array[6],16));
        heartRateAllDayInfo.setValue44(Integer.parseInt(result_array[7],16));
        heartRateAllDayInfo.setValue45(Integer.parseInt(result_array[8],16));
        heartRateAllDayInfo.setValue46(Integer.parseInt(result_array[9],16));
        heartRateAllDayInfo.setValue47(Integer.parseInt(result_array[10],16));
        heartRateAllDayInfo.setValue48(Integer.parseInt(result_array[11],16));
    }
}
