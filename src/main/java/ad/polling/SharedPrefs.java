/*
 * Reads remote-config values from the "app_config" preferences file through one lazily made shared
 * instance. Each getter asks the context for that file again and returns the given default when
 * the key is absent.
 */
package ad.polling;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remote-config values, as last received, kept in their own preferences file.
 */
public class SharedPrefs {
    public static SharedPrefs instance;

    /**
     * Synchronized, so two threads calling first at once still get a single instance.
     */
    public static synchronized SharedPrefs getInstance() {
        if (instance == null) {
            instance = new SharedPrefs();
        }
        return instance;
    }

    public SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public long getLong(String key, long def) {
        // A value stored under this key with another type makes the platform throw
        // ClassCastException rather than return def.
        return prefs().getLong(key, def);
    }
}
