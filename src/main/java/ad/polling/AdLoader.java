/*
 * Loads a placement's ad through AdNetwork into AdCache, and shows cached ads. load checks the
 * slot from GroMoreRegistry in this order: missing, switched off, then still inside its interval.
 * Only after those checks does it stamp lastLoadTime and request the ad. A loaded ad is wrapped in
 * an AdEntry under the key and put in the cache before onResult is called. show uses a cached
 * entry when there is one; otherwise it loads and then shows whatever the cache holds for the key.
 * Errors reach a callback only through deliverError, which drops them when the callback is null.
 */
package ad.polling;

import android.app.Activity;

import adnet.AdNetwork;
import adnet.LoadListener;
import adnet.NetAd;

/**
 * Loads the ads of one placement into the cache and shows them. A slot switched off loads
 * nothing; a slot loaded less than its interval ago is not loaded again.
 */
public class AdLoader {
    public final AdFormat format;
    public final String name;
    public final String adId;

    public AdLoader(AdFormat format, String name, String adId) {
        this.format = format;
        this.name = name;
        this.adId = adId;
    }

    public void load(String key, Activity activity, AdLoadCallback callback) {
        AdSlotInfo slot = GroMoreRegistry.getAdapter(key).getSlotInfo(key);
        if (slot == null) {
            deliverError(callback, new ApiError(AdErrorCode.AD_POSISTION_NULL));
            return;
        }
        if (!slot.enabled) {
            deliverError(callback, new ApiError(AdErrorCode.AD_POSISTION_ENABLE_CLOSE));
            return;
        }
        long now = System.currentTimeMillis();
        // Example: interval 30000 ms, last load at 100000, now 120000; 20000 < 30000, so onSkip is
        // called. A lastLoadTime of 0 means the slot was never loaded, so it always passes this
        // check.
        if (slot.lastLoadTime > 0 && now - slot.lastLoadTime < slot.intervalMs) {
            if (callback != null) {
                callback.onSkip();
            }
            return;
        }
        // Stamped before the request is made, so a failed load also starts the interval.
        slot.lastLoadTime = now;
        AdNetwork.load(adId, format.typeCode, new LoadListener() {
            @Override
            public void onLoaded(NetAd ad) {
                AdEntry<NetAd> entry = new AdEntry<>(key, ad);
                AdCache.put(entry);
                if (callback != null) {
                    callback.onResult(entry);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                deliverError(callback, new ApiError(code, message));
            }
        });
    }

    /**
     * Shows the cached ad of the key, loading one first when none is cached; onResult follows
     * the ad's show.
     */
    public void show(String key, Activity activity, AdLoadCallback callback) {
        AdEntry<?> cached = AdCache.get(key);
        if (cached != null) {
            cached.show(activity, null);
            if (callback != null) {
                callback.onResult(cached);
            }
            return;
        }
        load(key, activity, new AdLoadCallback() {
            @Override
            public void onSkip() {
                if (callback != null) {
                    callback.onSkip();
                }
            }

            @Override
            public void onResult(AdEntry<?> entry) {
                // The cache is read again instead of showing entry. The destroyed check keeps the
                // ad from showing on a page that is already gone.
                AdEntry<?> loaded = AdCache.get(key);
                if (loaded != null && !activity.isDestroyed()) {
                    loaded.show(activity, null);
                }
                if (callback != null) {
                    callback.onResult(entry);
                }
            }

            @Override
            public void onError(ApiError error) {
                deliverError(callback, error);
            }
        });
    }

    public static void deliverError(AdLoadCallback callback, ApiError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
