/*
 * Plays a GIF decoded with android.graphics.Movie, setting the movie's time on each draw and
 * asking for the next frame while playing. movieStart and currentTime hold the position together:
 * pausing freezes currentTime, and resuming rebuilds movieStart from it.
 */
package com.renvedor.iflywatch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放 raw 资源里的 GIF（android.graphics.Movie），按比例缩放居中；可暂停/继续。
 */
public class GifView extends View {

    /** 帧时长为 0 的 GIF 按 1 秒循环 */
    private static final int DEFAULT_DURATION = 1000;

    private Movie movie;
    private long movieStart;
    private int currentTime;
    private boolean paused;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie 只能在软件画布上绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        movie = Movie.decodeStream(is);
        movieStart = 0;
        currentTime = 0;
        requestLayout();
        invalidate();
    }

    /**
     * true 暂停在当前帧，false 从当前帧继续播放
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // For example, pausing at 400 ms and resuming at uptime 10000 gives a start of 9600,
            // so playback continues from 400.
            movieStart = SystemClock.uptimeMillis() - currentTime;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) return;
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now - currentTime;
            }
            int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_DURATION;
            // The modulo loops playback: a duration of 1200 with 2500 ms elapsed gives position
            // 100.
            currentTime = (int) ((now - movieStart) % duration);
        }
        movie.setTime(currentTime);

        // Fits the GIF inside the view while keeping its aspect: a 100 by 50 GIF in a 400 by 300
        // view scales by 4 to 400 by 200 and is offset 50 down.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();

        if (!paused) {
            // Only a playing view schedules its next frame, so setPaused(true) stops the redraw
            // loop.
            postInvalidateOnAnimation();
        }
    }
}
