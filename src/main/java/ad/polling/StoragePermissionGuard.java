/*
 * Calls the callback at once when storage permission is held; otherwise registers it with
 * CallbackRegistry, opens the storage permission screen with the given texts, and returns without
 * calling it.
 */
package ad.polling;

import android.content.Context;

public class StoragePermissionGuard {
    public static void runWithStoragePermission(Context context, PermissionCallback callback, String cancelText, String message) {
        if (!PermissionChecker.hasPermission(context, CallbackRegistry.STORAGE)) {
            CallbackRegistry.getInstance().register(callback);
            Navigator.startActivity(context, BaseActivity.createPermissionIntent(cancelText, message), "/common/permissions_storage");
            return;
        }
        callback.onGranted(context);
    }
}
