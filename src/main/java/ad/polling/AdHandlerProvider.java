/*
 * Hands out the Handler held by RoiTracker.getInstance().
 */
package ad.polling;

import android.os.Handler;

public class AdHandlerProvider {
    public static Handler getHandler() {
        return RoiTracker.getInstance().getHandler();
    }
}
