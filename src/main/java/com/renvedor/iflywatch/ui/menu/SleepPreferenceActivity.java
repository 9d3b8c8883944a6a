/*
 * Lets the user pick a sleep start and a wake time on a wheel dialog, sends both to the band and
 * saves them only after the band acknowledges. Stored values are loaded into the
 * startHour…sleepSwitch fields and shown as "hour:minute" labels, and a wheel pick updates a field
 * pair and its label together. Confirm builds "BB2405" + start + end + switch and sends it through
 * bleHelper. An "action.reciver.data_f5" broadcast whose data starts with "BBA405" then writes the
 * label values to preferences and closes the screen. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.renvedor.iflywatch.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.BroadCast.BleIntentFilter;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.widget.WheelDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SleepPreferenceActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "SleepPreferenceActivity";
    @InjectView(R.id.sleep_txt)
    TextView sleepTxt;
    @InjectView(R.id.awake_txt)
    TextView awakeTxt;
    @InjectView(R.id.sleep_Interval_layout)
    LinearLayout sleepIntervalLayout;
    @InjectView(R.id.awake_Interval_layout)
    LinearLayout awakeIntervalLayout;
    @InjectView(R.id.confirm_btn)
    Button confirmBtn;


    /**
     * 小时列表 、分钟列表
     */
    private List<String> hourList;
    /**
     * Built in parallel with hourList from resources; showWheelTime preselects only when a label
     * part matches an entry here exactly.
     */
    private List<String> minList;

    /**
     * 睡眠开始时间、睡眠结束时间、休眠开关
     **/
    String startHour;
    String startMinute;
    String endHour;
    String endMinute;
    /**
     * Only read from preferences; this screen never changes it and adds it unchanged to the end of
     * the command, empty if never stored.
     */
    String sleepSwitch;

    //接受返回外设数据的广播接收者
    private BroadcastReceiver myreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Only this action is handled; other actions from the filter are ignored.
                case "action.reciver.data_f5":
                    // 解析返回的数据
                    String data = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                    parseResult(data);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_preference);
        registerReceiver(myreceiver, BleIntentFilter.makeGattUpdateIntentFilter());
        ButterKnife.inject(this);
        setupView();
    }

    private void setupView() {
        //设置确定按钮
        confirmBtn.setOnClickListener(this);
        //设置标题栏
        titleManager.setLeftLayout(0, R.mipmap.back);
        //设置标题
        titleManager.setTitleTxt(R.string.sleep_area);
        //设置睡眠区间点击事件
        sleepIntervalLayout.setOnClickListener(this);
        //设置唤醒区间点击事件
        awakeIntervalLayout.setOnClickListener(this);
        //准备小时、分钟列表的数据源
        hourList = new ArrayList<String>(Arrays.asList(rs.getStringArray(R.array.hours)));
        // Both lists must be filled before showWheelDialog runs, because showWheelTime and the
        // WheelDialog read them.
        minList = new ArrayList<String>(Arrays.asList(rs.getStringArray(R.array.mins)));
        //获取设置的睡眠区间
        getSleepRegion();
        // Keys never stored give empty strings, so the label shows ":", which later splits into
        // two empty parts.
        sleepTxt.setText(startHour + ":" + startMinute);
        awakeTxt.setText(endHour + ":" + endMinute);
    }

    /**
     * 保存睡眠区间
     */
    public void setSleepRegion() {
        // Values come from the labels, which are updated together with the fields in the wheel
        // dialog. Each label is in "hour:minute" form; a time never set is ":", giving two empty
        // parts.
        String[] startTime = sleepTxt.getText().toString().split(":", -1);
        String[] endTime = awakeTxt.getText().toString().split(":", -1);
        // Example: a start label "22:30" splits into ["22","30"] and stores "22" and "30"; the
        // label ":" stores two empty strings.
        SharedUtil.setParam(this, "start_region_hour", startTime[0]);
        SharedUtil.setParam(this, "start_region_minute", startTime[1]);
        SharedUtil.setParam(this, "end_region_hour", endTime[0]);
        SharedUtil.setParam(this, "end_region_minute", endTime[1]);
    }

    /**
     * 获取设置的睡眠区间
     */
    public void getSleepRegion() {
        // Each key defaults to "" so that saveSleepArea's emptiness check can tell an unset time.
        startHour = (String) SharedUtil.getParam(this, "start_region_hour", "");
        startMinute = (String) SharedUtil.getParam(this, "start_region_minute", "");
        endHour = (String) SharedUtil.getParam(this, "end_region_hour", "");
        endMinute = (String) SharedUtil.getParam(this, "end_region_minute", "");
        sleepSwitch = (String) SharedUtil.getParam(this, "sleep_switch", "");

    }


    /**
     * 设置睡眠或唤醒时间
     *
     * @param type 点击的区间布局 id
     */
    private void showWheelDialog(final int type) {
        // The title bar is reset each time a dialog opens.
        titleManager.setLeftLayout(0, R.mipmap.back);
        //设置标题
        titleManager.setTitleTxt(getResources().getString(R.string.sleep_area));
        final WheelDialog dialog = new WheelDialog(this, hourList, minList);
        dialog.setTitle(getResources().getString(R.string.sleep_area));
        // unitTxt1 serves as the ":" separator between the hour and minute wheels.
        dialog.unitTxt1.setVisibility(View.VISIBLE);
        dialog.unitTxt1.setText(":");
        // The wheel is preselected from the label text that is currently shown, not from the
        // fields. A time never set is ":", giving two empty parts and no preselection.
        final String[] sleepNight = sleepTxt.getText().toString().split(":", -1);
        final String[] awakeNight = awakeTxt.getText().toString().split(":", -1);
        // type is the id of the tapped layout; only that range's label is used to preselect the
        // wheels.
        switch (type) {
            case R.id.sleep_Interval_layout:
                showWheelTime(dialog, sleepNight);
                break;
            case R.id.awake_Interval_layout:
                showWheelTime(dialog, awakeNight);
                break;
        }
        dialog.show();
        // The handler writes the two wheel values into the chosen range's fields and its label
        // together, keeping them in step for saveSleepArea (fields) and setSleepRegion (labels).
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: wheels on "07" and "15" give "07:15".
                String time = dialog.leftWheelView.getSelectedValue() + ":" + dialog.midWheelView
                        .getSelectedValue();
                switch (type) {
                    case R.id.sleep_Interval_layout:
                        startHour = dialog.leftWheelView.getSelectedValue();
                        startMinute = dialog.midWheelView.getSelectedValue();
                        sleepTxt.setText(time);
                        break;
                    case R.id.awake_Interval_layout:
                        awakeTxt.setText(time);
                        endHour = dialog.leftWheelView.getSelectedValue();
                        endMinute = dialog.midWheelView.getSelectedValue();
                        break;

                }
                dialog.dismiss();
            }
        });
    }


    /**
     * 设置时间到滚轮
     *
     * @param dialog
     */
    private void showWheelTime(WheelDialog dialog, String[] times) {
        //显示时间
        if (hourList.contains(times[0])) {
            // Reached only when the part is in hourList, so indexOf gives a valid index; an empty
            // or unknown part leaves the wheel's own default.
            int hourIndex = hourList.indexOf(times[0]);
            dialog.leftWheelView.setSelected(hourIndex);
        }
        if (minList.contains(times[1])) {
            int minIndex = minList.indexOf(times[1]);
            dialog.midWheelView.setSelected(minIndex);
        }
    }


    /**
     * 睡眠区间提醒设置
     * BB 24 05 startHH + startmm +  endHH + endmm +sleep_switch
     */
    private void saveSleepArea() {
        // Both times must be stored or chosen, or the command would lack fields; nothing is sent.
        if (TextUtils.isEmpty(startHour) || TextUtils.isEmpty(endHour)) {
            return;
        }
        // Example: start "22","30", end "07","00", switch "01" give "BB24052230070001".
        String requestData = "BB2405" + startHour + startMinute
                + endHour + endMinute + sleepSwitch;
        L.e(TAG, "set--sleep" + requestData);
        // Nothing is saved here; preferences change only when the "BBA405" reply reaches
        // parseResult.
        bleHelper.sendData(this, requestData);

    }


    /**
     * 解析数据
     *
     * @param data
     */
    private void parseResult(String data) {
        // The first six characters are the reply head; "BBA405" answers the "BB2405" request.
        String result = data.substring(0, 6);
        switch (result) {
            // 睡眠区间
            case "BBA405":
                // The labels are saved and the screen closes only on acknowledgement, so an
                // unanswered send leaves the stored range unchanged.
                L.e(TAG, "set--ok" + result);
                //保存睡眠区间数据
                setSleepRegion();
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // The screen stays open until the band's reply arrives.
                saveSleepArea();
                break;
            case R.id.sleep_Interval_layout:
                showWheelDialog(R.id.sleep_Interval_layout);
                break;
            case R.id.awake_Interval_layout:
                showWheelDialog(R.id.awake_Interval_layout);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myreceiver is set at construction and never reassigned, so this matches the registration
        // in onCreate.
        if (myreceiver != null) {
            unregisterReceiver(myreceiver);
        }
    }
}
