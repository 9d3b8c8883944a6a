// Stand-in for the camera library's camera view (outside code), over android.hardware.Camera (a
// device): a FrameLayout holding the preview SurfaceView. takePicture takes a JPEG, saves it in
// FileOperateUtil's picture folder (DCIM/Camera) and a 213x213 thumbnail under the same name in
// the thumbnail folder of the root path, then reports the thumbnail (onTakePictureEnd) and the
// picture (onAnimtionEnd; this stand-in has no animation and no video). Written from the app's
// caller (ui/menu/TakePhotoActivity). The picture is whatever JPEG the camera gives; when it
// gives none that decodes (Robolectric's ShadowCamera gives an empty array), nothing is saved and
// both reports carry null.
package com.linj.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.linj.FileOperateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraContainer extends FrameLayout implements SurfaceHolder.Callback {

    public interface TakePictureListener {
        /** The picture is saved; its thumbnail, or null when no picture was taken. */
        void onTakePictureEnd(Bitmap thumBitmap);

        /** After onTakePictureEnd: the picture, or null when no picture was taken. */
        void onAnimtionEnd(Bitmap bm, boolean isVideo);
    }

    private static final String TAG = "CameraContainer";
    private static final int THUMB_SIZE = 213;
    /** Longest side of the picture bitmap handed to the listener. */
    private static final int MAX_BITMAP_SIDE = 1280;

    private SurfaceHolder mHolder;
    private Camera mCamera;
    private int mCameraId = -1;
    private String mRootPath = "";
    private TakePictureListener mListener;

    private final Camera.PictureCallback mJpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            savePicture(data);
            startPreview(); // the preview stops after a picture
        }
    };

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(this);
    }

    /** Folder name under which the thumbnails are kept (see FileOperateUtil.getFolderPath). */
    public void setRootPath(String rootPath) {
        mRootPath = rootPath;
    }

    public void takePicture(TakePictureListener listener) {
        mListener = listener;
        try {
            openCamera();
            mCamera.takePicture(null, null, mJpegCallback);
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed: " + e);
            report(null, null);
        }
    }

    /** Switches between the back and the front camera, when the device has both. */
    public void switchCamera() {
        int wanted = facing(mCameraId) == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        int id = findCamera(wanted);
        if (id < 0) {
            return;
        }
        releaseCamera();
        mCameraId = id;
        try {
            openCamera();
            startPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "switchCamera failed: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        try {
            openCamera();
            startPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open the camera: " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        releaseCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        super.onDetachedFromWindow();
    }

    /** Opens the chosen camera (the back one at first) if it is not open; throws if it can't. */
    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        if (mCameraId < 0) {
            mCameraId = Math.max(findCamera(Camera.CameraInfo.CAMERA_FACING_BACK), 0);
        }
        mCamera = Camera.open(mCameraId);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        // the screen is portrait
        mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation) % 360 : info.orientation);
    }

    private void startPreview() {
        if (mCamera == null || mHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview failed: " + e);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private static int findCamera(int facing) {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            if (facing(i) == facing) {
                return i;
            }
        }
        return -1;
    }

    private static int facing(int id) {
        if (id < 0) {
            return Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        return info.facing;
    }

    private void savePicture(byte[] data) {
        Bitmap picture = data == null || data.length == 0 ? null : decode(data);
        if (picture == null) {
            Log.e(TAG, "the camera gave no JPEG picture");
            report(null, null);
            return;
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        File image = new File(FileOperateUtil.getFolderPath(getContext(), FileOperateUtil.TYPE_IMAGE, mRootPath), name);
        File thumbFile = new File(FileOperateUtil.getFolderPath(getContext(), FileOperateUtil.TYPE_THUMBNAIL, mRootPath), name);
        Bitmap thumb = ThumbnailUtils.extractThumbnail(picture, THUMB_SIZE, THUMB_SIZE);
        try (OutputStream out = new FileOutputStream(image)) {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + image + ": " + e);
            report(null, null);
            return;
        }
        try (OutputStream out = new FileOutputStream(thumbFile)) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + thumbFile + ": " + e);
        }
        Log.i(TAG, "picture saved: " + image);
        report(thumb, picture);
    }

    /** The JPEG as a bitmap at most MAX_BITMAP_SIDE on its longest side, or null. */
    private static Bitmap decode(byte[] data) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        opts.inSampleSize = 1;
        while (side / opts.inSampleSize > MAX_BITMAP_SIDE) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    private void report(Bitmap thumb, Bitmap picture) {
        if (mListener != null) {
            mListener.onTakePictureEnd(thumb);
            mListener.onAnimtionEnd(picture, false);
        }
    }
}
