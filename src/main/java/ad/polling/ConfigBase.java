package ad.polling;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the remote config. Its values are kept in SharedPrefs under their keys; a
 * listener declares the keys it reads when it registers.
 */
public abstract class ConfigBase {
    public final String section;
    public final List<String> keys = new ArrayList<>();
    public final List<ConfigListener> listeners = new ArrayList<>();

    public ConfigBase(String section) {
        this.section = section;
    }

    public abstract void registerKeys();

    public void registerListener(ConfigListener listener) {
        listeners.add(listener);
        listener.registerKeys();
    }
}
