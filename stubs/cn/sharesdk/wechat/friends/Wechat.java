// Stand-in for ShareSDK's WeChat friends platform (outside code): shares to the WeChat app
// (com.tencent.mm) through Platform's ACTION_SEND. Written from the app's callers (manager/ShareManager).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, NAME, "com.tencent.mm");
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
