/*
 * Shows the menu's alert items as RecyclerView rows, each a title with a left icon and a checkbox.
 * Clicks are reported by position to the listener set through setOnItemClickListener. Title text
 * and icon come from each ItemInfo, and the view holder keeps the checkbox's inflated background
 * so rebinding can undo the special styling.
 */
package com.renvedor.iflywatch.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.bean.ItemInfo;

import java.util.List;

/**
 * 提醒item
 */

public class AlertItemAdapter extends RecyclerView.Adapter<AlertItemAdapter.ItemViewHolder> {
    private LayoutInflater inflater;
    private Context ct;
    private List<ItemInfo> datas;


    public AlertItemAdapter(Context ct, List<ItemInfo> datas) {
        this.ct = ct;
        this.datas = datas;
        // The inflater is created once here and reused for every row.
        inflater = LayoutInflater.from(ct);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_menu_alert_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        ItemInfo itemInfo = datas.get(position);
        holder.titleTxt.setText(itemInfo.getTxt());
        // The row at index 2 gets the arrow background on its checkbox; a recycled holder bound to
        // another row gets its own background back.
        if (position == 2) {
            holder.checkbox.setBackgroundResource(R.mipmap.arrow);
        } else {
            holder.checkbox.setBackground(holder.background);
        }

        setIcon(holder.titleTxt, itemInfo.getIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. The listener has to be set before a
                // click, as it is called without a null check.
                onItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleTxt;
        CheckBox checkbox;
        Drawable background;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleTxt = (TextView) itemView.findViewById(R.id.title_txt);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            // Saved at creation, before any bind can change it, so it is the layout's own checkbox
            // background.
            background = checkbox.getBackground();
        }
    }

    public void setIcon(TextView textView, int rId) {
        // rId must name a drawable. The icon is placed to the left of the text, and any top, right
        // or bottom drawables are cleared.
        Drawable drawable = ContextCompat.getDrawable(ct, rId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

}
