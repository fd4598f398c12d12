/*
 * Acts for the privacy detail page, calling its static doRefreshStatus once the clipboard has been
 * cleared.
 */
package support;

import android.view.View;

import com.daldedex.cleaner.biz_home.reward.activity.VipPrivacyDetailActivity;

import ad.polling.ClipboardHelper;

/**
 * The clipboard row: empties the clipboard, then refreshes the rows.
 */
public class PasteClickListener implements View.OnClickListener {
    public final VipPrivacyDetailActivity activity;

    public PasteClickListener(VipPrivacyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clear comes first, so the refresh reads an already empty clipboard.
        ClipboardHelper.clear();
        VipPrivacyDetailActivity.doRefreshStatus(activity);
    }
}
