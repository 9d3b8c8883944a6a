/*
 * Wraps a BroadcastReceiver that logs incoming SMS while a device link is up, and adds a static
 * builder for the filter of device-link actions. Constructing a BleIntentFilter creates one
 * Myreceiver, which callers must register themselves, since nothing here registers it. The filter
 * from makeGattUpdateIntentFilter holds the link, sync, upload and firmware actions but not the
 * SMS action. So the SMS branch of Myreceiver runs only when the receiver is registered with a
 * filter that includes that action.
 */
package com.renvedor.iflywatch.BroadCast;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.widget.LoadDataDialog;

public class BleIntentFilter {

    public LoadDataDialog loadDataDialog;

    public BleIntentFilter(Context context) {
        // Myreceiver is an inner class, so each instance keeps a reference to this BleIntentFilter
        // as well as to the given context.
        myreceiver = new Myreceiver(context);
    }

    public Myreceiver myreceiver;

    /**
     * Static and stateless, so each call returns a fresh filter that can be given to any receiver.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadCastInformation.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BroadCastInformation.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BroadCastInformation.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BroadCastInformation.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(BroadCastInformation.ACTION_DATA_SYNCHRONIZATION_START);
        intentFilter.addAction(BroadCastInformation.ACTION_DATA_SYNCHRONIZATION_FINISH);
        intentFilter.addAction(BroadCastInformation.ACTION_RECIVER_DATA);
        intentFilter.addAction(BroadCastInformation.SYNCHRONIZE_HEARTRATE_SUCCESS);
        intentFilter.addAction(BroadCastInformation.SYNCHRONIZE_UV_SUCCESS);
        intentFilter.addAction(BroadCastInformation.ACTION_PUSH_DATA);
        intentFilter.addAction(BroadCastInformation.ACTION_DFU_START);
        intentFilter.addAction(BroadCastInformation.ACTION_GATT_SERVICES_FAILD);
        intentFilter.addAction(BroadCastInformation.ACTION_RECIVER_PROGRESS);
        intentFilter.addAction(BroadCastInformation.ACTION_UPLOAD_SUCCESS);
        intentFilter.addAction(BroadCastInformation.ACTION_UPLOAD_FAIL);
        // These literal action strings sit beside the constants of similar names, so a receiver
        // registered with this filter hears both sets of actions.
        intentFilter.addAction("bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("bluetooth.le.enable_tx_notification");
        intentFilter.addAction(BroadCastInformation.FIRMWARE_UPGRADE);
        intentFilter.addAction(BroadCastInformation.ACTION_ClEAR_DATA);
        return intentFilter;

    }


    //广播接收器
    public class Myreceiver extends BroadcastReceiver {
        Context context;

        public Myreceiver(Context context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BroadCastInformation.ACTION_FILTER_MESSAGE: //来消息
                    // Returns at once when the shared BLE helper reports a disconnected link, so
                    // messages that arrive while no device is connected are ignored.
                    if (App.getInstance().getBleHelper().mConnectionState == BluetoothProfile.STATE_DISCONNECTED) return;
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // The pdus extra holds one raw byte[] PDU per message part, so a
                        // multi-part text is logged part by part, one line for each.
                        Object[] smsObj = (Object[]) bundle.get("pdus");
                        for (Object object : smsObj) {
                            SmsMessage msg = SmsMessage.createFromPdu((byte[]) object);
                            Log.i("短信", "number:" + msg.getOriginatingAddress() + "   body:" + msg.getDisplayMessageBody());
                        }
                    }
                    break;
                case BroadCastInformation.ACTION_GATT_DISCONNECTED:
                    break;
                case BroadCastInformation.ACTION_GATT_SERVICES_DISCOVERED:
                    break;
                case BroadCastInformation.ACTION_RECIVER_DATA:
                    break;
            }
        }
    }
}
