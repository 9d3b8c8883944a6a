/*
 * Wraps a styled Dialog built from the dialog_res layout, with a settable title, a confirm button
 * whose listener the caller supplies, and a cancel button that dismisses the dialog.
 */
package com.renvedor.iflywatch.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvedor.iflywatch.R;

/**
 * 恢复出厂设置确认框。取消只关闭；确定动作由调用者设置，它自己调用 dismiss()。
 */
public class ResDialog {

    private Dialog mDialog;
    private TextView titleTxt;
    private Button confirmBtn;

    public ResDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_res, null);
        titleTxt = (TextView) view.findViewById(R.id.res_title_txt);
        confirmBtn = (Button) view.findViewById(R.id.res_confirm_btn);
        // The listener reads mDialog when clicked, after the constructor has assigned it below.
        view.findViewById(R.id.res_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog = new Dialog(context, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
    }

    public void setTitle(String title) {
        titleTxt.setText(title);
    }

    /**
     * 确定按钮的监听
     */
    public void setOnClickListener(View.OnClickListener l) {
        // Each call replaces the previous confirm listener.
        confirmBtn.setOnClickListener(l);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
