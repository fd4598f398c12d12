package ad.polling;

import android.util.Log;

import java.util.Map;

/**
 * Analytics: each event is written to the log.
 */
public class EventLogger {
    public static void log(String tag, Map<String, Object> values) {
        Log.i("EventLogger", tag + " " + values);
    }

    public static void logEvent(String event, Map<String, Object> values) {
        log(event, values);
    }
}
