/*
 * Shows the stored distance, weight and temperature choices and sends any changed set to the watch
 * over BLE. loadingData reads the Unit row with id 1 and, in each group, highlights one of two
 * options from its code, 00 or 01. Each click rewrites one field of that in-memory Unit and sends
 * the whole record encoded by ParseUnit.setUnit. The row is written back to the database only when
 * the receiver later sees a reply containing BBA804. The temperature group is shown only when the
 * saved device name is outside a fixed list.
 */
package com.renvedor.iflywatch.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.Unit;
import com.renvedor.iflywatch.ble.parse.ParseUnit;
import com.renvedor.iflywatch.db.gen.DaoSession;
import com.renvedor.iflywatch.db.gen.UnitDao;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;

public class UnitActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UnitActivity";

    @InjectView(R.id.dis_unit_1_txt)
    TextView disUnit1Txt;
    @InjectView(R.id.dis_unit_2_txt)
    TextView disUnit2Txt;

    @InjectView(R.id.weight_unit_1_txt)
    TextView weightUnit1Txt;
    @InjectView(R.id.weight_unit_2_txt)
    TextView weightUnit2Txt;

    @InjectView(R.id.temp_unit_1_txt)
    TextView tempUnit1Txt;
    @InjectView(R.id.temp_unit_2_txt)
    TextView tempUnit2Txt;

    @InjectView(R.id.temp_group)
    LinearLayout tempGroupLayout;
    @InjectView(R.id.temp_title)
    TextView tempTitle;

    /**
     * Name saved under reserve_name; it decides whether the temperature group is shown.
     */
    private String deviceName;

    private DaoSession daoSession;
    private UnitDao unitDao;
    private Unit unit;

    /**
     * Codes copied from unit at load time; they are used only to set the first highlights.
     */
    private String disUnit, weightUnit, tempUnit;

    /**
     * Passes device data broadcasts to parseResult, which decides whether to store the pending
     * unit.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action)
            {
                case "action.reciver.data_f5": {
                    String data = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                    parseResult(data);

                    break;
                }
                default: break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        registerReceiver(mReceiver);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_unit);
        ButterKnife.inject(this);
        setupView();
        loadingData();
    }

    private void setupView() {
        // An empty name hides the temperature rows, just as the names F1, F1 DFU and IFLY F5 do.
        deviceName = (String) SharedUtil.getParam(this, "reserve_name", "");
        if( !TextUtils.isEmpty(deviceName) && !deviceName.equals("F1")&& !deviceName.equals("F1 DFU")&& !deviceName.equals("IFLY F5")){
            tempGroupLayout.setVisibility(View.VISIBLE);
            tempTitle.setVisibility(View.VISIBLE);
        }else {
            tempGroupLayout.setVisibility(View.GONE);
            tempTitle.setVisibility(View.GONE);
        }


        disUnit1Txt.setOnClickListener(this);
        disUnit2Txt.setOnClickListener(this);

        weightUnit1Txt.setOnClickListener(this);
        weightUnit2Txt.setOnClickListener(this);

        tempUnit1Txt.setOnClickListener(this);
        tempUnit2Txt.setOnClickListener(this);

        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(getResources().getString(R.string.unit));
    }

    private void loadingData() {
        daoSession = App.getInstance().getDaoSession();
        unitDao = daoSession.getUnitDao();
        // If row 1 is missing, unit stays null, nothing is highlighted and onClick returns at
        // once.
        unit = unitDao.loadByRowId(1);
        if (unit != null) {

            disUnit = unit.getDisUnit();
            weightUnit = unit.getWeightUnit();
            tempUnit = unit.getTempUnit();

            // Each pair shows at most one highlight: 00 selects the first view, 01 the second, and
            // any other code neither.
            disUnit1Txt.setSelected(disUnit.equals("00"));
            disUnit2Txt.setSelected(disUnit.equals("01"));
            weightUnit1Txt.setSelected(weightUnit.equals("00"));
            weightUnit2Txt.setSelected(weightUnit.equals("01"));
            tempUnit1Txt.setSelected(tempUnit.equals("00"));
            tempUnit2Txt.setSelected(tempUnit.equals("01"));

        }

    }

    private void saveData() {
        String requestData = ParseUnit.setUnit(unit);
        bleHelper.sendData(this, requestData);
    }

    /**
     * Clears one group's pair, so the following setSelected(true) leaves exactly one option lit.
     */
    public void unDisSelected() {
        disUnit1Txt.setSelected(false);
        disUnit2Txt.setSelected(false);
    }

    public void unWeightSelected() {
        weightUnit1Txt.setSelected(false);
        weightUnit2Txt.setSelected(false);
    }

    public void unTempSelected() {
        tempUnit1Txt.setSelected(false);
        tempUnit2Txt.setSelected(false);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        // No stored unit settings to change
        if (unit == null) {
            return;
        }
        // Only the tapped group changes. For example, tapping weight_unit_2_txt sets weightUnit to
        // 01, while the distance and temperature codes stay as loaded and are sent again
        // unchanged.
        switch (v.getId()) {
            case R.id.dis_unit_1_txt:
                unDisSelected();
                disUnit1Txt.setSelected(true);
                unit.setDisUnit("00");
                break;
            case R.id.dis_unit_2_txt:
                unDisSelected();
                disUnit2Txt.setSelected(true);
                unit.setDisUnit("01");
                break;
            case R.id.weight_unit_1_txt:
                unWeightSelected();
                weightUnit1Txt.setSelected(true);
                unit.setWeightUnit("00");
                break;
            case R.id.weight_unit_2_txt:
                unWeightSelected();
                weightUnit2Txt.setSelected(true);
                unit.setWeightUnit("01");
                break;
            case R.id.temp_unit_1_txt:
                unTempSelected();
                tempUnit1Txt.setSelected(true);
                unit.setTempUnit("00");
                break;
            case R.id.temp_unit_2_txt:
                unTempSelected();
                tempUnit2Txt.setSelected(true);
                unit.setTempUnit("01");
                break;
        }
        // The whole record is sent, not just the field that changed.
        if (unit != null)
            saveData();
    }

    private void parseResult( String result) {
        // Every reply is logged, but only one containing BBA804 saves the record, replacing the
        // row that has the same key.
        L.e(TAG,"saveDATA -- "+result);
        if (result.contains("BBA804")) {
            unitDao.insertOrReplace(unit);
        }
    }

}
