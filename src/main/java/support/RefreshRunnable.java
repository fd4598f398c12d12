/*
 * Runs VipPrivacyDetailActivity.doRefreshStatus for the activity passed in, so that static call
 * can be posted wherever a Runnable is expected.
 */
package support;

import com.daldedex.cleaner.biz_home.reward.activity.VipPrivacyDetailActivity;

public class RefreshRunnable implements Runnable {
    public final VipPrivacyDetailActivity activity;

    public RefreshRunnable(VipPrivacyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VipPrivacyDetailActivity.doRefreshStatus(activity);
    }
}
