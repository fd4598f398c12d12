package ad.polling;

/**
 * Runs once a minute: counts the minutes alive and, when the day has changed,
 * reports the counters and resets them.
 */
public class LiveCounterTask implements Runnable {
    public final LiveUsageTracker tracker;

    public LiveCounterTask(LiveUsageTracker tracker) {
        this.tracker = tracker;
    }

    @Override // java.lang.Runnable
    public void run() {
        int liveMinutes = LiveUsageTracker.getStore(this.tracker).decodeInt("live_sp", 0);
        // The tick is stored before the day check, so a day change reports the count including
        // this minute.
        int updatedMinutes = liveMinutes + 1;
        LiveUsageTracker.getStore(this.tracker).encode("live_sp", updatedMinutes);
        // isCheckedToday is false only on the first tick of a new day, which also stores the new
        // day.
        if (!LiveUsageTracker.isCheckedToday(this.tracker)) {
            int splashCount = LiveUsageTracker.getStore(this.tracker).decodeInt("time_sp", 0);
            LiveUsageTracker.saveStats(this.tracker, splashCount, updatedMinutes);
            LiveUsageTracker.getStore(this.tracker).encode("live_sp", 0);
            LiveUsageTracker.getStore(this.tracker).encode("time_sp", 0);
        }
        // Each run queues the next one, so the task repeats until the handler is cleared.
        LiveUsageTracker.scheduleCheck(this.tracker);
    }
}
