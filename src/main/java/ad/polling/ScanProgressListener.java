package ad.polling;

import android.widget.ImageView;

import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_powersave.PowerSaveMainActivity;

import java.util.List;

/**
 * Each app the scan finds (up to the page's app count) flies its icon across the page; the scan
 * text names it and the water rises with the share scanned.
 */
public class ScanProgressListener implements BackgroundService.Listener {
    public final PowerSaveMainActivity activity;
    public final BackgroundService service;

    public ScanProgressListener(PowerSaveMainActivity activity, BackgroundService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void onAppScanned(AppInfo app, int index, int total) {
        PowerSaveMainActivity.getScanText(activity).setText(activity.getString(R.string.powersave_scan_app, app.getAppName()));
        PowerSaveMainActivity.getWaterLevelView(activity).setLevel((index + 1) / (float) total);
        if (index >= PowerSaveMainActivity.getAppCount(activity)) {
            return;
        }
        ImageView icon = new ImageView(activity);
        icon.setImageBitmap(AppUtils.getAppIcon(activity, app.getPackageName()));
        PowerSaveMainActivity.getWrapperLayout(activity).addView(icon, PowerSaveMainActivity.getIconLayoutParams(activity));
        PowerSaveMainActivity.callBuildFlyAnimation(activity, icon, index).start();
    }

    @Override
    public void onScanFinish(List<AppInfo> apps) {
        service.listeners.remove(this);
    }
}
