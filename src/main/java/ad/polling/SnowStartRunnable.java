/*
 * Starts the cool-down page's snow when run; it keeps a reference to the page until then.
 */
package ad.polling;

import com.daldedex.cleaner.biz_cooldown.CoolDownMainActivity;

public class SnowStartRunnable implements Runnable {
    public final CoolDownMainActivity activity;

    public SnowStartRunnable(CoolDownMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.snowView.startFalling();
    }
}
