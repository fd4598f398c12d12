/*
 * Draws radar-like waves: circles that grow from the centre while fading out. createAnimators adds
 * count RingView children, each scaled from 0 to 1 with alpha going from 1 to 0, and staggers
 * their start delays evenly across one duration. All of these go into a single AnimatorSet whose
 * listener keeps running current. Each setter that changes a value calls rebuild, which tears the
 * rings down and recreates them, restarting them if they were playing. Detaching discards the set,
 * and attaching again recreates it.
 */
package com.daldedex.cleaner.pub.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达波布局
 */
public class RadarLayout extends FrameLayout {
    /**
     * Half-transparent white: the leading 7F is the alpha channel.
     */
    public static final int DEFAULT_COLOR = Color.parseColor("#7FFFFFFF");
    /**
     * Null only between detaching and the next attach; start, stop and isRunning check for that.
     */
    public AnimatorSet animatorSet;

    /**
     * Number of rings; 0 is allowed and adds none, so the stagger division below never runs with a
     * zero divisor.
     */
    public int count;

    /**
     * Length in milliseconds of one wave cycle; it also spaces the rings' start delays.
     */
    public int duration;
    /**
     * Set in onMeasure from the content area; each ring fills the layout, so it draws around the
     * same point.
     */
    public float centerX;
    public float centerY;
    public float radius;
    /**
     * No setter changes it here, so it stays at the default set in initDefaults.
     */
    public int repeatCount;
    /**
     * Width in pixels of the outline when useRing is set; initDefaults makes it 2 dp.
     */
    public int strokeWidth;

    public int color;

    /**
     * Shared by every ring; rebuild sets it to null so the next draw picks up new values.
     */
    public Paint paint;
    /**
     * Written only by AnimationStateListener; start and stop read it to avoid double starts or
     * ends.
     */
    public boolean running;

    /**
     * True draws outlines, false draws filled discs.
     */
    public boolean useRing;


    public RadarLayout(Context context) {
        // Only this constructor hands the application context to the view instead of the one
        // passed in.
        super(context.getApplicationContext());
        initDefaults();
    }


    public RadarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public RadarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    @SuppressLint("WrongConstant")
    public final ObjectAnimator createFloatAnimator(View target, String property, int repeatCount,
                                                    long startDelay, float from, float to) {
        // RESTART makes every repeat run again from the start value, and the start delay applies
        // only before the first run.
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(target, property, from, to);
        objAnim.setRepeatCount(repeatCount);
        objAnim.setRepeatMode(ValueAnimator.RESTART);
        objAnim.setStartDelay(startDelay);
        return objAnim;
    }


    public final void createAnimators() {
        // Rings grow to full view size, with scale 1 in both directions.
        int scale = 1;
        final LayoutParams ringParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Example: the default repeatCount of 0 becomes INFINITE, while 3 would play each ring 4
        // times in all.
        final int rCount = repeatCount != 0 ? repeatCount : ObjectAnimator.INFINITE;
        final List<Animator> animators = new ArrayList<>();

        for (int index = 0; index < count; index++) {
            final RingView radarView = new RingView(getContext());
            radarView.setScaleX(0.0F);
            radarView.setScaleY(0.0F);
            radarView.setAlpha(1.0F);
            // Ring i goes in at child index i, so later rings are drawn above earlier ones.
            addView(radarView, index, ringParams);

            // Integer arithmetic: with count 3 and duration 2000 the delays are 0, 666 and 1333
            // ms.
            final long delay = index * duration / count;

            final ObjectAnimator scaleXAnim = this.createFloatAnimator(radarView,
                    "scaleX", rCount, delay, 0.0F, scale);

            final ObjectAnimator scaleYAnim = this.createFloatAnimator(radarView,
                    "scaleY", rCount, delay, 0.0F, scale);

            final ObjectAnimator alphaAnim = this.createFloatAnimator(radarView,
                    "alpha", rCount, delay, 1.0F, 0.0F);

            animators.add(scaleXAnim);
            animators.add(scaleYAnim);
            animators.add(alphaAnim);
        }

        // Starting the set starts all the rings' animators together; each one then waits for its
        // own delay.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setInterpolator(new LinearInterpolator());
        // The set's duration and linear interpolator override the values on each child animator.
        animatorSet.setDuration(duration);
        animatorSet.addListener(this.animatorListener);
    }

    public final void rebuild() {
        // Read before clearViews, because stop ends the set and the listener then clears running.
        final boolean active = isRunning();
        clearViews();
        // Forces RingView to rebuild the paint, so a new color or style shows.
        paint = null;
        this.createAnimators();
        if (active) {
            start();
        }
    }

    /**
     * True only while a set exists and has started and not yet ended or been cancelled.
     */
    public synchronized boolean isRunning() {
        return this.animatorSet != null && running;
    }

    public final void initDefaults() {
        this.color = DEFAULT_COLOR;
        this.count = 3;
        this.duration = 2000;

        // 0 means repeat forever, see createAnimators
        this.repeatCount = 0;
        this.useRing = false;
        // Example: at density 3, 2 dp becomes 6 px.
        this.strokeWidth = dpToPx(2.0F);
        // Runs from every constructor, so rings exist before attach and onAttachedToWindow does
        // not add a second set.
        this.createAnimators();
    }

    public final void clearViews() {
        // Ends the animation before the rings are removed, so running is false afterwards.
        this.stop();
        this.removeAllViews();
    }




    public synchronized void start() {
        // running becomes true only when the listener sees the start, so a second call after that
        // does nothing.
        if (animatorSet != null && !running) {
            animatorSet.start();
        }
    }

    public synchronized void stop() {
        if (this.animatorSet != null && running) {

            // end() jumps each ring to its final values, scale 1 and alpha 0, which leaves the
            // rings invisible.
            animatorSet.end();
        }
    }

    public int getCount() {
        return this.count;
    }


    public int getDuration() {
        return this.duration;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Afterwards animatorSet is null, so start, stop and isRunning do nothing until a setter
        // or reattaching rebuilds it.
        this.clearViews();
        if (this.animatorSet != null) {

            // Cancel runs the listener, and only then are the listeners removed so the set holds
            // no reference back to this view.
            this.animatorSet.cancel();
            animatorSet.removeAllListeners();
            animatorSet.removeListener(this.animatorListener);
            animatorSet = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A radar detached before gets its rings and animators back, ready to start.
        if (this.animatorSet == null) {
            this.createAnimators();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: measured width 300 with 10 px padding on each side gives 280, so centerX is 140
        // and the radius is half of the smaller side.
        final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        centerX = width * 0.5F;
        centerY = height * 0.5F;
        radius = Math.min(width, height) * 0.5F;
    }

    public void setColor(int color) {
        // An unchanged value skips the rebuild.
        if (this.color != color) {
            this.color = color;
            rebuild();
            invalidate();
        }
    }


    public void setCount(int count) {
        // Rejected before any state changes; 0 is accepted and leaves the layout with no rings.
        if (count < 0) {
            throw new IllegalArgumentException("Count cannot be negative");
        } else {
            if (count != this.count) {
                this.count = count;
                rebuild();
                invalidate();
            }
        }
    }

    public void setDuration(int duration) {
        // Rejected before any state changes; with 0 every ring gets a start delay of 0.
        if (duration < 0) {
            throw new IllegalArgumentException("Duration cannot be negative");
        } else {
            if (duration != this.duration) {
                this.duration = duration;
                rebuild();
                invalidate();
            }
        }
    }

    public void setUseRing(boolean useRing) {
        if (this.useRing != useRing) {
            this.useRing = useRing;
            rebuild();
            invalidate();
        }
    }

    /**
     * Keeps running in step with the set: true from start until end or cancel, and repeats leave
     * it unchanged.
     */
    public class AnimationStateListener implements Animator.AnimatorListener {
        public void onAnimationCancel(Animator animation) {
            running = false;
        }


        public void onAnimationEnd(Animator animation) {
            running = false;
        }


        public void onAnimationRepeat(Animator animation) {
        }


        public void onAnimationStart(Animator animation) {
            running = true;
        }
    }

    public class RingView extends View {
        public RingView(Context context) {
            super(context);
        }


        @Override
        public void onDraw(Canvas canvas) {
            // The paint is built on the first draw of any ring after each rebuild, from color,
            // useRing and strokeWidth as they are then.
            if (paint == null) {
                // Built from color, useRing and strokeWidth as they are at the first draw after a
                // rebuild.
                paint = new Paint();
                paint.setColor(color);
                paint.setAntiAlias(true);
                paint.setStyle(useRing ? Paint.Style.STROKE : Paint.Style.FILL);
                paint.setStrokeWidth(useRing ? strokeWidth : 0);
            }

            // Example: with useRing, a radius of 140 and a stroke of 6, the circle is drawn at
            // 134.
            canvas.drawCircle(centerX, centerY, useRing ? radius - strokeWidth : radius, paint);
        }
    }

    /**
     * Instance initializers run before any constructor body, so this is already set when
     * initDefaults calls createAnimators.
     */
    public Animator.AnimatorListener animatorListener = new AnimationStateListener();


    public final int dpToPx(float dps) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 2 dp at density 1.5 is 3.0
        // plus 0.5, giving 3.
        return (int) (dps * scale + 0.5f);
    }
}
