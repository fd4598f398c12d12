/*
 * Keeps first-splash data in an MMKV store and forwards start and stop to a helper.
 * LiveUsageTracker reads this lazily built singleton.
 */
package ad.polling;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class RetainUserManager {
    public static volatile RetainUserManager instance = null;
    public MMKV store = MMKV.mmkvWithID("retain_user_kv", 2);
    public RetainUserHelper helper = new RetainUserHelper();

    public static RetainUserManager getInstance() {
        if (instance == null) {
            synchronized (RetainUserManager.class) {
                if (instance == null) {
                    instance = new RetainUserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Start is forwarded only when the app is neither disabled nor in the background. Stop is
     * forwarded whenever a helper exists.
     */
    public void onStart(Context context) {
        boolean inBackground = AppStarter.isBackground();
        if (!AppStarter.isDisabled() && !inBackground && this.helper != null) {
            this.helper.onStart(context);
        }
    }

    public void onStop(Context context) {
        if (this.helper != null) {
            this.helper.onStop(context);
        }
    }

    public int getSplashHitCount() {
        return this.store.decodeInt("a_s_f_h_s", 0);
    }

    public long getFirstSplashTime() {
        return this.store.decodeLong("a_s_f_t_s", 0L);
    }

    /**
     * Write-once: after a positive time is stored, later calls return early. The id from
     * SessionIdProvider goes under the key that getSplashHitCount reads.
     */
    public void recordFirstSplash(long nowMillis) {
        if (getFirstSplashTime() > 0) {
            return;
        }
        this.store.encode("a_s_f_t_s", nowMillis);
        this.store.encode("a_s_f_h_s", SessionIdProvider.getId());
    }
}
