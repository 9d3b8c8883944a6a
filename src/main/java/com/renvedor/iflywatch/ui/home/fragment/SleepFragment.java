/*
 * Shows last night's sleep on the home page: showSleep asks DBManager for today's sleep model for
 * the stored device name and writes durations, start and end clock times and the chart, on each
 * onResume and after every sync-finished broadcast. The receiver registered in onCreateView is
 * removed in onDestroyView, so the two must stay paired.
 */
package com.renvedor.iflywatch.ui.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.BroadCast.BleIntentFilter;
import com.renvedor.iflywatch.BroadCast.BroadCastInformation;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseFragment;
import com.renvedor.iflywatch.bean.SmartbandData;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.ui.home.Activity.SleepHistoryActivity;
import com.renvedor.iflywatch.utils.CalendarUtil;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.utils.TimeUtil;
import com.renvedor.iflywatch.widget.SleepDayColumnarView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 首页睡眠页: 昨晚的睡眠 (总时长, 深睡, 浅睡, 清醒, 入睡和醒来时间), 点击打开睡眠历史.
 */
public class SleepFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.sleep_root)
    LinearLayout sleepRoot;
    @InjectView(R.id.sleep_total_txt)
    TextView totalTxt;
    @InjectView(R.id.sleep_deep_txt)
    TextView deepTxt;
    @InjectView(R.id.sleep_light_txt)
    TextView lightTxt;
    @InjectView(R.id.sleep_awake_txt)
    TextView awakeTxt;
    @InjectView(R.id.sleep_start_txt)
    TextView startTxt;
    @InjectView(R.id.sleep_end_txt)
    TextView endTxt;
    @InjectView(R.id.sleep_chart_view)
    SleepDayColumnarView chartView;

    private DBManager dbManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_sleep, container, false);
        ButterKnife.inject(this, view);
        ac = getActivity();
        // Kept for showSleep, which runs on every resume and broadcast.
        dbManager = DBManager.getInstance(ac);
        sleepRoot.setOnClickListener(this);
        ac.registerReceiver(receiver, BleIntentFilter.makeGattUpdateIntentFilter());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads on each resume so the figures follow data stored while the page was hidden.
        showSleep();
    }

    /**
     * 按手环型号计算今天 (昨晚到今晨) 的睡眠; 没有数据时全为 0
     */
    public void showSleep() {
        // The device name stored under "reserve_name" is passed on so showSleepModel gets the band
        // name it depends on; a missing key gives the default.
        String deviceName = (String) SharedUtil.getParam(ac, "reserve_name", "");
        SmartbandData data = dbManager.showSleepModel(CalendarUtil.getTodayDate(), ac, deviceName);
        // With no data, every duration is formatted from 0 minutes, both times show the no-time
        // string and the chart gets null.
        if (data == null) {
            totalTxt.setText(hourMin(0));
            deepTxt.setText(hourMin(0));
            lightTxt.setText(hourMin(0));
            awakeTxt.setText(hourMin(0));
            startTxt.setText(R.string.home_no_time);
            endTxt.setText(R.string.home_no_time);
            chartView.setData(null);
            return;
        }
        totalTxt.setText(hourMin(data.getSleepMinutes()));
        deepTxt.setText(hourMin(data.getSleepDeepMinutes()));
        lightTxt.setText(hourMin(data.getSleepLightMinutes()));
        awakeTxt.setText(hourMin(data.getSleepWakeMinures()));
        startTxt.setText(clock(data.getSleepStartTime()));
        endTxt.setText(clock(data.getSleepEndTime()));
        chartView.setData(data.getSleepCalJsonArray());
    }

    private String hourMin(int minutes) {
        // 445 minutes passes 7 and 25 to home_hour_min, since 445 / 60 = 7 and 445 % 60 = 25.
        return getString(R.string.home_hour_min, minutes / 60, minutes % 60);
    }

    /**
     * TimeUtil.format 得到的时间只显示时和分
     */
    private String clock(String time) {
        // A missing start or end time shows the same placeholder as having no data.
        if (time == null) {
            return getString(R.string.home_no_time);
        }
        Calendar calendar = TimeUtil.prease(time);
        // Fields are zero-padded, so 7:05 shows as 07:05.
        return String.format(Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    @Override
    public void onClick(View v) {
        UiManager.switcher(ac, SleepHistoryActivity.class);
    }

    // 同步结束后重新计算
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires for every sync-finished broadcast, so the figures follow whichever sync just
            // ended.
            if (BroadCastInformation.ACTION_DATA_SYNCHRONIZATION_FINISH.equals(intent.getAction())) {
                showSleep();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before ButterKnife.reset keeps a late broadcast from writing to nulled
        // views.
        ac.unregisterReceiver(receiver);
        ButterKnife.reset(this);
    }
}
