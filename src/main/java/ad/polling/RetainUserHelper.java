package ad.polling;

import android.content.Context;

import java.util.HashMap;

/** Measures each stay in the foreground and reports it when the app goes to the background. */
public class RetainUserHelper {
    public long startTime;

    public void onStart(Context context) {
        startTime = System.currentTimeMillis();
    }

    public void onStop(Context context) {
        if (startTime > 0) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("stay_ms", System.currentTimeMillis() - startTime);
            EventLogger.logEvent("retain_user", values);
            startTime = 0;
        }
    }
}
