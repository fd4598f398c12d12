/*
 * Tests the junk scan and clean flow. Files are written into external storage, and APK archive
 * info is set on the shadow package manager. GarbageCleanActivity is started through AppHost, and
 * its scan and result fragments are reached through the fragment container. Scan timing is
 * measured by cancelling the scheduled finish and rescheduling it. The held results of the
 * ScanManager service are checked, along with its stop and a fresh manager with no junk.
 */
package com.daldedex.cleaner.biz_garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daldedex.cleaner.AppHost;
import com.daldedex.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import ad.polling.JunkScanFragment;
import ad.polling.JunkType;
import ad.polling.PrefStore;
import ad.polling.ResultFragment;
import ad.polling.ScanManager;
import ad.polling.ServiceRegistry;

@RunWith(RobolectricTestRunner.class)
public class GarbageCleanActivityTest {
    /**
     * Files live under the shadow external storage root.
     */
    final AppHost host = new AppHost();
    final File root = Environment.getExternalStorageDirectory();

    /**
     * Writes size zero bytes, creating any missing parent folders first.
     */
    static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /** Junk of every kind but memory; an installed app's .apk and a plain folder are not junk. */
    void holdJunk() throws Exception {
        // Cache junk is 1000 + 2000 = 3000 bytes; files/keep.dat sits outside cache and is not
        // counted.
        write(new File(root, "Android/data/com.some.app/cache/a.tmp"), 1000);
        write(new File(root, "Android/data/com.some.app/cache/img/b.tmp"), 2000);
        write(new File(root, "Android/data/com.some.app/files/keep.dat"), 500);
        // 3000 bytes of ad junk under Download/ads.
        write(new File(root, "Download/ads/splash.jpg"), 3000);
        write(new File(root, "Download/old.apk"), 4000);
        write(new File(root, "Download/self.apk"), 700);
        // old.apk archives a package that is not installed, so its 4000 bytes count as junk;
        // self.apk archives this app and does not.
        PackageInfo gone = new PackageInfo();
        gone.packageName = "com.gone.app";
        shadowOf(AppHost.app().getPackageManager()).setPackageArchiveInfo(root + "/Download/old.apk", gone);
        PackageInfo self = AppHost.app().getPackageManager().getPackageInfo(AppHost.app().getPackageName(), 0);
        shadowOf(AppHost.app().getPackageManager()).setPackageArchiveInfo(root + "/Download/self.apk", self);
    }

    JunkScanFragment startScan() {
        // Started by class name; the first fragment in the container is the scan fragment.
        host.start(AppHost.intentFor(GarbageCleanActivity.class.getName()));
        return (JunkScanFragment) page();
    }

    Fragment page() {
        // The fragment currently in the front activity's container, which changes as the flow
        // moves from scan to result.
        return ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The clock time the host runs until done holds (steps overshoot a little with animations). */
    long timeUntil(BooleanSupplier done) {
        long start = SystemClock.uptimeMillis();
        // Capped at 200 steps of 50 ms, or 10 s of looper time, before the assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            host.run(50);
        }
        assertTrue(done.getAsBoolean());
        return SystemClock.uptimeMillis() - start;
    }

    /**
     * The scan may end while the page starts, and the start moves the clock (the frame animation
     * runs), so the end is scheduled again from now; returns the time until the page ends.
     */
    long timeToEnd(JunkScanFragment scan, BooleanSupplier ended) {
        timeUntil(() -> scan.finishScheduled);
        // Drops the pending finish and schedules it again, so the measured time covers only the
        // page's own delay.
        scan.uiHandler.removeCallbacksAndMessages(null);
        scan.finishScheduled = false;
        scan.scheduleFinish();
        return timeUntil(ended);
    }

    long rowSize(JunkScanFragment scan, JunkType type) {
        // A category that is not yet scanned would report a partial size, so it must be scanned
        // before the size is read.
        assertTrue(scan.junkItemsByType.get(type.getStringValue()).getCategory().isScanned());
        return scan.junkItemsByType.get(type.getStringValue()).getCategory().getSize();
    }

    @Test
    public void junkFoundOpensTheResultAfterItsDelayAndCleans() throws Exception {
        holdJunk();
        JunkScanFragment scan = startScan();
        timeUntil(() -> scan.finishScheduled);
        assertEquals(3000, rowSize(scan, JunkType.TYPE_CACHE));
        assertEquals(4000, rowSize(scan, JunkType.TYPE_APK_UNINSTALLED));
        assertEquals(3000, rowSize(scan, JunkType.TYPE_AD));
        // Memory is 0 because the shadow ActivityManager lists no other processes here.
        assertEquals(0, rowSize(scan, JunkType.TYPE_MEMORY));
        TextView file = scan.getRootView().findViewById(R.id.tv_scanning_progress_file);
        assertTrue(file.getText().toString().startsWith("正在扫描：" + root));
        TextView total = scan.getRootView().findViewById(R.id.tv_junk_total);
        TextView unit = scan.getRootView().findViewById(R.id.tv_junk_unit);
        // 3000 + 4000 + 3000 = 10000 bytes, and 10000 / 1024 shows as 9.77KB.
        assertEquals("9.77KB", total.getText() + "" + unit.getText());
        long time = timeToEnd(scan, () -> page() instanceof ResultFragment);
        // The result page appears between 1700 and 1800 ms after the finish is rescheduled.
        assertTrue(time >= 1700 && time < 1800);

        // Cleaning removes the cache folder and the uninstalled app's APK but keeps this app's own
        // APK, and records the clean time.
        page().getView().findViewById(R.id.tv_clean_now).performClick();
        timeUntil(() -> !(host.top() instanceof GarbageCleanActivity));
        assertEquals("[activity GarbageCleanActivity, activity CommonCleanActivity]", host.events.toString());
        assertFalse(new File(root, "Android/data/com.some.app/cache").exists());
        assertFalse(new File(root, "Download/old.apk").exists());
        assertTrue(new File(root, "Download/self.apk").exists());
        assertTrue(PrefStore.getLong("key_last_garbage_clean_time", 0) > 0);
    }

    @Test
    public void recentCleanOrNoJunkEndsOnTheResultPageAndHeldResultsReplay() throws Exception {
        holdJunk();
        // One other running process, and a clean 60 s ago. The page skips its result fragment and
        // goes straight to the clean result activity, 2500 to 2600 ms after rescheduling.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.other", 77, new String[]{"com.other"});
        ActivityManager am = (ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(other));
        PrefStore.putLong("key_last_garbage_clean_time", System.currentTimeMillis() - 60_000);
        JunkScanFragment scan = startScan();
        long time = timeToEnd(scan, () -> !(host.top() instanceof GarbageCleanActivity));
        assertTrue(time >= 2500 && time < 2600);
        assertEquals("[activity GarbageCleanActivity, activity CommonCleanActivity]", host.events.toString());
        assertEquals("垃圾清理", ((TextView) host.top().findViewById(R.id.tv_nav_bar)).getText().toString());

        // The manager holds the results: the rows fill at once; the stop button ends the page.
        ScanManager.delete(new File(root, "Download"));
        JunkScanFragment replay = startScan();
        assertEquals(3000, rowSize(replay, JunkType.TYPE_AD));
        // Robolectric plays an endless animation only twice: start the frame again to see it stop.
        replay.scanAnimator = replay.startScanFrameAnimation(replay.getRootView().findViewById(R.id.iv_scan_frame));
        // Stop marks the manager stopped, removes its scan and clean listeners and stops the frame
        // animation.
        replay.getRootView().findViewById(R.id.tv_stop_clean).performClick();
        host.run(50);
        ScanManager manager = ServiceRegistry.getService(ScanManager.class);
        assertTrue(manager.stopped);
        assertTrue(manager.scanListeners.isEmpty() && manager.cleanListeners.isEmpty());
        assertFalse(replay.scanAnimator.isStarted());

        // No junk at all: the same end.
        ServiceRegistry.register(ScanManager.class, new ScanManager());
        ScanManager.delete(root);
        PrefStore.putLong("key_last_garbage_clean_time", 0);
        host.events.clear();
        startScan();
        timeUntil(() -> !(host.top() instanceof GarbageCleanActivity));
        assertEquals("[activity GarbageCleanActivity, activity CommonCleanActivity]", host.events.toString());
    }
}
