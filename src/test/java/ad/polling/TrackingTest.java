/*
 * Checks the retention, ROI and code-mapping helpers. State is staged directly in their MMKV store
 * and PrefStore, then the main looper is idled so their timers run. Each report is asserted
 * through the messages logged under the "EventLogger" tag.
 */
package ad.polling;

import static org.junit.Assert.*;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /**
     * Every report from the trackers under test is read back from this log tag; each item's msg
     * holds the report text.
     */
    static List<ShadowLog.LogItem> events() {
        return ShadowLog.getLogsForTag("EventLogger");
    }

    @Test
    public void liveMinutesAreReportedAndResetOnTheFirstTickOfANewDay() {
        // Clears the singleton so a first-splash time from an earlier test cannot be the one kept.
        RetainUserManager.instance = null;
        RetainUserManager retain = RetainUserManager.getInstance();
        long now = System.currentTimeMillis();
        retain.recordFirstSplash(now);
        // A later splash does not replace the first: getFirstSplashTime stays at now.
        retain.recordFirstSplash(now + 5000);
        assertEquals(now, retain.getFirstSplashTime());

        MMKV store = new LiveUsageTracker().store;
        // The first splash was today, so its session count is kept for the report.
        assertEquals(SessionIdProvider.getId(), store.decodeInt("time_sp", -1));
        // Stages a stored day one day back, so the next tick is the first tick of a new day.
        store.encode("time_sp", 3);
        store.encode("live_sp", 41);
        store.encode("current_time_sp", "" + (now - 24 * 3600 * 1000L));
        // One minute of looper time gives one tick. The report carries type=3 from time_sp and
        // keep=42, one more than the stored 41, and time_sp is reset to 0.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, events().size());
        String report = events().get(0).msg;
        assertTrue(report, report.startsWith("logger_live") && report.contains("type=3") && report.contains("keep=42"));
        assertEquals(0, store.decodeInt("time_sp", -1));

        // The next minute of the same day only counts: live_sp restarts at 1 and no further report
        // is logged.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, store.decodeInt("live_sp", -1));
        assertEquals(1, events().size());
    }

    @Test
    public void roiValuesAreKeptAndReported() {
        RoiTracker roi = RoiTracker.getInstance();
        // -100 is the value before anything has been set.
        assertEquals(-100, roi.getFirCmpRes());
        roi.setFirCmpRes(5);
        roi.setFirCmpAct(2);
        // Message 1001 on the ad handler logs one roi_act_event carrying the current cmp, roi_act
        // and the message id.
        AdHandlerProvider.getHandler().sendEmptyMessage(1001);
        ShadowLooper.idleMainLooper();
        String report = events().get(0).msg;
        assertTrue(report, report.startsWith("roi_act_event") && report.contains("cmp=5") && report.contains("roi_act=2") && report.contains("msg=1001"));
    }

    @Test
    public void resultCodesAndThrottle() {
        RoiTracker.getInstance().setActStage(0);
        // At act stage 0, the second argument switches 1 between "20003" and "200003"; at stage 1
        // the same mappers give other codes.
        assertEquals("20003", ResultCodeMapper.mapWarningCode(1, 0));
        assertEquals("200003", ResultCodeMapper.mapWarningCode(1, 1));
        assertEquals("NONE", ResultCodeMapper.mapErrorCode(4, 1));
        RoiTracker.getInstance().setActStage(1);
        assertEquals("20101", ResultCodeMapper.mapWarningCode(30, 0));
        assertEquals("30013", ResultCodeMapper.mapErrorCode(31, 0));

        // A key never recorded counts as expired. A freshly recorded one does not, and one stored
        // 300001 ms back is expired again.
        assertTrue(CoolDownThrottle.isExpired("cool"));
        CoolDownThrottle.recordTime("cool");
        assertFalse(CoolDownThrottle.isExpired("cool"));
        PrefStore.putLong("cool", System.currentTimeMillis() - 300001L);
        assertTrue(CoolDownThrottle.isExpired("cool"));
    }
}
