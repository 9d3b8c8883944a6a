/*
 * Lists drink reminders as alarm-style rows, reusing the alarm clock row layout. Each click goes
 * to a listener together with the DrinkWarn given at construction. Every row shares that one
 * DrinkWarn, so the listener tells rows apart only by position and view.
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
import com.renvedor.iflywatch.bean.AlarmClock;
import com.renvedor.iflywatch.bean.DrinkWarn;
import com.renvedor.iflywatch.utils.StringUtil;

import java.util.List;

public class DrinkWarnAdapter extends RecyclerView.Adapter<DrinkWarnAdapter.MyViewHolder> {
    private Context ct;
    private List<AlarmClock> datas;
    /**
     * Passed unchanged to every click; this adapter does not read its contents.
     */
    private DrinkWarn drinkWarn;

    public DrinkWarnAdapter(Context ct, DrinkWarn drinkWarn, List<AlarmClock> datas) {
        this.ct = ct;
        this.datas = datas;
        this.drinkWarn = drinkWarn;
    }


    @Override
    public DrinkWarnAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(ct).inflate(R.layout.item_alarm_clock_info, parent, false));
    }

    @Override
    public void onBindViewHolder(DrinkWarnAdapter.MyViewHolder holder, final int position) {
        AlarmClock alarmClock = datas.get(position);
        holder.clockNameTxt.setText(alarmClock.getClockName());
        holder.clockRepeatTxt.setText(alarmClock.getPeriodTxt());
        // Hour and minute are joined with a colon as returned, with no padding added here.
        holder.clockTimeTxt.setText(alarmClock.getHour() + ":" + alarmClock.getMin());
        // Only the leftmost character of the period's binary form decides the status image: a
        // leading 1 shows it selected, and anything else shows it unselected.
        char[] period = StringUtil.hexString2binaryString(alarmClock.getPeriod()).toCharArray();
        holder.statusImg.setSelected(period[0] == '1');

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed at bind time. The listener must be set before a click,
                // because it is called without a null check.
                onItemClickListener.onItemClick(view, position, drinkWarn);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView clockNameTxt;
        TextView clockRepeatTxt;
        TextView clockTimeTxt;
        ImageView statusImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            clockNameTxt = (TextView) itemView.findViewById(R.id.clock_name_txt);
            clockRepeatTxt = (TextView) itemView.findViewById(R.id.clock_repeat_txt);
            clockTimeTxt = (TextView) itemView.findViewById(R.id.clock_time_txt);
            statusImg = (ImageView) itemView.findViewById(R.id.alert_status_img);
        }
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, DrinkWarn drinkWarn);
    }
}
