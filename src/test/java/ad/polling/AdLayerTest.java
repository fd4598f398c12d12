/*
 * Exercises the ad layer under Robolectric. Settings are written into the "app_config"
 * preferences, and slots are then resolved through GroMoreRegistry. Loading and showing go through
 * AdLoaderFactory or AdManager, with AppHost advancing the background pools and the main looper.
 * The record callback turns every outcome into a string in results, so one list comparison checks
 * which callbacks ran and in what order.
 */
package ad.polling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.daldedex.cleaner.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adnet.AdActivity;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    /**
     * Filled only by record, one entry per callback: "skip", "result <key>" or "error <code>".
     */
    final List<String> results = new ArrayList<>();
    final AdLoadCallback record = new AdLoadCallback() {
        @Override
        public void onSkip() {
            results.add("skip");
        }

        @Override
        public void onResult(AdEntry<?> entry) {
            results.add("result " + entry.key);
        }

        @Override
        public void onError(ApiError error) {
            results.add("error " + error.getCode());
        }
    };

    /**
     * Long values go through putLong, and any other value is cast to String, so other types throw
     * ClassCastException. commit writes synchronously, so the value is in place before the code
     * under test reads it.
     */
    static void config(String key, Object value) {
        android.content.SharedPreferences.Editor editor = AppHost.app().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    @Test
    public void slotsResolveWithTheirIntervalsAndSwitches() {
        config("app_in_gg_inters_interval", 5000L);
        config("app_im_gg_native_interval", 7000L);
        // Under this switch map, as asserted below, slot 30003 resolves as disabled and 20001 as
        // enabled.
        config("app_in_gg_enable", "{\"in_e\":{\"0003\":0},\"na_e\":{\"0001\":1}}");
        AdSlotInfo five = GroMoreRegistry.getAdapter("30003").getSlotInfo("30003");
        assertEquals(AdFormat.INTERSTITIAL_FULL_SCREEN, five.format);
        assertEquals(5000L, five.intervalMs);
        assertFalse(five.enabled);
        assertTrue(GroMoreRegistry.getAdapter("20001").getSlotInfo("20001").enabled);
        AdSlotInfo six = GroMoreRegistry.getAdapter("200101").getSlotInfo("200101");
        assertEquals("YOUR_AD_CODE_ID_2", six.adId);
        assertEquals(AdFormat.NATIVE_TEMPLATE, six.format);
        assertEquals(7000L, six.intervalMs);
        assertTrue(six.enabled);
        // Neither 4-prefixed id resolves to a slot, so getSlotInfo gives null rather than a
        // default.
        assertNull(GroMoreRegistry.getAdapter("40001").getSlotInfo("40001"));
        assertNull(GroMoreRegistry.getAdapter("400001").getSlotInfo("400001"));
        assertEquals("30101", GroMoreRegistry.getAdapter("30005").mapInterstitialSlot("30005"));
    }

    @Test
    public void switchedOffSlotReportsClosedAndLoadsNothing() {
        // With this switch, showAd for 300002 ends in the single AD_POSISTION_ENABLE_CLOSE error
        // and caches nothing.
        config("app_pos_gg_enable", "{\"in_e\":{\"00002\":0}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance(activity).showAd("300002", activity, record);
        // Two 50 ms steps, each first waiting for the background pools, so the load has finished
        // before the assertion.
        new AppHost().run(100);
        assertEquals(List.of("error " + AdErrorCode.AD_POSISTION_ENABLE_CLOSE.code), results);
        assertFalse(AdCache.isCached("300002"));
    }

    @Test
    public void loadCachesTheAdUntilShownAndTheIntervalHoldsTheNextLoad() {
        config("app_in_gg_inters_interval", 60000L);
        AppHost host = new AppHost();
        Activity activity = host.start(AppHost.intentFor("ad.polling.BaseActivity"));
        AdSlotInfo slot = GroMoreRegistry.getAdapter("30007").getSlotInfo("30007");
        AdLoader loader = AdLoaderFactory.create(slot.format, slot.name, slot.adId);
        // The first load reports "result 30007" and keeps the ad cached.
        loader.load("30007", activity, record);
        host.run(100);
        assertTrue(AdCache.isCached("30007"));
        // While the ad is still cached, a second load reports skip instead of loading again.
        loader.load("30007", activity, record);
        assertEquals(List.of("result 30007", "skip"), results);

        // Shown with a null callback; the host's follow picks up the started AdActivity, and
        // showing removes the cache entry.
        loader.show("30007", activity, null);
        host.run(100);
        assertTrue(host.top() instanceof AdActivity);
        assertFalse(AdCache.isCached("30007"));
    }

    @Test
    public void nativeAdLoadedByShowAdIsGivenBackOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager manager = AdManager.getInstance(activity);
        manager.showAd("20003", activity, record);
        new AppHost().run(100);
        assertTrue(manager.isCached("20003"));
        // getNativeAd hands the cached entry back once with a positive value; the second call
        // finds nothing and returns null.
        AdEntry<?> entry = manager.getNativeAd("20003");
        assertNotNull(entry);
        assertTrue(entry.getValue() > 0);
        assertNull(manager.getNativeAd("20003"));
    }
}
