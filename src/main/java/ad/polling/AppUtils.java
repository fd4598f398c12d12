package ad.polling;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return AppStarter.getContext();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * A byte count as a number and its unit (B, KB, MB, GB), in steps of 1024. With twoDecimals
     * the number keeps two decimal places, otherwise one.
     */
    public static Pair<Float, String> formatSize(long bytes, boolean twoDecimals) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        double scale = twoDecimals ? 100 : 10;
        return new Pair<>((float) (Math.round(value * scale) / scale), units[unit]);
    }

    /** The installed packages; with userOnly, system apps are left out. */
    public static List<PackageInfo> getInstalledPackages(boolean userOnly) {
        List<PackageInfo> result = new ArrayList<>();
        for (PackageInfo info : getContext().getPackageManager().getInstalledPackages(0)) {
            boolean system = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (!userOnly || !system) {
                result.add(info);
            }
        }
        return result;
    }

    /** The app's launcher icon as a bitmap, or null when the package is not installed. */
    public static Bitmap getAppIcon(Context context, String packageName) {
        try {
            Drawable drawable = context.getPackageManager().getApplicationIcon(packageName);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
