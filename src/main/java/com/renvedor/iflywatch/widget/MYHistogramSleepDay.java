/*
 * setValues stores four parallel arrays and clears the selection. onDraw draws a grid in 2-hour
 * steps scaled to the longest night, then a bar pair and an optional label for each day, then the
 * selected day's summary. onDraw also stores the chart's left and right edges, which onTouchEvent
 * uses to turn a tap's x into a bar index.
 */
package com.renvedor.iflywatch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvedor.iflywatch.R;

import java.util.Locale;

/**
 * 周/月睡眠柱状图：每天一根柱，浅色为总睡眠，深色为其中的深睡（分钟）。
 * 左侧按小时标刻度，下方为标签；点一根柱，顶部显示这一天的日期和时长。
 */
public class MYHistogramSleepDay extends View {

    /** 纵轴至少 8 小时 */
    private static final int MIN_SCALE_MINUTES = 8 * 60;
    /** 标签最多画这么多个，多了隔几个画一个 */
    private static final int MAX_LABELS = 10;

    private String[] labels = new String[0];
    private String[] dates = new String[0];
    private int[] total = new int[0];
    private int[] deep = new int[0];
    /**
     * -1 means no bar is selected.
     */
    private int selected = -1;

    private final Paint totalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Set in onDraw and read by onTouchEvent; both stay 0 until the first draw.
     */
    private float chartLeft, chartRight;

    public MYHistogramSleepDay(Context context) {
        this(context, null);
    }

    public MYHistogramSleepDay(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        totalPaint.setColor(getResources().getColor(R.color.widget_light_sleep));
        deepPaint.setColor(getResources().getColor(R.color.widget_deep_sleep));
        gridPaint.setColor(getResources().getColor(R.color.widget_line));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(getResources().getColor(R.color.widget_text_light));
        textPaint.setTextSize(11 * density);
        selectPaint.setColor(getResources().getColor(R.color.widget_text));
        selectPaint.setTextSize(13 * density);
        selectPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param labels 每根柱下的标签
     * @param dates  每根柱对应的日期
     * @param total  每天总睡眠分钟
     * @param deep   每天深睡分钟
     */
    public void setValues(String[] labels, String[] dates, int[] total, int[] deep) {
        // The arrays are kept by reference, not copied; total's length sets the bar count, and the
        // other arrays may be shorter.
        this.labels = labels;
        this.dates = dates;
        this.total = total;
        this.deep = deep;
        // An old index may not match the new data, so the selection is cleared.
        selected = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = total.length;
        float labelHeight = 18 * density;
        float axisWidth = 28 * density;
        chartLeft = getPaddingLeft() + axisWidth;
        chartRight = getWidth() - getPaddingRight() - 8 * density;
        float top = getPaddingTop() + 24 * density;//顶部留给选中柱的说明
        float bottom = getHeight() - getPaddingBottom() - labelHeight;

        int maxMinutes = MIN_SCALE_MINUTES;
        for (int t : total) {
            maxMinutes = Math.max(maxMinutes, t);
        }
        // Rounds up to an even number of hours so every grid line falls on a whole hour: 500
        // minutes gives (500 + 119) / 120 * 2 = 10, and the 480 floor gives 8.
        int hours = (maxMinutes + 119) / 120 * 2;//取到偶数小时
        float chartHeight = bottom - top;

        // 刻度：每 2 小时一条线
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int h = 0; h <= hours; h += 2) {
            float y = bottom - chartHeight * h / hours;
            canvas.drawLine(chartLeft, y, chartRight, y, gridPaint);
            canvas.drawText(h + "h", chartLeft - 4 * density, y + 4 * density, textPaint);
        }
        // With no data, only the grid is drawn.
        if (n == 0) return;

        float slot = (chartRight - chartLeft) / n;
        float barWidth = slot * 0.6f;
        // This is the ceiling of n / 10: 30 days gives a step of 3 (labels at 0, 3, ..., 27), and
        // 7 days gives 1.
        int labelStep = (n + MAX_LABELS - 1) / MAX_LABELS;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            float cx = chartLeft + slot * (i + 0.5f);
            float totalTop = bottom - chartHeight * total[i] / (hours * 60f);
            float deepTop = bottom - chartHeight * deep[i] / (hours * 60f);
            canvas.drawRect(cx - barWidth / 2, totalTop, cx + barWidth / 2, bottom, totalPaint);
            // The deep bar is drawn after the total bar, so it covers the lower part of the same
            // column.
            canvas.drawRect(cx - barWidth / 2, deepTop, cx + barWidth / 2, bottom, deepPaint);
            // The selected bar's label is drawn even when the step would skip it.
            if (i < labels.length && (i % labelStep == 0 || i == selected)) {
                canvas.drawText(labels[i], cx, bottom + labelHeight - 5 * density, textPaint);
            }
        }

        if (selected >= 0 && selected < n) {
            float cx = chartLeft + slot * (selected + 0.5f);
            canvas.drawLine(cx, top, cx, bottom, gridPaint);
            String date = selected < dates.length ? dates[selected] : "";
            // For example, total 455 and deep 95 give "7h35m (1h35m)" after the date.
            String text = String.format(Locale.US, "%s  %dh%02dm (%dh%02dm)", date,
                    total[selected] / 60, total[selected] % 60, deep[selected] / 60, deep[selected] % 60);
            // Keeps the centred text inside the view by clamping its centre to at least half its
            // width from each edge.
            float x = Math.max(selectPaint.measureText(text) / 2, Math.min(getWidth() - selectPaint.measureText(text) / 2, cx));
            canvas.drawText(text, x, top - 8 * density, selectPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = total.length;
        // Returning false when there are no bars lets the touch pass to other views.
        if (n == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            if (x >= chartLeft && x < chartRight) {
                // Requiring x below chartRight keeps the index under n; taps in the axis or the
                // right margin change nothing.
                selected = (int) ((x - chartLeft) / ((chartRight - chartLeft) / n));
                invalidate();
            }
            performClick();
        }
        // Consuming ACTION_DOWN is what lets this view receive the later ACTION_UP.
        return true;
    }
}
