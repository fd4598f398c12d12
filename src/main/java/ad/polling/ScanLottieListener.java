package ad.polling;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.daldedex.cleaner.biz_powersave.PowerSaveMainActivity;

/** At the end of the power-save scan animation, handles the scan result if it is in. */
public class ScanLottieListener extends AnimatorListenerAdapter {
    public final PowerSaveMainActivity activity;

    public ScanLottieListener(PowerSaveMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!activity.isFinishing() && PowerSaveMainActivity.getScanItems(activity) != null) {
            PowerSaveMainActivity.callHandleScanResult(activity);
        }
    }
}
