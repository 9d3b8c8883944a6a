/*
 * Shows and changes the band's daily step target. onCreate sends the query; the receiver fills the
 * step field from the band's answer and keeps its calorie target. Confirm builds a SportGoal from
 * the typed steps plus the kept calories and sends it, and the screen shows a message and closes
 * only when the set-reply arrives.
 */
package com.renvedor.iflywatch.ui.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.SportGoal;
import com.renvedor.iflywatch.ble.parse.ParseSportGoal;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.T;
import com.renvedor.iflywatch.utils.UtilAnalysis;

/**
 * desc:运动目标. Asks the band for its step target ("BB3500", answered by "BBB509") and sets a new one
 * with ParseSportGoal.sendGoal ("BB3409" + steps + calories + "A5A5A5"; 8000 steps gives
 * "BB3409001F40..."), keeping the band's calorie target. The band answers "BBB409".
 */
public class TargetActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TargetActivity";
    @InjectView(R.id.target_edit)
    EditText targetEdit;
    @InjectView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * 卡路里目标 (十进制), read from the band's "BBB509"; 0 until it has answered.
     */
    private String calories = "0";

    private BroadcastReceiver myreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.reciver.data_f5":
                    String data = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                    // Frames without data are ignored.
                    if (data == null) break;
                    if (data.startsWith("BBB509")) {
                        L.e(TAG, data);
                        // Steps come from ParseSportGoal.getGoal, calories from the
                        // "total_calories" entry of the same frame's parsed map.
                        SportGoal sportGoal = ParseSportGoal.getGoal(data);
                        calories = (String) ParseSportGoal.analysisGoal(UtilAnalysis.getStr(data)).get("total_calories");
                        targetEdit.setText(String.valueOf(sportGoal.getSteps()));
                        // Puts the cursor after the filled value, ready for editing.
                        targetEdit.setSelection(targetEdit.getText().length());
                    } else if (data.startsWith("BBB409")) {
                        L.e(TAG, data);
                        T.showCenter(ct, rs.getString(R.string.target_set_ok));
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_target);
        registerReceiver(myreceiver);
        ButterKnife.inject(this);
        setupView();
        // 获取手环的运动目标
        bleHelper.sendData(this, "BB3500");
    }

    private void setupView() {
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(rs.getString(R.string.target_title));
        confirmBtn.setOnClickListener(this);
    }

    /**
     * An empty value is refused with a message and nothing is sent.
     */
    private void sendGoal() {
        // The typed text is sent as a decimal step count; leading and trailing spaces are dropped
        // first.
        String steps = targetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(steps)) {
            T.showCenter(ct, rs.getString(R.string.target_empty));
            return;
        }
        SportGoal sportGoal = SportGoal.getInstance();
        sportGoal.setSteps(Integer.parseInt(steps));
        // Calories stay "0" if the band hadn't answered the query before confirm.
        sportGoal.setClories(calories);
        String request = ParseSportGoal.sendGoal(sportGoal);
        L.e(TAG, "request--" + request);
        // Nothing closes here; the receiver finishes the screen once "BBB409" arrives.
        bleHelper.sendData(this, request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myreceiver != null) {
            unregisterReceiver(myreceiver);
        }
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                sendGoal();
                break;
        }
    }
}
