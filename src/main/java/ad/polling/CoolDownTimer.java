/*
 * Counts down over the given span, writes the remaining whole seconds into the activity summary on
 * each tick and a finish message at the end; ticks only begin once start() is called.
 */
package ad.polling;

import android.os.CountDownTimer;

import com.daldedex.cleaner.R;
import com.daldedex.cleaner.pub.ui.result.CoolDownResultActivity;

public class CoolDownTimer extends CountDownTimer {
    public final CoolDownResultActivity activity;

    public CoolDownTimer(CoolDownResultActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows as 4 seconds.
        this.activity.setSummary(AppUtils.getContext().getString(R.string.cool_down_result_clean_summary_new, "" + (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        this.activity.setSummary(AppUtils.getContext().getString(R.string.cool_down_result_clean_finish));
    }
}
