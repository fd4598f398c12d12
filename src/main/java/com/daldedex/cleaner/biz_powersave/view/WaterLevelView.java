/*
 * The tank fills by clipping the canvas to a circle of half the smaller side, centred, then
 * painting a rectangle from the water line down.
 */
package com.daldedex.cleaner.biz_powersave.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A round tank whose water stands at the level set (0 empty, 1 full). */
public class WaterLevelView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path circle = new Path();
    public float level;

    public WaterLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x80 leaves the water about half transparent.
        paint.setColor(0x8066BB6A);
    }

    public void setLevel(float level) {
        // No clamping: above 1 the rectangle starts above the view and the clip still shows a full
        // tank; below 0 it starts below the bottom, so nothing is drawn.
        this.level = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        // Height 200 at level 0.25 puts the top at 150, so the lowest 50 px are filled.
        canvas.drawRect(0, getHeight() * (1 - level), getWidth(), getHeight(), paint);
        canvas.restore();
    }
}
