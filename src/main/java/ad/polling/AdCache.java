package ad.polling;

import java.util.ArrayList;

/** The loaded ads by slot key. */
public class AdCache {
    public static boolean isCached(String key) {
        return !DefaultAdCache.getInstance().isExpired(key);
    }

    /** Takes the ad of the key out of the cache, or null. */
    public static AdEntry get(String key) {
        return DefaultAdCache.getInstance().getAd(key);
    }

    public static void put(AdEntry entry) {
        DefaultAdCache.getInstance().adsByKey.computeIfAbsent(entry.key, k -> new ArrayList<>()).add(entry);
    }
}
