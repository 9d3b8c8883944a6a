/*
 * Shows a share panel as a focusable PopupWindow and handles clicks on its buttons itself. Cancel
 * only closes the panel. Any other button first renders the activity's window into a bitmap and
 * writes it as a JPEG into ShareManager.CACHE_DIR. It then closes the panel and hands the activity
 * and file path to the ShareManager method that matches the button.
 */
package com.renvedor.iflywatch.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.manager.ShareManager;
import com.renvedor.iflywatch.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享弹窗: 点击平台后截取当前界面, 存到 ShareManager.CACHE_DIR, 交给 ShareManager 对应的方法分享.
 * 弹窗是内部的 PopupWindow: 若继承 PopupWindow, 调用方 showAtLocation(findViewById(..), ...) 会在
 * showAtLocation(View, ..) 和 showAtLocation(IBinder, ..) 之间有歧义 (findViewById 为泛型时), 不能编译.
 */
public class ShareDialog implements View.OnClickListener {

    private static final String TAG = "ShareDialog";
    /**
     * Every id here must exist in the popup_share layout, since the constructor sets a listener on
     * each without a null check; the cancel id is included so onClick can handle it.
     */
    private static final int[] BUTTON_IDS = {R.id.share_wechat, R.id.share_moments, R.id.share_qq,
            R.id.share_qzone, R.id.share_facebook, R.id.share_messenger, R.id.share_twitter,
            R.id.share_skype, R.id.share_whatsapp, R.id.share_instagram, R.id.share_cancel};

    private Activity activity;
    private PopupWindow popupWindow;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_share, null);
        for (int id : BUTTON_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Full width, as tall as its content, and focusable (last argument true).
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background, here transparent, lets touches outside the popup and the Back key
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_cancel) {
            dismiss();
            return;
        }
        // 弹窗是单独的窗口, 截图里没有它
        String path = screenshot();
        dismiss();
        // An id without a case here shares nothing.
        switch (v.getId()) {
            case R.id.share_wechat:
                ShareManager.WeChart(activity, path);
                break;
            case R.id.share_moments:
                ShareManager.WechatMoments(activity, path);
                break;
            case R.id.share_qq:
                ShareManager.QQ(activity, path);
                break;
            case R.id.share_qzone:
                ShareManager.QZone(activity, path);
                break;
            case R.id.share_facebook:
                ShareManager.Facebook(activity, path);
                break;
            case R.id.share_messenger:
                ShareManager.FacebookMessenger(activity, path);
                break;
            case R.id.share_twitter:
                ShareManager.Twitter(activity, path);
                break;
            case R.id.share_skype:
                ShareManager.Skype(activity, path);
                break;
            case R.id.share_whatsapp:
                ShareManager.WhatsApp(activity, path);
                break;
            case R.id.share_instagram:
                ShareManager.Instagram(activity, path);
                break;
        }
    }

    /**
     * 截取 activity 的 decor view 存为 JPEG, 返回文件路径
     */
    private String screenshot() {
        View decorView = activity.getWindow().getDecorView();
        // The bitmap has the decor view's full size at 4 bytes a pixel, about 8.3 MB for 1080 by
        // 1920. A view not yet laid out has zero size, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        File dir = new File(ShareManager.CACHE_DIR);
        // mkdirs returns false when the folder already exists, so its result is not checked;
        // opening the stream fails anyway if the folder is missing.
        dir.mkdirs();
        // A fixed name, so each share overwrites the previous screenshot.
        File file = new File(dir, "share_screenshot.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 of 100; JPEG drops the alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            L.e(TAG, "screenshot--" + e.getMessage());
        } finally {
            // The stream is closed in finally even if compress fails.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    L.e(TAG, "screenshot--" + e.getMessage());
                }
            }
        }
        L.e(TAG, "screenshot--" + file.getAbsolutePath());
        // The path is returned whether or not the write succeeded; write errors are only logged.
        return file.getAbsolutePath();
    }
}
