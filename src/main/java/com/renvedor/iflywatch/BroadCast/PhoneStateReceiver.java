/*
 * Watches the phone's call state and mirrors it to the connected watch over BLE. On ringing, it
 * resolves the caller's contact name, falling back to the number, and sends it in frames through
 * setPhoneNumber and sendFrames. When an incoming call is answered or ends, it sends a fixed
 * command string instead. The static incomingFlag links these broadcasts: it is set on ringing and
 * cleared only by an outgoing-call broadcast. The answer and end commands are sent only while it
 * is true.
 */
package com.renvedor.iflywatch.BroadCast;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.bean.ANCSMessage;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.ble.parse.ParseMessagePush;
import com.renvedor.iflywatch.utils.DataUtil;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;

import java.util.List;
import java.util.Map;

/**
 * 手机通话状态监听广播接收者
 */

public class PhoneStateReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneStatReceiver";

    public final static String B_PHONE_STATE = "android.intent.action.PHONE_STATE";
    /**
     * Static so the call state survives between broadcasts, which may each be delivered to a
     * different receiver instance.
     */
    private static boolean incomingFlag = false;
    private static String incoming_number = "";
    private static String phoneName = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        //拨打电话广播
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            incomingFlag = false;
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Log.i(TAG, "call OUT:" + phoneNumber);
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The state comes from TelephonyManager rather than from the intent, so any broadcast
            // that is not an outgoing call is handled by the current call state.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING://电话来电 响铃
                    incomingFlag = true;//标识 当前是来电
                    incoming_number = intent.getStringExtra("incoming_number");
                    L.i(TAG, "RINGINGNumber:" + incoming_number);
                    // A null number skips the push entirely, and an empty contact name falls back
                    // to the raw number.
                    if (incoming_number != null) {
                        phoneName = DataUtil.getContactName(context, incoming_number);
                        if (TextUtils.isEmpty(phoneName)) {
                            phoneName = incoming_number;
                        }
                        setPhoneNumber(context, phoneName);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: //摘机（拨打电话 接听电话）
                    if (incomingFlag) {//本次通话是来电
                        // With the watch disconnected the method returns without sending, and the
                        // flag is left as it is.
                        if (BleHelper.mConnectionState == BluetoothProfile.STATE_DISCONNECTED) return;
                        Log.i(TAG, "CALL_STATE_OFFHOOK");
                        App.getInstance().getBleHelper().sendData(context, "BB620206A5");
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE: //空闲（挂断电话,未接来电）
                    if (incomingFlag) {
                        if (BleHelper.mConnectionState == BluetoothProfile.STATE_DISCONNECTED) return;
                        L.i(TAG, "incoming IDLE");
                        //通知设备目前是非接电话
                        App.getInstance().getBleHelper().sendData(context, "BB620207A5");
                    }
                    break;
            }
        }
    }


    /***
     * 组装电话状态
     ***/
    public ANCSMessage setPhoneNumber(Context context, String data) {
        // The header, phone and message-type fields are the same for every call notification; only
        // the frame fields change, in sendFrames.
        ANCSMessage ancsMessage = new ANCSMessage();
        ancsMessage.setHeader("BB6110");
        ancsMessage.setPhone("00000001");
        ancsMessage.setMessageType("00000000");
        sendFrames(context, ancsMessage, data);
        return ancsMessage;
    }

    /***
     *  设置分帧数据
     ***/
    public void sendFrames(Context context, ANCSMessage ancsMessage, String data) {
        // Each map from getFrameData supplies index_frame, number_frame and index_data. The same
        // ANCSMessage is overwritten for each frame and serialized before the next one overwrites
        // it.
        List<Map<String, String>> myList = ParseMessagePush.getFrameData(data);
        // The message_push setting is read once and defaults to false, so nothing is sent unless
        // it was enabled; the connection is rechecked for each frame.
        boolean isPush = (boolean) SharedUtil.getParam(context, "message_push", false);
        for (Map<String, String> frame : myList) {
            ancsMessage.setFrameIndex(frame.get("index_frame"));
            ancsMessage.setFrameNumber(frame.get("number_frame"));
            ancsMessage.setData(frame.get("index_data"));
            if (BleHelper.mConnectionState != BluetoothProfile.STATE_DISCONNECTED && isPush)
                App.getInstance().getBleHelper().sendData(context, ParseMessagePush.sendNotifyMessage(ancsMessage));
        }
    }

    /**
     * 电话广播过滤
     */
    public IntentFilter makIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.setPriority(Integer.MAX_VALUE);
        // This second call replaces the first, so the filter's priority ends up as 9999.
        intentFilter.setPriority(9999);
        return intentFilter;
    }

}
