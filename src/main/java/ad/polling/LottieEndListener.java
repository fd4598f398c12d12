package ad.polling;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.daldedex.cleaner.biz_cooldown.CoolDownMainActivity;

/** The normal-state animation plays again while the scan runs, and is hidden once it has stopped. */
public class LottieEndListener extends AnimatorListenerAdapter {
    public final CoolDownMainActivity activity;

    public LottieEndListener(CoolDownMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.scanAnimator != null) {
            activity.lottieAnim.playAnimation();
        } else {
            activity.lottieAnim.setVisibility(View.GONE);
        }
    }
}
