/*
 * Lets the user edit one alarm and hands it back to the caller. loadingData reads the time and
 * period extras, defaulting each missing one to "00", and draws them. Tapping the time opens a
 * two-wheel picker over the hour and minute arrays, and tapping a weekday button toggles its
 * selection. On confirm, readPeriod packs the seven buttons and the switch into a period string,
 * and everything is returned with RESULT_OK. initWeek, showPeriod and readPeriod are static over a
 * layout and a checkbox, so they work on any screen with the same structure.
 */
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

    /**
     * The current hour and minute are looked up in these lists to preselect the wheels, so the
     * array entries must use the same form as the stored values (e.g. "07").
     */
    private List<String> hourList;
    private List<String> minList;
    /**
     * Index of the edited alarm in the caller's list, passed back unchanged so the caller knows
     * which row to replace.
     */
    private int position;
    /**
     * The current choice starts from the extras and is replaced by the picker. Both this and min
     * are returned on confirm.
     */
    private String hour;
    private String min;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_alarm_clock_set);
        ButterKnife.inject(this);
        // Views must be bound before setupView and loadingData touch them, and setupView wires the
        // week buttons before loadingData sets their selection.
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
        initWeek(weekLayout);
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
        showPeriod(period, weekLayout, alarmSwitchBox);
    }

    /**
     * 周一..周日七个按钮, 点击切换各自的选中状态 (喝水提醒设置也用)
     */
    static void initWeek(LinearLayout weekLayout) {
        // Treats every child as a day button. Each toggles its own selected state, which
        // readPeriod later reads.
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
     * 周期字节 -> 周一到周日七个按钮的选中状态, 最高位为开关 (喝水提醒设置也用)
     */
    static void showPeriod(String period, LinearLayout weekLayout, CheckBox switchBox) {
        Week week = ParsePeriod.parsePeriod(period);
        // Child i of the week layout is matched to days[i], Monday first, so the layout must list
        // its first seven buttons from Monday to Sunday.
        char[] days = {week.getMon(), week.getTue(), week.getWed(), week.getThu(), week.getFri(), week.getSat(), week.getSun()};
        for (int i = 0; i < days.length; i++) {
            // A day counts as set only when its char is '1'. Any other char clears it.
            weekLayout.getChildAt(i).setSelected(days[i] == '1');
        }
        // The switch is driven by the reserved slot of the parsed period, not by a separate extra.
        switchBox.setChecked(week.getReserved() == '1');
    }

    /**
     * 七个按钮和开关 -> 周期字节
     */
    static String readPeriod(LinearLayout weekLayout, CheckBox switchBox) {
        char[] days = new char[7];
        for (int i = 0; i < days.length; i++) {
            // Reads the first seven children in the same Monday-first order that showPeriod
            // writes, so a round trip keeps each day in place.
            days[i] = weekLayout.getChildAt(i).isSelected() ? '1' : '0';
        }
        Week week = new Week();
        week.setMon(days[0]);
        week.setTue(days[1]);
        week.setWed(days[2]);
        week.setThu(days[3]);
        week.setFri(days[4]);
        week.setSat(days[5]);
        week.setSun(days[6]);
        // The on/off state rides in the reserved slot. For example, Monday and Friday selected
        // with the switch on gives mon='1', fri='1', reserved='1' and every other day '0' before
        // formatting.
        week.setReserved(switchBox.isChecked() ? '1' : '0');
        return ParsePeriod.formatPeriod(week);
    }

    private void showTimeDialog() {
        final WheelDialog dialog = new WheelDialog(this, hourList, minList);
        dialog.setTitle(rs.getString(R.string.alarm_clock_set_title));
        dialog.unitTxt1.setVisibility(View.VISIBLE);
        dialog.unitTxt1.setText(":");
        // A value missing from its list leaves that wheel at its default position instead of
        // selecting index -1.
        if (hourList.contains(hour)) {
            dialog.leftWheelView.setSelected(hourList.indexOf(hour));
        }
        if (minList.contains(min)) {
            dialog.midWheelView.setSelected(minList.indexOf(min));
        }
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen time is kept only in these fields and the text. Nothing is returned
                // until confirm.
                hour = dialog.leftWheelView.getSelectedValue();
                min = dialog.midWheelView.getSelectedValue();
                timeTxt.setText(hour + ":" + min);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void returnAlarmClock() {
        Intent data = new Intent();
        data.putExtra("position", position);
        data.putExtra("hour", hour);
        data.putExtra("min", min);
        // The period is read from the buttons at confirm time, so toggles made after the screen
        // opened are included.
        data.putExtra("period", readPeriod(weekLayout, alarmSwitchBox));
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
        // Only the time text and the confirm button use this listener. The week buttons have their
        // own listener from initWeek.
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
