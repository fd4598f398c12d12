package ad.polling;

import com.daldedex.cleaner.biz_cooldown.CoolDownMainActivity;

/** Keeps the temperature reading for the cool-down page's delayed start, then lets the service go. */
public class ServiceCallback implements TempMonitorService.Listener {
    public final CoolDownMainActivity activity;
    public final TempMonitorService service;

    public ServiceCallback(CoolDownMainActivity activity, TempMonitorService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void onTemperature(float temp) {
        // One reading is enough; the shared service must not hold on to the page.
        service.setListener(null);
        activity.initialTemp = temp;
        activity.currentTemp = temp;
    }
}
