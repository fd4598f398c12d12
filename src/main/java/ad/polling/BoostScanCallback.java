/*
 * A scan listener for the boost page that acts only when a scan finishes, storing the whole app
 * list in ScanResultHolder; the start and per-app events keep their empty defaults.
 */
package ad.polling;

import com.daldedex.cleaner.biz_boost.BoostSelectActivity;

import java.util.List;

/** Keeps the boost page's scan result for its delayed display. */
public class BoostScanCallback implements BackgroundService.Listener {
    public final BackgroundService service;
    public final BoostSelectActivity activity;

    public BoostScanCallback(BackgroundService service, BoostSelectActivity activity) {
        this.service = service;
        this.activity = activity;
    }

    @Override
    public void onScanFinish(List<AppInfo> apps) {
        ScanResultHolder.setResults(apps);
    }
}
