package ad.polling;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/** The answer to a permission request (see CallbackRegistry.deliver). */
public interface PermissionCallback {
    /** Every permission asked was granted; allGranted is then true. */
    void onPermissionsGranted(List<String> permissions, boolean allGranted);

    /** The refused permissions; doNotAskAgain when the system will not ask for one of them again. */
    void onPermissionsDenied(List<String> permissions, boolean doNotAskAgain);

    /** The storage permission is already held: the same answer as granting it. */
    default void onGranted(Context context) {
        onPermissionsGranted(Collections.singletonList(CallbackRegistry.STORAGE), true);
    }
}
