/*
 * Robolectric tests for the power-saving page, which scans installed apps, animates their icons
 * and then opens the shared result page. Packages are installed into the shadow package manager
 * first, and an observer on the "key_main_item_state" bus records each posted state together with
 * whether the wave is running or the loading fade has ended. The scan can be swapped for HeldScan
 * through ServiceRegistry before the page starts, so a test decides when the real scan runs. The
 * result helper waits until AppHost logs the result activity and then returns that activity's
 * intent for its title and summary extras.
 */
package com.daldedex.cleaner.biz_powersave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.daldedex.cleaner.AppHost;
import com.daldedex.cleaner.pub.ui.CommonCleanActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ad.polling.BackgroundService;
import ad.polling.PrefStore;
import ad.polling.ServiceRegistry;

@RunWith(RobolectricTestRunner.class)
public class PowerSaveTest {
    /**
     * The host records activity and intent events and keeps the running activity controllers that
     * result() searches.
     */
    final AppHost host = new AppHost();
    /**
     * Each entry is the posted state number followed by " wave" and/or " faded", so one string
     * captures the page's animation state at the moment of posting.
     */
    final List<String> states = new ArrayList<>();
    PowerSaveMainActivity page;

    /** The real scan, held back until the test releases it. */
    static class HeldScan extends BackgroundService {
        /**
         * While true, startScan does nothing, so the page waits in its loading state.
         */
        boolean held = true;

        /**
         * Overrides the scan entry point so the test can block it until release.
         */
        @Override
        public void startScan() {
            if (!held) {
                super.startScan();
            }
        }

        /**
         * Clears the hold and then runs the real scan; the page needs no second call to pick up
         * the result.
         */
        void release() {
            held = false;
            startScan();
        }
    }

    /**
     * Each package gets an ApplicationInfo with the same name, since the shadow package manager is
     * given both objects.
     */
    void start(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(AppHost.app().getPackageManager()).installPackage(info);
        }
        // The observer is registered before the page starts so no early state is missed; it reads
        // page lazily when a state arrives, after page has been assigned.
        LiveEventBus.get("key_main_item_state", Integer.class)
                .observeForever(state -> states.add(state + (page.waveView.running ? " wave" : "")
                        + (page.wrapperLayout.getAnimation() != null && page.wrapperLayout.getAnimation().hasEnded() ? " faded" : "")));
        // The page is opened by its route string rather than its class name.
        page = (PowerSaveMainActivity) host.start(AppHost.intentFor("/save_power/save_power"));
    }

    /** The result page's intent, once it has opened. */
    Intent result() {
        // Polls up to 200 times at 50 ms, about ten simulated seconds, until the result activity
        // appears in the events.
        for (int i = 0; i < 200 && !host.events.contains("activity CommonCleanActivity"); i++) {
            host.run(50);
        }
        for (ActivityController<? extends Activity> controller : host.running) {
            if (controller.get() instanceof CommonCleanActivity) {
                return controller.get().getIntent();
            }
        }
        // Returns null when no result activity is running by the end of the wait.
        return null;
    }

    @Test
    public void scannedAppsFlyThenTheResultCountsThem() {
        HeldScan scan = new HeldScan();
        // Registering before start makes the page use the held scan instead of the default one.
        ServiceRegistry.register(BackgroundService.class, scan);
        start("com.a", "com.b", "com.c");
        // 300 ms in, the page is still on its loading text because the scan is held.
        host.run(300);
        assertTrue(page.loadingText.getText().toString().startsWith("正在检测耗电应用"));
        List<ImageView> icons = new ArrayList<>();
        // The listener is set before release so every icon the scan adds to the wrapper is
        // captured.
        page.wrapperLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                icons.add((ImageView) child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        scan.release();

        Intent intent = result();
        assertTrue(page.isFinishing());
        // One flying icon per installed package, three in all.
        assertEquals(3, icons.size());
        for (ImageView icon : icons) {
            assertNotNull(icon.getDrawable());
            // Every icon has faded below 0.8 alpha by the time the result opens.
            assertTrue(icon.getAlpha() < 0.8f);
        }
        assertEquals("已优化3个耗电应用", intent.getStringExtra("common_clean_arg_title"));
        // Removing every non-digit from the summary leaves the percentage alone; it must fall
        // between 6 and 40.
        int percent = Integer.parseInt(intent.getStringExtra("common_clean_arg_summary").replaceAll("\\D", ""));
        assertTrue(percent >= 6 && percent <= 40);
        assertTrue(PrefStore.getLong("key_last_save_power_time", 0) > 0);
        // A single state, 3, is posted, and it arrives while the wave is still running.
        assertEquals(List.of("3 wave"), states);
    }

    @Test
    public void withNoAppsTheLoadingFadesOutAndTheResultStillOpens() {
        // With no packages installed, the scan yields nothing, yet the result page still opens.
        start();
        assertNotNull(result());
        assertTrue(page.isFinishing());
        assertEquals(View.GONE, page.loadingText.getVisibility());
        // Here state 3 arrives after the loading fade ends, and the wave is not running.
        assertEquals(List.of("3 faded"), states);
    }

    @Test
    public void backAsksFirstAndOnlyLeaveClosesThePage() {
        HeldScan scan = new HeldScan();
        ServiceRegistry.register(BackgroundService.class, scan);
        start("com.a");
        // 1500 ms lets the page settle before back is pressed, with the scan still held.
        host.run(1500);
        page.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("继续优化", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button keeps the page open and dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(50);
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());

        page.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下次再来", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button leaves and finishes the page.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(50);
        assertTrue(page.isFinishing());
        // The closed page's scan still ends, but no result page follows.
        scan.release();
        host.run(1500);
        assertFalse(host.events.contains("activity CommonCleanActivity"));
        // No state is posted for a page that was closed before its scan ended.
        assertEquals(List.of(), states);
    }
}
