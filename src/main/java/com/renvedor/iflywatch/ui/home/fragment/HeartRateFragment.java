/*
 * Shows today's heart data on the home page: showHeartRate reads today's rows from three greenDAO
 * tables and writes the summary, zone and 48-slot chart views, running on each onResume and
 * whenever the sync-finished broadcast arrives. Pull to refresh asks BLEService to sync heart data
 * through DataManager, and the receiver ends the spinner when the sync completes. The receiver is
 * registered in onCreateView and unregistered in onDestroyView, so the two must stay paired.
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

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.BroadCast.BleIntentFilter;
import com.renvedor.iflywatch.BroadCast.BroadCastInformation;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseFragment;
import com.renvedor.iflywatch.bean.HeartLevelInfo;
import com.renvedor.iflywatch.bean.HeartRateAllDayInfo;
import com.renvedor.iflywatch.bean.HeartRateValuesInfo;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.db.gen.DaoSession;
import com.renvedor.iflywatch.db.gen.HeartLevelInfoDao;
import com.renvedor.iflywatch.db.gen.HeartRateAllDayInfoDao;
import com.renvedor.iflywatch.db.gen.HeartRateValuesInfoDao;
import com.renvedor.iflywatch.manager.DataManager;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.ui.home.Activity.HeartRateDetailsActivity;
import com.renvedor.iflywatch.utils.CalendarUtil;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.T;

import java.util.List;

/**
 * 首页心率页: 今天的动态心率 (最近, 平均, 最高, 最低), 心率区间时间, 24 小时心率 (每半小时一个值).
 * 下拉刷新向手环同步心率, 点击打开心率详情.
 */
public class HeartRateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = "HeartRateFragment";

    @InjectView(R.id.heart_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.heart_root)
    LinearLayout heartRoot;
    @InjectView(R.id.heart_latest_txt)
    TextView latestTxt;
    @InjectView(R.id.heart_avg_txt)
    TextView avgTxt;
    @InjectView(R.id.heart_max_txt)
    TextView maxTxt;
    @InjectView(R.id.heart_min_txt)
    TextView minTxt;
    @InjectView(R.id.heart_zone_rest_txt)
    TextView restTxt;
    @InjectView(R.id.heart_zone_warm_txt)
    TextView warmTxt;
    @InjectView(R.id.heart_zone_fat_txt)
    TextView fatTxt;
    @InjectView(R.id.heart_zone_aerobic_txt)
    TextView aerobicTxt;
    @InjectView(R.id.heart_zone_extreme_txt)
    TextView extremeTxt;
    @InjectView(R.id.heart_allday_chart)
    LinearLayout alldayChart;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_heart, container, false);
        ButterKnife.inject(this, view);
        // ac is set here before registerReceiver and is later used by onRefresh, onClick and
        // onDestroyView.
        ac = getActivity();
        refreshLayout.setOnRefreshListener(this);
        heartRoot.setOnClickListener(this);
        // Registered on the activity for each new view; onDestroyView removes it, or a recreated
        // view would add a second receiver.
        ac.registerReceiver(receiver, BleIntentFilter.makeGattUpdateIntentFilter());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading on every resume picks up data written while the fragment was not visible, such
        // as after returning from the details screen.
        showHeartRate();
    }

    /**
     * 读库显示今天的心率
     */
    public void showHeartRate() {
        // All three queries compare their Date column with this string for equality, so its format
        // must match the stored dates.
        String today = CalendarUtil.getTodayDate();
        DaoSession daoSession = App.getInstance().getDaoSession();

        // 动态心率: 按包序号排列, 0 为没有测到
        List<HeartRateValuesInfo> rows = daoSession.getHeartRateValuesInfoDao().queryBuilder()
                .where(HeartRateValuesInfoDao.Properties.Date.eq(today))
                .orderAsc(HeartRateValuesInfoDao.Properties.PacketIndex).list();
        // min 0 means no value seen yet; with no measured values, all five stay 0 and the texts
        // show 0.
        int count = 0, sum = 0, max = 0, min = 0, latest = 0;
        for (HeartRateValuesInfo row : rows) {
            // Each packet row holds twelve value columns, gathered here into one array in column
            // order.
            int[] values = {value(row.getRateValue1()), value(row.getRateValue2()), value(row.getRateValue3()), value(row.getRateValue4()), value(row.getRateValue5()), value(row.getRateValue6()),
                    value(row.getRateValue7()), value(row.getRateValue8()), value(row.getRateValue9()), value(row.getRateValue10()), value(row.getRateValue11()), value(row.getRateValue12())};
            for (int value : values) {
                // Zeros, including nulls mapped by value, are skipped so they do not pull down the
                // average or minimum.
                if (value > 0) {
                    count++;
                    sum += value;
                    max = Math.max(max, value);
                    min = (min == 0) ? value : Math.min(min, value);
                    // With rows in ascending packet order and slots in order 1 to 12, this ends as
                    // the last measured value of the day.
                    latest = value;
                }
            }
        }
        L.e(TAG, "heart rate values--" + count);
        latestTxt.setText(String.valueOf(latest));
        // Integer average: 70, 75 and 81 sum to 226, and 226 / 3 shows 75; count 0 shows 0 instead
        // of dividing by zero.
        avgTxt.setText(String.valueOf(count == 0 ? 0 : sum / count));
        maxTxt.setText(String.valueOf(max));
        minTxt.setText(String.valueOf(min));

        // 心率区间
        List<HeartLevelInfo> levels = daoSession.getHeartLevelInfoDao().queryBuilder()
                .where(HeartLevelInfoDao.Properties.Date.eq(today)).list();
        // Only the first row returned is used; with none, every zone shows 0.
        HeartLevelInfo level = levels.size() > 0 ? levels.get(0) : null;
        // Each zone line fills home_zone_value with the zone's label and its stored value.
        restTxt.setText(getString(R.string.home_zone_value, getString(R.string.home_zone_rest), level == null ? 0 : value(level.getMeditation())));
        warmTxt.setText(getString(R.string.home_zone_value, getString(R.string.home_zone_warm), level == null ? 0 : value(level.getWarmUp())));
        fatTxt.setText(getString(R.string.home_zone_value, getString(R.string.home_zone_fat), level == null ? 0 : value(level.getFatBurning())));
        aerobicTxt.setText(getString(R.string.home_zone_value, getString(R.string.home_zone_aerobic), level == null ? 0 : value(level.getHeartExercise())));
        extremeTxt.setText(getString(R.string.home_zone_value, getString(R.string.home_zone_extreme), level == null ? 0 : value(level.getExtremeSport())));

        // 24 小时心率
        List<HeartRateAllDayInfo> alldays = daoSession.getHeartRateAllDayInfoDao().queryBuilder()
                .where(HeartRateAllDayInfoDao.Properties.Date.eq(today)).list();
        // Defaults to 48 zeros so the chart still gets a full set of empty slots when today has no
        // row.
        int[] allday = new int[48];
        if (alldays.size() > 0) {
            HeartRateAllDayInfo info = alldays.get(0);
            // Columns 1 to 48 map to array slots 0 to 47 in order.
            allday = new int[]{value(info.getValue1()), value(info.getValue2()), value(info.getValue3()), value(info.getValue4()), value(info.getValue5()), value(info.getValue6()),
                    value(info.getValue7()), value(info.getValue8()), value(info.getValue9()), value(info.getValue10()), value(info.getValue11()), value(info.getValue12()),
                    value(info.getValue13()), value(info.getValue14()), value(info.getValue15()), value(info.getValue16()), value(info.getValue17()), value(info.getValue18()),
                    value(info.getValue19()), value(info.getValue20()), value(info.getValue21()), value(info.getValue22()), value(info.getValue23()), value(info.getValue24()),
                    value(info.getValue25()), value(info.getValue26()), value(info.getValue27()), value(info.getValue28()), value(info.getValue29()), value(info.getValue30()),
                    value(info.getValue31()), value(info.getValue32()), value(info.getValue33()), value(info.getValue34()), value(info.getValue35()), value(info.getValue36()),
                    value(info.getValue37()), value(info.getValue38()), value(info.getValue39()), value(info.getValue40()), value(info.getValue41()), value(info.getValue42()),
                    value(info.getValue43()), value(info.getValue44()), value(info.getValue45()), value(info.getValue46()), value(info.getValue47()), value(info.getValue48())};
        }
        SportsFragment.showBars(alldayChart, allday, R.color.home_heart_bar);
    }

    /**
     * 库里没有的值 (null) 按 0
     */
    private static int value(Integer value) {
        // Returning 0 avoids the NullPointerException that unboxing a null Integer would throw.
        return value == null ? 0 : value;
    }

    /**
     * 下拉刷新: 手环已连接时开始同步, 只拉心率
     */
    @Override
    public void onRefresh() {
        BLEService service = BLEService.getInstance();
        // No sync starts in this case, so no finish broadcast will arrive; the spinner is stopped
        // here instead.
        if (BleHelper.mConnectionState == BluetoothProfile.STATE_DISCONNECTED || service == null) {
            T.showCenter(ac, getString(R.string.home_ble_disconnect));
            refreshLayout.setRefreshing(false);
            return;
        }
        // The flag is set before startSynchronize so it is in place when the sync begins.
        service.setPullRefreshHeart(true);
        DataManager.startSynchronize(ac);
    }

    @Override
    public void onClick(View v) {
        UiManager.switcher(ac, HeartRateDetailsActivity.class);
    }

    // 同步结束后停止刷新并重新读库
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts to every sync-finished broadcast, including syncs not started by this pull.
            if (BroadCastInformation.ACTION_DATA_SYNCHRONIZATION_FINISH.equals(intent.getAction())) {
                refreshLayout.setRefreshing(false);
                showHeartRate();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before ButterKnife.reset stops a late broadcast from calling showHeartRate
        // on nulled views.
        ac.unregisterReceiver(receiver);
        ButterKnife.reset(this);
    }
}
