/*
 * Snow for the cool-down page: startFalling builds one particle template and lets the falling view
 * spawn copies of it; stopFalling empties the items and stops the redraw task.
 */
package com.daldedex.cleaner.biz_cooldown.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daldedex.cleaner.R;
import com.daldedex.cleaner.pub.ui.widget.FallingView;

import ad.polling.DensityUtils;
import ad.polling.FallingParticle;

/** The snow of the cool-down page. */
public class CoolDownSnowView extends FallingView {

    public CoolDownSnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startFalling() {
        // 12 dp in pixels, used as the width and height passed to setScale.
        int size = DensityUtils.dpToPx(12);
        FallingParticle snow = new FallingParticle.Builder(getResources().getDrawable(R.drawable.ic_cool_down_snow, null))
                .setSpeed(6, true)
                .setScale(size, size, true)
                .setRotation(10, true, true)
                .build();
        // Forty flakes from the one template.
        spawnItems(snow, 40);
    }

    public void stopFalling() {
        fallingItems.clear();
        // Without this the already-posted redraw task would keep firing with nothing left to draw.
        removeCallbacks(invalidateTask);
    }
}
