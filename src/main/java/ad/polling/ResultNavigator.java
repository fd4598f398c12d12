package ad.polling;

import android.app.Activity;

public class ResultNavigator {
    /** Shows the ad of the key as the result page opens. */
    public static void openResult(Activity activity, String key) {
        AdManager.getInstance(activity).showAd(key, activity, null);
    }
}
