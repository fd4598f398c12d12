/*
 * Handles the splash ad load. On success it stores the entry on the activity and shows it; on
 * error it hands off to the activity; skips are ignored.
 */
package ad.polling;

import android.content.Context;

import com.daldedex.cleaner.cn.biz_splash.ui.SplashActivityNew;

public class SplashAdListener implements AdLoadCallback {
    public final SplashActivityNew activity;
    public final Context context;

    public SplashAdListener(SplashActivityNew activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override // ad.polling.AdLoadCallback
    public void onSkip() {
    }

    @Override // ad.polling.AdLoadCallback
    public void onResult(AdEntry entry) {
        // The entry and the loaded flag are stored even when the activity is paused, so it keeps
        // the result. Pending work on its handler is cancelled, and showAd runs only when not
        // paused.
        SplashActivityNew.setAdEntry(this.activity, entry);
        SplashActivityNew.setAdLoaded(this.activity, true);
        if (SplashActivityNew.getHandler(this.activity) != null) {
            SplashActivityNew.getHandler(this.activity).removeCallbacksAndMessages(null);
        }
        if (!this.activity.paused) {
            SplashActivityNew.showAd(this.activity);
        }
    }

    @Override // ad.polling.AdLoadCallback
    public void onError(ApiError error) {
        SplashActivityNew.onAdError(this.activity, this.context);
    }
}
