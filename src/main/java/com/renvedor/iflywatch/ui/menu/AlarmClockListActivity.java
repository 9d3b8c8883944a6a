/*
 * Shows the stored alarms in a list and pushes edits to the band. loadingData reads all rows
 * ordered by id and labels each with a numbered name and a weekday text. A tap starts the editor
 * for a result, passing the row's position, hour, minute and period. onActivityResult writes the
 * result into the in-memory row, redraws, and sends a frame built from the whole list. The
 * database is written only when the receiver sees the "BBA20D" reply, which saves every row.
 */
package com.renvedor.iflywatch.ui.menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.adapter.AlarmClockAdapter;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.AlarmClock;
import com.renvedor.iflywatch.ble.parse.ParseAlarmClock;
import com.renvedor.iflywatch.db.gen.AlarmClockDao;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc:闹钟列表, the band's three alarms (rows 1..3 of AlarmClockDao, stored by the sync).
 * A tap opens AlarmClockASetctivity for that alarm; its result is sent to the band with all three
 * alarms ("BB220D...") and the alarms are stored when the band answers "BBA20D".
 */
public class AlarmClockListActivity extends BaseActivity {
    private static final String TAG = "AlarmClockListActivity";
    /**
     * Request code for the editor. onActivityResult ignores any other code.
     */
    private static final int REQUEST_SET_ALARM = 1;
    @InjectView(R.id.alarm_clock_recyclerview)
    RecyclerView alarmClockRecyclerview;

    private AlarmClockDao alarmClockDao;
    /**
     * Shared by the adapter, the editor launch and saveAlarmClock, so the edits made in
     * onActivityResult are the ones saved on the reply.
     */
    private List<AlarmClock> alarmClockList;
    private AlarmClockAdapter adapter;

    private BroadcastReceiver myreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.reciver.data_f5":
                    String data = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                    // A null payload or any other frame is ignored.
                    if (data != null && data.startsWith("BBA20D")) {
                        L.e(TAG, data);
                        saveAlarmClock();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_alarm_clock);
        registerReceiver(myreceiver);
        ButterKnife.inject(this);
        setupView();
        loadingData();
    }

    private void setupView() {
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(rs.getString(R.string.alarm_clock_title));
        alarmClockRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Alarms in id order, which is their slot order in the band's frame.
     */
    private void loadingData() {
        alarmClockDao = app.getDaoSession().getAlarmClockDao();
        alarmClockList = alarmClockDao.queryBuilder().orderAsc(AlarmClockDao.Properties.Id).list();
        L.e(TAG, "size--" + alarmClockList.size());
        for (int i = 0; i < alarmClockList.size(); i++) {
            AlarmClock alarmClock = alarmClockList.get(i);
            // Names come from list position, so the third row gets 3 in its name whatever its id.
            alarmClock.setClockName(rs.getString(R.string.alarm_clock_name, i + 1));
            alarmClock.setPeriodTxt(StringUtil.parseWeeks(this, alarmClock.getPeriod()));
        }
        adapter = new AlarmClockAdapter(this, alarmClockList);
        alarmClockRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AlarmClockAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AlarmClock alarmClock = alarmClockList.get(position);
                Map<String, Object> map = new HashMap<>();
                // position is the list index, which the editor returns and onActivityResult uses
                // to find the row again.
                map.put("position", position);
                map.put("hour", alarmClock.getHour());
                map.put("min", alarmClock.getMin());
                map.put("period", alarmClock.getPeriod());
                // Started with REQUEST_SET_ALARM so the result comes back to onActivityResult.
                UiManager.switcher(AlarmClockListActivity.this, map, AlarmClockASetctivity.class, REQUEST_SET_ALARM);
            }
        });
    }

    /**
     * The edited alarm replaces its row on screen, then all three go to the band in list order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SET_ALARM || resultCode != Activity.RESULT_OK || data == null) return;
        int position = data.getIntExtra("position", -1);
        // Guards against a missing extra (-1) or an index beyond the list, e.g. position 3 with
        // three alarms.
        if (position < 0 || position >= alarmClockList.size()) return;
        AlarmClock alarmClock = alarmClockList.get(position);
        alarmClock.setHour(data.getStringExtra("hour"));
        alarmClock.setMin(data.getStringExtra("min"));
        // Only the row in memory changes here. The database row stays as it was until the reply
        // arrives.
        alarmClock.setPeriod(data.getStringExtra("period"));
        alarmClock.setPeriodTxt(StringUtil.parseWeeks(this, alarmClock.getPeriod()));
        adapter.notifyDataSetChanged();
        // The frame carries every alarm, not just the edited one, so unchanged alarms are resent
        // with their current values.
        String request = ParseAlarmClock.saveAlarmClock(alarmClockList);
        L.e(TAG, "request--" + request);
        bleHelper.sendData(this, request);
    }

    private void saveAlarmClock() {
        for (AlarmClock alarmClock : alarmClockList) {
            // insertOrReplace keys on each alarm's id, so the rows loaded in loadingData are
            // overwritten in place. The logged value is the returned row id.
            L.e(TAG, "alarmClock --insert-- " + alarmClockDao.insertOrReplace(alarmClock));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myreceiver != null) {
            unregisterReceiver(myreceiver);
        }
        ButterKnife.reset(this);
    }
}
