/*
 * Drives the boost flow through AppHost. Fake packages are installed into the shadow package
 * manager. The selection page's list is checked before and after its delay, and then the boost
 * button is followed through to the result page. A second test covers the case with nothing
 * installed.
 */
package com.daldedex.cleaner.biz_boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldedex.cleaner.AppHost;
import com.daldedex.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    /**
     * Each name becomes package com.example.<name>, with that name as its label, which the rows
     * display.
     */
    static void install(String... names) {
        for (String name : names) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(AppHost.app().getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void selectionListsTheAppsAfterItsDelayAndTheBoostEndsOnTheResultPage() {
        install("Alpha", "Beta", "Gamma");
        AppHost host = new AppHost();
        BoostSelectActivity page = (BoostSelectActivity) host.start(AppHost.intentFor("/boost/select"));
        RecyclerView list = page.findViewById(R.id.rv_boost);
        // After 1 s the list still has no adapter; it is set only after the page's delay, by 2 s.
        host.run(1000);
        assertNull(list.getAdapter());
        host.run(1000);
        // 4 items: one header row plus the three installed apps.
        assertEquals(4, list.getAdapter().getItemCount());
        String header = ((TextView) list.getChildAt(0).findViewById(R.id.tv_boost_count)).getText().toString();
        assertEquals("3个应用正在后台运行", header);
        // Keeps only the digits of the percent text, which must fall between 10 and 30.
        int percent = Integer.parseInt(((TextView) list.getChildAt(0).findViewById(R.id.tv_boost_percent)).getText().toString().replaceAll("\\D", ""));
        assertTrue(percent >= 10 && percent <= 30);
        // Rows follow install order after the header, so child 2 is Beta.
        assertEquals("Beta", ((TextView) list.getChildAt(2).findViewById(R.id.tv_app_name)).getText().toString());

        page.findViewById(R.id.btn_boost).performClick();
        // Within 2 s the boost page gives way to the clean result page, and the selection page has
        // finished itself.
        host.run(2000);
        assertEquals(List.of("activity BoostSelectActivity", "activity BoostMainActivity", "activity CommonCleanActivity"), host.events);
        assertTrue(page.isFinishing());
        assertEquals("已加速3个应用", ((TextView) host.top().findViewById(R.id.tv_result_title)).getText().toString());
    }

    @Test
    public void withNoAppsTheListStaysEmpty() {
        AppHost host = new AppHost();
        BoostSelectActivity page = (BoostSelectActivity) host.start(AppHost.intentFor("/boost/select"));
        // With no installed apps, the adapter is never set.
        host.run(2000);
        assertNull(((RecyclerView) page.findViewById(R.id.rv_boost)).getAdapter());
        // The nav bar click finishes the page.
        page.findViewById(R.id.nav_bar).performClick();
        assertTrue(page.isFinishing());
    }
}
