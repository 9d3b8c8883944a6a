/*
 * Binds MyDevice entries to item_my_device rows of a RecyclerView. Each row shows an icon
 * resource, the name, a bound or unbound string chosen by isBindStatus, and the MAC text. Every
 * bind installs a click listener that holds that row's MyDevice and position. On a click, the
 * listener reads bind status and name from the object again, so changes made to that MyDevice
 * after binding are reported even before a redraw.
 */
package com.renvedor.iflywatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.bean.MyDevice;

import java.util.List;

/**
 * 我的设备列表: icon, name, bound state and MAC of each band. A click reports the row's bound
 * state, position and name through onItemClickListener, which must be set before the first click.
 */
public class MyDevicesAdapter extends RecyclerView.Adapter<MyDevicesAdapter.MyViewHolder> {
    private Context ct;
    private List<MyDevice> datas;

    public MyDevicesAdapter(Context ct, List<MyDevice> datas) {
        this.ct = ct;
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(ct).inflate(R.layout.item_my_device, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MyDevice device = datas.get(position);
        holder.iconImg.setImageResource(device.getIconId());
        holder.nameTxt.setText(device.getName());
        // An int passed to setText picks the resource-id overload, so the localized device_bound
        // or device_unbound text is shown.
        holder.bindTxt.setText(device.isBindStatus() ? R.string.device_bound : R.string.device_unbound);
        holder.macTxt.setText(device.getDeviceMac());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bind status and name are read at click time, while position is fixed when the
                // row was bound.
                onItemClickListener.onItemClickListener(device.isBindStatus(), position, device.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        TextView nameTxt;
        TextView bindTxt;
        TextView macTxt;

        public MyViewHolder(View itemView) {
            super(itemView);
            iconImg = (ImageView) itemView.findViewById(R.id.device_icon_img);
            nameTxt = (TextView) itemView.findViewById(R.id.device_name_txt);
            bindTxt = (TextView) itemView.findViewById(R.id.device_bind_txt);
            macTxt = (TextView) itemView.findViewById(R.id.device_mac_txt);
        }
    }

    /**
     * There is one listener slot; calling setOnItemClickListener again replaces it.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(boolean bindStatus, int position, String name);
    }
}
