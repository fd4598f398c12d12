/*
 * Tracks how many minutes the app stays alive each calendar day, using an MMKV store. The
 * constructor seeds the day's splash count and a reference timestamp, then posts a LiveCounterTask
 * on the main looper. Each task run adds a minute, asks checkAndMarkToday whether the day changed,
 * and on a new day reports and zeroes the counters. It then reschedules itself through
 * scheduleCounter. The state shared across runs is the store keys "live_sp", "time_sp" and
 * "current_time_sp".
 */
package ad.polling;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class LiveUsageTracker {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile LiveUsageTracker instance = null;
    public MMKV store = MMKV.mmkvWithID("live", 2);

    public LiveUsageTracker() {
        refreshTimestamps();
        scheduleCounter();
    }

    /**
     * Seeds "time_sp" with the retained splash hit count only when the first splash happened
     * today, otherwise with 0. The reference timestamp is written only when absent, so an existing
     * one survives a restart.
     */
    public final void refreshTimestamps() {
        if (isSameDayMillis("" + RetainUserManager.getInstance().getFirstSplashTime(), "" + System.currentTimeMillis())) {
            this.store.encode("time_sp", RetainUserManager.getInstance().getSplashHitCount());
        } else {
            this.store.encode("time_sp", 0);
        }
        if (StringChecks.isEmpty(this.store.decodeString("current_time_sp"))) {
            this.store.encode("current_time_sp", "" + System.currentTimeMillis());
        }
    }

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the built instance
     * visible to other threads.
     */
    public static LiveUsageTracker getInstance() {
        if (instance == null) {
            synchronized (LiveUsageTracker.class) {
                if (instance == null) {
                    instance = new LiveUsageTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true while still on the stored day. On a new day, or when the stored time is missing
     * or unparsable, it moves the reference to now and returns false, so each day change is
     * reported once.
     */
    public final boolean checkAndMarkToday() {
        long currentTimeMillis = System.currentTimeMillis();
        String lastTime = this.store.decodeString("current_time_sp");
        boolean sameDay = isSameDayMillis("" + currentTimeMillis, lastTime);
        if (!sameDay) {
            this.store.encode("current_time_sp", "" + currentTimeMillis);
        }
        return sameDay;
    }

    public final void scheduleCounter() {
        // Clearing every pending callback on this handler first keeps at most one counter task
        // queued, so repeated calls do not multiply the one-minute ticks.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new LiveCounterTask(this), DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * Formats both millisecond strings as yyyy-MM-dd in the default time zone, then compares era,
     * year and day of year; 23:59 and 00:01 the next morning count as different days. Any failure,
     * such as a null or non-numeric string, yields false.
     */
    public final boolean isSameDayMillis(String time1, String time2) {
        try {
            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Long millis1 = new Long(time1);
            Long millis2 = new Long(time2);
            String strFormat = simpleDateFormat.format(millis1);
            String strFormat2 = simpleDateFormat2.format(millis2);
            Date date = simpleDateFormat.parse(strFormat);
            Date date2 = simpleDateFormat2.parse(strFormat2);
            calendar.setTime(date);
            calendar2.setTime(date2);
            return isSameDay(calendar, calendar2);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1 != null && cal2 != null && cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public final void reportUsage(int splashCount, long liveMinutes) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", splashCount);
        map.put("keep", liveMinutes);
        LiveLogger.getInstance().log(map);
    }

    /**
     * Static bridges that LiveCounterTask uses to reach the store and instance methods.
     */
    public static MMKV getStore(LiveUsageTracker tracker) {
        return tracker.store;
    }

    public static boolean isCheckedToday(LiveUsageTracker tracker) {
        return tracker.checkAndMarkToday();
    }

    public static void scheduleCheck(LiveUsageTracker tracker) {
        tracker.scheduleCounter();
    }

    public static void saveStats(LiveUsageTracker tracker, int splashCount, long liveMinutes) {
        tracker.reportUsage(splashCount, liveMinutes);
    }
}
