/*
 * Shows a grid of photo thumbnails and opens the full picture on tap. Each resume relists the .jpg
 * files of the thumbnail folder, keeps only those whose file name also exists under DCIM/Camera,
 * and reverses their order. The adapter reads that same shared list. Tapping a cell decodes the
 * matching full picture into the overlay ImageView, and tapping the overlay hides it and drops the
 * bitmap.
 */
package com.renvedor.iflywatch.ui.menu;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.linj.FileOperateUtil;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册: 拍照界面拍下的照片, 取自缩略图目录 (同名原图在 DCIM/Camera), 最新在前; 点击看原图, 再点关闭.
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "AlbumActivity";
    // 与 TakePhotoActivity 的 mSaveRoot 相同
    private static final String ROOT_PATH = "test";

    @InjectView(R.id.album_grid)
    GridView albumGrid;
    @InjectView(R.id.album_empty_txt)
    TextView emptyTxt;
    @InjectView(R.id.album_photo_img)
    ImageView photoImg;

    /**
     * Shared between loadPictures and the adapter, and refilled in place so the adapter keeps
     * reading the same list object.
     */
    private List<File> thumbs = new ArrayList<File>();
    private String albumPath;
    private ThumbAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.inject(this);
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(getString(R.string.home_album_title));
        // Full pictures are looked up here by the thumbnail's file name, so a thumbnail and its
        // picture must share a name.
        albumPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        adapter = new ThumbAdapter();
        albumGrid.setAdapter(adapter);
        // The empty text shows whenever the list is empty, e.g. when no thumbnail has a matching
        // full picture.
        albumGrid.setEmptyView(emptyTxt);
        albumGrid.setOnItemClickListener(this);
        photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoImg.setVisibility(View.GONE);
                // Clearing the bitmap as well as hiding the view lets the full-size image be
                // freed.
                photoImg.setImageBitmap(null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up photos taken while this screen was in the background.
        loadPictures();
    }

    /**
     * 缩略图目录里有同名原图的照片; 目录列表的最后一张最新, 放在最前
     */
    private void loadPictures() {
        String thumbFolder = FileOperateUtil.getFolderPath(this, FileOperateUtil.TYPE_THUMBNAIL, ROOT_PATH);
        List<File> files = FileOperateUtil.listFiles(thumbFolder, ".jpg");
        // Cleared before refilling so repeated resumes do not duplicate entries. A null listing
        // leaves the grid empty.
        thumbs.clear();
        if (files != null) {
            for (File file : files) {
                if (new File(albumPath + file.getName()).exists()) {
                    // Inserting at index 0 reverses the listing, e.g. files a, b, c give c, b, a.
                    thumbs.add(0, file);
                }
            }
        }
        L.e(TAG, "pictures--" + thumbs.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // decodeFile returns null when the picture cannot be read, and the overlay then opens
        // blank.
        photoImg.setImageBitmap(BitmapFactory.decodeFile(albumPath + thumbs.get(position).getName()));
        photoImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    private class ThumbAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return thumbs.size();
        }

        @Override
        public Object getItem(int position) {
            return thumbs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when given one. New cells are 110 dp tall, converted to
            // pixels through the screen density, e.g. 330 px at density 3.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(AlbumActivity.this);
                int size = (int) (getResources().getDisplayMetrics().density * 110);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            File thumb = thumbs.get(position);
            // Each bind decodes the thumbnail file again, and the file name doubles as the cell's
            // content description.
            imageView.setImageBitmap(BitmapFactory.decodeFile(thumb.getAbsolutePath()));
            imageView.setContentDescription(thumb.getName());
            return imageView;
        }
    }
}
