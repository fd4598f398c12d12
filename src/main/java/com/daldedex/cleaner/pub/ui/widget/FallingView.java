/*
 * Draws a list of FallingParticle objects and keeps redrawing itself about every 5 ms while the
 * list is non-empty. spawnItems registers a one-shot pre-draw listener that adds copies of a
 * template once the view has a measured size. onDraw draws each particle and posts invalidateTask,
 * which calls invalidate again and so produces the next frame. onMeasure stores the size that new
 * particles receive.
 */
package com.daldedex.cleaner.pub.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import ad.polling.FallingParticle;

public class FallingView extends View {

    /**
     * One instance is reused for every frame; onDraw posts it after each non-empty draw.
     */
    public Runnable invalidateTask = new DrawRunnable();
    /**
     * Created by initItems in both constructors, so onDraw can always call size() on it.
     */
    public List<FallingParticle> fallingItems;

    public Context context;
    public AttributeSet attrs;

    /**
     * Written by onMeasure; these stay 0 until the first measure pass, which is why spawning waits
     * for a pre-draw.
     */
    public int viewWidth;
    public int viewHeight;

    public class DrawRunnable implements Runnable {
        @Override
        public void run() {
            invalidate();
        }
    }

    public FallingView(Context context) {
        super(context);
        this.context = context;
        initItems();
    }



    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initItems();
    }

    /**
     * Adds count particles sharing template's config on the next pre-draw, after onMeasure has set
     * viewWidth and viewHeight.
     */
    public void spawnItems(FallingParticle template,int count) {
        // Each call registers its own listener, so two calls before the next draw add both
        // batches.
        getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(count, template));
    }

    public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        public final int count;
        public final FallingParticle particle;

        public PreDrawListener(int count, FallingParticle particle) {
            this.count = count;
            this.particle = particle;
        }

        @Override
        public boolean onPreDraw() {
            try {
                // The listener removes itself first, so it adds its batch once even if adding
                // fails later.
                getViewTreeObserver().removeOnPreDrawListener(this);
                for (int i = 0; i < count; i++) {
                    // Each new particle takes only the template's config plus the current size;
                    // the template itself is never put in the list.
                    fallingItems.add(new FallingParticle(particle.config, viewWidth, viewHeight));
                }
                // Starts the redraw loop in case the list was empty and onDraw had stopped
                // posting.
                invalidate();
                // Returning true lets the pending frame draw.
                return true;
            } catch (Exception e) {
                // A failure is only logged, and the frame still proceeds with whatever particles
                // were added.
                e.printStackTrace();
            }
            return true;
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // With an empty list nothing is posted, so the loop stops until spawnItems adds particles.
        if (fallingItems.size() > 0) {
            for (int i = 0; i < fallingItems.size(); i++) {
                FallingParticle fallingItem = fallingItems.get(i);
                fallingItem.draw(c);
            }
            // About 5 ms later invalidateTask triggers the next onDraw, which keeps the loop
            // going.
            getHandler().postDelayed(invalidateTask, 5);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Fallback size used when the parent does not fix a dimension.
        int defaultHeight = 1000;
        int desiredWidth = 600;

        int height = measureDimension(defaultHeight, heightMeasureSpec);
        int width = measureDimension(desiredWidth, widthMeasureSpec);

        // Replaces the size that super.onMeasure set.
        setMeasuredDimension(width, height);
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Example: AT_MOST 800 with default 1000 gives 800, EXACTLY 500 gives 500, and UNSPECIFIED
     * gives 1000.
     */
    public final int measureDimension(int defaultSize, int measureSpec) {

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result;
        switch (specMode) {

            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            default:
                result = defaultSize;
        }

        return result;
    }

    public final void initItems() {
        fallingItems = new ArrayList<>();
    }


}
