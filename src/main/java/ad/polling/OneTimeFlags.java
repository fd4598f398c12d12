package ad.polling;

/**
 * Flags that stay set across visits, kept in the app's settings.
 */
public class OneTimeFlags {
    public static boolean getFlag(String key, boolean def) {
        return PrefStore.getBoolean(key, def);
    }

    public static void setFlag(String key, boolean value) {
        PrefStore.putBoolean(key, value);
    }
}
