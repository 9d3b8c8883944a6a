/*
 * Draws a full background ring and, over it, a round-capped arc whose sweep is the progress share
 * of 360 degrees. Both use an 8 dp stroke on the same circle.
 */
package com.renvedor.iflywatch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvedor.iflywatch.R;

/**
 * 圆环进度（固件升级）：灰色底环，从 12 点钟方向顺时针画出 progress/100 的彩色弧。
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;
    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(getResources().getColor(R.color.widget_ring_bg));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getResources().getColor(R.color.widget_accent));
    }

    /**
     * @param progress 0..100
     */
    public void setProgress(int progress) {
        // Stored without clamping; onDraw scales it against MAX.
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting half the stroke keeps it inside the view. For example, a 200 px square at
        // density 2 has a 16 px stroke and radius 92, so the stroke spans 84 to 100 px from the
        // center.
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise. Float math keeps partial
        // degrees, so progress 33 sweeps 118.8 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, arcPaint);
    }
}
