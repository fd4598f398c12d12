/*
 * Applies a five-minute cool-down per key stored in PrefStore. isExpired is true when no time is
 * stored (0) or more than 300000 ms have passed since recordTime; a time recorded at 1000 ms
 * expires only after 301000 ms.
 */
package ad.polling;

public class CoolDownThrottle {
    private static final long THROTTLE_INTERVAL = 300000L;

    public static boolean isExpired(String key) {
        long lastTime = PrefStore.getLong(key, 0);
        long currentTime = System.currentTimeMillis();
        return lastTime == 0 || currentTime > lastTime + THROTTLE_INTERVAL;
    }

    public static void recordTime(String key) {
        PrefStore.putLong(key, System.currentTimeMillis());
    }
}
