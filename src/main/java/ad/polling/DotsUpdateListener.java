/*
 * Animator listener that appends a cycling run of dots to the power-save page's loading text, so
 * the label grows and resets as the animator's integer value rises.
 */
package ad.polling;

import android.animation.ValueAnimator;

import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_powersave.PowerSaveMainActivity;

/** Steps the loading text through its dots ("", ".", "..", "..."). */
public class DotsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PowerSaveMainActivity activity;

    public DotsUpdateListener(PowerSaveMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String[] dots = PowerSaveMainActivity.getLoadingDots(activity);
        // The value wraps over the dot steps: with four steps, a value of 5 gives step 1, a single
        // dot.
        int step = (Integer) animation.getAnimatedValue() % dots.length;
        PowerSaveMainActivity.getLoadingText(activity).setText(activity.getString(R.string.powersave_loading) + dots[step]);
    }
}
