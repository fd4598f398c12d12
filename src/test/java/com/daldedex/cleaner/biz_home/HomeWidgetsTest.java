/*
 * Robolectric tests for the home screen's custom widgets, all hosted in one LinearLayout set as a
 * blank activity's content. The clean button's label and size fields depend on the last clean time
 * stored in PrefStore before the view is built, and its pulse is driven by the idled main looper.
 * The falling, radar and empty views are each added to the same root, so attach and detach events
 * come from adding and removing them there. The paused choreographer set in setUp makes
 * frame-driven animation advance only as far as each idle call moves the clock.
 */
package com.daldedex.cleaner.biz_home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_home.widget.OneKeyCircleBtnView;
import com.daldedex.cleaner.pub.ui.widget.EmptyView;
import com.daldedex.cleaner.pub.ui.widget.FallingView;
import com.daldedex.cleaner.pub.ui.widget.RadarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ad.polling.FallingParticle;
import ad.polling.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {
    /**
     * JUnit builds a fresh test instance for every test method, so each test gets its own activity
     * and root layout.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final LinearLayout root = new LinearLayout(activity);

    @Before
    public void setUp() {
        // Frames follow the idled clock instead of running every animation at once.
        ShadowChoreographer.setPaused(true);
        // Attaching the root to the window is what lets views added later receive attach and
        // detach callbacks, which the radar checks depend on.
        activity.setContentView(root);
    }

    <T extends View> T add(T view) {
        // Returns the same view it was given, typed as the caller's subclass, so construction and
        // attachment fit in one expression.
        root.addView(view);
        return view;
    }

    OneKeyCircleBtnView cleanedAgo(long ms) {
        // The time is written before the view is constructed, so the view reads it while it builds
        // its first state. For example, 60000 means one minute ago, which gives the rescan label,
        // while 600000 (ten minutes) does not.
        PrefStore.putLong("key_last_garbage_clean_time", System.currentTimeMillis() - ms);
        OneKeyCircleBtnView view = add(new OneKeyCircleBtnView(activity));
        // A no-op click listener, installed only so the button has a listener set.
        view.setCleanClickListener(v -> { });
        return view;
    }

    @Test
    public void cleanButtonStatesSizeAndPulse() {
        OneKeyCircleBtnView recent = cleanedAgo(60000L);
        // A clean one minute ago shows the rescan label, hides the size figure and shows the
        // no-size text instead.
        assertEquals("重新扫描", recent.cleanButton.getText().toString());
        assertEquals(View.GONE, recent.cleanSize.getVisibility());
        assertEquals(View.VISIBLE, recent.noSizeText.getVisibility());
        recent.showCleanReady();
        assertEquals("立即清理", recent.cleanButton.getText().toString());
        assertEquals(View.GONE, recent.noSizeText.getVisibility());
        recent.setTotalSize(123456789L);
        // 123456789 / 1048576 is about 117.7, shown as 117, so megabyte values are displayed
        // without decimals.
        assertEquals("117 MB", recent.cleanSize.getText() + " " + recent.cleanUnit.getText());
        recent.setTotalSize(1536L);
        // 1536 / 1024 = 1.5, so kilobyte values keep one decimal.
        assertEquals("1.5 KB", recent.cleanSize.getText() + " " + recent.cleanUnit.getText());

        OneKeyCircleBtnView old = cleanedAgo(600000L);
        assertNotEquals("重新扫描", old.cleanButton.getText().toString());
        // The older button is released before any time passes, so its pulse never starts.
        old.release();
        // At 1400 ms the pulse has not started yet; by 1700 ms it has, so it begins somewhere
        // between the two.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertEquals(1f, recent.cleanButton.getScaleX(), 0f);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNotEquals(1f, recent.cleanButton.getScaleX(), 0.001f);
        assertEquals(1f, old.cleanButton.getScaleX(), 0f);
        // Released mid-pulse, the button stays as it is.
        recent.release();
        float scale = recent.cleanButton.getScaleX();
        // Forty idles of 50 ms advance 2000 ms, enough to cover further pulse frames if any were
        // still scheduled.
        for (int i = 0; i < 40; i++) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(scale, recent.cleanButton.getScaleX(), 0f);
    }

    @Test
    public void fallingRadarAndEmptyViews() {
        FallingView falling = add(new FallingView(activity));
        // Spawns five particles from one drawable, falling at speed 10 with rotation 50.
        falling.spawnItems(new FallingParticle.Builder(activity.getDrawable(R.drawable.heon_vip_privacy_finish)).setSpeed(10, false).setRotation(50, false, false).build(), 5);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // All five particles exist after 100 ms of idling.
        assertEquals(5, falling.fallingItems.size());
        FallingParticle particle = falling.fallingItems.get(0);
        float x = particle.x, y = particle.y;
        // One draw advances each particle by a single update step.
        falling.draw(new Canvas());
        // Rotation 50 is an angle of 1 radian: each frame drifts sin(1) * 10 px sideways.
        assertEquals(x + 8.415f, particle.x, 0.001f);
        // The vertical step equals the speed, 10 px per frame.
        assertEquals(y + 10, particle.y, 0.001f);
        // Drifted out past the right edge, it comes back at its own column.
        for (int i = 0; i < 100; i++) particle.update();
        // After 100 updates the particle has passed far beyond the right edge, yet its x stays
        // within the screen width plus its bitmap width.
        assertTrue(particle.x <= particle.screenWidth + particle.bitmap.getWidth());

        RadarLayout radar = add(new RadarLayout(activity));
        radar.start();
        // setCount builds one ring child per count, so 5 gives five children.
        radar.setCount(5);
        assertEquals(5, radar.getChildCount());
        ((RadarLayout.RingView) radar.getChildAt(0)).onDraw(new Canvas());
        radar.setColor(0xFFFF4081);
        // Switching to ring mode turns the shared paint to stroke style, which the next draw uses.
        radar.setUseRing(true);
        ((RadarLayout.RingView) radar.getChildAt(0)).onDraw(new Canvas());
        assertEquals(0xFFFF4081, radar.paint.getColor());
        assertEquals(Paint.Style.STROKE, radar.paint.getStyle());
        assertTrue(radar.isRunning());
        // A negative count is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> radar.setCount(-1));
        root.removeView(radar);
        // Detaching from the window stops the animation.
        assertFalse(radar.isRunning());
        // Reattached, or changed while detached, it starts again.
        root.addView(radar);
        // Reattaching keeps the five rings built before the detach.
        assertEquals(5, radar.getChildCount());
        radar.start();
        assertTrue(radar.isRunning());
        root.removeView(radar);
        // Changing the count while detached still lets start run the animation again.
        radar.setCount(4);
        radar.start();
        assertTrue(radar.isRunning());

        EmptyView empty = add(new EmptyView(activity));
        empty.setTitle("暂无文件");
        empty.setIcon(R.drawable.heon_vip_privacy_finish);
        assertEquals("暂无文件", empty.titleView.getText().toString());
        // setIcon takes a drawable resource id and puts a drawable into the icon view.
        assertNotNull(empty.iconView.getDrawable());
    }
}
