package com.renvedor.iflywatch.ui.menu;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

/**
 * Binds the thumbnail grid, its empty text and the full-picture view. Each lookup throws if its id
 * is missing from the layout.
 */
public class AlbumActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AlbumActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.album_grid, "field 'albumGrid'");
        target.albumGrid = (GridView) view;
        view = finder.findRequiredView(source, R.id.album_empty_txt, "field 'emptyTxt'");
        target.emptyTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.album_photo_img, "field 'photoImg'");
        target.photoImg = (ImageView) view;
    }

    public static void reset(AlbumActivity target) {
        target.albumGrid = null;
        target.emptyTxt = null;
        target.photoImg = null;
    }
}
