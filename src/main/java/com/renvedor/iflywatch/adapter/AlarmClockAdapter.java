/*
 * Binds a list of AlarmClock entries to RecyclerView rows showing name, repeat text, time and an
 * on/off image, and forwards row clicks to a listener. The list is kept by reference, so callers
 * change it and then notify the adapter themselves.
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
import com.renvedor.iflywatch.utils.StringUtil;

import java.util.List;

public class AlarmClockAdapter extends RecyclerView.Adapter<AlarmClockAdapter.MyViewHolder> {
    private Context ct;
    private List<AlarmClock> datas;

    public AlarmClockAdapter(Context ct, List<AlarmClock> datas) {
        this.ct = ct;
        this.datas = datas;
    }


    @Override
    public AlarmClockAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(ct).inflate(R.layout.item_alarm_clock_info, parent, false));
    }

    @Override
    public void onBindViewHolder(AlarmClockAdapter.MyViewHolder holder, final int position) {
        AlarmClock alarmClock = datas.get(position);
        holder.clockNameTxt.setText(alarmClock.getClockName());
        holder.clockRepeatTxt.setText(alarmClock.getPeriodTxt());
        // Hour and minute are joined with a colon as returned, with no padding added here.
        holder.clockTimeTxt.setText(alarmClock.getHour() + ":" + alarmClock.getMin());
        // The period hex string is converted to binary, and its leftmost character marks the alarm
        // as on: a binary form starting with 1 selects the image, and one starting with 0 clears
        // it.
        char[] period = StringUtil.hexString2binaryString(alarmClock.getPeriod()).toCharArray();
        holder.statusImg.setSelected(period[0] == '1');

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound, so a click reports that index.
                // The listener must be set before any row is clicked, because it is called without
                // a null check.
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView clockNameTxt;//闹钟名称
        TextView clockRepeatTxt;//重复时间
        TextView clockTimeTxt;//设置时间
        ImageView statusImg;//状态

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
        void onItemClick(View view, int position);
    }
}
