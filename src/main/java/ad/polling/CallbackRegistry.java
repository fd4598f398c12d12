package ad.polling;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the callback of a permission request until the page that asked has its answer, and
 * records refused permissions.
 */
public class CallbackRegistry {
    public static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /** PrefStore key: every permission asked at consent was granted. */
    public static final String grantedKey = "key_permissions_granted";
    public static final CallbackRegistry instance = new CallbackRegistry();
    public PermissionCallback pending;

    public static CallbackRegistry getInstance() {
        return instance;
    }

    public void register(PermissionCallback callback) {
        pending = callback;
    }

    /** PrefStore key "key_denied_" + permission is set. */
    public void markDenied(String permission) {
        PrefStore.putBoolean("key_denied_" + permission, true);
    }

    /** The asking page's answer goes to the registered callback, which is then dropped. */
    public void answer(Activity activity, String[] permissions) {
        PermissionCallback callback = pending;
        pending = null;
        if (callback != null) {
            deliver(activity, callback, permissions);
        }
    }

    /**
     * Reads what the user decided: all held -> onPermissionsGranted(all, true); otherwise
     * onPermissionsDenied(the refused ones, whether the system will not ask for one again).
     */
    public static void deliver(Activity activity, PermissionCallback callback, String[] permissions) {
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : permissions) {
            if (!PermissionChecker.hasPermission(activity, permission)) {
                denied.add(permission);
                doNotAskAgain |= !activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(Arrays.asList(permissions), true);
        } else {
            callback.onPermissionsDenied(denied, doNotAskAgain);
        }
    }
}
