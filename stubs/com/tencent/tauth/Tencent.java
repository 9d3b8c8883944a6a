// Stand-in for the Tencent QQ open SDK (outside code): shareToQQ hands the local image
// ("imageLocalUrl") to the first installed QQ client with an ACTION_SEND intent (EXTRA_STREAM =
// file Uri) and reports to the IUiListener. Written from the app's callers (App.mTencent,
// manager/ShareManager).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;

public class Tencent {

    private static final String TAG = "Tencent";

    /** QQ clients that take a share, first installed one wins (as ShareManager checks them). */
    private static final String[] QQ_PACKAGES = {
            "com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.tim", "com.tencent.mobileqqi"};

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Shares the image at params "imageLocalUrl" to QQ ("cflag" 1, the QZone flag, goes to the
     * same QQ client: a plain ACTION_SEND cannot tell them apart).
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String path = params.getString("imageLocalUrl");
        String target = QQ_PACKAGES[0];
        for (String p : QQ_PACKAGES) {
            try {
                activity.getPackageManager().getApplicationInfo(p, 0);
                target = p;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                // try the next client
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.setPackage(target);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // ActivityNotFoundException when the client takes no image, or a bad path
            Log.e(TAG, "shareToQQ (app " + appId + ") failed: " + e);
            listener.onError(new UiError());
            return;
        }
        Log.i(TAG, "shareToQQ (app " + appId + ") started in " + target + ": " + path);
        listener.onComplete(intent);
    }
}
