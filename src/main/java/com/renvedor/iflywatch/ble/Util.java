/*
 * Holds two stateless static helpers. One deletes a single file by path. The other sends one media
 * key press to the audio system.
 */
package com.renvedor.iflywatch.ble;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.renvedor.iflywatch.utils.L;

import java.io.File;

public class Util {
    private static final String TAG = "Util";

    /** 同步日志文件 */
    public static final String MYLOGFILEName = Environment.getExternalStorageDirectory()
            + File.separator + "iflywatch" + File.separator + "iflywatch_log.txt";

    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // isFile is false for a missing path and for a directory, so both of those return false
        // without trying a delete.
        if (file.isFile()) {
            L.e(TAG, "deleteFile--" + path);
            // The result of delete is passed on, so false can also mean the file existed but was
            // not removed.
            return file.delete();
        }
        return false;
    }

    /**
     * 发送媒体按键: a key down and a key up of keyCode go to the current media session, as a
     * headset button would send them.
     */
    public static void broadcastMediaKeyIntents(Context context, int keyCode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // One timestamp is used as both down time and event time of both events, so the press and
        // release share a single instant.
        long eventTime = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, keyCode, 0));
        L.e(TAG, "media key--" + keyCode);
    }
}
