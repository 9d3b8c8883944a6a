/*
 * Parses a JSON array of sleep segments into start and end milliseconds plus a quality code. Each
 * segment becomes a bar whose left and right edges map its times onto the chart width. The time
 * range runs from the earliest start to the latest end over all segments, so their order in the
 * array does not matter. Bar height and color depend on the quality code, and the range's end
 * points are printed as HH:mm under the axis. Any parse error leaves no segments, and the view
 * then shows a no-data message instead.
 */
package com.renvedor.iflywatch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 一晚睡眠的分段柱状图。横轴为时间（首段开始到末段结束），每段一根柱：
 * 深睡最高、浅睡中等、清醒最低，颜色各不相同；下方标出开始和结束时刻。
 * <p>
 * setData 的参数是 SmartbandData.getSleepCalJsonArray() 的 JSON 数组文本，每个元素一段：
 * {"timeStart":"yyyy-MM-dd HH:mm[:ss]","timeEnd":"yyyy-MM-dd HH:mm[:ss]","sleepQualityAvg":2}
 * sleepQualityAvg：2 深睡，3 浅睡，1 清醒（DBManager 的约定）。null 或空数组画空图。
 */
public class SleepDayColumnarView extends View {

    private static final String TAG = "SleepDayColumnarView";
    /**
     * Quality codes that get their own bar; any other code, awake included, gets the shortest bar.
     */
    private static final int DEEP = 2;
    private static final int LIGHT = 3;

    /** 每段：{开始毫秒, 结束毫秒, 睡眠质量} */
    private final List<long[]> segments = new ArrayList<long[]>();
    /**
     * Parses in the default time zone, the same zone hourMinute prints in, so the labels show the
     * clock times from the input.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public SleepDayColumnarView(Context context) {
        this(context, null);
    }

    public SleepDayColumnarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        axisPaint.setColor(getResources().getColor(R.color.widget_line));
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(getResources().getColor(R.color.widget_text_light));
        textPaint.setTextSize(12 * density);
    }

    /**
     * Segments are cleared before parsing, so each call replaces the previous data.
     */
    public void setData(String sleepCalJsonArray) {
        segments.clear();
        if (sleepCalJsonArray != null) {
            try {
                JSONArray array = new JSONArray(sleepCalJsonArray);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // parse(String) 只读到 HH:mm，带秒的文本同样可读
                    long start = timeFormat.parse(item.getString("timeStart")).getTime();
                    long end = timeFormat.parse(item.getString("timeEnd")).getTime();
                    // The quality int is widened to long so all three values fit in one array.
                    segments.add(new long[]{start, end, item.getInt("sleepQualityAvg")});
                }
            } catch (JSONException | ParseException e) {
                L.e(TAG, "bad sleep data: " + e.getMessage());
                // One bad item drops the whole set, so a partly read night is never drawn.
                segments.clear();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8 dp is kept on the left, right and top inside the padding, and 20 dp below the axis is
        // reserved for the two time labels.
        float left = getPaddingLeft() + 8 * density;
        float right = getWidth() - getPaddingRight() - 8 * density;
        float top = getPaddingTop() + 8 * density;
        float labelHeight = 20 * density;
        float bottom = getHeight() - getPaddingBottom() - labelHeight;
        canvas.drawLine(left, bottom, right, bottom, axisPaint);

        if (segments.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getResources().getString(R.string.widget_no_data), (left + right) / 2, (top + bottom) / 2, textPaint);
            return;
        }

        long t0 = segments.get(0)[0];
        long t1 = segments.get(0)[1];
        for (long[] s : segments) {
            t0 = Math.min(t0, s[0]);
            t1 = Math.max(t1, s[1]);
        }
        // At least 1 ms, so a set whose times all coincide doesn't divide by zero.
        float span = Math.max(1, t1 - t0);
        float chartHeight = bottom - top;
        for (long[] s : segments) {
            // Example: 23:00 to 01:00 deep and 01:00 to 03:00 light on a 400 px wide chart give a
            // 4 h span. The first bar covers 0 to 200 px at full height, and the second covers 200
            // to 400 px at 65%.
            float x0 = left + (right - left) * (s[0] - t0) / span;
            float x1 = left + (right - left) * (s[1] - t0) / span;
            float h;
            if (s[2] == DEEP) {
                barPaint.setColor(getResources().getColor(R.color.widget_deep_sleep));
                h = chartHeight;
            } else if (s[2] == LIGHT) {
                barPaint.setColor(getResources().getColor(R.color.widget_light_sleep));
                h = chartHeight * 0.65f;
            } else {
                barPaint.setColor(getResources().getColor(R.color.widget_awake));
                // Awake (code 1) and any unknown code get 35% of the chart height.
                h = chartHeight * 0.35f;
            }
            canvas.drawRect(x0, bottom - h, x1, bottom, barPaint);
        }

        // The baseline sits 5 dp above the bottom of the label band.
        float textY = bottom + labelHeight - 5 * density;
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The start label is left-aligned and the end label right-aligned, so neither runs past
        // the chart edges.
        canvas.drawText(hourMinute(t0), left, textY, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(hourMinute(t1), right, textY, textPaint);
    }

    private static String hourMinute(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Zero-padded 24-hour time; for example, 7:05 in the morning prints as 07:05.
        return String.format(Locale.US, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }
}
