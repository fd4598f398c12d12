/*
 * Stores ROI-related integers through PrefStore and logs them as "roi_act_event" events with
 * EventLogger. It is a lazily built singleton that holds a Handler bound to the main looper. Both
 * report methods attach the currently stored cmp and act values together with the caller's msg.
 */
package ad.polling;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class RoiTracker implements RoiCallback {

    /**
     * Built inside getInstance with double-checked locking on the class, so only one instance is
     * created.
     */
    public static volatile RoiTracker instance = null;
    public Handler handler;

    public RoiTracker() {
        handler = new RoiHandler(this, Looper.getMainLooper());
    }

    public static RoiTracker getInstance() {
        if (instance == null) {
            synchronized (RoiTracker.class) {
                if (instance == null) {
                    instance = new RoiTracker();
                }
            }
        }
        return instance;
    }

    /**
     * The getter and setter share the key "roi_act_stace", which must match exactly in both.
     */
    public int getActStage() {
        return PrefStore.getInt("roi_act_stace", 0);
    }

    public int getFirCmpAct() {
        return PrefStore.getInt("roi_fir_cmp_act", 0);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Defaults to -100 rather than 0, so an unset value can be told apart from a stored 0.
     */
    public int getFirCmpRes() {
        return PrefStore.getInt("roi_fir_cmp_res", -100);
    }

    /**
     * Differs from reportFirResult only in the "name" value; both read the stored values at call
     * time.
     */
    public void reportNoFirResult(int msg) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("name", "result_no_fir");
        props.put("cmp", getFirCmpRes());
        props.put("roi_act", getFirCmpAct());
        props.put("msg", msg);
        EventLogger.logEvent("roi_act_event", props);
    }

    public void setFirCmpRes(int value) {
        PrefStore.putInt("roi_fir_cmp_res", value);
    }

    public void setFirCmpAct(int value) {
        PrefStore.putInt("roi_fir_cmp_act", value);
    }

    public void setActStage(int value) {
        PrefStore.putInt("roi_act_stace", value);
    }

    public void reportFirResult(int msg) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("name", "result_fir");
        props.put("cmp", getFirCmpRes());
        props.put("roi_act", getFirCmpAct());
        props.put("msg", msg);
        EventLogger.logEvent("roi_act_event", props);
    }
}
