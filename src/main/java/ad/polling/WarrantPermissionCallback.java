/*
 * Handles the permission result for the warrant screen. It records either a granted flag or a
 * storage denial, then always lets the activity continue through onPermissionResult.
 */
package ad.polling;

import com.daldedex.cleaner.cn.biz_splash.ui.UserWarrantActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WarrantPermissionCallback implements PermissionCallback {
    public final UserWarrantActivity activity;

    public WarrantPermissionCallback(UserWarrantActivity activity) {
        this.activity = activity;
    }

    @Override // ad.polling.PermissionCallback
    public void onPermissionsGranted(List<String> permissions, boolean allGranted) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // The flag is set only when every requested permission was granted; a partial grant still
        // notifies the activity.
        if (allGranted) {
            PrefStore.putBoolean(CallbackRegistry.grantedKey, true);
        }
        UserWarrantActivity.onPermissionResult(this.activity);
    }

    @Override // ad.polling.PermissionCallback
    public void onPermissionsDenied(List<String> permissions, boolean doNotAskAgain) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Only a denied storage permission is recorded, and doNotAskAgain does not change what
        // happens.
        if (permissions.contains(CallbackRegistry.STORAGE)) {
            CallbackRegistry.getInstance().markDenied(CallbackRegistry.STORAGE);
        }
        UserWarrantActivity.onPermissionResult(this.activity);
    }
}
