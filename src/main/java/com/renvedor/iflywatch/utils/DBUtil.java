/*
 * Copies the app's database file byte for byte to the root of external storage under the same
 * name, overwriting any earlier copy.
 */
package com.renvedor.iflywatch.utils;

import android.os.Environment;

import com.renvedor.iflywatch.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库工具类
 */
public class DBUtil {
    private static final String TAG = "DBUtil";
    private static final String PACKAGE_NAME = "com.renvedor.iflywatch";

    /**
     * 把数据库拷贝到SD卡: the app's database file goes to the root of external storage, where it
     * can be read off the phone.
     */
    public static void copyDBToSDcrad() {
        // Resolves to <data dir>/data/com.renvedor.iflywatch/databases/<App.DB_NAME>, the folder
        // where Android keeps an app's databases by default.
        File dbFile = new File(Environment.getDataDirectory(),
                "data" + File.separator + PACKAGE_NAME + File.separator + "databases" + File.separator + App.DB_NAME);
        File outFile = new File(Environment.getExternalStorageDirectory(), App.DB_NAME);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(dbFile);
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the file.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            // Both log lines go through L.e, so they appear only while L.isDebug is true.
            L.e(TAG, "copyDBToSDcrad--" + outFile.getAbsolutePath());
        } catch (IOException e) {
            L.e(TAG, "copyDBToSDcrad--" + e.getMessage());
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
