/*
 * Each frame of the test animation writes the temperature into the page's state and text,
 * formatted to one decimal.
 */
package ad.polling;

import android.animation.ValueAnimator;

import com.daldedex.cleaner.biz_cooldown.CoolDownMainActivity;

import java.util.Locale;

/** Shows the temperature counting up while it is tested. */
public class TestUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CoolDownMainActivity activity;

    public TestUpdateListener(CoolDownMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as one made with ofFloat does, or this cast
        // fails.
        activity.currentTemp = (Float) animation.getAnimatedValue();
        // Locale.US keeps a dot as the decimal separator; for example 36.27 becomes "36.3".
        activity.tempValue = String.format(Locale.US, "%.1f", activity.currentTemp);
        activity.phoneTempText.setText(activity.tempValue);
    }
}
