/*
 * Draws a wrap-around wheel of strings with five rows on screen and the selected item on the
 * middle row between two accent lines. Touch drags add to a pixel offset. Whenever the offset
 * passes half a row, the selection steps one item and the offset is pulled back by a row, so it
 * stays within half a row of zero. On release an animator eases the offset back to zero, so the
 * wheel settles on whole rows. Rows shrink and fade with their distance from the center.
 */
package com.renvedor.iflywatch.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvedor.iflywatch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环滚轮：显示 5 行，中间一行为选中值；上下拖动切换，松手后回到整行。
 */
public class PickerViewPrimi extends View {

    /**
     * Rows on screen: itemHeight divides the view height by this, and onDraw draws this many rows
     * plus one extra row above and one below.
     */
    private static final int VISIBLE_ROWS = 5;

    private List<String> data = new ArrayList<String>();
    private int selected;
    /** 拖动偏移（像素），向下为正 */
    private float offset;
    /**
     * Y of the previous touch event, so each move adds only the difference since then to offset.
     */
    private float lastY;
    /**
     * Null until the first release; kept so the next touch-down can cancel a running settle and
     * drag on from the current offset.
     */
    private ValueAnimator backAnimator;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Text size on the center row (22 dp) and at two or more rows away (14 dp); onDraw
     * interpolates the sizes in between.
     */
    private final float maxTextSize;
    private final float minTextSize;

    public PickerViewPrimi(Context context) {
        this(context, null);
    }

    public PickerViewPrimi(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        maxTextSize = 22 * density;
        minTextSize = 14 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.widget_text));
        linePaint.setColor(getResources().getColor(R.color.widget_accent));
        linePaint.setStrokeWidth(density);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show at the next draw; it
     * also resets to the first item with no drag offset.
     */
    public void setData(List<String> data) {
        this.data = data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    /**
     * The index is stored unchecked. onDraw wraps it modulo the list size, but getSelectedValue
     * reads it directly, so it should be within 0..size-1.
     */
    public void setSelected(int index) {
        selected = index;
        offset = 0;
        invalidate();
    }

    /**
     * With an empty list this throws from List.get.
     */
    public String getSelectedValue() {
        return data.get(selected);
    }

    private float itemHeight() {
        return (float) getHeight() / VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = data.size();
        if (n == 0) return;
        float itemHeight = itemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, linePaint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, linePaint);

        // half is 3, so rows -3..3 are drawn; the extra row on each side fills the gap that opens
        // while a drag slides rows in.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            // The double modulo keeps the index non-negative: with selected 0 and ten items, i =
            // -1 gives (-1 % 10 + 10) % 10 = 9.
            int index = ((selected + i) % n + n) % n;
            float y = cy + i * itemHeight + offset;
            // 离中心越远字越小越淡
            float f = Math.min(1f, Math.abs(y - cy) / (itemHeight * 2));
            // Example: a row exactly one row from the center gives f = 0.5, so size 18 dp and
            // alpha 165.
            textPaint.setTextSize(maxTextSize - (maxTextSize - minTextSize) * f);
            textPaint.setAlpha((int) (255 - 180 * f));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative, so shifting the baseline by half of ascent plus descent centers
            // the glyphs vertically on y.
            canvas.drawText(data.get(index), cx, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = data.size();
        if (n == 0) return false;
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the settle animation so its updates don't overwrite offset while the new
                // drag moves it.
                if (backAnimator != null) {
                    backAnimator.cancel();
                }
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Example: with rows 100 px high, an offset of 130 px steps the selection up one
                // item and leaves 30 px; a fast 260 px move steps twice.
                while (offset > itemHeight / 2) {//向下拖，上一项进入中间
                    selected = (selected - 1 + n) % n;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2) {//向上拖，下一项进入中间
                    selected = (selected + 1) % n;
                    offset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles from the leftover offset, at most half a row, to zero over 150 ms; the
                // selection was already chosen during the move.
                backAnimator = ValueAnimator.ofFloat(offset, 0);
                backAnimator.setDuration(150);
                backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        offset = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                backAnimator.start();
                // Only a real release counts as a click; a cancel just settles.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
        }
        // Once data is present every event is consumed, so the view receives the whole gesture.
        return true;
    }
}
