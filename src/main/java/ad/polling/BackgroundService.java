/*
 * startScan first tells each listener of the start on the calling thread. It then builds the list
 * off that thread through TaskExecutor and hands it back in onResult. The list holds every
 * non-system installed package except this app. Each entry carries its application label, or the
 * package name when there is no application info. The listeners sit in a copy-on-write list, so
 * adding or replacing one during a callback does not disturb the loop.
 */
package ad.polling;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scans the user's installed apps in the background; its listeners hear, on the main thread,
 * the start, each app found and the whole list.
 */
public class BackgroundService {
    public interface Listener {
        default void onScanStart() {
        }

        default void onAppScanned(AppInfo app, int index, int total) {
        }

        default void onScanFinish(List<AppInfo> apps) {
        }
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Makes the listener the only one. */
    public void setListener(Listener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void startScan() {
        for (Listener listener : listeners) {
            listener.onScanStart();
        }
        TaskExecutor.getInstance().execute(new TaskExecutor.ResultCallback<List<AppInfo>>() {
            @Override
            public List<AppInfo> doInBackground() {
                PackageManager pm = AppUtils.getContext().getPackageManager();
                List<AppInfo> apps = new ArrayList<>();
                for (PackageInfo info : AppUtils.getInstalledPackages(true)) {
                    if (!info.packageName.equals(AppUtils.getContext().getPackageName())) {
                        CharSequence label = info.applicationInfo == null ? info.packageName : info.applicationInfo.loadLabel(pm);
                        apps.add(new AppInfo(info.packageName, String.valueOf(label)));
                    }
                }
                return apps;
            }

            @Override
            public void onResult(List<AppInfo> apps) {
                // Each listener gets every app, in order, with its index and the total, before its
                // own onScanFinish. Example: with 3 apps, a listener hears indexes 0, 1 and 2 of
                // 3, then the whole list.
                for (Listener listener : listeners) {
                    for (int i = 0; i < apps.size(); i++) {
                        listener.onAppScanned(apps.get(i), i, apps.size());
                    }
                    listener.onScanFinish(apps);
                }
            }
        });
    }
}
