/*
 * Starts the progress animation and the net scan on the first layout pass of the scan rows.
 */
package common;

import android.view.ViewTreeObserver;

import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_virus.VirusMainActivity;

/** Starts the scan once, when the scan rows are first laid out. */
public class ScanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VirusMainActivity activity;

    public ScanLayoutListener(VirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes do not start the scan a second time.
        activity.findViewById(R.id.layout_virus_scan_net).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        VirusMainActivity.runProgressAnimation(activity);
        VirusMainActivity.runNetScan(activity);
    }
}
