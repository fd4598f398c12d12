package ad.polling;

import android.app.Activity;
import android.view.ViewGroup;

import adnet.NetAd;
import adnet.ShowListener;

/**
 * A loaded ad waiting in the cache under its key. It stays valid for an hour and until shown.
 */
public class AdEntry<T extends NetAd> {
    public static final long VALID_MS = 3600000L;
    public final String key;
    public final T ad;
    public boolean shown;

    public AdEntry(String key, T ad) {
        this.key = key;
        this.ad = ad;
    }

    public boolean isValid() {
        return !shown && System.currentTimeMillis() - ad.loadTime < VALID_MS;
    }

    /** Ads with a higher price rank higher. */
    public int getLevel() {
        return ad.price;
    }

    /** The ad's price. */
    public Integer getValue() {
        return ad.price;
    }

    public void show(Activity activity, ShowListener listener) {
        shown = true;
        ad.show(activity, listener);
    }

    public void render(ViewGroup container, ShowListener listener) {
        shown = true;
        ad.render(container, listener);
    }
}
