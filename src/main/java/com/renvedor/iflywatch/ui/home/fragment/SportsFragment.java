/*
 * Shows today's activity: steps, calories, distance and minutes, one line each for walk, run and
 * cycle, and a 24-bar hourly step chart, all read from DBManager by today's date string.
 * onCreateView binds the views and registers one broadcast receiver, which onDestroyView
 * unregisters. onResume and two broadcasts redraw the screen through showSport. Pull-to-refresh
 * asks BLEService to sync, and the spinner stops when the sync-finish broadcast arrives. Live
 * "BBB910" frames are parsed, merged into today's current record, saved, and shown in the totals
 * line only.
 */
package com.renvedor.iflywatch.ui.home.fragment;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.renvedor.iflywatch.bean.CurrentSport;
import com.renvedor.iflywatch.bean.DetailSportBean;
import com.renvedor.iflywatch.bean.TotalSportBean;
import com.renvedor.iflywatch.bean.UploadSportBean;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.ble.parse.ParseSport;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.manager.DataManager;
import com.renvedor.iflywatch.utils.CalendarUtil;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.T;

import java.util.List;

/**
 * 首页运动页: 今天的运动汇总 (总计与步行/跑步/骑行), 每小时步数, 手环实时上传 (BBB910).
 * 下拉刷新向手环同步运动数据, 收到 BBB131 和同步结束广播后重新读库.
 */
public class SportsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "SportsFragment";

    @InjectView(R.id.sport_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.sport_steps_txt)
    TextView stepsTxt;
    @InjectView(R.id.sport_cal_txt)
    TextView calTxt;
    @InjectView(R.id.sport_dis_txt)
    TextView disTxt;
    @InjectView(R.id.sport_time_txt)
    TextView timeTxt;
    @InjectView(R.id.sport_walk_txt)
    TextView walkTxt;
    @InjectView(R.id.sport_run_txt)
    TextView runTxt;
    @InjectView(R.id.sport_cycle_txt)
    TextView cycleTxt;
    @InjectView(R.id.sport_hour_chart)
    LinearLayout hourChart;

    /**
     * Fetched in onCreateView. showSport and showUpload read and write through it, so neither may
     * run before the view is created.
     */
    private DBManager dbManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_sport, container, false);
        ButterKnife.inject(this, view);
        // ac is used below for the database, toasts and the receiver, so it is set here before any
        // of them.
        ac = getActivity();
        dbManager = DBManager.getInstance(ac);
        refreshLayout.setOnRefreshListener(this);
        // Registered with the view rather than in onResume, so broadcasts that arrive while the
        // fragment is paused still update the views. The matching unregister is in onDestroyView.
        ac.registerReceiver(receiver, BleIntentFilter.makeGattUpdateIntentFilter());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so data saved while another screen was shown appears.
        showSport();
    }

    /**
     * 读库显示今天的运动: 同步得到的汇总, 若实时上传保存的总步数更多则总计用实时数据
     */
    public void showSport() {
        String today = CalendarUtil.getTodayDate();
        TotalSportBean total = dbManager.showSportTotal(dbManager.querySportTotal(today));
        CurrentSport current = dbManager.curseCurrentData(today, ac);
        // The live record can run ahead of the last sync. For example, synced total 4200 steps and
        // live 4350 means the totals line shows the live steps, calories, distance and minutes. On
        // a tie or a lower live count the synced totals are used. The per-mode lines below always
        // come from the synced totals.
        if (current.getCurrentTotalStep() > total.getShowTotalStep()) {
            showTotals(current.getCurrentTotalStep(), current.getCurrentTotalCal(), current.getCurrentTotalDis(), current.getCurrentTotalMin());
        } else {
            showTotals(total.getShowTotalStep(), total.getShowTotalCal(), total.getShowTotalDis(), total.getShowTotalTime());
        }
        walkTxt.setText(getString(R.string.home_mode_value, String.valueOf(total.getShowWalkStep()),
                String.valueOf(total.getShowWalkDis()), String.valueOf(total.getShowWalkTime())));
        runTxt.setText(getString(R.string.home_mode_value, String.valueOf(total.getShowRunStep()),
                String.valueOf(total.getShowRunDis()), String.valueOf(total.getShowRunTime())));
        cycleTxt.setText(getString(R.string.home_mode_value, String.valueOf(total.getShowCycStep()),
                String.valueOf(total.getShowCycDis()), String.valueOf(total.getShowCycTime())));

        // 每小时步数: 明细的 timeIndex / 10 为小时
        List<DetailSportBean> details = dbManager.curseSportDetailChart(today, ac, "01");
        // One slot per hour 0..23. Each slot holds what curseChartHour returns for that hour out
        // of the "01" (walk) details queried above.
        int[] hours = new int[24];
        for (int hour = 0; hour < 24; hour++) {
            hours[hour] = dbManager.curseChartHour(hour, details);
        }
        showBars(hourChart, hours, R.color.home_sport_bar);
    }

    /**
     * Takes Object so the live and synced getters can share one formatter whatever their numeric
     * types. String.valueOf prints "null" for a null value.
     */
    private void showTotals(Object steps, Object cal, Object dis, Object minutes) {
        stepsTxt.setText(String.valueOf(steps));
        calTxt.setText(String.valueOf(cal));
        disTxt.setText(String.valueOf(dis));
        timeTxt.setText(String.valueOf(minutes));
    }

    /**
     * 手环实时上传的今日总数 (BBB910): 保存为实时数据并显示
     */
    private void showUpload(String result) {
        String today = CalendarUtil.getTodayDate();
        UploadSportBean upload = ParseSport.getUploadSport(result);
        // 以今天最后一条实时数据为底, 更新总数和当前模式的步数
        CurrentSport current = dbManager.curseCurrentData(today, ac);
        current.setCurrentTotalStep(upload.getnTotalSteps());
        current.setCurrentTotalCal(upload.getnTotalColares());
        current.setCurrentTotalDis(upload.getnTotalDistance());
        current.setCurrentTotalMin(upload.getnTotalMinutes());
        // A mode code other than "01", "02" or "04" updates only the totals.
        switch (upload.getnActualModel()) {
            case "01":
                current.setCurrentWalkStep(upload.getnModelSteps());
                break;
            case "02":
                current.setCurrentRunStep(upload.getnModelSteps());
                break;
            case "04":
                current.setCurrentCycleStep(upload.getnModelSteps());
                break;
        }
        // Saved before display, so a later showSport, which compares this record with the synced
        // total, sees the new count.
        dbManager.saveSportCurrent(ac, current, today);
        L.e(TAG, "upload steps--" + upload.getnTotalSteps());
        // Only the totals line changes here. The mode lines and the chart wait for the next
        // showSport.
        showTotals(current.getCurrentTotalStep(), current.getCurrentTotalCal(), current.getCurrentTotalDis(), current.getCurrentTotalMin());
    }

    /**
     * 柱状图: 每个值一根柱, 高度按最大值比例; 柱的 contentDescription 为其值
     */
    static void showBars(LinearLayout chart, int[] values, int colorRes) {
        // Old bars are removed first, so calling this again redraws instead of appending.
        chart.removeAllViews();
        // max starts at 1 so an all-zero day does not divide by zero.
        int max = 1;
        for (int value : values) {
            max = Math.max(max, value);
        }
        // Uses the chart's layout height as a pixel count, so the layout must give the chart a
        // fixed height.
        int chartHeight = chart.getLayoutParams().height;
        for (int value : values) {
            View bar = new View(chart.getContext());
            // Bar height scales linearly with the value, and weight 1 on a zero width makes all
            // bars share the width equally. For example, chart height 200, max 1000 and value 250
            // give 200*250/1000 = 50 px. A value that rounds to zero still gets 1 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Math.max(1, chartHeight * value / max), 1);
            params.setMargins(1, 0, 1, 0);
            bar.setLayoutParams(params);
            bar.setBackgroundResource(colorRes);
            bar.setContentDescription(String.valueOf(value));
            chart.addView(bar);
        }
    }

    /**
     * 下拉刷新: 手环已连接时开始同步, 只拉运动数据
     */
    @Override
    public void onRefresh() {
        BLEService service = BLEService.getInstance();
        // A disconnected band or a missing service ends the refresh at once with a centered toast.
        // The spinner is turned off here because no sync starts to send the finish broadcast that
        // would stop it.
        if (BleHelper.mConnectionState == BluetoothProfile.STATE_DISCONNECTED || service == null) {
            T.showCenter(ac, getString(R.string.home_ble_disconnect));
            refreshLayout.setRefreshing(false);
            return;
        }
        // The flag is set before startSynchronize, so it is already in place when the sync begins.
        service.setPullRefreshSport(true);
        DataManager.startSynchronize(ac);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BroadCastInformation.ACTION_RECIVER_DATA:
                    // The payload travels as a string extra, and a missing one is ignored.
                    String result = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                    if (result == null) {
                        break;
                    }
                    // This is a prefix match because live frames carry their values after
                    // "BBB910", while the sports summary end marker must match exactly.
                    if (result.startsWith("BBB910")) {//实时上传
                        showUpload(result);
                    } else if (result.equals("BBB131")) {//运动汇总同步完
                        showSport();
                    }
                    break;
                case BroadCastInformation.ACTION_DATA_SYNCHRONIZATION_FINISH:
                    // Stops the spinner whether or not this fragment started the sync.
                    refreshLayout.setRefreshing(false);
                    showSport();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Done before ButterKnife.reset, so no broadcast can reach the receiver once the view
        // fields are null.
        ac.unregisterReceiver(receiver);
        ButterKnife.reset(this);
    }
}
