package ad.polling;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.daldedex.cleaner.biz_cooldown.CoolDownMainActivity;

/** Once the temperature is shown, cooling starts from it, unless the page has been closed. */
public class TestEndListener extends AnimatorListenerAdapter {
    public final CoolDownMainActivity activity;
    public final float temp;

    public TestEndListener(CoolDownMainActivity activity, float temp) {
        this.activity = activity;
        this.temp = temp;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (!activity.isFinishing()) {
            activity.startCoolAnimation(temp);
        }
    }
}
