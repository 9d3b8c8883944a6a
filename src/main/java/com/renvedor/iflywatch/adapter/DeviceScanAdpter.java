/*
 * Shows a list of BlueDeviceInfo as item_device_scan rows, one per entry, in list order. Inflated
 * rows are reused through convertView, with a ViewHolder kept in the view's tag, so each row view
 * runs findViewById once. The constructor keeps the caller's list as given, so later changes to it
 * show after notifyDataSetChanged.
 */
package com.renvedor.iflywatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.bean.BlueDeviceInfo;

import java.util.List;

/**
 * 扫描到的设备列表: name, address and signal strength of each device.
 */
public class DeviceScanAdpter extends BaseAdapter {
    private Context ct;
    private List<BlueDeviceInfo> datas;

    public DeviceScanAdpter(Context ct, List<BlueDeviceInfo> datas) {
        this.ct = ct;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView still expect a non-null list and a
        // valid position.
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
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false: the row's XML layout params are read against parent, but the
            // list adds the view itself.
            convertView = LayoutInflater.from(ct).inflate(R.layout.item_device_scan, parent, false);
            holder = new ViewHolder();
            holder.nameTxt = (TextView) convertView.findViewById(R.id.device_name_txt);
            holder.addressTxt = (TextView) convertView.findViewById(R.id.device_address_txt);
            holder.rssiTxt = (TextView) convertView.findViewById(R.id.device_rssi_txt);
            convertView.setTag(holder);
        } else {
            // A reused view carries the holder attached when it was inflated a few lines above.
            holder = (ViewHolder) convertView.getTag();
        }
        BlueDeviceInfo info = datas.get(position);
        holder.nameTxt.setText(info.getName());
        holder.addressTxt.setText(info.getAddress());
        // The int RSSI is passed as the format argument of the scan_rssi string, so that resource
        // decides how a value such as -67 is shown.
        holder.rssiTxt.setText(ct.getString(R.string.scan_rssi, info.getRssi()));
        return convertView;
    }

    static class ViewHolder {
        TextView nameTxt;
        TextView addressTxt;
        TextView rssiTxt;
    }
}
