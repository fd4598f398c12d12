/*
 * Logs the ad network's shown and closed events for one activity, each through report as "ad_show"
 * or "ad_close", with the activity's simple class name under "page".
 */
package ad.polling;

import android.app.Activity;

import java.util.HashMap;

import adnet.ShowListener;

/** Reports a page's full-screen ad as shown and closed. */
public class AdCallback implements ShowListener {
    public final Activity activity;

    public AdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShown() {
        report("ad_show");
    }

    @Override
    public void onClosed() {
        report("ad_close");
    }

    public void report(String event) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("page", activity.getClass().getSimpleName());
        EventLogger.logEvent(event, values);
    }
}
