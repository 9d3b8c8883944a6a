/*
 * Turns Bluetooth adapter power changes into Handler messages for the component that built the
 * receiver. Register it with the filter from makeFilter. onReceive reads the adapter state extra
 * and posts BLUETOOTH_STATE_ON when the adapter is fully on, and BLUETOOTH_STATE_OFF as soon as it
 * starts turning off.
 */
package com.renvedor.iflywatch.BroadCast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.renvedor.iflywatch.utils.L;

public class BluetoothReceiver extends BroadcastReceiver {

    private static final String TAG = "BluetoothReceiver";

    /**
     * Message.what codes posted to the handler; the receiving Handler must switch on these values
     * to react.
     */
    public static final int BLUETOOTH_STATE_ON = 2000;
    public static final int BLUETOOTH_STATE_OFF = 2001;
    private Context mContext;
    /**
     * Messages are handled on this handler's looper thread, and it must be non-null before an ON
     * or TURNING_OFF broadcast arrives.
     */
    private Handler mHandler;

    public BluetoothReceiver(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        L.e(TAG,"onReceive---------" + action);
        switch (intent.getAction()) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing extra yields 0, which matches none of the adapter states below, so
                // such a broadcast is only logged.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        L.e("onReceive---------STATE_TURNING_ON");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        L.e("onReceive---------STATE_ON");
                        Message onMsg = Message.obtain();
                        onMsg.what = BLUETOOTH_STATE_ON;
                        mHandler.sendMessage(onMsg);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        L.e("onReceive---------STATE_OFF");
                        break;
                    // The off message goes out at TURNING_OFF, so the handler hears of it before
                    // the adapter finishes shutting down, while STATE_OFF itself only logs.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        L.e("onReceive---------STATE_TURNING_OFF");
                        Message offMsg = Message.obtain();
                        offMsg.what = BLUETOOTH_STATE_OFF;
                        mHandler.sendMessage(offMsg);
                        break;
                }
                break;
        }
    }

    public static IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }
}
