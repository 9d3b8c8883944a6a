/*
 * Binds ItemInfo entries to item_manager_info rows in a RecyclerView, each with an image resource
 * and a text. Every bind attaches a new click listener. That listener forwards the clicked view
 * and the position captured at bind time to the single OnItemClickListener set through
 * setOnItemClickListener.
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
import com.renvedor.iflywatch.bean.ItemInfo;

import java.util.List;

/**
 * 设备管理列表: icon and text rows. A click reports the position through onItemClickListener,
 * which must be set before the first click.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private Context ct;
    private List<ItemInfo> datas;

    public ItemAdapter(Context ct, List<ItemInfo> datas) {
        this.ct = ct;
        this.datas = datas;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(ct).inflate(R.layout.item_manager_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // getIcon is used as a drawable resource id and getTxt as the row text.
        ItemInfo itemInfo = datas.get(position);
        holder.iconImg.setImageResource(itemInfo.getIcon());
        holder.titleTxt.setText(itemInfo.getTxt());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was last bound; if the list changes
                // without a rebind, this is still that earlier index.
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        TextView titleTxt;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconImg = (ImageView) itemView.findViewById(R.id.item_icon_img);
            titleTxt = (TextView) itemView.findViewById(R.id.item_title_txt);
        }
    }

    /**
     * There is one listener slot; a later call to setOnItemClickListener replaces it.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
