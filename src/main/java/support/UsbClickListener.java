package support;

import android.view.View;

import com.daldedex.cleaner.biz_home.reward.activity.VipPrivacyDetailActivity;

/** The USB debugging row: opens the settings where it is switched off. */
public class UsbClickListener implements View.OnClickListener {
    public final VipPrivacyDetailActivity activity;

    public UsbClickListener(VipPrivacyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VipPrivacyDetailActivity.doOpenUsbSettings(activity);
    }
}
