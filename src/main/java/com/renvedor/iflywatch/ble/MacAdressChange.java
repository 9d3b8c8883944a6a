package com.renvedor.iflywatch.ble;

import android.annotation.SuppressLint;

public class MacAdressChange {
    public static int hexing;
    public static int  hexing2;
    @SuppressLint("DefaultLocale")
    public static String macAdressAdd(String macaddress){
        // Colons go first because chartoInt maps ':' to 0xffff.
        macaddress = macaddress.replace(":", "");
        System.out.println(macaddress);
        long hex = (long) (StringtoHex(macaddress) + 1);
        // 0xFFFFFFFF is the int -1, widened to a long of all ones, so the (int) cast keeps the low
        // 32 bits; hexing2 takes the high 16.
        hexing = (int) (0xFFFFFFFF&hex);
        hexing2 = (int) (0xFFFF&(hex >> 32));
        String macString = Integer.toHexString(hexing);
        String macString2 = Integer.toHexString(hexing2);
        int tlength = macString.length();
        int length = macString2.length();
        // toHexString drops leading zeros, so pad to 8 and 4 digits to keep twelve.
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
            String s = macString.substring((i * 2 + 0),(i * 2 + 2));
            hexstring += s + ":";
        }
       return   hexstring.substring(0, 17).toUpperCase();
    }

    public static String macAdressReduce(String macaddress){
        macaddress = macaddress.replace(":", "");
        System.out.println(macaddress);
        // Same as macAdressAdd with one subtracted; all zeros wraps to FF:FF:FF:FF:FF:FF.
        long hex = (long) (StringtoHex(macaddress) - 1);
        hexing = (int) (0xFFFFFFFF&hex);
        hexing2 = (int) (0xFFFF&(hex >> 32));
        String macString = Integer.toHexString(hexing);
        String macString2 = Integer.toHexString(hexing2);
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
            String s = macString.substring((i * 2 + 0),(i * 2 + 2));
            hexstring += s + ":";
        }
        return   hexstring.substring(0, 17).toUpperCase();
    }
    public static long StringtoHex(String hexstring) {
        long hexuu=0;
        int length=hexstring.length();
        for(int i=0;i<length;i++) {
            hexuu=hexuu<<4;
            char ch=hexstring.charAt(i);
            long intch=chartoInt(ch);
            hexuu= hexuu | intch;
        }
        return hexuu;
    }
    public static long chartoInt(char ch) {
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
