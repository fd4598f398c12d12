/*
 * Holds the privacy detail page and, on click, passes the work to its static
 * doOpenDevelopSettingsFromPrivacy.
 */
package support;

import android.view.View;

import com.daldedex.cleaner.biz_home.reward.activity.VipPrivacyDetailActivity;

/** The developer options row: opens developer settings. */
public class DevelopClickListener implements View.OnClickListener {
    public final VipPrivacyDetailActivity activity;

    public DevelopClickListener(VipPrivacyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VipPrivacyDetailActivity.doOpenDevelopSettingsFromPrivacy(activity);
    }
}
