package ad.polling;

import android.app.Activity;
import android.view.ViewGroup;

/** A native ad for a list row: drawn into the row's container, reported as shown and closed. */
public class NativeAdCallback extends AdCallback {
    public final AdEntry<?> entry;
    public final String key;

    public NativeAdCallback(AdEntry<?> entry, Activity activity, String key) {
        super(activity);
        this.entry = entry;
        this.key = key;
    }

    public void bind(ViewGroup container) {
        entry.render(container, this);
    }
}
