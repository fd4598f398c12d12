/*
 * Robolectric tests for the antivirus scan, which moves through five steps, reports any risks on a
 * detail page and then ends on the shared result page. Device state sets which risks are found: an
 * apk under Download with storage permission, an installed package, and a numeric clip on the
 * clipboard. OneTimeFlags hold which risks are already fixed, and the tests read and preset them.
 * The clock is advanced in set steps through AppHost, and timing is checked by which step
 * indicators are visible at each point.
 */
package com.daldedex.cleaner.biz_virus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldedex.cleaner.AppHost;
import com.daldedex.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.polling.AppUtils;
import ad.polling.ClipboardHelper;
import ad.polling.OneTimeFlags;

@RunWith(RobolectricTestRunner.class)
public class VirusScanTest {
    /**
     * The done indicators for the five scan steps, in the order the steps complete.
     */
    static final int[] DONE = {R.id.virus_scan_net_done, R.id.iv_virus_scan_risk_done, R.id.iv_virus_scan_virus_done,
            R.id.iv_virus_scan_privacy_done, R.id.iv_virus_scan_ad_done};
    /**
     * Each test gets its own host, whose events list records activities and intents in launch
     * order.
     */
    AppHost host = new AppHost();

    @Before
    public void setUp() {
        // Frames follow host.run's clock instead of running every animation to its end at once.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE for the view with the given id.
     */
    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void scanListsRisksAndFixingThemEndsOnResult() throws Exception {
        // Without this grant the walk of external storage would not be able to read the Download
        // folder.
        shadowOf(AppHost.app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        // An empty apk file is enough for the walk to log it.
        new File(dir, "a.apk").createNewFile();
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.game";
        pi.applicationInfo = new ApplicationInfo();
        // One installed package, so the installed count used in the result summary is at least
        // one.
        shadowOf(AppHost.app().getPackageManager()).installPackage(pi);
        // A one-time code on the clipboard is the clipboard risk.
        ((ClipboardManager) AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", "123456"));

        // Opens the scan by its route.
        Activity scan = host.start(AppHost.intentFor("/antivirus/scan"));
        host.run(100);
        assertEquals(View.VISIBLE, shown(scan, R.id.layout_virus_scan_net));
        // At 100 ms only the first step's row is shown; the second is still invisible.
        assertEquals(View.INVISIBLE, shown(scan, R.id.layout_virus_scan_risk));
        // At 3750 ms in total the progress is near halfway (45 to 55 percent): step one is done
        // and step five is not.
        host.run(3650);
        int percent = Integer.parseInt(((TextView) scan.findViewById(R.id.tv_percent)).getText().toString().replace("%", ""));
        assertTrue("percent " + percent, percent >= 45 && percent <= 55);
        assertEquals(View.VISIBLE, shown(scan, DONE[0]));
        assertEquals(View.GONE, shown(scan, R.id.pb_virus_scan_net));
        assertEquals(View.GONE, shown(scan, DONE[4]));
        // At 7300 ms every step is done, but the detail page has not opened yet.
        host.run(3550);
        for (int id : DONE) {
            assertEquals(View.VISIBLE, shown(scan, id));
        }
        assertFalse(host.events.contains("activity VirusDetailActivity"));
        // The walk reports a folder's files before the folder.
        List<String> walked = new ArrayList<>();
        // Each logged message under the tag names one walked path.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VirusMainActivity")) {
            walked.add(item.msg);
        }
        assertEquals(Arrays.asList("scanned " + new File(dir, "a.apk"), "scanned " + dir), walked);
        // 600 ms more, 7900 in total, and the detail page opens.
        host.run(600);

        assertTrue(host.events.toString(), host.events.contains("activity VirusDetailActivity"));
        Activity detail = host.top();
        LinearLayout rows = detail.findViewById(R.id.ll_virus_risk);
        // Three risk rows are listed.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.btn_risk_fix).performClick();
        // Fixing the first row sets only the protect flag.
        assertTrue(OneTimeFlags.getFlag("virus_protect", false));
        assertFalse(OneTimeFlags.getFlag("virus_address", false));
        rows.getChildAt(1).findViewById(R.id.btn_risk_fix).performClick();
        assertTrue(OneTimeFlags.getFlag("virus_address", false));
        // The page stays open while any risk remains unfixed.
        assertFalse(detail.isFinishing());
        rows.getChildAt(0).findViewById(R.id.btn_risk_fix).performClick();
        assertTrue(OneTimeFlags.getFlag("virus_paste", false));
        host.run(200);
        // After the last fix, the page finishes within 200 ms.
        assertTrue(detail.isFinishing());
        assertEquals("activity CommonCleanActivity", host.events.get(host.events.size() - 1));
        // The summary is the result string formatted with the number of installed packages.
        assertEquals(scan.getString(R.string.virus_result_title, AppUtils.getInstalledPackages(true).size()),
                host.top().getIntent().getStringExtra("common_clean_arg_summary"));
        // Fixing the clipboard risk empties the clipboard, so the next scan finds no risk left.
        assertEquals("", ClipboardHelper.getText());
        host.events.clear();
        // A second scan of the same device finds no risk left and goes straight to the result
        // page.
        host.start(AppHost.intentFor("/antivirus/scan"));
        host.run(8000);
        assertFalse(host.events.contains("activity VirusDetailActivity"));
        assertEquals("activity CommonCleanActivity", host.events.get(host.events.size() - 1));
    }

    @Test
    public void navBarClosesAndNoRiskLeftGoesStraightToResult() {
        // Presetting these two flags marks those risks as already fixed before the scan starts.
        OneTimeFlags.setFlag("virus_protect", true);
        OneTimeFlags.setFlag("virus_address", true);

        Activity scan = host.start(AppHost.intentFor("/antivirus/scan"));
        host.run(2000);
        // At 2000 ms the scan is still running when the nav bar is tapped.
        scan.findViewById(R.id.nav_bar).performClick();
        host.run(8000);
        // Closing cancels the progress: no page follows.
        assertEquals(Arrays.asList("activity VirusMainActivity"), host.events);
        assertEquals(null, host.top());

        // Scanning again with those two flags set opens no detail page.
        host.start(AppHost.intentFor("/antivirus/scan"));
        host.run(8000);
        assertFalse(host.events.contains("activity VirusDetailActivity"));
        assertEquals("activity CommonCleanActivity", host.events.get(host.events.size() - 1));
    }
}
