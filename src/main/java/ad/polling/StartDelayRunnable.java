package ad.polling;

import com.daldedex.cleaner.biz_cooldown.CoolDownMainActivity;

/** The cool-down page's start of the temperature test, 1.5 s after it opens. */
public class StartDelayRunnable implements Runnable {
    public final CoolDownMainActivity activity;

    public StartDelayRunnable(CoolDownMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a battery reading the page goes on with a usual warm phone's 35 to 40 degrees.
        float temp = activity.initialTemp >= 0 ? activity.initialTemp : RandomUtils.randomInRange(40, 35);
        activity.beginTempTest(temp);
    }
}
