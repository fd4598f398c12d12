/*
 * Starts the app's screens by route string. ROUTES maps each route to a fully qualified activity
 * class name, and startActivity sets that class on the caller's intent so its extras go along.
 */
package ad.polling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Opens the app's pages by their routes.
 */
public class Navigator {
    public static final HashMap<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/cool_down/cool_down", "com.daldedex.cleaner.biz_cooldown.CoolDownMainActivity");
        ROUTES.put("/save_power/save_power", "com.daldedex.cleaner.biz_powersave.PowerSaveMainActivity");
        ROUTES.put("/antivirus/scan", "com.daldedex.cleaner.biz_virus.VirusMainActivity");
        ROUTES.put("/boost/select", "com.daldedex.cleaner.biz_boost.BoostSelectActivity");
        ROUTES.put("/wxclean/scan", "com.daldedex.cleaner.biz_wxclean.WxCleanScanActivity");
        ROUTES.put("/common/permissions_storage", "ad.polling.PermissionStorageActivity");
    }

    /** Starts the page of the route with the intent's extras. */
    public static void startActivity(Context context, Intent intent, String route) {
        // For "/boost/select" the intent targets BoostSelectActivity, resolved in the given
        // context's package.
        intent.setClassName(context, ROUTES.get(route));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
