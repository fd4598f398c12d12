/*
 * Animation listener that acts only when the power-save page's fade-out ends: it posts the page's
 * DelayedTask to its main handler, which opens the result page.
 */
package ad.polling;

import android.view.animation.Animation;

import com.daldedex.cleaner.biz_powersave.PowerSaveMainActivity;

/** When the emptied power-save page has faded out, its result page follows. */
public class FadeOutListener implements Animation.AnimationListener {
    public final PowerSaveMainActivity activity;

    public FadeOutListener(PowerSaveMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting lets this end callback return before the page changes.
        PowerSaveMainActivity.getMainHandler(activity).post(PowerSaveMainActivity.getDelayedTask(activity));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
