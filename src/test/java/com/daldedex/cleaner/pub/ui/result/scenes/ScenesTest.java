/*
 * Robolectric tests of the scene pages, each run in a fresh AppHost so that its event list starts
 * empty. Every scene result page must show its title, then an AdActivity and exactly one wait
 * toast. The optimization scene reacts to the close-system-dialogs broadcast only for the homekey
 * reason, and the virus scene's back dialog decides whether that page stays.
 */
package com.daldedex.cleaner.pub.ui.result.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldedex.cleaner.AppHost;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_optimization.OptimizationScenesActivity;
import com.daldedex.cleaner.biz_virus.VirusMainScenesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    @Test
    public void eachSceneResultShowsItsResultAndItsWaitToastAsItsAdShows() {
        Class<?>[] pages = {BoostScenesResultActivity.class, CoolDownResultScenesActivity.class,
                GarbageScenesResultActivity.class, NetOptScenesResultActivity.class, OptScenesResultActivity.class,
                PowerSaveScenesResultActivity.class, PrueaBoostScenesResultActivity.class,
                PrueaDebrisScenesResultActivity.class, VirusScenesResultActivity.class};
        for (Class<?> page : pages) {
            AppHost host = new AppHost();
            Activity activity = host.start(AppHost.intentFor(page.getName()));
            assertEquals("优化完成", ((TextView) activity.findViewById(R.id.tv_scenes_result_title)).getText().toString());
            host.run(200);
            // After 200 ms the first two events are the page itself and then AdActivity. Among all
            // events, exactly one is a toast ending with the wait text.
            assertEquals(List.of("activity " + page.getSimpleName(), "activity AdActivity"), host.events.subList(0, 2));
            assertEquals(1, host.events.stream().filter(e -> e.startsWith("toast ") && e.endsWith("等待5秒后可跳过广告")).count());
        }
        AppHost host = new AppHost();
        CoolDownResultScenesActivity coolDown = (CoolDownResultScenesActivity) host.start(AppHost.intentFor(CoolDownResultScenesActivity.class.getName()));
        // A running 60-second timer is set on the page directly, so the last check shows that
        // finishing the page sets the field to null.
        coolDown.timer = new CountDownTimer(60000, 1000) {
            public void onTick(long left) {
            }

            public void onFinish() {
            }
        }.start();
        coolDown.finish();
        host.run(100);
        assertNull(coolDown.timer);
    }

    @Test
    public void homeKeyEndsTheOptimizationSceneWhileARunToItsEndOpensItsResult() {
        AppHost host = new AppHost();
        Activity scene = host.start(AppHost.intentFor(OptimizationScenesActivity.class.getName()));
        // The recentapps reason leaves the scene open, while homekey finishes it within 3.5 s
        // without opening any other page.
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        host.run(100);
        assertFalse(scene.isFinishing());
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        host.run(3500);
        assertTrue(scene.isFinishing());
        assertEquals(List.of("activity OptimizationScenesActivity"), host.events);

        // Left with no broadcast for 3.5 s, the scene opens OptScenesResultActivity as its second
        // event.
        host = new AppHost();
        host.start(AppHost.intentFor(OptimizationScenesActivity.class.getName()));
        host.run(3500);
        assertEquals("activity OptScenesResultActivity", host.events.get(1));
    }

    @Test
    public void virusSceneDialogIgnoresKeepsOrClosesThePage() {
        AppHost host = new AppHost();
        Activity scene = host.start(AppHost.intentFor(VirusMainScenesActivity.class.getName()));
        // Each back press shows a new AlertDialog, so it is fetched again each time. Cancelling
        // keeps the page, and the positive button closes the dialog but keeps the page; only the
        // negative button finishes it.
        scene.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.cancel();
        assertFalse(scene.isFinishing());
        scene.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
        assertFalse(dialog.isShowing());
        assertFalse(scene.isFinishing());
        scene.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(100);
        assertTrue(scene.isFinishing());
    }
}
