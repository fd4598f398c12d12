package support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.daldedex.cleaner.biz_home.reward.activity.VipPrivacyDetailActivity;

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
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, ""));
        VipPrivacyDetailActivity.doRefreshStatus(activity);
    }
}
