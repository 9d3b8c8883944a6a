/*
 * Lets the user pick one of two time options and sends the choice to the watch over BLE. On
 * creation the activity loads the Unit row with id 1 from the database and highlights the matching
 * text view. A click updates the in-memory Unit and sends it, encoded by ParseUnit.setUnit,
 * through bleHelper. The database row is rewritten only later, when the receiver gets a reply on
 * action.reciver.data_f5 that contains BBA804, so unit and unitDao are shared by the click path
 * and the reply path.
 */
package com.renvedor.iflywatch.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.Unit;
import com.renvedor.iflywatch.ble.parse.ParseUnit;
import com.renvedor.iflywatch.db.gen.UnitDao;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.widget.LoadDataDialog;

public class TimeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TimeActivity";
    @InjectView(R.id.time_unit_1_txt)
    TextView timeUnit1Txt;
    @InjectView(R.id.time_unit_2_txt)
    TextView timeUnit2Txt;

    private UnitDao unitDao;
    private Unit unit;
    public LoadDataDialog loadDataDialog;

    /**
     * Passes device data broadcasts to parseResult and ignores every other action.
     */
    private BroadcastReceiver               myreceiver = new BroadcastReceiver()
    {   @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action)
        {
            case "action.reciver.data_f5":
            {
                String data = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                parseResult(data);
                break;
            }
            default:break;

        }

    }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(myreceiver);
        setContentView(R.layout.activity_menu_time);
        // Views must be injected after setContentView and before setupView, because setupView
        // attaches listeners to them.
        ButterKnife.inject(this);
        setupView();
        loadingData();
    }

    private void setupView() {
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(getResources().getString(R.string.time));
        timeUnit1Txt.setOnClickListener(this);
        timeUnit2Txt.setOnClickListener(this);
        loadDataDialog=new LoadDataDialog(this);
        loadDataDialog.setMsgVisibility(View.GONE);
    }

    private void loadingData() {
        unitDao = App.getInstance().getDaoSession().getUnitDao();
        // Only row id 1 is read. If it is absent, unit stays null, so clicks still move the
        // highlight but send nothing.
        unit = unitDao.loadByRowId(1L);
        if( unit !=null)
        {
            // Option 1 is highlighted for code 00 and option 2 for code 01; any other code leaves
            // both unselected.
            timeUnit1Txt.setSelected(unit.getTimeUnit().equals("00"));
            timeUnit2Txt.setSelected(unit.getTimeUnit().equals("01"));
        }

    }

    private void saveData() {
        String requestData = ParseUnit.setUnit(unit);
        bleHelper.sendData(this, requestData);
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myreceiver);
        // Clears the injected view fields once the activity is being destroyed.
        ButterKnife.reset(this);
    }

    public void unSelected() {
        timeUnit1Txt.setSelected(false);
        timeUnit2Txt.setSelected(false);
    }

    /**
     * Stores the pending unit only when the reply text contains BBA804, so a choice the device
     * never acknowledges stays out of the database.
     */
    private void parseResult( String result) {
        if (result.contains("BBA804")) {
            L.e("unit --insert-- ", String.valueOf(unitDao.insertOrReplace(unit)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_unit_1_txt:
                unSelected();
                timeUnit1Txt.setSelected(true);
                if (unit != null) {
                    unit.setTimeUnit("00");
                    saveData();
                }
                break;
            case R.id.time_unit_2_txt:
                unSelected();
                timeUnit2Txt.setSelected(true);
                if (unit != null) {
                    unit.setTimeUnit("01");
                    saveData();
                }
                break;
        }
    }

}
