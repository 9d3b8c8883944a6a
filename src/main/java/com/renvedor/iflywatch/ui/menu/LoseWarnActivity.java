/*
 * Shows the band anti-lost alert switch and sends changes to the band. onCreate registers the
 * receiver, binds views, takes the shared BleHelper and loads stored switch row 1 to set the
 * button. A click flips the button and sends the whole switch with the anti-lost field set.
 * "action.reciver.data_f5" broadcasts starting with "BBA608" are parsed, stored and shown on the
 * button. The receiver is removed in onDestroy.
 */
package com.renvedor.iflywatch.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.WarnSwitch;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.ble.parse.ParseWarnSwitch;
import com.renvedor.iflywatch.db.gen.WarnSwitchDao;
import com.renvedor.iflywatch.utils.L;

public class LoseWarnActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.band_lost_btn)
    Button bandLostBtn;
    private final String TAG=getClass().getName();
    private WarnSwitch warnSwitch;
    private WarnSwitchDao dao;
/**
 * Only the data_f5 action with a "BBA608" prefix is handled; other actions and prefixes are
 * ignored. The extra must hold at least six characters for the prefix check.
 */
public BroadcastReceiver myreceiver =new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action){
            case "action.reciver.data_f5":
                String data =intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                String flag=data.substring(0,6);
                switch (flag) {
                    case "BBA608":
                        L.e(TAG,data);
                        parseWarnData(data);
                        break;

                }

        }


    }
};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_lose);
        registerReceiver(myreceiver);
        ButterKnife.inject(this);
        // Assigns the inherited bleHelper field, which setLoseAlert later uses to send requests.
        bleHelper=BleHelper.inistance(this);
        setupView();
        getWarnData();
    }

    private void setupView() {
        titleManager.setLeftLayout(0,R.mipmap.back);
        titleManager.setTitleTxt(getResources().getString(R.string.func_loss));

        bandLostBtn.setOnClickListener(this);

    }
    private void getWarnData() {
        dao = App.getInstance().getDaoSession().getWarnSwitchDao();
        if(dao != null){
            // Row id 1 is the single switch row that OtherWarnActivity also reads and writes. If
            // no row exists, warnSwitch stays null.
            warnSwitch = dao.loadByRowId(1);
            if(warnSwitch != null){
                // Only "AA" counts as on; any other value, e.g. "55", leaves the button
                // unselected.
                bandLostBtn.setSelected(warnSwitch.getAnitLostBand().equals("AA"));
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(myreceiver!=null){
            unregisterReceiver(myreceiver);
        }
    }
    private void setLoseAlert(boolean isChecked){
        // true writes "AA" and false writes "55". Only the in-memory switch changes here; the
        // database row is replaced when the band's BBA608 reply is parsed.
        warnSwitch.setAnitLostBand(isChecked?"AA":"55");
        String request = ParseWarnSwitch.setWarnStatus(warnSwitch);
        L.e(TAG, "request--" + request);
        bleHelper.sendData(this, request);
    }

    private void parseWarnData(String characteristicInfo){
        warnSwitch = ParseWarnSwitch.getWarnStatus(characteristicInfo);
        // The parsed reply replaces the stored row so later screens load the band's own state.
        dao.insertOrReplace(warnSwitch);
        if(warnSwitch!=null){
            bandLostBtn.setSelected(warnSwitch.getAnitLostBand().equals("AA"));
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.band_lost_btn:
                // With no stored switch row there is nothing to send, so the button stays as it is.
                if(warnSwitch == null){
                    break;
                }
                // The selection is flipped first, so setLoseAlert receives the new state.
                bandLostBtn.setSelected(!bandLostBtn.isSelected());
                setLoseAlert(bandLostBtn.isSelected());
                break;
        }
    }
}
