/*
 * Gives every screen shared fields set in onCreate: itself as Context, resources, the App, the BLE
 * helper and an inflater. A new TitleManager is built each time a layout id is set. It also adds a
 * one-argument registerReceiver that uses the GATT update filter.
 */
package com.renvedor.iflywatch.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.BroadCast.BleIntentFilter;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.manager.TitleManager;

/**
 * 所有界面的基类: 常用对象, 标题栏, 蓝牙广播注册
 */
public class BaseActivity extends FragmentActivity {

    protected Context ct;
    protected Resources rs;
    protected App app;
    protected BleHelper bleHelper;
    protected BLEService bleService;
    protected LayoutInflater inflater;
    protected TitleManager titleManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ct = this;
        rs = getResources();
        app = App.getInstance();
        // This relies on App.getInstance being set already, which holds because
        // Application.onCreate runs before any activity is created.
        bleHelper = app.getBleHelper();
        inflater = LayoutInflater.from(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // TitleManager is built after the layout is set, so it is created against the new content.
        // titleManager stays null until setContentView(int) is called, because the View overloads
        // are not overridden here.
        titleManager = new TitleManager(this);
    }

    /**
     * 注册蓝牙数据广播
     */
    public void registerReceiver(BroadcastReceiver receiver) {
        // The receiver is registered on this activity, so the caller must still unregister it.
        registerReceiver(receiver, BleIntentFilter.makeGattUpdateIntentFilter());
    }
}
