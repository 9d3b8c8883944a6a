/*
 * Runs the Nordic DFU library's service, changing only which screen a tap on its notification
 * opens.
 */
package com.renvedor.iflywatch.dfu;

import android.app.Activity;

import com.renvedor.iflywatch.ui.FirmUpdateActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic DFU 服务: 升级通知点击后回到固件升级界面
 */
public class DFUService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return FirmUpdateActivity.class;
    }
}
