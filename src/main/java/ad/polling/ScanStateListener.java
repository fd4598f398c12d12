package ad.polling;

import com.daldedex.cleaner.biz_powersave.PowerSaveMainActivity;

import java.util.List;

/**
 * Keeps the power-save page's scan result. The page handles it here when its scan animation has
 * already run to its end, otherwise ScanLottieListener does at the animation's end.
 */
public class ScanStateListener implements BackgroundService.Listener {
    public final PowerSaveMainActivity activity;
    public final BackgroundService service;

    public ScanStateListener(PowerSaveMainActivity activity, BackgroundService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void onScanFinish(List<AppInfo> apps) {
        service.listeners.remove(this);
        PowerSaveMainActivity.setScanItems(activity, apps);
        if (!activity.isFinishing() && activity.scanLottieView.getProgress() == 1f) {
            PowerSaveMainActivity.callHandleScanResult(activity);
        }
    }
}
