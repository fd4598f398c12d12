/*
 * Reads ad-control settings from SharedPrefs under the keys it registers for the "appggcontrol"
 * config. It offers per-slot enable checks and per-format refresh intervals. The enable checks
 * choose a JSON group by the slot's first digit (1–2 native, 3–4 interstitial, 5 splash) and look
 * up the digits that follow. Any parse failure or missing entry counts as enabled. The interval
 * getters return 0 when a key is unset. The constructor registers the instance as its own config
 * listener.
 */
package ad.polling;

import android.text.TextUtils;

import org.json.JSONObject;

public class GgControl extends ConfigBase implements ConfigListener {

    /**
     * The volatile field and the double-checked lock in getInstance ensure that only one instance
     * is built, even when threads race.
     */
    public static volatile GgControl instance = null;

    public GgControl() {
        super("appggcontrol");
        registerListener(this);
    }

    public static GgControl getInstance() {
        if (instance == null) {
            synchronized (GgControl.class) {
                if (instance == null) {
                    instance = new GgControl();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the keys this config owns; the getters below read these same strings from SharedPrefs.
     */
    @Override
    public void registerKeys() {
        keys.add("app_in_gg_inters_type");
        keys.add("app_in_gg_inters_im_type");
        keys.add("app_in_gg_enable");
        keys.add("app_pos_gg_enable");
        keys.add("app_in_gg_inters_interval");
        keys.add("app_in_gg_native_interval");
        keys.add("app_in_gg_splash_interval");
        keys.add("app_im_gg_splash_interval");
        keys.add("app_im_gg_native_interval");
        keys.add("app_im_gg_inters_interval");
    }

    /**
     * Expects a slot id of at least six characters: the first character picks the group and
     * characters 1–5 are the entry key. For example, "200003" reads na_e["00003"] and is enabled
     * when that value is above 0. The default JSON has no sp_e, so a "5…" id throws, the exception
     * is caught, and the method returns true. Shorter ids also throw and end up true.
     */
    public boolean isPosEnabled(String key) {
        boolean ret = true;
        String defaultValue = "{\"in_e\":{\"00002\":1,\"00003\":1,\"00005\":1,\"00006\":1,\"00007\":1,\"00008\":1,\"00009\":1},\"na_e\":{\"00002\":1,\"00003\":1,\"00005\":1,\"00006\":1,\"00007\":1,\"00008\":1,\"00009\":1}}";
        String value = SharedPrefs.getInstance().getString("app_pos_gg_enable", defaultValue);
        try {
            String firstStr = key.substring(0, 1);
            String subKey = key.substring(1, 6);
            JSONObject json = new JSONObject(value);
            JSONObject targetJson = null;

            if (firstStr.equalsIgnoreCase("2") || firstStr.equalsIgnoreCase("1")) {
                targetJson = json.getJSONObject("na_e");
            } else if (firstStr.equalsIgnoreCase("3") || firstStr.equalsIgnoreCase("4")) {
                targetJson = json.getJSONObject("in_e");
            } else if (firstStr.equalsIgnoreCase("5")) {
                targetJson = json.getJSONObject("sp_e");
            }

            if (targetJson != null) {
                // getInt throws when subKey is absent, so a slot missing from its group is treated
                // as enabled.
                ret = targetJson.getInt(subKey) > 0;
            }

        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * Five-character variant: characters 1–4 form the key, so "30004" reads in_e["0004"]. A first
     * digit outside 1–5 leaves refJson null, and the method returns true.
     */
    public boolean isInEnabled(String key) {
        boolean ret = true;
        String defaultValue = "{\"in_e\":{\"0001\":1,\"0002\":1,\"0003\":1,\"0004\":1,\"0005\":1,\"0006\":1,\"0007\":1,\"0008\":1,\"0009\":1},\"na_e\":{\"0001\":1,\"0002\":1,\"0003\":1,\"0004\":1,\"0005\":1,\"0006\":1,\"0007\":1,\"0008\":1,\"0009\":1},\"sp_e\":{\"0001\":1}}";
        String value = SharedPrefs.getInstance().getString("app_in_gg_enable", defaultValue);
        // An empty stored value skips parsing, and every slot counts as enabled.
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        try {
            String type = key.substring(0, 1);
            String subKey = key.substring(1, 5);
            JSONObject json = new JSONObject(value);
            JSONObject refJson = null;
            if (type.equalsIgnoreCase("2") || type.equalsIgnoreCase("1")) {
                refJson = json.getJSONObject("na_e");
            } else if (type.equalsIgnoreCase("3") || type.equalsIgnoreCase("4")) {
                refJson = json.getJSONObject("in_e");
            } else if (type.equalsIgnoreCase("5")) {
                refJson = json.getJSONObject("sp_e");
            }

            if (refJson != null) {
                return refJson.getInt(subKey) > 0;
            }

        } catch (Exception ignored) {
        }

        return ret;
    }


    /**
     * The "im" getters feed GroMoreInAdapter and the "in" getters feed GroMoreImportAdapter; each
     * defaults to 0 when unset.
     */
    public long getImInterstitialInterval() {
        return SharedPrefs.getInstance().getLong("app_im_gg_inters_interval", 0);
    }

    public long getImNativeInterval() {
        return SharedPrefs.getInstance().getLong("app_im_gg_native_interval", 0);
    }

    public long getInInterstitialInterval() {
        return SharedPrefs.getInstance().getLong("app_in_gg_inters_interval", 0);
    }

    public long getInNativeInterval() {
        return SharedPrefs.getInstance().getLong("app_in_gg_native_interval", 0);
    }

    public long getInSplashInterval() {
        return SharedPrefs.getInstance().getLong("app_in_gg_splash_interval", 0);
    }

    public long getImSplashInterval() {
        return SharedPrefs.getInstance().getLong("app_im_gg_splash_interval", 0);
    }
}
