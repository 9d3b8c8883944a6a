/*
 * Lists drink reminders in two RecyclerViews, one per group code ("01" and "02"). onResume reloads
 * every DrinkWarn row from the DAO, so changes made in DrinkWarnSetActivity appear on return. For
 * each row, toAlarmClocks turns its four time slots, named from a "-"-joined preference string,
 * into AlarmClock entries for a DrinkWarnAdapter. Clicking an entry opens DrinkWarnSetActivity
 * with the entry's position and its row.
 */
package com.renvedor.iflywatch.ui.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.adapter.DrinkWarnAdapter;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.AlarmClock;
import com.renvedor.iflywatch.bean.DrinkWarn;
import com.renvedor.iflywatch.db.gen.DrinkWarnDao;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc:喝水提醒列表
 */
public class DrinkWarnClockListActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.drink1_alarm_clock_recyclerview)
    RecyclerView drink1AlarmClockRecyclerview;
    @InjectView(R.id.drink2_alarm_clock_recyclerview)
    RecyclerView drink2AlarmClockRecyclerview;

    private DrinkWarnAdapter adapter1;
    private DrinkWarnAdapter adapter2;

    /**
     * Preference keys for the slot names of each group, stored as four names joined by "-".
     */
    public static final String DRINK_ALARM_CLOCK_NAME_1 = "drink_ararm_clock_name_1";
    public static final String DRINK_ALARM_CLOCK_NAME_2 = "drink_ararm_clock_name_2";
    private DrinkWarnDao drinkWarnDao;
    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_alarm_clock_drink);
        ButterKnife.inject(this);
        setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingData();
    }

    private void setupView() {
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(getResources().getString(R.string.drink_remind));
        drink1AlarmClockRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        drink2AlarmClockRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Handles the add button id by opening the alarm setting screen.
            case R.id.add_alarm_clock_btn:
                UiManager.switcher(this, AlarmClockASetctivity.class);
                break;
        }
    }

    private void loadingData() {
        // The DAO is fetched again on each load, and loadAll reads the whole table.
        drinkWarnDao = app.getDaoSession().getDrinkWarnDao();
        List<DrinkWarn> drinkWarnList = drinkWarnDao.loadAll();
        L.e(TAG, "size--" + drinkWarnList.size());
        // Rows with other group codes are skipped. If several rows share a code, setAdapter
        // replaces the adapter each time, so the last such row is shown.
        for (int i = 0; i < drinkWarnList.size(); i++) {
            DrinkWarn drinkWarn = drinkWarnList.get(i);
            if (drinkWarn.getGroupCode().equals("01")) {
                // The default names apply until the preference has been saved.
                String alarmClockname1 = (String) SharedUtil.getParam(this, DRINK_ALARM_CLOCK_NAME_1, "alarm1-alarm2-alarm3-alarm4");
                adapter1 = new DrinkWarnAdapter(this, drinkWarn, toAlarmClocks(alarmClockname1, drinkWarn));
                drink1AlarmClockRecyclerview.setAdapter(adapter1);
                adapter1.setOnItemClickListener(new DrinkWarnAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, DrinkWarn drinkWarn) {
                        Map<String, Object> map = new HashMap<>();
                        // The position is the slot index 0 to 3 in the order toAlarmClocks builds.
                        map.put("position",position);
                        map.put("drinkWarn",drinkWarn);
                        UiManager.switcher(ct,map,DrinkWarnSetActivity.class);
                    }
                });
            } else if (drinkWarn.getGroupCode().equals("02")) {
                // Same as group "01", but with defaults alarm5 to alarm8 and the second list.
                String alarmClockname2 = (String) SharedUtil.getParam(this, DRINK_ALARM_CLOCK_NAME_2, "alarm5-alarm6-alarm7-alarm8");
                adapter2 = new DrinkWarnAdapter(this, drinkWarn, toAlarmClocks(alarmClockname2, drinkWarn));
                drink2AlarmClockRecyclerview.setAdapter(adapter2);
                adapter2.setOnItemClickListener(new DrinkWarnAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, DrinkWarn drinkWarn) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("position",position);
                        map.put("drinkWarn",drinkWarn);
                        UiManager.switcher(ct,map,DrinkWarnSetActivity.class);

                    }
                });
            }
        }

    }

    /**
     * Splits on "-". At least four parts are needed, or names[3] throws
     * ArrayIndexOutOfBoundsException, and extra parts are ignored. For example,
     * "alarm1-alarm2-alarm3-alarm4" gives names[0] "alarm1", paired with hour1, min1 and period1.
     */
    private List<AlarmClock> toAlarmClocks(String joinedNames, DrinkWarn drinkWarn) {
        String[] names = joinedNames.split("-");
        List<AlarmClock> alarmClockList = new ArrayList<>();
        AlarmClock alarmClock1 = new AlarmClock();
        alarmClock1.setClockName(names[0]);
        alarmClock1.setHour(drinkWarn.getHour1());
        alarmClock1.setMin(drinkWarn.getMin1());
        alarmClock1.setPeriod(drinkWarn.getPeriod1());
        // The period text is derived from the stored period through StringUtil.parseWeeks.
        alarmClock1.setPeriodTxt(StringUtil.parseWeeks(this, drinkWarn.getPeriod1()));

        AlarmClock alarmClock2 = new AlarmClock();
        alarmClock2.setClockName(names[1]);
        alarmClock2.setHour(drinkWarn.getHour2());
        alarmClock2.setMin(drinkWarn.getMin2());
        alarmClock2.setPeriod(drinkWarn.getPeriod2());
        alarmClock2.setPeriodTxt(StringUtil.parseWeeks(this, drinkWarn.getPeriod2()));

        AlarmClock alarmClock3 = new AlarmClock();
        alarmClock3.setClockName(names[2]);
        alarmClock3.setHour(drinkWarn.getHour3());
        alarmClock3.setMin(drinkWarn.getMin3());
        alarmClock3.setPeriod(drinkWarn.getPeriod3());
        alarmClock3.setPeriodTxt(StringUtil.parseWeeks(this, drinkWarn.getPeriod3()));

        AlarmClock alarmClock4 = new AlarmClock();
        alarmClock4.setClockName(names[3]);
        alarmClock4.setHour(drinkWarn.getHour4());
        alarmClock4.setMin(drinkWarn.getMin4());
        alarmClock4.setPeriod(drinkWarn.getPeriod4());
        alarmClock4.setPeriodTxt(StringUtil.parseWeeks(this, drinkWarn.getPeriod4()));

        // Fixed order 1 to 4, which matches the positions the click listeners pass on.
        alarmClockList.add(alarmClock1);
        alarmClockList.add(alarmClock2);
        alarmClockList.add(alarmClock3);
        alarmClockList.add(alarmClock4);
        return alarmClockList;
    }


}
