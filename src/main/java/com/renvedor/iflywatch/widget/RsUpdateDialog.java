/*
 * Builds a styled Dialog from the dialog_rs_update layout, with setters that fill in its version
 * name, size and notes and show or hide its check box. Both buttons share one listener, and
 * neither closes the dialog by itself, so the listener has to call dismiss.
 */
package com.renvedor.iflywatch.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvedor.iflywatch.R;

/**
 * 固件升级提示框：版本号、大小、说明，按钮 redstone_tv_dialog_confirm（升级）/
 * redstone_tv_dialog_cancel（稍后）。两个按钮共用 setClickListener 的监听，按 id 区分。
 */
public class RsUpdateDialog {

    /**
     * Kept only to format the version name and size through string resources.
     */
    private Context context;
    private Dialog mDialog;
    private TextView versionNameTxt;
    private TextView versionSizeTxt;
    private TextView versionBriefTxt;
    private CheckBox checkBox;
    private View confirmBtn;
    private View cancelBtn;

    public RsUpdateDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rs_update, null);
        versionNameTxt = (TextView) view.findViewById(R.id.rs_version_name_txt);
        versionSizeTxt = (TextView) view.findViewById(R.id.rs_version_size_txt);
        versionBriefTxt = (TextView) view.findViewById(R.id.rs_version_brief_txt);
        checkBox = (CheckBox) view.findViewById(R.id.rs_update_checkbox);
        confirmBtn = view.findViewById(R.id.redstone_tv_dialog_confirm);
        cancelBtn = view.findViewById(R.id.redstone_tv_dialog_cancel);
        mDialog = new Dialog(context, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        // Touches outside the dialog don't close it. Cancelable stays at the Dialog default, so
        // the Back key still can.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void setVersionName(String name) {
        // The name is inserted into the widget_update_version string as its format argument;
        // setVersionSize does the same with widget_update_size.
        versionNameTxt.setText(context.getString(R.string.widget_update_version, name));
    }

    public void setVersionBrief(String brief) {
        versionBriefTxt.setText(brief);
    }

    public void setVersionSize(String size) {
        versionSizeTxt.setText(context.getString(R.string.widget_update_size, size));
    }

    /**
     * 是否显示"不再提醒"勾选框
     */
    public void setCheckBox(boolean show) {
        // GONE rather than INVISIBLE, so the hidden box takes no space in the layout.
        checkBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A second call replaces the listener on both buttons.
     */
    public void setClickListener(View.OnClickListener l) {
        confirmBtn.setOnClickListener(l);
        cancelBtn.setOnClickListener(l);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
