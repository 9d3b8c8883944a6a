/*
 * Inflates dialog_confirm once in the constructor, fills in the title, message and button texts,
 * and wraps the view in a Dialog themed with AlertDialogStyle. The click handlers look up the
 * listener fields only when a button is pressed, so listeners may be set before or after show.
 */
package com.renvedor.iflywatch.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvedor.iflywatch.R;

/**
 * 确认对话框：标题、提示内容、取消/确定按钮。
 * 按钮只回调监听器，关闭由调用者 dismiss()；没有监听器的按钮直接关闭对话框。
 */
public class ConfirmDialog {

    public interface IOkListener {
        void doOk();
    }

    public interface ICancelListener {
        void doCancel();
    }

    /**
     * This is the one Dialog this object owns; show and dismiss act on it.
     */
    private Dialog mDialog;
    private IOkListener okListener;
    private ICancelListener cancelListener;

    /**
     * @param msg       提示内容
     * @param okTxt     确定按钮文字
     * @param cancelTxt 取消按钮文字
     * @param title     标题，空则不显示
     */
    public ConfirmDialog(Context context, String msg, String okTxt, String cancelTxt, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        TextView titleTxt = (TextView) view.findViewById(R.id.confirm_title_txt);
        TextView msgTxt = (TextView) view.findViewById(R.id.confirm_msg_txt);
        Button okBtn = (Button) view.findViewById(R.id.confirm_ok_btn);
        Button cancelBtn = (Button) view.findViewById(R.id.confirm_cancel_btn);

        // TextUtils.isEmpty covers both null and "", so either one hides the title view.
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setText(title);
        }
        msgTxt.setText(msg);
        okBtn.setText(okTxt);
        cancelBtn.setText(cancelTxt);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, nothing closes the dialog here, so the listener or the
                // caller must call dismiss.
                if (okListener != null) {
                    okListener.doOk();
                } else {
                    mDialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.doCancel();
                } else {
                    mDialog.dismiss();
                }
            }
        });

        // The Dialog is created after the click handlers, which works because a click can come
        // only after show has run on it.
        mDialog = new Dialog(context, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
    }

    public void setOkListener(IOkListener okListener) {
        this.okListener = okListener;
    }

    public void setCancellistener(ICancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Needed to close the dialog whenever a listener handles the button.
     */
    public void dismiss() {
        mDialog.dismiss();
    }
}
