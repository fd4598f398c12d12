/*
 * Caches ads in a list per keyword and hands them out by minimum level. Whenever a keyword's list
 * is read, ads whose isValid() is false are removed from it. getValidAds prunes a list in place,
 * and isExpiredBelow looks only at the first remaining ad. takeAd walks the list in order and
 * removes and returns the first valid ad at or above the requested level, so list order decides
 * which ad is served. getAd and isExpired pass -1000 as the level.
 */
package ad.polling;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache2<Ad extends AdEntry> {
    /**
     * Only the map itself is concurrent; each keyword's ArrayList is changed in place by the
     * methods below through iterator removal.
     */
    public ConcurrentHashMap<String, ArrayList<Ad>> adsByKey = new ConcurrentHashMap<>();

    public Ad getAd(String keyword) {
        return takeAd(keyword, -1000);
    }

    public boolean isExpiredBelow(String keyword, int level) {
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }

        if (adsByKey == null) {
            adsByKey = new ConcurrentHashMap<>();
        }

        // getValidAds removes invalid ads as a side effect, so this check also shrinks the cached
        // list.
        List<Ad> ads = getValidAds(keyword);

        if (ads != null && ads.size() > 0) {
            Ad top = ads.get(0);
            if (top == null) {
                return true;
            } else {
                // Only the head ad is compared: with a head at level 2 and a level of 5 the result
                // is true, even if a later ad has level 7.
                return top.getLevel() < level;
            }
        } else {
            return true;
        }
    }

    public boolean isExpired(String keyword) {
        return isExpiredBelow(keyword, -1000);
    }

    public final List<Ad> getValidAds(String key) {
        List<Ad> ads = adsByKey.get(key);
        if (ads != null) {
            ListIterator<Ad> iter = ads.listIterator();
            while (iter.hasNext()) {
                Ad elem = iter.next();
                if (!elem.isValid()) {
                    iter.remove();
                }
            }
        }

        // Returns the same list object held in the map, already pruned, or null when nothing was
        // ever stored under the key.
        return ads;
    }

    public Ad takeAd(String keyword, int level) {
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }

        if (adsByKey == null) {
            adsByKey = new ConcurrentHashMap<>();
        }

        List<Ad> ads = adsByKey.get(keyword);
        if (ads != null && !ads.isEmpty()) {

        } else {
            return null;
        }

        if (ads != null && ads.size() > 0) {
            Iterator<Ad> iter = ads.iterator();

            while (iter.hasNext()) {
                Ad adEntry = iter.next();
                if (!adEntry.isValid()) {
                    iter.remove();
                    continue;
                }

                // Example with levels [1, 4, 6] and a level of 3: the ad at 1 is skipped but kept,
                // the ad at 4 is removed and returned, and the ad at 6 stays cached.
                if (adEntry.getLevel() >= level) {
                    iter.remove();
                    return adEntry;
                }
            }
        }


        return null;
    }
}
