/*
 * creator adds the current time to waves and reposts itself every speed ms while running; onDraw
 * turns each start time into a radius and alpha, drops expired ones and keeps asking for frames
 * while any remain. stop halts creator and clears the list at once. Setters change only fields, so
 * new values take effect at the next wave or frame.
 */
package com.daldedex.cleaner.biz_powersave.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripples: while started, a new circle begins every speed ms and lives duration ms, its radius
 * moving between the initial radius and the view's half size (inwards with maxToMin) as it fades.
 */
public class WaveView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in uptime milliseconds, oldest first.
     */
    public final List<Long> waves = new ArrayList<>();
    public float initialRadius;
    public long duration = 2000;
    public int speed = 500;
    public boolean maxToMin, autoStart, running;
    public Interpolator interpolator = new LinearInterpolator();

    public final Runnable creator = new Runnable() {
        @Override
        public void run() {
            if (running) {
                waves.add(SystemClock.uptimeMillis());
                invalidate();
                // The chain ends on its own once running is false.
                postDelayed(this, speed);
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public void setMaxToMin(boolean maxToMin) {
        this.maxToMin = maxToMin;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void start() {
        // Prevents a second self-posting chain that would double the wave rate.
        if (!running) {
            running = true;
            creator.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(creator);
        // Clears live waves too, so rings vanish at once rather than fading out.
        waves.clear();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts when attached; a view never attached never starts on its own.
        if (autoStart) {
            start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = SystemClock.uptimeMillis();
        for (Iterator<Long> it = waves.iterator(); it.hasNext(); ) {
            // With duration 2000, a wave begun 500 ms ago gives 0.25.
            float fraction = (now - it.next()) / (float) duration;
            // Expired waves are removed while iterating, which the iterator allows.
            if (fraction >= 1) {
                it.remove();
                continue;
            }
            float eased = interpolator.getInterpolation(fraction);
            // Initial radius 20, half size 100, eased 0.25: growing gives 40, shrinking with
            // maxToMin gives 80.
            float radius = maxToMin ? maxRadius - (maxRadius - initialRadius) * eased : initialRadius + (maxRadius - initialRadius) * eased;
            // Fades with progress: eased 0.25 gives alpha 191, and 0 at the end.
            paint.setAlpha((int) (255 * (1 - eased)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        if (!waves.isEmpty()) {
            // Frames are requested only while waves live; creator's invalidate restarts drawing
            // for a new one.
            postInvalidateOnAnimation();
        }
    }
}
