package ad.polling;

import android.graphics.Bitmap;

/** One app row's name and icon. */
public class AppInfoItem {
    public final String appName;
    public final Bitmap icon;

    public AppInfoItem(String appName, Bitmap icon) {
        this.appName = appName;
        this.icon = icon;
    }
}
