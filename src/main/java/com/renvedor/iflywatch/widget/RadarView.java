/*
 * Draws a round radar dial with three rings and a cross, plus a list of dots, each placed by a
 * random angle and a fraction of the radius. While searching, a self-reposting runnable turns the
 * sweep angle 4 degrees every 30 ms and redraws, which is 90 frames or about 2.7 seconds per turn.
 * setSearching and detaching from the window remove pending posts, so at most one chain runs. The
 * sweep shader is built lazily and rebuilt only when the view center moves.
 */
package com.renvedor.iflywatch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.renvedor.iflywatch.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索设备的雷达：同心圆、十字线，搜索时扫描线转动；每发现一个手环加一个点。
 */
public class RadarView extends View {

    private static final long FRAME_MS = 30;
    private static final float STEP_DEGREES = 4;

    private boolean searching;
    /**
     * Current rotation in degrees, kept in 0..360 by the runnable. It is not reset when searching
     * stops, so the next search continues from here.
     */
    private float sweepAngle;
    /** 每个点：{角度(弧度), 半径比例 0..1} */
    private final List<float[]> points = new ArrayList<float[]>();
    private final Random random = new Random();

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cached shader together with the center it was built for; onDraw compares both coordinates to
     * decide whether to rebuild it.
     */
    private SweepGradient sweepGradient;
    private float gradientCx, gradientCy;
    private final float density;

    private final Runnable sweepRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the angle in 0..360 so the float never grows without bound.
            sweepAngle = (sweepAngle + STEP_DEGREES) % 360;
            invalidate();
            // The chain continues only while searching is set; setSearching(false) also removes
            // any pending post.
            if (searching) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        int lineColor = getResources().getColor(R.color.widget_radar_line);
        bgPaint.setColor(getResources().getColor(R.color.widget_radar_bg));
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        pointPaint.setColor(getResources().getColor(R.color.widget_radar_point));
    }

    /**
     * 开始/停止扫描动画
     */
    public void setSearching(boolean searching) {
        this.searching = searching;
        // Removing first means that calling this with true twice still leaves a single chain,
        // rather than two chains each adding 4 degrees per frame.
        removeCallbacks(sweepRunnable);
        if (searching) {
            post(sweepRunnable);
        }
        // Redraws once so the sweep disappears right away when searching stops.
        invalidate();
    }

    /**
     * 发现一个设备，在雷达上随机位置加一个点
     */
    public void addPoint() {
        // The angle is uniform in 0..2π radians and the radius fraction lies in 0.25..0.9, so dots
        // never sit at the center or on the rim.
        points.add(new float[]{(float) (random.nextFloat() * 2 * Math.PI), 0.25f + 0.65f * random.nextFloat()});
        invalidate();
    }

    public void clearPoint() {
        points.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(sweepRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Insetting by one dp, the line stroke width, keeps the outer ring's stroke inside the
        // view; a view with no size is skipped.
        float radius = Math.min(getWidth(), getHeight()) / 2f - density;
        if (radius <= 0) return;

        canvas.drawCircle(cx, cy, radius, bgPaint);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, linePaint);
        }
        canvas.drawLine(cx - radius, cy, cx + radius, cy, linePaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, linePaint);

        if (searching) {
            if (sweepGradient == null || gradientCx != cx || gradientCy != cy) {
                int lineColor = linePaint.getColor();
                // With null positions the two colors spread over the full circle, going from
                // transparent at 0 degrees to the line color at alpha 160 just before 360.
                sweepGradient = new SweepGradient(cx, cy,
                        new int[]{Color.TRANSPARENT, Color.argb(160, Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor))},
                        null);
                sweepPaint.setShader(sweepGradient);
                gradientCx = cx;
                gradientCy = cy;
            }
            // 渐变在 0° 处最亮，旋转后 0° 就是扫描线，尾迹在它后面逐渐变淡
            canvas.save();
            canvas.rotate(sweepAngle, cx, cy);
            canvas.drawCircle(cx, cy, radius, sweepPaint);
            canvas.drawLine(cx, cy, cx + radius, cy, linePaint);
            canvas.restore();
        }

        float pointRadius = 5 * density;
        for (float[] p : points) {
            float r = p[1] * radius;
            // Canvas y grows downward, so the angle runs clockwise from the positive x axis; the
            // dots are redrawn at the same spots every frame.
            canvas.drawCircle(cx + (float) Math.cos(p[0]) * r, cy + (float) Math.sin(p[0]) * r, pointRadius, pointPaint);
        }
    }
}
