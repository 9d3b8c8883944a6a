/*
 * Builds and shows a new AlertDialog on each showGpsDialog call; each button closes it and then
 * calls its listener if one is set. The back key and outside touches do not close it, so only the
 * two buttons end it.
 */
package com.renvedor.iflywatch.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renvedor.iflywatch.R;

/**
 * 提示打开位置服务的对话框（扫描蓝牙需要位置）。
 * 监听器可在 showGpsDialog 之后设置，点击时才读取；点击后对话框关闭。
 */
public class GpsDialog {

    public interface ConfirmListener {
        void doOk();
    }

    public interface CancelListener {
        void doCancel();
    }

    private ConfirmListener okListener;
    private CancelListener cancelListener;

    /**
     * Calling this twice shows two independent dialogs that share this object's listeners.
     */
    public void showGpsDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.widget_gps_title)
                .setMessage(R.string.widget_gps_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.widget_gps_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing first closes the dialog whether or not a listener is set.
                        dialog.dismiss();
                        if (okListener != null) {
                            okListener.doOk();
                        }
                    }
                })
                .setNegativeButton(R.string.widget_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.doCancel();
                        }
                    }
                })
                .show();
    }

    /**
     * A later call replaces the earlier listener and also applies to dialogs already shown, since
     * the field is read at click time.
     */
    public void setOkListener(ConfirmListener okListener) {
        this.okListener = okListener;
    }

    public void setCancellistener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
