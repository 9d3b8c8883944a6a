package com.renvedor.iflywatch.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * true when a file (or folder) exists at path; false for a null path.
     */
    public static boolean fileIsExists(String path) {
        if (path == null) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * Deletes the file at path; true when it is gone afterwards.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * Decodes the image file at path; null when it cannot be read.
     */
    public static Bitmap readerBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
