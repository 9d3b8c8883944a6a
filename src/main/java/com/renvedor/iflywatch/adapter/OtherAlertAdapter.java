/*
 * Shows each OtherAlert as an item_other_alert row with an icon, a title and a CompoundButton that
 * mirrors isOpen. A user toggle writes the new state back into that same OtherAlert in the list,
 * so the list holds the switch states. It then reports the position and the new state to the
 * single MyCheckedChangeListener.
 */
package com.renvedor.iflywatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.bean.OtherAlert;

import java.util.List;

/**
 * 其他提醒列表: icon, title and an on/off switch per reminder. A toggle by the user updates the
 * row's OtherAlert and is reported through myCheckedChangeListener, which must be set first.
 */
public class OtherAlertAdapter extends RecyclerView.Adapter<OtherAlertAdapter.MyViewHolder> {
    private Context ct;
    private List<OtherAlert> datas;

    public OtherAlertAdapter(Context ct, List<OtherAlert> datas) {
        this.ct = ct;
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(ct).inflate(R.layout.item_other_alert, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final OtherAlert alert = datas.get(position);
        holder.iconImg.setImageResource(alert.getIcon());
        holder.titleTxt.setText(alert.getTitle());
        // The listener is removed while the stored state is shown, so binding reports nothing.
        holder.alertSwitch.setOnCheckedChangeListener(null);
        // setChecked fires any attached listener when the state changes. Without the removal
        // above, a reused holder's old listener would write this state into the alert of its
        // previous row and report that row's position.
        holder.alertSwitch.setChecked(alert.isOpen());
        holder.alertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is updated before the callback, so the listener already sees the new
                // state in datas.
                alert.setOpen(isChecked);
                // position is the index captured when this row was bound.
                myCheckedChangeListener.onCheckedChanged(position, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        TextView titleTxt;
        /**
         * Typed as CompoundButton, so alert_switch can be any checkable button in the layout, such
         * as a Switch or a CheckBox.
         */
        CompoundButton alertSwitch;

        public MyViewHolder(View itemView) {
            super(itemView);
            iconImg = (ImageView) itemView.findViewById(R.id.alert_icon_img);
            titleTxt = (TextView) itemView.findViewById(R.id.alert_title_txt);
            alertSwitch = (CompoundButton) itemView.findViewById(R.id.alert_switch);
        }
    }

    /**
     * There is one listener slot; a later call to setMyCheckedChangeListener replaces it.
     */
    private MyCheckedChangeListener myCheckedChangeListener;

    public void setMyCheckedChangeListener(MyCheckedChangeListener myCheckedChangeListener) {
        this.myCheckedChangeListener = myCheckedChangeListener;
    }

    public interface MyCheckedChangeListener {
        void onCheckedChanged(int position, boolean isOpen);
    }
}
