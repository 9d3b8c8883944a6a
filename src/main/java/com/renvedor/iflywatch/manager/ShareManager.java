/*
 * Shares a local image file to social apps. Each entry point first checks that the target app's
 * package is installed, and shows a centred not-installed toast if it is not. QQ and QZone go
 * through the Tencent SDK instance held by App, WeChat and Moments go through ShareSDK platforms,
 * and the other apps use an ACTION_SEND chooser restricted to the app's package. The two listener
 * classes turn SDK callbacks into success, error or cancel toasts on the context they were created
 * with. All methods are static.
 */
package com.renvedor.iflywatch.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.utils.T;

import java.io.File;
import java.util.HashMap;

public class ShareManager {

    /**
     * Computed once, when the class loads, from the external storage root.
     */
    public static String CACHE_DIR = Environment.getExternalStorageDirectory() + "/Cache/";//储存文件的路径

    public static void share() {
    }

    /**
     * Works for any package name, not only QQ. It returns true only when getApplicationInfo finds
     * the package, and false for null, empty or unknown names; the NameNotFoundException is
     * swallowed.
     */
    public static boolean checkQQExist(Context context, String packageName) {
        boolean result = false;
        if (packageName != null && !"".equals(packageName)) {
            try {
                // This flag also matches packages that were removed but kept their data, so such
                // an app can count as installed.
                context.getPackageManager()
                        .getApplicationInfo(packageName,
                                PackageManager.GET_UNINSTALLED_PACKAGES);
                result = true;

            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return result;
    }

    public static void QQ(Activity context, String url) {
        // Any one of the four QQ-family packages being present is enough to go on to the SDK
        // share.
        if (!checkQQExist(context, "com.tencent.mobileqq") && !checkQQExist(context, "com.tencent.qqlite") && !checkQQExist(context, "com.tencent.tim") && !checkQQExist(context, "com.tencent.mobileqqi")) {
            T.showCenter(context, context.getResources().getString(R.string.not_install));
        } else {
            // url is passed as a local image path, and appName is left empty.
            Bundle params = new Bundle();
            params.putString("imageLocalUrl", url);
            params.putString("appName", "");
            params.putInt("req_type", 5);
            // A new listener per call captures this activity, so the result toasts appear on it.
            App.mTencent.shareToQQ(context, params, new BaseUiListener(context));

        }
    }

    public static void QZone(Activity context, String url) {
        if (!checkQQExist(context, "com.tencent.mobileqq") && !checkQQExist(context, "com.tencent.qqlite") && !checkQQExist(context, "com.tencent.tim") && !checkQQExist(context, "com.tencent.mobileqqi")) {
            T.showCenter(context, context.getResources().getString(R.string.not_install));
        } else {
            Bundle params = new Bundle();
            params.putString("imageLocalUrl", url);
            params.putString("appName", "");
            // Same bundle as QQ plus cflag 1; the rest of the call is identical.
            params.putInt("cflag", 1);
            params.putInt("req_type", 5);
            App.mTencent.shareToQQ(context, params, new BaseUiListener(context));

        }
    }

    public static void WeChart(Context context, String url) {
        if (!checkQQExist(context, "com.tencent.mm")) {
            T.showCenter(context, context.getResources().getString(R.string.not_install));
        } else {
            // Clears the ShareSDK cache before the WeChat share; WechatMoments does not do this
            // step.
            ShareSDK.deleteCache();
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setImagePath(url);
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            // The listener is attached before share so the result callbacks reach PaListener.
            platform.setPlatformActionListener(new PaListener(context, Wechat.NAME));
            platform.share(sp);
        }
    }

    public static void WechatMoments(Context context, String url) {
        if (!checkQQExist(context, "com.tencent.mm")) {
            T.showCenter(context, context.getResources().getString(R.string.not_install));
        } else {
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setImagePath(url);
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            platform.setPlatformActionListener(new PaListener(context, WechatMoments.NAME));
            platform.share(sp);
        }
    }

    /**
     * Facebook, Messenger, Twitter, Skype, WhatsApp and Instagram differ only in the package name
     * that is checked and passed to initShareIntent.
     */
    public static void Facebook(Context context, String url) {
        if (!checkQQExist(context, "com.facebook.katana")) {
            T.showCenter(context, context.getResources().getString(R.string.not_install));

        } else {
            initShareIntent(context, "com.facebook.katana", url);
        }
    }

    public static void FacebookMessenger(Context context, String url) {
        if (!checkQQExist(context, "com.facebook.orca")) {
            T.showCenter(context, context.getResources().getString(R.string.not_install));

        } else {
            initShareIntent(context, "com.facebook.orca", url);
        }
    }

    public static void Twitter(Context context, String url) {
        if (!checkQQExist(context, "com.twitter.android")) {
            T.showCenter(context, context.getResources().getString(R.string.not_install));

        } else {
            initShareIntent(context, "com.twitter.android", url);
        }
    }

    /**
     * Targets an explicit activity class instead of a package and sets no MIME type, unlike
     * initShareIntent; it still wraps the intent in a chooser.
     */
    private static void intentShare(Context context, String packageName, String className, String path) {
        File filePhoto = new File(path);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setClassName(packageName, className);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "your text");
        Uri imgUri = Uri.fromFile(filePhoto);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);

        context.startActivity(Intent.createChooser(shareIntent, "Select"));
    }

    public static void Skype(Context context, String url) {
        if (!checkQQExist(context, "com.skype.raider")) {
            T.showCenter(context, context.getResources().getString(R.string.not_install));

        } else {
            initShareIntent(context, "com.skype.raider", url);
        }
    }

    public static void WhatsApp(Context context, String url) {
        if (!checkQQExist(context, "com.whatsapp")) {
            T.showCenter(context, context.getResources().getString(R.string.not_install));

        } else {
            initShareIntent(context, "com.whatsapp", url);
        }
    }

    public static void Instagram(Context context, String url) {
        if (!checkQQExist(context, "com.instagram.android")) {
            T.showCenter(context, context.getResources().getString(R.string.not_install));

        } else {
            initShareIntent(context, "com.instagram.android", url);
        }
    }

    /**
     * Sends the file as an image/jpeg stream with placeholder subject and text. setPackage limits
     * the chooser to the given app, and the path becomes a file: URI through Uri.fromFile.
     */
    private static void initShareIntent(Context context, String packageName, String url) {
        File filePhoto = new File(url);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "your text");
        Uri imgUri = Uri.fromFile(filePhoto);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        shareIntent.setPackage(packageName);
        context.startActivity(Intent.createChooser(shareIntent, "Select"));
    }

    /**
     * Maps ShareSDK callbacks to toasts, using the context and platform name given when it is
     * created.
     */
    private static class PaListener implements PlatformActionListener {

        private Context context;
        private String paName;

        public PaListener(Context context, String paName) {
            this.context = context;
            this.paName = paName;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            // Only share actions produce a toast here; action code 1 is checked separately below,
            // and other codes are ignored.
            if (action == Platform.ACTION_SHARE) {
                //成功
                T.showCenter(context, context.getResources().getString(R.string.share_success));

            }
            if (action == 1) {
                T.showCenter(context, context.getResources().getString(R.string.share_success));

            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // Errors for non-share actions are dropped; the throwable is neither shown nor logged.
            if (action == Platform.ACTION_SHARE) {
                //失败
                T.showCenter(context, context.getResources().getString(R.string.share_error));

            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (action == Platform.ACTION_SHARE) {
                //取消
                T.showCenter(context, context.getResources().getString(R.string.share_cancel));

            }
        }
    }


    /**
     * Tencent SDK counterpart of PaListener. Every callback shows a toast, with no check of the
     * response or error details.
     */
    private static class BaseUiListener implements IUiListener {
        private Context context;
        public BaseUiListener(Context mContext) {
            this.context = mContext;
        }

        @Override
        public void onComplete(Object response) {
            T.showCenter(context, context.getResources().getString(R.string.share_success));
        }

        @Override
        public void onError(UiError e) {
            T.showCenter(context, context.getResources().getString(R.string.share_error));
        }

        @Override
        public void onCancel() {
            T.showCenter(context, context.getResources().getString(R.string.share_cancel));
        }


    }

}
