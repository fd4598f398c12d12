package support;

import androidx.core.content.ContextCompat;

import ad.polling.AppUtils;

/**
 * The app's resources, read through the application context.
 */
public class AppResources {
    public static String getString(int id, Object... args) {
        return AppUtils.getContext().getString(id, args);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(AppUtils.getContext(), id);
    }
}
