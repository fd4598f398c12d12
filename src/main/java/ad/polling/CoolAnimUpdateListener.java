package ad.polling;

import android.animation.ValueAnimator;

import com.daldedex.cleaner.biz_cooldown.CoolDownMainActivity;

import java.util.Locale;

/** Counts the temperature down by the degrees cooled so far; the last frame opens the result page. */
public class CoolAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CoolDownMainActivity activity;
    public final float finalTemp;

    public CoolAnimUpdateListener(CoolDownMainActivity activity, float finalTemp) {
        this.activity = activity;
        this.finalTemp = finalTemp;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.currentTemp = finalTemp - (Float) animation.getAnimatedValue();
        activity.tempValue = String.format(Locale.US, "%.1f", activity.currentTemp);
        activity.phoneTempText.setText(activity.tempValue);
        // A cancelled animator never reaches fraction 1.
        if (animation.getAnimatedFraction() >= 1f) {
            activity.showResult();
        }
    }
}
