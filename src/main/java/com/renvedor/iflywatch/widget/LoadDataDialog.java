/*
 * Wraps an inflated dialog_load_data view in a Dialog themed with AlertDialogStyle and exposes the
 * message text and its visibility.
 */
package com.renvedor.iflywatch.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvedor.iflywatch.R;

/**
 * 加载中对话框：转圈加一行文字（绑定设备、设置时间时显示）。
 */
public class LoadDataDialog {

    private Dialog mDialog;
    private TextView msgTxt;

    public LoadDataDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_load_data, null);
        msgTxt = (TextView) view.findViewById(R.id.load_msg_txt);
        mDialog = new Dialog(context, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        // Touches outside do not close it, but the dialog stays cancelable, so the back key still
        // can.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void setMsg(String msg) {//设置提示文字
        msgTxt.setText(msg);
    }

    /**
     * 提示文字的可见性：View.VISIBLE / View.INVISIBLE / View.GONE
     */
    public void setMsgVisibility(int visibility) {
        // GONE also frees the text's space in the layout, while INVISIBLE keeps it.
        msgTxt.setVisibility(visibility);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
