/*
 * Moves a colon-separated MAC address up or down by one by treating its twelve hex digits as a
 * 48-bit number. Both public methods strip colons, parse the digits with hexToLong, and add or
 * subtract one. They then split the result into low32 and high16, zero-pad each part, and rejoin
 * it as six upper-case pairs. low32 and high16 are static and rewritten on every call, so
 * concurrent calls share them.
 */
package com.renvedor.iflywatch.ble;

import android.annotation.SuppressLint;

public class MacAdressChange {
    public static int low32;
    public static int  high16;
    @SuppressLint("DefaultLocale")
    public static String macAdressAdd(String macaddress){
        // Colons go first because hexDigitValue maps ':' to 0xffff.
        macaddress = macaddress.replace(":", "");
        System.out.println(macaddress);
        // Example: "00:11:22:33:44:FF" + 1 gives 0x001122334500, so low32 is 0x22334500 and high16
        // is 0x0011, and the result is "00:11:22:33:45:00". Adding one to all-FF carries into bit
        // 48, which the 0xFFFF mask drops, giving "00:00:00:00:00:00".
        long hex = hexToLong(macaddress) + 1;
        // 0xFFFFFFFF is the int -1, widened to a long of all ones, so the (int) cast keeps the low
        // 32 bits; high16 takes the high 16.
        low32 = (int) (0xFFFFFFFF&hex);
        high16 = (int) (0xFFFF&(hex >> 32));
        String macString = Integer.toHexString(low32);
        String macString2 = Integer.toHexString(high16);
        int tlength = macString.length();
        int length = macString2.length();
        // Integer.toHexString omits leading zeros, and a low32 with its top bit set already prints
        // as eight digits. Padding to 8 and 4 digits therefore always yields exactly 12.
        while (tlength < 8) {
            macString = "0" + macString;
            tlength = macString.length();
        }
        while (length < 4) {
            macString2 = "0" + macString2;
            length = macString2.length();
        }
        macString = macString2 + macString;
        String hexstring = "";
        for (int i = 0; i < 6; i++) {
            String s = macString.substring((i * 2),(i * 2 + 2));
            hexstring += s + ":";
        }
       // Six pairs plus six colons make 18 characters, and substring(0, 17) drops the trailing
       // colon.
       return   hexstring.substring(0, 17).toUpperCase();
    }

    public static String macAdressReduce(String macaddress){
        macaddress = macaddress.replace(":", "");
        System.out.println(macaddress);
        // Subtracting one from "00:00:00:00:00:00" gives -1. Its low 48 bits are all ones, so the
        // result wraps to "FF:FF:FF:FF:FF:FF".
        long hex = hexToLong(macaddress) - 1;
        low32 = (int) (0xFFFFFFFF&hex);
        high16 = (int) (0xFFFF&(hex >> 32));
        String macString = Integer.toHexString(low32);
        String macString2 = Integer.toHexString(high16);
        int tlength = macString.length();
        int length = macString2.length();
        while (tlength < 8) {
            macString = "0" + macString;
            tlength = macString.length();
        }
        while (length < 4) {
            macString2 = "0" + macString2;
            length = macString2.length();
        }
        macString = macString2 + macString;
        String hexstring = "";
        for (int i = 0; i < 6; i++) {
            String s = macString.substring((i * 2),(i * 2 + 2));
            hexstring += s + ":";
        }
        return   hexstring.substring(0, 17).toUpperCase();
    }
    /**
     * Shifts in four bits per character, so twelve digits fill exactly 48 bits. A rejected
     * character contributes 0xffff, which is ORed across the neighbouring digit positions instead
     * of raising an error.
     */
    public static long hexToLong(String hexstring) {
        long value=0;
        int length=hexstring.length();
        for(int i=0;i<length;i++) {
            value=value<<4;
            char ch=hexstring.charAt(i);
            long digit=hexDigitValue(ch);
            value= value | digit;
        }
        return value;
    }
    /**
     * Returns 0 to 15 for '0'-'9', 'a'-'f' and 'A'-'F'. Any other character returns 0xffff,
     * including those between '9' and 'A' such as ':'.
     */
    public static long hexDigitValue(char ch) {
        long h = 0xffff;
        if (ch < '0') {
            return h;
        } else if (ch <= '9') {
            return (ch - '0');
        } else if (ch <= 'f' && ch >= 'a') {
            return (ch - 'a' + 10);
        } else if (ch <= 'F' && ch >= 'A') {
            return (ch - 'A' + 10);
        }
        return h;
    }
}
