/*
 * On creation it sets the static context, resets the started count, initialises MMKV, starts a new
 * session, registers three shared services and creates the live usage tracker. Only after these
 * steps does it begin to follow activities. startedCount rises on each activity start and falls on
 * each stop. RetainUserManager hears onStart only when the count goes from 0 to 1, and onStop only
 * when it returns to 0.
 */
package ad.polling;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;

/**
 * The application: holds the app context, follows whether any activity is started, and starts
 * what nothing else starts (MMKV, the shared services, the live usage counter, retention).
 */
public class AppStarter extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String KEY_PRIVACY_AGREED = "key_privacy_agreed";
    public static Context context;
    public static int startedCount = 0;

    public static Context getContext() {
        return context;
    }

    public static boolean isBackground() {
        return startedCount <= 0;
    }

    /** True until the user agrees to the privacy terms. */
    public static boolean isDisabled() {
        // A missing key reads as false, so a fresh install counts as disabled.
        return !PrefStore.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        startedCount = 0;
        MMKV.initialize(this);
        SessionIdProvider.nextSession();
        registerServices();
        LiveUsageTracker.getInstance();
        registerActivityLifecycleCallbacks(this);
    }

    public void registerServices() {
        ServiceRegistry.register(BackgroundService.class, new BackgroundService());
        ServiceRegistry.register(TempMonitorService.class, new TempMonitorService(this));
        ServiceRegistry.register(ScanManager.class, new ScanManager());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: moving from one page to the next starts the new page before the old one stops,
        // so the count goes 1 -> 2 -> 1 and RetainUserManager hears neither event.
        startedCount++;
        if (startedCount == 1) {
            RetainUserManager.getInstance().onStart(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            RetainUserManager.getInstance().onStop(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
