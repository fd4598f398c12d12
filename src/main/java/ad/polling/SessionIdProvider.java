package ad.polling;

/** Numbers the app's runs: each start of the app is a new session. */
public class SessionIdProvider {
    public static void nextSession() {
        PrefStore.putInt("session_id", getId() + 1);
    }

    public static int getId() {
        return PrefStore.getInt("session_id", 0);
    }
}
