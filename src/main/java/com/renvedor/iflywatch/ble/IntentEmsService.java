/*
 * Sends the "displayAction" text of each incoming Intent to the band as one or more notification
 * frames. onHandleIntent creates a new ANCSMessage and sets its fixed header, phone and
 * message-type fields in setMms. setDataFrame then splits the text with
 * ParseMessagePush.getFrameData and, for each frame, sends ParseMessagePush.sendNotifyMessage
 * output through the app's BLE helper, but only when the "message_push" preference is true.
 */
package com.renvedor.iflywatch.ble;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.bean.ANCSMessage;
import com.renvedor.iflywatch.ble.parse.ParseMessagePush;
import com.renvedor.iflywatch.utils.SharedUtil;

import java.util.List;
import java.util.Map;

public class IntentEmsService extends IntentService {
  /**
   * Replaced on every intent. IntentService handles intents one at a time on a single worker
   * thread, so one call never sees another's message.
   */
  ANCSMessage ancsMessage;

    public IntentEmsService() {
        super("IntentEmsService");
    }
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        ancsMessage=new ANCSMessage();
        setMms(ancsMessage);
        String displayText=intent.getStringExtra("displayAction");
       setDataFrame(this,ancsMessage,displayText);
    }

    public   void  setMms(ANCSMessage ancsMessage){
        ancsMessage.setHeader("BB6110");
        ancsMessage.setPhone("00000010");
        ancsMessage.setMessageType("00000000");
    }

    public void setDataFrame(Context context, ANCSMessage ancsMessage, String displayText){
        List<Map<String,String>> frames=ParseMessagePush.getFrameData(displayText);
        // Read once before the loop, with false as the default when the preference is unset. When
        // it is false, frames are still split but none are sent.
        boolean isPush=(Boolean) SharedUtil.getParam(context,"message_push",false);
        for(Map<String,String> frame:frames) {
            // The same ANCSMessage is overwritten for each frame, so it must be encoded and sent
            // inside the loop before the next frame replaces its index, count and data.
            ancsMessage.setFrameIndex(frame.get("index_frame"));
            ancsMessage.setFrameNumber(frame.get("number_frame"));
            ancsMessage.setData(frame.get("index_data"));
            if(isPush){
                App.getInstance().getBleHelper().sendData(context, ParseMessagePush.sendNotifyMessage(ancsMessage));
            }
        }
    }
}
