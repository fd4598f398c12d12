package common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.daldedex.cleaner.biz_virus.VirusMainActivity;

/** The end of the scan's progress: stops the storage walk and, unless cancelled, opens the result. */
public class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final VirusMainActivity activity;
    public boolean cancelled;

    public ProgressAnimatorListener(VirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        VirusMainActivity.setDestroyed(activity, true);
        if (!cancelled) {
            VirusMainActivity.openResult(activity);
        }
    }
}
