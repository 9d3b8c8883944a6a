/*
 * Tracks a GPS run: onCreate takes up a stored run whose over flag is false, and startRun, once
 * permission and the GPS provider allow, starts location updates and a one-second redraw timer.
 * Each fix adds distance, appends a point, saves the record and redraws; stopRun saves it as
 * finished and onDestroy saves an unfinished one. While running, elapsed time is spendBefore plus
 * whole seconds since startMillis.
 */
package com.renvedor.iflywatch.ui.gps1;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.RunData;
import com.renvedor.iflywatch.bean.UserInfo;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.widget.GpsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * GPS 跑步: 开始后跟随 GPS 定位, 显示用时, 距离, 速度, 卡路里, 每个定位点都保存为 RunData
 * (距离 km, 用时秒, 速度 km/h, 定位点 JSON [{lat,lng,time}]), 结束时 over = true.
 * 上一次没有结束的跑步在打开时继续.
 */
public class SportRunStartActivity extends BaseActivity implements View.OnClickListener, LocationListener {

    private static final String TAG = "SportRunStartActivity";
    /**
     * Matched in onRequestPermissionsResult to call startRun again once fine location is granted.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    // 没有用户体重时按 60 kg 算卡路里
    private static final int DEFAULT_WEIGHT = 60;

    @InjectView(R.id.run_time_txt)
    TextView runTimeTxt;
    @InjectView(R.id.run_distance_txt)
    TextView runDistanceTxt;
    @InjectView(R.id.run_speed_txt)
    TextView runSpeedTxt;
    @InjectView(R.id.run_cal_txt)
    TextView runCalTxt;
    @InjectView(R.id.run_start_btn)
    Button startBtn;
    @InjectView(R.id.run_stop_btn)
    Button stopBtn;

    private LocationManager locationManager;
    private RunData runData;            // 当前跑步, 没有时为 null
    private JSONArray points;           // 定位点
    private Location lastLocation;      // 上一个定位点, 算距离
    /**
     * True between startRun and pauseRun; it blocks a second start, drops fixes that arrive after
     * pausing and selects the formula in spendSeconds.
     */
    private boolean running = false;
    private long startMillis;           // 本次计时开始 (elapsedRealtime)
    private long spendBefore;           // 本次计时之前已用的秒数 (继续的跑步)

    private Handler handler = new Handler();
    /**
     * Redraws once a second by reposting itself; only handler.removeCallbacks in pauseRun ends the
     * loop.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            showRun();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_run_start);
        ButterKnife.inject(this);
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(getString(R.string.home_run_title));
        startBtn.setOnClickListener(this);
        stopBtn.setOnClickListener(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        RunData last = DBManager.getLast("");
        // Only a stored run with over false is taken up again, restoring its record, points and
        // time instead of starting fresh.
        if (last != null && !last.getOver()) {
            // 上次没有结束, 继续
            L.e(TAG, "resume run--" + last.getRunId());
            runData = last;
            // Starts empty so that if the stored JSON fails to parse, the run continues with no
            // earlier points.
            points = new JSONArray();
            try {
                points = new JSONArray(last.getRunLatLngsJson());
                // Only the last point is rebuilt, so the first fix after resuming adds its
                // distance from where the run stopped.
                if (points.length() > 0) {
                    JSONObject point = points.getJSONObject(points.length() - 1);
                    lastLocation = new Location(LocationManager.GPS_PROVIDER);
                    lastLocation.setLatitude(point.getDouble("lat"));
                    lastLocation.setLongitude(point.getDouble("lng"));
                }
            } catch (JSONException e) {
                L.e(TAG, "points--" + e.getMessage());
            }
            // While not running, spendSeconds returns this value, so showRun displays the stored
            // time even if startRun below returns early.
            spendBefore = last.getRunTimespend();
            showRun();
            // GPS 没开时跑步停在这里, 可以再点开始继续或点结束
            stopBtn.setEnabled(true);
            startRun();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.run_start_btn:
                startRun();
                break;
            case R.id.run_stop_btn:
                stopRun();
                break;
        }
    }

    /**
     * 开始 (或继续) 跑步: 需要定位权限和打开的 GPS, 否则先请求权限或提示打开定位
     */
    private void startRun() {
        // A second start would post the timer again, making it fire twice a second.
        if (running) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back through onRequestPermissionsResult; nothing else is started
            // here.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDialog();
            return;
        }
        if (runData == null) {
            newRun();
        }
        running = true;
        // The stored seconds become the base (0 for a new run), and the clock counts from
        // startMillis on top of them.
        spendBefore = runData.getRunTimespend();
        startMillis = SystemClock.elapsedRealtime();
        // Asks for GPS fixes about every 1000 ms with no minimum movement; they arrive in
        // onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        handler.post(timer);
        startBtn.setEnabled(false);
        stopBtn.setEnabled(true);
    }

    /**
     * Stores a zeroed record at once, so it exists before the first fix, and clears points and
     * lastLocation so that fix adds no distance.
     */
    private void newRun() {
        runData = new RunData();
        runData.setRunTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        runData.setRunTimespend(0L);
        runData.setRunDistance(0f);
        runData.setRunCal(0f);
        runData.setRunSpeed("0.00");
        runData.setRunLatLngsJson("[]");
        runData.setOver(false);
        points = new JSONArray();
        lastLocation = null;
        DBManager.addOrUpdate(runData);
        L.e(TAG, "new run--" + runData.getRunId());
    }

    /**
     * 结束跑步: 保存 over = true
     */
    private void stopRun() {
        if (runData == null) {
            return;
        }
        if (running) {
            // Pausing first means saveRun stores the final time and no fix can save again after
            // stopping.
            pauseRun();
        }
        saveRun(true);
        showRun();
        L.e(TAG, "stop run--" + runData.getRunId());
        // With runData null, the next start creates a new run and showRun does nothing.
        runData = null;
        startBtn.setEnabled(true);
        stopBtn.setEnabled(false);
    }

    // 停止计时和定位, 已用时间记入 spendBefore
    private void pauseRun() {
        spendBefore = spendSeconds();
        running = false;
        handler.removeCallbacks(timer);
        locationManager.removeUpdates(this);
    }

    private long spendSeconds() {
        if (!running) {
            return spendBefore;
        }
        // Example: spendBefore 120 and started 65 500 ms ago gives 120 + 65 = 185 s; integer
        // division drops the partial second.
        return spendBefore + (SystemClock.elapsedRealtime() - startMillis) / 1000;
    }

    /**
     * 保存当前跑步: 用时, 速度, 卡路里, 定位点
     */
    private void saveRun(boolean over) {
        long spend = spendSeconds();
        float distance = runData.getRunDistance();
        runData.setRunTimespend(spend);
        runData.setRunSpeed(String.format(Locale.US, "%.2f", speed(distance, spend)));
        // Weight in kg times distance in km times 1.036; 60 kg over 5 km gives 310.8.
        runData.setRunCal(weight() * distance * 1.036f);
        runData.setRunLatLngsJson(points.toString());
        runData.setOver(over);
        DBManager.addOrUpdate(runData);
    }

    private float speed(float distance, long seconds) {
        // Kilometres times 3600 over seconds gives km/h, e.g. 3 km in 1200 s is 9.0; zero seconds
        // returns 0 instead of dividing by zero.
        return seconds == 0 ? 0f : distance * 3600f / seconds;
    }

    /**
     * 用户体重 (kg): 手环用户信息里为十六进制
     */
    private int weight() {
        // Reads the user row with key 1 on each call, and showRun calls it on every redraw.
        UserInfo userInfo = App.getInstance().getDaoSession().getUserInfoDao().load(1L);
        if (userInfo == null || userInfo.getWeight() == null) {
            return DEFAULT_WEIGHT;
        }
        // Parsed as base 16, so a stored "3C" gives 60 kg; a non-hex string makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(userInfo.getWeight(), 16);
    }

    private void showRun() {
        if (runData == null) {
            return;
        }
        long spend = spendSeconds();
        float distance = runData.getRunDistance();
        // Example: 3725 s shows 01:02:05, from 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5.
        runTimeTxt.setText(String.format(Locale.US, "%02d:%02d:%02d", spend / 3600, spend / 60 % 60, spend % 60));
        runDistanceTxt.setText(String.format(Locale.US, "%.2f", distance));
        runSpeedTxt.setText(String.format(Locale.US, "%.2f", speed(distance, spend)));
        runCalTxt.setText(String.format(Locale.US, "%.1f", weight() * distance * 1.036f));
    }

    private void showGpsDialog() {
        final GpsDialog dialog = new GpsDialog();
        dialog.showGpsDialog(this);
        dialog.setOkListener(new GpsDialog.ConfirmListener() {
            @Override
            public void doOk() {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        dialog.setCancellistener(new GpsDialog.CancelListener() {
            @Override
            public void doCancel() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted first result retries; a denial leaves the run unstarted without a
        // message.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRun();
        }
    }

    /**
     * 新的定位点: 累加与上一点的距离, 记下该点并保存
     */
    @Override
    public void onLocationChanged(Location location) {
        if (!running) {
            return;
        }
        if (lastLocation != null) {
            // distanceTo returns metres, so dividing by 1000 adds kilometres; a 250 m step adds
            // 0.25.
            runData.setRunDistance(runData.getRunDistance() + lastLocation.distanceTo(location) / 1000f);
        }
        lastLocation = location;
        try {
            JSONObject point = new JSONObject();
            point.put("lat", location.getLatitude());
            point.put("lng", location.getLongitude());
            point.put("time", location.getTime());
            points.put(point);
        } catch (JSONException e) {
            L.e(TAG, "point--" + e.getMessage());
        }
        // Saving on every fix keeps the stored record at most one fix behind.
        saveRun(false);
        showRun();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        // 离开时没有结束的跑步保存用时, 下次打开继续
        if (running) {
            // Pausing before saving folds in the last seconds and removes the location listener
            // before the activity goes away.
            pauseRun();
            saveRun(false);
        }
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
