/*
 * Edits one reminder slot of a drink-reminder group and stores nothing until the band confirms.
 * loadingData reads the slot index and group from the launching Intent, picks the name preference
 * that belongs to the group, and fills the name, time and weekday views. The time wheel dialog
 * only updates the hour and min fields and the label. On confirm, hour, min and the period read
 * from the week layout go into the matching slot, the typed name replaces its entry in names, and
 * the group is sent over BLE. When a reply starting with "BBAD0D" arrives, the receiver stores the
 * group, writes the joined names back under nameKey and closes the screen.
 */
package com.renvedor.iflywatch.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.DrinkWarn;
import com.renvedor.iflywatch.ble.parse.ParseDrinkWarn;
import com.renvedor.iflywatch.db.gen.DrinkWarnDao;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.widget.WheelDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc:喝水提醒设置. Edits slot "position" (0..3) of the "drinkWarn" group passed by
 * DrinkWarnClockListActivity: name, hour, minute, weekdays and on/off. Confirming sends the whole
 * group ("BB2D0D...") and the group and its names are stored when the band answers "BBAD0D".
 */
public class DrinkWarnSetActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DrinkWarnSetActivity";
    @InjectView(R.id.name_edit)
    EditText nameEdit;
    @InjectView(R.id.time_txt)
    TextView timeTxt;
    @InjectView(R.id.week_layout)
    LinearLayout weekLayout;
    @InjectView(R.id.alarm_switch_box)
    CheckBox alarmSwitchBox;
    @InjectView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * Group received from the list screen; the edited slot is written into this object in place,
     * and the whole object is what gets stored on the band's reply.
     */
    private DrinkWarn drinkWarn;
    /**
     * Slot index from the Intent, 0 when absent; 0..2 pick slots 1..3, and any other value falls
     * to slot 4 in both switches, while names[position] needs it to be below the number of
     * "-"-separated names.
     */
    private int position;
    /**
     * Hour and minute strings of the slot, loaded from drinkWarn and replaced by the wheel
     * selections; they reach drinkWarn only when confirm runs sendDrinkWarn.
     */
    private String hour;
    private String min;
    /**
     * 名称的偏好键 (每组一个, 四个名称以 "-" 连接) 与名称
     */
    private String nameKey;
    private String[] names;
    /**
     * Items of the hour and minute wheels; indexOf on them positions the wheels at the current
     * time.
     */
    private List<String> hourList;
    private List<String> minList;

    /**
     * Only a frame starting with "BBAD0D" counts as the set-reply and triggers the save, so a send
     * that is never answered leaves the database and the names preference unchanged.
     */
    private BroadcastReceiver myreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.reciver.data_f5":
                    String data = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                    if (data != null && data.startsWith("BBAD0D")) {
                        L.e(TAG, data);
                        saveDrinkWarn();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_drink_warn_set);
        // Registered here and unregistered in onDestroy, so replies are handled for the whole life
        // of the screen.
        registerReceiver(myreceiver);
        // Injection has to come before setupView and loadingData, which both use the bound views.
        ButterKnife.inject(this);
        setupView();
        loadingData();
    }

    private void setupView() {
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(rs.getString(R.string.drink_warn_set_title));
        hourList = new ArrayList<String>(Arrays.asList(rs.getStringArray(R.array.hours)));
        minList = new ArrayList<String>(Arrays.asList(rs.getStringArray(R.array.mins)));
        timeTxt.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // The week layout is prepared by AlarmClockASetctivity, which also shows the period into
        // it here and reads it back on confirm.
        AlarmClockASetctivity.initWeek(weekLayout);
    }

    private void loadingData() {
        position = getIntent().getIntExtra("position", 0);
        drinkWarn = (DrinkWarn) getIntent().getSerializableExtra("drinkWarn");
        // 第一组 "01" 的名称在 DRINK_ALARM_CLOCK_NAME_1, 第二组在 DRINK_ALARM_CLOCK_NAME_2 (与列表页相同的默认值)
        if ("02".equals(drinkWarn.getGroupCode())) {
            nameKey = DrinkWarnClockListActivity.DRINK_ALARM_CLOCK_NAME_2;
            names = ((String) SharedUtil.getParam(this, nameKey, "alarm5-alarm6-alarm7-alarm8")).split("-");
        } else {
            nameKey = DrinkWarnClockListActivity.DRINK_ALARM_CLOCK_NAME_1;
            names = ((String) SharedUtil.getParam(this, nameKey, "alarm1-alarm2-alarm3-alarm4")).split("-");
        }
        nameEdit.setText(names[position]);
        String period;
        // Positions 0..2 map to slots 1..3; 3 and any other value read slot 4.
        switch (position) {
            case 0:
                hour = drinkWarn.getHour1();
                min = drinkWarn.getMin1();
                period = drinkWarn.getPeriod1();
                break;
            case 1:
                hour = drinkWarn.getHour2();
                min = drinkWarn.getMin2();
                period = drinkWarn.getPeriod2();
                break;
            case 2:
                hour = drinkWarn.getHour3();
                min = drinkWarn.getMin3();
                period = drinkWarn.getPeriod3();
                break;
            default:
                hour = drinkWarn.getHour4();
                min = drinkWarn.getMin4();
                period = drinkWarn.getPeriod4();
                break;
        }
        // Shown as hour + ":" + min, so "07" and "30" give "07:30".
        timeTxt.setText(hour + ":" + min);
        AlarmClockASetctivity.showPeriod(period, weekLayout, alarmSwitchBox);
    }

    private void showTimeDialog() {
        final WheelDialog dialog = new WheelDialog(this, hourList, minList);
        dialog.setTitle(rs.getString(R.string.drink_warn_set_title));
        dialog.unitTxt1.setVisibility(View.VISIBLE);
        dialog.unitTxt1.setText(":");
        // A stored value that isn't among the wheel items leaves that wheel at its default
        // selection.
        if (hourList.contains(hour)) {
            dialog.leftWheelView.setSelected(hourList.indexOf(hour));
        }
        if (minList.contains(min)) {
            dialog.midWheelView.setSelected(minList.indexOf(min));
        }
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new time lives only in hour, min and the label until confirm writes it into
                // drinkWarn.
                hour = dialog.leftWheelView.getSelectedValue();
                min = dialog.midWheelView.getSelectedValue();
                timeTxt.setText(hour + ":" + min);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Writes the edited slot into the group and sends the group; nothing is stored before the
     * band's reply.
     */
    private void sendDrinkWarn() {
        // Period is built from the weekday boxes and the switch box.
        String period = AlarmClockASetctivity.readPeriod(weekLayout, alarmSwitchBox);
        switch (position) {
            case 0:
                drinkWarn.setHour1(hour);
                drinkWarn.setMin1(min);
                drinkWarn.setPeriod1(period);
                break;
            case 1:
                drinkWarn.setHour2(hour);
                drinkWarn.setMin2(min);
                drinkWarn.setPeriod2(period);
                break;
            case 2:
                drinkWarn.setHour3(hour);
                drinkWarn.setMin3(min);
                drinkWarn.setPeriod3(period);
                break;
            default:
                drinkWarn.setHour4(hour);
                drinkWarn.setMin4(min);
                drinkWarn.setPeriod4(period);
                break;
        }
        // "-" separates the stored names, so it can't be part of one
        String name = nameEdit.getText().toString().trim().replace("-", " ");
        // An empty name keeps the old one; the change sits only in names until the band answers.
        if (name.length() > 0) {
            names[position] = name;
        }
        // The frame is built from the whole group, so the three untouched slots are sent again as
        // loaded.
        String request = ParseDrinkWarn.setDrinkWarn(drinkWarn);
        L.e(TAG, "request--" + request);
        bleHelper.sendData(this, request);
    }

    private void saveDrinkWarn() {
        DrinkWarnDao drinkWarnDao = app.getDaoSession().getDrinkWarnDao();
        // insertOrReplace writes the edited group, replacing an existing row with the same key.
        L.e(TAG, "DrinkWarnInfo --insert-- " + drinkWarnDao.insertOrReplace(drinkWarn));
        // Joins the names back with "-", e.g. {"alarm1","Tea","alarm3","alarm4"} gives
        // "alarm1-Tea-alarm3-alarm4", the same form loadingData splits.
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (i > 0) joined.append("-");
            joined.append(names[i]);
        }
        SharedUtil.setParam(this, nameKey, joined.toString());
        // The screen closes only after a confirmed save; without a reply it stays open.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myreceiver != null) {
            unregisterReceiver(myreceiver);
        }
        // Clears the bound view fields once the screen is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_txt:
                showTimeDialog();
                break;
            case R.id.confirm_btn:
                sendDrinkWarn();
                break;
        }
    }
}
