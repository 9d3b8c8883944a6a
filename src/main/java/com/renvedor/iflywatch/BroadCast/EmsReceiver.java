/*
 * Turns an SMS_RECEIVED broadcast into a start of IntentEmsService. The PDUs of one delivery are
 * decoded with the broadcast's format extra and their bodies joined in order. The first sender
 * address decoded is looked up as a contact name, and the pair is passed in the "displayAction"
 * extra. makIntentFilter builds a filter for the same action at priority Integer.MAX_VALUE.
 */
package com.renvedor.iflywatch.BroadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.renvedor.iflywatch.ble.IntentEmsService;
import com.renvedor.iflywatch.utils.DataUtil;
import com.renvedor.iflywatch.utils.L;

/**
 * 短信广播接收者: an incoming SMS is handed to IntentEmsService as "sender:text", the sender being
 * the contact's name, or the number when no contact matches.
 */
public class EmsReceiver extends BroadcastReceiver {
    private static final String TAG = "EmsReceiver";
    public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A different action, a missing extras bundle or a missing "pdus" array ends the call
        // without starting the service.
        if (!SMS_RECEIVED.equals(intent.getAction())) return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null) return;
        String format = intent.getStringExtra("format");
        String number = null;
        StringBuilder body = new StringBuilder();
        // A long message arrives as several parts of one SMS.
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
            // A PDU that fails to decode is skipped, so the sender comes from the first one that
            // decodes.
            if (message == null) continue;
            if (number == null) number = message.getOriginatingAddress();
            body.append(message.getMessageBody());
        }
        // Without a sender address nothing is sent, even if some text was collected.
        if (TextUtils.isEmpty(number)) return;
        String name = DataUtil.getContactName(context, number);
        if (TextUtils.isEmpty(name)) {
            name = number;
        }
        L.e(TAG, "sms--" + name);
        Intent service = new Intent(context, IntentEmsService.class);
        // For example, a number with no matching contact, "+15550100", and the text "Hi" give
        // "+15550100:Hi".
        service.putExtra("displayAction", name + ":" + body);
        context.startService(service);
    }

    /**
     * 短信广播过滤
     */
    public static IntentFilter makIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SMS_RECEIVED);
        intentFilter.setPriority(Integer.MAX_VALUE);
        return intentFilter;
    }
}
