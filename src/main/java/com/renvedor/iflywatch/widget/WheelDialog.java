/*
 * Builds a picker dialog with two PickerViewPrimi wheels, filled from the first two lists passed
 * to the constructor. The constructor looks up every view and creates the Dialog, so the other
 * methods only act on fields it has already set. Callers set a title and a confirm listener, then
 * call show(). Cancel dismisses the dialog by itself, while confirm runs only the caller's
 * listener.
 */
package com.renvedor.iflywatch.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvedor.iflywatch.R;

import java.util.List;

public class WheelDialog {

    private Dialog mDialog;
    private LinearLayout mLinearLayout;
    private TextView titleTxt;
    public TextView unitTxt1,unitTxt2;
    private Button cancelBtn;
    private Button confirmBtn;

    public PickerViewPrimi leftWheelView, midWheelView;
    private List<String> leftValues;
    private List<String> midValues;

    private Display display;

    /**
     * Reads values[0] and values[1] without checking the length, so at least two lists must be
     * passed, and any further lists are ignored. A null list leaves that wheel without data.
     */
    public WheelDialog(Context context, List<String>... values) {
        this.leftValues = values[0];
        this.midValues = values[1];
        setupView(context);
    }

    @SuppressWarnings("deprecation")
    private void setupView(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weight, null);

        mLinearLayout = (LinearLayout) view.findViewById(R.id.gender_root_layout);
        titleTxt = (TextView) view.findViewById(R.id.dialog_title);

        unitTxt1=(TextView) view.findViewById(R.id.unit_1);
        unitTxt2= (TextView) view.findViewById(R.id.unit_2);

        leftWheelView= (PickerViewPrimi) view.findViewById(R.id.left_wheelView);
        if (leftValues!=null){
            leftWheelView.setData(leftValues);
        }

        midWheelView= (PickerViewPrimi) view.findViewById(R.id.mid_wheelView);
        if (midValues!=null){
            midWheelView.setData(midValues);
        }

        cancelBtn = (Button) view.findViewById(R.id.cancle_btn);
        confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        // 对话框宽度为屏幕宽度的 70%
        mLinearLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));

        // The width set just above is the default display width times 0.7, truncated, so a
        // 1080-pixel display gives 756. mDialog is assigned only here, after the cancel listener
        // that dismisses it. That works because the listener runs on a later click.
        mDialog = new Dialog(context, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
    }

    public void setTitle(String title) {//设置标题
        titleTxt.setText(title);
    }


    public void setLeftData() {//设置左侧滚轮数据
        // Passes the list given to the constructor again; no new values can be given here.
        leftWheelView.setData(leftValues);
    }

    public void setMidData() {//设置中间滚轮数据
        midWheelView.setData(midValues);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() { mDialog.dismiss();
    }

    /**
     * Only the confirm button gets this listener, and it replaces any earlier one. It does not
     * dismiss the dialog; the listener must call dismiss() itself.
     */
    public void setOnClickListener(View.OnClickListener l) {
        confirmBtn.setOnClickListener(l);
    }

}
