/*
 * Robolectric tests for the first-run flow and its supporting pieces: the terms page, the
 * permission requests, the splash ad, the storage-permission guard and the splash data callback. A
 * null route opens the splash page, which shows the terms page until agreement is stored in
 * PrefStore; later hosts start from that stored state. Ad results and errors are written into the
 * shared RoiTracker singleton as a first-result value and an action code, which several tests
 * assert. AdNetwork.noFill is a static switch that forces ads to fail, and it is reset after each
 * test.
 */
package com.daldedex.cleaner.cn.biz_splash.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldedex.cleaner.AppHost;
import com.daldedex.cleaner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.polling.AdEntry;
import ad.polling.ApiError;
import ad.polling.AppStarter;
import ad.polling.CallbackRegistry;
import ad.polling.GroMoreRegistry;
import ad.polling.PermissionCallback;
import ad.polling.PermissionStorageActivity;
import ad.polling.PrefStore;
import ad.polling.RetainUserManager;
import ad.polling.RoiTracker;
import ad.polling.SplashDataCallback;
import ad.polling.StoragePermissionGuard;
import adnet.AdNetwork;
import adnet.NetAd;

@RunWith(RobolectricTestRunner.class)
public class SplashConsentTest {
    /**
     * The permissions the terms page asks for; the grant results below pass one entry per
     * permission.
     */
    static final String[] ASKED = UserWarrantActivity.PERMISSIONS;
    final AppHost host = new AppHost();
    /**
     * A process-wide singleton, so values written by the splash flow and by SplashDataCallback can
     * be read here.
     */
    final RoiTracker roi = RoiTracker.getInstance();

    @After
    public void fill() {
        // Clears the static no-fill switch so a forced ad failure does not leak into later tests.
        AdNetwork.noFill = false;
    }

    @Test
    public void firstRunAgreesAndGrantsThenShowsTheSplashAdLaterRunsSkipTheTerms() {
        // A null route opens the app the way the launcher does, starting at SplashActivityNew.
        host.start(AppHost.intentFor(null));
        host.run(100);
        // The first run sends the splash page to the terms page.
        assertEquals(Arrays.asList("activity SplashActivityNew", "activity UserWarrantActivity"), host.events);
        UserWarrantActivity warrant = (UserWarrantActivity) host.top();
        TextView content = warrant.findViewById(R.id.warrant_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[1].onClick(content);
        host.run(100);
        // The second clickable span in the terms text opens a web page.
        assertEquals("activity WebPageActivity", host.events.get(2));
        host.top().finish();
        host.run(50);

        warrant.findViewById(R.id.warrant_agree).performClick();
        // Agreeing requests exactly the ASKED permissions.
        assertArrayEquals(ASKED, shadowOf(warrant).getLastRequestedPermission().requestedPermissions);
        shadowOf(AppHost.app()).grantPermissions(ASKED);
        // 0 is PackageManager.PERMISSION_GRANTED for both permissions.
        warrant.onRequestPermissionsResult(1, ASKED, new int[] {0, 0});
        host.run(100);
        assertEquals("activity SplashActivityNew", host.events.get(3));
        // A full grant stores the granted flag.
        assertTrue(PrefStore.getBoolean(CallbackRegistry.grantedKey, false));
        SplashActivityNew splash = (SplashActivityNew) host.top();
        // The splash page places one ad view in its container.
        assertEquals(1, splash.splashView.getChildCount());
        assertTrue(RetainUserManager.getInstance().getFirstSplashTime() > 0);
        // A filled ad gives a positive first-result value.
        assertTrue(roi.getFirCmpRes() > 0);
        ((ViewGroup) splash.splashView.getChildAt(0)).getChildAt(1).performClick();
        host.run(50);
        // Tapping the ad view's second child ends the splash, leaving nothing on top.
        assertNull(host.top());

        AppHost later = new AppHost();
        later.start(AppHost.intentFor(null));
        later.run(100);
        // A second launch after agreeing opens only the splash page.
        assertEquals(Arrays.asList("activity SplashActivityNew"), later.events);
    }

    @Test
    public void refusedTermsAskAgainDeniedStorageIsRecordedFailedAdEndsTheSplash() {
        // Forces the ad request to fail.
        AdNetwork.noFill = true;
        host.start(AppHost.intentFor(null));
        host.run(100);
        // Refusing the terms opens the stay page, which offers to agree again.
        host.top().findViewById(R.id.warrant_refuse).performClick();
        host.run(100);
        UserWarrantStayActivity stay = (UserWarrantStayActivity) host.top();
        stay.findViewById(R.id.warrant_agree).performClick();
        shadowOf(AppHost.app()).denyPermissions(ASKED);
        // -1 is PackageManager.PERMISSION_DENIED.
        stay.onRequestPermissionsResult(1, ASKED, new int[] {-1, -1});
        host.run(100);
        // After the denial the splash page is reopened and a permission-request intent is also
        // recorded.
        assertEquals(Arrays.asList("activity SplashActivityNew", "activity UserWarrantActivity", "activity UserWarrantStayActivity",
                "activity SplashActivityNew", "intent android.content.pm.action.REQUEST_PERMISSIONS"), host.events);
        // The denial is stored under a key built from the storage permission name.
        assertTrue(PrefStore.getBoolean("key_denied_" + CallbackRegistry.STORAGE, false));
        assertFalse(PrefStore.getBoolean(CallbackRegistry.grantedKey, false));
        assertNull(host.top());
        assertEquals(0, roi.getFirCmpRes());
        // A failed ad leaves first-result 0 and action 2, the same values an error with code
        // "20005" gives in the callback test below.
        assertEquals(2, roi.getFirCmpAct());
    }

    @Test
    public void splashAdWaitsWhilePausedAndASkippedLoadTimesOut() {
        // With agreement already stored, the terms page is skipped.
        PrefStore.putBoolean(AppStarter.KEY_PRIVACY_AGREED, true);
        SplashActivityNew splash = (SplashActivityNew) host.start(AppHost.intentFor(null));
        host.running.get(0).pause();
        splash.splashView.removeAllViews();
        // The ad is loaded while the page is paused.
        splash.loadAd();
        host.run(100);
        assertTrue(splash.adEntry.isValid());
        // The ad is valid but not added to the view while paused; it is added on resume.
        assertEquals(0, splash.splashView.getChildCount());
        host.running.get(0).resume();
        assertEquals(1, splash.splashView.getChildCount());

        AppHost.app().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putLong("app_in_gg_splash_interval", 60000L).commit();
        GroMoreRegistry.getAdapter("50001").getSlotInfo("50001").lastLoadTime = System.currentTimeMillis();
        AppHost next = new AppHost();
        SplashActivityNew skipped = (SplashActivityNew) next.start(AppHost.intentFor(null));
        next.run(2500);
        // Within the interval no ad loads, and at 2500 ms the splash is still open.
        assertFalse(skipped.adLoaded);
        assertNotNull(next.top());
        next.run(700);
        // By 3200 ms the splash has timed out and closed.
        assertNull(next.top());
    }

    @Test
    public void storageGuardRunsAtOnceWhenHeldElseThePageAnswersTheCallback() {
        List<String> answers = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> permissions, boolean allGranted) {
                answers.add("granted " + permissions);
            }

            @Override
            public void onPermissionsDenied(List<String> permissions, boolean doNotAskAgain) {
                answers.add("denied " + permissions);
            }
        };
        String storage = CallbackRegistry.STORAGE;
        // Without the permission, the guard opens a page showing the given message.
        StoragePermissionGuard.runWithStoragePermission(AppHost.app(), callback, "取消", "需要存储权限");
        host.run(50);
        PermissionStorageActivity page = (PermissionStorageActivity) host.top();
        assertEquals("需要存储权限", ((TextView) page.findViewById(R.id.warrant_content)).getText().toString());
        page.findViewById(R.id.warrant_refuse).performClick();
        host.run(50);
        // Refusing answers the callback as denied for the storage permission alone.
        assertEquals(Arrays.asList("denied [" + storage + "]"), answers);

        StoragePermissionGuard.runWithStoragePermission(AppHost.app(), callback, "取消", "需要存储权限");
        host.run(50);
        page = (PermissionStorageActivity) host.top();
        page.findViewById(R.id.warrant_agree).performClick();
        shadowOf(AppHost.app()).grantPermissions(storage);
        page.onRequestPermissionsResult(1, new String[] {storage}, new int[] {0});
        host.run(50);
        // After agreeing and granting, the page closes and the callback hears granted.
        assertNull(host.top());
        assertEquals("granted [" + storage + "]", answers.get(1));

        int events = host.events.size();
        StoragePermissionGuard.runWithStoragePermission(AppHost.app(), callback, "取消", "需要存储权限");
        // Once the permission is held, the callback is answered synchronously, before any looper
        // run.
        assertEquals("granted [" + storage + "]", answers.get(2));
        host.run(50);
        // No new activity or intent is recorded when the permission is already held.
        assertEquals(events, host.events.size());
    }

    @Test
    public void splashDataCallbackRecordsTheFirstResultAndReportsIt() {
        SplashDataCallback callback = new SplashDataCallback();
        // The third NetAd argument, 1000, becomes the first-result value, and the action becomes
        // 1.
        callback.onResult(new AdEntry<>("k", new NetAd("a", 0, 1000)));
        assertEquals(1000, roi.getFirCmpRes());
        assertEquals(1, roi.getFirCmpAct());
        callback.onResult(new AdEntry<>("k", new NetAd("a", 0, 1001)));
        // A second result gives action 3.
        assertEquals(3, roi.getFirCmpAct());
        callback.onError(new ApiError("20005", ""));
        assertEquals(0, roi.getFirCmpRes());
        // Error code "20005" gives first-result 0 and action 2.
        assertEquals(2, roi.getFirCmpAct());
        callback.onError(new ApiError("40000", ""));
        callback.onError(null);
        assertEquals(-1, roi.getFirCmpRes());
        // Error code "40000" and a null error both lead to first-result -1 and action 4.
        assertEquals(4, roi.getFirCmpAct());
        // Reports are posted to the main looper, so it must be idled before the logs are counted.
        ShadowLooper.idleMainLooper();
        long reports = ShadowLog.getLogsForTag("EventLogger").stream().filter(l -> l.msg.contains("result_fir")).count();
        // Each of the four calls logs one report.
        assertEquals(4, reports);
    }
}
