/*
 * Runs the junk scan screen. onViewCreated builds four category rows (cache, uninstalled APK, ad,
 * memory), stores them by type string in junkItemsByType, and then calls startScan. startScan
 * registers a scan listener and a clean listener with the shared ScanManager, replays any results
 * the manager already holds, and requests a new scan. Each scanned item adds its size to the
 * matching row and is recorded in JunkStore, and a finished type marks its row as scanned.
 * scheduleFinish then either opens ResultFragment or finishes the activity through a main-looper
 * handler, and onDestroyView clears that handler, both listeners and the looping scan-frame
 * animation.
 */
package ad.polling;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_garbage.GarbageCleanActivity;
import com.daldedex.cleaner.ui.recyclerview.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class JunkScanFragment
extends BaseScanFragment {
    /**
     * Stays null until startScan runs; onDestroyView removes it from ScanManager only when it is
     * set.
     */
    public ScanListener scanListener;

    public CleanListener cleanListener;

    public JunkListAdapter junkAdapter;

    /**
     * Filled in onViewCreated with one row per junk type; addScannedItem and markTypeScanned
     * ignore any key that is not in this map.
     */
    public final Map<String, JunkCategoryItem> junkItemsByType;

    /**
     * Holds the last size accepted by updateTotalJunk; scheduleFinish reads it to choose between
     * the result screen and finishing the activity.
     */
    public long totalJunkSize;

    /**
     * Repeats forever once started, so onDestroyView must cancel it or it keeps running after the
     * view is gone.
     */
    public ObjectAnimator scanAnimator;

    /**
     * Bound to the main looper so delayed finish actions run on the UI thread; onDestroyView drops
     * everything still pending on it.
     */
    public final Handler uiHandler;
    /**
     * One-shot latch that is never reset, so each fragment instance schedules its finish at most
     * once.
     */
    public boolean finishScheduled;

    public JunkScanFragment() {
        this.junkItemsByType = new HashMap<>();
        this.uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroyView() {
        // Unregisters both listeners so the manager stops calling back into this fragment after
        // its views are destroyed.
        ScanManager taskManager = ServiceRegistry.getService(ScanManager.class);
        ScanListener scanListener = this.scanListener;
        if (scanListener != null) {
            taskManager.removeListener(scanListener);
        }

        CleanListener cleanListener = this.cleanListener;
        if (cleanListener != null) {
            taskManager.removeListener(cleanListener);
        }

        // A null token removes every pending post, including a finish queued by scheduleFinish, so
        // neither the result screen nor activity.finish() fires after the view is destroyed.
        this.uiHandler.removeCallbacksAndMessages(null);
        ObjectAnimator animator = this.scanAnimator;
        if (animator != null) {
            animator.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan;
    }

    public final boolean isRecentlyCleaned() {
        // The cooldown keyed by the last garbage-clean time has not expired yet, which counts as a
        // recent clean.
        boolean expired = CoolDownThrottle.isExpired("key_last_garbage_clean_time");
        return !expired;
    }

    public final void openResultFragment() {
        // When getCardContainer or beginTransaction returns null, no result screen is shown.
        FragmentManager fragmentManager = getCardContainer();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                // Replacing this fragment in fragment_container removes it, which in turn runs
                // onDestroyView here.
                transaction.replace(R.id.fragment_container, new ResultFragment());
                if (transaction != null) {
                    transaction.commit();
                }
            }
        }
    }

    /**
     * Listeners are registered before the replay and before requestScan(). The replay order
     * (cache, ad, APK, memory) differs from the list order; onTypeScanned() maps each key back to its
     * row.
     */
    public final void startScan() {
        ScanManager taskManager = ServiceRegistry.getService(ScanManager.class);
        ScanConfig config = new ScanConfig();
        config.threadCount = 4;
        // Both listeners are stored in fields before they are added, so onDestroyView can always
        // find and remove them.
        scanListener = new JunkScanListener(this, config);
        taskManager.addListener(scanListener);
        cleanListener = new JunkCleanListener(this);
        taskManager.addListener(cleanListener);

        // Replay results the manager already holds, one junk type after another
        if (taskManager.hasScanResult) {
            for (JunkItem item : taskManager.getCacheItems()) {
                addScannedItem(item);
            }
            if (taskManager.hasCache()) {
                onTypeScanned(JunkType.TYPE_CACHE.getStringValue());
            }
            for (JunkItem item : taskManager.getAdItems()) {
                addScannedItem(item);
            }
            if (taskManager.hasAd()) {
                onTypeScanned(JunkType.TYPE_AD.getStringValue());
            }
            for (JunkItem item : taskManager.getApkItems()) {
                addScannedItem(item);
            }
            if (taskManager.hasApk()) {
                onTypeScanned(JunkType.TYPE_APK_UNINSTALLED.getStringValue());
            }
            for (JunkItem item : taskManager.getMemoryItems()) {
                addScannedItem(item);
            }
            if (taskManager.hasMemory()) {
                onTypeScanned(JunkType.TYPE_MEMORY.getStringValue());
            }
        }
        // Called after the replay, so new results arrive on top of rows that already show the
        // cached totals.
        taskManager.requestScan();
    }

    /**
     * Guarded by finishScheduled, so only the first call posts anything; later calls return at
     * once, and the method is synchronized so that two threads cannot both pass the check. Nonzero
     * junk with isRecentlyCleaned() false opens the result screen after 1700 ms; zero junk, or
     * isRecentlyCleaned() true, finishes the activity after 2500 ms.
     */
    public final synchronized void scheduleFinish() {
        if (finishScheduled) {
            return;
        }
        finishScheduled = true;
        // For example, a total of 0 finishes the activity after 2500 ms; 5,000,000 bytes with an
        // expired cooldown opens the result screen after 1700 ms; the same size right after a
        // clean finishes the activity instead.
        if (totalJunkSize != 0L) {
            if (!isRecentlyCleaned()) {
                uiHandler.postDelayed(() -> openResultFragmentFrom(this), 1700L);
                return;
            }
        }
        uiHandler.postDelayed(() -> finishActivityWithResult(this), 2500L);
    }

    public final void updateTotalJunk(long size) {
        // While the view is inactive the call is ignored, so totalJunkSize keeps its previous
        // value.
        if (!isViewActive()) {
            return;
        }
        totalJunkSize = size;
        View rootView = getRootView();
        TextView totalText = rootView == null ? null : rootView.findViewById(R.id.tv_junk_total);
        View unitRootView = getRootView();
        SizeTextBinder.bindSizeTextLimited(totalText,
                (TextView) (unitRootView != null ? unitRootView.findViewById(R.id.tv_junk_unit) : null),
                totalJunkSize, 5L);
    }

    public final void onTypeScanned(String key) {
        int index;
        // Each index must match the row order built in onViewCreated: cache 0, uninstalled 1, ad
        // 2, memory 3. An unknown key falls back to 0, but markTypeScanned then finds no row and
        // returns before notifying the adapter.
        if (Objects.equals(key, JunkType.TYPE_CACHE.getStringValue())) {
            index = 0;
        } else if (Objects.equals(key, JunkType.TYPE_APK_UNINSTALLED.getStringValue())) {
            index = 1;
        } else if (Objects.equals(key, JunkType.TYPE_AD.getStringValue())) {
            index = 2;
        } else if (Objects.equals(key, JunkType.TYPE_MEMORY.getStringValue())) {
            index = 3;
        } else index = 0;
        markTypeScanned(key, index);
    }

    public final void addScannedItem(JunkItem item) {
        if (!isViewActive()) {
            return;
        }
        // Null items and items whose type has no row are dropped before anything is written to
        // JunkStore.
        if (item == null) return;
        String key = item.getTypeKey();
        JunkCategoryItem target = junkItemsByType.get(key);
        if (target == null) return;
        JunkStore.getInstance().addItem(key, item);
        JunkCategoryInfo category = target.getCategory();
        // Sizes add up per row: a row at 1000 bytes plus a 250-byte item becomes 1250, and
        // refresh() redraws that row.
        category.setSize(category.getSize() + item.getSize());
        target.refresh();
    }

    public final void markTypeScanned(String key, int index) {
        if (!isViewActive()) {
            return;
        }
        final JunkCategoryItem target = junkItemsByType.get(key);
        // The adapter notification uses the index passed in, so a wrong index would redraw the
        // wrong row even though the correct row's data changed.
        if (target == null) return;
        target.getCategory().setScanned(true);
        if (junkAdapter != null) {
            junkAdapter.notifyItemChanged(index);
        }
        // JunkStore records the type only after the row has been updated and only for known keys.
        JunkStore.getInstance().markTypeScanned(key);
    }

    public static final void runScheduledFinish(JunkScanFragment fragment) {
        fragment.scheduleFinish();
    }

    public static final void finishActivityWithResult(JunkScanFragment fragment) {
        // Logs the clean-scenes page event with the clean title, result title and summary strings
        // before the activity closes.
        EventTracker.INSTANCE.trackEvent("garbage_clean_scenes_page", "garbage_clean_scenes_page",
                R.string.garbage_clean_title, R.string.garbage_clean_result_clean_title,
                R.string.garbage_clean_result_clean_summary, 8);
        Activity activity = fragment.getActivity();
        // getActivity() is null once the fragment is detached, and in that case only the event is
        // logged.
        if (activity != null) {
            activity.finish();
        }

    }

    public static final void openResultFragmentFrom(JunkScanFragment fragment) {
        fragment.openResultFragment();
    }

    public static final void updateTotalJunkFrom(JunkScanFragment fragment, long size) {
        fragment.updateTotalJunk(size);
    }

    public static final void onTypeScannedFrom(JunkScanFragment fragment, String key) {
        fragment.onTypeScanned(key);
    }

    public static final void addScannedItemFrom(JunkScanFragment fragment, JunkItem item) {
        fragment.addScannedItem(item);
    }

    public static final void showScanningFileFrom(JunkScanFragment fragment, String filePath) {
        fragment.showScanningFile(filePath);
    }

    public final ObjectAnimator startScanFrameAnimation(View view) {
        // The frame starts at the positive qb_px_99 offset and moves to minus qb_px_310, so it
        // travels upward. It repeats every 600 ms and jumps back to the start each time.
        float startY = getResources().getDimension(R.dimen.qb_px_99);
        float targetY = -getResources().getDimension(R.dimen.qb_px_310);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view, PropertyValuesHolder.ofFloat("translationY", startY, targetY)
        );
        animator.setDuration(600L);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        return animator;
    }

    public final void showScanningFile(String filePath) {
        // The path text is written only while the view is active and a path is given.
        if (isViewActive() && filePath != null) {
            View rootView = getRootView();
            TextView fileText = rootView == null ? null : rootView.findViewById(R.id.tv_scanning_progress_file);
            fileText.setText(this.getString(R.string.scan_junk_scan_file, filePath));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView rvContentList = getRootView().findViewById(R.id.rv_content_list);
        rvContentList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));

        Context context = getContext();
        // A context is required because the adapter is built from it.
        Objects.requireNonNull(context);
        junkAdapter = new JunkListAdapter(context);
        RecyclerView rvContent = getRootView().findViewById(R.id.rv_content_list);

        rvContent.setAdapter(junkAdapter);

        List<JunkCategoryItem> items = new ArrayList<>();

        // Mask 12 leaves the size and scanned state at their defaults
        JunkCategoryInfo cache = new JunkCategoryInfo(R.string.scan_junk_type_cache, R.drawable.ic_junk_cache, 0L, false, 12, null);
        JunkCategoryItem cacheItem = new JunkCategoryItem(cache);
        items.add(cacheItem);
        junkItemsByType.put(JunkType.TYPE_CACHE.getStringValue(), cacheItem);

        JunkCategoryInfo uninstalled = new JunkCategoryInfo(R.string.scan_junk_type_uninstall, R.drawable.ic_junk_uninstall, 0L, false, 12, null);
        JunkCategoryItem uninstalledItem = new JunkCategoryItem(uninstalled);
        items.add(uninstalledItem);
        junkItemsByType.put(JunkType.TYPE_APK_UNINSTALLED.getStringValue(), uninstalledItem);

        JunkCategoryInfo ad = new JunkCategoryInfo(R.string.scan_junk_type_ad, R.drawable.ic_junk_ad, 0L, false, 12, null);
        JunkCategoryItem adItem = new JunkCategoryItem(ad);
        items.add(adItem);
        junkItemsByType.put(JunkType.TYPE_AD.getStringValue(), adItem);

        JunkCategoryInfo memory = new JunkCategoryInfo(R.string.scan_junk_type_memory, R.drawable.ic_junk_memory, 0L, false, 12, null);
        JunkCategoryItem memoryItem = new JunkCategoryItem(memory);
        items.add(memoryItem);
        junkItemsByType.put(JunkType.TYPE_MEMORY.getStringValue(), memoryItem);

        junkAdapter.setItems(items, true);
        // The store is emptied before startScan so that replayed and new items start from a clean
        // state.
        JunkStore.getInstance().reset();
        // Must come after junkItemsByType is filled, because replayed items look up their rows
        // there and would all be dropped if the map were still empty.
        startScan();
        TextView tvStopClean = getRootView().findViewById(R.id.tv_stop_clean);
        tvStopClean.setOnClickListener(v -> onStopCleanClick(this, v));
        View rootView = getRootView();
        View scanFrame = rootView != null ? rootView.findViewById(R.id.iv_scan_frame) : null;
        // The returned animator is kept so onDestroyView can cancel its infinite repeat.
        scanAnimator = startScanFrameAnimation(scanFrame);
    }

    public static final void onStopCleanClick(JunkScanFragment fragment, View view) {
        HostActivity hostActivity = fragment.getHostActivity();
        GarbageCleanActivity garbageCleanActivity;
        // Any other host type leaves the click with no effect.
        if (hostActivity instanceof GarbageCleanActivity) {
            garbageCleanActivity = (GarbageCleanActivity) hostActivity;
        } else {
            garbageCleanActivity = null;
        }

        if (garbageCleanActivity != null) {
            // The stop flag is set before finishCleaning is called, so that call already sees the
            // stop request.
            garbageCleanActivity.setStopRequested(true);
        }

        if (garbageCleanActivity != null) {
            garbageCleanActivity.finishCleaning();
        }

    }

    /**
     * Gives callers outside the instance the same handler that scheduleFinish posts to and
     * onDestroyView clears.
     */
    public static final Handler getUiHandler(JunkScanFragment fragment) {
        return fragment.uiHandler;
    }

    /**
     * Reads the latch without synchronization, unlike scheduleFinish, so the value can be stale
     * when read from another thread.
     */
    public static final boolean isFinishScheduled(JunkScanFragment fragment) {
        return fragment.finishScheduled;
    }

    /**
     * Returns the same value as isRecentlyCleaned().
     */
    public static final boolean hasRecentClean(JunkScanFragment fragment) {
        return fragment.isRecentlyCleaned();

    }

}
