/*
 * Runnable that shows the power-save result page for the activity it holds; FadeOutListener posts
 * it to that activity's main handler.
 */
package ad.polling;

import com.daldedex.cleaner.biz_powersave.PowerSaveMainActivity;

/** Opens the power-save result page. */
public class DelayedTask implements Runnable {
    public final PowerSaveMainActivity activity;

    public DelayedTask(PowerSaveMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PowerSaveMainActivity.callShowResultPage(activity);
    }
}
