/*
 * Shows the other-reminder switches, each one bit of the WarnSwitch message, and sends changes to
 * the band. setupView builds rows from the other_alert title and icon arrays and hooks toggles;
 * getAlertData then loads stored switch row 1, expands its hex message into binary chars and opens
 * each row whose bit is '1'. A toggle rewrites one char and saveData re-encodes and sends the
 * switch. Broadcast "BBA708" replies refresh the rows, and "BBA608" replies store the current
 * switch in the database.
 */
package com.renvedor.iflywatch.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.adapter.OtherAlertAdapter;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.OtherAlert;
import com.renvedor.iflywatch.bean.WarnSwitch;
import com.renvedor.iflywatch.ble.parse.ParseWarnSwitch;
import com.renvedor.iflywatch.db.gen.WarnSwitchDao;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OtherWarnActivity extends BaseActivity {
    private static final String TAG = "OtherWarnActivity";
    @InjectView(R.id.other_recycleview)
    RecyclerView otherRecycleview;
    private List<OtherAlert> otherAlertList;
    private OtherAlertAdapter adapter;
    private WarnSwitchDao dao;
    /**
     * Binary digits of the message, most significant first; null until a switch is loaded, and
     * shared by the toggle listener, the loaders and saveData.
     */
    private char[] chars;
    private WarnSwitch warnSwitch;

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
                            // Stores the in-memory switch, including any bits changed by saveData,
                            // so the database is written when the band answers.
                            dao.insertOrReplace(warnSwitch);
                            break;
                        case "BBA708":
                            parseData(data);
                            break;

                    }

            }


        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        registerReceiver(myreceiver);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_other);
        ButterKnife.inject(this);
        // setupView must run first because getAlertData walks otherAlertList and notifies the
        // adapter it creates.
        setupView();
        getAlertData();
    }
    private void setupView() {
        titleManager.setLeftLayout(0,R.mipmap.back);
        titleManager.setTitleTxt(getResources().getString(R.string.other_remind));
        String[] titleStr = getResources().getStringArray(R.array.other_alert);
        TypedArray iconArray =getResources().obtainTypedArray(R.array.other_alert_icon);
        otherAlertList = new ArrayList<>();
        for(int i = 0;i<titleStr.length;i++){
            OtherAlert alert = new OtherAlert();
            alert.setTitle(titleStr[i]);
            // A row with no matching icon entry gets resource id 0.
            alert.setIcon(iconArray.getResourceId(i,0));
            otherAlertList.add(alert);
        }
        iconArray.recycle();
        otherRecycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OtherAlertAdapter(this, otherAlertList);
        otherRecycleview.setAdapter(adapter);
        adapter.setMyCheckedChangeListener(new OtherAlertAdapter.MyCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isOpen) {
                // Toggles before a switch and its bits are loaded send nothing.
                if(warnSwitch!=null&&chars!=null){
                    // Row positions count from the last char, so row 0 is the lowest bit. With
                    // chars "00000101", row 0 reads chars[7]='1', row 1 chars[6]='0' and row 2
                    // chars[5]='1'; position must stay below chars.length.
                    chars[chars.length-1-position] = isOpen?'1':'0';
                    saveData();
                }
            }
        });

    }
    private void getAlertData(){
    dao = App.getInstance().getDaoSession().getWarnSwitchDao();
    if(dao != null){
        warnSwitch = dao.loadByRowId(1);
        if(warnSwitch != null) {
            // The binary string must have at least as many digits as there are rows, since row i
            // reads chars[length-1-i].
            String reg = StringUtil.hexString2binaryString(warnSwitch.getMessage());
            L.e(TAG,reg);
            chars = reg.toCharArray();
            for (int i = 0; i < otherAlertList.size(); i++) {
                OtherAlert alert = otherAlertList.get(i);
                alert.setOpen(chars[chars.length - 1 - i] == '1');
            }
            adapter.notifyDataSetChanged();

        }
    }
}



    private void parseData(String characteristicInfo) {
        // The parsed reply replaces warnSwitch and chars but is not written to the database here;
        // it is stored when a later BBA608 broadcast arrives.
        warnSwitch = ParseWarnSwitch.getWarnStatus(characteristicInfo);
        if(warnSwitch != null){
            String reg = StringUtil.hexString2binaryString(warnSwitch.getMessage());
            L.e(TAG,reg);
            chars=reg.toCharArray();
            for(int i = 0;i<otherAlertList.size();i++){
                OtherAlert alert = otherAlertList.get(i);
                alert.setOpen(chars[chars.length-1-i] == '1');
            }
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(myreceiver!=null){
            unregisterReceiver(myreceiver);
        }
    }

    private void saveData(){
        // The bit chars are turned back into hex for the message, then the whole switch is encoded
        // and sent to the band.
        warnSwitch.setMessage(StringUtil.binaryString2hexString(String.valueOf(chars)));
        bleHelper.sendData(this, ParseWarnSwitch.setWarnStatus(warnSwitch));
    }
}
