/*
 * Chooses at launch between the consent flow and the splash ad. After consent, onCreate finds the
 * container, records the first splash time, sets a three-second timeout on handler and loads the
 * ad for SLOT through the loader the registry describes. Helper objects such as SplashAdListener
 * and SplashLayoutListener reach this activity's state through the static accessors. onResume
 * renders an entry that is already loaded and valid. The ad-driven endings and the timeout all go
 * through next, which clears handler and finishes.
 */
package com.daldedex.cleaner.cn.biz_splash.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.daldedex.cleaner.R;

import ad.polling.AdEntry;
import ad.polling.AdLoadCallback;
import ad.polling.AdLoader;
import ad.polling.AdLoaderFactory;
import ad.polling.AdSlotInfo;
import ad.polling.ApiError;
import ad.polling.AppStarter;
import ad.polling.GroMoreRegistry;
import ad.polling.BaseActivity;
import ad.polling.RetainUserManager;
import ad.polling.RoiTracker;
import ad.polling.SplashActivityRef;
import ad.polling.SplashAdListener;
import ad.polling.SplashContract;
import ad.polling.SplashDataCallback;
import ad.polling.SplashLayoutListener;
import adnet.ShowListener;

/**
 * The launcher. Before the user agrees to the terms it opens UserWarrantActivity; after, it loads
 * the splash ad into its container and shows it while in front. A failed load, the ad's close
 * control or the timeout end the splash.
 */
public class SplashActivityNew extends BaseActivity {
    public static final String SLOT = "50001";
    public static final long TIMEOUT_MS = 3000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SplashContract presenter = new SplashActivityRef(this);
    public FrameLayout splashView;
    public AdEntry adEntry;
    public boolean adLoaded;
    public boolean paused;
    public int splashWidth;

    public static Handler getHandler(SplashActivityNew activity) {
        return activity.handler;
    }

    public static FrameLayout getSplashView(SplashActivityNew activity) {
        return activity.splashView;
    }

    public static void setAdEntry(SplashActivityNew activity, AdEntry entry) {
        activity.adEntry = entry;
    }

    public static void setAdLoaded(SplashActivityNew activity, boolean loaded) {
        activity.adLoaded = loaded;
    }

    public static void setSplashWidth(SplashActivityNew activity, int width) {
        activity.splashWidth = width;
    }

    /**
     * The context is ignored; any ad error ends the splash at once.
     */
    public static void onAdError(SplashActivityNew activity, Context context) {
        activity.next();
    }

    public static void showAd(SplashActivityNew activity) {
        // Renders into the splash container; onShown does nothing, and only closing the ad ends
        // the page.
        activity.adEntry.render(activity.splashView, new ShowListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onClosed() {
                activity.next();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before consent the splash neither loads an ad nor starts the timeout.
        if (AppStarter.isDisabled()) {
            startActivity(new Intent(this, UserWarrantActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_splash_new);
        splashView = findViewById(R.id.splash_container);
        splashView.getViewTreeObserver().addOnGlobalLayoutListener(new SplashLayoutListener(this));
        RetainUserManager.getInstance().recordFirstSplash(System.currentTimeMillis());
        // The timeout ends the splash after three seconds even if the ad never answers; next
        // clears it when another path ends the page first.
        handler.postDelayed(this::next, TIMEOUT_MS);
        loadAd();
    }

    /** The first ad result ever (none stored in RoiTracker yet) also goes to SplashDataCallback. */
    public void loadAd() {
        AdSlotInfo slot = GroMoreRegistry.getAdapter(SLOT).getSlotInfo(SLOT);
        // A missing slot skips creation. Either way a null loader ends the splash at once, without
        // waiting for the timeout.
        AdLoader loader = slot == null ? null : AdLoaderFactory.create(slot.format, slot.name, slot.adId);
        if (loader == null) {
            next();
            return;
        }
        AdLoadCallback listener = new SplashAdListener(this, this);
        // Decided once, before the load; the wrapper below forwards to it only if it was created
        // here.
        AdLoadCallback firstResultCallback = RoiTracker.getInstance().getFirCmpRes() == -100 ? new SplashDataCallback() : null;
        loader.load(SLOT, this, new AdLoadCallback() {
            @Override
            public void onSkip() {
                listener.onSkip();
            }

            @Override
            public void onResult(AdEntry<?> entry) {
                // The first-result callback hears each outcome before the splash listener does.
                if (firstResultCallback != null) {
                    firstResultCallback.onResult(entry);
                }
                listener.onResult(entry);
            }

            @Override
            public void onError(ApiError error) {
                if (firstResultCallback != null) {
                    firstResultCallback.onError(error);
                }
                listener.onError(error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // An ad that loaded while paused is shown now.
        if (adLoaded && adEntry.isValid()) {
            showAd(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /** No page follows the splash: it ends. */
    public void next() {
        // Clearing the handler first keeps the timeout from finishing the page again after another
        // path has already ended it.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also clears the timeout when the page is destroyed without next.
        handler.removeCallbacksAndMessages(null);
    }
}
