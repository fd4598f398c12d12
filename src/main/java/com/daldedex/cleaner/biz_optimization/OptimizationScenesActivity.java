/*
 * On create the screen observes scene events on the bus, turns the system's close-dialogs
 * broadcast into those events and schedules exitScene after 3 s. exitScene runs only once: a later
 * call, whether from the timer or a home-key event, does nothing. The receiver and the pending
 * timer are both released in onDestroy.
 */
package com.daldedex.cleaner.biz_optimization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.daldedex.cleaner.R;
import com.daldedex.cleaner.pub.ui.result.scenes.OptScenesResultActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;

import ad.polling.EventLogger;
import ad.polling.HomeKeyObserver;
import ad.polling.BaseActivity;
import ad.polling.SceneEvent;

/**
 * 优化场景：runs the optimization, then opens its result page. The home key ends the scene.
 */
public class OptimizationScenesActivity extends BaseActivity {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first exitScene so a second exit does nothing.
     */
    public boolean exited;

    /** Turns the system's close-dialogs broadcast into scene events. */
    public final BroadcastReceiver systemKeys = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The platform puts the cause of the close in this extra; any other reason posts no
            // event.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                LiveEventBus.get(SceneEvent.KEY, SceneEvent.class).post(SceneEvent.HOME_KEY);
            } else if ("recentapps".equals(reason)) {
                LiveEventBus.get(SceneEvent.KEY, SceneEvent.class).post(SceneEvent.RECENT_APPS);
            }
        }
    };

    /**
     * Only logs the page name; leaving the scene is done by exitScene.
     */
    public static void onHomeKeyPressed(OptimizationScenesActivity activity) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("page", activity.getPageName());
        EventLogger.logEvent("scene_home_key", values);
    }

    /** Ends the scene; one that ran to its end opens the result page. */
    public static void exitScene(OptimizationScenesActivity activity, boolean byHomeKey) {
        // The timer and a home-key event can both arrive; without this guard the result page could
        // open twice or a home-key exit could follow it.
        if (activity.exited) {
            return;
        }
        activity.exited = true;
        // Cancels the pending timed exit when the home key comes first.
        activity.mainHandler.removeCallbacksAndMessages(null);
        // A scene cut short by the home key opens no result page.
        if (!byHomeKey) {
            activity.startActivity(new Intent(activity, OptScenesResultActivity.class));
        }
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimization_scenes);
        // Bound to this screen's lifecycle, so the bus stops delivering once it is destroyed.
        LiveEventBus.get(SceneEvent.KEY, SceneEvent.class).observe(this, new HomeKeyObserver(this));
        // Registered here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(systemKeys, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // After 3 s the scene counts as run to its end.
        mainHandler.postDelayed(() -> exitScene(this, false), 3000);
    }

    @Override
    public void onDestroy() {
        // Done before super so the receiver is released while the screen is still valid.
        unregisterReceiver(systemKeys);
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "scenes_optimization_page";
    }
}
