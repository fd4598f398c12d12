/*
 * Singleton logger that passes each map of values to EventLogger under the fixed tag
 * "logger_live".
 */
package ad.polling;

import java.util.HashMap;

public class LiveLogger extends BaseLogger {
    public static volatile LiveLogger instance = new LiveLogger();

    public static LiveLogger getInstance() {
        return instance;
    }

    public String getTag() {
        return "logger_live";
    }

    public void log(HashMap<String, Object> values) {
        EventLogger.log(getTag(), values);
    }
}
