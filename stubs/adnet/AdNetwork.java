package adnet;

import android.os.Handler;
import android.os.Looper;

import java.util.Random;

/**
 * Stand-in for the ad network's SDK, which is not rebuilt: a load answers on the main thread with
 * an ad for the id and format, carrying a price. Only a test's own call sets noFill, which makes
 * loads fail with the network's "no ad" code.
 */
public class AdNetwork {
    public static final String NO_FILL = "20001";
    public static boolean noFill = false;
    public static final Random random = new Random();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void load(String adId, int formatCode, LoadListener listener) {
        handler.post(() -> {
            if (noFill) {
                listener.onFailed(NO_FILL, "no ad for " + adId);
            } else {
                listener.onLoaded(new NetAd(adId, formatCode, 1 + random.nextInt(2000)));
            }
        });
    }
}
