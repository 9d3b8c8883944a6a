/*
 * A camera screen driven both by its own buttons and by the band. A broadcast whose data starts
 * with "BBD301" either takes a shot one second later (status "AA") or replies "BB520255A5", stores
 * the status and closes (status "55"). CameraContainer takes each picture and calls back
 * onTakePictureEnd and onAnimtionEnd with bitmaps for the thumbnail button. The shutter is
 * disabled from each shot until one of those callbacks runs. On resume, loadAlbum shows the last
 * thumbnail whose photo still exists in the camera folder.
 */
package com.renvedor.iflywatch.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.linj.FileOperateUtil;
import com.linj.album.view.FilterImageView;
import com.linj.camera.view.CameraContainer;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.utils.FileUtils;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoActivity extends BaseActivity implements View.OnClickListener,
        CameraContainer.TakePictureListener {

    public static final String TAG = "CameraAty";

    private CameraContainer mContainer;
    private FilterImageView mThumbView;
    private ImageView mVideoIconView;
    private LinearLayout mSwitchCameraView;
    private ImageButton mCameraShutterButton;
    /**
     * A root name passed both to setRootPath and to loadAlbum's thumbnail folder lookup.
     */
    private String mSaveRoot;

    //接受返回外设数据的广播接收者
    private BroadcastReceiver myreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.reciver.data_f5":
                    // 解析返回的数据
                    String data = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                    parseResult(data);
                    break;
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so the posted runnable runs
     * there and can touch views.
     */
    Handler handler = new Handler();
    /**
     * Posted from parseResult. The shutter stays disabled until onTakePictureEnd re-enables it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            try {
                //执行的方法
                mContainer.takePicture(TakePhotoActivity.this);
                // Disabled after takePicture just as in onClick; a callback turns it back on.
                mCameraShutterButton.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerReceiver(myreceiver);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        // parseResult replies to the band through this bleHelper.
        bleHelper = BleHelper.inistance(this);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mContainer = (CameraContainer) findViewById(R.id.container);
        mThumbView = (FilterImageView) findViewById(R.id.btn_thumbnail);
        mVideoIconView = (ImageView) findViewById(R.id.videoicon);
        mCameraShutterButton = (ImageButton) findViewById(R.id.btn_shutter);
        mSwitchCameraView = (LinearLayout) findViewById(R.id.btn_right);
        mThumbView.setOnClickListener(this);
        mCameraShutterButton.setOnClickListener(this);
        mSwitchCameraView.setOnClickListener(this);

        mSaveRoot = "test";
        mContainer.setRootPath(mSaveRoot);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, for example after returning from AlbumActivity, so the thumbnail is
        // reloaded.
        loadAlbum(mSaveRoot, ".jpg");
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void parseResult(String result) {
        // Example: "BBD301AA" gives head "BBD301" and status "AA" from characters 6–7.
        String head = result.substring(0, 6);
        String status = null;
        switch (head) {
            case "BBD301":
                status = result.substring(6, 8);
                switch (status) {
                    case "55":
                        // The reply goes out and the status is stored before finish closes the
                        // screen.
                        bleHelper.sendData(this, "BB520255A5");
                        SharedUtil.setParam(this, "take_photo_status", status);
                        L.e(TAG, "关闭拍照");
                        finish();
                        break;
                    case "AA":
                        // Each "AA" posts another shot 1000 ms later, so two quick commands
                        // schedule two shots.
                        handler.postDelayed(runnable, 1000);
                        break;
                }
                break;

        }
    }


    public void loadAlbum(final String rootPath, final String format) {

        // A thumbnail counts only if a photo with the same file name exists in DCIM/Camera on
        // external storage.
        String albumPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

        // 2 为缩略图目录类型
        String thumbFolder = FileOperateUtil.getFolderPath(this,
                FileOperateUtil.TYPE_THUMBNAIL, rootPath);
        // A null or empty list leaves the thumbnail button as it is.
        List<File> files = FileOperateUtil.listFiles(thumbFolder, format);
        if (files != null && files.size() > 0) {
            List<String> paths_thumb = new ArrayList<String>();
            for (File file : files) {
                File photo = new File(albumPath + file.getName());
                if (photo.exists()) {
                    paths_thumb.add(file.getAbsolutePath());
                }
            }

            if (paths_thumb.size() > 0) {
                // Takes the last path in the order listFiles returned them.
                final String imagePath = paths_thumb.get(paths_thumb.size() - 1);
                Bitmap bmp = FileUtils.readerBitmap(imagePath);
                mThumbView.setImageBitmap(bmp);
            }

        }
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                mContainer.switchCamera();
                break;
            case R.id.btn_thumbnail:
                startActivity(new Intent(this, AlbumActivity.class));
                break;
            case R.id.btn_shutter:

                mContainer.takePicture(this);
                // Re-enabled in onTakePictureEnd once the picture is taken.
                mCameraShutterButton.setEnabled(false);
                break;
        }
    }

    @Override
    public void onTakePictureEnd(Bitmap thumBitmap) {
        //把拍完照之后的拍照按钮设置为可点击
        mCameraShutterButton.setEnabled(true);
        // The shutter is re-enabled even for a null bitmap; only the thumbnail update is skipped.
        if (thumBitmap != null) {
            mThumbView.setImageBitmap(thumBitmap);
        }

    }

    @Override
    public void onAnimtionEnd(Bitmap bm, boolean isVideo) {
        if (bm != null) {
            // extractThumbnail scales and center-crops to 213×213 pixels.
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bm, 213, 213);
            //等整个动画结束之后才可以设置下面的按钮
            mThumbView.setImageBitmap(thumbnail);
            if (isVideo) {
                mVideoIconView.setVisibility(View.VISIBLE);
            } else {
                mVideoIconView.setVisibility(View.GONE);
            }
            // Unlike onTakePictureEnd, this callback re-enables the shutter only when a bitmap
            // arrived.
            mCameraShutterButton.setEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        if (myreceiver != null) {
            unregisterReceiver(myreceiver);
        }
        // Drops any shot still pending from an "AA" command so it cannot run after the screen is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

}
