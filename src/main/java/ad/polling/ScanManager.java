package ad.polling;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Finds junk: app cache folders (external storage's Android/data/x/cache), ad folders, .apk files
 * of apps not installed, and other apps' running processes; each kind on its own worker. The
 * results are held until the next clean. Cleans the junk too.
 */
public class ScanManager {
    public static final List<String> AD_FOLDERS = Arrays.asList("ad", "ads", "adcache", "ad_cache", "splashad", "splash_ad");
    public final List<ScanListener> scanListeners = new CopyOnWriteArrayList<>();
    public final List<CleanListener> cleanListeners = new CopyOnWriteArrayList<>();
    public final Map<JunkType, List<JunkItem>> items = new EnumMap<>(JunkType.class);
    public final Set<JunkType> scannedTypes = ConcurrentHashMap.newKeySet();
    public final AtomicLong totalSize = new AtomicLong();
    public volatile boolean hasScanResult;
    public volatile boolean scanning;
    public volatile boolean stopped;

    {
        for (JunkType type : JunkType.values()) {
            items.put(type, new CopyOnWriteArrayList<>());
        }
    }

    public void addListener(ScanListener listener) {
        scanListeners.add(listener);
    }

    public void addListener(CleanListener listener) {
        cleanListeners.add(listener);
    }

    public void removeListener(ScanListener listener) {
        scanListeners.remove(listener);
    }

    public void removeListener(CleanListener listener) {
        cleanListeners.remove(listener);
    }

    public List<JunkItem> getCacheItems() {
        return items.get(JunkType.TYPE_CACHE);
    }

    public List<JunkItem> getAdItems() {
        return items.get(JunkType.TYPE_AD);
    }

    public List<JunkItem> getApkItems() {
        return items.get(JunkType.TYPE_APK_UNINSTALLED);
    }

    public List<JunkItem> getMemoryItems() {
        return items.get(JunkType.TYPE_MEMORY);
    }

    /** hasCache, hasAd, hasApk, hasMemory: that kind's scan is done. */
    public boolean hasCache() {
        return scannedTypes.contains(JunkType.TYPE_CACHE);
    }

    public boolean hasAd() {
        return scannedTypes.contains(JunkType.TYPE_AD);
    }

    public boolean hasApk() {
        return scannedTypes.contains(JunkType.TYPE_APK_UNINSTALLED);
    }

    public boolean hasMemory() {
        return scannedTypes.contains(JunkType.TYPE_MEMORY);
    }

    /**
     * A running scan goes on reporting to the listeners; a finished one reports its end again;
     * otherwise a new scan starts, with the most threads a listener's config asks for.
     */
    public synchronized void requestScan() {
        if (hasScanResult) {
            reportFinish();
        }
        if (scanning || hasScanResult) {
            return;
        }
        scanning = true;
        stopped = false;
        items.values().forEach(List::clear);
        scannedTypes.clear();
        totalSize.set(0);
        int threads = 1;
        for (ScanListener listener : scanListeners) {
            threads = Math.max(threads, listener.getConfig().threadCount);
        }
        ExecutorService pool = Executors.newFixedThreadPool(threads);
        AtomicInteger left = new AtomicInteger(JunkType.values().length);
        File root = Environment.getExternalStorageDirectory();
        for (JunkType type : JunkType.values()) {
            pool.execute(() -> {
                if (type == JunkType.TYPE_CACHE) {
                    scanCaches(new File(root, "Android/data"));
                } else if (type == JunkType.TYPE_MEMORY) {
                    scanMemory();
                } else {
                    walk(root, type);
                }
                scannedTypes.add(type);
                for (ScanListener listener : scanListeners) {
                    listener.onTypeScanned(type.getStringValue());
                }
                if (left.decrementAndGet() == 0) {
                    finishScan();
                }
            });
        }
        pool.shutdown();
    }

    /** Ends the running scan early; its results are not kept. */
    public void stopScan() {
        stopped = true;
    }

    /** The last worker's end: an unstopped scan keeps its results. */
    public synchronized void finishScan() {
        scanning = false;
        hasScanResult = !stopped;
        if (hasScanResult) {
            reportFinish();
        }
    }

    public void reportFinish() {
        for (ScanListener listener : scanListeners) {
            listener.onScanFinish(totalSize.get());
        }
    }

    public void scanCaches(File dataDir) {
        File[] apps = dataDir.listFiles();
        for (int i = 0; apps != null && i < apps.length && !stopped; i++) {
            File cache = new File(apps[i], "cache");
            found(JunkType.TYPE_CACHE, cache.getPath(), sizeOf(cache));
        }
    }

    /**
     * Finds ad folders (TYPE_AD) or .apk files of apps not installed under dir; app cache folders
     * are the cache scan's, and an .apk that cannot be read names no app.
     */
    public void walk(File dir, JunkType type) {
        File[] files = dir.listFiles();
        PackageManager pm = AppUtils.getContext().getPackageManager();
        for (int i = 0; files != null && i < files.length && !stopped; i++) {
            File file = files[i];
            String name = file.getName().toLowerCase();
            if (file.getPath().matches(".*/Android/data/[^/]+/cache")) {
                continue;
            }
            if (file.isDirectory() && type == JunkType.TYPE_AD && AD_FOLDERS.contains(name)) {
                found(type, file.getPath(), sizeOf(file));
            } else if (file.isDirectory()) {
                walk(file, type);
            } else if (type == JunkType.TYPE_APK_UNINSTALLED && name.endsWith(".apk")) {
                reportFile(file.getPath());
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                if (info != null && !isInstalled(pm, info.packageName)) {
                    found(type, file.getPath(), file.length());
                }
            }
        }
    }

    public static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Other apps' running processes, each sized by the memory it uses, named by its package. */
    public void scanMemory() {
        Context context = AppUtils.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (int i = 0; processes != null && i < processes.size() && !stopped; i++) {
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            if (!process.processName.startsWith(context.getPackageName())) {
                reportFile(process.processName);
                Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[]{process.pid});
                // No memory figure (the host gives none) counts as nothing in use.
                long size = memory == null || memory.length == 0 ? 0 : memory[0].getTotalPss() * 1024L;
                add(JunkType.TYPE_MEMORY, new JunkItem(JunkType.TYPE_MEMORY.getStringValue(), process.pkgList[0], size));
            }
        }
    }

    /** The size of a file or folder, telling the listeners of each file on the way. */
    public long sizeOf(File file) {
        if (!file.isDirectory()) {
            reportFile(file.getPath());
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length && !stopped; i++) {
            size += sizeOf(files[i]);
        }
        return size;
    }

    public void reportFile(String path) {
        for (ScanListener listener : scanListeners) {
            listener.onScanFile(path);
        }
    }

    public void found(JunkType type, String path, long size) {
        if (size > 0) {
            add(type, new JunkItem(type.getStringValue(), path, size));
        }
    }

    public void add(JunkType type, JunkItem item) {
        items.get(type).add(item);
        long total = totalSize.addAndGet(item.getSize());
        for (ScanListener listener : scanListeners) {
            listener.onItemFound(item, total);
        }
    }

    /**
     * Deletes the files and folders, ends the processes, records the clean time and drops the held
     * results; the clean listeners hear the size cleaned on the main thread.
     */
    public void clean(List<JunkItem> junk) {
        TaskExecutor.getInstance().execute(new TaskExecutor.ResultCallback<Long>() {
            @Override
            public Long doInBackground() {
                ActivityManager am = (ActivityManager) AppUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                long cleaned = 0;
                for (JunkItem item : junk) {
                    if (JunkType.TYPE_MEMORY.getStringValue().equals(item.getTypeKey())) {
                        am.killBackgroundProcesses(item.path);
                    } else {
                        delete(new File(item.path));
                    }
                    cleaned += item.getSize();
                }
                return cleaned;
            }

            @Override
            public void onResult(Long cleaned) {
                CoolDownThrottle.recordTime("key_last_garbage_clean_time");
                hasScanResult = false;
                for (CleanListener listener : cleanListeners) {
                    listener.onCleanFinish(cleaned);
                }
            }
        });
    }

    public static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }
}
