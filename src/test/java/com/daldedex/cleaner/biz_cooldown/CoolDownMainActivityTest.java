/*
 * Tests the cool-down page end to end. The battery temperature comes from a sticky broadcast, and
 * time is advanced through AppHost with frames tied to the looper clock. The tests check the scan,
 * count-up and cooling stages, the exit dialog, and teardown of a destroyed page. Values posted on
 * "key_main_item_state" are collected to show whether completion was announced.
 */
package com.daldedex.cleaner.biz_cooldown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.appcompat.app.AlertDialog;

import com.daldedex.cleaner.AppHost;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.pub.ui.result.CoolDownResultActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.polling.AdCache;
import ad.polling.PrefStore;
import ad.polling.ResultCodeMapper;
import ad.polling.TestEndListener;

@RunWith(RobolectricTestRunner.class)
public class CoolDownMainActivityTest {
    /**
     * One host per test, so events and running list only this test's activities.
     */
    final AppHost host = new AppHost();
    final List<Integer> states = new ArrayList<>();
    CoolDownMainActivity page;

    // Frames follow the looper's clock, so the page's animations take their real time.
    @Before
    public void realFrames() {
        // Paused, the Choreographer gives frames only as the looper clock moves, so the page's
        // animations take their real time.
        ShadowChoreographer.setPaused(true);
        LiveEventBus.get("key_main_item_state", Integer.class).observeForever(states::add);
    }

    @After
    public void autoFrames() {
        // Restores Robolectric's default so later tests in the same process get automatic frames.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Throws NumberFormatException while the text still shows "--".
     */
    float shownTemp() {
        return Float.parseFloat(page.phoneTempText.getText().toString());
    }

    @Test
    public void batteryAt41ScansCountsUpCoolsWithSnowAndOpensTheResult() {
        // EXTRA_TEMPERATURE is in tenths of a degree, so 410 is the 41.0 shown later.
        AppHost.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 410));
        page = (CoolDownMainActivity) host.start(AppHost.intentFor("/cool_down/cool_down"));
        List<Integer> heights = new ArrayList<>();
        // 29 steps of 50 ms sample the hot layout's height as it grows past 150 and shrinks again
        // before 1450 ms.
        for (int i = 0; i < 29; i++) {
            host.run(50);
            heights.add(page.tempHotLayout.getHeight());
        }
        int top = Collections.max(heights);
        assertTrue(top > 150 && heights.get(28) < top);
        assertEquals("--", page.phoneTempText.getText().toString());
        // During the scan, ads are already cached under both codes that the mappers give for 3 at
        // stage 0.
        assertTrue(AdCache.isCached(ResultCodeMapper.mapErrorCode(3, 0)));
        assertTrue(AdCache.isCached(ResultCodeMapper.mapWarningCode(3, 0)));

        // Halfway through the count-up the text is between 5 and 36; by 3200 ms it has reached
        // 41.0.
        host.run(1600);
        assertTrue(shownTemp() > 5 && shownTemp() < 36);
        host.run(1600);
        assertEquals("41.0", page.phoneTempText.getText().toString());
        host.run(1500);
        // Cooling is under way: the value has fallen below 41 but not by the whole target, snow is
        // falling, and no state has been posted yet.
        assertTrue(shownTemp() < 41 && shownTemp() > 41 - page.targetTemperature);
        assertFalse(page.snowView.fallingItems.isEmpty());
        assertTrue(states.isEmpty());

        host.run(1800);
        // The drop is random between 1 and 6. For example, 4 ends at 37.0, and 4 is the number in
        // the result summary.
        int cooled = page.targetTemperature;
        assertTrue(cooled >= 1 && cooled <= 6);
        assertEquals(41f - cooled, shownTemp(), 0.01f);
        assertTrue(host.events.contains("activity AdActivity"));
        assertTrue(host.top() instanceof CoolDownResultActivity);
        assertEquals(page.getString(R.string.cooldown_result_summary, cooled), host.top().getIntent().getStringExtra("common_clean_arg_summary"));
        assertTrue(PrefStore.getLong("key_last_cool_down_time", 0) > 0);
        // Completion is announced once, with state 3.
        assertEquals(List.of(3), states);
    }

    @Test
    public void withoutReadingTheDelayedStartGoesOnAndTheExitDialogDecides() {
        // No battery broadcast is sent here, so the page starts without a reading.
        page = (CoolDownMainActivity) host.start(AppHost.intentFor("/cool_down/cool_down"));
        host.run(1400);
        // At 1400 ms the delayed cooling has not started yet.
        assertFalse(page.coolingStarted);
        page.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(200);
        assertFalse(page.isFinishing());
        assertTrue(page.coolingStarted);
        // Without a reading, the value the test animation ends on lies between 35 and 40.
        float temp = ((TestEndListener) page.testAnimator.getListeners().get(0)).temp;
        assertTrue(temp >= 35 && temp <= 40);

        page.findViewById(R.id.title_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(8000);
        assertTrue(page.isFinishing());
        assertNull(page.tempAnimator);
        assertEquals(List.of("activity CoolDownMainActivity"), host.events);
        assertTrue(states.isEmpty());
    }

    @Test
    public void aPageDestroyedBeforeItsStartsOrDuringTheTestGoesNoFurther() {
        page = (CoolDownMainActivity) host.start(AppHost.intentFor("/cool_down/cool_down"));
        host.run(100);
        // Destroyed directly rather than finished, so the controller stays in host.running; the
        // second page is therefore at index 1.
        host.running.get(0).pause().stop().destroy();
        host.run(2000);
        // Destroyed at 100 ms, before its starts, the page never creates its scan animator and
        // never begins cooling.
        assertNull(page.scanAnimator);
        assertFalse(page.coolingStarted);

        page = (CoolDownMainActivity) host.start(AppHost.intentFor("/cool_down/cool_down"));
        host.run(2500);
        assertTrue(page.testAnimator.isRunning());
        // Destroyed while the test animation runs, the page never reaches its temperature
        // animator.
        host.running.get(1).pause().stop().destroy();
        host.run(4000);
        assertNull(page.tempAnimator);
    }
}
