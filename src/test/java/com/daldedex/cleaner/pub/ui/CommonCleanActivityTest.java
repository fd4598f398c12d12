/*
 * Robolectric tests that open the clean result page through CommonCleanActivity.Companion.start,
 * passing a Bundle of texts and a module type. They then check what the page shows and logs, which
 * cached ads it uses, and where its back key and rows lead. Every test begins with open, which
 * runs the shared host for 100 ms so that the result page is on top before it is read. The ad
 * cache is a process-wide singleton, so each test fills the keys it relies on itself.
 */
package com.daldedex.cleaner.pub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldedex.cleaner.AppHost;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.pub.ui.result.CoolDownResultActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.polling.AdCache;
import ad.polling.AdEntry;
import ad.polling.DefaultAdCache;
import ad.polling.JunkListAdapter;
import ad.polling.Navigator;
import adnet.AdActivity;
import adnet.NetAd;

@RunWith(RobolectricTestRunner.class)
public class CommonCleanActivityTest {
    final AppHost host = new AppHost();

    /**
     * Opens the result page and returns it. The nav title and summary are fixed, while the title
     * (null allowed) and the module type vary: 7 gives a plain CommonCleanResultActivity and 3 a
     * CoolDownResultActivity, as the tests assert.
     */
    CommonCleanResultActivity open(String title, int moduleType) {
        Bundle bundle = new Bundle();
        bundle.putString("common_clean_arg_nav_title", "省电");
        bundle.putString("common_clean_arg_title", title);
        bundle.putString("common_clean_arg_summary", "已优化5个应用");
        bundle.putInt("key_module_type", moduleType);
        CommonCleanActivity.Companion.start(bundle, "power_save_page", "home");
        host.run(100);
        return (CommonCleanResultActivity) host.top();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
     * scroll to the row and run the host first.
     */
    static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Caches a native ad for the key, in place of any that an earlier test left there. */
    static void cache(String key) {
        DefaultAdCache.getInstance().adsByKey.remove(key);
        AdCache.put(new AdEntry<>(key, new NetAd("ad_" + key, 2, 10)));
    }

    @Test
    public void showsTheTextsTheNativeAdAndLogsTheAdCacheFlags() {
        cache("20008");
        CommonCleanResultActivity page = open("省电完成", 7);
        // Only the launching page appears in the host's events, though the result page is the one
        // on top.
        assertEquals(List.of("activity CommonCleanActivity"), host.events);
        assertEquals("省电", ((TextView) page.findViewById(R.id.tv_nav_bar)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_clean_result);
        // Position 0 is the header row, which carries the bundle's title and summary.
        assertEquals("省电完成", text(list.findViewHolderForAdapterPosition(0), R.id.tv_result_title));
        assertEquals("已优化5个应用", text(list.findViewHolderForAdapterPosition(0), R.id.tv_result_summary));
        // The first EventLogger entry is page_show; after cache("20008") it carries ad_cache_n=1
        // and ad_cache_i=0, plus the source passed to start.
        String event = ShadowLog.getLogsForTag("EventLogger").get(0).msg;
        assertTrue(event, event.startsWith("page_show") && event.contains("ad_cache_i=0")
                && event.contains("ad_cache_n=1") && event.contains("from_source=power_save_page"));

        // The native ad is the last row. Binding it renders the cached ad as the single child of
        // fl_native_ad and removes it from the cache.
        int last = list.getAdapter().getItemCount() - 1;
        assertTrue(((JunkListAdapter) list.getAdapter()).getItems().get(last) instanceof JunkListAdapter.NativeAdItem);
        list.scrollToPosition(last);
        host.run(100);
        ViewGroup container = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.fl_native_ad);
        assertEquals(1, container.getChildCount());
        assertTrue(!AdCache.isCached("20008"));

        page.findViewById(R.id.nav_bar).performClick();
        host.run(100);
        assertNull(host.top());

        // When the page is opened again with no title, the header falls back to the
        // common_clean_result_content string.
        page = open(null, 7);
        list = page.findViewById(R.id.rv_clean_result);
        assertEquals(page.getString(R.string.common_clean_result_content), text(list.findViewHolderForAdapterPosition(0), R.id.tv_result_title));
    }

    @Test
    public void coolDownResultCountsDownAndStopsWhenLeft() {
        // Module type 3 opens the cool-down variant, which logs itself as cool_down_result_page.
        CommonCleanResultActivity page = open("降温完成", 3);
        assertTrue(page instanceof CoolDownResultActivity);
        assertTrue(ShadowLog.getLogsForTag("EventLogger").get(0).msg.contains("page=cool_down_result_page"));
        TextView summary = page.findViewById(R.id.tv_result_summary);
        // The summary counts down from 60. One second later it reads 59, and after the remaining
        // 59 seconds (60 in all) it shows the finish text.
        assertEquals(page.getString(R.string.cool_down_result_clean_summary_new, "60"), summary.getText().toString());
        host.run(1000);
        assertEquals(page.getString(R.string.cool_down_result_clean_summary_new, "59"), summary.getText().toString());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(page.getString(R.string.cool_down_result_clean_finish), summary.getText().toString());

        // A second page is left after 3 seconds. Two seconds after back, its timer is null and the
        // summary still shows the text read before back, so the countdown stopped.
        page = open("降温完成", 3);
        host.run(3000);
        summary = page.findViewById(R.id.tv_result_summary);
        String shown = summary.getText().toString();
        page.onBackPressed();
        host.run(2000);
        assertNull(((CoolDownResultActivity) page).timer);
        assertEquals(shown, summary.getText().toString());
    }

    @Test
    public void backShowsTheCachedInterstitialOnceThenNotifiesMain() {
        // With an interstitial cached under 30008, back finishes the page and puts an AdActivity
        // on top.
        cache("30008");
        CommonCleanResultActivity page = open("省电完成", 7);
        page.onBackPressed();
        host.run(100);
        assertTrue(page.isFinishing());
        assertTrue(host.top() instanceof AdActivity);

        List<Integer> posted = new ArrayList<>();
        // The observer is added only now, so nothing posted in the first half is collected.
        LiveEventBus.get("key_main_notify", Integer.class).observeForever(posted::add);
        cache("30008");
        page = open("省电完成", 7);
        // With setHasAd(true), back posts 103 once to key_main_notify and leaves 30008 cached.
        page.setHasAd(true);
        page.onBackPressed();
        host.run(100);
        assertEquals(List.of(103), posted);
        assertTrue(AdCache.isCached("30008"));
    }

    @Test
    public void featureRowsShowByTheirRenderersAndOpenTheirPages() {
        CommonCleanResultActivity page = open("省电完成", 7);
        RecyclerView list = page.findViewById(R.id.rv_clean_result);
        List<String> titles = new ArrayList<>();
        // Starting at 1 skips the header. Every later row is read as a feature row, so the list
        // must hold exactly these four after the header.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(50);
            titles.add(text(list.findViewHolderForAdapterPosition(i), R.id.tv_feature_title));
        }
        assertEquals(List.of("手机降温", "病毒查杀", "手机加速", "微信专清"), titles);

        list.scrollToPosition(2);
        host.run(50);
        // Clicking the second feature row starts the activity that Navigator.ROUTES maps to
        // /antivirus/scan.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Navigator.ROUTES.get("/antivirus/scan"),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
