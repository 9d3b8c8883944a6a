// Stand-in for the ShareSDK share framework (outside code): a platform hands the image file to its
// app's package with an ACTION_SEND intent (EXTRA_STREAM = file Uri) and reports to the listener.
// Written from the app's callers (manager/ShareManager).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public abstract class Platform {

    /** Action code given to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private static final String TAG = "ShareSDK";

    private final Context context;
    private final String name;
    private final String packageName;
    private PlatformActionListener listener;

    /**
     * @param context     application context from ShareSDK.initSDK (null if it was not called)
     * @param name        platform name
     * @param packageName package of the app that receives the share
     */
    protected Platform(Context context, String name, String packageName) {
        this.context = context;
        this.name = name;
        this.packageName = packageName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Starts ACTION_SEND of the image at params' image path in the platform's package. Reports
     * onComplete(ACTION_SHARE) once the target activity was started, onError otherwise.
     */
    public void share(ShareParams params) {
        try {
            if (context == null) {
                throw new IllegalStateException("ShareSDK.initSDK was not called");
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getImagePath())));
            intent.setPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // ActivityNotFoundException when the app takes no image, or a bad path
            Log.e(TAG, name + " share failed: " + e);
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        Log.i(TAG, name + " share started: " + params.getImagePath());
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What to share: a local image file. */
    public static class ShareParams {
        private String imagePath;

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
