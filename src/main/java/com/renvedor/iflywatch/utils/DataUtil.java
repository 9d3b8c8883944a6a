/*
 * Holds two helpers: a phone-number lookup in the contacts provider and a parser from hex text to
 * bytes.
 */
package com.renvedor.iflywatch.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 数据转换工具类
 */
public class DataUtil {

    /**
     * 根据号码查联系人名字; "" when no contact has this number.
     */
    public static String getContactName(Context context, String number) {
        String name = "";
        // Uri.encode escapes characters such as + or # so the number stays a single path segment
        // of the PhoneLookup filter URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            // When several contacts share the number, only the first row's name is returned.
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    /**
     * 十六进制字符串转字节数组: "BB7300" -> {0xBB, 0x73, 0x00}; null for null or "".
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // An odd-length string drops its last character, so "ABC" gives one byte, 0xAB.
        int length = hexString.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // The cast wraps values above 127, so "BB" (187) is stored as -69; non-hex text throws
            // NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
