/*
 * Listens for posted system notifications and forwards the title and text of chosen packages to
 * the band through BleHelper. onNotificationPosted hands each notification to forwardNotification,
 * which filters by package and content. setPushMessage then fills per-package header, phone and
 * type fields. setDataDetail splits the text into frames with ParseMessagePush and sends them one
 * at a time. The packageName field is overwritten for each notification and read later in the same
 * call; removals are ignored.
 */
package com.renvedor.wristband;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.bean.ANCSMessage;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.ble.parse.ParseMessagePush;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/****
 * 通知获取服务
 *
 ***/
public class NotificationServices extends NotificationListenerService {
    private String TAG = "NotificationServices";
    private static final String FACEBOOK_KATANA = "com.facebook.katana";
    private static final String FACEBOOK_ORCA = "com.facebook.orca";
    private static final String INSTAGRAM = "com.instagram.android";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QQ_TIM = "com.tencent.tim";
    private static final String QQ_LITE = "com.tencent.qqlite";
    private static final String QQ_QQI = "com.tencent.mobileqqi";
    private static final String WQ = "com.tencent.mm";
    private static final String TWITTER = "com.twitter.android";
    private static final String WHATAPP = "com.whatsapp";
    /**
     * Its starting value is replaced by the notification's package before forwardNotification
     * reads it.
     */
    private String packageName = "notifyPackageName";

    public NotificationServices() {
        super();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        forwardNotification(getBaseContext(), sbn);
    }

    public void forwardNotification(Context context, StatusBarNotification sbn) {
        this.packageName = sbn.getPackageName();
        Notification notification = sbn.getNotification();
        String notifyTitle;
        String notifyContent;
        // A notification with a null body, or with an empty title or text, is dropped without
        // sending anything.
        if (notification != null) {
            Bundle extras = notification.extras;
            // Read as CharSequence, so styled text counts as well as a plain String.
            notifyTitle = Objects.toString(extras.getCharSequence(Notification.EXTRA_TITLE), null);
            notifyContent = Objects.toString(extras.getCharSequence(Notification.EXTRA_TEXT), null);
            L.e(TAG, notifyTitle + ":" + notifyContent);

            // Both parts must be non-empty because they are joined as title, ':' and content for
            // the payload. Objects.toString above turns a missing extra into null, which
            // TextUtils.isEmpty treats as empty.
            if (!TextUtils.isEmpty(notifyTitle) && !TextUtils.isEmpty(notifyContent)) {
                //先考虑Facebook、Twitter特殊情况
                if (packageName.equals(FACEBOOK_KATANA) || packageName.equals(FACEBOOK_ORCA)) {
                    if (notification.tickerText == null) {
                        return;
                    }
                }
                // notifyTitle is known to be non-empty here, so the startsWith checks below cannot
                // meet null.
                if (packageName.equals(TWITTER)) {
                    if (notification.tickerText == null) {
                        return;
                    } else {
                        //Twitter有两类通知，一类是正在发送或者已发送的通知，一类是收到Twitter信息的通知，我们只关心后者
                        if (notifyTitle.startsWith("Sending Tweet") || notifyTitle.startsWith("Tweet sent")) {
                            return;
                        }
                    }
                }
                // Packages with no case in setPushMessage reach this call too, but they get an
                // empty ANCSMessage and nothing is sent.
                setPushMessage(context, packageName, notifyTitle + ":" + notifyContent);
            }
        }
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    /**
     * Each case fills the same three fields with a fixed header, a phone value and a per-package
     * type string, then sends the data. The QQ variants share one type, and FACEBOOK_KATANA and
     * FACEBOOK_ORCA share another. The message is returned even when no case matched, with none of
     * its fields set.
     */
    public ANCSMessage setPushMessage(Context context, String packageName, String data) {
        ANCSMessage mMessage = new ANCSMessage();
        switch (packageName) {
            case WQ:
                setWqMessage(mMessage);
                setDataDetail(context, mMessage, data);
                break;
            case QQ:
                setQQMessage(mMessage);
                setDataDetail(context, mMessage, data);
                break;
            case QQ_LITE:
                setQQMessage(mMessage);
                setDataDetail(context, mMessage, data);
                break;
            case QQ_TIM:
                setQQMessage(mMessage);
                setDataDetail(context, mMessage, data);
                break;
            case QQ_QQI:
                setQQMessage(mMessage);
                setDataDetail(context, mMessage, data);
                break;
            case FACEBOOK_KATANA:
                setFaceBook(mMessage);
                setDataDetail(context, mMessage, data);
                break;
            case FACEBOOK_ORCA:
                setFaceBook(mMessage);
                setDataDetail(context, mMessage, data);
                break;
            case TWITTER:
                setTwitter(mMessage);
                setDataDetail(context, mMessage, data);
                break;
            case WHATAPP:
                setWhatapp(mMessage);
                setDataDetail(context, mMessage, data);
                break;
            case INSTAGRAM:
                setInstagram(mMessage);
                setDataDetail(context, mMessage, data);
                break;
        }
        return mMessage;
    }

    /**
     * One ANCSMessage is reused for every frame: each pass overwrites its frame index, frame count
     * and data before sendNotifyMessage builds the bytes. Frames therefore go out in the order
     * getFrameData returns them, and an empty list sends nothing. The preference and connection
     * state are read again for each frame. A frame is sent only if message_push is true and
     * BleHelper.mConnectionState is at least 4 at that moment; otherwise it is skipped silently.
     */
    public void setDataDetail(Context context, ANCSMessage mMessage, String data) {
        List<Map<String, String>> myList = ParseMessagePush.getFrameData(data);
        for (Map<String, String> frame : myList) {
            mMessage.setFrameIndex(frame.get("index_frame"));
            mMessage.setFrameNumber(frame.get("number_frame"));
            mMessage.setData(frame.get("index_data"));
            // Read through the service itself, not through the context parameter.
            boolean isPush = (Boolean) SharedUtil.getParam(this, "message_push", false);
            if (BleHelper.mConnectionState >= 4 && isPush)
                App.getInstance().getBleHelper().sendData(context, ParseMessagePush.sendNotifyMessage(mMessage));
        }
    }


    public void setMmsAncs(ANCSMessage mMessage) {
        mMessage.setHeader("BB6110");
        mMessage.setPhone("00000010");
        mMessage.setMessageType("00000000");
    }

    /**
     * These set* helpers fill only the header, phone and type; setDataDetail fills the frame
     * fields afterwards.
     */
    public void setWqMessage(ANCSMessage mMessage) {
        mMessage.setHeader("BB6110");
        mMessage.setPhone("00000000");
        mMessage.setMessageType("00000001");
    }

    public void setQQMessage(ANCSMessage mMessage) {
        mMessage.setHeader("BB6110");
        mMessage.setPhone("00000000");
        mMessage.setMessageType("00000010");
    }

    public void setFaceBook(ANCSMessage mMessage) {
        mMessage.setHeader("BB6110");
        mMessage.setPhone("00000000");
        mMessage.setMessageType("00000100");
    }

    public void setTwitter(ANCSMessage mMessage) {
        mMessage.setHeader("BB6110");
        mMessage.setPhone("00000000");
        mMessage.setMessageType("00001000");
    }

    public void setWhatapp(ANCSMessage mMessage) {
        mMessage.setHeader("BB6110");
        mMessage.setPhone("00000000");
        mMessage.setMessageType("00010000");
    }

    public void setInstagram(ANCSMessage mMessage) {
        mMessage.setHeader("BB6110");
        mMessage.setPhone("00000000");
        mMessage.setMessageType("00100000");
    }
}
