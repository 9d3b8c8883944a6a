package com.renvedor.iflywatch.utils;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties (hidden API) by reflection.
 */
public class RsSystemProperties {
    private static final String TAG = "RsSystemProperties";

    /**
     * The value of the property key, def when it is unset or cannot be read.
     */
    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            L.e(TAG, "get " + key + ": " + e);
            return def;
        }
    }
}
