/*
 * Shows sync progress as a bar plus "done/total" text in a dialog themed with AlertDialogStyle.
 * Each setter updates the ProgressBar first and then rewrites the text from the bar's stored
 * values.
 */
package com.renvedor.iflywatch.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvedor.iflywatch.R;

/**
 * 同步数据进度对话框：进度条加 "已完成/总数"。
 */
public class LoadDataDialog1 {

    private Dialog mDialog;
    private ProgressBar progressBar;
    private TextView percentTxt;

    public LoadDataDialog1(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_load_data1, null);
        progressBar = (ProgressBar) view.findViewById(R.id.load_progress);
        percentTxt = (TextView) view.findViewById(R.id.load_percent_txt);
        mDialog = new Dialog(context, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void setMaxProgress(int max) {//同步命令总数
        progressBar.setMax(max);
        // Call this before setProgress: ProgressBar clamps progress to max, which starts at 100,
        // so setProgress(150) before setMaxProgress(200) keeps 100.
        showCount();
    }

    public void setProgress(int progress) {//已完成的命令数
        progressBar.setProgress(progress);
        showCount();
    }

    private void showCount() {
        // Reads back the clamped values, so with max 20, setProgress(25) shows "20/20".
        percentTxt.setText(progressBar.getProgress() + "/" + progressBar.getMax());
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
