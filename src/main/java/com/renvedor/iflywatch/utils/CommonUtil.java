/*
 * Formats a byte count in steps of 1024 with one decimal; Locale.US keeps the decimal mark a dot
 * whatever the device language.
 */
package com.renvedor.iflywatch.utils;

import java.util.Locale;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * A byte count as text: "512B", "12.0KB", "1.5MB", "1.2GB".
     */
    public static String getSizeDesc(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Float division keeps the fraction: 1536 / 1024 = 1.5.
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024f * 1024f * 1024f));
    }
}
