/*
 * Package-private ListView adapter for GPS history entries that reuses row views through an
 * ItemHolder stored as the view's tag. The row count follows contentDatas. getView writes only the
 * time text, setting it to 12:00 for every row, and leaves the other views as inflated.
 */
package com.renvedor.iflywatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvedor.iflywatch.R;

import java.util.List;

class GpsHistoryContentAdapter extends BaseAdapter {

    private Context ct;
    private List<String> contentDatas;
    private LayoutInflater inflater;

    public GpsHistoryContentAdapter(Context ct, List<String> contentDatas) {
        this.ct = ct;
        this.contentDatas = contentDatas;
        this.inflater = LayoutInflater.from(ct);
    }

    @Override
    public int getCount() {
        return contentDatas == null ? 0 : contentDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return contentDatas == null ? null : contentDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder is read back from the view's tag.
        if (convertView == null) {
            // Inflating with a null parent ignores the root layout parameters of item_gps_content.
            convertView = inflater.inflate(R.layout.item_gps_content, null);
            holder = new ItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.sport_icon);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.time_txt);
            holder.sportModeTxt = (TextView) convertView.findViewById(R.id.sport_mode_txt);
            holder.speedTxt = (TextView) convertView.findViewById(R.id.speed_txt);
            holder.durationTxt = (TextView) convertView.findViewById(R.id.duration_txt);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.timeTxt.setText("12:00");

        return convertView;


    }

    class ItemHolder {
        ImageView icon;
        TextView timeTxt, sportModeTxt, speedTxt, durationTxt;
    }

}
