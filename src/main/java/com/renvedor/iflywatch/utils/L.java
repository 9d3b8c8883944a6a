/*
 * Forwards to android.util.Log only while the shared isDebug flag is true; clearing the flag
 * anywhere silences all three methods.
 */
package com.renvedor.iflywatch.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class L {

    public static boolean isDebug = true;

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, msg);
    }

    public static void e(String msg) {
        if (isDebug) Log.e("L", msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, msg);
    }
}
