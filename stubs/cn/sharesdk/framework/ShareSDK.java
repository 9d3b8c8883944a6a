// Stand-in for the ShareSDK share framework (outside code): keeps the application context and
// gives the WeChat platforms by name. Written from the app's callers (ui/MainActivity,
// manager/ShareManager).
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final String TAG = "ShareSDK";

    private static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    /** This stand-in keeps no cache; only logs. */
    public static void deleteCache() {
        Log.i(TAG, "deleteCache");
    }

    /** The platform of that name, or null for a name this stand-in does not know. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(sContext);
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(sContext);
        }
        return null;
    }
}
