/*
 * Holds one scanned app's package name and label, both fixed at creation; the constructor leaves
 * the icon null until setAppIcon sets it.
 */
package ad.polling;

import android.graphics.Bitmap;

/** An app found by the background scan. */
public class AppInfo {
    public final String packageName;
    public final String appName;
    public Bitmap appIcon;

    public AppInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Bitmap getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }
}
