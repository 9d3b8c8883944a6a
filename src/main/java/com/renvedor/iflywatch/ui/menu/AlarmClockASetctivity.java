package com.renvedor.iflywatch.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.Week;
import com.renvedor.iflywatch.ble.parse.ParsePeriod;
import com.renvedor.iflywatch.widget.WheelDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc:闹钟设置. Edits one alarm: hour and minute ("07", "30", as the band's frame carries them),
 * weekdays and on/off (the period byte, see ParsePeriod). Extras in and out: "position" (int),
 * "hour", "min", "period" (String); confirming returns them with RESULT_OK.
 */
public class AlarmClockASetctivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AlarmClockASetctivity";
    @InjectView(R.id.time_txt)
    TextView timeTxt;
    @InjectView(R.id.week_layout)
    LinearLayout weekLayout;
    @InjectView(R.id.alarm_switch_box)
    CheckBox alarmSwitchBox;
    @InjectView(R.id.confirm_btn)
    Button confirmBtn;

    private List<String> hourList;
    private List<String> minList;
    private int position;
    private String hour;
    private String min;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_alarm_clock_set);
        ButterKnife.inject(this);
        setupView();
        loadingData();
    }

    private void setupView() {
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(rs.getString(R.string.alarm_clock_set_title));
        hourList = new ArrayList<String>(Arrays.asList(rs.getStringArray(R.array.hours)));
        minList = new ArrayList<String>(Arrays.asList(rs.getStringArray(R.array.mins)));
        timeTxt.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // 周一..周日, each day toggles its own selection
        for (int i = 0; i < weekLayout.getChildCount(); i++) {
            weekLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                }
            });
        }
    }

    /**
     * Without extras the alarm starts at 00:00, no day, off.
     */
    private void loadingData() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        hour = intent.getStringExtra("hour");
        min = intent.getStringExtra("min");
        String period = intent.getStringExtra("period");
        if (hour == null) hour = "00";
        if (min == null) min = "00";
        if (period == null) period = "00";
        timeTxt.setText(hour + ":" + min);
        Week week = ParsePeriod.parsePeriod(period);
        weekLayout.getChildAt(0).setSelected(week.getMon() == '1');
        weekLayout.getChildAt(1).setSelected(week.getTue() == '1');
        weekLayout.getChildAt(2).setSelected(week.getWed() == '1');
        weekLayout.getChildAt(3).setSelected(week.getThe() == '1');
        weekLayout.getChildAt(4).setSelected(week.getFri() == '1');
        weekLayout.getChildAt(5).setSelected(week.getSat() == '1');
        weekLayout.getChildAt(6).setSelected(week.getSun() == '1');
        // 最高位为闹钟开关
        alarmSwitchBox.setChecked(week.getReserved() == '1');
    }

    private void showTimeDialog() {
        final WheelDialog dialog = new WheelDialog(this, hourList, minList);
        dialog.setTitle(rs.getString(R.string.alarm_clock_set_title));
        dialog.unitTxt1.setVisibility(View.VISIBLE);
        dialog.unitTxt1.setText(":");
        if (hourList.contains(hour)) {
            dialog.leftWheelView.setSelected(hourList.indexOf(hour));
        }
        if (minList.contains(min)) {
            dialog.midWheelView.setSelected(minList.indexOf(min));
        }
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hour = dialog.leftWheelView.getSelectedValue();
                min = dialog.midWheelView.getSelectedValue();
                timeTxt.setText(hour + ":" + min);
                dialog.miss();
            }
        });
        dialog.show();
    }

    private char day(int index) {
        return weekLayout.getChildAt(index).isSelected() ? '1' : '0';
    }

    private void returnAlarmClock() {
        Week week = new Week();
        week.setMon(day(0));
        week.setTue(day(1));
        week.setWed(day(2));
        week.setThe(day(3));
        week.setFri(day(4));
        week.setSat(day(5));
        week.setSun(day(6));
        week.setReserved(alarmSwitchBox.isChecked() ? '1' : '0');
        Intent data = new Intent();
        data.putExtra("position", position);
        data.putExtra("hour", hour);
        data.putExtra("min", min);
        data.putExtra("period", ParsePeriod.formatPeriod(week));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_txt:
                showTimeDialog();
                break;
            case R.id.confirm_btn:
                returnAlarmClock();
                break;
        }
    }
}
