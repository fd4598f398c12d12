package ad.polling;

import android.app.Activity;
import android.content.Context;

/**
 * The screens' door to the ads: a native ad is loaded into the cache for the result page that
 * follows; any other ad is shown.
 */
public class AdManager {
    public static AdManager instance;
    public final Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    public void showAd(String key, Activity activity, AdLoadCallback callback) {
        AdSlotInfo slot = GroMoreRegistry.getAdapter(key).getSlotInfo(key);
        AdLoader loader = slot == null ? null : AdLoaderFactory.create(slot.format, slot.name, slot.adId);
        if (loader == null) {
            AdLoader.deliverError(callback, new ApiError(AdErrorCode.AD_POSISTION_NULL));
        } else if (slot.format == AdFormat.NATIVE_TEMPLATE || slot.format == AdFormat.NATIVE_RENDER) {
            loader.load(key, activity, callback);
        } else {
            loader.show(key, activity, callback);
        }
    }

    public boolean isCached(String key) {
        return AdCache.isCached(key);
    }

    /** Takes the native ad of the key out of the cache, or null. */
    public AdEntry<?> getNativeAd(String key) {
        return AdCache.get(key);
    }
}
