/*
 * A vertical, horizontally centered LinearLayout that inflates view_sleep_type into itself and
 * offers setters for its image, title, hour and minute texts.
 */
package com.renvedor.iflywatch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvedor.iflywatch.R;

/**
 * 睡眠类型的一项：图标、名称（总睡眠/深睡/浅睡）、时长 "H h M min"。
 */
public class SleepTypeView extends LinearLayout {

    private ImageView img;
    private TextView titleTxt;
    private TextView hourTxt;
    private TextView minTxt;

    public SleepTypeView(Context context) {
        this(context, null);
    }

    public SleepTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflated with attachToRoot true, so the child views live under this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_sleep_type, this, true);
        img = (ImageView) findViewById(R.id.sleep_type_img);
        titleTxt = (TextView) findViewById(R.id.sleep_type_title);
        hourTxt = (TextView) findViewById(R.id.sleep_type_hour);
        minTxt = (TextView) findViewById(R.id.sleep_type_min);
    }

    public void setImg(int resId) {
        img.setImageResource(resId);
    }

    public void setTitleTxt(String title) {
        titleTxt.setText(title);
    }

    /**
     * Hour and minute go into separate views, so the caller passes each number already formatted
     * as text.
     */
    public void setHourTxt(String hour) {
        hourTxt.setText(hour);
    }

    public void setMinTxt(String min) {
        minTxt.setText(min);
    }
}
