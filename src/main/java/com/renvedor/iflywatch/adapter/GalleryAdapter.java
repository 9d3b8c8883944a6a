/*
 * Shows a list of date strings in item_gallery_date rows and marks the one position held in
 * selectItem with the gallery_select colour and size 16; other rows get gallery_normal and size
 * 13. setSelectItem redraws only when the index changes.
 */
package com.renvedor.iflywatch.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvedor.iflywatch.R;

import java.util.List;

/**
 * 日期选择: one date label per item; the item given to setSelectItem is highlighted.
 */
public class GalleryAdapter extends BaseAdapter {
    private Context ct;
    private List<String> datas;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    public GalleryAdapter(Context ct, List<String> datas) {
        this.ct = ct;
        this.datas = datas;
    }

    public void setSelectItem(int selectItem) {
        // Passing the current index again skips notifyDataSetChanged and the redraw.
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dateTxt;
        if (convertView == null) {
            convertView = LayoutInflater.from(ct).inflate(R.layout.item_gallery_date, parent, false);
        }
        // The TextView is looked up on every call. Colour and size are also set on every call, so
        // a reused view loses an earlier highlight.
        dateTxt = (TextView) convertView.findViewById(R.id.gallery_date_txt);
        dateTxt.setText(datas.get(position));
        boolean selected = position == selectItem;
        dateTxt.setTextColor(ContextCompat.getColor(ct, selected ? R.color.gallery_select : R.color.gallery_normal));
        // setTextSize(float) takes scaled pixels (sp).
        dateTxt.setTextSize(selected ? 16 : 13);
        return convertView;
    }
}
